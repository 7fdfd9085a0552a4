// Stand-in for the phone's camera under Robolectric (a device, not rebuilt): one back camera whose
// picture is the file named by the Java system property "dposagent.camera.image", the setting the
// scanner stand-ins read. Tests that take photos through android.hardware.Camera use it with
// @Config(shadows = ShadowStandInCamera.class); without the setting it behaves as Robolectric's camera.
package com.braralia.dposagent;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(Camera.class)
public class ShadowStandInCamera extends ShadowCamera {
    public static final String PICTURE = "dposagent.camera.image";

    @RealObject
    private Camera camera;

    @Implementation
    protected static int getNumberOfCameras() {
        return 1;
    }

    @Implementation
    protected static void getCameraInfo(int id, Camera.CameraInfo info) {
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        info.orientation = 90;
    }

    @Implementation
    @Override
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        String file = System.getProperty(PICTURE);
        if (file == null) {
            super.takePicture(shutter, raw, jpeg);
            return;
        }
        byte[] picture;
        try {
            picture = Files.readAllBytes(Paths.get(file));
        } catch (IOException e) {
            throw new IllegalStateException("camera picture unreadable: " + file, e);
        }
        if (shutter != null) shutter.onShutter();
        if (jpeg != null) jpeg.onPictureTaken(picture, camera);
    }
}
