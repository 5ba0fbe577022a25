/*
 * Global slot holding one string-supplying provider, null until assigned.
 */
package app.storage;

public final class ProviderHolder {
    public static Provider provider;

    public interface Provider {
        String getValue();
    }
}
