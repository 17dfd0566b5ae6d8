/*
 * A line for the pay part's file log; its content is built only when it is written.
 */
package ctrip.android.pay.foundation.util;

public interface WriteToFileLog {

    String getContent();
}
