package com.baidu.icloud.consultation.activity;

import com.baidu.icloud.R;
import com.baidu.icloud.base.fragment.BaseFragment;
import com.baidu.icloud.im.fragment.SessionFragment;
import com.baidu.icloud.im.http.bean.SessionGroupType;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplies the two session tabs in the same order as the titles: in-progress, then finished.
 */
public final class SessionFragmentsProvider extends Lambda implements Function0 {
  public static final SessionFragmentsProvider
    instance = new SessionFragmentsProvider();

  @Override public Object invoke() {
    // Both tabs list consultation sessions. The third argument is false for the in-progress
    // tab and true for the finished one, which shows only disabled sessions.
    return kotlin.collections.CollectionsKt.listOf(new BaseFragment[]{new SessionFragment(SessionGroupType.CONSULTATION, R.string.consultation_no_progressing, false, false), new SessionFragment(SessionGroupType.CONSULTATION, R.string.consultation_no_finished, true, false)});
  }

  public SessionFragmentsProvider() {
    super(0);
  }
}
