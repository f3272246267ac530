package com.dorratec.coin.ui.mydownload;

import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;

public interface MyDownContract {

    /**
     * The view type is Object, so this presenter has no typed view to call.
     */
    abstract class MyDownBasePresenter extends BasePresenter<MyDownBaseModel, Object>{

    }

    abstract class MyDownBaseModel extends BaseModel{

    }
}
