package ctrip.business.config;

/** The app's identity on the Ctrip platform (set by BaseLibsInit: appId 5112, source id 8892). */
public class CtripConfig {
    public static String APP_ID = "5112";
    public static String SOURCEID = "8892";
}
