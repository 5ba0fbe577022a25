/*
 * Saves the order chosen on the sort screen and closes it. The adapter's OverviewOrder items are
 * joined by name with commas and stored in PrefStore under a key that includes the disguise user.
 * The activity then finishes.
 */
package app.overview.listener;

import android.view.View;

import com.baidu.icloud.overview.activity.SortOverviewActivity;
import com.baidu.icloud.passport.bean.LoginInfo;

import app.im.chat.ImChatUtilsKt;
import app.overview.OverviewOrder;
import app.storage.PrefStore;

import kotlin.collections.CollectionsKt;

public final class SortSaveClickListener implements View.OnClickListener {

    public final SortOverviewActivity activity;

    public SortSaveClickListener(SortOverviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        StringBuilder stringBuilder = new StringBuilder();
        int index = 0;
        // Every item must be an OverviewOrder, or the cast below throws. For example,
        // [ORDER_ALERM, ORDER_COST, ORDER_FUNCTIONS] gives ORDER_ALERM,ORDER_COST,ORDER_FUNCTIONS.
        for (Object item : activity.adapter.getData()) {
            // Index overflow guard of the indexed iteration
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
            }
            OverviewOrder order = (OverviewOrder) item;
            stringBuilder.append(order.name());
            // No comma follows the last item, so the string has no trailing separator, and an
            // empty list yields no names.
            if (index != activity.adapter.getData().size() - 1) {
                stringBuilder.append(",");
            }
            index++;
        }
        PrefStore.Accessor prefStore = PrefStore.companion;
        String orderString = stringBuilder.toString();
        // The order is stored per disguised user
        LoginInfo loginInfo = ImChatUtilsKt.getLoginInfo(prefStore);
        String disguiseUser;
        // With no login info or no disguise user, the key is just OverViewOrder.
        if (loginInfo == null || (disguiseUser = loginInfo.getDisguiseUser()) == null) {
            disguiseUser = "";
        }
        prefStore.putString("OverViewOrder" + disguiseUser, orderString);
        // finish runs only after the write, so the order is saved before the screen closes.
        activity.finish();
    }

}
