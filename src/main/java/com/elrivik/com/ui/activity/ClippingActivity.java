/*
 * Shows a picture from a file path and lets the user send it on whole or crop it first. In both
 * cases it posts a sticky EventBus event with the result and opens TextureActivity. When the
 * picture's read rotation is non-zero, a timestamped copy is made at startup, and bitmaps decoded
 * from that copy are rotated before use. With type 0 the left button retakes the photo: it writes
 * to a new file and restarts this screen on the capture. With any other type the left button
 * closes the screen. The crop view is configured once, the first time cropping is switched on.
 */
package com.elrivik.com.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.isseiaoki.simplecropview.CropImageView;
import com.elrivik.com.R;
import com.elrivik.com.base.BaseActivity;
import com.elrivik.com.event.ImageEvent;
import com.elrivik.com.utils.FileUtils;
import com.elrivik.com.utils.glide.GlideUtils;
import com.elrivik.com.utils.toolstatusbar.ToolStatusbar;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class ClippingActivity extends BaseActivity implements View.OnClickListener {

    private CropImageView cropImageView;
    public static final String IMAGE = "image";
    private String image;
    private ImageView ivCan,ivImage;
    private ImageView tailoring;
    /**
     * True while crop mode is on. Confirm then sends the crop selection instead of the whole
     * picture.
     */
    private boolean isClipping = false;
    private Uri imageUri;
    private File file;
    /**
     * Formats the current time to the second. The result names new files under DCIM/Camera.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
    /**
     * Rotation read from the image. Any non-zero value makes a copy into newUrl and rotates the
     * bitmaps decoded from it.
     */
    private int degree;
    /**
     * Stays empty when no copy was made. setClipping uses this to choose which file to decode.
     */
    private String newUrl = "";
    public static final String TYPE = "type";
    private int type;
    /**
     * Set after the crop view has been configured, so later toggles only hide the preview.
     */
    private boolean ivInit = false;

    /**
     * type 0 marks a photo just taken, so the left button retakes instead of cancelling.
     */
    public static void start(Activity activity, String image, int type) {
        Intent intent = new Intent(activity, ClippingActivity.class);
        intent.putExtra(IMAGE, image);
        intent.putExtra(TYPE, type);
        activity.startActivity(intent);
    }

    @Override
    public void initData() {
        ToolStatusbar.setStatusBarLightMode(this, 0);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        image = getIntent().getStringExtra(IMAGE);
        // A missing extra reads as type 1, so the left button cancels.
        type = getIntent().getIntExtra(TYPE, 1);
        cropImageView = findViewById(R.id.CropImageView);
        ivImage = findViewById(R.id.iv_image);
        ivCan = findViewById(R.id.btn_can);
        ivCan.setOnClickListener(this);
        if (type == 0) {
            ivCan.setImageResource(R.drawable.ic_remake);
        } else {
            ivCan.setImageResource(R.drawable.ic_cancel);
        }
        findViewById(R.id.btn_confirm).setOnClickListener(this);//确定裁剪
        tailoring = findViewById(R.id.btn_tailoring);
        tailoring.setOnClickListener(this);//是否裁剪
        // With a non-zero degree, the original is copied to a timestamped file under DCIM/Camera.
        // That copy is what later gets decoded and rotated.
        degree = FileUtils.readPictureDegree(image);
        if (degree != 0) {
            newUrl = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + sdf.format(new Date()) + ".jpg";
            FileUtils.copyFile(image, newUrl);
        }
        // The preview always loads the original path. The crop view only receives a bitmap once
        // cropping is switched on.
        GlideUtils.loadImage(this, image, ivImage);
    }

    /**
     * 设置裁剪属性
     */
    private void setClipping() {
        // Hiding the preview happens on every switch to crop mode. The configuration below runs
        // only on the first switch.
        ivImage.setVisibility(View.GONE);
        if(ivInit){
            return;
        }
        cropImageView.setInitialFrameScale(0.8f);//设置裁剪框初始的化大小
        cropImageView.setHandleSizeInDp(8);//设置捏手的大小
        cropImageView.setCropMode(CropImageView.CropMode.FREE);//设置裁剪框锁定的宽高比
        // With no copy, the original is decoded unchanged. Otherwise the copy is decoded and
        // rotated by degree.
        if (this.newUrl.isEmpty()) {
            cropImageView.setImageBitmap(BitmapFactory.decodeFile(image));
        } else {
            Bitmap bitmap = FileUtils.rotaingImageView(degree, BitmapFactory.decodeFile(newUrl));
            cropImageView.setImageBitmap(bitmap);
        }
        ivInit=true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm://确定按钮
                // With crop mode on, the cropped bitmap is sent. With it off, the whole picture is
                // sent: as a rotated bitmap when degree is non-zero, otherwise as the path. In
                // every case TextureActivity opens and this screen stays below it.
                if (isClipping) {
                    //通过sticky的事件，发送裁剪好的图片到指定页面
                    Bitmap bitmap = cropImageView.getCroppedBitmap();//获取裁剪图片的bitmap
                    EventBus.getDefault().postSticky(new ImageEvent(bitmap));
                } else {
                    if (degree != 0) {
                        Bitmap bitmap = FileUtils.rotaingImageView(degree, BitmapFactory.decodeFile(newUrl));
                        cropImageView.setImageBitmap(bitmap);
                        EventBus.getDefault().postSticky(new ImageEvent(bitmap));
                    } else {
                        EventBus.getDefault().postSticky(new ImageEvent(image));
                    }
                }
                startActivity(new Intent(this, TextureActivity.class));
                break;
            case R.id.btn_can://取消退出
                if (type == 0) {
                    takeCamera();
                } else {
                    finish();
                }
                break;
            case R.id.btn_tailoring://是否裁剪
                // Switching crop mode off only shows the preview again. The crop view keeps its
                // state for the next toggle.
                if (isClipping) {
                    ivImage.setVisibility(View.VISIBLE);
                } else {
                    setClipping();
                }
                isClipping = !isClipping;
                // The selected state follows isClipping, which switches the button icon.
                tailoring.setSelected(isClipping);//改变图标
                break;
        }
    }

    /**
     * Creates an empty timestamped file under DCIM/Camera and asks a camera app to write the photo
     * there. The request uses code 1000, which onActivityResult checks. Without mounted external
     * storage, it only shows a toast.
     */
    public void takeCamera() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String savePath = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_DCIM + File.separator + "Camera" + File.separator + sdf.format(new Date()) + ".jpg";
            file = new File(savePath);
            // Creates the Camera folder if it is missing. If creating the file fails, the error is
            // only printed and the capture is still requested.
            file.getParentFile().mkdirs();
            if (!file.exists()) {
                try {
                    file.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            imageUri = null;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                imageUri = Uri.fromFile(file);
            } else {
                // From Android 7.0 on, a FileProvider content URI is passed. The authority must
                // match a provider declared in the manifest under that name, or getUriForFile
                // throws.
                imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            }
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, 1000);
        } else {
            Toast.makeText(context, "SD卡未插入", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1000 retries the capture and 1001 opens ImageActivity with type 1. Any other code, or a
        // denial or cancelled request (no results), shows a toast.
        if (requestCode == 1000 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            takeCamera();
        } else if (requestCode == 1001 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            ImageActivity.start(this, 1);
        } else {
            Toast.makeText(context, R.string.get_permission_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Keeps the capture file across a recreation while the camera app is in front.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("file", file);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        file = (File) savedInstanceState.getSerializable("file");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On Android 6.0 and later, the file is sent to the media scanner and this screen restarts
        // on it as type 0. Below 6.0 it restarts only if the file exists. Either way the current
        // instance finishes.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                String path = file.getAbsolutePath();
                Log.e("TAGQQQQQQQQQ", file.getName() + "===" + path);
                intent.setData(uri);
                sendBroadcast(intent);
                start(this, path, 0);
                finish();
            } else if (file.exists()) {
                start(this, file.getAbsolutePath(), 0);
                finish();
            } else {
                Toast.makeText(context, "图片文件不存在", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public int initLayout() {
        return R.layout.activity_clipping;
    }

}
