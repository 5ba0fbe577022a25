/*
 * Stand-in for the Baidu Passport SDK (com.baidu.sapi2), a sign-in service that can't be had:
 * what a web sign-in reports.
 */
package com.baidu.sapi2.shell.listener;

import com.baidu.sapi2.result.SapiResult;

public abstract class WebAuthListener {
    public abstract void onSuccess(SapiResult result);

    public abstract void onFailure(SapiResult result);
}
