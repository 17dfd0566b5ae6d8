package ctrip.android.basebusiness.ui.wheel;

/** The items of a WheelPickerView. */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    /** The position of item o, or -1. */
    int indexOf(Object o);
}
