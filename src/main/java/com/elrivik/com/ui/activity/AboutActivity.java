/*
 * Screen that shows a title and the installed package's version name, and finishes when the back
 * area is tapped.
 */
package com.elrivik.com.ui.activity;

import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.elrivik.com.R;
import com.elrivik.com.base.BaseActivity;

public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_version)
    TextView tvVersion;
    @BindView(R.id.image)
    FrameLayout image;
    @Override
    public void initData() {
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("关于");
        // Looks up this app's own package with flags 0. If the lookup fails, the stack trace is
        // printed and the version view keeps its layout content.
        try {
            tvVersion.setText(getPackageManager().getPackageInfo(getPackageName(),0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
    @Override
    public int initLayout() {
        return R.layout.activity_about;
    }

    @OnClick(R.id.rl_back)
    public void onViewClicked() {
        finish();
    }
}
