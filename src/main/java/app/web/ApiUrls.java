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

    public static final ApiUrls INSTANCE = new ApiUrls();

    public static final Companion companion = new Companion();
    public static final Companion Companion = companion;

    /** The plain H5 host, as the contact pages name it. */
    public static final class Companion {
        public String getBaseUrl() {
            return baseUrl;
        }
    }

    /** The alarm monitoring page; callers append "?project=..." and "&level=...". */
    public String getAlarmUrl() {
        return host.getMonitorUrl();
    }

    public String getHost() {
        return baseUrl;
    }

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

        /** The mobile pages (financial, order, approval, ticket), as Mine's mobileUrl() opens them. */
        public final String getBaseUrl() {
            return getMobileUrl();
        }

        public final String mobileUrl() {
            return getMobileUrl();
        }

        public final String baseUrl() {
            return baseUrl;
        }

        /** The page of pending alarms. */
        public final String getPageUrl() {
            return getMonitorUrl();
        }
    }
}
