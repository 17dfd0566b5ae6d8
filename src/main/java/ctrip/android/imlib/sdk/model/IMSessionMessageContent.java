/*
 * A message body that belongs to an IM+ service session: it carries the session id and the
 * "see" value that says who may see the message.
 */
package ctrip.android.imlib.sdk.model;

public interface IMSessionMessageContent {

    String getSessionId();

    String getSee();
}
