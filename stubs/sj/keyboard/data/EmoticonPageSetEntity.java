/*
 * Stand-in for XhsEmoticonsKeyboard 2.0.x (sj.keyboard), a library no registry serves: a set of
 * emoticons split into pages of line x row cells (one cell fewer when the delete key is shown).
 */
package sj.keyboard.data;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.PageViewInstantiateListener;

public class EmoticonPageSetEntity<T> {
    private final ArrayList<EmoticonPageEntity<T>> mPageEntityList = new ArrayList<>();
    EmoticonPageSetEntity(Builder<T> builder) {
        int perPage = builder.line * builder.row;
        if (builder.delBtnStatus == EmoticonPageEntity.DelBtnStatus.LAST) {
            perPage--;
        }
        perPage = Math.max(1, perPage);
        List<T> all = builder.emoticonList;
        for (int from = 0; from < all.size(); from += perPage) {
            List<T> page = new ArrayList<>(all.subList(from, Math.min(all.size(), from + perPage)));
            mPageEntityList.add(new EmoticonPageEntity<>(page, builder.line, builder.row,
                    builder.delBtnStatus, builder.pageViewInstantiateListener));
        }
    }

    public List<EmoticonPageEntity<T>> getPageEntityList() {
        return mPageEntityList;
    }

    public static class Builder<T> {
        int line;
        int row;
        List<T> emoticonList = new ArrayList<>();
        PageViewInstantiateListener pageViewInstantiateListener;
        /** The set's tab icon; the stand-in's panel has no tab bar, so nothing draws it. */
        String iconUri;
        EmoticonPageEntity.DelBtnStatus delBtnStatus = EmoticonPageEntity.DelBtnStatus.GONE;

        public Builder<T> setLine(int line) {
            this.line = line;
            return this;
        }

        public Builder<T> setRow(int row) {
            this.row = row;
            return this;
        }

        public Builder<T> setEmoticonList(List<T> emoticonList) {
            this.emoticonList = emoticonList;
            return this;
        }

        public Builder<T> setIPageViewInstantiateItem(PageViewInstantiateListener listener) {
            this.pageViewInstantiateListener = listener;
            return this;
        }

        public Builder<T> setIconUri(String iconUri) {
            this.iconUri = iconUri;
            return this;
        }

        public Builder<T> setShowDelBtn(EmoticonPageEntity.DelBtnStatus delBtnStatus) {
            this.delBtnStatus = delBtnStatus;
            return this;
        }

        public EmoticonPageSetEntity<T> build() {
            return new EmoticonPageSetEntity<>(this);
        }
    }
}
