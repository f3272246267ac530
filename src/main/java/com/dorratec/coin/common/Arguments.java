/*
 * Event payload sent over RxBus; each setter returns this so that a whole event can be built in
 * one chained expression, and fields never set keep their defaults of 0 and null.
 */
package com.dorratec.coin.common;

import android.os.Bundle;

/**
 * RxBus事件：一个类型码、一个Bundle和一个位置
 */
public class Arguments {

    private int type;
    private Bundle bundle;
    private int position;

    public int getType() {
        return type;
    }

    public Arguments setType(int type) {
        this.type = type;
        return this;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public Arguments setBundle(Bundle bundle) {
        this.bundle = bundle;
        return this;
    }

    public int getPosition() {
        return position;
    }

    public Arguments setPosition(int position) {
        this.position = position;
        return this;
    }
}
