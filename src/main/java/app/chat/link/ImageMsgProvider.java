/*
 * Renders a link message with a banner image and optional subtitle and detail lines, all read from
 * the content object of the message's extension JSON. Empty text fields hide their views, and the
 * image is sized from the screen width. Coil then loads the url into it asynchronously, with
 * loading and failure drawables.
 */
package app.chat.link;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.baidu.icloud.R;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.json.JSONException;
import org.json.JSONObject;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ScreenUtils;
import coil.ImageLoader;

public final class ImageMsgProvider extends LinkMessageHolder {
    @Override
    public int getItemViewType() {
        return 41;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_msg_custom_image;
    }

    @Override
    public void convert(BaseViewHolder helper, Object obj) {
        ChatMsg item = (ChatMsg) obj;
        super.bindTime(helper, item);

        try {
            String json = item.getmExtJson();
            JSONObject contentJson = (new JSONObject(json)).optJSONObject("content");
            // Without a content object nothing is bound, so the row's views keep their previous
            // state.
            if (contentJson != null) {
                String title = contentJson.optString("subTitle");
                String titleDetail = contentJson.optString("subContent");
                TextView titleView = helper.getView(R.id.tv_item_msg_sub_title);
                // Each text line is shown only when it is non-empty and set to GONE otherwise, so
                // a missing subTitle takes no space.
                if (!TextUtils.isEmpty(title)) {
                    titleView.setText(title);
                    titleView.setVisibility(View.VISIBLE);
                } else {
                    titleView.setVisibility(View.GONE);
                }

                TextView titleDetailView = helper.getView(R.id.tv_item_msg_sub_title_detail);
                if (!TextUtils.isEmpty(titleDetail)) {
                    titleDetailView.setText(titleDetail);
                    titleDetailView.setVisibility(View.VISIBLE);
                } else {
                    titleDetailView.setVisibility(View.GONE);
                }

                ImageView imageView = helper.getView(R.id.iv_item_msg_img);
                // 图片宽度为屏幕宽度减去 24dp，高度为宽度的一半
                int imageWidth = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(24.0F);
                // Example: a 1080 px wide screen at density 3 turns 24dp into 72 px, giving an
                // image 1008 px wide and 504 px high.
                imageView.getLayoutParams().width = imageWidth;
                imageView.getLayoutParams().height = imageView.getLayoutParams().width / 2;
                ImageLoader imageLoader = coil.Coil.imageLoader(imageView.getContext());
                String imgUrl = contentJson.optString("url");
                coil.request.ImageRequest.Builder builder = new coil.request.ImageRequest.Builder(imageView.getContext());
                builder.data(imgUrl);
                builder.target(imageView);
                builder.placeholder(R.drawable.image_loading_default);
                builder.error(R.drawable.image_loading_failed);
                // enqueue returns at once. The placeholder shows until the image arrives, and the
                // error drawable replaces it if loading fails.
                imageLoader.enqueue(builder.build());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
