package app.consultation.list;

import android.graphics.Color;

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
            TabLayout.Tab tab = ((TabLayout) value).getTabAt(index);
            if (tab != null) {
                BadgeDrawable badge = tab.getOrCreateBadge();
                if (badge != null) {
                    badge.setNumber(unreadTotal);
                    badge.setVisible(unreadTotal != 0);
                    badge.setBadgeTextColor(Color.WHITE);
                    badge.setBackgroundColor(Color.RED);
                }
            }
            index = nextIndex;
        }
    }

    public TabBadgeUpdater(ConsultationListActivity activity) {
        this.activity = activity;
    }
}
