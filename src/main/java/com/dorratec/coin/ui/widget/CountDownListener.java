/*
 * Callbacks from CountDownHelper: the whole seconds left on each tick, then one call at the end.
 */
package com.dorratec.coin.ui.widget;

public interface CountDownListener {
    void onTick(int progress);

    void onFinish();
}
