/*
 * Holds AES key, IV and cipher transformation string as static constants, all built once when the
 * class loads. Key and IV are the UTF-8 bytes of string literals.
 */
package app.permission;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CryptoConfig {
    public static final Companion companion = new Companion();
    /**
     * Public mutable arrays: any caller that writes into them changes the value every other user
     * reads.
     */
    public static final byte[] aesKey;
    public static final byte[] aesIv;
    public static final String cipherTransformation;

    static {
        Charset charset = StandardCharsets.UTF_8;
        aesKey = "REPLACE_WITH_KEY".getBytes(charset);
        aesIv = "REPLACE_WITH_IV_".getBytes(charset);
        cipherTransformation = "AES/CTR/PKCS5Padding";
    }

    /**
     * Empty holder; it carries no members.
     */
    public static final class Companion {
    }
}
