/*
 * Empty model for the downloading tab. It only fills the contract's model type.
 */
package com.dorratec.coin.ui.mydownload.fragment.downloading;

public class DownLoadingModel extends DownLoadingContract.DownLoadingBaseModel {
}
