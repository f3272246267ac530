/*
 * Builds each screen's presenter and model by reflection from the subclass's first and second type
 * arguments, then attaches them with the activity as the view. The activity stays registered with
 * AppManager from onCreate until onDestroy.
 */
package com.dorratec.coin.frame.base;

import android.os.Bundle;

import com.dorratec.coin.AppManager;
import com.dorratec.coin.common.BaseActivity;
import com.dorratec.coin.frame.mvp.BaseModel;
import com.dorratec.coin.frame.mvp.BasePresenter;
import com.dorratec.coin.frame.mvp.BaseView;
import com.dorratec.coin.frame.utils.TUtil;

/** MVP框架的Activity基类 */
public abstract class BaseFrameActivity<P extends BasePresenter, M extends BaseModel> extends BaseActivity
    implements BaseView {

  public P mPresenter;
  public M mModel;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    AppManager.pushActivity(this);
    // 使用泛型
    mPresenter = TUtil.createGenericInstance(this, 0);
    mModel = TUtil.createGenericInstance(this, 1);

    if (this instanceof BaseView) {
      // 建立数据模块和视图模块对应关系
      mPresenter.attachView(this, mModel);
    }
  }

  @Override
  protected void onDestroy() {
    AppManager.popActivity(this);
    if (mPresenter != null) {
      // Clears the presenter's Rx subscriptions and bus registrations before the activity is
      // destroyed.
      mPresenter.destroy();
    }
    super.onDestroy();
  }
}
