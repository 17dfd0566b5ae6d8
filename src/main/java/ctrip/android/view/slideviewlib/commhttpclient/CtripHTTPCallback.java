package ctrip.android.view.slideviewlib.commhttpclient;

import com.squareup.okhttp.Callback;

/**
 * Answer of a CtripHTTPClient request (the OkHttp 2 callback: onFailure / onResponse).
 */
public interface CtripHTTPCallback extends Callback {
}
