/*
 * Holds the deferred body of the three-argument CoilImageEngine.loadImage. It resolves the stored
 * url and enqueues a Coil request that shows the result in the stored ImageView. The engine hands
 * launch a template built with a null completion. launch copies it through create, and the copy
 * finishes its work in one invokeSuspend call.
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

@DebugMetadata(c = "com.example.app.ui.CoilImageEngine$loadImage$1", f = "CoilImageEngine.kt", l = {}, m = "invokeSuspend")
public final class LoadImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageView imageView;
    public final CoilImageEngine engine;
    public final String url;
    public final Context context;

    // Arity 2 matches the two-argument Function2 shape, which is the scope plus the continuation.
    public LoadImageCoroutine(ImageView image, CoilImageEngine engine, String url, Context ctx, Continuation<? super LoadImageCoroutine> completion) {
        super(2, (Continuation) completion);
        imageView = image;
        this.engine = engine;
        this.url = url;
        context = ctx;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoadImageCoroutine(imageView, engine, url, context, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Creates a copy bound to the given completion and runs its body at once. The load is
        // enqueued before the Unit result comes back.
        LoadImageCoroutine loadImageCoroutine = (LoadImageCoroutine) (Continuation) create((CoroutineScope)scope, (Continuation<?>)completion);
        Unit unit = Unit.INSTANCE;
        loadImageCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        kotlin.ResultKt.throwOnFailure(result);
                // Resolution happens here rather than at launch, so the check on the raw url runs inside
        // the scope.
        String resolvedUrl = engine.resolveUrl(url);
        ImageLoader imageLoader = coil.Coil.imageLoader(context);
        Context viewContext = imageView.getContext();
        coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(viewContext);
        builder.data(resolvedUrl);
        builder.target(imageView);
        imageLoader.enqueue(builder.build());
        // Returning Unit rather than a suspension marker tells the coroutine machinery that the
        // body finished in this call.
        return Unit.INSTANCE;
    }

}
