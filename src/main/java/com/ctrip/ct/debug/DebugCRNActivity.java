/*
 * Debug activity for opening a CRN page from a typed or scanned URL. onCreate restores the last
 * URL from the crn_sp_name preferences into the text field and wires two buttons. Open saves the
 * field and then opens its text; the QR button starts BaseQRScanActivity with a callback that
 * opens the scanned text. openCRNPage hides the input controls, shows the container and passes the
 * URL to CtripSchemaUtil.openUrl. Back finishes the activity, and a new intent plays a custom
 * transition. Every method first forwards to an ASMUtils dispatcher when one exists and then skips
 * its own body.
 */
package com.ctrip.ct.debug;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.ctrip.ct.R;
import com.ctrip.ct.common.BaseCorpActivity;
import com.ctrip.ct.corpfoundation.base.CorpLog;
import com.hotfix.patchdispatcher.ASMUtils;

import ctrip.android.baseqrcodelib.BaseQRScanActivity;
import ctrip.foundation.schema.CtripSchemaUtil;

/**
 * 用于测试CRN模块
 */

public class DebugCRNActivity extends BaseCorpActivity {

    /**
     * Preference file shared by getSaveIp and saveIP; the URL is stored under the key
     * crn_test_url.
     */
    public static final String CRN_SP_NAME = "crn_sp_name";

    private  Button openCRNBtn;
    private FrameLayout crnContainer;
    private  Button qrCodeBtn;
    private EditText editText;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if(ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 1)!=null){
            ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 1).accessFunc(1, new Object[]{savedInstanceState}, this);
            return ;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug_crn);

        editText = findViewById(R.id.crnUrl);
        String content = getSaveIp();
        editText.setText(content);

        openCRNBtn = findViewById(R.id.open);
        crnContainer = findViewById(R.id.crn_container);
        qrCodeBtn = findViewById(R.id.btn_QRCode);


        openCRNBtn.setOnClickListener((view) -> openCrnFromInput(view));
        qrCodeBtn.setOnClickListener((view) -> scanQrCode(view));
    }

    private void openCrnFromInput(View view) {
        if(ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 9)!=null){
            ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 9).accessFunc(9, new Object[]{view}, this);
            return ;
        }
        // The typed URL is saved before the page opens, so onCreate restores it the next time the
        // activity starts.
        saveIP();
        // Unlike the scan path, this path does not check for empty text: an empty field goes
        // straight to openCRNPage.
        String masterUrl = editText.getText().toString();

        openCRNPage(masterUrl);
    }

    private void scanQrCode(View view) {
        if(ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 7)!=null){
            ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 7).accessFunc(7, new Object[]{view}, this);
            return ;
        }
        try {
            // The result callback goes through a static setter and is registered before
            // startActivity, so it is in place when the scanner reports back to onQrScanResult on
            // this instance.
            BaseQRScanActivity.setBaseQRScanResultInterface((result) -> onQrScanResult(result));
            // The scanner class is loaded by name. If it cannot be found, only a stack trace is
            // printed and no screen opens.
            startActivity(new Intent(view.getContext(), Class.forName("ctrip.android.baseqrcodelib.BaseQRScanActivity")));
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    private String getSaveIp() {
        if(ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 3)!=null){
            return (String) ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 3).accessFunc(3, new Object[0], this);
        }
        SharedPreferences sp =  getSharedPreferences(CRN_SP_NAME,MODE_PRIVATE);
        // If nothing has been saved yet, a built-in default bundle URL is returned.
        String content = sp.getString("crn_test_url",
                "http://172.16.174.155:5389/index.android.bundle?CRNModuleName=corp_flight_home&CRNType=1&tripType=1");
        return  content;
    }

    private void openCRNPage(String url) {
        if(ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 5)!=null){
            ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 5).accessFunc(5, new Object[]{url}, this);
            return ;
        }
        // No code in this class makes the input controls visible again, so after one page opens,
        // entering another URL needs a new instance of this activity.
        crnContainer.setVisibility(View.VISIBLE);
        openCRNBtn.setVisibility(View.GONE);
        qrCodeBtn.setVisibility(View.GONE);
        editText.setVisibility(View.GONE);

        CtripSchemaUtil.openUrl(this, url, null);
    }

    private void saveIP() {
        if(ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 2)!=null){
            ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 2).accessFunc(2, new Object[0], this);
            return ;
        }
        SharedPreferences.Editor editor = getSharedPreferences(CRN_SP_NAME, MODE_PRIVATE).edit();
        editor.putString("crn_test_url",editText.getText().toString());
        // apply writes the value asynchronously, so saving does not block the click handler.
        editor.apply();
    }

    private void onQrScanResult(String title) {
        if(ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 8)!=null){
            ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 8).accessFunc(8, new Object[]{title}, this);
            return ;
        }
        CorpLog.e("IBaseQRScanResultInterface", "BaseQRScan result is:" + title);
        // A null or empty scan result is ignored and the input screen stays as it is.
        if (TextUtils.isEmpty(title)) {
            return;
        }
        final String url = title;
        Toast.makeText(this,"扫码成功，请返回",Toast.LENGTH_SHORT).show();

        openCRNPage(url);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 6)!=null){
            return (boolean) ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 6).accessFunc(6, new Object[]{keyCode,event}, this);
        }

        // Back finishes the activity but still passes the event to super, and the method returns
        // whatever super returns.
        if(keyCode == KeyEvent.KEYCODE_BACK){
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if(ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 4)!=null){
            ASMUtils.getInterface("adfb60ebc74fbcdb906cc0ce67cac214", 4).accessFunc(4, new Object[]{intent}, this);
            return ;
        }
        super.onNewIntent(intent);
            // The transition is overridden when an intent is delivered to an activity that already
            // exists, rather than one that is created anew.
            overridePendingTransition(R.animator.frame_anim_from_left, R.animator.frame_anim_to_right);
    }
}
