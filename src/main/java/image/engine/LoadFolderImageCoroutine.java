package image.engine;

import android.content.Context;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import l.a.a0;

import p.g;

import q.o_2;
import q.s.d;
import q.s.j.a.e_2;
import q.s.j.a.h;
import q.u.a.p_2;

/**
 * Lifecycle-scoped body for loadFolderImage, started by the engine only when the context is a
 * LifecycleOwner.
 */
@e_2(c = "com.example.app.ui.CoilImageEngine$loadFolderImage$1", f = "CoilImageEngine.kt", l = {}, m = "invokeSuspend")
public final class LoadFolderImageCoroutine extends h implements p_2 {
    public final ImageView $imageView;
    public final CoilImageEngine this$0;
    public final String $url;
    public final Context $context;

    public LoadFolderImageCoroutine(ImageView image, CoilImageEngine engine, String url, Context ctx, d<? super LoadFolderImageCoroutine> dVar) {
        super(2, (d) dVar);
        $imageView = image;
        this$0 = engine;
        $url = url;
        $context = ctx;
    }

    @Override
    @NotNull
    public final d<o_2> create(@Nullable Object obj, d<?> dVar) {
        // A new instance carries the same captured view, engine, url and context, so a restart
        // never shares state with an earlier run.
        return (d<o_2>) (d) new LoadFolderImageCoroutine($imageView, this$0, $url, $context, (d) dVar);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        LoadFolderImageCoroutine loadFolderImageCoroutine = (LoadFolderImageCoroutine) (d) create((a0)obj, (d<?>)obj2);
        o_2 unit = o_2.a;
        loadFolderImageCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        q.a.l0(obj);
        ImageView imageView = $imageView;
        String url = this$0.resolveUrl($url);
        g mImageLoader = p.a.a($context);
        Context context = imageView.getContext();
        p.t.g.a aVar = new p.t.g.a(context);
        aVar.c_3 = url;
        aVar.d(imageView);
        mImageLoader.a(aVar.a());
        return o_2.a;
    }

}
