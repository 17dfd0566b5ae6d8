/*
 * Checked exception carrying either a message or an underlying cause.
 */
package ctrip.business.orm;

/** A failed database statement. */
public class SqliteException extends Exception {
    public SqliteException(String message) {
        super(message);
    }

    public SqliteException(Throwable cause) {
        super(cause);
    }
}
