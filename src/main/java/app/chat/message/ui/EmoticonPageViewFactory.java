/*
 * Builds the view for one emoticon keyboard page on demand. The view is a grid page whose adapter
 * reports cell binding to the given display listener, and it is created once and then reused from
 * the page entity.
 */
package app.chat.message.ui;

import android.view.View;
import android.view.ViewGroup;

public final class EmoticonPageViewFactory implements sj.keyboard.interfaces.PageViewInstantiateListener {
    public final sj.keyboard.interfaces.EmoticonDisplayListener listener;

    public EmoticonPageViewFactory(sj.keyboard.interfaces.EmoticonDisplayListener emoticonDisplayListener) {
        listener = emoticonDisplayListener;
    }

    @Override
    public final View instantiateItem(ViewGroup parent, int pos, sj.keyboard.data.PageEntity entity) {
        sj.keyboard.data.EmoticonPageEntity pageEntity = (sj.keyboard.data.EmoticonPageEntity) entity;
        // The page view is created once and cached on the page entity
        if (pageEntity.getRootView() == null) {
            sj.keyboard.widget.EmoticonPageView pageView = new sj.keyboard.widget.EmoticonPageView(parent.getContext());
            // The column count is taken from the entity's getRow() value.
            pageView.setNumColumns(pageEntity.getRow());
            pageEntity.setRootView(pageView);
            try {
                sj.keyboard.adpater.EmoticonsAdapter adapter = new sj.keyboard.adpater.EmoticonsAdapter<>(parent.getContext(), pageEntity, null);
                adapter.setOnDisPlayListener(listener);
                pageView.getEmoticonsGridView().setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pageEntity.getRootView();
    }
}
