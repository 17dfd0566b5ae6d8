/*
 * How one input row of the card form looks: its title and hint texts (string resources), input
 * type, maximum length, background and the help icon at its end.
 */
package ctrip.android.pay.business.bankcard.viewmodel;

import ctrip.android.pay.business.viewmodel.IconHelpViewModel;
import ctrip.business.ViewModel;

public class PayEditableInfoModel extends ViewModel {
    public int titleStringResId = 0;
    public int editHintStringResId = 0;
    public int inputType = 0;
    public int editMaxLength = 0;
    public int backgroundResId = 0;
    public IconHelpViewModel iconHelpViewModel = new IconHelpViewModel();

    /** Text appearance styles of the edit text, its hint and the title (0: the bar's default). */
    public int editTextStyle = 0;
    public int editorHintStyle = 0;
    public int titleStyle = 0;
    /** Width of the title column in pixels (0: the bar's default). */
    public int labelWidth = 0;

    public int getEditTextStyle() {
        return editTextStyle;
    }

    public int getEditorHintStyle() {
        return editorHintStyle;
    }

    public int getTitleStyle() {
        return titleStyle;
    }

    public int getLabelWidth() {
        return labelWidth;
    }

    public int getTitleStringResId() {
        return titleStringResId;
    }

    public void setTitleStringResId(int titleStringResId) {
        this.titleStringResId = titleStringResId;
    }

    public int getEditHintStringResId() {
        return editHintStringResId;
    }

    public void setEditHintStringResId(int editHintStringResId) {
        this.editHintStringResId = editHintStringResId;
    }

    public int getInputType() {
        return inputType;
    }

    public void setInputType(int inputType) {
        this.inputType = inputType;
    }

    public int getEditMaxLength() {
        return editMaxLength;
    }

    public void setEditMaxLength(int editMaxLength) {
        this.editMaxLength = editMaxLength;
    }

    public int getBackgroundResId() {
        return backgroundResId;
    }

    public void setBackgroundResId(int backgroundResId) {
        this.backgroundResId = backgroundResId;
    }

    public IconHelpViewModel getIconHelpViewModel() {
        return iconHelpViewModel;
    }

    public void setIconHelpViewModel(IconHelpViewModel iconHelpViewModel) {
        this.iconHelpViewModel = iconHelpViewModel;
    }
}
