package com.baidu.icloud.consultation.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.base.activity.TopTabActivity;
import com.baidu.icloud.base.fragment.BaseFragment;
import com.baidu.icloud.im.manager.ChatManager;

import app.consultation.list.ChatMessageListener;
import app.consultation.list.GuideLayoutListener;
import app.consultation.list.UnreadRefresher;
import app.display.s_2;

import java.util.List;

import q.Lazy;
import q.u.a.Function0;
import q.u.b.DefaultConstructorMarker;
import q.u.b.Lambda;

public final class ConsultationListActivity extends TopTabActivity {

  public static final ConsultationListActivity.Companion
          companion = new ConsultationListActivity.Companion(null);
  public final String floatTag = "FLOAT_TAG_CONSULATION";

  /**
   * Order must match provideFragments: unfinished first, finished second.
   */
  @Override public List<Integer> provideTitles() {
    return q.q.f.s(
            new Integer[]{R.string.unfinished, R.string.finished});
  }

  @Override public List<BaseFragment> provideFragments() {
    // Backed by a lazy value, so every call returns the same fragment list.
    return (List) this.fragmentsLazy.getValue();
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Title comes from the launching intent's "title" extra.
    this.setTitle(getIntent().getStringExtra("title"));
    final View contentView = this.findViewById(R.id.vp_tab_content);
    // Runs on each layout pass of the tab content and is given the view and this activity.
    contentView.getViewTreeObserver().addOnGlobalLayoutListener(new GuideLayoutListener(contentView, this));
    UnreadRefresher unreadRefresher = new UnreadRefresher(this);
    // The refresher runs 500 ms after onCreate instead of right away.
    s_2.a_5.postDelayed(unreadRefresher, 500L);
  }

  @Override public String getPageName() {
    return "问题咨询列表页";
  }

  @Override public void onDestroy() {
    super.onDestroy();
    e.n.a.d.d.b.a(floatTag, false);
    // Removes this activity's listener from ChatManager.countListeners so it is not kept after
    // destruction.
    ChatManager.countListeners
            .remove(this.listenerLazy.getValue());
  }

  public final Lazy fragmentsLazy = q.a.J(SessionFragmentsProvider.instance);
  public final Lazy listenerLazy;

  public ConsultationListActivity() {
    final class ListenerFactory extends Lambda implements Function0 {
      ListenerFactory() {
        super(0);
      }

      @Override public Object invoke() {
        return new ChatMessageListener(ConsultationListActivity.this);
      }
    }
    // The listener is created on first access, not in the constructor.
    listenerLazy = q.a.J(new ListenerFactory());
  }

  public static final class Companion {
    public Companion(DefaultConstructorMarker marker) {
    }
  }
}
