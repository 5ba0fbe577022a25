/*
 * Shared contract for chat message hosts. It names the bubble view, its normal and pressed
 * background resources, extra ids and the long-click handler, and PopupBackgroundListener reads
 * the backgrounds around the popup. DefaultImpls supplies static bodies that hosts call
 * explicitly.
 */
package app.chat.image;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public interface MessageActionConfig {
    int getBackgroundRes();

    List<Integer> getIds();

    int getPressedBackgroundRes();

    int getViewId();

    boolean handleLongClick(BaseViewHolder baseViewHolder, ChatMsg chatMsg);

    /** The interface's default bodies, reached as TextMsgHost / ImageMsgHost / AudioMessageHost.DefaultImpls. */
    final class DefaultImpls {
        /** Opens the message's menu popup over its view. */
        public static boolean handleLongClick(MessageActionConfig config, BaseViewHolder helper, ChatMsg msg) {
            return app.im.chat.ImChatUtilsKt.showAttachPopup(config, helper, msg);
        }

        /** 0: the view keeps its background while the menu is open. */
        public static int getBackgroundRes(MessageActionConfig config) {
            return 0;
        }

        /**
         * A 0 here also skips the pressed tint, because PopupBackgroundListener ignores a zero
         * resource.
         */
        public static int getPressedBackgroundRes(MessageActionConfig config) {
            return 0;
        }
    }
}
