/*
 * A shared singleton that lets a platform screen pick an image. setActivity must come first.
 * userIconPick then starts the picker on that activity, and that activity has to forward its
 * onActivityResult here. The image is then decoded, shrunk to the size limit and passed to the
 * stored callback. Any failure ends without a callback.
 */
package epd.utils;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.talnora.core.tools.EfunStringUtil;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.ref.WeakReference;

import epd.utils.log.PlatformLogUtil;

/**
 * 从相册选取头像：由平台容器页面发起选图，选中后压缩为JPEG(不超过400KB)，以十六进制字符串回调。
 */
public class ImagePicker {

    /**
     * The host activity must pass results with this request code to onActivityResult here. All
     * other codes are ignored.
     */
    public static final int REQUEST_CODE_PICK = 0x1e01;
    private static final int MAX_SIZE = 400 * 1024;

    private static ImagePicker instance;

    /**
     * Held weakly, so a closed activity is not kept alive. Once the activity is collected, both
     * picking and result handling stop.
     */
    private WeakReference<Activity> mActivity = new WeakReference<>(null);
    /**
     * Only the latest callback is kept, so a second pick made before a result arrives replaces the
     * first.
     */
    private Callback mCallback;

    private ImagePicker() {
    }

    public static ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    /**
     * 设置发起选图的页面(结果经它的onActivityResult交回)
     */
    public void setActivity(Activity activity) {
        mActivity = new WeakReference<>(activity);
    }

    public void userIconPick(Callback callback) {
        Activity activity = mActivity.get();
        if (activity == null) {
            PlatformLogUtil.logI("没有可以发起选图的页面");
            return;
        }
        mCallback = callback;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, REQUEST_CODE_PICK);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick, another request code, missing data, or a lost activity or callback all
        // return without calling back, so the callback may never fire.
        if (requestCode != REQUEST_CODE_PICK || resultCode != Activity.RESULT_OK || data == null
                || data.getData() == null || mCallback == null || mActivity.get() == null) {
            return;
        }
        try {
            Uri uri = data.getData();
            InputStream in = mActivity.get().getContentResolver().openInputStream(uri);
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            in.close();
            // A file that BitmapFactory cannot decode ends here without a callback.
            if (bitmap == null) {
                return;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int quality = 100;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Lowers JPEG quality in steps of 10 until the output fits in 400 KB or quality
            // reaches 10. For example, 900 KB at 100 and 500 KB at 90, then 350 KB at 80, stops at
            // 80. At quality 10 the result is kept even if it is still too large.
            while (out.size() > MAX_SIZE && quality > 10) {
                out.reset();
                quality -= 10;
                bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            String imgStr = CommonUtil.byte2hex(out.toByteArray());
            // imgName is computed from imgStr with EfunStringUtil.toMd5, and the two are passed
            // together.
            mCallback.onSuccess(EfunStringUtil.toMd5(imgStr, false), imgStr);
        } catch (Exception e) {
            PlatformLogUtil.logI("读取图片失败 " + e);
        }
    }

    public interface Callback {
        void onSuccess(String imgName, String imgStr);
    }
}
