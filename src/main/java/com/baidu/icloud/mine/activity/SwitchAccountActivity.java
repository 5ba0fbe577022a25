/*
 * Shows two tabs in TopTabActivity for choosing an account: resource-management roles first, then
 * financial-management roles. The fragments and the title resource ids come from the two provide
 * methods, and both lists keep the same order.
 */
package com.baidu.icloud.mine.activity;

import android.os.Bundle;

import com.baidu.icloud.R;
import com.baidu.icloud.base.activity.TopTabActivity;
import com.baidu.icloud.base.fragment.BaseFragment;
import com.baidu.icloud.mine.fragment.SwitchFinanceAccountFragment;
import com.baidu.icloud.mine.fragment.SwitchResourceAccountFragment;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class SwitchAccountActivity extends TopTabActivity {
    @Override
    public String getPageName() {
        return "切换账户页";
    }

    @Override
    public List<BaseFragment> provideFragments() {
        // Creates new fragment instances on every call, so each call returns a fresh pair in
        // resource-then-finance order.
        return CollectionsKt.listOf(new BaseFragment[]{new SwitchResourceAccountFragment(), new SwitchFinanceAccountFragment()});
    }

    @Override
    public List<Integer> provideTitles() {
        return CollectionsKt.listOf(new Integer[]{Integer.valueOf((int) R.string.resource_management_role), Integer.valueOf((int) R.string.financial_management_role)});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen title is set after super.onCreate, once the base activity has done its setup.
        setTitle(R.string.switch_account);
    }
}
