/*
 * Holds the state of a ride order screen as a plain mutable bean: progress beans, order numbers,
 * status, car, site, waiting, authorization and payment objects, and several flags, with no logic
 * beyond storing them. Every getter and setter first asks ASMUtils.getInterface for a handler,
 * using one shared key string and an index unique to that method. When a handler is returned, the
 * call goes to its accessFunc with an argument array and this, and the field is neither read nor
 * written. Only when no handler exists does the accessor touch its own field. No setter checks for
 * null or validates its value, and no call order is required.
 */
package com.ctrip.ct.ride.model;

import com.hotfix.patchdispatcher.ASMUtils;

import java.util.HashMap;

/**
 * Fields keep their declared defaults until a setter runs with no handler present, because a
 * routed setter returns before assigning. So values such as Status 1 or deltaHB "4000" can outlive
 * a routed setStatus or setDeltaHB call and still show up in toString.
 */
public class RideTotalData {
    //地图代码执行到哪一步标记
    private int mapFrame = 1;

    /**
     * Null until setProgressFetch stores a value; getProgressFetch hands it back as is.
     */
    private ProgressFetchBean progressFetch;
    private ProgressCancelBean progressCancel;
    private String progressOut;
    /**
     * Kept as text, not as a number, and setDeltaHB stores any string, null included, so code that
     * parses it must cope with both.
     */
    private String deltaHB = "4000";
    private boolean reverse;
    /**
     * Read by getmultipleThread (index 16) and written by setmultipleThread (index 15).
     */
    private MultipleThreadInfo multipleThread;
    /**
     * A separate field from multipleThread, used only by getMultipleThread and setMultipleThread
     * (indices 13 and 14). Writing one of the two fields never updates the other, so a value
     * stored through one pair cannot be read through the other pair.
     */
    private MultipleThreadInfo MultipleThread;
    //获取订单列表是否在地图页面
    private boolean backToRoot = true;
    /**
     * Used only by getoderNumber and setorderNumber; getOrderNumber and setOrderNumber work on
     * OrderNumber instead, so the two values can differ.
     */
    private String orderNumber;
    private boolean isFromCRN;

    // 返回订单状态对象
    private String OrderNumber;
    private CancelTipInfo Cancel;
    /**
     * Starts at 1 rather than at the int default of 0, so a fresh object already reports status 1
     * before any setStatus call.
     */
    private int Status = 1;
    private CarBaseInfo BaseInfo;
    private SiteInfo SiteInfo;
    private WaitReplyInfo WaitReply;
    /**
     * Raw HashMap with no key or value types. setCarList keeps the caller's map by reference
     * rather than copying it, so later changes made by the caller show through getCarList.
     */
    private HashMap CarList;
    private boolean IsRedraw;// 是否重绘制数据
    private PriorAuthInfo PriorAuth;
    private boolean Security;
    private boolean OtherSecurity;
    private String notBoardedKey;
    /**
     * Starts as true, unlike the other flags, which start as false.
     */
    private boolean isClaimOpen = true; // 索赔icon
    private int Timing = 0;
    /**
     * Reachable only through getPay and setPay; toString does not include it.
     */
    private PayType Pay;

