/*
 * Moves camera preview frames from the camera callback thread to a detector on a worker thread
 * through a single-slot mailbox guarded by one lock. setNextFrame stores the newest buffer with an
 * id and a relative timestamp, then wakes run(). run() builds a Frame from the buffer, empties the
 * slot, calls the detector outside the lock and gives the buffer back to the camera.
 * setActive(false) or an interrupt ends the loop, and release must come after the thread stops,
 * because it nulls the detector that run() uses.
 */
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
class FrameProcessingRunnable implements Runnable {
    /**
     * Set once in the static block from CameraSource's assertion status, so release's check
     * follows whether assertions are enabled for that class.
     */
    private static final boolean assertionsDisabled;
    // relative to startTimeMillis
    private long pendingTimeMillis;
    /**
     * release sets this to null, so run() must already have stopped; otherwise its next
     * receiveFrame call would hit a null detector.
     */
    private Detector detector;
    final CameraSource cameraSource;
    /**
     * Incremented before each frame is stored, so the first frame delivered gets id 1.
     */
    private int pendingFrameId;
    // guards the pending frame and the running flag
    private final Object lock;
    // null when none is waiting
    private ByteBuffer pendingFrameData;
    // whether the processing loop keeps running
    private boolean active;
    /**
     * Fixed at construction; every frame timestamp counts from this moment.
     */
    private long startTimeMillis;

    static {
        assertionsDisabled = !CameraSource.class.desiredAssertionStatus();
    }

    FrameProcessingRunnable(CameraSource cameraSource, Detector detector) {
        this.cameraSource = cameraSource;
        this.startTimeMillis = SystemClock.elapsedRealtime();
        this.lock = new Object();
        // Starts true, so run() begins waiting for frames without needing a setActive(true) call
        // first.
        this.active = true;
        this.pendingFrameId = 0;
        this.detector = detector;
    }

    @SuppressLint({"Assert"})
    void release() {
        // With assertions enabled, the detector may only be released once thread zzbmK has
        // terminated; otherwise AssertionError is thrown.
        if (assertionsDisabled || this.cameraSource.zzbmK.getState() == Thread.State.TERMINATED) {
            this.detector.release();
            this.detector = null;
            return;
        }
        throw new AssertionError();
    }

    void setActive(boolean running) {
        synchronized (this.lock) {
            // notifyAll wakes a waiting run(), so clearing the flag ends the loop.
            this.active = running;
            this.lock.notifyAll();
        }
    }

    void setNextFrame(byte[] data, Camera camera) {
        synchronized (this.lock) {
            // A newer frame replaces an unconsumed one. The old buffer goes back to the camera so
            // it is not lost from the buffer pool.
            if (this.pendingFrameData != null) {
                camera.addCallbackBuffer(this.pendingFrameData.array());
                this.pendingFrameData = null;
            }
            // Milliseconds since this object was built. For example, created at 5000 with a frame
            // at 5120 gives 120.
            this.pendingTimeMillis = SystemClock.elapsedRealtime() - this.startTimeMillis;
            // Counts every arrival, so replaced frames leave gaps in the ids the detector sees.
            this.pendingFrameId++;
            // The result of zzbmM.get(data) is cast to ByteBuffer; both this method and run()
            // later call array() on it to return the bytes to the camera.
            this.pendingFrameData = (ByteBuffer) this.cameraSource.zzbmM.get(data);
            this.lock.notifyAll();
        }
    }

    @Override
    @SuppressLint({"InlinedApi"})
    public void run() {
        while (true) {
            Frame outputFrame;
            ByteBuffer data;
            synchronized (this.lock) {
                // A loop rather than a single wait, so a spurious wakeup, or a wakeup with no
                // frame and the loop still active, goes back to waiting.
                while (this.active && this.pendingFrameData == null) {
                    try {
                        // Interrupting the thread ends the loop.
                        this.lock.wait();
                    } catch (InterruptedException e) {
                        Log.d("CameraSource", "Frame processing loop terminated.", e);
                        return;
                    }
                }
                // Checked after waiting, so a stop request takes precedence over a frame that is
                // still pending.
                if (this.active) {
                    // Width and height come from zzbmC and rotation from zzDE, all read when the
                    // frame is built; the format is always NV21.
                    outputFrame = new Frame.Builder().setImageData(this.pendingFrameData, this.cameraSource.zzbmC.getWidth(), this.cameraSource.zzbmC.getHeight(), ImageFormat.NV21).setId(this.pendingFrameId).setTimestampMillis(this.pendingTimeMillis).setRotation(this.cameraSource.zzDE).build();
                    data = this.pendingFrameData;
                    // Clearing the pending frame under the lock lets the camera thread post the
                    // next one while this one is processed.
                    this.pendingFrameData = null;
                } else {
                    return;
                }
            }
            try {
                // Runs without holding the lock, so a slow detector never blocks setNextFrame on
                // the camera thread.
                this.detector.receiveFrame(outputFrame);
            } catch (Throwable t) {
                // Any Throwable, including an Error, is logged here, and the loop then continues
                // with the next frame.
                Log.e("CameraSource", "Exception thrown from receiver.", t);
            } finally {
                // The buffer is returned to the camera even when the detector throws, so the
                // preview keeps buffers to fill.
                this.cameraSource.zzbmA.addCallbackBuffer(data.array());
            }
        }
    }
}
