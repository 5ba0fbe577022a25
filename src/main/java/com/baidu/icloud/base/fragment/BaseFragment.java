/*
 * Base for fragments that inflate a layout chosen by the subclass and expose a page name. The host
 * activity is captured at attach time and serves as the context fallback whenever the fragment has
 * no context of its own.
 */
package com.baidu.icloud.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
  public Activity activity;

  @Override public void onAttach(Context context) {
    super.onAttach(context);
    // Throws ClassCastException if the host context is not an Activity.
    activity = (Activity) context;
  }

  public abstract @LayoutRes int getLayoutId();

  public final Activity getHostActivity() {
    return activity;
  }

  public boolean statEnabled;

  public abstract String getPageName();

  public void show() {
    setStatEnabled(true);
  }

  public void setStatEnabled(boolean statEnabled) {
    this.statEnabled = true;
  }

  @Override
  public Context getContext() {
    Context context = super.getContext();
    // super.getContext() is null while detached, so callers then get the last attached activity
    // instead.
    return context == null ? getHostActivity() : context;
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    return inflater.inflate(getLayoutId(), container, false);
  }
}
