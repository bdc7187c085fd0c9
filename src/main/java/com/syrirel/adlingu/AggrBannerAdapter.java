package com.syrirel.adlingu;

import android.app.Activity;
import android.view.ViewGroup;

import com.syrirel.adlingu.ad.AdBrilerioBannerAdListener;
import com.syrirel.adlingu.ad.AdBrilerioError;
import com.syrirel.adlingu.ad.impls.aggregate.base.BaseAggrBanner;
import com.syrirel.adlingu.ad.impls.aggregate.base.IAggrLoadListener;
import com.syrirel.adlingu.ad.impls.aggregate.base.listener.IAggrBannerListener;

import java.lang.ref.WeakReference;

public class AggrBannerAdapter implements AdLoader, IAggrBannerListener {

    public static final int BANNER_TYPE = 1;
    private WeakReference<Activity> activityRef;

    private String placeId;
    private String adxId;
    private String adxMediaId;
    private String adxSlotId;

    private AdBrilerioBannerAdListener customBannerListener;
    private ViewGroup adContainer;
    private float width;
    private float height;
    private SequenceRequest sequenceRequest;
    private BaseAggrBanner baseAggrBanner;
    private BannerProcessor processor;

    //自动刷新间隔（ms）
    private int autoRefreshInterval = 1000 * 30;

    public AggrBannerAdapter(Activity activity, String placeId, ViewGroup adContainer, AdBrilerioBannerAdListener customBannerListener,
                             float width, float height) {
        activityRef = new WeakReference<>(activity);
        this.placeId = placeId;
        this.customBannerListener = customBannerListener;
        this.adContainer = adContainer;
        this.width = width;
        this.height = height;
        sequenceRequest = new SequenceRequest(activity, placeId, this, BANNER_TYPE);
        processor = new BannerProcessor();
        upReport(ReportAction.AD_INIT.getValue(), "");
    }

    private void upReport(String action, String advResult) {
        AdReporter.report(placeId, adxId, BANNER_TYPE, action, advResult);
    }

    private void upReportError(String action, String advResult, String errorMessage) {
        AdReporter.reportError(placeId, adxId, BANNER_TYPE, action, advResult, errorMessage);
    }

    public void destroy() {
        if (baseAggrBanner != null) {
            baseAggrBanner.destroy();
        }
    }

    public void load() {
        if (!ThreadUtils.isMainThread()) {
            customBannerListener.onError(AdBrilerioError.ERROR_MAIN_THREAD_ERR);
            return;
        }
        if (adContainer == null) {
            customBannerListener.onError(AdBrilerioError.ERROR_AD_CONTAINER_NULL);
            return;
        }

        sequenceRequest.next();
        processor.load(activityRef.get(), placeId, (int) width, (int) height);
    }

    public void setAutoRefreshInterval(int interval) {
        this.autoRefreshInterval = interval * 1000;
    }

    public void show() {
        if (baseAggrBanner != null) {
            upReport(ReportAction.AD_SHOW.getValue(), ReportResult.AD_REQUEST.getValue());
            baseAggrBanner.show();
        }
    }

    @Override
    public void request(ResultInfo resultInfo, IAggrLoadListener listener) {
        if (activityRef.get() == null || activityRef.get().isFinishing()) {
            listener._onAdNotLoaded(AdBrilerioError.ERROR_NOACTIVITY);
            return;
        }

        if (baseAggrBanner != null) {
            baseAggrBanner.destroy();
        }
        AdPlatform platform = AdPlatform.fromCode(resultInfo.getMessage());
        if (platform == null) {
            listener._onAdNotLoaded(AdBrilerioError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        adxId = resultInfo.getMessage();
        adxSlotId = resultInfo.getTitle();
        adxMediaId = AdMediaIdResolver.resolve(activityRef.get(), adxId);
        baseAggrBanner = BaseAggrBanner.getAggrBanner(platform, activityRef.get(), resultInfo.getTitle(), adContainer, this,
                listener, autoRefreshInterval, width, height);
        if (baseAggrBanner == null) {
            listener._onAdNotLoaded(AdBrilerioError.ERROR_SOURCE_UNSUPPORT);
            return;
        }
        baseAggrBanner.setAdType(BANNER_TYPE);
        AdReporter.reportRequest(placeId, adxId, sequenceRequest.getSequence(), adxMediaId, adxSlotId);
        upReport(ReportAction.AD_LOAD.getValue(), ReportResult.AD_REQUEST.getValue());
        baseAggrBanner.load();
    }

    @Override
    public void onAdClicked() {
        processor.click(activityRef.get());
        AdReporter.reportClick(placeId, adxId, sequenceRequest.getSequence(), adxMediaId, adxSlotId);
        upReport(ReportAction.AD_CLICK.getValue(), ReportResult.AD_SUCCESS.getValue());
        customBannerListener.onAdClicked();
    }

    @Override
    public void onAdClose() {
        upReport(ReportAction.AD_CLOSE.getValue(), ReportResult.AD_SUCCESS.getValue());
        customBannerListener.onAdClose();
    }

    @Override
    public void onAdShow() {
        processor.show(activityRef.get());
        AdReporter.reportShow(placeId, adxId, sequenceRequest.getSequence(), adxMediaId, adxSlotId);
        upReport(ReportAction.AD_SHOW.getValue(), ReportResult.AD_SUCCESS.getValue());
        customBannerListener.onAdShow();
    }

    @Override
    public void onError(AdBrilerioError error) {
        customBannerListener.onError(error);
    }

    @Override
    public void onRequestSuccess() {
        AdReporter.reportLoaded(placeId, adxId, sequenceRequest.getSequence(), adxMediaId, adxSlotId);
        upReport(ReportAction.AD_LOAD.getValue(), ReportResult.AD_SUCCESS.getValue());
        customBannerListener.onAdLoaded();
    }

    @Override
    public void onRequestFail(AdBrilerioError error) {
        upReportError(ReportAction.AD_LOAD.getValue(), ReportResult.AD_FAILED.getValue(), error.toString());
        customBannerListener.onError(error);
    }
}
