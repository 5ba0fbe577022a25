/*
 * Base screen with a bottom tab bar over a ViewPager2 whose pages are fragments supplied by a
 * subclass. Subclasses provide four parallel lists indexed by tab position: fragments, title ids,
 * selected icon ids and unselected icon ids. Each list is fetched through a Lazy the first time it
 * is read. onCreate inflates the layout, wires the pager adapter, recolours tabs as selection
 * changes, and links the tab bar to the pager with TabLayoutMediator.
 */
package com.baidu.icloud.base.activity;

import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.icloud.R;
import com.baidu.icloud.base.fragment.TabFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.common.BottomTabConfigurator;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * 底部页签
 */
public abstract class BottomTabActivity extends BaseActivity {
    /**
     * The view is looked up on first read and that result is kept. Nothing may read tabLayout or
     * viewPager before setContentView in onCreate, or the cached value would stay null.
     */
    public final Lazy<TabLayout> tabLayout = LazyKt.lazy(new Function0<TabLayout>() {
		@Override
		public TabLayout invoke() {
			return findViewById(R.id.tl_tab_indicator);
		}
	});
    public final Lazy<ViewPager2> viewPager = LazyKt.lazy(new Function0<ViewPager2>() {
		@Override
		public ViewPager2 invoke() {
			return findViewById(R.id.vp_tab_content);
		}
	});
    public final Lazy<List<TabFragment>> fragments = LazyKt.lazy(new Function0<List<TabFragment>>() {
		@Override
		public List<TabFragment> invoke() {
			return provideFragments();
		}
	});
	public final Lazy<List<Integer>> titleIds = LazyKt.lazy(new Function0<List<Integer>>() {
		@Override
		public List<Integer> invoke() {
			return provideTitleIds();
		}
	});
	public final Lazy<List<Integer>> selectedIconIds = LazyKt.lazy(new Function0<List<Integer>>() {
		@Override
		public List<Integer> invoke() {
			return provideSelectedIconIds();
		}
	});
	public final Lazy<List<Integer>> unselectedIconIds = LazyKt.lazy(new Function0<List<Integer>>() {
		@Override
		public List<Integer> invoke() {
			return provideUnselectedIconIds();
		}
	});

	public static final int DEFAULT_TAB_INDEX = 0;

    public abstract List<TabFragment> provideFragments();

	public abstract List<Integer> provideTitleIds();

	public abstract List<Integer> provideSelectedIconIds();

	public abstract List<Integer> provideUnselectedIconIds();

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tab_bottom);

        // Swiping is disabled, so pages change only through the tab bar or setCurrentItem. One
        // offscreen slot per fragment keeps every tab alive once created. An empty list gives a
        // limit of 0, which ViewPager2 rejects.
        getViewPager().setUserInputEnabled(false);
        getViewPager().setOffscreenPageLimit(getFragments().size());
        getViewPager().setAdapter(new FragmentStateAdapter(this) {
			@Override
            public Fragment createFragment(int position) {
                // Returns the subclass's prebuilt fragment for the position rather than creating a
                // new one.
                return getFragments().get(position);
            }

            @Override
            public int getItemCount() {
                return getFragments().size();
            }
		});

		getTabLayout().addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(final TabLayout.Tab tab) {
				if (tab == null) {
					return;
				}
                // The tab position indexes straight into the icon and title lists. They must be at
                // least as long as the fragment list, or this throws IndexOutOfBoundsException.
                final int selectedIcon = ((List<Integer>) selectedIconIds.getValue()).get(tab.getPosition());
                final int titleId = getTitleIds().get(tab.getPosition());
				final View tabView = tab.getCustomView();
				if (tabView != null) {
					final ImageView iconView = tabView.findViewById(R.id.iv_bottom_tab_icon);
					iconView.setImageResource(selectedIcon);
					// mutate gives this view its own drawable state, so the blue filter does not
					// spread to other views that share the same icon resource.
					iconView.getDrawable().mutate();
					iconView.getDrawable().setColorFilter(new PorterDuffColorFilter(iconView.getResources().getColor(R.color.blue), PorterDuff.Mode.SRC_ATOP));
					final TextView textView = tabView.findViewById(R.id.tv_bottom_tab_text);
					textView.setText(titleId);
					textView.setTextColor(textView.getResources().getColor(R.color.blue));
				}
            }

            @Override
            public void onTabUnselected(final TabLayout.Tab tab) {
				if (tab == null) {
					return;
				}
                final int unselectedIcon = ((List<Integer>) unselectedIconIds.getValue()).get(tab.getPosition());
                final int titleId = getTitleIds().get(tab.getPosition());
                setUnselectedTab(tab, unselectedIcon, titleId);
            }

            @Override
            public void onTabReselected(final TabLayout.Tab tab) {
				if (tab == null) {
					return;
				}
                // Reselection is passed to the subclass hook with just the tab index.
                onBottomTabReselected(tab.getPosition());
            }
		});

		// autoRefresh true rebuilds the tabs whenever the adapter's data changes. Smooth scrolling
		// is off, so tab switches jump straight to the page. BottomTabConfigurator is called for
		// each tab as the mediator creates it.
		new TabLayoutMediator(getTabLayout(), getViewPager(), true, false, new BottomTabConfigurator(this)).attach();
	}

	public abstract void onBottomTabReselected(final int tabIndex);

    public final List<TabFragment> getFragments() {
        return (List<TabFragment>) fragments.getValue();
    }

	public final List<Integer> getTitleIds() {
		return (List<Integer>) titleIds.getValue();
	}

    public final TabLayout getTabLayout() {
        return (TabLayout) tabLayout.getValue();
    }

    public final ViewPager2 getViewPager() {
        return (ViewPager2) viewPager.getValue();
    }

	public final void setUnselectedTab(final TabLayout.Tab tab, final int unselectedIcon, final int titleId) {
		final View tabView = tab.getCustomView();
		if (tabView != null) {
			final ImageView iconView = tabView.findViewById(R.id.iv_bottom_tab_icon);
			iconView.setImageResource(unselectedIcon);
			iconView.getDrawable().mutate();
			// Colour 0 is fully transparent, and under SRC_ATOP a transparent source leaves the
			// icon's own pixels. This replaces the blue filter applied on selection.
			iconView.getDrawable().setColorFilter(new PorterDuffColorFilter(0, PorterDuff.Mode.SRC_ATOP));
			final TextView textView = tabView.findViewById(R.id.tv_bottom_tab_text);
			textView.setText(titleId);
			textView.setTextColor(textView.getResources().getColor(R.color.grey));
		}
	}

	/**
	 * Static helper taking a defaults bit mask: when bit value 2 is set, the passed smoothScroll
	 * is ignored. For example, mask 2 with smoothScroll true still calls setCurrentItem(index,
	 * false), while mask 0 keeps the given value.
	 */
	public static void setCurrentTabWithDefaults(BottomTabActivity activity, int index, boolean smoothScroll, int defaultsMask, Object marker) {
		// mask value 2: smoothScroll was not given and falls back to false
		if ((defaultsMask & 2) != 0) {
			smoothScroll = false;
		}
		activity.getViewPager().setCurrentItem(index, smoothScroll);
    }
}
