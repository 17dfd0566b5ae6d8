package ctrip.android.http;

import java.io.IOException;

import okhttp3.Response;

/** An IOException that keeps the HTTP response it came with. */
public class SOAIOExceptionV2 extends IOException {
    public Response response;

    public SOAIOExceptionV2(String message, Response response) {
        super(message);
        this.response = response;
    }
}
