/*
 * Stand-in for XhsEmoticonsKeyboard 2.0.x (sj.keyboard), a library no registry serves: the cells
 * of one emoticon page: its emoticons, then, with DelBtnStatus.LAST, blank cells and the delete
 * key in the page's last cell. The display listener binds each emoticon cell and the delete key.
 */
package sj.keyboard.adpater;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.List;

import sj.keyboard.data.EmoticonPageEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.interfaces.EmoticonDisplayListener;

public class EmoticonsAdapter<T> extends BaseAdapter {
    private static final int CELL_HEIGHT_DP = 48;
    private static final int ICON_SIZE_DP = 32;

    protected final Context mContext;
    protected final EmoticonPageEntity mEmoticonPageEntity;
    protected final EmoticonClickListener mOnEmoticonClickListener;
    protected EmoticonDisplayListener mOnDisPlayListener;

    public EmoticonsAdapter(Context context, EmoticonPageEntity emoticonPageEntity,
                            EmoticonClickListener onEmoticonClickListener) {
        mContext = context;
        mEmoticonPageEntity = emoticonPageEntity;
        mOnEmoticonClickListener = onEmoticonClickListener;
    }

    public void setOnDisPlayListener(EmoticonDisplayListener displayListener) {
        mOnDisPlayListener = displayListener;
    }

    private List<?> emoticons() {
        return mEmoticonPageEntity.getEmoticonList();
    }

    /**
     * Only LAST adds a delete key here; the library also places one directly after the emoticons
     * for DelBtnStatus.FOLLOW.
     */
    private boolean hasDelBtn() {
        return mEmoticonPageEntity.getDelBtnStatus() == EmoticonPageEntity.DelBtnStatus.LAST;
    }

    @Override
    public int getCount() {
        if (hasDelBtn()) {
            return Math.max(emoticons().size() + 1, mEmoticonPageEntity.getLine() * mEmoticonPageEntity.getRow());
        }
        return emoticons().size();
    }

    @Override
    public Object getItem(int position) {
        return position < emoticons().size() ? emoticons().get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder(mContext);
            convertView = viewHolder.rootView;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.iv_emoticon.setImageDrawable(null);
        viewHolder.rootView.setOnClickListener(null);
        final boolean isDelBtn = hasDelBtn() && position == getCount() - 1;
        final Object emoticon = getItem(position);
        if (!isDelBtn && emoticon == null) {
            return convertView;     // blank cell before the delete key
        }
        if (mOnEmoticonClickListener != null) {
            viewHolder.rootView.setOnClickListener(
                    v -> mOnEmoticonClickListener.onEmoticonClick(emoticon, 0, isDelBtn));
        }
        if (mOnDisPlayListener != null) {
            mOnDisPlayListener.onBindView(position, parent, viewHolder, isDelBtn ? null : emoticon, isDelBtn);
        }
        return convertView;
    }

    public static class ViewHolder {
        public View rootView;
        public LinearLayout ly_root;
        public ImageView iv_emoticon;

        ViewHolder(Context context) {
            float density = context.getResources().getDisplayMetrics().density;
            ly_root = new LinearLayout(context);
            ly_root.setGravity(Gravity.CENTER);
            ly_root.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, (int) (CELL_HEIGHT_DP * density)));
            iv_emoticon = new ImageView(context);
            iv_emoticon.setScaleType(ImageView.ScaleType.FIT_CENTER);
            int iconSize = (int) (ICON_SIZE_DP * density);
            ly_root.addView(iv_emoticon, new LinearLayout.LayoutParams(iconSize, iconSize));
            rootView = ly_root;
        }
    }
}
