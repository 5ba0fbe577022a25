package com.baidu.icloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.baidu.android.imsdk.ImServer;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.icloud.R;
import com.baidu.icloud.consultation.activity.ConsultationListActivity;
import com.baidu.icloud.http.service.ConsultationService;
import com.baidu.icloud.im.fragment.SessionFragment;
import com.google.android.material.tabs.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.download.HttpManager;
import im.chat.list.item.ChatListItem;

/** startInstance (IM-8's consultation row), the in-progress / finished lists and their badges (IM-6). */
@RunWith(RobolectricTestRunner.class)
public class ConsultationListTest {
    @Before
    public void setUp() throws Exception {
        ImTestEnv.start(true);
    }

    @After
    public void tearDown() {
        ImTestEnv.stop();
    }

    @Test
    public void openConsultationsAreInProgressClosedOnesFinishedWithUnreadBadges() throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("title", "对象存储无法上传");
        params.put("issueTypeId", 11);
        params.put("typeFeatureId", 112);
        ConsultationService service = HttpManager.INSTANCE.getService(ConsultationService.class);
        String id = service.create(params).execute().body().getData().get("id");
        String open = service.getGroupIdByTypeAndSourceId(id, "上传失败").execute().body().getData().get("uid");
        ImServer.sendToGroup("2000000009", open, new TextMsg("您好，请问有什么可以帮您"));

        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        ConsultationListActivity.startInstance(host, "我的咨询");
        Intent intent = org.robolectric.Shadows.shadowOf(host).getNextStartedActivity();
        ConsultationListActivity activity = Robolectric.buildActivity(ConsultationListActivity.class, intent).setup().get();
        List<SessionFragment> tabs = (List) activity.fragmentsLazy.getValue();
        ImTestEnv.idleUntil(() -> tabs.get(0).getView() != null && !tabs.get(0).sessionAdapter.getData().isEmpty());
        assertEquals("我的咨询", ((TextView) activity.findViewById(R.id.tv_title_center)).getText().toString());

        List<ChatListItem> inProgress = tabs.get(0).sessionAdapter.getData();
        assertEquals(1, inProgress.size());
        assertEquals(Long.parseLong(open), inProgress.get(0).contacterId);
        activity.getViewPager().setCurrentItem(1, false);
        ImTestEnv.idleUntil(() -> tabs.get(1).getView() != null && !tabs.get(1).sessionAdapter.getData().isEmpty());
        List<ChatListItem> finished = tabs.get(1).sessionAdapter.getData();
        assertEquals(1, finished.size());
        assertFalse(finished.get(0).contacterId == Long.parseLong(open));

        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        TabLayout tabLayout = activity.tabLayout.getValue();
        assertEquals(1, tabLayout.getTabAt(0).getBadge().getNumber());
        assertFalse(tabLayout.getTabAt(1).getBadge().isVisible());
    }
}
