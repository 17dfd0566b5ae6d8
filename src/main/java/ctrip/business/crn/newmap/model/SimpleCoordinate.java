/*
 * Holds a bare latitude and longitude pair with no coordinate-system tag, unlike Coordinate, so
 * callers must know which system the values use. Accessors first check ASMUtils.getInterface with
 * their own index, and setters box the value as Double for the handler.
 */
package ctrip.business.crn.newmap.model;

import com.hotfix.patchdispatcher.ASMUtils;

/**
 * 简单经纬度坐标
 */

public class SimpleCoordinate {

    /**
     * Both values are 0.0 until set, and nothing checks their range.
     */
    private double lat;

    private double lon;


    public double getLat() {

        if(ASMUtils.getInterface("8dd7ae0c3ae60c777d33dd71c0722cb8",1)!=null){return (Double)ASMUtils.getInterface("8dd7ae0c3ae60c777d33dd71c0722cb8",1).accessFunc(1, new Object[0],this);}
        return lat;
    }

    public double getLon() {

        if(ASMUtils.getInterface("8dd7ae0c3ae60c777d33dd71c0722cb8",3)!=null){return (Double)ASMUtils.getInterface("8dd7ae0c3ae60c777d33dd71c0722cb8",3).accessFunc(3, new Object[0],this);}
        return lon;
    }

    public void setLat(double lat) {

        if(ASMUtils.getInterface("8dd7ae0c3ae60c777d33dd71c0722cb8",2)!=null){ASMUtils.getInterface("8dd7ae0c3ae60c777d33dd71c0722cb8",2).accessFunc(2, new Object[]{new Double(lat)},this);return;}
        this.lat = lat;
    }

    public void setLon(double lon) {

        if(ASMUtils.getInterface("8dd7ae0c3ae60c777d33dd71c0722cb8",4)!=null){ASMUtils.getInterface("8dd7ae0c3ae60c777d33dd71c0722cb8",4).accessFunc(4, new Object[]{new Double(lon)},this);return;}
        this.lon = lon;
    }
}
