/*
 * Stand-in for the Baidu Passport SDK (com.baidu.sapi2), a sign-in service that can't be had:
 * the account center's result.
 */
package com.baidu.sapi2.result;

public class AccountCenterResult extends SapiResult {
}
