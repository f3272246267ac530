/*
 * Forwards every broadcast it receives to the Rx bus as an UpdateEvent with position 1 and the
 * intent's extras. UpdateCheckPresenter answers that event by reading the download's progress and
 * status.
 */
package com.dorratec.coin.ui.update;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dorratec.coin.frame.rx.RxBus;

public class DownloadReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        RxBus.getInstance().post(UpdateEvent.create()
                .setPosition(1)
                .setBundle(intent.getExtras()));
    }
}
