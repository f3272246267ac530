/*
 * Shows a dialog with the power value given at construction and one button that closes it. It
 * cannot be cancelled with Back or by touching outside, so that button is the only way to dismiss
 * it.
 */
package com.dorratec.coin.ui.main.collectdiamond.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorratec.coin.R;

/*
 ** 签到送钻石提示
 */

public class SignDialog extends Dialog {

    /**
     * This value is set once in the constructor and read only when the views are filled in.
     */
    private int power;

    public SignDialog(Context context, int power) {
        super(context);
        this.power = power;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to be called before setContentView, or it throws
        // an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sign);

        setCancelable(false);
        setCanceledOnTouchOutside(false);

        initViews();
    }


    private void initViews() {

        ((TextView) findViewById(R.id.sign_power)).setText(String.valueOf(power));

        // The button only dismisses the dialog; no result is passed back to the caller.
        findViewById(R.id.sign_know_btn)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });

    }
}
