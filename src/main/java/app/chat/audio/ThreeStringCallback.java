package app.chat.audio;

public interface ThreeStringCallback {
        /**
         * Reports a numeric code together with a message and a data string.
         */
        void onResult(int code, String msg, String data);
    }
