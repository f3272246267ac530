/*
 * Groups the abstract presenter and model types for the service layer; the presenter is typed on
 * ServiceModel and a plain BaseView.
 */
package com.dorratec.coin.service;

import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

public interface ServiceContract {

    public abstract class ServicePresenter extends BasePresenter<ServiceModel, BaseView> {

    }

    public abstract class ServiceModel extends BaseModel {

    }
}
