package com.dorratec.coin.service;

import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;

public interface ServiceContract {

    public abstract class ServicePresenter extends BasePresenter<ServiceModel, Object> {

    }

    public abstract class ServiceModel extends BaseModel {

    }
}
