/*
 * Stand-in for Flutter's MethodChannel (io.flutter), which no Maven registry serves: the app's
 * Flutter plugins answer calls through MethodChannel.Result. No Flutter engine runs here, so only
 * the answer interface is given.
 */
package io.flutter.plugin.common;

public class MethodChannel {

    /**
     * The answer to one call from Dart: exactly one of the three methods is called.
     */
    public interface Result {
        void success(Object result);

        void error(String errorCode, String errorMessage, Object errorDetails);

        void notImplemented();
    }
}
