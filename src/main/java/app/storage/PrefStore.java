/*
 * Static accessor over the app's shared memory-and-disk cache, keyed by string. Missing strings
 * read as "", and storing a null Parcelable deletes the key instead of writing it.
 */
package app.storage;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.CacheDoubleUtils;

public final class PrefStore {
    public static final Accessor companion = new Accessor();

    /** Strings and Parcelables in the app's double (memory and disk) cache. */
    public static final class Accessor {

        public final String getString(String key) {
            // Absent keys return "" rather than null.
            return CacheDoubleUtils.getInstance().getString(key, "");
        }

        public final void putString(String key, String value) {
            CacheDoubleUtils.getInstance().put(key, value);
        }

        public final <T> T getParcelable(String key, Parcelable.Creator<T> creator) {
            return CacheDoubleUtils.getInstance().getParcelable(key, creator);
        }

        public final void putParcelable(String key, Parcelable parcelable) {
            // A null value removes the entry, so a later getParcelable finds nothing.
            if (parcelable == null) {
                CacheDoubleUtils.getInstance().remove(key);
            } else {
                CacheDoubleUtils.getInstance().put(key, parcelable);
            }
        }
    }
}
