package com.ctrip.ct.model.crn;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.modal.ReactModalHostView;

/**
 * The React Native modal of the corporate pages ("CustomModalHostView"): the standard modal host.
 */
public class CustomModalHostView extends ReactModalHostView {

    public CustomModalHostView(ThemedReactContext context) {
        super(context);
    }
}
