/*
 * Static helpers that read and write app settings through a PrefStore.Accessor passed in by the
 * caller, so they hold no state of their own. Keys that depend on the signed-in user are built
 * from the LoginInfo that ImChatUtilsKt.getLoginInfo reads from the same store. The suffix is ""
 * when there is no login or the field is null.
 */
package prefs;

import com.baidu.icloud.http.bean.account.Account;
import com.baidu.icloud.http.bean.account.CurrentAccount;
import com.baidu.icloud.http.bean.account.CurrentAccountPermission;
import com.baidu.icloud.http.bean.alerm.AlermMonitorBean;
import com.baidu.icloud.passport.bean.LoginInfo;
import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

import app.im.chat.ImChatUtilsKt;
import app.storage.PrefStore;

/** The app's helpers over PrefStore. */
public final class PrefExtensions {
    private PrefExtensions() {
    }

    /**
     * The saved module order ("ORDER_COST,ORDER_ALERM,ORDER_FUNCTIONS"), "" when none; saved per
     * disguised user under "OverViewOrder" + disguiseUser, as SortSaveClickListener writes it.
     */
    public static String getOverviewOrder(PrefStore.Accessor store) {
        LoginInfo login = ImChatUtilsKt.getLoginInfo(store);
        // With no login, or no disguise user, the key is the bare "OverViewOrder". A disguise user
        // "u1" reads "OverViewOrderu1" instead.
        String user = login == null || login.getDisguiseUser() == null ? "" : login.getDisguiseUser();
        return store.getString("OverViewOrder" + user);
    }

    /** After an account switch: drops the permission cached for the account left behind. */
    public static void clearCurrentPermission(PrefStore.Accessor store) {
        // Stores null under the same key that getCurrentPermission reads, rather than removing the
        // key.
        store.putParcelable("CurrentAccountPermission", null);
    }

    /** The accounts switched to under a role key (SOURCE_ADMIN, FINANCE_ADMIN), null when none. */
    public static List<Account> getHistoryAccounts(PrefStore.Accessor store, String key) {
        String json = store.getString(key);
        // getString must not return null here, since isEmpty is called on its result. An empty
        // string yields null rather than an empty list.
        return json.isEmpty() ? null : GsonUtils.fromJson(json, GsonUtils.getListType(Account.class));
    }

    /** The stored environment name ("ol", "qa"), "" when none was stored (online). */
    public static String getEnv(PrefStore.Accessor store) {
        return store.getString("ENV");
    }

    /** The current account the overview stored under "CurrentAccount", null when none. */
    public static CurrentAccount getCurrentAccount(PrefStore.Accessor store) {
        return store.getParcelable("CurrentAccount", CurrentAccount.CREATOR);
    }

    /** The user's permission on the current account, stored by the overview. */
    public static CurrentAccountPermission getCurrentPermission(PrefStore.Accessor store) {
        return store.getParcelable("CurrentAccountPermission", CurrentAccountPermission.CREATOR);
    }

    /** Caches the alarm monitor list under "AlermMonitorBean" + the login's account uuid. */
    public static void saveAlermMonitor(PrefStore.Accessor store, AlermMonitorBean bean) {
        LoginInfo login = ImChatUtilsKt.getLoginInfo(store);
        // Uses the same suffix rule as getOverviewOrder, but with the account uuid, so each
        // account's monitor list has its own key.
        String uuid = login == null || login.getAccountUuid() == null ? "" : login.getAccountUuid();
        store.putParcelable(AlermMonitorBean.KEY + uuid, bean);
    }
}
