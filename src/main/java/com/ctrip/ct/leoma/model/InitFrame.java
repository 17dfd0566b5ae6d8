/*
 * Holds the options for opening one frame: how it is shown (push, modal or tab, via navi), timing
 * flags, navigation bar, target FrameInfo, platform, tab index and an attached Fragment. Callers
 * fill it through the setters and read it back through the getters and through the isPush, isModal
 * and isTab checks, which are derived from navi. When a frame's site starts with "native",
 * isNavigateNativeScene reports it, and generateNativeHandler turns the site and data into a
 * LeomaInteractionBean. Every method first asks ASMUtils for a replacement keyed by the class
 * string and the method's own index; when one exists, its accessFunc result is used and the code
 * below is skipped.
 */
package com.ctrip.ct.leoma.model;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.hotfix.patchdispatcher.ASMUtils;

import java.io.Serializable;

/**
 * 参数
 */
public class InitFrame implements Serializable {

    /**
     * PUSH, MODAL and TAB are the navi values that isPush, isModal and isTab each compare against.
     */
    public static final int PUSH = 0;

    public static final int MODAL = 1;

    public static final int TAB = 2;

    // 0为push 1为modal 2为tab
    private Integer navi = 0;

    /**
     * 超时时间
     */
    private int cancelAfter;
    /**
     * 是否立即展示
     */
    private boolean now = true;

    /**
     * 反向跳转
     */
    private boolean reverse;

    /**
     * 返回
     */
    private boolean backward;

    /**
     * 是否是首页
     */
    private boolean isRoot;

    /**
     * Only stored, returned and printed by this class; it stays 0 until setAnimDirectionType is
     * called.
     */
    private int animDirectionType = 0;

    /**
     * Held as given and printed by toString; this class never calls or checks it.
     */
    private String cancelFunc;

    private NavigationBarModel bar;
    /**
     * 指定初始化frame
     */
    private FrameInfo frame;

    private Platform platform;
    /**
     * tab默认当前页面
     */
    private int index = Integer.MAX_VALUE;

    /**
     * Marked transient, so Java serialization leaves it out, and a deserialized InitFrame returns
     * null from getFragment until setFragment is called again.
     */
    private transient Fragment fragment;

    /**
     * Defaults to true and, unlike the other fields, is not part of toString.
     */
    private boolean isSameActivity = true;

