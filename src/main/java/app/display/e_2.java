package app.display;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kotlin's Intrinsics under the short names the decompiled Java files call them by: e and f check
 * a parameter, d an expression, m reports a lateinit property read before it was set, k joins a
 * string and a value, a compares two values.
 */
public final class e_2 {
    private e_2() {
    }

    public static void e(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void f(Object value, String name) {
        Intrinsics.checkNotNullParameter(value, name);
    }

    public static void d(Object value, String expression) {
        Intrinsics.checkNotNullExpressionValue(value, expression);
    }

    public static void m(String name) {
        Intrinsics.throwUninitializedPropertyAccessException(name);
    }

    public static String k(String text, Object value) {
        return Intrinsics.stringPlus(text, value);
    }

    public static boolean a(Object first, Object second) {
        return Intrinsics.areEqual(first, second);
    }
}
