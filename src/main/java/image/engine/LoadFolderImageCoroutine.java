/*
 * Holds the deferred body of CoilImageEngine.loadFolderImage. It keeps the view, engine, url and
 * context, and when run in the lifecycle scope it enqueues the same Coil request as the engine's
 * direct branch. The engine builds one template instance. launch makes a working copy through
 * create, and invokeSuspend does the whole load in one step without suspending.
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

@DebugMetadata(c = "com.example.app.ui.CoilImageEngine$loadFolderImage$1", f = "CoilImageEngine.kt", l = {}, m = "invokeSuspend")
public final class LoadFolderImageCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageView imageView;
    public final CoilImageEngine engine;
    public final String url;
    public final Context context;

    // Arity 2 marks a two-argument suspend lambda (scope plus continuation). The completion is
    // null for the template instance the engine creates.
    public LoadFolderImageCoroutine(ImageView image, CoilImageEngine engine, String url, Context ctx, Continuation<? super LoadFolderImageCoroutine> completion) {
        super(2, (Continuation) completion);
        imageView = image;
        this.engine = engine;
        this.url = url;
        context = ctx;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new LoadFolderImageCoroutine(imageView, engine, url, context, (Continuation) completion);
    }

    @Override
    public Object invoke(Object scope, Object completion) {
        // Builds a fresh copy and runs its body directly. Because the body never suspends, the
        // request is already queued when invoke returns Unit.
        LoadFolderImageCoroutine loadFolderImageCoroutine = (LoadFolderImageCoroutine) (Continuation) create((CoroutineScope)scope, (Continuation<?>)completion);
        Unit unit = Unit.INSTANCE;
        loadFolderImageCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object result) {
        // Rethrows if the coroutine was resumed with a failure, so no request is built in that
        // case.
        kotlin.ResultKt.throwOnFailure(result);
        String resolvedUrl = engine.resolveUrl(url);
        ImageLoader imageLoader = coil.Coil.imageLoader(context);
        Context viewContext = imageView.getContext();
        coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(viewContext);
        builder.data(resolvedUrl);
        builder.target(imageView);
        imageLoader.enqueue(builder.build());
        return Unit.INSTANCE;
    }

}
