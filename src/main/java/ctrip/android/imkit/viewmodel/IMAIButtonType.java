/*
 * Categories of the buttons under robot answers that the chat handles itself.
 */
package ctrip.android.imkit.viewmodel;

public enum IMAIButtonType {
    VAC_QUESTION("VacQuestion"),
    ORDER_CHOOSE("OrderChoose");

    private final String code;

    IMAIButtonType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
