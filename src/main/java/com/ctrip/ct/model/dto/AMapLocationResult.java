/*
 * Holds one location reading as three strings that are fixed when the object is built, since there
 * are no setters. Each getter first asks ASMUtils.getInterface for a handler under this class's
 * key and the getter's own index. When a handler exists, the getter returns that handler's
 * accessFunc result instead of the field.
 */
package com.ctrip.ct.model.dto;

import com.hotfix.patchdispatcher.ASMUtils;

public class AMapLocationResult{
    private String latitude;
    private String longitude;
    private String accuracy;

    /**
     * Stores the three strings as given, with no parsing or null checks, so a getter returns null
     * whenever null was passed here.
     */
    public AMapLocationResult(String latitude, String longitude, String accuracy){
        this.latitude = latitude;
        this.longitude = longitude;
        this.accuracy = accuracy;
    }

    public String getAccuracy(){
        if (ASMUtils.getInterface("a63cae2f7b0b21f6b0483ac485a2ae62",3) != null) {
            return (String) ASMUtils.getInterface("a63cae2f7b0b21f6b0483ac485a2ae62",3).accessFunc(3, new Object[]{}, this);
        }

        return accuracy;
    }

    public String getLatitude(){
        if (ASMUtils.getInterface("a63cae2f7b0b21f6b0483ac485a2ae62",1) != null) {
            return (String) ASMUtils.getInterface("a63cae2f7b0b21f6b0483ac485a2ae62",1).accessFunc(1, new Object[]{}, this);
        }

        return latitude;
    }

    public String getLongitude(){
        if (ASMUtils.getInterface("a63cae2f7b0b21f6b0483ac485a2ae62",2) != null) {
            return (String) ASMUtils.getInterface("a63cae2f7b0b21f6b0483ac485a2ae62",2).accessFunc(2, new Object[]{}, this);
        }

        return longitude;
    }
}
