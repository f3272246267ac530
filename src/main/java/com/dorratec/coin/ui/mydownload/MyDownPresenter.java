/*
 * An empty presenter that keeps the base presenter behavior unchanged.
 */
package com.dorratec.coin.ui.mydownload;

public class MyDownPresenter extends MyDownContract.MyDownBasePresenter {
}
