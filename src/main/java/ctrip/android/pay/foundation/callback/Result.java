/*
 * The outcome handed to a ResultCallback: a code (0 for success in the pay flows), an optional
 * message and optional data.
 */
package ctrip.android.pay.foundation.callback;

public class Result<T> {
    public int code;
    public String message;
    public T data;

    public Result(int code) {
        this.code = code;
    }

    public Result(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public Result(int code, T data) {
        this.code = code;
        this.data = data;
    }

    public Result(int code, String message, T data) {
        this.code = code;
        this.message = message;
        this.data = data;
    }
}
