/*
 * Contract for the fixed settings of one deployment environment.
 */
package app.env;

public interface EnvConfig {
    int getPlatformId();
    String getIcloudUrl();
    String getFecsUrl();
    String getEnvName();
    String getConsoleUrl();
}
