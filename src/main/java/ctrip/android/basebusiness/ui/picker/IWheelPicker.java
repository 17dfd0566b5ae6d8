package ctrip.android.basebusiness.ui.picker;

/**
 * A picker with increment/decrement buttons that repeat while long-pressed; the buttons
 * (CtripNumberPickerButton) stop the repeat through these calls when released.
 */
public interface IWheelPicker {
    void cancelIncrement();

    void cancelDecrement();
}
