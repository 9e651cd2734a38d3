// Stand-in for the Qiniu live-push SDK: the camera settings, kept as given.
package com.qiniu.pili.droid.streaming;

public class CameraStreamingSetting {

    private int cameraId;
    private boolean faceBeautyEnabled;

    public CameraStreamingSetting setCameraId(int cameraId) {
        this.cameraId = cameraId;
        return this;
    }

    public CameraStreamingSetting setBuiltInFaceBeautyEnabled(boolean enabled) {
        faceBeautyEnabled = enabled;
        return this;
    }
}
