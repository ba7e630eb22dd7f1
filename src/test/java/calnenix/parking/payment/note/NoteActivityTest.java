/*
 * Robolectric tests of the parking memo screen. The camera button starts an image-capture intent
 * whose output file the test writes itself, and the scan button starts the barcode scanner, whose
 * result is appended to the memo text. button1 saves, so a fresh NoteActivity restores both text
 * and photo. Each test sets the external storage state first, because taking a photo depends on
 * it.
 */
package calnenix.parking.payment.note;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.ImageView;

import com.pelrerix.qrcode.BarcodeScannActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** J12: the parking memo keeps its text and photo for the user, and takes a scanned code. */
public class NoteActivityTest extends AppTestCase {

    /**
     * Returns null when no drawable is shown, so a missing photo can be told apart; a shown photo
     * is expected to be a BitmapDrawable.
     */
    private static Bitmap photo(NoteActivity note) {
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) note.findViewById(R.id.imageView)).getDrawable();
        return shown == null ? null : shown.getBitmap();
    }

    @Test
    public void keepsTextAndPhotoAndAppendsScannedCode() throws Exception {
        // With storage mounted, the camera intent can be started with a file output.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn();
        NoteActivity note = launch(NoteActivity.class);
        ((EditText) note.findViewById(R.id.editText)).setText("B2层 C区 18号 ");

        note.findViewById(R.id.button).performClick();
        Intent camera = shadowOf(note).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a 300×200 JPEG to the path the intent names, as the camera would, before
        // returning RESULT_OK.
        try (FileOutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The result carries no data intent, so the screen must read the image from the output
        // path.
        shadowOf(note).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(300, photo(note).getWidth());

        note.findViewById(R.id.qrButton).performClick();
        Intent scan = shadowOf(note).getNextStartedActivity();
        assertEquals(BarcodeScannActivity.class.getName(), scan.getComponent().getClassName());
        // The scanned text arrives in the QRCODE extra and is appended after the typed text, whose
        // trailing space separates the two.
        shadowOf(note).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("QRCODE", "P3-0001"));

        note.findViewById(android.R.id.button1).performClick();
        // A fresh launch shows the text and photo read back from what was saved, and height 200
        // confirms it is the same image.
        NoteActivity again = launch(NoteActivity.class);
        assertEquals("B2层 C区 18号 P3-0001", ((EditText) again.findViewById(R.id.editText)).getText().toString());
        assertEquals(200, photo(again).getHeight());
    }

    @Test
    public void cancelledCaptureKeepsTheEarlierPhoto() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        logIn();
        NoteActivity note = launch(NoteActivity.class);
        note.findViewById(R.id.button).performClick();
        Intent camera = shadowOf(note).getNextStartedActivity();
        try (FileOutputStream out = new FileOutputStream(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath())) {
            Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(note).receiveResult(camera, Activity.RESULT_OK, null);

        note.findViewById(R.id.button).performClick();
        // A cancelled second capture must neither replace nor clear the photo taken first.
        shadowOf(note).receiveResult(shadowOf(note).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        note.findViewById(android.R.id.button1).performClick();
        assertEquals(300, photo(launch(NoteActivity.class)).getWidth());
    }

    @Test
    public void noPhotoWithoutExternalStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        logIn();
        NoteActivity note = launch(NoteActivity.class);
        note.findViewById(R.id.button).performClick();
        // With storage removed, only a toast is shown and no camera activity is started.
        assertEquals("SD卡不存在，不能拍照", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(note).getNextStartedActivity());
    }
}
