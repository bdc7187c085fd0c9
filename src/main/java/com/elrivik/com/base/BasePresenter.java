/*
 * Stores the view that a presenter subclass reports to through mView.
 */
package com.elrivik.com.base;

import android.app.Activity;

/**
 * Presenter 基类，持有它所服务的 View
 */
public class BasePresenter<V extends IBaseView> {
    protected V mView;

    public BasePresenter(Activity activity, V mView) {
        this.mView = mView;
    }
}
