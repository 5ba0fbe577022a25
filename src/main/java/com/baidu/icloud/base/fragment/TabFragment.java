/*
 * Tab page base that supplies its icon, selected icon and title resources and reports page start
 * on resume and page end on pause to the mobstat StatService, keyed by getPageName().
 */
package com.baidu.icloud.base.fragment;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;

import com.baidu.mobstat.StatService;

public abstract class TabFragment extends BaseFragment {
  /**
   * 获取图标
   *
   * @return 图标ID
   */
  @DrawableRes
  public abstract int getIconResId();

  /**
   * 获取选中图标
   *
   * @return 图标ID
   */
  @DrawableRes
  public abstract int getSelectedIconResId();

  /**
   * 获取标题
   *
   * @return 标题ID
   */
  public abstract int getTitleResId();

  @Override public void onPause() {
    super.onPause();
    String pageName = getPageName();
    // A null or empty page name skips reporting here and in onResume, so such a subclass is never
    // tracked.
    if (!TextUtils.isEmpty(pageName) && statEnabled) {
      Context context = getContext();
      StatService.onPageEnd(context, pageName);
    }
  }

  @Override public void onResume() {
    super.onResume();
    // Stats are switched on before the check below, so the first resume already reports a page
    // start.
    if (!statEnabled) {
      setStatEnabled(true);
    }
    String pageName = getPageName();
    if (!TextUtils.isEmpty(pageName) && statEnabled) {
      Context context = getContext();
      StatService.onPageStart(context, pageName);
    }
  }
}
