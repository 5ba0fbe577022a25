/*
 * An OkHttp interceptor that lets the request run through the rest of the chain, then sets one
 * fixed header on the response; Builder.header replaces any value already present under that name.
 */
package app.download.header;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public final class HeaderInterceptor implements Interceptor {

  public final String name;
  public final String value;

  @Override
  public Response intercept(Interceptor.Chain chain) throws IOException {
    Response response = chain.proceed(chain.request());

    Response.Builder builder =
        response.newBuilder();

    // Puts the configured header on the response.
    builder.header(name, value);

    return builder.build();
  }

  public HeaderInterceptor(String name, String value) {
    this.name = name;
    this.value = value;
  }
}
