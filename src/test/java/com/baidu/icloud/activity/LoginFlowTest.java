/*
 * Covers the start of the app through its login flow: startup configuration, the splash screen's
 * routing, the agreement checkbox and links, sign-in success and failure, logout, an expired
 * session, and the shared screen behaviour of page reporting and the title back button. Each test
 * builds real activities against the backend server prepared by the base class. It waits on the
 * main looper with idle() or idleUntil(), because passport and backend answers arrive there from
 * other threads.
 */
package com.baidu.icloud.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static com.baidu.icloud.im.ImTestEnv.toast;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.CheckBox;
import android.widget.TextView;

import com.baidu.icloud.R;
import com.baidu.icloud.web.WebViewActivity;
import com.baidu.mobstat.StatService;
import com.baidu.sapi2.PassportServer;
import com.baidu.sapi2.SapiAccountManager;
import com.blankj.utilcode.util.CacheDoubleStaticUtils;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import app.download.HttpManager;
import app.im.chat.ImChatUtilsKt;
import app.storage.PrefStore;
import app.login.AppConfig;
import coil.Coil;
import coil.ImageLoader;
import coil.transition.CrossfadeTransition;

/** START, LOGIN and the base screen jobs, from the launcher and the login screen. */
/** START, LOGIN and the base screen jobs, from the launcher and the login screen. */
public class LoginFlowTest extends StartTestBase {
    @Test
    public void appStartSetsUpStatisticsRefreshHeaderAndImageLoader() {
        // Checks statistics settings made at application start: debug off, the bit with value 16
        // set in getOn(), and auto trace off.
        assertFalse(StatService.isDebugOn());
        assertEquals(16, StatService.getOn() & 16);
        assertFalse(StatService.isAutoTrace());
        // A bare activity only hosts the refresh layout. The header it gets comes from a default
        // set up at application start, not from this test.
        Activity activity = Robolectric.setupActivity(Activity.class);
        SmartRefreshLayout layout = new SmartRefreshLayout(activity);
        activity.setContentView(layout);
        assertTrue(layout.getRefreshHeader() instanceof ClassicsHeader);
        ImageLoader loader = Coil.imageLoader(app);
        // Two lookups return the same loader instance, so the image loader is a single shared one.
        assertTrue(loader == Coil.imageLoader(app));
        assertTrue(loader.getDefaults().getTransition() instanceof CrossfadeTransition);
    }

    @Test
    public void splashOpensLoginWhenSignedOutAndHomeWhenSignedIn() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The splash starts nothing right away. Only after the main looper's clock moves on by a
        // second does it route and finish itself.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(LoginActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // After a sign-in the stored session sends a fresh splash to home instead of login.
        signIn();
        splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agreementCheckboxAndLinks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        CheckBox box = login.findViewById(R.id.ck_protocol);
        // The view around the checkbox toggles it, so two clicks leave it unchecked again.
        login.findViewById(R.id.view_protocol).performClick();
        assertTrue(box.isChecked());
        login.findViewById(R.id.view_protocol).performClick();
        assertFalse(box.isChecked());

