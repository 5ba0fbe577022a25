package prefs;

import com.baidu.icloud.passport.bean.LoginInfo;

import app.im.chat.ImChatUtilsKt;
import app.storage.PrefStore;

/** Store helpers of the overview. */
public final class PrefExtensions {
    private PrefExtensions() {
    }

    /**
     * The saved module order ("ORDER_COST,ORDER_ALERM,ORDER_FUNCTIONS"), "" when none; saved per
     * disguised user under "OverViewOrder" + disguiseUser, as SortSaveClickListener writes it.
     */
    public static String getOverviewOrder(PrefStore.Accessor store) {
        LoginInfo login = ImChatUtilsKt.getLoginInfo(store);
        String user = login == null || login.getDisguiseUser() == null ? "" : login.getDisguiseUser();
        return store.getString2("OverViewOrder" + user);
    }
}
