package app.consultation.list;

import com.baidu.icloud.base.fragment.BaseFragment;
import com.baidu.icloud.consultation.activity.ConsultationListActivity;
import com.baidu.icloud.im.fragment.SessionFragment;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TabBadgeUpdater implements Runnable {
    public final ConsultationListActivity activity;

    @Override
    public final void run() {
        ConsultationListActivity activity = this.activity;
        Iterator iterator = ((List) activity.fragmentsLazy.getValue()).iterator();
        int index = 0;
        while (iterator.hasNext()) {
            Object fragment = iterator.next();
            int nextIndex = index + 1;
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            int unreadTotal = ((SessionFragment) (BaseFragment) fragment).unreadTotal;
            Object value = activity.tabLayout.getValue();
            Intrinsics.checkNotNullExpressionValue(value, "<get-tabLayout>(...)");
            TabLayout.Tab tabAt = ((TabLayout) value).getTabAt(index);
            if (tabAt != null) {
                BadgeDrawable orCreateBadge = tabAt.getOrCreateBadge();
                if (orCreateBadge != null) {
                    orCreateBadge.setNumber(unreadTotal);
                    orCreateBadge.setVisible(unreadTotal != 0);
                    orCreateBadge.setBadgeTextColor(-1);
                    orCreateBadge.setBackgroundColor(-65536);
                }
            }
            index = nextIndex;
        }
    }

    public TabBadgeUpdater(ConsultationListActivity activity) {
        this.activity = activity;
    }
}
