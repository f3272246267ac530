/*
 * An empty model for the download screen with no requests of its own.
 */
package com.dorratec.coin.ui.mydownload;

public class MyDownModel extends MyDownContract.MyDownBaseModel {
}
