/*
 * Builds a composed image: a base picture arrives in ivImage through a sticky ImageEvent, and one
 * pop-up window adds stickers, text, photos and frames on top of it. Sticker and text items become
 * SingleTouchView layers inside rlContent and are kept in touchViews, while a chosen frame is
 * loaded into ivBackground. The presenter fetches the sticker list, and stickers() passes it to
 * the pop-up. Saving captures rlBottomLayer when a frame was chosen and rlContent otherwise, then
 * shows an ad and opens SaveSuccessActivity with the saved file's path, either from the ad
 * listeners or directly when no ad is ready. Whether the rewarded video or the interstitial ad is
 * used flips on each initData through a shared preference, and the EventBus registration made in
 * initData is removed in onDestroy.
 */
package com.elrivik.com.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.elrivik.com.R;
import com.elrivik.com.base.BaseActivity;
import com.elrivik.com.bean.StickersBean;
import com.elrivik.com.bean.TextBean;
import com.elrivik.com.event.ImageEvent;
import com.elrivik.com.event.MyStickersEvent;
import com.elrivik.com.presenter.StickersContract;
import com.elrivik.com.presenter.StickersPresenter;
import com.elrivik.com.utils.DialogUtil;
import com.elrivik.com.utils.SaveImageUtils;
import com.elrivik.com.utils.ScreenUtil;
import com.elrivik.com.utils.SharepreferenceUtils;
import com.elrivik.com.utils.StatusBarUtil;
import com.elrivik.com.utils.VideoManager;
import com.elrivik.com.utils.glide.GlideUtils;
import com.elrivik.com.widget.SingleTouchView;
import com.elrivik.com.widget.popup.TextPopUpWindow;
import com.elrivik.com.widget.popup.TexturePopUpWindow;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TextureActivity extends BaseActivity<StickersPresenter> implements View.OnClickListener, StickersContract.IView {
    private static final String REWARD_ID = "YOUR_REWARD_PLACEMENT_ID";
    private static final String INTERSTITIAL_ID = "YOUR_INTERSTITIAL_PLACEMENT_ID";

    @BindView(R.id.rl_top)         RelativeLayout rlTop;
    @BindView(R.id.ll_bottom)      LinearLayout   llBottom;
    @BindView(R.id.rl_content)     RelativeLayout rlContent;
    @BindView(R.id.iv_background)  ImageView      ivBackground;
    @BindView(R.id.rl_bottom_layer)RelativeLayout rlBottomLayer;


    @BindView(R.id.ll_my_sticker)  LinearLayout llSticker;
    @BindView(R.id.ll_my_photo)    LinearLayout llPhoto;
    @BindView(R.id.ll_my_text)     LinearLayout llText;
    @BindView(R.id.ll_Sort)        LinearLayout llSort;
    @BindView(R.id.ll_back)        LinearLayout llBack;
    @BindView(R.id.iv_image)       ImageView    ivImage;
    @BindView(R.id.tv_save)        TextView     tvSave;
    private TexturePopUpWindow  popUpWindow;
    private VideoManager videoManager;
    /**
     * Every layer added by either texture callback, in the order created; text layers store their
     * position here so a later edit can replace the right layer.
     */
    private List<SingleTouchView> touchViews = new ArrayList<>();
    /**
     * Set when a frame is picked and never cleared, so from then on every save captures
     * rlBottomLayer instead of rlContent.
     */
    private boolean isBackground = false;
    /**
     * Result of the last save; the ad listeners read its path, so it is set before any ad is
     * shown.
     */
    private File    file;

    /**
     * The preference value read in initAd before it is flipped; it picks both the ad type that is
     * initialised and the one shown on save.
     */
    private boolean isRewardAd = false;

    @Override
    public int initLayout() {
        return R.layout.activity_texture;
    }

    @Override
    public void initData() {
        // A presenter is created here only when none was supplied already.
        if (mPresenter == null) {
            mPresenter = new StickersPresenter(this, this);
        }
        //注册通知
        EventBus.getDefault().register(this);
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        // The layout is drawn under the status bar (LAYOUT_FULLSCREEN below), so the top bar is
        // padded down by the status bar height.
        rlTop.setPadding(0, StatusBarUtil.getStatusBarHeight(this), 0, 0);
        StatusBarUtil.setTranslucentStatus(this);
        // When dark status-bar icons cannot be set, the bar falls back to ARGB black at alpha
        // 0x55.
        if (!StatusBarUtil.setStatusBarDarkTheme(this, true)) {
            StatusBarUtil.setStatusBarColor(this, 0x55000000);
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        popUpWindow = new TexturePopUpWindow(this);
        // The sticker list comes back through stickers(), which calls popUpWindow, so the pop-up
        // has to be created before this request.
        mPresenter.getStickers();
        initListener();

        //初始化广告
        initAd();
    }

    private void initRewardAd() {

        // Both load callbacks are empty; readiness is checked later with isAdReady when the user
        // saves.
        ATRewardVideoAutoAd.init(this, new String[]{REWARD_ID}, new ATRewardVideoAutoLoadListener() {
            @Override
            public void onRewardVideoAutoLoaded(String unitId) {

            }

            @Override
            public void onRewardVideoAutoLoadFail(String unitId, AdError adError) {

            }
        });

    }

    private void initInterstitialAd() {

        ATInterstitialAutoAd.init(this, new String[]{INTERSTITIAL_ID}, new ATInterstitialAutoLoadListener() {
            @Override
            public void onInterstitialAutoLoaded(String placementID) {

            }

            @Override
            public void onInterstitialAutoLoadFail(String placementID, AdError errorCode) {

            }
        });
    }

    //初始化广告，激励视频与插屏交替使用
    public void initAd(){

        // Example: if the stored value is false, this launch initialises the interstitial and
        // stores true, so the next launch uses the rewarded video, and so on in turn.
        isRewardAd = SharepreferenceUtils.getBoolean("isReward",context);
        if(isRewardAd){
            initRewardAd();
        }else {
            initInterstitialAd();
        }
        SharepreferenceUtils.putBoolean(context,"isReward",!isRewardAd);
    }

    private void initListener() {
        llSticker.setOnClickListener(this);
        llPhoto.setOnClickListener(this);
        llText.setOnClickListener(this);
        llSort.setOnClickListener(this);
        tvSave.setOnClickListener(this);
        llBack.setOnClickListener(this);
        popUpWindow.setListener(new TexturePopUpWindow.TexturePopListener() {
            @Override
            public void photoFrame(String url) {
                // Marking isBackground makes the save step capture rlBottomLayer rather than
                // rlContent.
                GlideUtils.loadImage(TextureActivity.this, url, ivBackground);
                ivBackground.setVisibility(View.VISIBLE);
                isBackground = true;
            }

            @Override
            public void texture(Bitmap bitmap) {
                // rlContent is sized to the base image once, before the first layer is placed in
                // it.
                getImageSize();
                SingleTouchView touchView = new SingleTouchView(TextureActivity.this, rlContent);
                touchViews.add(touchView);
                // A bitmap wider than the screen starts at scale 0.2, for example a 2000 px wide
                // sticker on a 1080 px wide screen.
                if (bitmap != null && bitmap.getWidth() > ScreenUtil.getInstance().getScreenWidthSize()) {
                    touchView.setImageScale(0.2f);
                }
                touchView.setImageBitmap(bitmap);

            }

            @Override
            public void texture(Bitmap bitmap, TextBean textBean) {
                getImageSize();
                SingleTouchView touchView = new SingleTouchView(TextureActivity.this, rlContent);
                touchView.setTextBean(textBean);
                // Its position in touchViews, which holds every item, stickers too.
                touchView.setIndex(touchViews.size());
                if (bitmap.getWidth() > ScreenUtil.getInstance().getScreenWidthSize()) {
                    touchView.setImageScale(0.2f);
                }
                touchView.setImageBitmap(bitmap);
                // Tapping a text layer opens a text editor pop-up for it; the edited bitmap and
                // text replace the layer at the stored index, and the bounds check skips an index
                // outside the list.
                touchView.setListener((tappedTextBean, index) -> {
                    TextPopUpWindow textPopUpWindow = new TextPopUpWindow(context, tappedTextBean);
                    textPopUpWindow.showAtLocation(llSort, Gravity.BOTTOM, 0, 0);
                    textPopUpWindow.setListener((editedBitmap, editedTextBean) -> {
                        if (index > -1 && touchViews.size() > index) {
                            touchViews.get(index).setImageBitmap(editedBitmap, editedTextBean);
                        }
                    });
                });
                // The item is added after setIndex read the size, so the stored index equals its
                // position in the list.
                touchViews.add(touchView);

            }

            @Override
            public void selectImages() {
                ImageActivity.start(TextureActivity.this, 2);
            }

        });

        // Tapping the base image leaves every layer non-editable.
        ivImage.setOnClickListener(view -> {
             for (int i = 0; i < touchViews.size(); i ++) {
                 touchViews.get(i).setEditable(false);
             }
        });
    }

    /**
     * Because the subscription is sticky, an ImageEvent posted before this activity registered is
     * still delivered on registration; a bitmap in the event takes priority over a file path.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImageMessage(ImageEvent imageEvent) {
        if(imageEvent == null || ivImage == null) {
            return;
        }
        if (imageEvent.getBitmap() != null) {
            ivImage.setImageBitmap(imageEvent.getBitmap());
        } else if (imageEvent.getPath() != null) {
            ivImage.setImageBitmap(BitmapFactory.decodeFile(imageEvent.getPath()));
        }
    }

    private boolean isSetSize = false;
    /**
     * Reads ivImage's drawing cache; once that cache exists, rlContent is set to exactly its pixel
     * size (a 1080×1440 cache gives a 1080×1440 rlContent) and isSetSize stops further runs. While
     * the cache is null, nothing is set and the next call tries again.
     */
    private void getImageSize() {
        if (isSetSize) {
            return;
        }
        ivImage.setDrawingCacheEnabled(true);
        Bitmap bitmap = ivImage.getDrawingCache();
        if (bitmap != null) {
            isSetSize = true;
            int w = bitmap.getWidth();
            int h = bitmap.getHeight();
            RelativeLayout.LayoutParams lps = (RelativeLayout.LayoutParams) rlContent.getLayoutParams();
            lps.width = w;
            lps.height = h;
            rlContent.setLayoutParams(lps);
            Log.e("kele", "getImageSize: W:"+w + "H:" + h);
        }
    }

    @Override
    public void onClick(View view) {
        // The four tool buttons all open the same pop-up and differ only in the type value passed
        // to it.
        switch (view.getId()) {
            case R.id.ll_my_sticker:
                popUpWindow.setType(0);
                popUpWindow.showAtLocation(llSort, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_my_photo:
                popUpWindow.setType(2);
                popUpWindow.showAtLocation(llSort, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_my_text:
                popUpWindow.setType(1);
                popUpWindow.showAtLocation(llSort, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_Sort:
                popUpWindow.setType(3);
                popUpWindow.showAtLocation(llSort, Gravity.BOTTOM, 0, 0);
                break;
            case R.id.ll_back:
                finish();
                break;
            case R.id.tv_save:
                Dialog dialog = DialogUtil.loadingDialog(this);
                // Layers are made non-editable before the capture, the same state that tapping the
                // base image gives.
                getImageSize();
                for (int i = 0; i < touchViews.size(); i++) {
                    touchViews.get(i).setEditable(false);
                }

                if (isBackground) { // 保存图片
                    // The top and bottom bars are hidden only for this capture and shown again
                    // right after it.
                    rlTop.setVisibility(View.GONE);
                    llBottom.setVisibility(View.GONE);
                    file = SaveImageUtils.saveImage((Activity) context, rlBottomLayer);
                    rlTop.setVisibility(View.VISIBLE);
                    llBottom.setVisibility(View.VISIBLE);
                } else {
                    file = SaveImageUtils.saveImage((Activity) context, rlContent);
                }
                dialog.dismiss();

                // When the save fails, a toast is shown and neither an ad nor the success screen
                // follows.
                if(file == null) {
                    Toast.makeText(this,getString(R.string.save_failed),Toast.LENGTH_SHORT).show();
                    return;
                }


                //展示广告
                if(isRewardAd){
                    // The success screen is opened from the ad listeners below, when the ad closes
                    // or fails, or right here when the ad is not ready. The saved file path is read
                    // there.
                    if (ATRewardVideoAutoAd.isAdReady(REWARD_ID)) {
                        ATRewardVideoAutoAd.show(this, REWARD_ID, atRewardVideoAutoEventListener);
                    } else {
                        startActivity(new Intent(context, SaveSuccessActivity.class).putExtra("file", file.getPath()));
                    }
                }else {
                    // Same flow as the rewarded branch: show the ad when ready, whose close or
                    // error callback opens the success screen, or open it right away.
                    if (ATInterstitialAutoAd.isAdReady(INTERSTITIAL_ID)) {
                        ATInterstitialAutoAd.show(this, INTERSTITIAL_ID, atInterstitialAutoEventListener);
                    } else {
                        startActivity(new Intent(context, SaveSuccessActivity.class).putExtra("file", file.getPath()));
                    }
                }

                break;
            default:
                break;
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onImageMessage(MyStickersEvent myStickersEvent) {
        if(myStickersEvent == null || myStickersEvent.getPath() == null) {
            return;
        }
        // Sticky delivery happens inside register in initData, before popUpWindow is created
        // there, so the pop-up can still be null here.
        if (popUpWindow != null) {
            popUpWindow.initStickers();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 列表
     */
    @Override
    public void stickers(StickersBean.Data data) {
        popUpWindow.setData(data);
    }

    /**
     * Only play failure and close open the success screen; the other callbacks do nothing.
     */
    private final ATRewardVideoAutoEventListener atRewardVideoAutoEventListener = new ATRewardVideoAutoEventListener() {
        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {


        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            startActivity(new Intent(context, SaveSuccessActivity.class)
                    .putExtra("file", file.getPath()));
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {

            startActivity(new Intent(context, SaveSuccessActivity.class)
                    .putExtra("file", file.getPath()));
        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {

        }
    };

    /**
     * Only the video error and close callbacks open the success screen; the other callbacks do
     * nothing.
     */
    private final ATInterstitialAutoEventListener atInterstitialAutoEventListener = new ATInterstitialAutoEventListener() {
        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {


        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            startActivity(new Intent(context, SaveSuccessActivity.class)
                    .putExtra("file", file.getPath()));
        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            startActivity(new Intent(context, SaveSuccessActivity.class)
                    .putExtra("file", file.getPath()));
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {

        }
    };
}
