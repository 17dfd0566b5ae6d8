package com.ctrip.ct.leoma;

import java.io.UnsupportedEncodingException;

/**
 * A Leoma bridge handler: runs the request it was given and answers with the reply (or null when
 * it answers later).
 */
public interface LeomaMessageHandler {

    Object execute() throws UnsupportedEncodingException;

    Object finishHandler(ResponseStatusCode code, Object data);
}
