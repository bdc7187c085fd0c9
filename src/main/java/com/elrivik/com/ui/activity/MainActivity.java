/*
 * Home screen. initData requests permissions, then either reuses the two tab fragments that the
 * fragment manager restored or adds both to fl_content with mine hidden; rg_tab shows one and
 * hides the other. The album, camera, about and two agreement entries go through onClick. A camera
 * capture writes to a timestamped file, keeps that file across recreation through saved state, and
 * on success opens ClippingActivity with the file's path.
 */
package com.elrivik.com.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.elrivik.com.R;
import com.elrivik.com.base.BaseActivity;
import com.elrivik.com.ui.fragment.FeaturedStickerFragment;
import com.elrivik.com.ui.fragment.MyStickersFragment;
import com.elrivik.com.utils.PermissionManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 首页：精选贴纸与我的贴纸两个标签，相册、相机、关于和协议入口。
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private Fragment featured = new FeaturedStickerFragment();
    private Fragment mine = new MyStickersFragment();
    private File file;

    @Override
    public int initLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        PermissionManager.getPermission(this);
        // Without this check, recreation would add a second pair of tab fragments over the pair
        // the system restored.
        if (getSupportFragmentManager().findFragmentByTag("mine") != null) {
            // 重建后沿用系统恢复的两个标签页
            featured = getSupportFragmentManager().findFragmentByTag("featured");
            mine = getSupportFragmentManager().findFragmentByTag("mine");
        } else {
            // Both fragments are added once and then toggled with show and hide, so each keeps its
            // view and state when the tab switches.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, featured, "featured")
                    .add(R.id.fl_content, mine, "mine").hide(mine).commit();
        }
        ((RadioGroup) findViewById(R.id.rg_tab)).setOnCheckedChangeListener((group, id) ->
                getSupportFragmentManager().beginTransaction()
                        .show(id == R.id.rb_featured ? featured : mine)
                        .hide(id == R.id.rb_featured ? mine : featured).commit());
        for (int id : new int[]{R.id.btn_album, R.id.btn_camera, R.id.tv_about, R.id.tv_agreement, R.id.tv_privacy}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_album:
                ImageActivity.start(this, 0);
                break;
            case R.id.btn_camera:
                // Capture starts only once the camera permission is held. Otherwise the grant
                // comes back with code 1000 in onRequestPermissionsResult, which then calls
                // takeCamera.
                if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, 1000);
                } else {
                    takeCamera();
                }
                break;
            case R.id.tv_about:
                startActivity(new Intent(this, AboutActivity.class));
                break;
            case R.id.tv_agreement:
                UserAgreementActivity.start(this, 0);
                break;
            case R.id.tv_privacy:
                UserAgreementActivity.start(this, 1);
                break;
        }
    }

    private void takeCamera() {
        // The name is the capture time as 14 digits, from year down to second, plus ".jpg", under
        // DCIM/Camera on external storage.
        file = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + File.separator + "Camera"
                + File.separator + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + ".jpg");
        // The camera app writes into this path, so the folder must exist before the intent starts.
        file.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera app receives a content URI from FileProvider, not a raw path. The authority,
        // package name plus ".fileprovider", must match a provider declared for the app.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file));
        startActivityForResult(intent, 1000);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // 1000 拍照，1001 我的贴纸的添加入口（MyStickersFragment 发起）
        if (grantResults.length == 0 || !PermissionManager.hasAllPermissionsGranted(grantResults)) {
            // Android reports an interrupted request with empty results, so that case is treated
            // like a denial. Any denied permission also shows this toast.
            Toast.makeText(context, R.string.get_permission_fail, Toast.LENGTH_SHORT).show();
        } else if (requestCode == 1000) {
            takeCamera();
        } else if (requestCode == 1001) {
            ImageActivity.start(this, 1);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity can be destroyed while the camera app runs. Saving file here lets
        // onActivityResult still know where the photo went.
        outState.putSerializable("file", file);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restore runs before onActivityResult is delivered, so file is set again in time.
        file = (File) savedInstanceState.getSerializable("file");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed captures skip cropping; only RESULT_OK passes the file path on.
        if (requestCode == 1000 && resultCode == Activity.RESULT_OK) {
            ClippingActivity.start(this, file.getAbsolutePath(), 0);
        }
    }
}
