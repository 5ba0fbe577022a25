/*
 * Supplies the disguise-user value from the stored login info.
 */
package app.login.disguise;

import com.baidu.icloud.passport.bean.LoginInfo;

import app.im.chat.ImChatUtilsKt;
import app.storage.PrefStore;
import app.storage.ProviderHolder;

public final class DisguiseUserProvider implements ProviderHolder.Provider {

    @Override
    public String getValue() {
        LoginInfo loginInfo = ImChatUtilsKt.getLoginInfo(PrefStore.companion);
        // When no login info is stored, the result is null instead of an exception.
        String disguiseUser = loginInfo == null ? null : loginInfo.getDisguiseUser();
        return disguiseUser;
    }
}
