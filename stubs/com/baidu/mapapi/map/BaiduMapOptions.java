/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.map;

/** Options a MapView may be created with; none change anything here. */
public class BaiduMapOptions {
}
