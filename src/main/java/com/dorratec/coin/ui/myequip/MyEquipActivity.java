/*
 * Shows whether this device is linked to an account and lists the account's equipment. On start it
 * reads the device identifiers and model details through DeviceUtils and asks the presenter to
 * verify the device. It also asks the presenter to load the equipment list, and the presenter
 * answers through verifySuccess and myEquips. Pressing the activate button reads the identifiers
 * again and asks the presenter to bind the device, which ends in bindVveSuccess. The identifier
 * fields are shared state that requestVerify fills before either request, and the status callbacks
 * display deviceModel from them.
 */
package com.dorratec.coin.ui.myequip;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.EquipInfo;
import com.dorratec.coin.frame.base.BaseFrameActivity;
import com.dorratec.coin.utils.DeviceUtils;

import java.util.List;
import java.util.Map;

import unnamed.EquipAdapter;

/**
 * loadMyEquips, verifyDevice and bindDevice exist only on MyEquipPresenterImpl, so the presenter
 * type argument must stay that class rather than the contract's abstract presenter.
 */
public class MyEquipActivity extends BaseFrameActivity<MyEquipPresenterImpl, MyEquipModelImpl> implements MyEquipContract.MyEquipView {

    /**
     * MyEquipActivity_ViewBinding fills these fields from the ids and sets them to null on unbind,
     * so they stay non-private and non-final.
     */
    @BindView(R.id.meq_now_layout_title)
    TextView nowEquipText;
    @BindView(R.id.meq_now_layout)
    RelativeLayout nowLayout;
    @BindView(R.id.now_account)
    TextView accountText;
    @BindView(R.id.now_equip)
    TextView equipText;
    @BindView(R.id.equip_error)
    TextView equipError;
    @BindView(R.id.ime_activity)
    TextView activityBtn;
    @BindView(R.id.meq_recycler)
    RecyclerView recyclerView;
    @BindView(R.id.meq_equip_none)
    TextView noEquip;

    private EquipAdapter equipAdapter;
    /**
     * The identifier fields start empty and are overwritten on each requestVerify call; on
     * Lollipop and later they take whatever the map returns, which is null for a missing key.
     */
    private String meid = "";
    private String imei1= "";
    private String imei2= "";
    private String deviceModel= "";
    private String deviceBrand= "";
    private String customVersion= "";

    @Override
    protected Integer getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_my_equip;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The adapter must exist before myEquips can hand it the loaded list.
        initEquipList();
        // Index 1 selects verification; the call also fills deviceModel, which the later callbacks
        // display.
        requestVerify(1);
        mPresenter.loadMyEquips();
    }

    private void initEquipList() {
        equipAdapter = new EquipAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(equipAdapter);
    }

    /**
     * 点击激活，绑定当前设备
     */
    @OnClick(R.id.ime_activity)
    void activateClick(){

        // Any index other than 1 binds; the identifiers are read again before the bind request
        // goes out.
        requestVerify(2);
    }

    @Override
    public void myEquips(List<EquipInfo> data) {

        // A null or empty list shows the no-equipment text; either way the list, null included, is
        // passed to the adapter.
        if (data == null||data.size()==0){
            noEquip.setVisibility(View.VISIBLE);
        }
        equipAdapter.setNewData(data);
    }

    /**
     * 0 未输入账号
     * 1 未激活
     * 2 激活
     * 3 禁用
     */
    @Override
    public void verifySuccess(boolean exist,int mobileStatus, String mobile) {

        // The presenter turns a missing status into 0, and the exist flag is not read here; values
        // outside 0 to 3 leave every view unchanged.
        switch (mobileStatus) {
            case 0:
                // Status 0 hides both the section title and the current-device block.
                nowEquipText.setVisibility(View.GONE);
                nowLayout.setVisibility(View.GONE);
                break;
            case 1:
                // Status 1 shows the model and reveals the activate button so the user can bind.
                equipText.setText(deviceModel);
                activityBtn.setVisibility(View.VISIBLE);
                break;
            case 2:
                // Status 2 shows the bound account and hides the button, since there is nothing
                // left to activate.
                accountText.setText("绑定账号：" + mobile);
                activityBtn.setVisibility(View.GONE);
                equipText.setText(deviceModel);
                break;

            case 3:
                // Status 3 greys out and disables the button, so activateClick cannot fire, and
                // shows the error text.
                activityBtn.setTextColor(getResources().getColor(R.color.font_grey));
                activityBtn.setBackground(getResources().getDrawable(R.drawable.activity_false_btn));
                activityBtn.setEnabled(false);
                equipText.setText(deviceModel);
                equipError.setVisibility(View.VISIBLE);
                break;
        }

    }

    @Override
    public void bindVveSuccess() {
        getToastor().showToast("绑定成功");
        // Verification stores the server's exist flag under this key; a successful bind resets it
        // to false.
        APP.getInstance().getPreferences().setVveDevice(false);
        // The presenter's bind observer writes BindAccount just before calling this method, so the
        // account read here is the one that was just bound.
        accountText.setText("绑定账号："+APP.getInstance().getPreferences().getBindAccount());
        activityBtn.setVisibility(View.GONE);
        equipText.setText(deviceModel);
    }

    /**
     * 1 校验设备，其他值绑定设备
     */
    private void requestVerify(int index) {

        // Below Lollipop only one identifier is read, and its length picks the field: 14 fills
        // meid, 15 fills imei1, and any other length leaves both as they were (empty on the first
        // call); imei2 is never touched.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            if (DeviceUtils.getImeiLength(this) == 14) {
                meid = DeviceUtils.getImei(this);
            } else if (DeviceUtils.getImeiLength(this) == 15) {
                imei1 = DeviceUtils.getImei(this);
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, all three identifiers are taken from the map at once and replace
            // earlier values.
            Map<String, String> imeis = DeviceUtils.getImeis(this);
            imei1 = imeis.get("imei1");
            imei2 = imeis.get("imei2");
            meid = imeis.get("meid");
        }
        deviceBrand = DeviceUtils.getBrand();
        deviceModel = DeviceUtils.getModel();
        customVersion = DeviceUtils.getSystemProperty("ro.custom.version");

        // Index 1 sends all six values for verification; any other index binds with only meid,
        // imei1 and imei2, yet model and brand are still refreshed because bindVveSuccess shows
        // deviceModel.
        if (index == 1)
            mPresenter.verifyDevice(deviceModel, deviceBrand, meid, imei1, imei2, customVersion);
        else
            mPresenter.bindDevice(meid,imei1,imei2);

    }


    /**
     * Opens this screen with an explicit intent that carries no extras.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyEquipActivity.class);
        context.startActivity(starter);
    }

    /**
     * Both requests started in initView call these hooks, so hideProgress runs when the first of
     * them finishes or fails.
     */
    @Override
    public void onRequestStart() {
        showProgress();
    }

    @Override
    public void onRequestError(String msg) {
        hideProgress();
    }

    @Override
    public void onRequestEnd() {
        hideProgress();
    }

    public void onInternetError() {
        hideProgress();
    }

}
