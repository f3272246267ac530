/*
 * Fetches advert categories by returning the common API's observable from getHelper unchanged; the
 * presenter schedules it and subscribes.
 */
package com.dorratec.coin.ui.projector;

import com.dorratec.coin.data.remote.response.global.AdvertClassfiyResponse;

import io.reactivex.Observable;

public class ProjectorModelImpl extends ProjectorContract.ProjectorModel {

    @Override
    public Observable<AdvertClassfiyResponse> getAdvertClassify() {

        return getHelper().getCommonApi().getAdvertClassify();
    }
}
