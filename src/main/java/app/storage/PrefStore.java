package app.storage;

import android.os.Parcel;
import android.os.Parcelable;

import app.display.c0;
import app.display.d;
import app.display.g;
import app.display.h;

import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public final class PrefStore {
    public static final Accessor companion = new Accessor();

    public static final class Accessor {

        public final String getString2(String key) {
            g cacheStore = e.d.a.a.b.i();
            String value = (String) cacheStore.a.a(key);
            if (value == null) {
                d diskCache = cacheStore.b;
                value = null;
                byte[] bytes = diskCache.b("st_" + key);
                if (bytes != null) {
                    try {
                        value = new String(bytes, !c0.e("") && Charset.isSupported("") ? "" : "UTF-8");
                    } catch (UnsupportedEncodingException ex) {
                        ex.printStackTrace();
                        value = new String(bytes);
                    }
                }

                if (value != null) {
                    h memoryCache = cacheStore.a;
                    memoryCache.b(key, value, -1);
                } else {
                    value = "";
                }
            }

            return value;
        }

        public final void putString(String key, String value) {
            g cacheStore = e.d.a.a.b.i();
            cacheStore.a.b(key, value, -1);
            d diskCache = cacheStore.b;
            String diskKey = "st_" + key;
            String charsetName = "";
            byte[] bytes;
            try {
                bytes = value.getBytes(c0.e("") || !Charset.isSupported("") ? "UTF-8" : charsetName);
            } catch (UnsupportedEncodingException ex) {
                ex.printStackTrace();
                bytes = value.getBytes();
            }

            diskCache.c(diskKey, bytes, -1);
        }

        public final <T> T getParcelable(String key, Parcelable.Creator<T> creator) {
            g cacheStore = e.d.a.a.b.i();
            Object value = cacheStore.a.a(key);
            if (value == null) {
                d diskCache = cacheStore.b;
                byte[] bytes = diskCache.b("pa_" + key);
                if (bytes == null) {
                    value = null;
                } else {
                    Parcel parcel = Parcel.obtain();
                    parcel.unmarshall(bytes, 0, bytes.length);
                    parcel.setDataPosition(0);
                    value = creator.createFromParcel(parcel);
                    parcel.recycle();
                }

                if (value != null) {
                    h memoryCache = cacheStore.a;
                    memoryCache.b(key, value, -1);
                } else {
                    value = null;
                }
            }

            return (T) value;
        }

        public final void putParcelable(String key, Parcelable parcelable) {
            if (parcelable == null) {
                g cacheStore = e.d.a.a.b.i();
                h memoryCache = cacheStore.a;
                memoryCache.b.remove(key);
                d diskCache = cacheStore.b;
                d.b diskManager = diskCache.a();
                // Removes every typed entry for the key, stopping at the first that fails
                if (diskManager != null && e.b.a.a.a.B("by_", key, diskManager) && e.b.a.a.a.B("st_", key, diskManager)
                        && e.b.a.a.a.B("jo_", key, diskManager) && e.b.a.a.a.B("ja_", key, diskManager)
                        && e.b.a.a.a.B("bi_", key, diskManager) && e.b.a.a.a.B("dr_", key, diskManager)
                        && e.b.a.a.a.B("pa_", key, diskManager)) {
                    d.b.b(diskManager, "se_" + key);
                }

            } else {
                g cacheStore = e.d.a.a.b.i();
                cacheStore.a.b(key, parcelable, -1);
                d diskCache = cacheStore.b;
                String diskKey = "pa_" + key;
                Parcel parcel = Parcel.obtain();
                parcelable.writeToParcel(parcel, 0);
                byte[] bytes = parcel.marshall();
                parcel.recycle();
                diskCache.c(diskKey, bytes, -1);
            }
        }
    }
}
