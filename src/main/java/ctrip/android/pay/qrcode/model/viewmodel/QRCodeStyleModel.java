package ctrip.android.pay.qrcode.model.viewmodel;

/** How the QR-code page shows its card (the normal page, or the error page over it). */
public class QRCodeStyleModel {
    /** The page's background colour; 0: the default. */
    public int backgroundColor = 0;
    /** The title bar's text colour; 0: the default. */
    public int titleColor = 0;
}
