/*
 * Keeps a per-user parking memo made of free text and one photo, stored in a SharedPreferences
 * file named after the signed-in user's phone. The text is committed on every change, and again
 * together with the image path on pause and when the title-left button is pressed. The photo
 * button sends the camera's output to a temp file. On return, that capture is downscaled, shown,
 * and rewritten as a JPEG to a second temp file, which then becomes the stored path. The QR button
 * starts a scanner, and the scanned text is appended to the note. decodeFile reads the image
 * bounds first, then decodes with a power-of-two sample size so the longest side comes down to
 * about maxSize.
 */
package calnenix.parking.payment.note;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.pelrerix.base.AutoInjector;
import com.pelrerix.base.BaseActivity;
import com.pelrerix.qrcode.BarcodeScannActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import calnenix.parking.payment.R;
import calnenix.parking.payment.feedback.SaveEditText;
import calnenix.parking.payment.util.CommonUtils;
import calnenix.parking.payment.util.FileUtils;
import calnenix.parking.service.u.SelectUserInformationByPhoneOrPwdResult;

/**
 * 车辆备忘录界面
 */
@AutoInjector.ContentLayout(R.layout.activity_note)
public class NoteActivity extends BaseActivity {

    @AutoInjector.ViewInject(R.id.editText)
    private SaveEditText editText;

    @AutoInjector.ViewInject(R.id.imageView)
    private ImageView imageView;//imageView 图片

    private Uri imageFileUri;//图片路径

    private String imagePath;//编辑图片后保存的路径

    private SharedPreferences prefs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SelectUserInformationByPhoneOrPwdResult result = new SelectUserInformationByPhoneOrPwdResult().querySelf();
        // Naming the file after the phone gives each account on the device its own NoteText and
        // NoteImagePath entries.
        prefs = getSharedPreferences(result.getPhone(), Activity.MODE_PRIVATE);//私有数据
        setPageTitle("停车备忘");
        editText.setText(prefs.getString("NoteText", ""));
        editText.setOnTextChangeListener(new SaveEditText.OnTextChangeListener() {
            @Override
            public void onTextChange(String text) {
                // Each change is written with commit, which saves synchronously, so the text
                // survives even if the screen is killed before onPause.
                prefs.edit().putString("NoteText", text).commit();
            }
        });
        // An empty default means no photo yet. The existence check below skips decoding when the
        // stored file is gone.
        imagePath = prefs.getString("NoteImagePath", "");
        if (!CommonUtils.isEmpty(imagePath) && new File(imagePath).exists()) {
            //加载图片   压缩图片
            Bitmap bitmap = decodeImageFile(new File(imagePath), 1024);
            imageView.setImageBitmap(bitmap);
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!CommonUtils.isEmpty(imagePath)) {
                    //打开一个视图内容 uri内容 一个imagePath
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saving the path here keeps a photo taken in this session even when the user leaves
        // without the title button.
        SharedPreferences.Editor sharedata = prefs.edit();
        sharedata.putString("NoteText", editText.getText().toString());
        sharedata.putString("NoteImagePath", imagePath);
        sharedata.commit();
    }

    //点击左侧按钮
    @Override
    public void clickOnTitleLeft() {
        // Saves before calling the base handler so the note is written before the back action
        // runs.
        SharedPreferences.Editor sharedata = prefs.edit();
        sharedata.putString("NoteText", editText.getText().toString());
        sharedata.putString("NoteImagePath", imagePath);
        sharedata.commit();
        super.clickOnTitleLeft();
    }

