/*
 * Holds the deferred body of the four-argument CoilImageEngine.loadImage. When run in the
 * lifecycle scope, it resolves the url and enqueues a Coil request for the stored ImageView. The
 * engine builds a template with no completion, and launch runs a copy made by create. The whole
 * load happens in a single invokeSuspend call.
 */
package image.engine;

import android.content.Context;
import android.widget.ImageView;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import kotlinx.coroutines.CoroutineScope;

import coil.ImageLoader;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.example.app.ui.CoilImageEngine$loadImage$3", f = "CoilImageEngine.kt", l = {}, m = "invokeSuspend")
public final class LoadImageWithViewCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageView imageView;
    public final CoilImageEngine engine;
    public final String url;
    public final Context context;

    // The superclass receives arity 2, for the scope and continuation. The completion is null for
    // the template and non-null for the copies create makes.
    public LoadImageWithViewCoroutine(ImageView image, CoilImageEngine engine, String url, Context ctx, Continuation<? super LoadImageWithViewCoroutine> completion) {
        super(2, (Continuation) completion);
        imageView = image;
        this.engine = engine;
        this.url = url;
        context = ctx;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoadImageWithViewCoroutine(imageView, engine, url, context, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Runs a fresh copy's body straight away. Because that body has no suspension point,
        // invoke always returns Unit after the request is queued.
        LoadImageWithViewCoroutine loadImageWithViewCoroutine = (LoadImageWithViewCoroutine) (Continuation) create((CoroutineScope)scope, (Continuation<?>)completion);
        Unit unit = Unit.INSTANCE;
        loadImageWithViewCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        kotlin.ResultKt.throwOnFailure(result);
                // The request targets imageView, the only view this body holds.
        String resolvedUrl = engine.resolveUrl(url);
        // The loader comes from the stored context, and the request below is built from the view's
        // own context.
        ImageLoader imageLoader = coil.Coil.imageLoader(context);
        Context viewContext = imageView.getContext();
        coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(viewContext);
        builder.data(resolvedUrl);
        builder.target(imageView);
        imageLoader.enqueue(builder.build());
        return Unit.INSTANCE;
    }

}
