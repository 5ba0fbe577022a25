/*
 * Click handler that opens SortOverviewActivity, where SortSaveClickListener stores the chosen
 * section order. The Intent takes its context from the image view, but it is started through the
 * fragment's startActivity.
 */
package app.overview.callback;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.baidu.icloud.overview.activity.SortOverviewActivity;
import com.baidu.icloud.overview.fragment.OverviewTabFragment;

public final class SortClickListener implements View.OnClickListener {

    public final OverviewTabFragment fragment;
    public final ImageView imageView;

    public SortClickListener(final OverviewTabFragment fragment, final ImageView imageView) {
        this.fragment = fragment;
        this.imageView = imageView;
    }


    @Override
    public final void onClick(final View v) {
        fragment.startActivity(new Intent(imageView.getContext(), SortOverviewActivity.class));

    }
}
