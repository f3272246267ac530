/*
 * Error callback for bus subscriptions that only prints the throwable's stack trace, with no other
 * handling.
 */
package com.dorratec.coin.frame.rx;

import io.reactivex.functions.Consumer;

class RxBusErrorConsumer implements Consumer {
    @Override
    public void accept(Object o) throws Exception {
        printError((Throwable) o);
    }

    public void printError(Throwable throwable) throws Exception {
        throwable.printStackTrace();
    }

}
