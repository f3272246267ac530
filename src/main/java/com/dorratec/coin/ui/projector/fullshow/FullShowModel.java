/*
 * Each request maps to one call on the common API reached through getHelper, and the model returns
 * it without subscribing, so the presenter sets its schedulers and subscribes.
 */
package com.dorratec.coin.ui.projector.fullshow;

import com.dorratec.coin.data.remote.response.Status;

import io.reactivex.Observable;

public class FullShowModel extends FullShowContract.ContractModel {

    @Override
    public Observable<Status> addRepertoryRecord(Long id) {
        return getHelper().getCommonApi().addAdvertAreaRecord(id);
    }

    @Override
    public Observable<Status> addRepetoryTime(Long id) {
        return getHelper().getCommonApi().addAdvertAreaTime(id);
    }
}
