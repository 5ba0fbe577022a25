/*
 * Reads the cache on every call, so a value stored by a later login is returned without needing a
 * new instance.
 */
package app.web;

import com.blankj.utilcode.util.CacheDoubleStaticUtils;

/** The login cipher sent with API requests (Cookie-Cipher). */
public final class CookieProvider {

    /** The passport BDUSS cached at login under "Icloud-Mobile-BDUSS"; "" before any login. */
    public String getCipher() {
        return CacheDoubleStaticUtils.getString("Icloud-Mobile-BDUSS", "");
    }
}
