// Stand-in for TopOn's ATNativePrepareInfo (com.anythink SDK, not served here): the views of a
// self-rendered native ad that the SDK wires up in prepare.
package com.anythink.nativead.api;

import android.view.View;

import java.util.List;

public class ATNativePrepareInfo {
    private View titleView;
    private View descView;
    private View mainImageView;
    private View closeView;
    private List<View> clickViewList;

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public void setMainImageView(View mainImageView) {
        this.mainImageView = mainImageView;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public View getCloseView() {
        return closeView;
    }

    public void setClickViewList(List<View> clickViewList) {
        this.clickViewList = clickViewList;
    }

    public List<View> getClickViewList() {
        return clickViewList;
    }

    /**
     * No caller sets a call-to-action view.
     */
    public View getCtaView() {
        return null;
    }
}
