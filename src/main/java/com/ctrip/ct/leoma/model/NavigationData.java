/*
 * Describes a page to open: its URL, whether the navigation bar is hidden, a title, an optional
 * NavigationBarModel, an int flag and an animation direction. The constructors assign fields
 * directly, while the accessors first try an ASMUtils dispatch target. getNavigationBarModel ties
 * the parts together: when no model was given and the bar is shown, it builds one from the title
 * on the first call and keeps it. The title must therefore be set before that first call if it is
 * to appear.
 */
package com.ctrip.ct.leoma.model;

import com.ctrip.ibu.localization.Shark;
import com.hotfix.patchdispatcher.ASMUtils;

public class NavigationData {

    /**
     * 1, 底部弹出动画
     * 0, 左右滑动（默认）
     */
    public static final int ANIM_DIRECTION_FROM_BOTTOM_TO_TOP = 1;
    public static final int ANIM_DIRECTION_FROM_RIGHT_TO_LEFT = 0;
    private String url;
    /**
     * Defaults are a hidden bar, flag -1 and the right-to-left slide (0). A caller that wants the
     * bottom-up animation passes 1 to setAnimDirectionType.
     */
    private boolean isHideNavBar = true;
    private String title;
    private NavigationBarModel navigationBarModel;
    private int flag = -1;
    private int animDirectionType = ANIM_DIRECTION_FROM_RIGHT_TO_LEFT;

    public NavigationData() {
    }

    public int getAnimDirectionType() {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 11) != null)
            return (int) ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 11).accessFunc(11, new Object[0], this);
        return animDirectionType;
    }

    public int getFlag() {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 7) != null)
            return (int) ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 7).accessFunc(7, new Object[0], this);
        return flag;
    }

    public NavigationBarModel getNavigationBarModel() {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 9) != null)
            return (NavigationBarModel) ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 9).accessFunc(9, new Object[0], this);
        // A model set through a constructor or the setter always wins, even when isHideNavBar is
        // true.
        if (navigationBarModel != null) {
            return navigationBarModel;
        }

        // Builds the default only when the bar is shown; with the default isHideNavBar true and no
        // model, the result is null. The built model is stored, so later setTitle calls never
        // reach it. Example: new NavigationData("u", 5) shows the bar with title null, so this
        // returns a model with the back label, style 2 and title null.
        if (!isHideNavBar) {
            navigationBarModel = new NavigationBarModel();
            // The label is whatever Shark.getString returns for the key named in
            // NavigationBarModel's comment on left.
            navigationBarModel.setLeft(Shark.getString("key.corp.base.back"));
            navigationBarModel.setStyle(2);
            navigationBarModel.setTitle(title);
        }
        return navigationBarModel;
    }

    public String getTitle() {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 5) != null)
            return (String) ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 5).accessFunc(5, new Object[0], this);
        return title;
    }

    public String getUrl() {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 1) != null)
            return (String) ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 1).accessFunc(1, new Object[0], this);
        return url;
    }

    public boolean isHideNavBar() {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 3) != null)
            return (boolean) ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 3).accessFunc(3, new Object[0], this);
        return isHideNavBar;
    }

    public void setAnimDirectionType(int animDirectionType) {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 12) != null) {
            ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 12).accessFunc(12, new Object[]{animDirectionType}, this);
            return;
        }
        this.animDirectionType = animDirectionType;
    }

    public void setFlag(int flag) {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 8) != null) {
            ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 8).accessFunc(8, new Object[]{flag}, this);
            return;
        }
        this.flag = flag;
    }

    public void setHideNavBar(boolean hideNavBar) {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 4) != null) {
            // The boolean is forwarded as Byte 1 or 0, the same packing
            // NavigationBarModel.setHideLeft uses.
            ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 4).accessFunc(4, new Object[]{new Byte(hideNavBar ? (byte) 1 : (byte) 0)}, this);
            return;
        }
        isHideNavBar = hideNavBar;
    }

    public void setNavigationBarModel(NavigationBarModel navigationBarModel) {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 10) != null) {
            ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 10).accessFunc(10, new Object[]{navigationBarModel}, this);
            return;
        }
        this.navigationBarModel = navigationBarModel;
    }

    public void setTitle(String title) {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 6) != null) {
            ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 6).accessFunc(6, new Object[]{title}, this);
            return;
        }
        this.title = title;
    }

    public void setUrl(String url) {
        if (ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 2) != null) {
            ASMUtils.getInterface("282fef5cebfa3b6a56be2389a87fa860", 2).accessFunc(2, new Object[]{url}, this);
            return;
        }
        this.url = url;
    }

    /**
     * Leaves isHideNavBar true and flag -1, so passing a null model here makes
     * getNavigationBarModel return null.
     */
    public NavigationData(String url, NavigationBarModel navigationBarModel) {
        this.url = url;
        this.navigationBarModel = navigationBarModel;
    }

    public NavigationData(String url, int flag) {
        // Delegates with hideNavBar false, so this form shows the bar and getNavigationBarModel
        // builds the default model.
        this(url, flag, false);
    }

    public NavigationData(String url, int flag, boolean hideNavBar) {
        super();
        this.url = url;
        this.flag = flag;
        this.isHideNavBar = hideNavBar;
    }

    /**
     * flag stays at its -1 default and navigationBarModel stays null. With hideNavBar false, the
     * title given here becomes the default model's title.
     */
    public NavigationData(String url, boolean hideNavBar, String title) {
        this.url = url;
        this.isHideNavBar = hideNavBar;
        this.title = title;
    }
}
