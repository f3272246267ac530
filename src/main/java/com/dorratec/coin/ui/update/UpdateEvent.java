/*
 * Bus event for the update flow whose position selects the handling; setPosition returns this
 * instance so create().setPosition(…) can be chained.
 */
package com.dorratec.coin.ui.update;

import com.dorratec.coin.common.Arguments;

public class UpdateEvent extends Arguments {

    public static UpdateEvent create(){
        return new UpdateEvent();
    }

    @Override
    public Arguments setPosition(int position) {
        super.setPosition(position);
        return this;
    }
}
