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

/**
 * Scoped body for the loadImage overload that takes an OnImageCompleteCallback. It holds the image
 * view, engine, url and context, and nothing else.
 */
@DebugMetadata(c = "com.example.app.ui.CoilImageEngine$loadImage$2", f = "CoilImageEngine.kt", l = {}, m = "invokeSuspend")
public final class LoadImageWithCallbackCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ImageView $imageView;
    public final CoilImageEngine this$0;
    public final String $url;
    public final Context $context;

    public LoadImageWithCallbackCoroutine(ImageView image, CoilImageEngine engine, String url, Context ctx, Continuation<? super LoadImageWithCallbackCoroutine> dVar) {
        super(2, (Continuation) dVar);
        $imageView = image;
        this$0 = engine;
        $url = url;
        $context = ctx;
    }

    @Override
    @NotNull
    public final Continuation<Unit> create(@Nullable Object obj, Continuation<?> dVar) {
        return (Continuation<Unit>) (Continuation) new LoadImageWithCallbackCoroutine($imageView, this$0, $url, $context, (Continuation) dVar);
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        // Each invocation starts from a new instance with the same captured values. It returns
        // unit once the request has been handed to the loader.
        LoadImageWithCallbackCoroutine loadImageWithCallbackCoroutine = (LoadImageWithCallbackCoroutine) (Continuation) create((CoroutineScope)obj, (Continuation<?>)obj2);
        Unit unit = Unit.INSTANCE;
        loadImageWithCallbackCoroutine.invokeSuspend(unit);
        return unit;
    }

    @Override
    @Nullable
    public final Object invokeSuspend(@NotNull Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        ImageView imageView = $imageView;
        String url = this$0.resolveUrl($url);
        // The loader comes from $context and the request is built from the view's context, as in
        // the engine's direct branch.
        ImageLoader mImageLoader = coil.Coil.imageLoader($context);
        Context context = imageView.getContext();
        coil.request.ImageRequest.Builder aVar = new coil.request.ImageRequest.Builder(context);
        aVar.data(url);
        aVar.target(imageView);
        mImageLoader.enqueue(aVar.build());
        return Unit.INSTANCE;
    }

}
