/*
 * Holds a map view's starting settings as plain serializable fields, with defaults of initial zoom
 * 16, zoom limits 3 to 20 and language "zh_CN". The centre, business type and Google keys start as
 * null until set. No setter checks its value, so a minimum above the maximum, or an initial zoom
 * outside the limits, is kept exactly as given.
 */
package ctrip.android.map;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Initial settings of a map view, whatever the engine: the centre, zoom and its limits, the
 * business type, and the Google keys and language for the Google engine.
 */
public class CMapProps implements Serializable {
    private CtripMapLatLng mapLatLng;
    /**
     * A double, unlike the two integer limits, so fractional starting zooms such as 15.5 can be
     * stored.
     */
    private double initalZoomLevel = 16;
    private int maxZoomLevel = 20;
    private int minZoomLevel = 3;
    private String bizType;
    private ArrayList<String> googleKeys;
    private String languageReg = "zh_CN";

    public CtripMapLatLng getMapLatLng() {
        return mapLatLng;
    }

    public void setMapLatLng(CtripMapLatLng mapLatLng) {
        this.mapLatLng = mapLatLng;
    }

    public double getInitalZoomLevel() {
        return initalZoomLevel;
    }

    public void setInitalZoomLevel(double initalZoomLevel) {
        this.initalZoomLevel = initalZoomLevel;
    }

    public int getMaxZoomLevel() {
        return maxZoomLevel;
    }

    public void setMaxZoomLevel(int maxZoomLevel) {
        this.maxZoomLevel = maxZoomLevel;
    }

    public int getMinZoomLevel() {
        return minZoomLevel;
    }

    public void setMinZoomLevel(int minZoomLevel) {
        this.minZoomLevel = minZoomLevel;
    }

    public String getBizType() {
        return bizType;
    }

    public void setBizType(String bizType) {
        this.bizType = bizType;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it also change these props.
     */
    public ArrayList<String> getGoogleKeys() {
        return googleKeys;
    }

    /**
     * Keeps the caller's list object rather than a copy of it.
     */
    public void setGoogleKeys(ArrayList<String> googleKeys) {
        this.googleKeys = googleKeys;
    }

    public String getLanguageReg() {
        return languageReg;
    }

    public void setLanguageReg(String languageReg) {
        this.languageReg = languageReg;
    }
}
