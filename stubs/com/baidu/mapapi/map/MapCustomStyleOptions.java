/*
 * Stand-in for the Baidu Map SDK (com.baidu.mapapi), which no registry serves. No map engine is
 * rebuilt: this keeps what the app sets so the code runs.
 */
package com.baidu.mapapi.map;

/** Which online custom style to load. */
public class MapCustomStyleOptions {
    String customStyleId;

    public MapCustomStyleOptions customStyleId(String id) { this.customStyleId = id; return this; }
}
