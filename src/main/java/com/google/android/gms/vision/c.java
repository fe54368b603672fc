package com.google.android.gms.vision;

import android.annotation.SuppressLint;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;
import android.util.Log;

import java.nio.ByteBuffer;

/**
 * Frame loop. The camera thread posts at most one pending frame, and this runnable hands it to the
 * detector on its own thread.
 */
class c implements Runnable {
    private static final boolean $assertionsOff;
    // time of the pending frame, relative to d
    private long g;
    // receives the frames
    private Detector c;
    final CameraSource b;
    // id of the pending frame
    private int h;
    // lock guarding the pending frame and the running flag
    private final Object e;
    // pending frame data, null when none is waiting
    private ByteBuffer i;
    // whether the processing loop keeps running
    private boolean f;
    // start time of the processing
    private long d;

    static {
        $assertionsOff = !CameraSource.class.desiredAssertionStatus();
    }

    c(CameraSource cameraSource, Detector detector) {
        this.b = cameraSource;
        this.d = SystemClock.elapsedRealtime();
        this.e = new Object();
        this.f = true;
        this.h = 0;
        this.c = detector;
    }

    @SuppressLint({"Assert"})
    void a() {
        // With assertions enabled, the detector may only be released once thread zzbmK has
        // terminated; otherwise AssertionError is thrown.
        if ($assertionsOff || this.b.zzbmK.getState() == Thread.State.TERMINATED) {
            this.c.release();
            this.c = null;
            return;
        }
        throw new AssertionError();
    }

    void a(boolean running) {
        synchronized (this.e) {
            // notifyAll wakes a waiting run(), so clearing the flag ends the loop.
            this.f = running;
            this.e.notifyAll();
        }
    }

    void a(byte[] data, Camera camera) {
        synchronized (this.e) {
            // A newer frame replaces an unconsumed one. The old buffer goes back to the camera so
            // it is not lost from the buffer pool.
            if (this.i != null) {
                camera.addCallbackBuffer(this.i.array());
                this.i = null;
            }
            // Milliseconds since this object was built. For example, created at 5000 with a frame
            // at 5120 gives 120.
            this.g = SystemClock.elapsedRealtime() - this.d;
            // Counts every arrival, so replaced frames leave gaps in the ids the detector sees.
            this.h++;
            this.i = (ByteBuffer) this.b.zzbmM.get(data);
            this.e.notifyAll();
        }
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void run() {
        while (true) {
            Frame outputFrame;
            ByteBuffer data;
            synchronized (this.e) {
                while (this.f && this.i == null) {
                    try {
                        // Interrupting the thread ends the loop.
                        this.e.wait();
                    } catch (InterruptedException e) {
                        Log.d("CameraSource", "Frame processing loop terminated.", e);
                        return;
                    }
                }
                if (this.f) {
                    outputFrame = new Frame.Builder().setImageData(this.i, this.b.zzbmC.getWidth(), this.b.zzbmC.getHeight(), ImageFormat.NV21).setId(this.h).setTimestampMillis(this.g).setRotation(this.b.zzDE).build();
                    data = this.i;
                    // Clearing the pending frame under the lock lets the camera thread post the
                    // next one while this one is processed.
                    this.i = null;
                } else {
                    return;
                }
            }
            try {
                this.c.receiveFrame(outputFrame);
            } catch (Throwable t) {
                Log.e("CameraSource", "Exception thrown from receiver.", t);
            } finally {
                // The buffer is returned to the camera even when the detector throws, so the
                // preview keeps buffers to fill.
                this.b.zzbmA.addCallbackBuffer(data.array());
            }
        }
    }
}
