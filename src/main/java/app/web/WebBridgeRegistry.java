/*
 * Static registry for the web layer, reached through the companion facade: URL protocol handlers
 * keyed by scheme strings such as bmtj:, JS handlers keyed by name, a cookie provider and a URL
 * provider. open registers the bmtj: handler on its first call, using the initialized flag, and
 * then starts WebViewActivity with the URL and the title setting.
 */
package app.web;

import android.content.Context;

import app.webbridge.config.UrlProvider;
import app.web.handler.BmtjProtocolHandler;

import com.baidu.icloud.web.WebViewActivity;

import java.util.LinkedHashMap;
import java.util.Map;

public final class WebBridgeRegistry {
    public final static BridgeFacade companion = new BridgeFacade();
    private static final CookieProvider cookieProvider = new CookieProvider();
    /**
     * LinkedHashMap keeps the handlers in insertion order when iterated.
     */
    public static final Map<String,BridgeHandler> handlers=new LinkedHashMap<String,BridgeHandler>();
    public static final Map<String, JsHandler> jsHandlers = new LinkedHashMap<>();
    public static  UrlProvider urlProvider;

    public static boolean initialized=false;
    public final static class BridgeFacade{
        public static CookieProvider getCookieProvider() {
            return cookieProvider;
        }
        public void setUrlProvider(UrlProvider provider){
            urlProvider=provider;
        }
        public Map<String,JsHandler>getJsHandlers(){
            return jsHandlers;
        }
        public void open(Context context, String url, boolean showTitle){

            // 首次打开时注册 url 协议处理器
            if(!initialized) {
                handlers.put("bmtj:", new BmtjProtocolHandler());
                initialized=true;
            }
            WebViewActivity.start(context,url,showTitle);

        }

    }
}
