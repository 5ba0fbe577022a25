/*
 * Stand-in for XhsEmoticonsKeyboard 2.0.x (sj.keyboard), a library no registry serves: the pages
 * of every emoticon set added, in order, for the emoticon panel's ViewPager. Each page's view comes
 * from its set's PageViewInstantiateListener.
 */
package sj.keyboard.adpater;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

import sj.keyboard.data.EmoticonPageSetEntity;
import sj.keyboard.data.PageEntity;

public class PageSetAdapter extends PagerAdapter {
    private final ArrayList<EmoticonPageSetEntity<?>> mPageSetEntityList = new ArrayList<>();

    public void add(EmoticonPageSetEntity<?> pageSetEntity) {
        if (pageSetEntity == null) {
            return;
        }
        mPageSetEntityList.add(pageSetEntity);
        notifyDataSetChanged();
    }

    private PageEntity getPageEntity(int position) {
        for (EmoticonPageSetEntity<?> set : mPageSetEntityList) {
            if (position < set.getPageEntityList().size()) {
                return set.getPageEntityList().get(position);
            }
            position -= set.getPageEntityList().size();
        }
        return null;
    }

    @Override
    public int getCount() {
        int count = 0;
        for (EmoticonPageSetEntity<?> set : mPageSetEntityList) {
            count += set.getPageEntityList().size();
        }
        return count;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = getPageEntity(position).instantiateItem(container, position);
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