    /**
     * 点击拍照按钮
     */
    @AutoInjector.ListenerInject(R.id.button)
    private void button() {
        // Without an SD card, only a toast is shown and no capture starts.
        if (!CommonUtils.isExitsSdcard()) {
            Toast.makeText(getApplicationContext(), "SD卡不存在，不能拍照", Toast.LENGTH_SHORT).show();
        } else {
            String tempPath = FileUtils.getTempPath();
            String tempImageFile = FileUtils.getTempImageFile();
            // The capture goes to this path; imagePath keeps the note's image until a photo
            // comes back.
            imageFileUri = Uri.fromFile(new File(tempPath + "/" + tempImageFile));

            //启动照相程序
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageFileUri);//将拍摄的照片保存在imageFileUri中
            intent.putExtra("return-data", true);
            // 0x234 must match the check in onActivityResult for the capture to be processed.
            startActivityForResult(intent, 0x234);
        }
    }


    @AutoInjector.ListenerInject(R.id.qrButton)
    private void qrButton() {
        Intent mIntent = new Intent(NoteActivity.this, BarcodeScannActivity.class);
        // The result for 1110 is expected to carry the scanned text under the "QRCODE" extra.
        startActivityForResult(mIntent, 1110);
    }

    /**
     * 返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results are ignored for both requests, so neither the image nor the text
        // changes.
        if (resultCode == RESULT_OK) {
            // The null check skips processing when no capture target was set in this activity
            // instance.
            if (requestCode == 0x234 && imageFileUri != null) {
                //创建一个新的文件 新创建图片  文件保存
                String tempPath = FileUtils.getTempPath();
                String tempImageFile = FileUtils.getTempImageFile();
                // The downscaled bitmap goes to a second temp file and imagePath moves to it once
                // written. The full-size capture file is left where it was.
                final String nowImagePath = tempPath + "/" + tempImageFile;
                //压缩图片
                Bitmap bitmap = decodeImageFile(new File(imageFileUri.getPath()), 1024);
                // The bitmap is shown even when the save below fails.
                imageView.setImageBitmap(bitmap);
                //保存
                if (saveMyBitmap(bitmap, nowImagePath) != null) {
                    // imagePath changes only after a successful write, so a failed save keeps the
                    // previous photo path stored.
                    imagePath = nowImagePath;
                }
            }
            if (requestCode == 1110) {
                //二维码返回
                String qrCode = data.getStringExtra("QRCODE");
                // Appends to the existing text rather than replacing it.
                editText.append(qrCode);
            }
        }
    }

    /**
     * 保存图片
     *
     * @param mBitmap  二进制bitmap
     * @param bitName  路径 名字
     * @return  路径,bitmap为空或写入失败时返回null
     */
    public static String saveMyBitmap(Bitmap mBitmap, String bitName) {
        // A null bitmap or a failed write returns null.
        if (mBitmap == null) {
            return null;
        } else {
            //创建要保存到的目标文件
            File f = new File(bitName);

            FileOutputStream fOut = null;
            // Any exception here, including a missing parent directory from a bare file name, is
            // caught and turned into a null return.
            try {
                //创建文件
                f.getParentFile().mkdirs();
                // createNewFile returns false if the file already exists, and the stream that
                // follows overwrites it anyway.
                f.createNewFile();
                //打开流向目标文件中写入bitmap
                fOut = new FileOutputStream(f);
                //写入
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                //清空数据
                fOut.flush();
            } catch (Exception e) {
                e.printStackTrace();
                //输出异常
                return null;
            } finally {
                //最终关闭流
                if (fOut != null) {
                    try {
                        // A failure on close is ignored and the path is still returned.
                        fOut.close();
                    } catch (IOException e) {
                    }
                }
            }
            //返回路径
            return bitName;
        }
    }


    /**
     * 压缩图片,宽高都不超过maxSize
     *
     * @param f        文件
     * @param maxSize  最大边长
     * @return  Bitmap 数据
     */
    public static Bitmap decodeImageFile(File f, int maxSize) {
        // A missing, directory, or unreadable file gives null instead of an exception, so callers
        // only need a null check.
        if (f == null || !f.exists() || f.isDirectory() || !f.canRead()) {
            return null;
        } else {
            return decodeFile(f.getPath(), maxSize);
        }
    }

    /**
     * A null path or missing file returns null. On an I/O error the trace is printed and the
     * method returns null, or the bitmap if the error came only while closing the second stream.
     */
    public static Bitmap decodeFile(String path, int maxSize) {
        Bitmap bitmap = null;
        if (path == null)
            return bitmap;
        File file = new File(path);
        if (file.exists() == false)
            return bitmap;

        FileInputStream fis = null;
        // 获得图片的宽高
        try {
            fis = new FileInputStream(file);

            // 这个流只是用来处理高宽，不能用来真正解析图片了
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            // With inJustDecodeBounds set, no pixels are decoded and only outWidth and outHeight
            // are filled in.
            BitmapFactory.decodeStream(fis, null, o);
            //尝试关闭流
            fis.close();

            int scale = 1;
            // If the bounds can't be read, both sides are assumed to be 3000 px. With maxSize
            // 1024, 3000/1024 is about 2.93, which rounds up to 2 halvings, so scale is 4.
            if (o.outHeight <= 0 || o.outWidth <= 0) {
                o.outHeight = o.outWidth = 3000;
            }
            if (o.outHeight > maxSize || o.outWidth > maxSize) {
                // The scale is the smallest power of two not below longest side / maxSize. Example:
                // 4000 px with maxSize 1024 gives log(0.256)/log(0.5) = 1.97, which rounds up to
                // 2, so scale is 4 and the result is 1000 px.
                scale = (int) Math.pow(
                        2.0D,
                        (int) Math.ceil(Math.log(maxSize
                                / (double) Math.max(o.outHeight, o.outWidth))
                                / Math.log(0.5D)));
            }

            // A new Options object leaves inJustDecodeBounds false, so this pass actually returns
            // pixels.
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            //真正解析图片
            fis = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(fis, null, o2);
            //最终关闭流
            fis.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Closes whichever stream is still open after an exception. Closing an already closed
            // FileInputStream has no effect.
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }
}
