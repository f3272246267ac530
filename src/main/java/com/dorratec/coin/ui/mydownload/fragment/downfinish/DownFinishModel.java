/*
 * Sends the finished-downloads status request through the shared common API helper.
 */
package com.dorratec.coin.ui.mydownload.fragment.downfinish;

import com.dorratec.coin.data.remote.response.Status;

import io.reactivex.Observable;

public class DownFinishModel extends DownFinishContract.DownFinishBaseModel {
    @Override
    Observable<Status> requestStatus(Long params, int params1) {
        // Passes the app id and type code unchanged to the API's reportStatus call.
        return getHelper().getCommonApi().reportStatus(params, params1);
    }
}
