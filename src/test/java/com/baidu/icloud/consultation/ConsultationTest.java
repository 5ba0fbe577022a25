package com.baidu.icloud.consultation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.android.imsdk.ImServer;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.icloud.R;
import com.baidu.icloud.consultation.activity.ConsultationCreateActivity;
import com.baidu.icloud.consultation.activity.ConsultationListActivity;
import com.baidu.icloud.http.service.ConsultationService;
import com.baidu.icloud.im.ImTestEnv;
import com.baidu.icloud.im.activity.ChatActivity;
import com.baidu.icloud.im.fragment.SessionFragment;
import com.baidu.icloud.im.manager.ChatManager;
import com.baidu.icloud.overview.view.TodoView;
import com.google.android.material.badge.BadgeDrawable;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import app.download.HttpManager;

/** Consultations: CONS-1/2 the list, CONS-3 the floating icon, CONS-4 the product types, CONS-5 creating one. */
@RunWith(RobolectricTestRunner.class)
public class ConsultationTest {
    @Before
    public void setUp() throws Exception {
        // Paired with ImTestEnv.stop in tearDown, so each test starts from its own environment.
        ImTestEnv.start(true);
    }

    @After
    public void tearDown() {
        ImTestEnv.stop();
    }

    /** The list as the overview's pending work orders or the messages tab's consultation row opens it. */
    private ActivityController<ConsultationListActivity> openList(boolean fromOverview) throws Exception {
        // The bare activity is only the context whose started intents shadowOf captures; neither
        // branch builds the list itself.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        if (fromOverview) {
            new TodoView(host).findViewById(R.id.view_pending_work_order).performClick();
        } else {
            ConsultationListActivity.startInstance(host, "我的咨询");
        }
        // getNextStartedActivity pops the intent that the branch above started, so the list
        // receives exactly the extras that path put in.
        ActivityController<ConsultationListActivity> list = Robolectric.buildActivity(ConsultationListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup();
        // The list loads its sessions asynchronously: ImTestEnv.idle runs the IM work, then a
        // one-second main-looper advance lets delayed UI posts land before callers read tabs or
        // rows.
        ImTestEnv.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return list;
    }

