/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: a finished request: its type
 * (the name it was sent under) and the answer body.
 */
package com.lantalio.atom.meglive.facelib.network.base;

public class NetworkMessage {
    public String type;
    public String body;

    public NetworkMessage(String type, String body) {
        this.type = type;
        this.body = body;
    }
}
