/*
 * Thrown by MessageBuilder when a message can't be built from the arguments given.
 */
package ctrip.android.imlib.sdk.msg;

public class MessageBuilderException extends Exception {

    public MessageBuilderException(String message) {
        super(message);
    }
}
