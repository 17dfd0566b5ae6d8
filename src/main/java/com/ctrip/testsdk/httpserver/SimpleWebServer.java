/*
 * Runs a NanoHTTPD server that answers /test itself with fixed text and passes every other request
 * to NanoHTTPD's default serve. Each method first asks ASMUtils for a handler under the class key
 * and its index, and returns that handler's result when one exists.
 */
package com.ctrip.testsdk.httpserver;

import com.hotfix.patchdispatcher.ASMUtils;

import fi.iki.elonen.NanoHTTPD;

public class SimpleWebServer extends NanoHTTPD {

    /**
     * A null hostname makes NanoHTTPD bind on all interfaces.
     */
    public SimpleWebServer(int port) {
        this(null, port);
    }

    public SimpleWebServer(String hostname, int port) {
        super(hostname, port);
    }

    @Override
    public Response serve(IHTTPSession session) {
        if (ASMUtils.getInterface("e6f9cab09e7ca09ddffd5c4566a6d7a0", 1) != null) {
            return (Response) ASMUtils.getInterface("e6f9cab09e7ca09ddffd5c4566a6d7a0", 1).accessFunc(1, new Object[]{session}, this);
        }
        session.getHeaders();

        String uri = session.getUri();
        // Only the exact path /test matches, so /test/ falls through to the default handler.
        if ("/test".equals(uri)) {
            return responseTest();
        }
        return super.serve(session);

    }

    private Response responseTest() {
        if (ASMUtils.getInterface("e6f9cab09e7ca09ddffd5c4566a6d7a0", 2) != null) {
            return (Response) ASMUtils.getInterface("e6f9cab09e7ca09ddffd5c4566a6d7a0", 2).accessFunc(2, new Object[0], this);
        }
        StringBuilder sbBuilder = new StringBuilder();
        sbBuilder.append("调用成功");
        return newFixedLengthResponse(sbBuilder.toString());
    }
}