    /** Runs the main looper until the screen's work on a background dispatcher has shown its result. */
    private static void idleUntil(BooleanSupplier done) throws Exception {
        // The condition is checked before each round, so an already-true condition costs no
        // idling, and the loop stops after 100 rounds so a screen that never gets there fails the
        // caller's next assertion instead of hanging.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ImTestEnv.idle();
        }
    }

    private ConsultationCreateActivity openCreate() throws Exception {
        ConsultationCreateActivity activity = Robolectric.buildActivity(ConsultationCreateActivity.class).setup().get();
        // The type links appear only after a background load, so the presence of this view marks
        // the create screen as ready.
        idleUntil(() -> activity.findViewById(R.id.tv_consultation_text) != null);
        return activity;
    }

    /** Taps the link of a product type (drawn first, as on a screen); the input popup it opens. */
    private Dialog tapType(ConsultationCreateActivity activity, String type) {
        TextView links = activity.findViewById(R.id.tv_consultation_text);
        Spanned spanned = (Spanned) links.getText();
        // Each type sits on its own line, so searching with newlines on both sides skips the intro
        // sentence and the headings that share words with it; the +1 moves past the leading
        // newline. For 负载均衡 the match starts at the newline before it, and start points at its
        // first character.
        int start = spanned.toString().indexOf("\n" + type + "\n") + 1;
        // Taking element 0 assumes that one link covers the whole type name.
        ClickableSpan link = spanned.getSpans(start, start + type.length(), ClickableSpan.class)[0];
        link.updateDrawState(links.getPaint());
        link.onClick(links);
        // Idling lets any posted work from the click run, so getLatestDialog returns the popup
        // this tap opened.
        ShadowLooper.idleMainLooper();
        return ShadowDialog.getLatestDialog();
    }

    /**
     * Runs the whole create flow for one type and text, then waits until the create screen
     * finishes. Successive calls append to ImTestEnv.backend.consultations in call order, which
     * the last test relies on.
     */
    private void create(String type, String text) throws Exception {
        ConsultationCreateActivity activity = openCreate();
        Dialog popup = tapType(activity, type);
        ((EditText) popup.findViewById(R.id.et_input)).setText(text);
        popup.findViewById(R.id.tv_input_confirm).performClick();
        idleUntil(activity::isFinishing);
    }

    /**
     * Both chat-start paths put the UI config under this key, so tests read it back to see which
     * config the screen chose.
     */
    private static ChatManager.ChatUIConfig uiConfig(Intent chat) {
        return chat.getParcelableExtra("KEY_CHAT_UI_CONFIG");
    }

    @Test
    public void inProgressChatsOpenWithTheMinimalUiAndTabBadgesFollowUnreadCounts() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("title", "对象存储无法上传");
        params.put("issueTypeId", 21);
        params.put("typeFeatureId", 211);
        // The consultation and its group are created through the same service the app uses, so the
        // in-progress tab holds one session whose group id is known.
        ConsultationService service = HttpManager.INSTANCE.getService(ConsultationService.class);
        String id = service.create(params).execute().body().getData().get("id");
        // create returns the new id in its data, and getGroupIdByTypeAndSourceId maps that id to
        // the IM group uid that the chat intent must carry.
        String group = service.getGroupIdByTypeAndSourceId(id, "上传失败").execute().body().getData().get("uid");
        ConsultationListActivity list = openList(false).get();
        TabLayout tabs = list.tabLayout.getValue();
        assertEquals("进行中", tabs.getTabAt(0).getText().toString());
        assertEquals("已结束", tabs.getTabAt(1).getText().toString());

        // fragmentsLazy holds a raw List, hence the casts; index 0 is the fragment behind the
        // first tab, 进行中.
        SessionFragment inProgress = (SessionFragment) ((List) list.fragmentsLazy.getValue()).get(0);
        // A view holder exists only after layout, which openList's idling has already run.
        inProgress.sessionRecyclerView.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent chat = shadowOf(list).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(group, chat.getStringExtra("KEY_CHAT_CONTACTER_ID"));
        // A consultation chat opens with voice and notifications off, like minimalUIConfig in
        // ChatManagerTest.
        assertFalse(uiConfig(chat).enableVoice);
        assertFalse(uiConfig(chat).enableNotify);

        // Two unread messages from another account reach the group; after idling, the first tab's
        // badge must show 2.
        ImServer.sendToGroup("2000000009", group, new TextMsg("您好"));
        ImServer.sendToGroup("2000000009", group, new TextMsg("请问有什么可以帮您"));
        ImTestEnv.idle();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        BadgeDrawable badge = tabs.getTabAt(0).getBadge();
        assertTrue(badge.isVisible());
        assertEquals(2, badge.getNumber());
        // The ended tab has no unread messages, so its badge stays hidden.
        assertFalse(tabs.getTabAt(1).getBadge().isVisible());
    }

    @Test
    public void theFloatingIconOpensTheCreateScreenAndLeavesWithTheList() throws Exception {
        // Opened from the overview, so the title check below covers that path.
        ActivityController<ConsultationListActivity> controller = openList(true);
        ConsultationListActivity list = controller.get();
        assertEquals("咨询列表", ((TextView) list.findViewById(R.id.tv_title_center)).getText().toString());
        ArrayList<View> icons = new ArrayList<>();
        View decor = list.getWindow().getDecorView();
        // Searching from the decor view finds views anywhere in the window, and exactly one view
        // may carry the description 创建咨询.
        decor.findViewsWithText(icons, "创建咨询", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, icons.size());
        // The touches go to the parent of the described view.
        View icon = (View) icons.get(0).getParent();
        // A down and an up at the same point 50 ms apart form a tap, so the view's own touch
        // handling, not performClick, decides that it was a click.
        long now = SystemClock.uptimeMillis();
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        icon.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        ImTestEnv.idle();
        assertEquals(ConsultationCreateActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // The tap also records exactly one statistics event, CLICK_YXD_AVATAR.
        assertEquals(Arrays.asList("CLICK_YXD_AVATAR"), ImTestEnv.backend.statistics());

        // After the list is destroyed, no view in the window carries the description, so the icon
        // goes away with the list.
        controller.pause().stop().destroy();
        icons.clear();
        decor.findViewsWithText(icons, "创建咨询", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertTrue(icons.isEmpty());
    }

    @Test
    public void productTypesAreGroupedIntoHotCommonAndOtherLinks() throws Exception {
        ConsultationCreateActivity activity = openCreate();
        TextView links = activity.findViewById(R.id.tv_consultation_text);
        // Common types leave the hot products first, so 云服务器 (common and other) stays under 常用咨询.
        assertEquals("为提升咨询回复效率,请您注意选择正确的所属产品进行咨询\n热门产品\n弹性伸缩\n负载均衡\n对象存储\n云数据库\n"
                + "常用咨询\n账户管理\n发票\n云服务器\n其他\n其他问题\n充值与退款", links.getText().toString());
        // Nine links, one for each type line (4 hot, 3 common, 2 other); the intro and the three
        // headings are not clickable.
        assertEquals(9, ((Spanned) links.getText()).getSpans(0, links.length(), ClickableSpan.class).length);
    }

    @Test
    public void confirmingCreatesTheConsultationAndOpensItsGroupChat() throws Exception {
        ConsultationCreateActivity activity = openCreate();
        Dialog popup = tapType(activity, "负载均衡");
        EditText input = popup.findViewById(R.id.et_input);
        TextView count = popup.findViewById(R.id.tv_input_count);
        // The counter shows length over 60: 8 characters read 8/60, and the 70-character text is
        // cut to 60, so it reads 60/60.
        input.setText("健康检查一直失败");
        assertEquals("8/60", count.getText().toString());
        char[] tooLong = new char[70];
        Arrays.fill(tooLong, '长');
        input.setText(new String(tooLong));
        assertEquals("60/60", count.getText().toString());
        input.setText("健康检查一直失败");
        popup.findViewById(R.id.tv_input_confirm).performClick();
        idleUntil(activity::isFinishing);
        ImTestEnv.idle();

        Map<String, Object> created = ImTestEnv.backend.consultations().get(0);
        assertEquals("健康检查一直失败", created.get("title"));
        // The ids are read back from the recorded request as Long values.
        assertEquals(13L, created.get("issueTypeId"));
        assertEquals(131L, created.get("typeFeatureId"));
        Intent chat = shadowOf(activity).getNextStartedActivity();
        // Type 3 is the group chat type, the same one startGroupChat sets in ChatManagerTest.
        assertEquals(3, chat.getIntExtra("KEY_CHAT_TYPE", -1));
        String group = chat.getStringExtra("KEY_CHAT_CONTACTER_ID");
        // The new group is named after the entered text.
        assertEquals("健康检查一直失败", ImServer.groupInfos(Arrays.asList(group)).get(0).getGroupName());
        assertFalse(uiConfig(chat).enableVoice);
        // Exactly two statistics events in this order: the confirm tap, then the successful
        // creation.
        assertEquals(Arrays.asList("CONFIRM_CREATE_BUTTON", "MOBILE_SUCCESS_CREATE_TICKET"), ImTestEnv.backend.statistics());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theFeatureIsOtherQuestionsElseTheTypeItselfAndBlankTextNamesTheType() throws Exception {
        // Text on 对象存储 gives feature 213. Blank text on 弹性伸缩 makes both title and content the type
        // name plus 问题咨询, with feature 12.
        create("对象存储", "权限问题");
        // Three spaces count as blank text, so the type-based title replaces them.
        create("弹性伸缩", "   ");
        List<Map<String, Object>> created = ImTestEnv.backend.consultations();
        assertEquals(213L, created.get(0).get("typeFeatureId"));
        assertEquals("弹性伸缩问题咨询", created.get(1).get("title"));
        assertEquals("弹性伸缩问题咨询", created.get(1).get("content"));
        assertEquals(12L, created.get(1).get("typeFeatureId"));
    }
}
