package app.chat.message.ui;

import android.view.View;
import android.view.ViewGroup;

public final class EmoticonPageViewFactory implements u.a.d.c {
    public final u.a.d.a listener;

    public EmoticonPageViewFactory(u.a.d.a emoticonDisplayListener) {
        listener = emoticonDisplayListener;
    }

    @Override
    public final View a(ViewGroup parent, int pos, u.a.c.c entity) {
        u.a.c.a pageEntity = (u.a.c.a) entity;
        // The page view is created once and cached on the page entity
        if (pageEntity.a == null) {
            u.a.f.b pageView = new u.a.f.b(parent.getContext());
            pageView.setNumColumns(pageEntity.e);
            pageEntity.a = pageView;
            try {
                u.a.b.a adapter = new u.a.b.a<>(parent.getContext(), pageEntity, null);
                // Clicks in the grid go to the listener given at construction.
                adapter.j = listener;
                pageView.getEmoticonsGridView().setAdapter(adapter);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return pageEntity.a;
    }
}
