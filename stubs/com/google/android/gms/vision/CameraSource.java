package com.google.android.gms.vision;

import android.hardware.Camera;
import android.util.Size;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Plain stand-in for a Google Play services library class that the shipped library fragments under
 * src/main/java name; the app reaches none of them, so it holds only what they need to compile.
 */
public class CameraSource {
    Camera zzbmA;
    Size zzbmC;
    int zzDE;
    Thread zzbmK;
    FrameProcessingRunnable zzbmL;
    Map<byte[], ByteBuffer> zzbmM;
}
