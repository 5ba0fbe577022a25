/*
 * Stand-in for the Baidu Passport SDK (com.baidu.sapi2), a sign-in service that can't be had:
 * options of a web sign-in (none are used).
 */
package com.baidu.sapi2.dto;

public class WebLoginDTO {
}
