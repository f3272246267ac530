/*
 * Declares the projector screen's contract: a view callback that receives advert categories, a
 * model that returns them as an observable, and a presenter base over both. The concrete presenter
 * subscribes to getAdvertClassify and delivers the response data to advertClassify.
 */
package com.dorratec.coin.ui.projector;

import com.dorratec.coin.data.remote.response.global.AdvertClassfiyResponse;
import com.dorratec.coin.entity.AdvertClassifyInfo;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface ProjectorContract {

    interface ProjectorView extends BaseView {

        void advertClassify(List<AdvertClassifyInfo> data);
    }

    abstract class ProjectorModel extends BaseModel {

        public abstract Observable<AdvertClassfiyResponse> getAdvertClassify();

    }

    /**
     * Declares nothing of its own; loadAdvertClassify is in ProjectorPresenterImpl.
     */
    abstract class ProjectorPresenter extends BasePresenter<ProjectorModel, ProjectorView> {
    }
}
