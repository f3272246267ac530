/*
 * Declares the contract for the downloading tab, with empty model, view and presenter bases. The
 * tab talks to Aria directly rather than through them.
 */
package com.dorratec.coin.ui.mydownload.fragment.downloading;

import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

public interface DownLoadingContract {
    abstract class DownLoadingBaseModel extends BaseModel{

    }
    interface DownLoadingView extends BaseView{

    }

    abstract class DownLoadingBasePresenter extends BasePresenter<DownLoadingBaseModel, DownLoadingView>{

    }
}
