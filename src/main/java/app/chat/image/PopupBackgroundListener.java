/*
 * Popup callback that swaps the message view's background while its menu is open. beforeShow
 * applies the pressed resource and onDismiss applies the normal one, each on the view found in the
 * holder by getViewId.
 */
package app.chat.image;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lxj.xpopup.core.BasePopupView;

public final class PopupBackgroundListener extends com.lxj.xpopup.interfaces.SimpleCallback {
    public final MessageActionConfig config;
    public final BaseViewHolder helper;

    public PopupBackgroundListener(MessageActionConfig messageActionConfig, BaseViewHolder baseViewHolder) {
        this.config = messageActionConfig;
        this.helper = baseViewHolder;
    }

    @Override
    public void onDismiss(BasePopupView basePopupView) {
        // A zero resource means no change, so hosts that use the DefaultImpls values leave the
        // view untouched.
        if (this.config.getBackgroundRes() != 0) {
            this.helper.getView(this.config.getViewId()).setBackgroundResource(this.config.getBackgroundRes());
        }
    }

    @Override
    public void beforeShow(BasePopupView basePopupView) {
        if (this.config.getPressedBackgroundRes() != 0) {
            this.helper.getView(this.config.getViewId()).setBackgroundResource(this.config.getPressedBackgroundRes());
        }
    }
}
