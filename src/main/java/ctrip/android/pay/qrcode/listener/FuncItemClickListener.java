package ctrip.android.pay.qrcode.listener;

/** The items of the QR-code page's menu. */
public interface FuncItemClickListener {

    void onTradRecord();

    /** isWithoutPWD: the QR code currently pays without a password. */
    void onPaySet(boolean isWithoutPWD);

    void onInstructions();

    void onOffUse();

    void onRefreshQRCode();

    void onCreateShortcut();

    void onCancel();
}
