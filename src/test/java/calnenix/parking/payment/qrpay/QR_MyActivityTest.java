/*
 * Opens the QR code screen from the main screen's pay button and decodes the shown image with
 * ZXing, checking that it encodes the logged-in user's phone.
 */
package calnenix.parking.payment.qrpay;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;

import calnenix.parking.payment.AppTestCase;
import calnenix.parking.payment.R;
import calnenix.parking.payment.main.MainActivity;

import static org.junit.Assert.assertEquals;

/** J13: the main screen's pay button shows the user's phone as a QR code. */
public class QR_MyActivityTest extends AppTestCase {

    @Test
    public void showsPhoneAsQrCode() throws Exception {
        logIn();
        MainActivity main = launch(MainActivity.class);
        main.findViewById(R.id.payButton).performClick();
        QR_MyActivity qr = follow(main, QR_MyActivity.class);

        Bitmap image = ((BitmapDrawable) ((ImageView) qr.findViewById(R.id.qrImageView)).getDrawable()).getBitmap();
        // The bitmap's pixels are copied row by row into one ARGB array, which is the input
        // RGBLuminanceSource takes. HybridBinarizer then turns the luminance into black and white
        // for QRCodeReader.
        int[] pixels = new int[image.getWidth() * image.getHeight()];
        image.getPixels(pixels, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(image.getWidth(), image.getHeight(), pixels);
        assertEquals(PHONE, new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText());
    }
}
