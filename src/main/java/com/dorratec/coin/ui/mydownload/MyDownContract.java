package com.dorratec.coin.ui.mydownload;

import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

public interface MyDownContract {

    /**
     * The view type is the plain BaseView, so this presenter has no typed view to call.
     */
    abstract class MyDownBasePresenter extends BasePresenter<MyDownBaseModel, BaseView>{

    }

    abstract class MyDownBaseModel extends BaseModel{

    }
}
