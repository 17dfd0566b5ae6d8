/*
 * Records the device's primary system language and compares it with the app's language code. init
 * must run first: it stores the first system locale as a language tag and sets isZHHant for
 * traditional-script Chinese. compareToAppLanguage does nothing while that tag is still null. Both
 * methods defer to an ASMUtils dispatcher when one is present.
 */
package com.ctrip.ct.corpfoundation.base;

import android.os.Build;

import com.hotfix.patchdispatcher.ASMUtils;
import com.hotfix.patchdispatcher.IChangeDispatcher;

import java.util.Locale;

public class RealSystemLanguageConfig {
    // app语言是否与系统语言一致
    public static boolean isSameToAppLanguage = false;
    // 系统是否是繁体
    public static boolean isZHHant = false;
    /**
     * A BCP 47 tag such as zh-Hant-TW or en-US, null until init succeeds.
     */
    private static String localeLanguage;

    public static void init() {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("52362fc2e5fc68e718915d0493162116", 1);
        if (dispatcher != null) {
            ASMUtils.getInterface("52362fc2e5fc68e718915d0493162116", 1).accessFunc(1, new Object[0], null);
            return;
        }
        try {
            Locale locale = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) ? CorpContextHolder.getContext().getResources().getConfiguration().getLocales().get(0) : CorpContextHolder.getContext().getResources().getConfiguration().locale;
            localeLanguage = locale.toLanguageTag();
            // isZHHant is only ever set to true here and never reset; zh-Hant-TW sets it, zh-CN
            // does not.
            if (localeLanguage.startsWith("zh") && localeLanguage.contains("Hant")) {
                RealSystemLanguageConfig.isZHHant = true;
            }
        } catch (Exception e) {
            // Any failure, such as a missing context, is printed and the fields keep their earlier
            // values.
            e.printStackTrace();
        }
    }


    public static void compareToAppLanguage(String appLanguage) {
        IChangeDispatcher dispatcher = ASMUtils.getInterface("52362fc2e5fc68e718915d0493162116", 2);
        if (dispatcher != null) {
            ASMUtils.getInterface("52362fc2e5fc68e718915d0493162116", 2).accessFunc(2, new Object[]{appLanguage}, null);
            return;
        }
        if (localeLanguage == null || appLanguage == null) {
            return;
        }

        // The tag is tested with contains, not startsWith. zh-CN with chs gives true and fr-FR
        // with en gives true, but zh-Hant-TW with cht gives false, because only chs counts for
        // Chinese.
        if (RealSystemLanguageConfig.localeLanguage.contains("zh") && appLanguage.equalsIgnoreCase("chs")) {
            RealSystemLanguageConfig.isSameToAppLanguage = true;
        } else if (!RealSystemLanguageConfig.localeLanguage.contains("zh") && appLanguage.equalsIgnoreCase("en")){
            RealSystemLanguageConfig.isSameToAppLanguage = true;
        } else {
            RealSystemLanguageConfig.isSameToAppLanguage = false;
        }
    }

}
