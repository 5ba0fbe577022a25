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

import p.g;

import q.z.f;

/**
 * ImageEngine that loads through Coil; when the context is a LifecycleOwner the load
 * is started in its lifecycle coroutine scope.
 */
public final class CoilImageEngine implements ImageEngine {

    /**
     * Every overload below follows one pattern. When possible it launches the load in the owner's
     * lifecycle scope; otherwise it builds and submits the Coil request straight away.
     */
    @Override
    public void loadAsGifImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        // Only a context that is also a LifecycleOwner, such as an activity, takes the scoped
        // path. An application or service context falls through to the direct load.
        if (context instanceof LifecycleOwner) {
            // This scope is cancelled when the owner's lifecycle is destroyed.
            LifecycleCoroutineScope lifecycleScope = LifecycleKt.getCoroutineScope(((LifecycleOwner) context).getLifecycle());
            q.a.H(lifecycleScope, null, null,
                    new LoadGifImageCoroutine(imageView, this, url, context, null), 3, null);
        } else {
            String url1 = resolveUrl(url);
            // The loader comes from the passed context, but the request below is built from the
            // image view's own context. Callers may pass different contexts for the two.
            g mImageLoader = p.a.a(context);
            Context context1 = imageView.getContext();
            p.t.g.a aVar = new p.t.g.a(context1);
            aVar.c_3 = url1;
            aVar.d(imageView);
            mImageLoader.a(aVar.a());
        }
    }

    /**
     * Folder thumbnails use the same request as every other load here.
     */
    @Override
    public void loadFolderImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (context instanceof LifecycleOwner) {
            LifecycleCoroutineScope lifecycleScope = LifecycleKt.getCoroutineScope(((LifecycleOwner) context).getLifecycle());
            q.a.H(lifecycleScope, null, null,
                    new LoadFolderImageCoroutine(imageView, this, url, context, null), 3, null);
        } else {
            String url1 = resolveUrl(url);
            g mImageLoader = p.a.a(context);
            Context context1 = imageView.getContext();
            p.t.g.a aVar = new p.t.g.a(context1);
            aVar.c_3 = url1;
            aVar.d(imageView);
            mImageLoader.a(aVar.a());
        }
    }

    @Override
    public void loadGridImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (context instanceof LifecycleOwner) {
            LifecycleCoroutineScope lifecycleScope = LifecycleKt.getCoroutineScope(((LifecycleOwner) context).getLifecycle());
            q.a.H(lifecycleScope, null, null,
                    new LoadGridImageCoroutine(imageView, this, url, context, null), 3, null);
        } else {
            String url1 = resolveUrl(url);
            g mImageLoader = p.a.a(context);
            Context context1 = imageView.getContext();
            p.t.g.a aVar = new p.t.g.a(context1);
            aVar.c_3 = url1;
            aVar.d(imageView);
            mImageLoader.a(aVar.a());
        }
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView) {
        if (context instanceof LifecycleOwner) {
            LifecycleCoroutineScope lifecycleScope = LifecycleKt.getCoroutineScope(((LifecycleOwner) context).getLifecycle());
            q.a.H(lifecycleScope, null, null,
                    new LoadImageCoroutine(imageView, this, url, context, null), 3, null);
        } else {
            String url1 = resolveUrl(url);
            g mImageLoader = p.a.a(context);
            Context context1 = imageView.getContext();
            p.t.g.a aVar = new p.t.g.a(context1);
            aVar.c_3 = url1;
            aVar.d(imageView);
            mImageLoader.a(aVar.a());
        }
    }

    @Override
    public void loadImage(@NonNull Context context, @NonNull String url, @NonNull ImageView imageView, SubsamplingScaleImageView view) {
        if (context instanceof LifecycleOwner) {
            LifecycleCoroutineScope lifecycleScope = LifecycleKt.getCoroutineScope(((LifecycleOwner) context).getLifecycle());
            q.a.H(lifecycleScope, null, null,
                    new LoadImageWithViewCoroutine(imageView, this, url, context, null), 3, null);
        } else {
            String url1 = resolveUrl(url);
            g mImageLoader = p.a.a(context);
            Context context1 = imageView.getContext();
            p.t.g.a aVar = new p.t.g.a(context1);
            aVar.c_3 = url1;
            aVar.d(imageView);
            mImageLoader.a(aVar.a());
        }
    }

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
            q.a.H(lifecycleScope, null, null,
                    new LoadImageWithCallbackCoroutine(imageView, this, url, context, null), 3, null);
        } else {
            String url1 = resolveUrl(url);
            g mImageLoader = p.a.a(context);
            Context context1 = imageView.getContext();
            p.t.g.a aVar = new p.t.g.a(context1);
            aVar.c_3 = url1;
            aVar.d(imageView);
            mImageLoader.a(aVar.a());
        }
    }

    public final String resolveUrl(String url)
    {
        String s = url;
        if (f.z(url, "/", false, 2)) {
            s = "file://" + url;
        }
        return s;
    }

}