    public ProgressFetchBean getProgressFetch() {
        // getInterface is called twice, once to test for a handler and once to dispatch to it.
        // Index 3 identifies this method, and accessFunc receives an empty argument array plus
        // this; its result is cast to ProgressFetchBean.
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 3) != null) {
            return (ProgressFetchBean) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 3).accessFunc(3, new Object[0], this);
        }
        return progressFetch;
    }

    public void setProgressFetch(ProgressFetchBean progressFetch) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 4) != null) {
            // The single argument is wrapped in an Object array. The return right after the
            // dispatch keeps the field unchanged, so a handler alone decides what happens to the
            // value.
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 4).accessFunc(4, new Object[]{progressFetch}, this);
            return;
        }
        this.progressFetch = progressFetch;
    }

    public ProgressCancelBean getProgressCancel() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 5) != null) {
            return (ProgressCancelBean) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 5).accessFunc(5, new Object[0], this);
        }
        return progressCancel;
    }

    public void setProgressCancel(ProgressCancelBean progressCancel) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 6) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 6).accessFunc(6, new Object[]{progressCancel}, this);
            return;
        }
        this.progressCancel = progressCancel;
    }

    public String getProgressOut() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 7) != null) {
            return (String) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 7).accessFunc(7, new Object[0], this);
        }
        return progressOut;
    }

    public void setProgressOut(String progressOut) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 8) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 8).accessFunc(8, new Object[]{progressOut}, this);
            return;
        }
        this.progressOut = progressOut;
    }

    public String getDeltaHB() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 9) != null) {
            return (String) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 9).accessFunc(9, new Object[0], this);
        }
        return deltaHB;
    }

    public void setDeltaHB(String deltaHB) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 10) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 10).accessFunc(10, new Object[]{deltaHB}, this);
            return;
        }
        this.deltaHB = deltaHB;
    }

    public boolean isReverse() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 11) != null) {
            // The handler's result is cast to Boolean and unboxed, so it must return a non-null
            // Boolean for this getter to return normally.
            return (Boolean) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 11).accessFunc(11, new Object[0], this);
        }
        return reverse;
    }

    public void setReverse(boolean reverse) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 12) != null) {
            // The boolean is passed as a Byte holding 1 or 0, not as a Boolean, so the handler
            // receives a Byte. setBackToRoot, setFromCRN, setRedraw, setSecurity, setClaimOpen and
            // setOtherSecurity do the same.
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 12).accessFunc(12, new Object[]{new Byte(reverse ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.reverse = reverse;
    }

    /**
     * The lowercase-m getter uses index 16, while its setter below uses 15; the numbering here
     * does not follow declaration order.
     */
    public MultipleThreadInfo getmultipleThread() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 16) != null) {
            return (MultipleThreadInfo) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 16).accessFunc(16, new Object[0], this);
        }
        return multipleThread;
    }

    public void setmultipleThread(MultipleThreadInfo multipleThread) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 15) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 15).accessFunc(15, new Object[]{multipleThread}, this);
            return;
        }
        this.multipleThread = multipleThread;
    }

    /**
     * Returns the capitalized field MultipleThread, not multipleThread, although both are of type
     * MultipleThreadInfo.
     */
    public MultipleThreadInfo getMultipleThread() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 13) != null) {
            return (MultipleThreadInfo) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 13).accessFunc(13, new Object[0], this);
        }
        return MultipleThread;
    }

    public void setMultipleThread(MultipleThreadInfo multipleThread) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 14) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 14).accessFunc(14, new Object[]{multipleThread}, this);
            return;
        }
        // The parameter multipleThread hides the lowercase field of the same name. So the
        // right-hand side is the argument, and only the capitalized field is written.
        MultipleThread = multipleThread;
    }

    public boolean isBackToRoot() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 17) != null) {
            return (Boolean) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 17).accessFunc(17, new Object[0], this);
        }
        return backToRoot;
    }

    public void setBackToRoot(boolean backToRoot) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 18) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 18).accessFunc(18, new Object[]{new Byte(backToRoot ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.backToRoot = backToRoot;
    }

    public boolean isFromCRN() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 19) != null) {
            return (Boolean) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 19).accessFunc(19, new Object[0], this);
        }
        return isFromCRN;
    }

    public void setFromCRN(boolean fromCRN) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 20) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 20).accessFunc(20, new Object[]{new Byte(fromCRN ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isFromCRN = fromCRN;
    }

    /**
     * Reads the capitalized field OrderNumber.
     */
    public String getOrderNumber() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 21) != null) {
            return (String) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 21).accessFunc(21, new Object[0], this);
        }
        return OrderNumber;
    }

    /**
     * The parameter name hides the lowercase field orderNumber, so this setter writes OrderNumber
     * only.
     */
    public void setOrderNumber(String orderNumber) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 22) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 22).accessFunc(22, new Object[]{orderNumber}, this);
            return;
        }
        OrderNumber = orderNumber;
    }

    /**
     * Returns the lowercase field orderNumber, the one setorderNumber writes.
     */
    public String getoderNumber() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 23) != null) {
            return (String) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 23).accessFunc(23, new Object[0], this);
        }
        return orderNumber;
    }

    public void setorderNumber(String orderNumber) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 24) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 24).accessFunc(24, new Object[]{orderNumber}, this);
            return;
        }
        // The this qualifier is needed because the parameter has the same name as the field;
        // without it the assignment would only reassign the parameter.
        this.orderNumber = orderNumber;
    }

    public CancelTipInfo getCancel() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 25) != null) {
            return (CancelTipInfo) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 25).accessFunc(25, new Object[0], this);
        }
        return Cancel;
    }

    public void setCancel(CancelTipInfo cancel) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 26) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 26).accessFunc(26, new Object[]{cancel}, this);
            return;
        }
        Cancel = cancel;
    }

    public int getStatus() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 27) != null) {
            // The handler's result is cast to Integer and unboxed, so it must not be null.
            return (Integer) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 27).accessFunc(27, new Object[0], this);
        }
        return Status;
    }

    public void setStatus(int status) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 28) != null) {
            // The int is boxed as an Integer before being placed in the argument array.
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 28).accessFunc(28, new Object[]{new Integer(status)}, this);
            return;
        }
        Status = status;
    }

    public CarBaseInfo getBaseInfo() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 29) != null) {
            return (CarBaseInfo) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 29).accessFunc(29, new Object[0], this);
        }
        return BaseInfo;
    }

    public void setBaseInfo(CarBaseInfo baseInfo) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 30) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 30).accessFunc(30, new Object[]{baseInfo}, this);
            return;
        }
        BaseInfo = baseInfo;
    }

    public SiteInfo getSiteInfo() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 31) != null) {
            return (SiteInfo) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 31).accessFunc(31, new Object[0], this);
        }
        return SiteInfo;
    }

    public void setSiteInfo(SiteInfo siteInfo) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 32) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 32).accessFunc(32, new Object[]{siteInfo}, this);
            return;
        }
        // The field shares its name with the type SiteInfo; in this assignment the name refers to
        // the field.
        this.SiteInfo = siteInfo;
    }

    public WaitReplyInfo getWaitReply() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 33) != null) {
            return (WaitReplyInfo) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 33).accessFunc(33, new Object[0], this);
        }
        return WaitReply;
    }

    public void setWaitReply(WaitReplyInfo waitReply) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 34) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 34).accessFunc(34, new Object[]{waitReply}, this);
            return;
        }
        WaitReply = waitReply;
    }

    /**
     * Hands out the stored map itself, so changes made through it alter this object's state
     * directly.
     */
    public HashMap getCarList() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 35) != null) {
            return (HashMap) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 35).accessFunc(35, new Object[0], this);
        }
        return CarList;
    }

    public void setCarList(HashMap carList) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 36) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 36).accessFunc(36, new Object[]{carList}, this);
            return;
        }
        CarList = carList;
    }

    /**
     * Reads IsRedraw, the field that setRedraw writes.
     */
    public boolean isRedraw() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 37) != null) {
            return (Boolean) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 37).accessFunc(37, new Object[0], this);
        }
        return IsRedraw;
    }

    public void setRedraw(boolean redraw) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 38) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 38).accessFunc(38, new Object[]{new Byte(redraw ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        IsRedraw = redraw;
    }

    public PriorAuthInfo getPriorAuth() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 39) != null) {
            return (PriorAuthInfo) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 39).accessFunc(39, new Object[0], this);
        }
        return PriorAuth;
    }

    public void setPriorAuth(PriorAuthInfo priorAuth) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 40) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 40).accessFunc(40, new Object[]{priorAuth}, this);
            return;
        }
        PriorAuth = priorAuth;
    }

    public boolean isSecurity() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 41) != null) {
            return (Boolean) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 41).accessFunc(41, new Object[0], this);
        }
        return Security;
    }

    public void setSecurity(boolean security) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 42) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 42).accessFunc(42, new Object[]{new Byte(security ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        Security = security;
    }

    /**
     * Null until setNotBoardedKey stores a value.
     */
    public String getNotBoardedKey() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 43) != null) {
            return (String) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 43).accessFunc(43, new Object[0], this);
        }
        return notBoardedKey;
    }

    public void setNotBoardedKey(String notBoardedKey) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 44) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 44).accessFunc(44, new Object[]{notBoardedKey}, this);
            return;
        }
        this.notBoardedKey = notBoardedKey;
    }

    /**
     * Returns true on a fresh object, because the field starts as true.
     */
    public boolean isClaimOpen() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 45) != null) {
            return (Boolean) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 45).accessFunc(45, new Object[0], this);
        }
        return isClaimOpen;
    }

    public void setClaimOpen(boolean claimOpen) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 46) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 46).accessFunc(46, new Object[]{new Byte(claimOpen ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isClaimOpen = claimOpen;
    }

    public boolean isOtherSecurity() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 47) != null) {
            return (Boolean) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 47).accessFunc(47, new Object[0], this);
        }
        return OtherSecurity;
    }

    public void setOtherSecurity(boolean otherSecurity) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 48) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 48).accessFunc(48, new Object[]{new Byte(otherSecurity ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        OtherSecurity = otherSecurity;
    }

    /**
     * Timing starts at 0 and setTiming accepts any int, negative values included.
     */
    public int getTiming() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 49) != null) {
            return (Integer) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 49).accessFunc(49, new Object[0], this);
        }
        return Timing;
    }

    public void setTiming(int timing) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 50) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 50).accessFunc(50, new Object[]{new Integer(timing)}, this);
            return;
        }
        Timing = timing;
    }

    /**
     * Pay is the only stored object value that toString leaves out, so it can be inspected only
     * through this getter.
     */
    public PayType getPay() {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 51) != null) {
            return (PayType) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 51).accessFunc(51, new Object[0], this);
        }
        return Pay;
    }

    public void setPay(PayType pay) {
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 52) != null) {
            ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 52).accessFunc(52, new Object[]{pay}, this);
            return;
        }
        Pay = pay;
    }

    @Override
    public String toString() {
        // toString is routed like the accessors, through index 53. When a handler exists, the text
        // below is never built.
        if (ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 53) != null) {
            return (String) ASMUtils.getInterface("e4adb2d2fe2382d228434f449d4e4daa", 53).accessFunc(53, new Object[0], this);
        }
        // Reads the fields directly instead of calling the getters, so values returned by routed
        // getters never appear here. The label is MapBaseInfo rather than the class name, and
        // mapFrame, which has no accessor, is included. A quote character is appended after every
        // value, but only some values get an opening quote. With default values the text begins
        // MapBaseInfo{mapFrame=1', progressFetch=null', progressCancel=null', progressOut='null',
        // deltaHB='4000'.
        return "MapBaseInfo{" +
                "mapFrame=" + mapFrame + '\'' +
                ", progressFetch=" + progressFetch + '\'' +
                ", progressCancel=" + progressCancel + '\'' +
                ", progressOut='" + progressOut + '\'' +
                ", deltaHB='" + deltaHB + '\'' +
                ", reverse=" + reverse + '\'' +
                ", multipleThread=" + multipleThread + '\'' +
                ", MultipleThread=" + MultipleThread + '\'' +
                ", backToRoot=" + backToRoot + '\'' +
                ", isFromCRN=" + isFromCRN + '\'' +
                ", OrderNumber='" + OrderNumber + '\'' +
                ", Cancel=" + Cancel + '\'' +
                ", Status=" + Status + '\'' +
                ", BaseInfo=" + BaseInfo + '\'' +
                ", SiteInfo=" + SiteInfo + '\'' +
                ", WaitReply=" + WaitReply + '\'' +
                ", CarList=" + CarList + '\'' +
                ", IsRedraw=" + IsRedraw + '\'' +
                ", priorAuth=" + PriorAuth + '\'' +
                ", Security=" + Security + '\'' +
                ", OtherSecurity='" + OtherSecurity + '\'' +
                ", notBoardedKey=" + notBoardedKey + '\'' +
                ", isClaimOpen=" + isClaimOpen + '\'' +
                ", Timing=" + Timing + '\'' +
                '}';
    }
}
