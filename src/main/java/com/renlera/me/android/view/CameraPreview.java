package com.renlera.me.android.view;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;
import java.util.List;

/**
 * Shows the front camera's preview on a surface of the given size (the user's own small card on
 * the match screen). Without a camera, or when it can't be opened, the surface stays as it is.
 */
public class CameraPreview {

    public final SurfaceHolder holder;
    public final SurfaceView surfaceView;
    public final int width;
    public final int height;
    public Camera camera;

    public CameraPreview(SurfaceHolder holder, SurfaceView surfaceView, int width, int height) {
        this.holder = holder;
        this.surfaceView = surfaceView;
        this.width = width;
        this.height = height;
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            surfaceView.setLayoutParams(params);
        }
    }

    /** Opens the front camera (or the first one) and starts its preview on the surface. */
    public void startPreview() {
        if (camera != null) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return;
        }
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = closestSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
                camera.setParameters(parameters);
            }
            camera.setDisplayOrientation(90);
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            stopPreview();
        }
    }

    /** Stops the preview and frees the camera for other apps and screens. */
    public void stopPreview() {
        if (camera == null) {
            return;
        }
        try {
            camera.stopPreview();
        } finally {
            camera.release();
            camera = null;
        }
    }

    /** The supported size whose aspect (portrait, so height over width) is nearest the surface's. */
    public final Camera.Size closestSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty() || width <= 0) {
            return null;
        }
        float wanted = height / (float) width;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs(size.width / (float) size.height - wanted)
                    < Math.abs(best.width / (float) best.height - wanted)) {
                best = size;
            }
        }
        return best;
    }
}
