package com.ctrip.ct.model.handler;

import android.content.Intent;

import com.ctrip.ct.config.CorpConfig;
import com.ctrip.ct.leoma.MessageHandler;
import com.ctrip.ct.leoma.ResponseStatusCode;
import com.ctrip.ct.ui.activity.HomeActivity;

import java.io.UnsupportedEncodingException;

/**
 * Leoma handlers of the CRN (React Native) home.
 */
public class CorpCRN {

    /** Opens the native (CRN) home afresh, e.g. after the language changed, closing other pages. */
    public static MessageHandler open_crn_home_page() {
        return new MessageHandler() {
            @Override
            public Object execute() throws UnsupportedEncodingException {
                super.execute();
                Intent intent = new Intent(CorpConfig.appContext, HomeActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                CorpConfig.appContext.startActivity(intent);
                return finishHandler(ResponseStatusCode.Success, null);
            }
        };
    }
}
