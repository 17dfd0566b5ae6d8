package com.ctrip.ibu.localization.shark.dbtrasfer;

/**
 * The bundled translation database could not be copied into place.
 */
public class SQLiteTransferException extends Exception {
    public SQLiteTransferException(String message) {
        super(message);
    }

    public SQLiteTransferException(String message, Throwable cause) {
        super(message, cause);
    }
}
