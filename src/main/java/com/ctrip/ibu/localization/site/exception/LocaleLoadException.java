package com.ctrip.ibu.localization.site.exception;

/**
 * The list of supported locales could not be read.
 */
public class LocaleLoadException extends Exception {
    public LocaleLoadException(String message) {
        super(message);
    }

    public LocaleLoadException(String message, Throwable cause) {
        super(message, cause);
    }
}
