package n.a.a.b.g;

import com.baidu.icloud.http.bean.account.Account;
import com.baidu.icloud.http.bean.account.CurrentAccount;
import com.baidu.icloud.http.bean.account.CurrentAccountPermission;
import com.baidu.icloud.http.bean.alerm.AlermMonitorBean;
import com.baidu.icloud.passport.bean.LoginInfo;
import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

import app.im.chat.ImChatUtilsKt;
import app.storage.PrefStore;

/** The app's helpers over PrefStore, under the name its callers give them. */
public final class j {
    private j() {
    }

    /** After an account switch: drops the permission cached for the account left behind. */
    public static void c(PrefStore.Accessor store) {
        store.putParcelable("CurrentAccountPermission", null);
    }

    /** The accounts switched to under a role key (SOURCE_ADMIN, FINANCE_ADMIN), null when none. */
    public static List<Account> d(PrefStore.Accessor store, String key) {
        String json = store.getString2(key);
        return json.isEmpty() ? null : GsonUtils.fromJson(json, GsonUtils.getListType(Account.class));
    }

    /** The stored environment name ("ol", "qa"), "" when none was stored (online). */
    public static String j(PrefStore.Accessor store) {
        return store.getString2("ENV");
    }

    /** The current account the overview stored under "CurrentAccount", null when none. */
    public static CurrentAccount f(PrefStore.Accessor store) {
        return store.getParcelable("CurrentAccount", CurrentAccount.CREATOR);
    }

    /** The user's permission on the current account, stored by the overview. */
    public static CurrentAccountPermission g(PrefStore.Accessor store) {
        return store.getParcelable("CurrentAccountPermission", CurrentAccountPermission.CREATOR);
    }

    /** Caches the alarm monitor list under "AlermMonitorBean" + the login's account uuid. */
    public static void v(PrefStore.Accessor store, AlermMonitorBean bean) {
        LoginInfo login = ImChatUtilsKt.getLoginInfo(store);
        String uuid = login == null || login.getAccountUuid() == null ? "" : login.getAccountUuid();
        store.putParcelable(AlermMonitorBean.KEY + uuid, bean);
    }
}
