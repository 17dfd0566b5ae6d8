/*
 * Holds the parameters for one move to another Activity: the target Activity class, an optional
 * Bundle, a request code, a NavigationType and three flags. The four constructors all funnel into
 * the last one, which sets only the first four values, so the flags stay false until their setters
 * run. Every accessor first asks ASMUtils.getInterface for an object under this class's key and
 * the method's own index. When one is returned, the call goes to its accessFunc with the arguments
 * and this, and the field is left untouched.
 */
package com.ctrip.ct.leoma.model;

import android.app.Activity;
import android.os.Bundle;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 页面导航model
 */
public class ActNavigationModel {

    private Class<? extends Activity> pushToAct;
    private Bundle data;
    /**
     * Integer.MAX_VALUE is also what the constructors without a requestCode argument pass, so a
     * model built that way reports it from getRequestCode.
     */
    private int requestCode = Integer.MAX_VALUE;
    private NavigationType navigationType;
    /**
     * No constructor sets these three flags; they start false and change only through their
     * setters.
     */
    private boolean needActivityReorder = false;
    private boolean isNewTaskMode=false;
    private boolean finishSelf = false;

    /**
     * Chains to the four-argument constructor with a null Bundle and Integer.MAX_VALUE as the
     * request code.
     */
    public ActNavigationModel(Class<? extends Activity> pushToAct, NavigationType navigationType) {
        this(pushToAct, null, Integer.MAX_VALUE, navigationType);
    }

    public ActNavigationModel(Class<? extends Activity> pushToAct, Bundle data, NavigationType navigationType) {
        this(pushToAct, data, Integer.MAX_VALUE, navigationType);
    }

    public ActNavigationModel(Class<? extends Activity> pushToAct, int requestCode, NavigationType navigationType) {
        this(pushToAct, null, requestCode, navigationType);
    }

    /**
     * Stores the references as given, with no null check. The Bundle is kept, not copied, so later
     * changes the caller makes to it show through getData.
     */
    public ActNavigationModel(Class<? extends Activity> pushToAct, Bundle data, int requestCode, NavigationType navigationType) {
        this.pushToAct = pushToAct;
        this.data = data;
        this.requestCode = requestCode;
        this.navigationType = navigationType;
    }

    public Bundle getData() {
        // getInterface is called twice, once to test and once to forward. Getter and setter
        // indices come in consecutive pairs: 1/2 target, 3/4 data, 5/6 request code, 7/8 type,
        // 9/10 reorder, 11/12 new task and 13/14 finish. Reusing an index would send two methods
        // to the same forwarded target.
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",3) != null) {
            return (Bundle) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",3).accessFunc(3,new Object[]{},this);
        }
        return data;
    }

    public NavigationType getNavigationType() {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",7) != null) {
            return (NavigationType) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",7).accessFunc(7,new Object[]{},this);
        }
        return navigationType;
    }

    public Class<? extends Activity> getPushToAct() {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",1) != null) {
            return (Class<? extends Activity>) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",1).accessFunc(1,new Object[]{},this);
        }
        return pushToAct;
    }

    public int getRequestCode() {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",5) != null) {
            // The forwarded result is cast to Integer and unboxed, so a null result throws
            // NullPointerException instead of returning a code.
            return (Integer) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",5).accessFunc(5,new Object[]{},this);
        }
        return requestCode;
    }

    public boolean isFinishSelf() {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",13) != null) {
            return (boolean) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",13).accessFunc(13,new Object[]{},this);
        }
        return finishSelf;
    }

    public boolean isNeedActivityReorder() {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",9) != null) {
            return (boolean) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",9).accessFunc(9,new Object[]{},this);
        }
        return needActivityReorder;
    }

    public boolean isNewTaskMode() {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",11) != null) {
            return (boolean) ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",11).accessFunc(11,new Object[]{},this);
        }
        return isNewTaskMode;
    }

    public void setData(Bundle data) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",4) != null) {
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",4).accessFunc(4,new Object[]{data},this);
            return;
        }
        this.data = data;
    }

    public void setFinishSelf(boolean finishSelf) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",14) != null) {
            // The boolean is forwarded as a Byte of 1 or 0, not as a Boolean, as in the other two
            // flag setters, so the receiving object must read it that way.
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",14).accessFunc(14,new Object[]{new Byte(finishSelf ? (byte) 1 : (byte) 0)},this);
            return;
        }
        this.finishSelf = finishSelf;
    }

    public void setNavigationType(NavigationType navigationType) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",8) != null) {
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",8).accessFunc(8,new Object[]{navigationType},this);
            return;
        }
        this.navigationType = navigationType;
    }

    public void setNeedActivityReorder(boolean needActivityReorder) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",10) != null) {
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",10).accessFunc(10,new Object[]{new Byte(needActivityReorder ? (byte) 1 : (byte) 0)},this);
            return;
        }
        this.needActivityReorder = needActivityReorder;
    }

    public void setNewTaskMode(boolean isNewTaskMode) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",12) != null) {
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",12).accessFunc(12,new Object[]{new Byte(isNewTaskMode ? (byte) 1 : (byte) 0)},this);
            return;
        }
        this.isNewTaskMode = isNewTaskMode;
    }

    public void setPushToAct(Class<? extends Activity> pushToAct) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",2) != null) {
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",2).accessFunc(2,new Object[]{pushToAct},this);
            return;
        }
        this.pushToAct = pushToAct;
    }

    public void setRequestCode(int requestCode) {
        if (ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",6) != null) {
            // The int is autoboxed to Integer when forwarded.
            ASMUtils.getInterface("47e673285c43ca3558a8116aa31bc0e9",6).accessFunc(6,new Object[]{requestCode},this);
            return;
        }
        this.requestCode = requestCode;
    }
}
