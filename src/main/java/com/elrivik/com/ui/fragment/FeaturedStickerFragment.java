/*
 * Shows featured stickers in a three-column grid and a native ad in a container below it. initData
 * creates the presenter if needed and asks it for stickers, which come back through stickers(); it
 * then builds the ad loader and requests an ad, and the order matters because loadNativeAd does
 * nothing until initNativeAd has set atNatives. When the ad loads, showNativeAd attaches the
 * shared ad view, destroys any earlier ad, and renders the new one either as an express ad or
 * through bindSelfView with the native_ad_item layout. mNativeAd always holds the ad on screen so
 * it can be destroyed when replaced or when the fragment is destroyed.
 */
package com.elrivik.com.ui.fragment;

import android.content.Context;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventListener;
import com.anythink.nativead.api.ATNativeImageView;
import com.anythink.nativead.api.ATNativeMaterial;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.ATNativePrepareInfo;
import com.anythink.nativead.api.NativeAd;
import com.elrivik.com.R;
import com.elrivik.com.adapter.ImageAdapter;
import com.elrivik.com.base.BaseFragment;
import com.elrivik.com.bean.ImageBean;
import com.elrivik.com.bean.StickersBean;
import com.elrivik.com.presenter.StickersContract;
import com.elrivik.com.presenter.StickersPresenter;

import java.util.ArrayList;
import java.util.List;

public class FeaturedStickerFragment extends BaseFragment<StickersPresenter> implements StickersContract.IView {

    @BindView(R.id.rv_image)
    RecyclerView rvImage;
    @BindView(R.id.ad_container)
    FrameLayout adContainer;
    private final List<ImageBean> list = new ArrayList<>();
    private ImageAdapter adapter;
    private ATNative atNatives;
    /**
     * The ad currently shown; kept so showNativeAd can destroy it before replacing it, and
     * onDestroy can destroy the last one.
     */
    private NativeAd mNativeAd;
    /**
     * Created once in initNativeAd and reused for every loaded ad, so its children are cleared
     * before each render.
     */
    private ATNativeAdView anyThinkNativeAdView;

    @Override
    protected void initData() {
        // A presenter already set is reused; otherwise one is made with this fragment as the view
        // that receives stickers().
        if (mPresenter == null){
            mPresenter = new StickersPresenter(getActivity(),this);
        }
        mPresenter.getStickers();
        // The adapter is created after the sticker request is sent, so this relies on stickers()
        // arriving later, when adapter is no longer null.
        rvImage.setLayoutManager(new GridLayoutManager(context, 3));
        adapter = new ImageAdapter(list);
        rvImage.setAdapter(adapter);
        initNativeAd();
        loadNativeAd();
    }

    @Override
    public void stickers(StickersBean.Data stickers) {
        // A null or empty frame list adds nothing; otherwise each frame's link becomes one
        // ImageBean, appended in order with one addData call per frame.
        List<StickersBean.Frames> lists=stickers.getFrames();
        if (lists!=null && lists.size() >0){
            for (int i=0;i<lists.size();i++){
                adapter.addData(new ImageBean(lists.get(i).getLink()));
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_featured_sticker;
    }

    private void initNativeAd() {
        // The load callback drives display: onNativeAdLoaded calls showNativeAd, while a failed
        // load leaves the container as it is.
        atNatives = new ATNative(requireActivity(), "YOUR_NATIVE_PLACEMENT_ID", new ATNativeNetworkListener() {
            @Override
            public void onNativeAdLoaded() {
                showNativeAd();
            }

            @Override
            public void onNativeAdLoadFail(AdError adError) {
            }
        });

        if (anyThinkNativeAdView == null) {
            anyThinkNativeAdView = new ATNativeAdView(requireActivity());
        }

    }

    private void showNativeAd() {
        if (atNatives == null) {
            return;
        }
        // getNativeAd may return null, in which case nothing is shown and the previous ad stays.
        NativeAd tmp = atNatives.getNativeAd();
        if (tmp != null) {

            if (anyThinkNativeAdView != null) {
                anyThinkNativeAdView .removeAllViews();
                // A view that already has a parent cannot be added again, so the shared ad view is
                // added to the container only on the first display.
                if (anyThinkNativeAdView .getParent() == null) {
                    adContainer.addView(anyThinkNativeAdView );
                }
            }

            // The old ad is released before the new one replaces it, so only one ad is held at a
            // time.
            if (mNativeAd != null) {
                mNativeAd.destory();
            }
            mNativeAd = tmp;

            mNativeAd.setNativeEventListener(new ATNativeEventListener() {
                @Override
                public void onAdImpressed(ATNativeAdView view, ATAdInfo entity) {

                }

                @Override
                public void onAdClicked(ATNativeAdView view, ATAdInfo entity) {

                }

                @Override
                public void onAdVideoStart(ATNativeAdView view) {

                }

                @Override
                public void onAdVideoEnd(ATNativeAdView view) {

                }

                @Override
                public void onAdVideoProgress(ATNativeAdView view, int progress) {

                }
            });
            // Close button removes the ad view from its parent
            mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                @Override
                public void onAdCloseButtonClick(ATNativeAdView view, ATAdInfo entity) {

                    // After one close the view has no parent, so a second close does nothing
                    // instead of failing on a null parent.
                    if (view.getParent() != null) {
                        ((ViewGroup) view.getParent()).removeView(view);
                    }

                }
            });
           // Express ads draw their own content, so they get no custom view and no prepare info;
           // other ads are drawn into native_ad_item, with bindSelfView filling its fields and
           // recording them in nativePrepareInfo.
           if (mNativeAd.isNativeExpress()) {

                mNativeAd.renderAdContainer(anyThinkNativeAdView , null);

                mNativeAd.prepare(anyThinkNativeAdView , (ATNativePrepareInfo) null);

            } else {

                ATNativePrepareInfo nativePrepareInfo = new ATNativePrepareInfo();

               View view = LayoutInflater.from(requireContext()).inflate(R.layout.native_ad_item, null);
                bindSelfView(mNativeAd.getAdMaterial(), view, nativePrepareInfo);


                mNativeAd.renderAdContainer(anyThinkNativeAdView , view);

                mNativeAd.prepare(anyThinkNativeAdView , nativePrepareInfo);

            }

        }

    }

