package calnenix.parking.payment.util;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The temp folder on the SD card and unique image file names in it (the parking memo's photos).
 */
public class FileUtils {
    private static int sequence;

    /**
     * The temp folder, created if missing; no trailing "/".
     */
    public static String getTempPath() {
        File dir = new File(Environment.getExternalStorageDirectory(), "calnenix.parking/temp");
        dir.mkdirs();
        return dir.getPath();
    }

    /**
     * A new file name on every call: the time, then a sequence number for calls within one
     * millisecond.
     */
    public static synchronized String getTempImageFile() {
        String time = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        return "IMG_" + time + "_" + (sequence++) + ".jpg";
    }
}
