package app.chat.message.ui;

import android.text.Editable;
import android.view.KeyEvent;

import com.baidu.icloud.im.fragment.BaseMessageFragment;

/**
 * 表情点击处理类.
 */
public final class EmoticonKeyHandler {

    public final BaseMessageFragment fragment;

    public EmoticonKeyHandler(BaseMessageFragment baseMessageFragment) {
        fragment = baseMessageFragment;
    }

    /**
     * The int argument is not used.
     */
    public final void handleEmoticonClick(Object data, int actionType, boolean selected) {
        // When selected is true, data is ignored and the key event deletes text.
        if (selected) {
            // Acts like a press of the delete key in the input box
            fragment.chatKeyBoardView.getEtChat().onKeyDown(KeyEvent.KEYCODE_DEL, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            if (data == null) {
                return;
            }
            // data must be an EmojiBean; its emoji text is inserted at the cursor.
            String emoticonStr = ((com.sj.emoji.EmojiBean) data).emoji;

            int selectionStart = fragment.chatKeyBoardView.getEtChat().getSelectionStart();
            Editable editableText = fragment.chatKeyBoardView.getEtChat().getText();
            editableText.insert(selectionStart, emoticonStr);
        }
    }
}
