/*
 * Stand-in for the Baidu Location SDK (com.baidu.location), which no registry serves.
 */
package com.baidu.location;

public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}
