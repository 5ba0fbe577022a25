/*
 * Stand-in for the Baidu Passport SDK (com.baidu.sapi2), a sign-in service that can't be had:
 * the result of a web sign-in.
 */
package com.baidu.sapi2.shell.result;

import com.baidu.sapi2.result.SapiResult;

public class WebAuthResult extends SapiResult {
    public int accountType;

    public int getLoginType() {
        return 0;
    }
}
