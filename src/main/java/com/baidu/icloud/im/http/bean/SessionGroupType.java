/*
 * Holds two string codes compared as text, MARKTOP as "0" and CONSULTATION as "1"; the empty
 * Companion only mirrors them as a static instance.
 */
package com.baidu.icloud.im.http.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class SessionGroupType {

    public static final Companion Companion = new Companion(null);

    public static final String MARKTOP = "0";

    public static final String CONSULTATION = "1";

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
