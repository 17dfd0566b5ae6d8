package com.ctrip.ibu.localization.shark.util;

import com.ctrip.ibu.localization.Shark;

/**
 * Shared values of the I18n widgets.
 */
public class I18nConstant {
    public static final I18nConstant INSTANCE = new I18nConstant();

    /**
     * The Shark application id a widget uses when its layout names none: the configured default.
     */
    public String getDefaultSharkID() {
        return Shark.getConfiguration().getDefaultAppid();
    }
}
