/*
 * Contract for views. BaseActivity and BaseFragment both define a matching showToast.
 */
package com.elrivik.com.base;

/**
 * 所有View的公共接口：presenter 通过它提示错误信息
 */
public interface IBaseView {
    void showToast(String msg);
}
