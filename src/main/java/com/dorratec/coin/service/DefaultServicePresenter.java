/*
 * Concrete presenter for ServiceContract with no behaviour beyond its base class.
 */
package com.dorratec.coin.service;

public class DefaultServicePresenter extends ServiceContract.ServicePresenter {

    public DefaultServicePresenter() {
    }
}
