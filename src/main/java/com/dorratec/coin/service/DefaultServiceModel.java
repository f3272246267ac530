/*
 * Concrete, empty model for ServiceContract that adds nothing to its base class.
 */
package com.dorratec.coin.service;

public class DefaultServiceModel extends ServiceContract.ServiceModel {

    public DefaultServiceModel() {
    }
}
