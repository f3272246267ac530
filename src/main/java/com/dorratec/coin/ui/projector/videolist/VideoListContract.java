/*
 * Names the three MVP roles of the ad list: a view told about each loaded list page and each ad's
 * sources, a model with two fetches returned as Observables, and a presenter base class bound to
 * that model and view. The concrete classes provide the fetching, subscribing and display.
 */
package com.dorratec.coin.ui.projector.videolist;

import com.dorratec.coin.data.remote.response.global.AdAreaSourceResponse;
import com.dorratec.coin.data.remote.response.global.AdvertClassifyListResponse;
import com.dorratec.coin.entity.AdClassifyListData;
import com.dorratec.coin.entity.AdvertSourceInfo;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface VideoListContract {
    interface VideoListView extends BaseView {
        void onAdListLoaded(AdClassifyListData data);

        void onAdSourcesLoaded(List<AdvertSourceInfo> data);
    }

    abstract class VideoListModel extends BaseModel {
        /**
         * page counts from 1 and pageSize is the number of rows per page, as the fragment sends
         * them.
         */
        public abstract Observable<AdvertClassifyListResponse> fetchAdList(int page, int pageSize, Long categoryId);

        public abstract Observable<AdAreaSourceResponse> fetchAdSources(Long classId);
    }

    abstract class VideoListPresenter extends BasePresenter<VideoListModel, VideoListView> {

    }
}
