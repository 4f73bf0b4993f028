// Stand-in for ULSeeCameraContainer of the identity SDK (com.sdk.interaction.interactionidentity;
// missing from the app, no registry serves it): the preview frame that owns the camera engine
// (unnamed.CameraEngine) and the camera options the screen sets.
package com.sdk.interaction.interactionidentity.easylib;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import unnamed.CameraEngine;

public class ULSeeCameraContainer extends FrameLayout {
    private CameraEngine cameraEngine;
    private CameraOptions options = new CameraOptions();

    public static class CameraOptions {
        public boolean autoFocus;
        public boolean frontCamera;
        public boolean flashOn;
        public boolean touchToFocus;
        public boolean showFps;
        public boolean landscape;

        public CameraOptions setAutoFocus(boolean autoFocus) {
            this.autoFocus = autoFocus;
            return this;
        }

        public CameraOptions setFrontCamera(boolean frontCamera) {
            this.frontCamera = frontCamera;
            return this;
        }

        public CameraOptions setFlashOn(boolean flashOn) {
            this.flashOn = flashOn;
            return this;
        }

        public CameraOptions setTouchToFocus(boolean touchToFocus) {
            this.touchToFocus = touchToFocus;
            return this;
        }

        public CameraOptions setShowFps(boolean showFps) {
            this.showFps = showFps;
            return this;
        }

        public CameraOptions setLandscape(boolean landscape) {
            this.landscape = landscape;
            return this;
        }
    }

    public ULSeeCameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CameraEngine getCameraEngine() {
        if (cameraEngine == null) {
            cameraEngine = new CameraEngine(this);
        }
        return cameraEngine;
    }

    public CameraOptions getOptions() {
        return options;
    }

    public void setOptions(CameraOptions options) {
        this.options = options;
    }
}
