/*
 * QA environment settings, each getter returning a fixed literal. Only the portal, frontend and
 * name values differ from the online ones; the platform id and console URL match.
 */
package app.env.impl;

import app.env.EnvConfig;

public final class QaEnvConfig implements EnvConfig {
    @Override
    public int getPlatformId() {
        return 0;
    }

    @Override
    public String getIcloudUrl() {
        return "http://admin.staging.example";
    }

    @Override
    public String getFecsUrl() {
        return "http://staging.example";
    }

    @Override
    public String getEnvName() {
        return "qa";
    }

    @Override
    public String getConsoleUrl() {
        return "http://admin.corp.example";
    }
}