    /**
     * Precondition: frame is set and its site contains "//". A null frame or site throws
     * NullPointerException, and a site without "//" throws ArrayIndexOutOfBoundsException at the
     * split.
     */
    public LeomaInteractionBean generateNativeHandler() {
        // This lookup is repeated in every method: a non-null result from ASMUtils.getInterface
        // for this class string and index 29 takes over the call, and its accessFunc value is cast
        // and returned instead of running the body.
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 29) != null) {
            return (LeomaInteractionBean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 29).accessFunc(29, new Object[0], this);
        }
        String handler = frame.getSite().split("//")[1];
        LeomaInteractionBean leomaInteractionBean = new LeomaInteractionBean();
        leomaInteractionBean.setHandler("NativeScene." + handler);
        // The data is passed on as its toString text; when it is null, setData is not called at
        // all.
        if (frame.getData() != null)
            leomaInteractionBean.setData(frame.getData().toString());
        // Every bean built here gets interaction type 1.
        leomaInteractionBean.setInterAction(1);
        return leomaInteractionBean;
    }

    public int getAnimDirectionType() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 32) != null) {
            return (Integer) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 32).accessFunc(32, new Object[0], this);
        }
        return animDirectionType;
    }

    public NavigationBarModel getBar() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 22) != null) {
            return (NavigationBarModel) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 22).accessFunc(22, new Object[0], this);
        }
        return bar;
    }

    public int getCancelAfter() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 7) != null) {
            return (Integer) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 7).accessFunc(7, new Object[0], this);
        }
        return cancelAfter;
    }

    public String getCancelFunc() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 9) != null) {
            return (String) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 9).accessFunc(9, new Object[0], this);
        }
        return cancelFunc;
    }

    public Fragment getFragment() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 26) != null) {
            return (Fragment) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 26).accessFunc(26, new Object[0], this);
        }
        return fragment;
    }

    public FrameInfo getFrame() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 5) != null) {
            return (FrameInfo) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 5).accessFunc(5, new Object[0], this);
        }
        return frame;
    }

    public int getIndex() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 20) != null) {
            return (Integer) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 20).accessFunc(20, new Object[0], this);
        }
        return index;
    }

    /**
     * Returns the boxed value as stored, so it is null if setNavi(null) was called.
     */
    public Integer getNavi() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 1) != null) {
            return (Integer) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 1).accessFunc(1, new Object[0], this);
        }
        return navi;
    }

    public Platform getPlatform() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 18) != null) {
            return (Platform) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 18).accessFunc(18, new Object[0], this);
        }
        return platform;
    }

    public boolean isBackward() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 24) != null) {
            return (Boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 24).accessFunc(24, new Object[0], this);
        }
        return backward;
    }

    /**
     * navi is unboxed for this comparison, so a null navi throws NullPointerException here, and
     * likewise in isPush and isTab.
     */
    public boolean isModal() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 15) != null) {
            return (Boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 15).accessFunc(15, new Object[0], this);
        }
        return navi == MODAL;
    }

    public boolean isNavigateNativeScene(){
        if(ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 28)!=null){
            return (boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 28).accessFunc(28,new Object[]{},this);
        }
        if (frame!=null){
            String site = frame.getSite();
            if (!TextUtils.isEmpty(site)&&site.startsWith("native")){
                return true;
            }
        }
        return false;
    }
    public boolean isNow() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 11) != null) {
            return (Boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 11).accessFunc(11, new Object[0], this);
        }
        return now;
    }

    public boolean isPush() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 14) != null) {
            return (Boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 14).accessFunc(14, new Object[0], this);
        }
        return navi == PUSH;
    }

    public boolean isReverse() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 3) != null) {
            return (Boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 3).accessFunc(3, new Object[0], this);
        }
        return reverse;
    }

    public boolean isRoot() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 16) != null) {
            return (Boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 16).accessFunc(16, new Object[0], this);
        }
        return isRoot;
    }

    public boolean isSameActivity() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 30) != null) {
            return (Boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 30).accessFunc(30, new Object[0], this);
        }
        return isSameActivity;
    }

    public boolean isTab() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 13) != null) {
            return (Boolean) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 13).accessFunc(13, new Object[0], this);
        }
        return navi == TAB;
    }

    /**
     * Setters follow the same rule as the getters: if a replacement exists for index 33, the value
     * is handed to it, boxed as an Integer inside the argument array, and this method does not
     * assign the field.
     */
    public void setAnimDirectionType(int animDirectionType) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 33) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 33).accessFunc(33, new Object[]{new Integer(animDirectionType)}, this);
            return;
        }
        this.animDirectionType = animDirectionType;
    }

    public void setBackward(boolean backward) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 25) != null) {
            // Boolean arguments reach the replacement as a Byte, 1 for true and 0 for false;
            // setNow, setReverse, setRoot and setSameActivity use the same encoding.
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 25).accessFunc(25, new Object[]{new Byte(backward ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.backward = backward;
    }

    public void setBar(NavigationBarModel bar) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 23) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 23).accessFunc(23, new Object[]{bar}, this);
            return;
        }
        this.bar = bar;
    }

    public void setCancelAfter(int cancelAfter) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 8) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 8).accessFunc(8, new Object[]{new Integer(cancelAfter)}, this);
            return;
        }
        this.cancelAfter = cancelAfter;
    }

    public void setCancelFunc(String cancelFunc) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 10) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 10).accessFunc(10, new Object[]{cancelFunc}, this);
            return;
        }
        this.cancelFunc = cancelFunc;
    }

    public void setFragment(Fragment fragment) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 27) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 27).accessFunc(27, new Object[]{fragment}, this);
            return;
        }
        this.fragment = fragment;
    }

    public void setFrame(FrameInfo frame) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 6) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 6).accessFunc(6, new Object[]{frame}, this);
            return;
        }
        this.frame = frame;
    }

    public void setIndex(int index) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 21) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 21).accessFunc(21, new Object[]{new Integer(index)}, this);
            return;
        }
        this.index = index;
    }

    /**
     * No range or null check is done: any Integer is stored, and values other than PUSH, MODAL and
     * TAB make isPush, isModal and isTab all return false.
     */
    public void setNavi(Integer navi) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 2) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 2).accessFunc(2, new Object[]{navi}, this);
            return;
        }
        this.navi = navi;
    }

    public void setNow(boolean now) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 12) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 12).accessFunc(12, new Object[]{new Byte(now ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.now = now;
    }

    public void setPlatform(Platform platform) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 19) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 19).accessFunc(19, new Object[]{platform}, this);
            return;
        }
        this.platform = platform;
    }

    public void setReverse(boolean reverse) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 4) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 4).accessFunc(4, new Object[]{new Byte(reverse ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        this.reverse = reverse;
    }

    public void setRoot(boolean root) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 17) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 17).accessFunc(17, new Object[]{new Byte(root ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isRoot = root;
    }

    public void setSameActivity(boolean sameActivity) {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 31) != null) {
            ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 31).accessFunc(31, new Object[]{new Byte(sameActivity ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isSameActivity = sameActivity;
    }

    /**
     * Lists every field except isSameActivity. Nested objects and the fragment appear through
     * their own toString, and a null cancelFunc prints as null inside the quotes.
     */
    @Override
    public String toString() {
        if (ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 34) != null) {
            return (String) ASMUtils.getInterface("c3e17671ac608b6935f204d5bab5edf7", 34).accessFunc(34, new Object[0], this);
        }
        return "InitFrame{" +
                "navi=" + navi +
                ", cancelAfter=" + cancelAfter +
                ", now=" + now +
                ", reverse=" + reverse +
                ", backward=" + backward +
                ", isRoot=" + isRoot +
                ", cancelFunc='" + cancelFunc + '\'' +
                ", bar=" + bar +
                ", frame=" + frame +
                ", platform=" + platform +
                ", index=" + index +
                ", fragment=" + fragment +
                ", animDirectionType=" + animDirectionType +
                '}';
    }
}
