/*
 * Shows the stored user's phone number as a square QR code two thirds of the screen width across.
 * onCreate reads the session and picks the size. encode turns ZXing's bit matrix into a
 * black-on-white bitmap. If encoding fails, a toast is shown and the image stays empty.
 */
package calnenix.parking.payment.qrpay;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;

import calnenix.parking.payment.R;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

/**
 * The logged-in user's phone number as a QR code, shown at the car park's entry and exit.
 * Opened through ActivityUtil.startQR_MyActivity, which sends logged-out users to login first.
 */
@AutoInjector.ContentLayout(R.layout.activity_qr_my)
public class QR_MyActivity extends BaseActivity {
    @AutoInjector.ViewInject(R.id.qrImageView)
    private ImageView qrImageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setPageTitle("我的二维码");
        SelectUserInformationByPhoneOrPwdResult userInfo = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        // On a 1080-pixel-wide screen this asks for 1080 * 2 / 3 = 720 pixels per side; integer
        // division drops any remainder.
        int size = getResources().getDisplayMetrics().widthPixels * 2 / 3;
        try {
            qrImageView.setImageBitmap(encode(userInfo.getPhone(), size));
        } catch (WriterException e) {
            showShortToast("二维码生成失败");
        }
    }

    private static Bitmap encode(String text, int size) throws WriterException {
        // The matrix is at least the requested size, larger only if the code needs more, so width
        // and height are read back below rather than assumed.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Row-major layout: pixel (x, y) sits at y * width + x, so in a 720-wide image (5, 2) is
        // index 1445.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        // ARGB_8888 holds the int colours written above, and the stride equals the width because
        // the rows are packed with no gaps.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }
}
