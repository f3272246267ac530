/*
 * Holds the view and model passed to attachView, which calls onAttached once both are set; destroy
 * clears the subscriptions and bus registrations kept in mRxManager.
 */
package com.dorratec.coin.frame.mvp;

import com.dorratec.coin.frame.rx.RxManager;

/** * MVP对应的Presenter层基类 */
public abstract class BasePresenter<M extends BaseModel, V extends BaseView> {
  public V mView;
  public M mModel;
  public RxManager mRxManager = new RxManager();

  // 建立关联
  public void attachView(V v, M m) {
    this.mModel = m;
    this.mView = v;
    onAttached();
  }

  // 关联建立后调用，子类可覆盖
  protected void onAttached(){

  }
  public void destroy() {
    mRxManager.clear();
  }
}
