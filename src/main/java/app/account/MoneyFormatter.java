package app.account;

import com.baidu.icloud.http.bean.account.CurrentAccount;
import com.baidu.icloud.http.bean.account.CurrentAccountPermission;

import app.storage.PrefStore;

import n.a.a.b.g.j;

/** The mine tab's names for the overview's money format and the store helpers in j. */
public final class MoneyFormatter {
    private MoneyFormatter() {
    }

    public static String format(Number amount) {
        return app.common.util.text.format.MoneyFormatter.formatMoney(amount);
    }

    public static CurrentAccount getCurrentAccount(PrefStore.Accessor store) {
        return j.f(store);
    }

    public static CurrentAccountPermission getCurrentPermission(PrefStore.Accessor store) {
        return j.g(store);
    }

    public static void refreshPermissionCache(PrefStore.Accessor store) {
        j.c(store);
    }
}
