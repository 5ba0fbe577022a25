package app.chat.image;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.MainThread;

import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;

import kotlin.jvm.internal.Intrinsics;

public final class ImageLoadListener implements p.t.g.b {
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
    public void a(p.t.g gVar) {
        Intrinsics.checkNotNullParameter(gVar, "request");
        Intrinsics.checkNotNullParameter(gVar, "request");
        ImageView imageView = this.imageView;
        ImageMsg imageMsg = this.msg;
        float maxSize = e.d.a.a.b.l() * 2.0f / 5.0f;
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
    public void b(p.t.g gVar, Throwable th) {
        Intrinsics.checkNotNullParameter(gVar, "request");
        Intrinsics.checkNotNullParameter(th, "throwable");
        Intrinsics.checkNotNullParameter(gVar, "request");
        Intrinsics.checkNotNullParameter(th, "throwable");
        if (!Intrinsics.areEqual(gVar.b, this.msg.getRemoteUrl())) {
            ImageView imageView = this.imageView;
            String remoteUrl = this.msg.getRemoteUrl();
            Context context = imageView.getContext();
            Intrinsics.checkNotNullExpressionValue(context, "context");
            p.g loader = p.a.a(context);
            Context context2 = imageView.getContext();
            Intrinsics.checkNotNullExpressionValue(context2, "context");
            p.t.g.a aVar = new p.t.g.a(context2);
            aVar.c_3 = remoteUrl;
            aVar.d(imageView);
            loader.a(aVar.a());
        }
    }

    @Override // p.t.g.b
    @MainThread
    public void c(p.t.g gVar) {
        Intrinsics.checkNotNullParameter(gVar, "request");
    }

    @Override // p.t.g.b
    @MainThread
    public void d(p.t.g gVar, p.t.h.a aVar) {
        Intrinsics.checkNotNullParameter(gVar, "request");
        Intrinsics.checkNotNullParameter(aVar, "metadata");
    }
}
