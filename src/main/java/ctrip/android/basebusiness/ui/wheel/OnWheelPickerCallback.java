package ctrip.android.basebusiness.ui.wheel;

import java.util.Map;

/** The answer of a CombWheelPickerView: the chosen value of each column, or a cancel. */
public interface OnWheelPickerCallback {

    void onWheelPickerCancel();

    void onWheelPickerSuccess(Map<String, String> paramMap);
}
