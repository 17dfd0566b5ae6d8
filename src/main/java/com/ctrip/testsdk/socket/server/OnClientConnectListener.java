package com.ctrip.testsdk.socket.server;

/** A test client connected to or left the device's socket server. */
public interface OnClientConnectListener {
    void onClientConnected(String clientId);

    void onClientDisConnected(String clientId);
}
