/*
 * Holds the deferred body of the five-argument CoilImageEngine.loadImage. It carries only the
 * view, engine, url and context, and enqueues the same Coil request as the engine's direct branch.
 * The engine's template instance has a null completion. launch works on a copy from create, and
 * invokeSuspend runs to the end without suspending.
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

@DebugMetadata(c = "com.example.app.ui.CoilImageEngine$loadImage$2", f = "CoilImageEngine.kt", l = {}, m = "invokeSuspend")
public final class LoadImageWithCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageView imageView;
    public final CoilImageEngine engine;
    public final String url;
    public final Context context;

    public LoadImageWithCallbackCoroutine(ImageView image, CoilImageEngine engine, String url, Context ctx, Continuation<? super LoadImageWithCallbackCoroutine> completion) {
        super(2, (Continuation) completion);
        imageView = image;
        this.engine = engine;
        this.url = url;
        context = ctx;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, Continuation<?> completion) {
        // Each copy shares the same final fields. Only the completion differs, and the scope
        // argument is not stored.
        return (Continuation<Unit>) (Continuation) new LoadImageWithCallbackCoroutine(imageView, engine, url, context, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        LoadImageWithCallbackCoroutine loadImageWithCallbackCoroutine = (LoadImageWithCallbackCoroutine) (Continuation) create((CoroutineScope)scope, (Continuation<?>)completion);
        Unit unit = Unit.INSTANCE;
        loadImageWithCallbackCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        // If the coroutine is resumed with a failed result, the failure is thrown here and nothing
        // is loaded.
        kotlin.ResultKt.throwOnFailure(result);
        String resolvedUrl = engine.resolveUrl(url);
        // The loader comes from context and the request is built from the view's context, as in
        // the engine's direct branch.
        ImageLoader imageLoader = coil.Coil.imageLoader(context);
        Context viewContext = imageView.getContext();
        coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(viewContext);
        builder.data(resolvedUrl);
        builder.target(imageView);
        // The request is handed to Coil's queue, and nothing here waits for it to finish. This
        // body therefore returns immediately, and no result of the load reaches this class.
        imageLoader.enqueue(builder.build());
        return Unit.INSTANCE;
    }

}
