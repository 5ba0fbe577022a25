package app.storage;

import android.os.Parcel;
import android.os.Parcelable;

import com.blankj.utilcode.util.CacheDoubleUtils;

public final class PrefStore {
    public static final Companion companion = new Companion();
    public static final Companion Companion = companion;
    public static final Companion LocalStoreHelper = companion;

    /** The accessor under the name Kotlin gives a companion object. */
    public static final class Companion extends Accessor {
    }

    /** Strings and Parcelables in the app's double (memory and disk) cache. */
    public static class Accessor {

        public final String getString2(String key) {
            String value = CacheDoubleUtils.getInstance().getString(key, "");
            return value;
        }

        public final void putString(String key, String value) {
            CacheDoubleUtils.getInstance().put(key, value);
        }

        public final <T> T getParcelable(String key, Parcelable.Creator<T> creator) {
            Object value = CacheDoubleUtils.getInstance().getParcelable(key, creator);
            return (T) value;
        }

        public final void putParcelable(String key, Parcelable parcelable) {
            if (parcelable == null) {
                CacheDoubleUtils.getInstance().remove(key);
            } else {
                CacheDoubleUtils.getInstance().put(key, parcelable);
            }
        }
    }
}
