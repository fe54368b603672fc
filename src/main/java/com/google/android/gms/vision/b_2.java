package com.google.android.gms.vision;

import android.hardware.Camera;

/**
 * Preview callback that hands each frame's bytes and its camera to the source's zzbmL handler.
 */
class b_2 implements Camera.PreviewCallback {
    final CameraSource a;

    b_2(CameraSource cameraSource) {
        this.a = cameraSource;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        this.a.zzbmL.a(data, camera);
    }
}
