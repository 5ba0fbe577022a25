/*
 * Exercises ChatActivity end to end under Robolectric. Messages are placed with ImServer from
 * other accounts before a chat opens, the screen is built from the intent that ChatManager's
 * startChat produces, and assertions read the fragment's adapter data, laid-out rows, toasts and
 * started intents. Helpers lay out rows on demand (row), walk long-press menus (menu), build card
 * messages (card) and read time headers and notices. IM and network work only advances under
 * ImTestEnv.idle or main-looper runs, so each test alternates actions with explicit idling. Some
 * tests also run local HttpServer instances for card buttons and voice downloads and stop them at
 * the end.
 */
package com.baidu.icloud.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.baidu.icloud.im.ImTestEnv.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.imsdk.BIMManager;
import com.baidu.android.imsdk.ImServer;
import com.baidu.android.imsdk.account.ILoginListener;
import com.baidu.android.imsdk.chatmessage.ChatSession;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.android.imsdk.chatmessage.messages.TextMsg;
import com.baidu.icloud.R;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.icloud.im.activity.ChatActivity;
import com.baidu.icloud.im.activity.GroupSettingActivity;
import com.baidu.icloud.im.fragment.BaseMessageFragment;
import com.baidu.icloud.im.manager.ChatManager;
import com.baidu.icloud.im.manager.IMManager;

import android.Manifest;
import android.view.MotionEvent;
import android.widget.Button;
import android.widget.GridView;
import com.baidu.android.imsdk.chatmessage.messages.AudioMsg;
import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;
import com.baidu.icloud.im.view.MoreActionView;
import com.blankj.utilcode.util.PathUtils;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.sj.emoji.EmojiSpan;
import com.sun.net.httpserver.HttpServer;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.util.DataSource;
import sj.keyboard.widget.EmoticonPageView;
import app.chat.audio.PlaybackState;
import app.chat.message.ui.VoiceRecordTouchListener;
import com.blankj.utilcode.util.ScreenUtils;
import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** CHAT-1..23: chats opened through ChatManager.startChat, with messages from the IM stand-in's other side. */
@RunWith(RobolectricTestRunner.class)
public class ChatMessagesTest {
    /**
     * The other side of one-to-one chats; the same id serves as the contact id in intents and
     * history lookups.
     */
    static final String OTHER = "2000000002";

    @Before
    public void setUp() throws Exception {
        ImTestEnv.start(true);
    }

    @After
    public void tearDown() {
        ImTestEnv.stop();
    }

    /** ChatManager.startChat's intent, run as the activity it names. */
    static ActivityController<ChatActivity> open(String id, int type, ChatManager.ChatUIConfig config) throws Exception {
        // A throwaway host whose started intent is captured, so the chat gets exactly the extras
        // that startChat puts in.
        Activity home = Robolectric.buildActivity(Activity.class).setup().get();
        ChatManager.chatActions.startChat(home, id, type, "", config);
        Intent intent = shadowOf(home).getNextStartedActivity();
        ActivityController<ChatActivity> controller = Robolectric.buildActivity(ChatActivity.class, intent).setup();
        // History loads asynchronously, so the controller is returned only after idling.
        ImTestEnv.idle();
        return controller;
    }

    static String text(BaseMessageFragment f, int position) {
        // The cast assumes the message at that position is a TextMsg.
        return ((TextMsg) f.messageAdapter.getData().get(position)).getText();
    }

