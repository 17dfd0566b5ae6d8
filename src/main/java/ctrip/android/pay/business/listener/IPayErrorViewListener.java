package ctrip.android.pay.business.listener;

/** Shows and hides the error under a card-form field (cardItem: the field's id). */
public interface IPayErrorViewListener {

    /** true when text is wrong for the field; the error is shown then. */
    boolean checkErrorAndShowErrorView(int cardItem, String text);

    void hideErrorView(int cardItem);
}
