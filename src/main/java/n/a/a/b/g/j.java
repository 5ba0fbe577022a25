package n.a.a.b.g;

import com.baidu.icloud.http.bean.account.Account;
import com.blankj.utilcode.util.GsonUtils;

import java.util.List;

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
}
