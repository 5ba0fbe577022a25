/*
 * Decides for each chat row whether to show a time header, by comparing the message's time with
 * that of the previous item in the adapter's data. Subclasses supply the time view through
 * getTimeView and call bindTime while binding; AvatarMessageProvider calls it before loading the
 * sender.
 */
package app.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.blankj.utilcode.constant.TimeConstants;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Calendar;
import java.util.List;

public abstract class TimeMessageProvider extends com.chad.library.adapter.base.provider.BaseItemProvider {

    public abstract TextView getTimeView(BaseViewHolder helper);

    public void bindTime(BaseViewHolder helper, ChatMsg item) {
        TextView timeView = getTimeView(helper);
        if (timeView != null) {
            // The first row returns here without touching the view, so it keeps the visibility its
            // layout or a recycled holder left.
            int prevPosition = helper.getAdapterPosition() - 1;
            if (prevPosition < 0) {
                return;
            }
            BaseQuickAdapter adapter = this.getAdapter();
            List data = adapter != null ? adapter.getData() : null;
            if (data != null) {
                ChatMsg prev = (ChatMsg) data.get(prevPosition);
                // Times are in seconds (the value is multiplied by 1000 below): a message at 1000
                // after one at 850 gives 150 > 120 and shows the header, while one at 900 gives
                // 100 and hides it.
                long interval = item.getMsgTime() - prev.getMsgTime();
                // Show the time only when more than two minutes passed since the previous message
                if (interval > 120L) {
                    timeView.setVisibility(View.VISIBLE);
                    long time = item.getMsgTime() * 1000L;

                    // Midnight today in the default time zone. A message at 09:30 today gets the
                    // today prefix plus 09:30, one at 23:10 yesterday gets the yesterday prefix,
                    // and older ones show a yyyy-MM-dd date.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long todayStart = calendar.getTimeInMillis();

                    String text;
                    if (time >= todayStart) {
                        text = String.format("今天%tR", time);
                    } else if (time >= todayStart - TimeConstants.DAY) {
                        text = String.format("昨天%tR", time);
                    } else {
                        text = String.format("%tF", time);
                    }

                    timeView.setText(text);
                } else {
                    timeView.setVisibility(View.GONE);
                }
            }
        }

    }


}
