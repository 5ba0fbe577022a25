/*
 * Binds each cell of the emoji keyboard grid. The delete cell gets the delete icon and a listener
 * that sends a delete key, while other cells show their emoji's icon and insert its text through
 * the shared handler.
 */
package app.chat.message.ui;

import android.view.ViewGroup;

import com.baidu.icloud.R;
import com.sj.emoji.EmojiBean;

import sj.keyboard.adpater.EmoticonsAdapter;

/**
 * 表情选择listener, 持有表情点击处理类.
 */
public final class EmoticonListenerWrapper implements sj.keyboard.interfaces.EmoticonDisplayListener<Object> {
    public final EmoticonKeyHandler handler;

    public EmoticonListenerWrapper(EmoticonKeyHandler handler) {
        this.handler = handler;
    }

    /** Shows the cell's emoji (or the delete key) and hands its clicks to the handler. */
    @Override
    public void onBindView(int position, ViewGroup parent, EmoticonsAdapter.ViewHolder viewHolder, Object bean, boolean isDelBtn) {
        if (isDelBtn) {
            viewHolder.iv_emoticon.setImageResource(R.drawable.icon_emoji_delete);
            viewHolder.rootView.setOnClickListener(new EmoticonClickListener(handler, null, true));
        } else if (bean != null) {
            viewHolder.iv_emoticon.setImageResource(((EmojiBean) bean).icon);
            viewHolder.rootView.setOnClickListener(new EmoticonItemClickListener(handler, bean, false));
        }
    }

}
