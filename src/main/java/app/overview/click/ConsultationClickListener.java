package app.overview.click;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.baidu.icloud.R;
import com.baidu.icloud.consultation.activity.ConsultationListActivity;
import com.baidu.icloud.overview.view.TodoView;

import com.blankj.utilcode.util.Utils;

public final class ConsultationClickListener implements View.OnClickListener {
    public final TodoView view;

    public ConsultationClickListener(TodoView view) {
        this.view = view;
    }

    @Override
    public final void onClick(View clickedView) {
        TodoView todoView = this.view;

        Context context = todoView.getContext();
        // The title is resolved through the application from Utils.getApp, not through the view's
        // context.
        String title = Utils.getApp().getString(R.string.consultation_list);
        // Without a context, the click does nothing and no message is shown.
        if (context != null) {
            Intent intent = new Intent(context, ConsultationListActivity.class);
            intent.putExtra("title", title);
            context.startActivity(intent);
        }
    }
}
