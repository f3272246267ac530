/*
 * Creates the fragment's presenter and model in onCreate from the subclass's first and second type
 * arguments, then attaches them with the fragment as the view. Subscriptions end with the
 * fragment's view, not with the fragment, and request errors are ignored unless a subclass
 * overrides the handler.
 */
package com.dorratec.coin.frame.base;

import android.os.Bundle;

import com.dorratec.coin.common.BaseFragment;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;
import com.dorratec.coin.frame.utils.TUtil;

/** MVP框架的Fragment基类 */
public abstract class BaseFrameFragment<P extends BasePresenter, M extends BaseModel> extends BaseFragment
    implements BaseView {
  public P mPresenter;
  public M mModel;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // 使用泛型
    mPresenter = TUtil.createGenericInstance(this, 0);
    mModel = TUtil.createGenericInstance(this, 1);

    if (this instanceof BaseView) {
      // 建立数据模块和视图模块对应关系
      mPresenter.attachView(this, mModel);
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public void onDestroyView() {
    // Ties the presenter's subscriptions to the view's lifetime; onDestroy adds no cleanup of its
    // own.
    if (mPresenter != null) {
      mPresenter.destroy();
    }
    super.onDestroyView();
  }

  @Override
  public void onRequestError(String msg) {

  }

}
