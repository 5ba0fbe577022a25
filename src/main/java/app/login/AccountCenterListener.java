/*
 * Account-center callback that ignores finish and social-bind events and hands BDUSS changes to
 * the base class's handling.
 */
package app.login;

import com.baidu.sapi2.callback.AccountCenterCallback;
import com.baidu.sapi2.result.AccountCenterResult;

public final class AccountCenterListener extends AccountCenterCallback {

    @Override
    public void onFinish(AccountCenterResult accountCenterResult) {
    }

    @Override
    public void onBdussChange() {
        super.onBdussChange();
    }

    @Override
    public void onSocialBind(String bindUrl) {
    }
    
}