    /**
     * Fills the inflated layout from the ad material and records in nativePrepareInfo the title,
     * description, close view and every clickable view. The media area uses the first source
     * available: the SDK's own media view, then a video URL played in a local VideoView, then the
     * main image URL loaded into an ATNativeImageView.
     */
    private void bindSelfView(ATNativeMaterial usNativeMaterial, View contentView, ATNativePrepareInfo nativePrepareInfo) {
        //自己布局中的一些控件 关闭按钮、内容、标题、主视图
        View closeView = contentView.findViewById(R.id.close);
        FrameLayout mediaView = contentView.findViewById(R.id.contentArea);
        TextView titleView = contentView.findViewById(R.id.title);
        TextView descView = contentView.findViewById(R.id.desc);
        titleView.setText("");
        descView.setText("");
        //Get ad resource,and redner AdView
        mediaView.removeAllViews();
        ArrayList<View> clickViewList = new ArrayList<View>();

        String title = usNativeMaterial.getTitle();
        String desc = usNativeMaterial.getDescriptionText();

        View mainImageView = usNativeMaterial.getAdMediaView(mediaView);

        titleView.setText(title);
        nativePrepareInfo.setTitleView(titleView);
        clickViewList.add(titleView);

        descView.setText(desc);
        nativePrepareInfo.setDescView(descView);
        clickViewList.add(descView);

        if (mainImageView != null) {

            // The SDK's media view may already sit in another parent, and Android refuses to add a
            // view that has one, so it is detached first.
            if (mainImageView.getParent() != null) {
                ((ViewGroup) mainImageView.getParent()).removeView(mainImageView);
            }

            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            mainImageView.setLayoutParams(layoutParams);
            mediaView.addView(mainImageView, layoutParams);

            clickViewList.add(mainImageView);

        }else if (!TextUtils.isEmpty(usNativeMaterial.getVideoUrl())) {

            View videoView = initializePlayer(context, usNativeMaterial.getVideoUrl());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;

            videoView.setLayoutParams(layoutParams);
            mediaView.addView(videoView, layoutParams);

            clickViewList.add(videoView);
        }else {

            ATNativeImageView imageView_customised = new ATNativeImageView(context);
            imageView_customised.setImage(usNativeMaterial.getMainImageUrl());
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView_customised.setLayoutParams(layoutParams);
            mediaView.addView(imageView_customised, layoutParams);

            // The main image view is registered only in this branch, since the other two media
            // sources are not ATNativeImageView.
            nativePrepareInfo.setMainImageView(imageView_customised);


            clickViewList.add(imageView_customised);
        }
        //setting close view
        nativePrepareInfo.setCloseView(closeView);
        // The title, the description and whichever media view was added make up the click list, so
        // a tap on any of them counts as an ad click.
        nativePrepareInfo.setClickViewList(clickViewList);
    }

    /**
     * Builds a VideoView for the given URL and returns it already told to start, so playback needs
     * no further call once the caller adds it to the layout.
     */
    private View initializePlayer(Context context, String videoUrl) {
        VideoView videoView = new VideoView(context);
        videoView.setVideoURI(Uri.parse(videoUrl));

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {

            }
        });

        videoView.start();

        return videoView;
    }

    private void loadNativeAd() {
        if (atNatives != null) {
            atNatives.makeAdRequest();
        }
    }



    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The ad shown last is destroyed with the fragment, as showNativeAd does for each earlier one.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Null when no ad was ever shown, in which case there is nothing to release.
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
    }


    /**
     * Gets the display width in pixels from the activity's default display and returns it as a
     * float.
     */
    private float getScreenWidth() {
        Point point = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(point);
        return (float) point.x;
    }
}
