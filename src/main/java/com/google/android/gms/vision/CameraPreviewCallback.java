/*
 * Holds a reference to its CameraSource and forwards every preview frame, unchanged and
 * synchronously, to that source's zzbmL.setNextFrame. It keeps no state of its own.
 */
package com.google.android.gms.vision;

import android.hardware.Camera;

/**
 * Preview callback that hands each frame's bytes and its camera to the source's zzbmL handler.
 */
class CameraPreviewCallback implements Camera.PreviewCallback {
    final CameraSource cameraSource;

    CameraPreviewCallback(CameraSource cameraSource) {
        this.cameraSource = cameraSource;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        this.cameraSource.zzbmL.setNextFrame(data, camera);
    }
}
