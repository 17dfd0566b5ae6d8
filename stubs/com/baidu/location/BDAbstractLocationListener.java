/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves: the listener
 * base class LocationClient calls back.
 */
package com.baidu.location;

public abstract class BDAbstractLocationListener {
    public abstract void onReceiveLocation(BDLocation location);

    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
    }
}