        TextView protocol = login.findViewById(R.id.tv_protocol);
        // The agreement text holds exactly two clickable spans. The first opens a bundled asset
        // agreement and the second a privacy page, both in WebViewActivity with its title shown.
        ClickableSpan[] links = ((Spanned) protocol.getText()).getSpans(0, protocol.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(protocol);
        Intent agreement = shadowOf(login).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), agreement.getComponent().getClassName());
        assertEquals("file:///android_asset/云上百度服务协议", agreement.getStringExtra("url"));
        assertTrue(agreement.getBooleanExtra("showTitle", false));
        links[1].onClick(protocol);
        Intent privacy = shadowOf(login).getNextStartedActivity();
        assertEquals("https://passport.example/passport/agreement?adapter=1&personal=1", privacy.getStringExtra("url"));
        assertTrue(privacy.getBooleanExtra("showTitle", false));
    }

    @Test
    public void loginNeedsTheAgreementThenSignsInAndOpensHome() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Without the agreement ticked, the login tap only shows a toast and starts no screen.
        login.findViewById(R.id.tv_login).performClick();
        idle();
        assertEquals("请同意并勾选用户协议及隐私协议!", toast());
        assertNull(shadowOf(login).getNextStartedActivity());

        login.findViewById(R.id.view_protocol).performClick();
        login.findViewById(R.id.tv_login).performClick();
        // With the agreement ticked, a progress dialog shows while the sign-in is in flight. It is
        // dismissed before home starts.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // peekNextStartedActivity leaves the intent in place, so the assertion below can still
        // take it with getNextStartedActivity.
        idleUntil(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The session token cached at sign-in resolves back to the demo account. A second value is
        // cached under its own key alongside it.
        String bduss = CacheDoubleStaticUtils.getString("Icloud-Mobile-BDUSS");
        assertEquals("demo", PassportServer.accountOf(bduss).username);
        assertNotNull(CacheDoubleStaticUtils.getString("Icoud-Mobile-Cuid"));
        // the backend's login info for the session is stored before home opens
        assertEquals("demo", ImChatUtilsKt.getLoginInfo(PrefStore.companion).getDisguiseUser());
        // the passport SDK initialised itself through the app's global callback, which greets the new session
        assertEquals("YOUR_PASSPORT_TPL", SapiAccountManager.getInstance().getSapiConfiguration().tpl);
        assertEquals("帐号已切换demo", toast());
    }

    @Test
    public void failedLoginShowsTheTip() throws Exception {
        // With passport answering as unavailable, the login fails: the failure tip shows, no
        // screen starts, and the account manager reports no login.
        PassportServer.setAvailable(false);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.view_protocol).performClick();
        login.findViewById(R.id.tv_login).performClick();
        idle();
        assertEquals(app.getString(R.string.login_failed_tip), toast());
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(SapiAccountManager.getInstance().isLogin());
    }

    @Test
    public void logoutKeepsTheEnvironmentAndEndsInTheLoginScreen() throws Exception {
        signIn();
        // A chosen environment is stored before logout so the test can show that logout clears the
        // session but keeps ENV.
        CacheDoubleStaticUtils.put("ENV", "qa");
        Activity settings = Robolectric.setupActivity(SwitchEnvActivity.class);
        AppConfig.LogoutHelper.logout();
        idle();
        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertEquals("qa", CacheDoubleStaticUtils.getString("ENV"));
        assertNull(CacheDoubleStaticUtils.getString("Icloud-Mobile-BDUSS"));
        assertTrue(settings.isFinishing());
        // The login screen is started from the application, not from an activity, hence the
        // NEW_TASK flag. The open settings screen is finished on the way.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void expiredSessionAsksOnceThenLogsOut() throws Exception {
        signIn();
        Activity home = Robolectric.setupActivity(SwitchEnvActivity.class);
        // Replacing the token with an ended one makes the next backend call come back as an
        // expired session.
        CacheDoubleStaticUtils.put("Icloud-Mobile-BDUSS", "ended");
        // Any request made through the HTTP service triggers the expiry handling. Here the login
        // call is made directly and synchronously.
        HttpManager.INSTANCE.getService(com.baidu.icloud.passport.http.LoginService.class).login().execute();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("登录信息已过期", ((TextView) dialog.findViewById(android.R.id.title)).getText().toString());
        // button1 is the dialog's positive button. Confirming logs out and starts the login screen
        // from the application.
        dialog.findViewById(android.R.id.button1).performClick();
        idle();
        assertFalse(SapiAccountManager.getInstance().isLogin());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void screensReportPagesAndTitleBackFinishes() {
        // pause() runs the pause callback, so the statistics records hold both the page start,
        // under the page's title, and the pause, under the activity's class name.
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().pause().get();
        assertTrue(StatService.getRecords().contains("pageStart:登录页"));
        assertTrue(StatService.getRecords().contains("pause:" + LoginActivity.class.getName()));
        Activity env = Robolectric.setupActivity(SwitchEnvActivity.class);
        assertEquals("切换环境", ((TextView) env.findViewById(R.id.tv_title_center)).getText().toString());
        // The shared title bar's back icon finishes the screen.
        env.findViewById(R.id.iv_title_back).performClick();
        assertTrue(env.isFinishing());
    }
}
