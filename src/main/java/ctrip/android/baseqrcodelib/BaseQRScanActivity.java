package ctrip.android.baseqrcodelib;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * The debug pages' QR code reader. No camera decoder is part of this code base, so the page takes
 * the code's text typed or pasted into its field; "OK" hands it to the registered result
 * interface and closes the page.
 */
public class BaseQRScanActivity extends Activity {

    /**
     * Gets the text of a read code.
     */
    public interface IBaseQRScanResultInterface {
        void qrscanFinishedWithResult(String text);
    }

    private static IBaseQRScanResultInterface resultInterface;

    public static void setBaseQRScanResultInterface(IBaseQRScanResultInterface callback) {
        resultInterface = callback;
    }

    private EditText input;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        input = new EditText(this);
        input.setHint("QR code text");
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deliver(input.getText().toString());
            }
        });
        layout.addView(input);
        layout.addView(ok);
        setContentView(layout);
    }

    private void deliver(String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        IBaseQRScanResultInterface callback = resultInterface;
        if (callback != null) {
            callback.qrscanFinishedWithResult(text);
        }
        finish();
    }
}
