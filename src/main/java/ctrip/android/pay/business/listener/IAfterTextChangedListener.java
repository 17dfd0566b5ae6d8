package ctrip.android.pay.business.listener;

/** A field's text changed (oldText before, newText after). */
public interface IAfterTextChangedListener {

    void afterTextChanged(String oldText, String newText);
}
