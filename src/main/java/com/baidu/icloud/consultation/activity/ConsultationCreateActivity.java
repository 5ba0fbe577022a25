/*
 * Screen for starting a new consultation. On create it calls showLoading and launches
 * GetAllTypeCoroutine on the IO dispatcher. appendTypeSpans builds one clickable link per type.
 * Clicking a link looks the type up in typeInfoMap by id, picks a subtype, and shows a
 * ConsulationInputPop whose CreateConfirmListener gets the activity, the type and that subtype.
 * The maps and lists are shared fields, so a click only opens the popup once typeInfoMap holds the
 * clicked id.
 */
package com.baidu.icloud.consultation.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.lifecycle.LifecycleKt;

import com.baidu.icloud.R;
import com.baidu.icloud.base.activity.BaseActivity;
import com.baidu.icloud.consultation.pop.ConsulationInputPop;
import com.baidu.icloud.http.bean.consultation.TypeInfo;
import com.blankj.utilcode.util.SpanUtils;
import com.lxj.xpopup.core.BasePopupView;

import app.consultation.list.CreateConfirmListener;
import app.consultation.list.GetAllTypeCoroutine;
import com.lxj.xpopup.core.PopupInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.Dispatchers;

/**
 * 创建咨询页
 */
public final class ConsultationCreateActivity extends BaseActivity {
  /**
   * Type id to type, read by the link click handler; LinkedHashMap keeps insertion order.
   */
  public final Map<Integer, TypeInfo> typeInfoMap = new LinkedHashMap<>();
  public final Map<Integer, Integer> parentTypeIdMap = new LinkedHashMap<>();

  public final List<TypeInfo> typeList = new ArrayList<>();

  public final List<TypeInfo> commonTypeList = new ArrayList<>();
  public final List<TypeInfo> otherTypeList = new ArrayList<>();

  public TextView tipView;
  public ViewGroup controllerContainer;

  /**
   * Appends heading, then one clickable link per type showing its type value. When wrap is true,
   * a line break is appended at the end.
   */
  public final void appendTypeSpans(SpanUtils utils, String heading,
          List<? extends TypeInfo> types, boolean wrap) {
    ClickableSpan clickableSpan;
    utils.append(heading);
    for (final TypeInfo type : types) {
      // The line break before each link puts every type on its own line under the heading.
      utils.appendLine();
      utils.append(type.getTypeValue());
      // Colors the segment just appended; setClickSpan below targets that same segment.
      utils.setForegroundColor(this.getResources().getColor(R.color.blue));
      clickableSpan = new ClickableSpan() {
        public TextPaint textPaint;
        public boolean clicked;

        @Override public void onClick(View widget) {
          final ConsultationCreateActivity activity = ConsultationCreateActivity.this;
          final int typeId = type.getTypeId();
          // Looks the id up in the map rather than using the captured type, so a missing id skips
          // the popup but still marks the link clicked.
          final TypeInfo typeInfo = typeInfoMap.get(typeId);
          if (typeInfo != null) {
            // 找出子分类
            TypeInfo subTypeInfo = null;
            // If several subtypes equal 其他问题, the loop keeps the last one.
            for (TypeInfo subType : typeInfo.getSubTypes()) {
              if (subType.getTypeValue().equals("其他问题")) {
                subTypeInfo = subType;
              }
            }
            // Fallback order: the matching subtype, else the first subtype, else the type itself.
            // Example: subtypes [A, 其他问题] pick 其他问题; [A, B] pick A; [] picks the type.
            if (subTypeInfo == null) {
              if (typeInfo.getSubTypes().size() > 0) {
                subTypeInfo = typeInfo.getSubTypes().get(0);
              } else {
                subTypeInfo = typeInfo;
              }
            }
            if (subTypeInfo != null) {
              PopupInfo popupInfo = new PopupInfo();
              // The keyboard opens at once and the popup is destroyed on dismiss, so each click
              // builds a fresh popup.
              popupInfo.autoOpenSoftInput = (Boolean.TRUE);
              popupInfo.isDestroyOnDismiss = (true);
              BasePopupView popupView = new ConsulationInputPop(activity,
                      new CreateConfirmListener(activity, typeInfo, subTypeInfo));
              popupView.popupInfo = (popupInfo);
              popupView.show();
            }
          }
          // Reapplies the paint saved by updateDrawState and invalidates the view so the visited
          // look shows at once.
          clicked = true;
          updateDrawState(textPaint);
          widget.invalidate();
        }

        @Override public void updateDrawState(TextPaint textPaint) {
          this.textPaint = textPaint;
          // Each draw starts from the link color; once clicked, the link gets a white background
          // and a fixed visited color, and it is always underlined.
          textPaint.setColor(textPaint.linkColor);
          if (clicked) {
            textPaint.bgColor = Color.WHITE;
            textPaint.setColor(Color.parseColor("#670299"));
          }
          textPaint.setUnderlineText(true);
        }
      };
      utils.setClickSpan(clickableSpan);
    }
    // Without wrap, text appended after this call continues on the last link's line.
    if (wrap) {
      utils.appendLine();
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_consultation_create);
    setTitle(R.string.consultation_create);
    ScrollView contentView = findViewById(R.id.sv_content);
    controllerContainer = findViewById(R.id.view_controller);
    // The coroutine runs on Dispatchers.IO in the lifecycle scope, so it is cancelled when the
    // activity is destroyed.
    showLoading();
    BuildersKt.launch(LifecycleKt.getCoroutineScope(getLifecycle()), Dispatchers.getIO(), CoroutineStart.DEFAULT,
            new GetAllTypeCoroutine(
                    this, null));
  }

  @Override public String getPageName() {
    return "创建咨询页";
  }
}