    /** The row on screen for an adapter position, laid out at once (nothing queued runs). */
    static View row(BaseMessageFragment f, int position) {
        RecyclerView list = f.messageRecyclerView;
        // scrollToPosition only records the target. Measuring and laying out at the list's current
        // size binds the holder right away, so findViewHolderForAdapterPosition returns it and no
        // queued main-looper task runs.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Long-presses the view and taps the popup menu entry with this title. */
    static void menu(View view, String title) {
        // The long press must be handled; idling then lets the popup show before it is read.
        assertTrue(view.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog popup = ShadowDialog.getLatestDialog();
        ViewGroup items = popup.findViewById(R.id.ll_content);
        for (int i = 0; i < items.getChildCount(); i++) {
            TextView item = (TextView) items.getChildAt(i);
            if (item.getText().toString().equals(title)) {
                item.performClick();
                return;
            }
        }
        // The failure names the missing title.
        throw new AssertionError("no menu entry " + title);
    }

    @Test
    public void oneToOneChatPagesHistorySendsReceivesAndKeepsDrafts() throws Exception {
        // Twenty-five messages: the first page shows the latest 20, so m24 is at position 19, and
        // paging up brings the other 5.
        for (int i = 0; i < 25; i++) {
            ImServer.sendToUser(OTHER, ImTestEnv.ME, new TextMsg("m" + i));
        }
        TextMsg draft = new TextMsg("草稿");
        draft.setContacter(Long.parseLong(OTHER));
        // A draft saved before opening must appear in the input.
        BIMManager.saveAsDraftMsg(RuntimeEnvironment.getApplication(), draft);

        ActivityController<ChatActivity> controller = open(OTHER, 0, ChatManager.defaultUIConfig);
        BaseMessageFragment f = controller.get().fragment;
        List<ChatMsg> data = f.messageAdapter.getData();
        assertEquals(20, data.size());
        assertEquals("m24", text(f, 19));
        assertEquals("草稿", f.chatKeyBoardView.getEtChat().getText().toString());
        long[] unread = {-1};
        // unread starts at -1, so the check fails if no session for OTHER is found; 0 shows that
        // opening the chat marked all 25 as read.
        BIMManager.getChatSession(controller.get(), Collections.singletonList(0), sessions -> {
            for (ChatSession s : sessions) {
                unread[0] = s.getContacterId() == Long.parseLong(OTHER) ? s.getNewMsgSum() : unread[0];
            }
        });
        ImTestEnv.idle();
        assertEquals(0, unread[0]);

        // pull at the top: the 5 older ones come after 300 ms, and no page is left to load
        row(f, 0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(25, data.size());
        assertEquals("m0", text(f, 0));
        assertFalse(f.messageAdapter.getUpFetchModule().isUpFetchEnable());

        // a message arriving while the user reads older ones raises the indicator; a tap goes down
        ImServer.sendToUser(OTHER, ImTestEnv.ME, new TextMsg("新消息"));
        ImTestEnv.idle();
        assertEquals("新消息", text(f, 25));
        // The message arrives while the list shows the top, so the indicator appears instead of a
        // scroll; tapping it scrolls to the last position, 25, which gets 3 seconds to settle.
        assertEquals(View.VISIBLE, f.newMsgView.getVisibility());
        f.newMsgView.performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(25, f.layoutManager.findLastVisibleItemPosition());

        EditText input = f.chatKeyBoardView.getEtChat();
        input.setText("你好");
        // The send button is shown only while the input holds text.
        assertEquals(View.VISIBLE, f.chatKeyBoardView.getBtnSend().getVisibility());
        f.chatKeyBoardView.getBtnSend().performClick();
        assertEquals("", input.getText().toString());
        // Position 26 follows the 26 messages at positions 0 to 25.
        ChatMsg sent = data.get(26);
        assertEquals("你好", ((TextMsg) sent).getText());
        View sending = row(f, 26);
        // The progress bar shows while the send is pending; after idling the status is 0, as after
        // every successful send here, and the bar is gone.
        assertEquals(View.VISIBLE, sending.findViewById(R.id.pb_item_msg_progress).getVisibility());
        ImTestEnv.idle();
        assertEquals(0, sent.getStatus());
        assertEquals(Long.parseLong(OTHER), sent.getContacter());
        View sentRow = row(f, 26);
        assertEquals(View.GONE, sentRow.findViewById(R.id.pb_item_msg_progress).getVisibility());
        assertEquals("你好", ((TextView) sentRow.findViewById(R.id.tv_item_msg_text)).getText().toString());

        input.setText("  稍后再说 ");
        // On destroy, the input is saved as a draft with its surrounding spaces trimmed.
        controller.pause().stop().destroy();
        assertEquals("稍后再说", ((TextMsg) BIMManager.getDraftMsg(RuntimeEnvironment.getApplication(), 0, Long.parseLong(OTHER))).getText());
    }

    static String notice(BaseMessageFragment f, int position) {
        // Group notices render in their own notify text view.
        return ((TextView) row(f, position).findViewById(R.id.tv_item_msg_notify)).getText().toString();
    }

    @Test
    public void groupChatShowsNamedNoticesResendsAfterRejoinAndCopiesDeletesClears() throws Exception {
        // OTHER creates the group with ME and two more members; the creation, a message and a
        // rename fill rows 0 to 2.
        String gid = ImServer.createGroup(OTHER, "项目群", Arrays.asList(ImTestEnv.ME, "2000000003", "2000000004"));
        ImServer.sendToGroup(OTHER, gid, new TextMsg("大家好"));
        ImServer.renameGroup(OTHER, gid, "新名字");
        ActivityController<ChatActivity> controller = open(gid, 3, ChatManager.defaultUIConfig);
        BaseMessageFragment f = controller.get().fragment;
        List<ChatMsg> data = f.messageAdapter.getData();
        ImTestEnv.idle();
        // The creation notice names the inviter, then the invitees with ME as 你.
        assertEquals("张伟邀请你和李娜、王芳加入了群聊", notice(f, 0));
        View hello = row(f, 1);
        assertEquals("张伟", ((TextView) hello.findViewById(R.id.tv_item_msg_name)).getText().toString());
        assertEquals("张伟修改群名称为“新名字”", notice(f, 2));

        ImServer.quitGroup("2000000004", gid);
        // One member quits, then the owner removes another member and ME, which adds rows 3 and 4;
        // laying out row 4 binds them, and idling lets pending work finish before the notices are
        // read.
        ImServer.removeGroupMembers(OTHER, gid, Arrays.asList("2000000003", ImTestEnv.ME));
        ImTestEnv.idle();
        row(f, 4);
        ImTestEnv.idle();
        assertEquals("王芳退出了群聊", notice(f, 3));
        assertEquals("你被群主移出群聊", notice(f, 4));

        // not a member: the message fails; back in the group, a tap on the failure icon resends it
        f.chatKeyBoardView.getEtChat().setText("还在吗");
        f.chatKeyBoardView.getBtnSend().performClick();
        ImTestEnv.idle();
        ChatMsg failed = data.get(5);
        // Status 2 marks a failed send, and the row shows the failure icon.
        assertEquals(2, failed.getStatus());
        View failure = row(f, 5).findViewById(R.id.iv_item_msg_failure);
        assertEquals(View.VISIBLE, failure.getVisibility());
        ImServer.addGroupMembers(OTHER, gid, Collections.singletonList(ImTestEnv.ME));
        ImTestEnv.idle();
        // The tap toasts and resends the same message object, which moves to the end of the list
        // and ends with status 0.
        failure.performClick();
        assertEquals("重新发送消息", toast());
        ImTestEnv.idle();
        assertEquals(failed, data.get(data.size() - 1));
        assertEquals(0, failed.getStatus());

        // Copy puts the text on the clipboard and toasts; delete removes the row from the adapter
        // data.
        menu(row(f, 1).findViewById(R.id.tv_item_msg_text), "复制");
        ClipboardManager clipboard = (ClipboardManager) f.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("大家好", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制", toast());
        int before = data.size();
        menu(row(f, 1).findViewById(R.id.tv_item_msg_text), "删除");
        assertEquals(before - 1, data.size());

        // The title's right button opens group settings, passing the group id as a long extra.
        controller.get().findViewById(R.id.tv_title_right).performClick();
        Intent settings = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(GroupSettingActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals(Long.parseLong(gid), settings.getLongExtra("KEY_CONTACTER", 0));

        // deleteMessages with type 1 and the group id clears every row of the open chat.
        ChatManager.chatActions.deleteMessages(Long.parseLong(gid), 1);
        ImTestEnv.idle();
        assertEquals(0, data.size());
    }

    static ChatMsg card(String json) {
        // Type 8 messages carry a card described by the JSON in the ext field; the tests build
        // both normal and html cards this way.
        ChatMsg msg = new ChatMsg();
        msg.setMsgType(8);
        msg.setmExtJson(json);
        return msg;
    }

    /** A card row's button, bound afresh. */
    static TextView button(BaseMessageFragment f, int position, int index) {
        // Goes through row so the button is bound again and reflects the latest state, not a stale
        // view.
        return (TextView) ((ViewGroup) row(f, position).findViewById(R.id.view_item_msg_btns)).getChildAt(index);
    }

    /** The activity the click started: its class and url. */
    static String started(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        String name = next.getComponent().getClassName();
        // Returns the simple class name and the url extra, separated by a space.
        return name.substring(name.lastIndexOf('.') + 1) + " " + next.getStringExtra("url");
    }

    @Test
    public void publicAccountCardsOpenTheirLinksAndPostTheirButtonOnce() throws Exception {
        IMManager.companion.init(RuntimeEnvironment.getApplication());
        ImServer.addPublicAccount(90001L, "云助手", "", 23);
        // The first card's POST button targets the backend's approve endpoint, and the toast shows
        // that endpoint's reply.
        String approve = ImTestEnv.backend.baseUrl() + "/api/icloud/api/home/mobile/v1/approval/approve";
        ImServer.sendFromPublicAccount(90001L, ImTestEnv.ME, card("{\"cardType\":\"normalCard\",\"title\":\"待审批\","
                + "\"titleBackColor\":\"2468F2\",\"jumpUrl\":\"https://console.example/approval\","
                + "\"content\":{\"申请\":\"平台测试账户扩容\",\"金额\":\"100元\"},"
                + "\"btns\":[{\"text\":\"同意\",\"action\":\"POST\",\"url\":\"" + approve + "\",\"params\":{\"id\":\"AP-1001\"}},"
                + "{\"text\":\"详情\",\"action\":\"JUMPURL\",\"url\":\"https://console.example/detail\"}]}"));
        ImServer.sendFromPublicAccount(90001L, ImTestEnv.ME, card("{\"cardType\":\"htmlCard\","
                + "\"content\":\"<b>账单</b> <a href=\\\"https://console.example/bill\\\">查看</a>\"}"));
        ImServer.sendFromPublicAccount(90001L, ImTestEnv.ME, new TextMsg("说明见 https://console.example/help"));
        // Port 0 picks a free port. This server answers a plain ok, not JSON.
        HttpServer plain = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        plain.createContext("/confirm", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        plain.start();
        // Fourth card: 提交 posts to a path the backend does not serve, which gives an HTTP error,
        // and 确认 posts to the plain server.
        ImServer.sendFromPublicAccount(90001L, ImTestEnv.ME, card("{\"cardType\":\"normalCard\",\"title\":\"确认\",\"btns\":["
                + "{\"text\":\"提交\",\"action\":\"POST\",\"url\":\"" + ImTestEnv.backend.baseUrl() + "/none\",\"params\":{\"id\":\"1\"}},"
                + "{\"text\":\"确认\",\"action\":\"POST\",\"url\":\"http://127.0.0.1:" + plain.getAddress().getPort()
                + "/confirm\",\"params\":{\"id\":\"1\"}}]}"));
        ChatActivity chat = open("90001", 23, ChatManager.defaultUIConfig).get();
        BaseMessageFragment f = chat.fragment;

        View normal = row(f, 0);
        assertEquals("待审批", ((TextView) normal.findViewById(R.id.tv_item_msg_title)).getText().toString());
        // Each entry of the content map becomes a "key : value" line, in the order given.
        assertEquals("申请 : 平台测试账户扩容\n金额 : 100元", ((TextView) normal.findViewById(R.id.tv_item_msg_content)).getText().toString());
        normal.findViewById(R.id.view_item_msg_content).performClick();
        assertEquals("WebViewActivity https://console.example/approval", started(chat));
        ViewGroup buttons = normal.findViewById(R.id.view_item_msg_btns);
        buttons.getChildAt(1).performClick();
        assertEquals("WebViewActivity https://console.example/detail", started(chat));
        // After the POST succeeds, the toast shows the reply and the rebound button turns grey;
        // clicking the grey button again gives the same toast.
        buttons.getChildAt(0).performClick();
        ImTestEnv.idle();
        assertEquals("已同意:平台测试账户扩容", toast());
        TextView agree = button(f, 0, 0);
        assertEquals(android.graphics.Color.GRAY, agree.getCurrentTextColor());
        agree.performClick();
        ImTestEnv.idle();
        assertEquals("已同意:平台测试账户扩容", toast());

        TextView html = row(f, 1).findViewById(R.id.tv_item_msg_content);
        // HTML content is rendered as text, so the tags disappear.
        assertEquals("账单 查看", html.getText().toString());
        TextView link = row(f, 2).findViewById(R.id.tv_item_msg_text);
        ClickableSpan[] spans = ((Spanned) link.getText()).getSpans(0, link.length(), ClickableSpan.class);
        // A link in plain text becomes a clickable span that opens WebViewActivity with that url.
        spans[0].onClick(link);
        assertEquals("WebViewActivity https://console.example/help", started(chat));

        // an HTTP error leaves the buttons clickable; a plain-text answer greys them
        button(f, 3, 0).performClick();
        ImTestEnv.idle();
        assertEquals("操作失败", toast());
        assertNotEquals(android.graphics.Color.GRAY, button(f, 3, 1).getCurrentTextColor());
        button(f, 3, 1).performClick();
        ImTestEnv.idle();
        assertEquals(android.graphics.Color.GRAY, button(f, 3, 1).getCurrentTextColor());
        plain.stop(0);

        // a type-25 account opened with the minimal UI: no voice toggle, no emoji button
        ImServer.addPublicAccount(90002L, "咨询", "", 25);
        ImServer.sendFromPublicAccount(90002L, ImTestEnv.ME, new TextMsg("您好"));
        BaseMessageFragment minimal = open("90002", 25, ChatManager.minimalUIConfig).get().fragment;
        assertEquals("您好", text(minimal, 0));
        assertEquals(View.GONE, minimal.chatKeyBoardView.findViewById(R.id.btn_face).getVisibility());
        assertEquals(View.GONE, minimal.chatKeyBoardView.findViewById(R.id.btn_voice_or_text).getVisibility());
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first search that returns the first view of the given type, the root included, or
        // null when there is none.
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void touch(View view, int action, float x, float y) {
        // Coordinates are relative to the view; both times are 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    static File file(String name, int size) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // Zero-filled content of the given size.
        Files.write(file.toPath(), new byte[size]);
        return file;
    }

    @Test
    public void emojiVoiceAndImagesGoOutAndVoiceAndImagesPlayAndPreview() throws Exception {
        Activity app = Robolectric.buildActivity(Activity.class).get();
        // Permissions are granted up front, so recording, camera and picking go ahead without a
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The download library's provider is set up before any download runs.
        Robolectric.setupContentProvider(com.liulishuo.okdownload.OkDownloadProvider.class);
        HttpServer voices = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        voices.createContext("/voice.amr", exchange -> {
            exchange.sendResponseHeaders(200, 64);
            exchange.getResponseBody().write(new byte[64]);
            exchange.close();
        });
        voices.start();
        // The local path does not exist, so playback must fetch the remote url. The message key
        // names the cached file, audio/voice-1, which is checked later.
        AudioMsg voice = new AudioMsg(new File(app.getCacheDir(), "gone.amr").getPath(), 3, 2);
        voice.setRemoteUrl("http://127.0.0.1:" + voices.getAddress().getPort() + "/voice.amr");
        voice.setMsgKey("voice-1");
        ImServer.sendToUser(OTHER, ImTestEnv.ME, voice);
        File picture = file("picture.png", 32);
        ImServer.sendToUser(OTHER, ImTestEnv.ME, new ImageMsg(picture.getPath(), 400, 200));
        ChatActivity chat = open(OTHER, 0, ChatManager.defaultUIConfig).get();
        BaseMessageFragment f = chat.fragment;
        List<ChatMsg> data = f.messageAdapter.getData();

        // emoji page: a tap inserts the emoji (drawn as an image), the last key deletes it
        f.chatKeyBoardView.findViewById(R.id.btn_face).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = find(f.chatKeyBoardView, EmoticonPageView.class).getEmoticonsGridView();
        EditText input = f.chatKeyBoardView.getEtChat();
        // Grid item 0 inserts one emoji drawn through an EmojiSpan; item 27 deletes it again.
        grid.getAdapter().getView(0, null, grid).performClick();
        assertEquals(new String(Character.toChars(0x1f604)), input.getText().toString());
        assertEquals(1, input.getText().getSpans(0, input.length(), EmojiSpan.class).length);
        grid.getAdapter().getView(27, null, grid).performClick();
        assertEquals("", input.getText().toString());

        // voice: too short, slid away, then held 2 s
        Button talk = f.chatKeyBoardView.getBtnVoice();
        touch(talk, MotionEvent.ACTION_DOWN, 1, 1);
        assertEquals("松开 发送", talk.getText().toString());
        assertEquals(View.VISIBLE, f.rhythmView.getVisibility());
        // A release right after the press is too short to send.
        touch(talk, MotionEvent.ACTION_UP, 1, 1);
        assertEquals("说话时间太短", toast());
        touch(talk, MotionEvent.ACTION_DOWN, 1, 1);
        // Moving far outside the button cancels the recording and hides the rhythm view.
        touch(talk, MotionEvent.ACTION_MOVE, 5000, 5000);
        assertEquals("已取消发送", toast());
        assertEquals(View.GONE, f.rhythmView.getVisibility());
        touch(talk, MotionEvent.ACTION_DOWN, 1, 1);
        VoiceRecordTouchListener recording = (VoiceRecordTouchListener) shadowOf(talk).getOnTouchListener();
        // Moving startTime back by 2000 ms makes the recording 2 s long, and writing bytes makes
        // the file non-empty, so the release sends a voice message with duration 2.
        recording.recorder.startTime -= 2000;
        Files.write(recording.audioFile.toPath(), new byte[16]);
        touch(talk, MotionEvent.ACTION_UP, 1, 1);
        ImTestEnv.idle();
        AudioMsg sentVoice = (AudioMsg) data.get(data.size() - 1);
        assertEquals(2, sentVoice.getDuration());
        assertEquals(0, sentVoice.getStatus());
        assertEquals("按住 说话", talk.getText().toString());

        // "+" > 照片: the picked image goes out, with its upload progress on the row
        f.chatKeyBoardView.findViewById(R.id.btn_multimedia).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        MoreActionView more = find(f.chatKeyBoardView, MoreActionView.class);
        // The first more-action opens the picker; its result is delivered by calling the picture
        // library's static listener directly.
        more.findViewHolderForAdapterPosition(0).itemView.performClick();
        ImTestEnv.idle();
        LocalMedia picked = new LocalMedia();
        picked.setCompressPath(file("picked.png", 4096).getPath());
        PictureSelectionConfig.listener.onResult(Collections.singletonList(picked));
        ImageMsg sentImage = (ImageMsg) data.get(data.size() - 1);
        assertEquals(picked.getCompressPath(), sentImage.getLocalUrl());
        // Running two main-looper tasks delivers the first progress update, which reads 25% on the
        // row.
        shadowOf(Looper.getMainLooper()).runOneTask();
        shadowOf(Looper.getMainLooper()).runOneTask();
        View uploading = row(f, data.size() - 1);
        assertEquals(View.VISIBLE, uploading.findViewById(R.id.view_item_msg_progress).getVisibility());
        assertEquals("25%", ((TextView) uploading.findViewById(R.id.tv_item_msg_progress_text)).getText().toString());
        ImTestEnv.idle();
        assertEquals(0, sentImage.getStatus());

        // the received voice is fetched, then played; a second tap stops it
        String downloaded = PathUtils.getInternalAppCachePath() + "/audio/voice-1";
        // ShadowMediaPlayer plays only sources registered with media info; a duration of 3000 ms
        // lets playback complete later.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(downloaded), new ShadowMediaPlayer.MediaInfo(3000, 0));
        View bubble = row(f, 0).findViewById(R.id.view_item_msg_audio);
        bubble.performClick();
        // Polls up to 40 idle rounds for the download to finish and the player to start.
        for (int i = 0; i < 40 && PlaybackState.player == null; i++) {
            ImTestEnv.idle();
        }
        assertTrue(PlaybackState.player.isPlaying());
        assertEquals(downloaded, PlaybackState.currentUrl);
        // A second tap on the playing bubble stops it and clears the player.
        bubble.performClick();
        assertEquals(null, PlaybackState.player);
        // played again to its end: the finished player is released
        bubble.performClick();
        MediaPlayer played = PlaybackState.player;
        // Advancing 3 s lets the 3000 ms track complete, and completion releases the player,
        // leaving it in the END state.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(null, PlaybackState.player);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
        // the phone comes near the ear while the file can't be read: playback ends, nothing throws
        bubble.performClick();
        ShadowMediaPlayer.addException(DataSource.toDataSource(downloaded), new IOException("unreadable"));
        // A proximity reading of 0 makes playback read the file again; with the IOException
        // registered, that fails and the player is cleared.
        PlaybackState.sensorListener.onSensorChanged(SensorEventBuilder.newBuilder(
                ShadowSensor.newInstance(Sensor.TYPE_PROXIMITY), new float[] {0f}).build());
        assertEquals(null, PlaybackState.player);

        // the received image: a thumbnail sized by its shape; a tap previews all chat images
        View image = row(f, 1).findViewById(R.id.iv_item_msg_img);
        ImTestEnv.idle();
        // The 400x200 image gets a width capped at 2/5 of the screen width and a height scaled by
        // its 2:1 shape, so max/2.
        int max = ScreenUtils.getScreenWidth() * 2 / 5;
        assertEquals(max, image.getLayoutParams().width);
        assertEquals(max / 2, image.getLayoutParams().height);
        while (shadowOf(chat).getNextStartedActivity() != null) {
            // screens started earlier (the gallery) are not the preview
        }
        Thread.sleep(801); // the picture library ignores a tap within 800 ms of the gallery's
        image.performClick();
        Intent preview = shadowOf(chat).getNextStartedActivity();
        assertTrue(preview.getComponent().getClassName().endsWith("PictureExternalPreviewActivity"));

        // a tap on the list closes the panels
        assertEquals(View.VISIBLE, more.getVisibility());
        touch(f.messageRecyclerView, MotionEvent.ACTION_DOWN, 10, 10);
        assertFalse(more.isShown());
        voices.stop(0);
    }

    static TextMsg at(String text, long millis) {
        TextMsg msg = new TextMsg(text);
        // Message times are stored in seconds.
        msg.setMsgTime(millis / 1000);
        return msg;
    }

    static String time(BaseMessageFragment f, int position) {
        TextView time = row(f, position).findViewById(R.id.tv_item_msg_time);
        // An empty result means the header is hidden.
        return time.getVisibility() == View.VISIBLE ? time.getText().toString() : "";
    }

    @Test
    public void timeHeadersFollowGapsOverTwoMinutesAndShownMessagesAreNotAddedTwice() throws Exception {
        // All times fall at 09:05. Row 0 shows no header, b shows a %tF date because it is older
        // than yesterday, c shows 昨天, d comes exactly 120000 ms after c and shows none, and e
        // shows 今天.
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 9);
        day.set(Calendar.MINUTE, 5);
        long today = day.getTimeInMillis();
        long yesterday = today - 86_400_000L;
        ImServer.sendToUser(OTHER, ImTestEnv.ME, at("a", today - 3 * 86_400_000L));
        ImServer.sendToUser(OTHER, ImTestEnv.ME, at("b", today - 2 * 86_400_000L));
        ImServer.sendToUser(OTHER, ImTestEnv.ME, at("c", yesterday));
        ImServer.sendToUser(OTHER, ImTestEnv.ME, at("d", yesterday + 120_000L));
        ImServer.sendToUser(OTHER, ImTestEnv.ME, at("e", today));
        BaseMessageFragment f = open(OTHER, 0, ChatManager.defaultUIConfig).get().fragment;
        assertEquals("", time(f, 0));
        assertEquals(String.format("%tF", today - 2 * 86_400_000L), time(f, 1));
        assertEquals("昨天09:05", time(f, 2));
        assertEquals("", time(f, 3));
        assertEquals("今天09:05", time(f, 4));

        // The already-shown last message is fed back through the receive listener, and the count
        // stays at 5 because shown messages are not added again.
        ArrayList<ChatMsg> again = new ArrayList<>(Collections.singletonList(f.messageAdapter.getData().get(4)));
        ChatManager.getReceiveListener(f.getMessageReceiveListener()).onReceiveMessage(0, 1, again);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(5, f.messageAdapter.getData().size());
    }
}
