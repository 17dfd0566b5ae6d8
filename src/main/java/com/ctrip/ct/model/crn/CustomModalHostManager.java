/*
 * A React Native view manager registered under "CustomModalHostView". It reuses all of
 * ReactModalHostManager's behavior but substitutes its own view and shadow node types. React uses
 * getName to match the JavaScript component, createViewInstance to build each view, and the two
 * shadow-node methods for layout. Those two methods must name the same class.
 */
package com.ctrip.ct.model.crn;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.modal.ReactModalHostManager;
import com.facebook.react.views.modal.ReactModalHostView;
import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

public class CustomModalHostManager extends ReactModalHostManager {

    public static final String REACT_CLASS = "CustomModalHostView";


    @Override
    public Class<? extends LayoutShadowNode> getShadowNodeClass() {

        IChangeDispatcher redirector = ASMUtils.getInterface("8155ba26fc4083b6507e9db66ab4215b",4);
        if(null != redirector){
            return (Class<? extends LayoutShadowNode>) redirector.accessFunc(4, new Object[]{}, this);
        }

        // Must name the class that createShadowNodeInstance builds, or React's layout handling
        // would see mismatched shadow nodes.
        return CustomModalHostShadowNode.class;
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        IChangeDispatcher redirector = ASMUtils.getInterface("8155ba26fc4083b6507e9db66ab4215b",3);
        if(null != redirector){
            return (LayoutShadowNode) redirector.accessFunc(3, new Object[]{}, this);
        }
        return new CustomModalHostShadowNode();
    }

    @Override
    public ReactModalHostView createViewInstance(ThemedReactContext reactContext) {
        IChangeDispatcher redirector = ASMUtils.getInterface("8155ba26fc4083b6507e9db66ab4215b",2);
        if(null != redirector){
            return (ReactModalHostView) redirector.accessFunc(2, new Object[]{reactContext}, this);
        }
        // Each mount gets a fresh CustomModalHostView bound to the themed context of that view
        // tree.
        return new CustomModalHostView(reactContext);
    }

    @Override
    public String getName() {
        IChangeDispatcher redirector = ASMUtils.getInterface("8155ba26fc4083b6507e9db66ab4215b",1);
        if(null != redirector){
            return (String) redirector.accessFunc(1, new Object[]{}, this);
        }
        // JavaScript refers to the component by this string, so changing REACT_CLASS breaks every
        // caller that uses the old name.
        return REACT_CLASS;
    }

}
