/*
 * Callbacks every MVP view implements for a request's start, end and error message.
 */
package com.dorratec.coin.frame.mvp;

/** MVP对应的View层基类 */
public interface BaseView {


  /** 请求出错回调 */
  void onRequestError(String msg);

  void onRequestStart();

  void onRequestEnd();

}
