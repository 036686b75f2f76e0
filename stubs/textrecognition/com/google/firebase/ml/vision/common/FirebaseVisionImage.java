// Replacement for Firebase ML Kit (not served): a JPEG picture read from an android.media.Image
// whose first plane holds the JPEG bytes. The stand-in camera's pictures are upright, so the
// rotation is not used.
package com.google.firebase.ml.vision.common;

import android.media.Image;

import java.nio.ByteBuffer;

public class FirebaseVisionImage {

    public final byte[] jpeg;

    private FirebaseVisionImage(byte[] jpeg) {
        this.jpeg = jpeg;
    }

    public static FirebaseVisionImage fromMediaImage(Image image, int rotation) {
        ByteBuffer buffer = image.getPlanes()[0].getBuffer();
        byte[] bytes = new byte[buffer.remaining()];
        buffer.get(bytes);
        return new FirebaseVisionImage(bytes);
    }
}
