/*
 * Stand-in for the Baidu Passport SDK (com.baidu.sapi2), a sign-in service that can't be had:
 * the product-line settings the app initialises the SDK with.
 */
package com.baidu.sapi2;

import android.content.Context;

/**
 * Holds the product-line settings and flags set on its Builder; the Builder keeps the application
 * context of the context it is given, and build copies the current values into a new configuration
 * whose fields cannot change.
 */
public class SapiConfiguration {
    public final Context context;
    public final String tpl;
    public final String appId;
    public final String appSignKey;
    public final boolean debug;
    public final boolean supportFaceLogin;

    private SapiConfiguration(Builder builder) {
        context = builder.context;
        tpl = builder.tpl;
        appId = builder.appId;
        appSignKey = builder.appSignKey;
        debug = builder.debug;
        supportFaceLogin = builder.supportFaceLogin;
    }

    public static class Builder {
        private final Context context;
        private String tpl;
        private String appId;
        private String appSignKey;
        private boolean debug;
        private boolean supportFaceLogin;

        public Builder(Context context) {
            this.context = context.getApplicationContext();
        }

        public Builder setProductLineInfo(String tpl, String appId, String appSignKey) {
            this.tpl = tpl;
            this.appId = appId;
            this.appSignKey = appSignKey;
            return this;
        }

        public Builder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public Builder setSupportFaceLogin(boolean support) {
            this.supportFaceLogin = support;
            return this;
        }

        public SapiConfiguration build() {
            return new SapiConfiguration(this);
        }
    }
}
