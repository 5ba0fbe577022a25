/*
 * Stand-in for the Baidu Passport SDK (com.baidu.sapi2), a sign-in service that can't be had:
 * what the account center is opened with.
 */
package com.baidu.sapi2.dto;

import java.util.ArrayList;
import java.util.List;

public class AccountCenterDTO {
    public static final String HIDE_PERSONAL_DATA = "hide_personal_data";
    public String bduss;
    public List<String> paramsList = new ArrayList<>();
}
