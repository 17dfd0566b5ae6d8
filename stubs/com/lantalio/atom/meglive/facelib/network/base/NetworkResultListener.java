/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: receives the outcome of a
 * request on the main thread.
 */
package com.lantalio.atom.meglive.facelib.network.base;

public abstract class NetworkResultListener {

    public abstract void onMsgSearchComplete(NetworkMessage msg);

    public abstract void onNetError(NetworkMessage msg);
}
