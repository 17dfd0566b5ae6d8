/*
 * Holds the reply of a version check. It combines an UpdateAppVersionBean with raw Gson JsonObject
 * and JsonArray blocks for home locations, corporate sites, guide, login, core and common
 * settings, and navigation. Nothing here parses or validates those blocks; each getter hands back
 * the stored element for callers to read. Every method first asks ASMUtils.getInterface for an
 * object under this class's key and the method's index. If one exists, the call goes to its
 * accessFunc and the method's own body is skipped.
 */
package com.ctrip.ct.leoma.model;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.hotfix.patchdispatcher.ASMUtils;

public class CheckVersionResponse {
    /**
     * Field names start with a capital letter, and the accessors map onto them one for one; for
     * example, setAppUpdate writes AppUpdate. toString prints these same names as labels.
     */
    private UpdateAppVersionBean AppUpdate;

    /**
     * HomeLocations and Navigate are JSON arrays, and the other blocks are JSON objects. Any of
     * them stays null until its setter runs.
     */
    private JsonArray HomeLocations;
    private JsonObject CorpSites;

    private JsonObject GuideConfig; // 引导页配置
    private JsonObject LoginConfig; // 登录页配置
    private JsonObject CoreConfig; // 核心模块配置
    private JsonObject CommonConfig;    //  公共配置
    private JsonArray Navigate;

    public UpdateAppVersionBean getAppUpdate() {
        // Indices follow field order in pairs, with the getter odd and the setter even: 1/2
        // AppUpdate, 3/4 HomeLocations, 5/6 CorpSites, 7/8 GuideConfig, 9/10 LoginConfig, 11/12
        // CoreConfig, 13/14 CommonConfig and 15/16 Navigate. toString uses 17.
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",1) != null) {
            return (UpdateAppVersionBean) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",1).accessFunc(1,new Object[]{},this);
        }
        return AppUpdate;
    }

    /**
     * When not forwarded, this returns the stored JsonObject itself, not a copy. Adding or
     * removing members on the result therefore changes what later callers of this getter see; the
     * same holds for every other getter here.
     */
    public JsonObject getCommonConfig() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",13) != null) {
            return (JsonObject) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",13).accessFunc(13,new Object[]{},this);
        }
        return CommonConfig;
    }

    public JsonObject getCoreConfig() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",11) != null) {
            return (JsonObject) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",11).accessFunc(11,new Object[]{},this);
        }
        return CoreConfig;
    }

    public JsonObject getCorpSites() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",5) != null) {
            return (JsonObject) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",5).accessFunc(5,new Object[]{},this);
        }
        return CorpSites;
    }

    public JsonObject getGuideConfig() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",7) != null) {
            return (JsonObject) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",7).accessFunc(7,new Object[]{},this);
        }
        return GuideConfig;
    }

    public JsonArray getHomeLocations() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",3) != null) {
            return (JsonArray) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",3).accessFunc(3,new Object[]{},this);
        }
        return HomeLocations;
    }

    public JsonObject getLoginConfig() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",9) != null) {
            return (JsonObject) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",9).accessFunc(9,new Object[]{},this);
        }
        return LoginConfig;
    }

    public JsonArray getNavigate() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",15) != null) {
            return (JsonArray) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",15).accessFunc(15,new Object[]{},this);
        }
        return Navigate;
    }

    /**
     * Replaces the reference outright, with no merge into a previous value; null is accepted and
     * simply stored.
     */
    public void setAppUpdate(UpdateAppVersionBean appUpdate) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",2) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",2).accessFunc(2,new Object[]{appUpdate},this);
            return;
        }
        AppUpdate = appUpdate;
    }

    public void setCommonConfig(JsonObject commonConfig) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",14) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",14).accessFunc(14,new Object[]{commonConfig},this);
            return;
        }
        CommonConfig = commonConfig;
    }

    public void setCoreConfig(JsonObject coreConfig) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",12) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",12).accessFunc(12,new Object[]{coreConfig},this);
            return;
        }
        CoreConfig = coreConfig;
    }

    public void setCorpSites(JsonObject corpSites) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",6) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",6).accessFunc(6,new Object[]{corpSites},this);
            return;
        }
        CorpSites = corpSites;
    }

    public void setGuideConfig(JsonObject guideConfig) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",8) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",8).accessFunc(8,new Object[]{guideConfig},this);
            return;
        }
        GuideConfig = guideConfig;
    }

    public void setHomeLocations(JsonArray homeLocations) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",4) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",4).accessFunc(4,new Object[]{homeLocations},this);
            return;
        }
        HomeLocations = homeLocations;
    }

    public void setLoginConfig(JsonObject loginConfig) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",10) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",10).accessFunc(10,new Object[]{loginConfig},this);
            return;
        }
        LoginConfig = loginConfig;
    }

    public void setNavigate(JsonArray navigate) {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",16) != null) {
            ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",16).accessFunc(16,new Object[]{navigate},this);
            return;
        }
        Navigate = navigate;
    }

    @Override
    public String toString() {
        if (ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",17) != null) {
            return (String) ASMUtils.getInterface("fcc8a98b7e88464b490ac220772aa865",17).accessFunc(17,new Object[]{},this);
        }
        // Builds one line with every field in declaration order. Null fields print as "null", and
        // each Gson element prints as its JSON text, so a large block such as CorpSites makes the
        // whole string large.
        final StringBuilder sb = new StringBuilder("CheckVersionResponse{");
        sb.append("AppUpdate=").append(AppUpdate);
        sb.append(", HomeLocations=").append(HomeLocations);
        sb.append(", CorpSites=").append(CorpSites);
        sb.append(", GuideConfig=").append(GuideConfig);
        sb.append(", LoginConfig=").append(LoginConfig);
        sb.append(", CoreConfig=").append(CoreConfig);
        sb.append(", CommonConfig=").append(CommonConfig);
        sb.append(", Navigate=").append(Navigate);
        sb.append('}');
        return sb.toString();
    }
}
