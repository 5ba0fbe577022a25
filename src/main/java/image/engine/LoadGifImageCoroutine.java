/*
 * Holds the deferred body of CoilImageEngine.loadAsGifImage. Once started in the lifecycle scope,
 * it resolves the url and enqueues a Coil request that targets the stored ImageView. launch makes
 * a working copy from the engine's template instance through create. Its body completes in a
 * single invokeSuspend call with no suspension point.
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

@DebugMetadata(c = "com.example.app.ui.CoilImageEngine$loadAsGifImage$1", f = "CoilImageEngine.kt", l = {}, m = "invokeSuspend")
public final class LoadGifImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // These four values are final and are passed unchanged into every copy create makes, so all
    // copies load the same url into the same view.
    public final ImageView imageView;
    public final CoilImageEngine engine;
    public final String url;
    public final Context context;

    public LoadGifImageCoroutine(ImageView image, CoilImageEngine engine, String url, Context ctx, Continuation<? super LoadGifImageCoroutine> completion) {
        super(2, (Continuation) completion);
        imageView = image;
        this.engine = engine;
        this.url = url;
        context = ctx;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, Continuation<?> completion) {
        // Only the completion changes between copies. The scope receiver is not kept because the
        // body never reads it.
        return (Continuation<Unit>) (Continuation) new LoadGifImageCoroutine(imageView, engine, url, context, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        LoadGifImageCoroutine loadGifImageCoroutine = (LoadGifImageCoroutine) (Continuation) create((CoroutineScope)scope, (Continuation<?>)completion);
        Unit unit = Unit.INSTANCE;
        loadGifImageCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        String resolvedUrl = engine.resolveUrl(url);
        ImageLoader imageLoader = coil.Coil.imageLoader(context);
        // The request context comes from the view, the loader from context.
        Context viewContext = imageView.getContext();
        coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(viewContext);
        builder.data(resolvedUrl);
        builder.target(imageView);
        imageLoader.enqueue(builder.build());
        return Unit.INSTANCE;
    }

}
