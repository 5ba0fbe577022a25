/*
 * Two-tab list of consultation sessions, titled from the launching intent. On create it adds
 * GuideLayoutListener as a global layout listener on vp_tab_content and posts an UnreadRefresher
 * for half a second later. On destroy it dismisses the floating view tagged floatTag and removes
 * the ChatMessageListener from ChatManager.countListeners. Fragments and that listener are created
 * through Kotlin Lazy, so each is built once per activity and the same listener instance is
 * removed.
 */
package com.baidu.icloud.consultation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.base.activity.TopTabActivity;
import com.baidu.icloud.base.fragment.BaseFragment;
import com.baidu.icloud.im.manager.ChatManager;

import app.consultation.list.ChatMessageListener;
import app.consultation.list.GuideLayoutListener;
import app.consultation.list.UnreadRefresher;
import com.blankj.utilcode.util.ThreadUtils;

import java.util.List;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConsultationListActivity extends TopTabActivity {

  public final String floatTag = "FLOAT_TAG_CONSULATION";

  @Override public List<Integer> provideTitles() {
    // Title order matches the fragment order from SessionFragmentsProvider: unfinished first,
    // finished second.
    return kotlin.collections.CollectionsKt.listOf(
            new Integer[]{R.string.unfinished, R.string.finished});
  }

  @Override public List<BaseFragment> provideFragments() {
    // Raw cast because the Lazy is untyped; its value is the list built by
    // SessionFragmentsProvider.instance on first access.
    return (List) this.fragmentsLazy.getValue();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Reads the title extra put by startInstance.
    this.setTitle(getIntent().getStringExtra("title"));
    final View contentView = this.findViewById(R.id.vp_tab_content);
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(contentView, this));
    UnreadRefresher unreadRefresher = new UnreadRefresher(this);
    // Runs on the main thread 500 ms after onCreate rather than immediately.
    ThreadUtils.getMainHandler().postDelayed(unreadRefresher, 500L);
  }

  @Override public String getPageName() {
    return "问题咨询列表页";
  }

  @Override public void onDestroy() {
    super.onDestroy();
    com.lzf.easyfloat.EasyFloat.dismiss(floatTag, false);
    ChatManager.countListeners
            .remove(this.listenerLazy.getValue());
  }

  public final Lazy fragmentsLazy = kotlin.LazyKt.lazy(SessionFragmentsProvider.instance);
  public final Lazy listenerLazy;

  public ConsultationListActivity() {
    // Local Function0 so the listener captures this activity.
    final class ListenerFactory extends Lambda implements Function0 {
      ListenerFactory() {
        super(0);
      }

      @Override public Object invoke() {
        return new ChatMessageListener(ConsultationListActivity.this);
      }
    }
    listenerLazy = kotlin.LazyKt.lazy(new ListenerFactory());
  }

  /**
   * Opens the consultation list under the given title.
   */
  public static void startInstance(Context context, String title) {
    context.startActivity(new Intent(context, ConsultationListActivity.class).putExtra("title", title));
  }
}
