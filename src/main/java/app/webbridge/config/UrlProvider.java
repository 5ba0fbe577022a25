/*
 * Supplies a primary URL and a fallback URL to the web bridge.
 */
package app.webbridge.config;

public interface UrlProvider {
  String getPrimaryUrl();
  String getFallbackUrl();
}
