/*
 * Contract for views that show text resolved from a multi-language key. Each view exposes the key,
 * the resolved text, its context and the TextView that displays it, on top of the shark
 * application id contract. The nested SavedState carries the app id and its attribute flag through
 * view state saving, next to the superclass state.
 */
package com.ctrip.ibu.localization.shark.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.TextView;

import androidx.customview.view.AbsSavedState;

import com.ctrip.ibu.localization.shark.appid.SharkApplicationContract;

public interface II18nView extends SharkApplicationContract {

    String MULTI_LAN_PREFIX = "key.";

    /**
     * 获取I18nView 当前显示的文案内容
     * @return I18n 文案
     */
    String getI18nText();

    /**
     * 获取I18nView 当前显示的文案内容KEY
     * @return I18n KEY
     */
    String getI18nKey();

    /**
     * 获取I18nView 所在的Context，用于得到本地化文案
     * @return context
     */
    Context getI18nContext();

    /**
     * 获取I18nView 本身的TextView View，如渐变控件可向上层提供TextView View
     * @return i18n title textview
     */
    TextView getI18nView();

    /**
     * 给预览工具使用的方法，该方法用于赋值MULTI_LAN_PREFIX + key
     *
     * @param previewTextKey key名称
     */
    void setPreviewText(String previewTextKey);

    class SavedState extends AbsSavedState {

        /**
         * A ClassLoaderCreator lets the caller's loader reach AbsSavedState for unparcelling the
         * super state. The plain overload passes null instead.
         */
        public static final Creator<SavedState> CREATOR = new ClassLoaderCreator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel source, ClassLoader loader) {
                return new SavedState(source, loader);
            }

            @Override
            public SavedState createFromParcel(Parcel source) {
                return new SavedState(source, null);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        /**
         * Filled in by the view when saving and read back when restoring; it is not set by the
         * public constructor.
         */
        public String sharkAppid;
        public boolean attrIdEnable;

        public SavedState(Parcelable superState) {
            super(superState);
        }

        @SuppressLint("NewApi")
        private SavedState(Parcel in, ClassLoader loader) {
            super(in, loader);
            // Reads must follow writeToParcel's order: the super state, then the string, then the
            // int.
            sharkAppid = in.readString();
            attrIdEnable = in.readInt() != 0;
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(sharkAppid);
            // The boolean travels as an int, 1 for true and 0 for false; reading treats any
            // non-zero as true.
            out.writeInt(attrIdEnable ? 1 : 0);
        }
    }
}
