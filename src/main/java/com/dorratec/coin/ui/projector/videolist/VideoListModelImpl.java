/*
 * Each fetch passes its arguments straight to the shared common API and returns its Observable
 * without subscribing; the presenter picks the threads and subscribes.
 */
package com.dorratec.coin.ui.projector.videolist;

import com.dorratec.coin.data.remote.response.global.AdAreaSourceResponse;
import com.dorratec.coin.data.remote.response.global.AdvertClassifyListResponse;

import io.reactivex.Observable;

public class VideoListModelImpl extends VideoListContract.VideoListModel {
    @Override
    public Observable<AdvertClassifyListResponse> fetchAdList(int page, int pageSize, Long categoryId) {
        return getHelper().getCommonApi().listAdvertClassify(page, pageSize, categoryId);
    }

    @Override
    public Observable<AdAreaSourceResponse> fetchAdSources(Long classId) {
        return getHelper().getCommonApi().getAdAreaSource(classId);
    }
}
