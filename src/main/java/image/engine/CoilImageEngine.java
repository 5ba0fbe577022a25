package image.engine;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleKt;
import androidx.lifecycle.LifecycleOwner;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.listener.OnImageCompleteCallback;
import com.luck.picture.lib.widget.longimage.SubsamplingScaleImageView;

import coil.ImageLoader;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;

/**
 * ImageEngine that loads through Coil; when the context is a LifecycleOwner the load
 * is started in its lifecycle coroutine scope.
 */
public final class CoilImageEngine implements ImageEngine {

    /**
     * Sets no GIF-specific option: the request carries only the data and the target, exactly as in
     * the other load methods.
     */
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // The lifecycle scope is cancelled when the lifecycle is destroyed. If it is already
        // cancelled when launch runs, the body never starts and nothing is enqueued. Contexts that
        // are not LifecycleOwners, such as an application context, take the direct branch.
        if (context instanceof LifecycleOwner) {
            LifecycleCoroutineScope lifecycleScope = LifecycleKt.getCoroutineScope(((LifecycleOwner) context).getLifecycle());
            // The instance is built with a null completion and serves as a template: launch makes
            // the running copy through its create method.
            launch(lifecycleScope,
                    new LoadGifImageCoroutine(imageView, this, url, context, null));
        } else {
            String resolvedUrl = resolveUrl(url);
            ImageLoader imageLoader = coil.Coil.imageLoader(context);
            Context viewContext = imageView.getContext();
            coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(viewContext);
            builder.data(resolvedUrl);
            builder.target(imageView);
            // enqueue returns at once and the load finishes later. The returned Disposable is not
            // kept, so this method holds nothing that could cancel the load.
            imageLoader.enqueue(builder.build());
        }
    }

    /**
     * Same two paths as loadAsGifImage, with LoadFolderImageCoroutine as the deferred body.
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (context instanceof LifecycleOwner) {
            LifecycleCoroutineScope lifecycleScope = LifecycleKt.getCoroutineScope(((LifecycleOwner) context).getLifecycle());
            launch(lifecycleScope,
                    new LoadFolderImageCoroutine(imageView, this, url, context, null));
        } else {
            String resolvedUrl = resolveUrl(url);
            ImageLoader imageLoader = coil.Coil.imageLoader(context);
            Context viewContext = imageView.getContext();
            coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(viewContext);
            builder.data(resolvedUrl);
            builder.target(imageView);
            imageLoader.enqueue(builder.build());
        }
    }

    /**
     * Same two paths, deferring to LoadGridImageCoroutine when the context has a lifecycle.
     */
    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (context instanceof LifecycleOwner) {
            LifecycleCoroutineScope lifecycleScope = LifecycleKt.getCoroutineScope(((LifecycleOwner) context).getLifecycle());
            launch(lifecycleScope,
                    new LoadGridImageCoroutine(imageView, this, url, context, null));
        } else {
            String resolvedUrl = resolveUrl(url);
            ImageLoader imageLoader = coil.Coil.imageLoader(context);
            Context viewContext = imageView.getContext();
            coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(viewContext);
            builder.data(resolvedUrl);
            builder.target(imageView);
            imageLoader.enqueue(builder.build());
        }
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (context instanceof LifecycleOwner) {
            LifecycleCoroutineScope lifecycleScope = LifecycleKt.getCoroutineScope(((LifecycleOwner) context).getLifecycle());
            launch(lifecycleScope,
                    new LoadImageCoroutine(imageView, this, url, context, null));
        } else {
            String resolvedUrl = resolveUrl(url);
            ImageLoader imageLoader = coil.Coil.imageLoader(context);
            Context viewContext = imageView.getContext();
            coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(viewContext);
            builder.data(resolvedUrl);
            builder.target(imageView);
            imageLoader.enqueue(builder.build());
        }
    }

    /**
     * Overload that also takes a SubsamplingScaleImageView. On both paths the request targets
     * imageView, and the deferred body is LoadImageWithViewCoroutine.
     */
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView view) {
        if (context instanceof LifecycleOwner) {
            LifecycleCoroutineScope lifecycleScope = LifecycleKt.getCoroutineScope(((LifecycleOwner) context).getLifecycle());
            launch(lifecycleScope,
                    new LoadImageWithViewCoroutine(imageView, this, url, context, null));
        } else {
            String resolvedUrl = resolveUrl(url);
            ImageLoader imageLoader = coil.Coil.imageLoader(context);
            Context viewContext = imageView.getContext();
            coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(viewContext);
            builder.data(resolvedUrl);
            builder.target(imageView);
            imageLoader.enqueue(builder.build());
        }
    }

    /**
     * Overload that also takes a callback. Both paths build the same request as the other load
     * methods, and the deferred one runs through LoadImageWithCallbackCoroutine.
     */
    @Override
    public void loadImage(
            @NonNull Context context,
            @NonNull String url,
            @NonNull ImageView imageView,
            SubsamplingScaleImageView view,
            OnImageCompleteCallback callback)
    {
        if (context instanceof LifecycleOwner) {
            LifecycleCoroutineScope lifecycleScope = LifecycleKt.getCoroutineScope(((LifecycleOwner) context).getLifecycle());
            launch(lifecycleScope,
                    new LoadImageWithCallbackCoroutine(imageView, this, url, context, null));
        } else {
            String resolvedUrl = resolveUrl(url);
            ImageLoader imageLoader = coil.Coil.imageLoader(context);
            Context viewContext = imageView.getContext();
            coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(viewContext);
            builder.data(resolvedUrl);
            builder.target(imageView);
            imageLoader.enqueue(builder.build());
        }
    }

    /** Starts the block in the scope with the default context and start. */
    private static void launch(CoroutineScope scope, Function2<Object, Object, Object> block) {
        // DEFAULT start schedules the block right away. The empty context adds nothing, so the
        // scope's own job and dispatcher decide when and where the block runs and when it is
        // cancelled.
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public final String resolveUrl(String url)
    {
        String resolved = url;
        if (url.startsWith("/")) {
            resolved = "file://" + url;
        }
        return resolved;
    }

}
