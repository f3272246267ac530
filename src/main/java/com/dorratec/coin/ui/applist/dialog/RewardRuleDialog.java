/*
 * Shows a borderless dialog listing two reward rules that neither the back key nor an outside tap
 * can close. onCreate fills the rule text after inflating the layout, and the button records in
 * preferences that the rules were read before dismissing.
 */
package com.dorratec.coin.ui.applist.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorratec.coin.APP;
import com.dorratec.coin.R;

public class RewardRuleDialog extends Dialog {

    public RewardRuleDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_dialog_app);
        // A transparent window background leaves only the inflated layout's own shape visible
        // instead of the default dialog frame.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setCancelable(false); // 按返回键和按窗口以外部分对话框都不消失
        setCanceledOnTouchOutside(false);
        setupRuleText();
    }

    private void setupRuleText() {
        TextView ruleOne = findViewById(R.id.reward_rule_one);
        TextView ruleTwo = findViewById(R.id.reward_rule_two);

        ruleOne.setText("在“示例乐园”中打开应用（如未下载应用可以先下载再体验），每次体验会增加威力；");
        // The daily cap is read from preferences each time the dialog is created; with
        // getOpenAppNum() returning 5 the text reads 每天最多加5次威力….
        ruleTwo.setText("每天最多加" + APP.getInstance().getPreferences().getOpenAppNum()
                + "次威力，超过后的操作不会增加威力；");

        Button btn = findViewById(R.id.know_btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                APP.getInstance().getPreferences().setRewardRuleRead(true);
                RewardRuleDialog.this.dismiss();
            }
        });
    }
}
