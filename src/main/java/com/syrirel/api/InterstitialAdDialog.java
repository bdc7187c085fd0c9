/*
 * Shows an interstitial ad as a non-cancelable dialog for an image or a video creative, and
 * reports exposure, clicks and video events through AdReporter. The constructor runs initView,
 * which fills the text and binds close, touch and click handlers. For a video it wires a
 * VideoView, a background frame retriever, Application lifecycle callbacks and a scroll listener
 * that pause and resume playback; otherwise it loads the first image. The dialog is shown once an
 * image decodes, or at once for a video without a cover. A global layout listener marks exposure a
 * single time, and the exposed flag gates click reporting; closeAd undoes the video registrations
 * and dismisses.
 */
package com.syrirel.api;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.syrirel.api.ad.BrilerioAdInterstitialListener;
import com.syrirel.api.ad.BrilerioAdResponse;
import com.syrirel.api.ad.BrilerioInterstitialAdMediaListener;
import com.syrirel.api.ad.R;
import com.syrirel.api.ad.beans.response.VideoVO;
import com.syrirel.api.ad.views.express.MyVideoView;

import java.util.HashMap;

/**
 * @desc AD插屏弹出窗口
 */
public class InterstitialAdDialog extends Dialog {

    /**
     * 内容视图
     */
    private View contentView;

    /**
     * 广告响应对象
     */
    private final BrilerioAdResponse adResponse;

    /**
     * 广告监听接口
     */
    private final BrilerioAdInterstitialListener adListener;

    /**
     * 媒体监听接口
     */
    private BrilerioInterstitialAdMediaListener mediaListener;

    /**
     * Cast to Activity by registerLifecycleCallbacks and closeAd, so a video creative needs an
     * Activity context.
     */
    private final Context context;

    /**
     * 是否已曝光（曝光后才上报点击）
     */
    private boolean exposed = false;

    /**
     * 播放位置
     */
    private int playPosition = 0;

    /**
     * 视频是否完成
     */
    private boolean videoCompleted = false;

    /**
     * 视频创意的帧读取器，关闭时释放
     */
    private MediaMetadataRetriever mediaMetadataRetriever;

    /**
     * 视频创意注册在 Application 上的生命周期回调，关闭时注销
     */
    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;

    /**
     * initView runs inside the constructor, before setMediaListener can be called, so media events
     * fired during setup see a null mediaListener. adResponse and adListener are used without null
     * checks in several places and are expected non-null.
     */
    public InterstitialAdDialog(Context context, BrilerioAdResponse adResponse, BrilerioAdInterstitialListener adListener) {
        super(context);
        this.context = context;
        this.adResponse = adResponse;
        this.adListener = adListener;
        initView();
    }

    /**
     * 上报点击事件
     */
    private void reportClick() {
        if (adResponse != null) {
            AdReporter.getInstance().reportClick(adResponse.getReqId(),adResponse.getId());
        }
    }
    /**
     * 上报曝光事件
     */
    private void reportShow() {
        if (adResponse != null) {
            AdReporter.getInstance().reportExposure(adResponse.getReqId(),adResponse.getId());
        }
    }

    /**
     * 绑定触摸和点击事件
     * @param contentView 内容视图
     */
    private void bindTouchAndClick(View contentView) {
        AdTouchListener adTouchListener = new AdTouchListener();
        // The tracker is keyed by request id and ad id. The touch listener is attached only when a
        // tracker exists, while the click listener below is always set.
        ClickTracker clickTracker = TrackerManager.getInstance().getTracker(
            adResponse.getReqId(), adResponse.getId());

        if (clickTracker != null) {
            clickTracker.bindTouchListener(adTouchListener);
            contentView.setOnTouchListener(adTouchListener);
        }
        // 设置点击监听
        contentView.setOnClickListener(v -> handleClick(v));
    }

    /**
     * 处理点击
     * @param v 视图
     */
    private void handleClick(View v) {
        notifyClick();
        // AdClickHandler runs whether or not the ad has been exposed.
        AdClickHandler.getInstance().handleClick(context, adResponse);
    }

    /**
     * 通知点击事件
     */
    private void notifyClick() {
        // Clicks that arrive before exposure stop here, with no report and no onAdClicked.
        if (!exposed) {
            return;
        }
        reportClick();
        if (adListener != null) {
            MainThreadExecutor.getInstance().post(adListener::onAdClicked);
        }
    }

