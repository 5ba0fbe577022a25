/*
 * Tests the update check from the settings screen and from a chat card. The check asks the backend
 * for its version record, and SessionHelper.updatePopup holds the popup it shows. serve rewrites
 * that record through reflection to make an update forced or a download slower, and await keeps
 * idling until a condition holds, failing after 100 rounds. The popup's action button goes through
 * download, pause, resume and install, and a partly downloaded file is kept, so a reopened popup
 * resumes or installs from it.
 */
package com.baidu.icloud.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.android.imsdk.ImServer;
import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.R;
import com.baidu.icloud.im.activity.ChatActivity;
import com.baidu.icloud.im.manager.ChatManager;
import com.baidu.icloud.mine.activity.SettingActivity;
import com.baidu.icloud.mine.pop.UpdatePopup;
import com.liulishuo.okdownload.StatusUtil;
import com.lxj.xpopup.enums.PopupStatus;

import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.update.check.SessionHelper;
import backend.BackendServer;

/** The update jobs (UPD-1..5) from the settings screen's "check update" (and a chat card's UPDATE), against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Built fresh for every test, after start has pointed the app at the new backend.
     */
    private SettingActivity settings;

    @Before
    public void start() throws Exception {
        MineTestEnv.start();
        settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    @After
    public void stop() {
        MineTestEnv.backend.stop();
    }

    /** What the backend's version record says: forced or not, and how fast the file comes. */
    private static void serve(int forceUpdate, int bytesPerSecond) throws Exception {
        Field data = BackendServer.class.getDeclaredField("data");
        data.setAccessible(true);
        Field versionField = data.getType().getDeclaredField("version");
        versionField.setAccessible(true);
        Object version = versionField.get(data.get(MineTestEnv.backend));
        for (String name : new String[]{"forceUpdate", "bytesPerSecond"}) {
            Field field = version.getClass().getDeclaredField(name);
            field.setAccessible(true);
            field.setInt(version, name.equals("forceUpdate") ? forceUpdate : bytesPerSecond);
        }
    }

    private static void await(BooleanSupplier condition) throws Exception {
        // Up to 100 idle rounds of roughly 300 ms each; the final assert turns a timeout into a
        // test failure.
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            MineTestEnv.idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private UpdatePopup checkUpdate() throws Exception {
        // Cleared first so the wait below sees the popup from this check and not one left by an
        // earlier check.
        SessionHelper.updatePopup = null;
        settings.findViewById(R.id.tv_check_update).performClick();
        await(() -> SessionHelper.updatePopup != null && SessionHelper.updatePopup.popupStatus == PopupStatus.Show);
        return (UpdatePopup) SessionHelper.updatePopup;
    }

    private static String text(View popup, int id) {
        return ((TextView) popup.findViewById(id)).getText().toString();
    }

    @Test
    public void newerVersionShowsThePopupThatDownloadsAndInstalls() throws Exception {
        UpdatePopup popup = checkUpdate();
        assertEquals("发现新版本：1.1.0", text(popup, R.id.tv_dialog_update_title));
        assertEquals("1. 账户收藏与搜索\n2. 告警监控按项目展示\n3. 修复已知问题", text(popup, R.id.tv_dialog_update_content));
        assertEquals(View.VISIBLE, popup.findViewById(R.id.v_dialog_update_close).getVisibility());

        TextView action = popup.findViewById(R.id.tv_dialog_update_download);
        action.performClick();
        // The label changes to the pause text as soon as the download starts, and to the install
        // text once all 262144 bytes are on disk.
        assertEquals("暂停", action.getText().toString());
        await(() -> "安装".contentEquals(action.getText()));
        assertEquals(262144, popup.getTask().getFile().length());

        action.performClick();
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.baidu.icloud.utilcode.provider", install.getData().getAuthority());
        // The install intent opens the file as an APK through a content URI with read permission,
        // and needs a new task because it is started from the application context.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK, install.getFlags());
    }

    @Test
    public void sameVersionOrNoAnswerToastsThatThereIsNoUpdate() throws Exception {
        // With the installed versionCode at 2 the check shows the no-update toast and no popup is
        // created.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 2;
        settings.findViewById(R.id.tv_check_update).performClick();
        await(() -> "已是最新版本".equals(MineTestEnv.toast()));
        assertNull(SessionHelper.updatePopup);

        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 1;
        MineTestEnv.backend.stop();
        // The old toast is cleared so that await waits for a new one and is not satisfied by the
        // first.
        org.robolectric.shadows.ShadowToast.reset();
        settings.findViewById(R.id.tv_check_update).performClick();
        // A failed request because the backend is down also ends in the no-update toast rather
        // than a popup.
        await(() -> "已是最新版本".equals(MineTestEnv.toast()));
        assertNull(SessionHelper.updatePopup);
    }

    @Test
    public void forcedUpdateCannotBeClosed() throws Exception {
        serve(1, 524288);
        UpdatePopup popup = checkUpdate();
        // A forced update hides the close control, and a back press leaves the popup showing.
        assertEquals(View.GONE, popup.findViewById(R.id.v_dialog_update_close).getVisibility());
        ShadowDialog.getLatestDialog().onBackPressed();
        assertEquals(PopupStatus.Show, popup.popupStatus);
    }

    @Test
    public void pauseCloseAndReopenResumeOrInstallFromTheStoredDownload() throws Exception {
        // At 65536 bytes per second the 262144-byte file takes about 4 s, slow enough to pause
        // midway.
        serve(0, 65536);
        UpdatePopup popup = checkUpdate();
        TextView action = popup.findViewById(R.id.tv_dialog_update_download);
        ProgressBar bar = popup.findViewById(R.id.pb_dialog_update_progress);
        action.performClick();
        await(() -> bar.getProgress() > 0);
        action.performClick();
        assertEquals("继续", action.getText().toString());
        // Resuming is only tried after the task tag is null, once the paused task has really
        // stopped.
        await(() -> popup.getTask().getTag() == null);
        action.performClick();
        assertEquals("暂停", action.getText().toString());

        popup.findViewById(R.id.v_dialog_update_close).performClick();
        assertEquals(PopupStatus.Dismiss, popup.popupStatus);
        // Closing the popup mid-download also stops the task, down to IDLE.
        await(() -> StatusUtil.getStatus(popup.getTask()) == StatusUtil.Status.IDLE);

        UpdatePopup reopened = checkUpdate();
        ProgressBar reopenedBar = reopened.findViewById(R.id.pb_dialog_update_progress);
        assertEquals("继续", text(reopened, R.id.tv_dialog_update_download));
        // The reopened popup starts in the continue state, with progress strictly between 0 and
        // max restored from the partial file.
        assertTrue(reopenedBar.getProgress() > 0 && reopenedBar.getProgress() < reopenedBar.getMax());

        TextView resumed = reopened.findViewById(R.id.tv_dialog_update_download);
        resumed.performClick();
        await(() -> "安装".contentEquals(resumed.getText()));
        reopened.dismiss();
        // Once the file is complete, a later check goes straight to the install label.
        assertEquals("安装", text(checkUpdate(), R.id.tv_dialog_update_download));
    }

    @Test
    public void aChatCardsUpdateButtonChecksTheUpdateToo() throws Exception {
        // Opening home is what registers the card action UPDATE.
        MineTestEnv.openMineTab(false); // home registers the card action UPDATE
        ImServer.addPublicAccount(90001L, "云助手", "", 23);
        ChatMsg card = new ChatMsg();
        card.setMsgType(8);
        card.setmExtJson("{\"cardType\":\"normalCard\",\"title\":\"新版本\",\"btns\":[{\"text\":\"更新\",\"action\":\"UPDATE\"}]}");
        ImServer.sendFromPublicAccount(90001L, "2000000001", card);
        // Type 23 matches the public account's registration; the chat screen is built from the
        // intent that startChat started.
        ChatManager.chatActions.startChat(MineTestEnv.home.get(), "90001", 23, "", ChatManager.defaultUIConfig);
        ChatActivity chat = Robolectric.buildActivity(ChatActivity.class,
                shadowOf(MineTestEnv.home.get()).getNextStartedActivity()).setup().get();
        MineTestEnv.idle();
        RecyclerView list = chat.fragment.messageRecyclerView;
        // An explicit layout makes the RecyclerView bind position 0, without which its view holder
        // would be null.
        list.layout(0, 0, 720, 1280);
        ViewGroup buttons = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.view_item_msg_btns);
        buttons.getChildAt(0).performClick();
        await(() -> SessionHelper.updatePopup != null && SessionHelper.updatePopup.popupStatus == PopupStatus.Show);
        assertEquals("发现新版本：1.1.0", text(SessionHelper.updatePopup, R.id.tv_dialog_update_title));
    }
}
