/*
 * Base screen with a tab strip above a swipeable ViewPager2, built from the fragments and title
 * ids a subclass provides. The views and lists are resolved lazily and cached, so they must first
 * be read inside onCreate after setContentView. Unlike the bottom-tab screen, swiping stays
 * enabled, tab clicks scroll smoothly, and TabConfigurator sets up each tab.
 */
package com.baidu.icloud.base.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.baidu.icloud.R;
import com.baidu.icloud.base.fragment.BaseFragment;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import app.ui.common.TabConfigurator;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * 多页签
 */
public abstract class TopTabActivity extends BaseActivity {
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
    public final Lazy<List<BaseFragment>> fragments = LazyKt.lazy(new Function0<List<BaseFragment>>() {
		@Override
		public List<BaseFragment> invoke() {
			return provideFragments();
		}
	});
	public final Lazy<List<Integer>> tabTitles = LazyKt.lazy(new Function0<List<Integer>>() {
		@Override
		public List<Integer> invoke() {
			return provideTitles();
		}
	});

	public static final int DEFAULT_TAB_INDEX = 0;

	public abstract List<BaseFragment> provideFragments();

	public abstract List<Integer> provideTitles();

	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_tab_top);

        // One offscreen slot per fragment keeps every page alive once created. The adapter returns
        // the prebuilt fragment for each position.
        getViewPager().setOffscreenPageLimit(getFragments().size());
		getViewPager().setAdapter(new FragmentStateAdapter(this) {

			@Override
			public Fragment createFragment(int position) {
				return getFragments().get(position);
			}

			@Override
			public int getItemCount() {
				return getFragments().size();
			}
		});

		// The two true flags mean tabs are rebuilt when the adapter's data changes and tab clicks
		// animate the page change.
		new TabLayoutMediator((TabLayout) tabLayout.getValue(), getViewPager(), true, true, new TabConfigurator(this)).attach();
	}

	public final List<BaseFragment> getFragments() {
        return (List<BaseFragment>) fragments.getValue();
    }

    public final ViewPager2 getViewPager() {
        return (ViewPager2) viewPager.getValue();
    }
}
