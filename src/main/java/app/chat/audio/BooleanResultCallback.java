package app.chat.audio;

public interface BooleanResultCallback {
        /**
         * Reports success as ok, with err carrying a message string.
         */
        void onResult(boolean ok, String err);
    }
