/*
 * Feeds synthetic camera preview frames to the scanner activity through Robolectric's
 * ShadowCamera. A blank frame must leave the scanner open, while a frame holding a QR code must
 * finish it with that code as its result. Pausing must release the camera.
 */
package com.pelrerix.qrcode;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import calnenix.parking.payment.AppTestCase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J14: the scanner returns the QR code it finds in the camera's preview. */
public class BarcodeScannActivityTest extends AppTestCase {

    /** An NV21 preview frame of the camera's preview size: the code in its luminance plane, or blank. */
    private static byte[] frame(Camera camera, String code) throws Exception {
        Camera.Size size = camera.getParameters().getPreviewSize();
        // NV21 holds width×height luminance bytes followed by a half-size interleaved chroma
        // plane, so 1.5 bytes per pixel; e.g. 640×480 gives 460800 bytes.
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte set to 255 makes the luminance plane white; the chroma bytes are left as they
        // are.
        Arrays.fill(frame, (byte) 255);
        if (code != null) {
            // The code is encoded at the full preview size, so matrix cells map one to one to
            // pixels. Dark cells become 0 at y*width+x, inside the first width×height bytes.
            BitMatrix matrix = new QRCodeWriter().encode(code, BarcodeFormat.QR_CODE, size.width, size.height);
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    if (matrix.get(x, y)) frame[y * size.width + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void returnsTheCodeInThePreview() throws Exception {
        ActivityController<BarcodeScannActivity> controller = Robolectric.buildActivity(BarcodeScannActivity.class,
                intent(BarcodeScannActivity.class).putExtra("title", "二维码支付停车费")).setup();
        BarcodeScannActivity scanner = controller.get();
        // The camera is read from the activity's private field named camera, so renaming that
        // field breaks this test.
        Camera camera = ReflectionHelpers.getField(scanner, "camera");
        ShadowCamera shadowCamera = shadowOf(camera);

        shadowCamera.invokePreviewCallback(frame(camera, null));
        assertFalse(scanner.isFinishing());

        shadowCamera.invokePreviewCallback(frame(camera, "P3-0001"));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals("P3-0001", result.getStringExtra("QRCODE"));

        // Pausing through the controller must release the camera.
        controller.pause();
        assertTrue(shadowCamera.isReleased());
    }
}
