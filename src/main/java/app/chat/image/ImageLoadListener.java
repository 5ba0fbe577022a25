package app.chat.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.MainThread;

import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadListener implements coil.request.ImageRequest.Listener {
    public final ImageView imageView;
    public final ImageMsgHost host;
    public final ImageMsg msg;

    public ImageLoadListener(ImageView imageView, ImageMsgHost imageMsgHost, ImageMsg imageMsg) {
        this.imageView = imageView;
        this.host = imageMsgHost;
        this.msg = imageMsg;
    }

    // Sizes the view to the image's aspect ratio, at most 2/5 of the screen width
    @Override // p.t.g.b
    public void onStart(coil.request.ImageRequest gVar) {
        Intrinsics.checkNotNullParameter(gVar, "request");
        Intrinsics.checkNotNullParameter(gVar, "request");
        ImageView imageView = this.imageView;
        ImageMsg imageMsg = this.msg;
        float maxSize = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() * 2.0f / 5.0f;
        // Starts as the lower bound for the shorter side
        float width = maxSize / 2;
        float msgWidth = imageMsg.getWidth();
        float msgHeight = imageMsg.getHeight();
        float height;
        if (msgWidth >= msgHeight) {
            float scaled = maxSize / msgWidth * msgHeight;
            if (!(scaled < width)) {
                width = scaled;
            }
            height = width;
            width = maxSize;
        } else {
            float scaled = maxSize / msgHeight * msgWidth;
            if (!(scaled < width)) {
                width = scaled;
            }
            height = maxSize;
        }
        int intWidth = (int) width;
        int intHeight;
        int[] size;
        if (intWidth != 0 && (intHeight = (int) height) != 0) {
            size = new int[]{intWidth, intHeight};
        } else {
            size = new int[2];
            size[1] = size[0] = (int) maxSize;
        }
        imageView.getLayoutParams().width = size[0];
        imageView.getLayoutParams().height = size[1];
    }

    // Retries with the remote URL when the failed request loaded another source
    @Override // p.t.g.b
    public void onError(coil.request.ImageRequest gVar, Throwable th) {
        Intrinsics.checkNotNullParameter(gVar, "request");
        Intrinsics.checkNotNullParameter(th, "throwable");
        Intrinsics.checkNotNullParameter(gVar, "request");
        Intrinsics.checkNotNullParameter(th, "throwable");
        if (!Intrinsics.areEqual(gVar.getData(), this.msg.getRemoteUrl())) {
            ImageView imageView = this.imageView;
            String remoteUrl = this.msg.getRemoteUrl();
            Context context = imageView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            coil.ImageLoader loader = coil.Coil.imageLoader(context);
            Context context2 = imageView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "context");
            coil.request.ImageRequest.Builder aVar = new coil.request.ImageRequest.Builder(context2);
            aVar.data(remoteUrl);
            aVar.target(imageView);
            loader.enqueue(aVar.build());
        }
    }

    @Override // p.t.g.b
    @MainThread
    public void onCancel(coil.request.ImageRequest gVar) {
        Intrinsics.checkNotNullParameter(gVar, "request");
    }

    @Override // p.t.g.b
    @MainThread
    public void onSuccess(coil.request.ImageRequest gVar, coil.request.ImageResult.Metadata aVar) {
        Intrinsics.checkNotNullParameter(gVar, "request");
        Intrinsics.checkNotNullParameter(aVar, "metadata");
    }
}
