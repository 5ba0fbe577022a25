/*
 * Coil request listener for image messages. Before loading, it sets the ImageView's layout size
 * from the message's stored dimensions, and on failure it reissues the load against the message's
 * remote URL. Cancel and success need no action. The size is written into the existing layout
 * params, so the view must already have them.
 */
package app.chat.image;

import android.widget.ImageView;

import androidx.annotation.MainThread;

import com.baidu.android.imsdk.chatmessage.messages.ImageMsg;

import java.util.Objects;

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
    @Override
    public void onStart(coil.request.ImageRequest request) {
        float maxSize = com.blankj.utilcode.util.ScreenUtils.getScreenWidth() * 2.0f / 5.0f;
        // Starts as the lower bound for the shorter side
        float width = maxSize / 2;
        float msgWidth = msg.getWidth();
        float msgHeight = msg.getHeight();
        float height;
        // Landscape or square: the long side gets maxSize and the short side the scaled value,
        // with maxSize/2 as its floor. For example, a 1080 screen gives maxSize 432, and a
        // 1000x100 image scales to 43.2, so the view is 432x216.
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
        // If both dimensions are 0, the scaled value is NaN and the height casts to 0, so this
        // fallback gives a maxSize square.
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
    @Override
    public void onError(coil.request.ImageRequest request, Throwable throwable) {
        // When the failed request already used the remote URL, nothing more is tried. The retry
        // request has no listener, so its own failure is not handled here.
        if (!Objects.equals(request.getData(), this.msg.getRemoteUrl())) {
            String remoteUrl = this.msg.getRemoteUrl();
            coil.ImageLoader loader = coil.Coil.imageLoader(imageView.getContext());
            coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(imageView.getContext());
            builder.data(remoteUrl);
            builder.target(imageView);
            loader.enqueue(builder.build());
        }
    }

    @Override
    @MainThread
    public void onCancel(coil.request.ImageRequest request) {
    }

    @Override
    @MainThread
    public void onSuccess(coil.request.ImageRequest request, coil.request.ImageResult.Metadata metadata) {
    }
}
