package app.web;

import android.content.Context;

import app.common.lib.web.UrlInterceptor;
import app.webbridge.config.UrlProvider;
import app.web.handler.BmtjProtocolHandler;

import com.baidu.icloud.web.WebViewActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WebBridgeRegistry {
    public final static Companion companion = new Companion();
    public final static Companion Companion = companion;
    private static final CookieProvider cookieProvider = new CookieProvider();
    /**
     * LinkedHashMap keeps handlers in registration order.
     */
    public static final Map<String,BridgeHandler> handlers=new LinkedHashMap<String,BridgeHandler>();
    /** The handlers as WebViewActivity consults them: the same map. */
    public static final Map<String, ? extends UrlInterceptor> urlInterceptors = handlers;
    public static final Map<String, JsHandler> jsHandlers = new LinkedHashMap<>();
    public static  UrlProvider urlProvider;

    public static boolean initialized=false;
    /** The facade's open, for callers that call it on the class. */
    public static void open(Context context, String url, boolean noEnter) {
        companion.open(context, url, noEnter);
    }

    /** The facade under the name Kotlin gives a companion object. */
    public final static class Companion extends BridgeFacade {
    }

    public static class BridgeFacade{
        public static CookieProvider getCookieProvider() {
            return cookieProvider;
        }
        public void setUrlProvider(UrlProvider provider){
            urlProvider=provider;
        }
        public Map<String,JsHandler>getJsHandlers(){
            return jsHandlers;
        }
        public void openUrl(Context context, String url, boolean noEnter) {
            open(context, url, noEnter);
        }

        public void open(Context context, String url, boolean noEnter){

            // 首次打开时注册 url 协议处理器
            if(!initialized) {
                handlers.put("bmtj:", new BmtjProtocolHandler());
                initialized=true;
            }
            WebViewActivity.start(context,url,noEnter);

        }

    }
}
