package app.display;

import com.blankj.utilcode.util.GsonUtils;

import java.lang.reflect.Type;

/** JSON through the app's shared Gson. */
public final class JsonUtils {
    private JsonUtils() {
    }

    public static <T> T fromJson(String json, Type type) {
        return GsonUtils.fromJson(json, type);
    }

    public static Type getListType(Type elementType) {
        return GsonUtils.getListType(elementType);
    }
}
