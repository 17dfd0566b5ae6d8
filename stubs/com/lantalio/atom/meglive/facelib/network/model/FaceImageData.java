/*
 * Stand-in for the lantalio face-liveness library (com.lantalio.atom.meglive.facelib, a vendor
 * wrapper around the Megvii engine), which no registry serves: one face image kept for the
 * caller when verification is skipped: its name ("image_best", ...) and JPEG bytes.
 */
package com.lantalio.atom.meglive.facelib.network.model;

public class FaceImageData {
    public String name;
    public byte[] image;

    public FaceImageData(String name, byte[] image) {
        this.name = name;
        this.image = image;
    }
}
