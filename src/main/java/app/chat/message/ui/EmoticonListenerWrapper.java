package app.chat.message.ui;

/**
 * 表情选择listener, 持有表情点击处理类.
 */
public final class EmoticonListenerWrapper implements u.a.d.a {
    /**
     * Emoticon clicks go to this handler, which edits the fragment's input box.
     */
    public final EmoticonKeyHandler handler;

    public EmoticonListenerWrapper(EmoticonKeyHandler h) {
        handler = h;
    }
}
