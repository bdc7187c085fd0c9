/*
 * Fetches stickers through StickersModel and passes the result to the view. getStickers subscribes
 * a one-off observer. Its onNext forwards the data, and its onError shows the error message as a
 * toast.
 */
package com.elrivik.com.presenter;

import android.app.Activity;

import com.elrivik.com.base.BasePresenter;
import com.elrivik.com.bean.StickersBean;
import com.elrivik.com.model.StickersModel;

import io.reactivex.observers.DisposableObserver;

public class StickersPresenter extends BasePresenter<StickersContract.IView> implements StickersContract.IPersenter {
    StickersModel model=new StickersModel();
    public StickersPresenter(Activity activity, StickersContract.IView mView) {
        super(activity, mView);
    }

    @Override
    public void getStickers() {
        model.getSticker(new DisposableObserver<StickersBean>() {
            @Override
            public void onNext(StickersBean stickersBean) {
                // A null response or a response without data is dropped, so the view gets no
                // callback at all.
                if(stickersBean!=null&&stickersBean.getData()!=null) {
                    mView.stickers(stickersBean.getData());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                mView.showToast(throwable.getLocalizedMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }
}
