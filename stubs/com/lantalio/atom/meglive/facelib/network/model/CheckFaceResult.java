/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: the check-face answer (and
 * the JSON the wrapper hands its caller): code, message and data.
 */
package com.lantalio.atom.meglive.facelib.network.model;

public class CheckFaceResult {
    public String returnCode;
    public String returnMessage;
    public ResultData data;

    public static class ResultData {
        public String faceDataClazz;
    }
}
