/*
 * OkHttp interceptor that checks every response body for the backend's authentication-failure
 * text. On a match, and only when no expiry dialog is up, it sets the shared flag. It then shows a
 * confirm-only popup on the top activity, whose confirm logs the user out. The response is
 * returned unchanged.
 */
package app.login.interceptor;

import android.app.Activity;
import android.view.View;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.impl.ConfirmPopupView;

import com.blankj.utilcode.util.ActivityUtils;
import app.login.AppConfig;
import app.login.LoginExpiredListener;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public final class ExpiredSessionInterceptor implements Interceptor {

   @Override
   public Response intercept(Interceptor.Chain chain) throws IOException {
      Response response = chain.proceed(chain.request());

      ResponseBody body = response.body();
      if (body != null) {
         BufferedSource source = body.source();
         // Long.MAX_VALUE buffers the whole body in memory so the text can be searched.
         source.request(Long.MAX_VALUE);
         // Read a copy so the body stays consumable downstream
         Buffer buffer = source.getBuffer().clone();
         // The body is decoded as UTF-8 whatever charset the response declares.
         Charset charset = StandardCharsets.UTF_8;
         String content = buffer.readString(charset);
         if (content.contains("[Access Check Faild]移动端请求鉴权失败") && !AppConfig.expiredDialogShown) {
            // The flag is set before showing, so later matching responses skip the dialog until
            // LoginExpiredListener clears it.
            AppConfig.expiredDialogShown = true;
            Activity activity = ActivityUtils.getTopActivity();
            ConfirmPopupView popupView = new XPopup.Builder(activity)
                    .dismissOnBackPressed(false)
                    .dismissOnTouchOutside(false)
                    .asConfirm("登录信息已过期", "您的登录信息已过期,需要重新登录!", LoginExpiredListener.INSTANCE);
            // With cancel hidden and back or outside-touch dismissal turned off, confirming is the
            // only way to close the dialog.
            popupView.getCancelTextView().setVisibility(View.GONE);
            popupView.show();
         }
      }

      return response;
   }
}
