/*
 * Empty presenter for the downloading tab. It only fills the contract's presenter type.
 */
package com.dorratec.coin.ui.mydownload.fragment.downloading;

public class DownLoadingPresenter extends DownLoadingContract.DownLoadingBasePresenter {
}
