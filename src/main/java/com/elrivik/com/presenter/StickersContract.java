/*
 * Pairs the presenter's sticker request with the view callback that receives the loaded sticker
 * data.
 */
package com.elrivik.com.presenter;

import com.elrivik.com.base.IBaseView;
import com.elrivik.com.bean.StickersBean;

public interface StickersContract {
    interface IPersenter {
        void getStickers();
    }

    interface IView extends IBaseView {
        void stickers(StickersBean.Data data);
    }
}