    /**
     * 检查曝光
     */
    private void checkExposure() {
        // 布局更新后检查view是否可见，已可见且尚未标记曝光
        if (ViewBlurUtils.isExposed(contentView) && !exposed) {
            // Set before reporting so that later layout passes, and the direct call from
            // showImage, report exposure only once.
            exposed = true;
            reportShow();
            if (adListener != null) {
                // onExposed also removes the layout listener. With no adListener the listener
                // stays, but the exposed flag stops repeats.
                MainThreadExecutor.getInstance().post(this::onExposed);
            }
        }
    }
    /**
     * 更新布局监听器
     */
    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener = this::checkExposure;

    /**
     * 初始化视图
     */
    private void initView() {
        // Inflated without a parent, then set as the dialog content so findViewById below searches
        // it.
        contentView = LayoutInflater.from(context).inflate(R.layout.int_popup_window, null);
        // Back presses and outside touches do not dismiss; the close button's closeAd dismisses
        // it.
        setCancelable(false);
        setContentView(contentView);
        ImageView ivClose = findViewById(R.id.brilerio_iv_close);
        ImageView ivContent = findViewById(R.id.brilerio_iv_content);
        MyVideoView mVideoView = findViewById(R.id.brilerio_video_content);
        TextView tvTitle = findViewById(R.id.brilerio_tv_title);
        TextView tvDesc = findViewById(R.id.brilerio_tv_desc);
        tvTitle.setText(adResponse.getTitle());
        tvDesc.setText(adResponse.getDesc());

        // 设置关闭点击事件
        ivClose.setOnClickListener(v -> closeAd(mVideoView, ivClose));

        // 绑定触摸和点击事件
        bindTouchAndClick(contentView);

        // 根据广告创意类型设置内容视图
        if (adResponse.getCreativeType() == 4
            && adResponse.getVideos() != null
            && adResponse.getVideos().size() > 0) {
            // 视频创意
            if (mVideoView == null) {
                if (mediaListener != null) {
                    mediaListener.onVideoError(1001, "广告视图不存在");
                }
                // Returning here also skips adding the global layout listener at the end, so
                // exposure is never checked and nothing shows the dialog.
                return;
            }
            if (mediaListener != null) {
                mediaListener.onVideoInit();
            }
            mVideoView.setBackgroundColor(Color.TRANSPARENT);

            mVideoView.setVisibility(View.VISIBLE);
            // Created on the main thread but given its data source on a worker thread below;
            // showFrame and closeAd use this same instance.
            mediaMetadataRetriever = new MediaMetadataRetriever();

            VideoVO videoVO = adResponse.getVideos().get(0);
            // With a cover URL, the dialog is shown when that image decodes in showImage, and the
            // cover stays over the video until rendering starts.
            if(videoVO.getCoverUrls()!=null && videoVO.getCoverUrls().size() > 0 && !videoVO.getCoverUrls().get(0).isEmpty()) {
               loadImage(ivContent,videoVO.getCoverUrls().get(0));
            } else {
                // No cover image to wait for: the dialog shows over the video right away.
                MainThreadExecutor.getInstance().post(this::show);
            }
            mVideoView.setVideoURI(Uri.parse(videoVO.getVideoUrl()));
            // The retriever reads the same URL so showFrame can grab the frame at the paused
            // position. It opens the URL off the main thread; a source that fails only leaves it
            // without frames.
            new Thread(() -> {
                try {
                    // The empty map passes no extra HTTP headers.
                    mediaMetadataRetriever.setDataSource(videoVO.getVideoUrl(), new HashMap<>());
                } catch (Exception e) {
                    AdLog.logDebug("BrilerioAd", "视频帧读取失败", e);
                }
            }).start();
            // Registered on the Application, so the callbacks fire for every activity of the app,
            // not only the one hosting the dialog.
            registerLifecycleCallbacks(mVideoView, ivContent, mediaMetadataRetriever);
            mVideoView.requestFocus();
            // setupVideoPlayer sets volume, scaling and the cover-hiding info listener once the
            // player is prepared.
            mVideoView.setOnPreparedListener(mp -> setupVideoPlayer(ivContent, mVideoView,mp));
            VideoListener videoListener = new VideoListener(mVideoView, mediaMetadataRetriever,
                ivContent);
            // Each scroll change of the content view calls playVideo, which pauses the video while
            // it is covered and resumes it when visible.
            ViewTreeObserver.OnScrollChangedListener scrollChangedListener = videoListener::playVideo;
            mVideoView.setOnCompletionListener(
                mp -> onVideoFinished(scrollChangedListener, mVideoView, ivContent,videoVO,mp));
            mVideoView.setOnErrorListener((mp, what, extra) -> onVideoError(mp, what, extra));
            // VideoView keeps this start request and begins playback once preparation completes.
            mVideoView.start(); // 准备好进行播放
            // Removed again in onVideoFinished, so covering no longer pauses a finished video.
            contentView.getViewTreeObserver().addOnScrollChangedListener(scrollChangedListener);
        } else {
            // 图片创意
            if (adResponse.getImages() != null && adResponse.getImages().size() > 0) {
                loadImage(ivContent,adResponse.getImages().get(0));
            }
        }
        // Reached by image creatives and by videos that have a view, so exposure is checked after
        // each layout pass until onExposed removes the listener.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 广告曝光后的处理
     */
    private void onExposed() {
        // Only posted from checkExposure when adListener is non-null.
        adListener.onAdExposure();
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
    }

    /**
     * 关闭广告
     * @param mVideoView 视频视图
     * @param ivClose 关闭按钮视图
     */
    private void closeAd(MyVideoView mVideoView, View ivClose) {
        adListener.onAdClosed();
        // Called for image creatives as well, where the video was never started.
        mVideoView.suspend();
        mVideoView.destroyDrawingCache();
        // A video creative's lifecycle callbacks and retriever go with the dialog.
        if (lifecycleCallbacks != null) {
            ((Activity) context).getApplication().unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // Released once here; the lifecycle callbacks are unregistered just before, so they no
        // longer ask it for frames.
        if (mediaMetadataRetriever != null) {
            try {
                mediaMetadataRetriever.release();
            } catch (Exception e) {
                AdLog.logDebug("BrilerioAd", "视频帧读取器释放失败", e);
            }
        }
        dismiss();
    }

    /**
     * 设置视频播放器
     * @param ivContent 内容图片视图
     * @param mVideoView 视频视图
     * @param mp 媒体播放器
     */
    private void setupVideoPlayer(ImageView ivContent, MyVideoView mVideoView, MediaPlayer mp) {
        // 设置视频准备好后的信息监听
        mp.setOnInfoListener((player, what, extra) -> {
            // The cover image stays over the video until the first frame is drawn.
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                ivContent.setVisibility(View.INVISIBLE);
            }
            // Returning true marks every info event as handled.
            return true;
        });

        // 获取静音或非静音的音量设置
        boolean autoPlayMuted = adResponse.isAutoPlayMuted();
        // Muted autoplay sets both channels to 0, otherwise both to full volume 1.
        float volume = autoPlayMuted ? 0f : 1f;
        float rightVolume = autoPlayMuted ? 0f : 1f;
        mp.setVolume(volume, rightVolume);
        mVideoView.setOneVideo(false);
        // Scales the video to fill the view, cropping the overflow instead of letterboxing.
        mp.setVideoScalingMode(MediaPlayer.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
        if (mediaListener != null) {
            mediaListener.onVideoStart();
        }
        // Loaded and start are reported together, each time the prepared listener fires.
        AdReporter.getInstance().reportVideoLoaded(adResponse.getReqId(),adResponse.getId());
        AdReporter.getInstance().reportVideoStart(adResponse.getReqId(),adResponse.getId());
    }

    /**
     * 视频监听器
     */
    private class VideoListener {

        private final MyVideoView mVideoView;
        private final MediaMetadataRetriever mediaMetadataRetriever;
        private final ImageView ivContent;

        public VideoListener(MyVideoView mVideoView, MediaMetadataRetriever mediaMetadataRetriever,
            ImageView ivContent) {
            this.mVideoView = mVideoView;
            this.mediaMetadataRetriever = mediaMetadataRetriever;
            this.ivContent = ivContent;
        }

        /**
         * 根据可见性暂停或继续播放视频
         */
        public void playVideo() {
            // VideoView reports a non-positive duration until the player is prepared, so scroll
            // events before then are ignored.
            if (mVideoView.getDuration() <= 0) {
                // 视频尚未加载
                return;
            }
            if (ViewBlurUtils.isCovered(contentView)) {
                // 视图被遮挡时暂停
                if (mVideoView.isPlaying()) {
                    // A video still at position 0 is left playing, so no zero position is stored.
                    if (mVideoView.getCurrentPosition() > 0) {
                        // 暂停并记录播放位置
                        mVideoView.pause();
                        playPosition = mVideoView.getCurrentPosition();
                        // Covers the paused video view with the retriever's frame at playPosition.
                        showFrame(mediaMetadataRetriever, ivContent);
                    }
                }
            } else {
                // 视图可见时继续播放
                if (mVideoView.isPlaying()) {
                    return;
                }
                // Seeks only when the player has moved away from the saved position, for example
                // after a pause from onActivityPaused.
                if (playPosition != mVideoView.getCurrentPosition()) {
                    mVideoView.seekTo(playPosition);
                }
                mVideoView.start();
            }
        }
    }

    /**
     * 视频播放完成后的处理
     * @param scrollChangedListener 滚动监听器
     * @param mVideoView 视频视图
     * @param ivContent 内容图片视图
     * @param videoVO 视频对象
     * @param mp 媒体播放器
     */
    private void onVideoFinished(ViewTreeObserver.OnScrollChangedListener scrollChangedListener,
        MyVideoView mVideoView, ImageView ivContent, VideoVO videoVO, MediaPlayer mp) {
        // Read by the lifecycle callbacks, which unregister themselves on the next resume instead
        // of restarting playback.
        videoCompleted = true;  // 记录视频已播放完成
        contentView.getViewTreeObserver().removeOnScrollChangedListener(scrollChangedListener);

        if (mediaListener != null) {
            mediaListener.onVideoCompleted();
        }
        AdReporter.getInstance().reportVideoComplete(adResponse.getReqId(),adResponse.getId());
        // The player is stopped and its completion and prepared listeners cleared, so later events
        // cannot restart the video or report again.
        mVideoView.stopPlayback();
        mVideoView.setOnCompletionListener(null);
        mVideoView.setOnPreparedListener(null);

        ivContent.setVisibility(View.VISIBLE);
        // The image shown after the video is chosen in order: end image, then first ad image, then
        // cover, each only if non-empty. A decoded one calls onRenderSuccess and show() again.
        if (videoVO.getEndImgUrls() != null && videoVO.getEndImgUrls().size() > 0 && !videoVO.getEndImgUrls().get(0).isEmpty()) {
            loadImage(ivContent, videoVO.getEndImgUrls().get(0));
        } else if (adResponse.getImages() != null && adResponse.getImages().size() > 0 && !adResponse.getImages().get(0).isEmpty()) {
            loadImage(ivContent, adResponse.getImages().get(0));
        } else if (videoVO.getCoverUrls() != null && videoVO.getCoverUrls().size() > 0 && !videoVO.getCoverUrls().get(0).isEmpty()) {
            loadImage(ivContent, videoVO.getCoverUrls().get(0));
        }
        mVideoView.suspend();
    }

    /**
     * 视频播放错误处理
     * @param mp 媒体播放器
     * @param what 错误码
     * @param extra 额外错误信息
     * @return 是否处理了错误
     */
    private boolean onVideoError(MediaPlayer mp, int what, int extra) {
        AdLog.logDebug("BrilerioAd", "视频播放失败");
        AdReporter.getInstance().reportVideoError(adResponse.getReqId(),adResponse.getId());
        if (mediaListener != null) {
            mediaListener.onVideoError(1007, "视频资源加载失败");
        }
        // Returning false leaves the error unhandled, so the player's own default error handling
        // still runs after this report.
        return false;
    }

    /**
     * 注册生命周期回调
     * @param mVideoView 视频视图
     * @param ivContent 内容图片视图
     * @param mediaMetadataRetriever 媒体元数据检索器
     */
    private void registerLifecycleCallbacks(VideoView mVideoView, ImageView ivContent,
        MediaMetadataRetriever mediaMetadataRetriever) {
        // Without a context no callbacks are registered, so closeAd has nothing to unregister.
        if (context == null) {
            return;
        }
        // A context that is not an Activity throws ClassCastException here.
        Activity activity = (Activity) context;
        lifecycleCallbacks =
            new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

                }

                @Override
                public void onActivityStarted(Activity activity) {

                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Unregistered here on the first resume after playback has completed, or
                    // earlier by closeAd.
                    if (videoCompleted) {
                        // 在activity恢复时检查视频是否已经完成
                        Application application = ((Activity) context).getApplication();
                        // Removing itself here keeps a finished video from being restarted on
                        // later resumes.
                        application.unregisterActivityLifecycleCallbacks(this);
                        return;
                    }
                    // Seeks only when playback had advanced and the player's position differs from
                    // the saved one.
                    if (playPosition > 0 && playPosition != mVideoView.getCurrentPosition()) {
                        // 视频已被播放且当前播放位置与保存位置不同，则跳转
                        mVideoView.seekTo(playPosition);
                    }
                    if (mediaListener != null) {
                        mediaListener.onVideoStart();
                    }
                    // Playback restarts on any activity's resume, as these callbacks are app-wide.
                    mVideoView.start();
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // Only a playing video is paused and saved, so an already paused video keeps
                    // its earlier playPosition.
                    if (mVideoView.isPlaying()) {
                        if (mediaListener != null) {
                            mediaListener.onVideoPause();
                        }
                        mVideoView.pause();
                        playPosition = mVideoView.getCurrentPosition();
                        showFrame(mediaMetadataRetriever, ivContent);
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {

                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

                }

                @Override
                public void onActivityDestroyed(Activity activity) {

                }
            };
        activity.getApplication().registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * 加载图片
     * @param imageView 图片视图
     * @param url 图片URL
     */
    private void loadImage(ImageView imageView,String url) {
        // The loader callback is handled through onImageLoaded, which moves both outcomes to the
        // main thread.
        ImageLoader.load(url,"",imageResponse -> onImageLoaded(imageView,imageResponse));
    }

    /**
     * 图片加载完成后的回调
     * @param imageView 图片视图
     * @param response 图片响应对象
     */
    private void onImageLoaded(ImageView imageView,ImageResponse response) {
       // A non-OK status goes straight to onRenderFail without decoding.
       if(ImageResponse.LoadStatus.OK == response.getStatus()) {
           MainThreadExecutor.getInstance().post( () -> showImage(response,imageView));
       } else {
           MainThreadExecutor.getInstance().post(adListener::onRenderFail);
       }
    }

    /**
     * 显示图片
     * @param response 图片响应对象
     * @param imageView 图片视图
     */
    private void showImage(ImageResponse response,ImageView imageView) {
        try {
            byte[] bytes = response.getData();
            // Null data throws inside the try and is reported through onRenderFail like any other
            // Throwable.
            Bitmap bitmap = BitmapFactory.decodeByteArray(bytes,0,bytes.length);
            // A null bitmap, from bytes that do not decode as an image, ends in onRenderFail.
            if(bitmap != null) {
                adListener.onRenderSuccess();
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageBitmap(bitmap);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                // The dialog is first shown here, once an image decodes (a video without a cover
                // shows at once); every later decoded image, such as the end image, calls
                // onRenderSuccess and show() again.
                show();
                // Checked right after show() instead of waiting for the next layout pass.
                checkExposure();
            } else {
                adListener.onRenderFail();
            }
        } catch (Throwable e) {
            adListener.onRenderFail();
            AdLog.logDebug("BrilerioAd", "加载图片错误", e);
        }
    }

    /**
     * 显示帧
     * @param retriever 媒体元数据检索器
     * @param imageView 图片视图
     */
    private void showFrame(MediaMetadataRetriever retriever, ImageView imageView) {
        // playPosition is in milliseconds and the retriever takes microseconds, so 2500 ms becomes
        // 2,500,000. OPTION_CLOSEST picks the frame nearest that time, not only a sync frame.
        Bitmap bitmap = retriever.getFrameAtTime(
            1000 * (long) playPosition, MediaMetadataRetriever.OPTION_CLOSEST);
        imageView.setImageBitmap(bitmap);
        imageView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置媒体监听器
     * @param mediaListener 媒体监听器
     */
    public void setMediaListener(BrilerioInterstitialAdMediaListener mediaListener) {
        // Takes effect only for events after the call; events raised while the constructor ran are
        // not replayed.
        this.mediaListener = mediaListener;
    }
}
