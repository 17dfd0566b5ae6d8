/*
 * Base of the typed IM HTTP responses; each response class declares the fields it reads.
 */
package ctrip.android.imlib.sdk.communication.http;

public class IMHttpResponse {
}
