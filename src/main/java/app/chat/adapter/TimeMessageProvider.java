package app.chat.adapter;

import android.widget.TextView;

import com.baidu.android.imsdk.chatmessage.messages.ChatMsg;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import app.permission.DateUtils;

/**
 * Base provider that shows a timestamp above a message when enough time has passed since the
 * previous message.
 */
public abstract class TimeMessageProvider extends com.chad.library.adapter.base.provider.BaseItemProvider {

    public abstract TextView getTimeView(BaseViewHolder helper);

    public void bindTime(BaseViewHolder helper, ChatMsg item) {
        TextView timeView = getTimeView(helper);
        if (timeView != null) {
            int i = helper.getAdapterPosition() - 1;
            // The first row has no predecessor, so its time view is left unchanged.
            if (i < 0) {
                return;
            }
            BaseQuickAdapter adapter = this.getAdapter();
            List data = adapter != null ? adapter.getData() : null;
            if (data != null) {
                ChatMsg prev = (ChatMsg) data.get(i);
                // Message times are in seconds, so the 120 threshold below is two minutes.
                long interval = item.getMsgTime() - prev.getMsgTime();
                // Show the time only when more than two minutes passed since the previous message
                if (interval > 120L) {
                    timeView.setVisibility(0);
                    DateUtils dateUtils = DateUtils.instance;
                    // Seconds to milliseconds, e.g. 90 becomes 90000.
                    long time = item.getMsgTime() * (long) 1000;

                    // Midnight today in the default time zone; times from then on get the today
                    // prefix.
                    Calendar calendar = Calendar.getInstance();
                    calendar.set(Calendar.HOUR_OF_DAY, 0);
                    calendar.set(Calendar.SECOND, 0);
                    calendar.set(Calendar.MINUTE, 0);
                    calendar.set(Calendar.MILLISECOND, 0);
                    long todayStart = calendar.getTimeInMillis();

                    String text;
                    if (time >= todayStart) {
                        String todayFormat = "今天%tR";
                        Object[] todayArgs = new Object[]{time};
                        text = String.format(todayFormat, Arrays.copyOf(todayArgs, todayArgs.length));
                    } else if (time >= todayStart - 86400000L) {
                        String yesterdayFormat = "昨天%tR";
                        Object[] yesterdayArgs = new Object[]{time};
                        text = String.format(yesterdayFormat, Arrays.copyOf(yesterdayArgs, yesterdayArgs.length));
                    } else {
                        // %tF gives year-month-day; %tR above gives 24-hour hours:minutes.
                        String dateFormat = "%tF";
                        Object[] dateArgs = new Object[]{time};
                        text = String.format(dateFormat, Arrays.copyOf(dateArgs, dateArgs.length));
                    }

                    timeView.setText(text);
                } else {
                    timeView.setVisibility(8);
                }
            }
        }

    }


}
