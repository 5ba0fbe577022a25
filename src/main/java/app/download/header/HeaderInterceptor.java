package app.download.header;

import r.b0;
import r.k0;

/**
 * Each instance carries one fixed header name and value, which are applied to every result passing
 * through intercept.
 */
public final class HeaderInterceptor implements b0 {

  public final String name;
  public final String value;

  @Override
  public k0 intercept(b0.a chain) {
    k0 response = chain.a(chain.D());

    k0.a builder =
        new k0.a(response);

    // Puts the configured header on the response.
    builder.d(name, value);

    return builder.a();
  }

  public HeaderInterceptor(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
