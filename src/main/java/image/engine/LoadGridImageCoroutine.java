/*
 * Holds the deferred body of CoilImageEngine.loadGridImage. When the lifecycle scope runs it, it
 * resolves the url through the engine, gets the Coil loader for the stored context and enqueues a
 * request aimed at the stored view. The instance the engine builds is a template with no
 * completion. Each real run works on a copy made by create.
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

@DebugMetadata(c = "com.example.app.ui.CoilImageEngine$loadGridImage$1", f = "CoilImageEngine.kt", l = {}, m = "invokeSuspend")
public final class LoadGridImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageView imageView;
    public final CoilImageEngine engine;
    public final String url;
    public final Context context;

    // The completion stays null for the template. The copies made by create carry the completion
    // supplied by the coroutine machinery.
    public LoadGridImageCoroutine(ImageView image, CoilImageEngine engine, String url, Context ctx, Continuation<? super LoadGridImageCoroutine> completion) {
        super(2, (Continuation) completion);
        imageView = image;
        this.engine = engine;
        this.url = url;
        context = ctx;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoadGridImageCoroutine(imageView, engine, url, context, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        LoadGridImageCoroutine loadGridImageCoroutine = (LoadGridImageCoroutine) (Continuation) create((CoroutineScope)scope, (Continuation<?>)completion);
        Unit unit = Unit.INSTANCE;
        loadGridImageCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        // A failed resumption result throws here, before the url is resolved.
        kotlin.ResultKt.throwOnFailure(result);
        String resolvedUrl = engine.resolveUrl(url);
        // The loader follows context, while the request uses the view's context.
        ImageLoader imageLoader = coil.Coil.imageLoader(context);
        Context viewContext = imageView.getContext();
        coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(viewContext);
        builder.data(resolvedUrl);
        builder.target(imageView);
        // Queuing is asynchronous, so the body returns Unit before the image appears. The request
        // is not tied to the coroutine's job, so cancelling the scope after this point does not
        // stop the load.
        imageLoader.enqueue(builder.build());
        return Unit.INSTANCE;
    }

}
