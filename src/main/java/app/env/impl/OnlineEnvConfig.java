/*
 * Online environment settings, each getter returning a fixed literal. It reports platform id 0 and
 * name "ol", and shares its console URL with the QA settings.
 */
package app.env.impl;

import app.env.EnvConfig;

public final class OnlineEnvConfig implements EnvConfig {
    @Override
    public int getPlatformId() {
        return 0;
    }

    @Override
    public String getIcloudUrl() {
        return "https://portal.example";
    }

    @Override
    public String getFecsUrl() {
        return "https://frontend.example";
    }

    @Override
    public String getEnvName() {
        return "ol";
    }

    @Override
    public String getConsoleUrl() {
        return "http://admin.corp.example";
    }
}
