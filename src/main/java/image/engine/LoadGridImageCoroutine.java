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
 * Scoped body for loadGridImage. It runs the same steps as the engine's direct branch, but inside
 * the owner's lifecycle scope.
 */
@e_2(c = "com.example.app.ui.CoilImageEngine$loadGridImage$1", f = "CoilImageEngine.kt", l = {}, m = "invokeSuspend")
public final class LoadGridImageCoroutine extends h implements p_2 {
    public final ImageView $imageView;
    public final CoilImageEngine this$0;
    public final String $url;
    public final Context $context;

    public LoadGridImageCoroutine(ImageView image, CoilImageEngine engine, String url, Context ctx, d<? super LoadGridImageCoroutine> dVar) {
        super(2, (d) dVar);
        $imageView = image;
        this$0 = engine;
        $url = url;
        $context = ctx;
    }

    @Override
    @NotNull
    public final d<o_2> create(@Nullable Object obj, d<?> dVar) {
        return (d<o_2>) (d) new LoadGridImageCoroutine($imageView, this$0, $url, $context, (d) dVar);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Builds a fresh instance and runs its body at once. Whatever invokeSuspend returns is
        // dropped in favour of unit.
        LoadGridImageCoroutine loadGridImageCoroutine = (LoadGridImageCoroutine) (d) create((a0)obj, (d<?>)obj2);
        o_2 unit = o_2.a;
        loadGridImageCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        q.a.l0(obj);
        ImageView imageView = $imageView;
        String url = this$0.resolveUrl($url);
        // The loader follows $context, while the request uses the view's context.
        g mImageLoader = p.a.a($context);
        Context context = imageView.getContext();
        p.t.g.a aVar = new p.t.g.a(context);
        aVar.c_3 = url;
        aVar.d(imageView);
        mImageLoader.a(aVar.a());
        return o_2.a;
    }

}
