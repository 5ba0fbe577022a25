package app.web;

/**
 * H5 页面地址
 */
public final class ApiUrls {
    /**
     * orderUrl and balanceUrl are fixed when the class loads, so a later change to baseUrl only
     * reaches UrlHost calls.
     */
    public static String baseUrl = "https://portal.example";

    public static final UrlHost host = new UrlHost();

    /* 订单列表H5地址 */
    public static final String orderUrl =  host.getMobileUrl() +"/order";

    /* 余额H5地址 */
    public static final String balanceUrl =  host.getMobileUrl() +"/balance";

    public static final class UrlHost {
        public final String getMonitorUrl() {
            return getMobileUrl() + "/monitor";
        }
        public final String getMobileUrl() {
            return baseUrl + "/mobile";
        }
    }
}
