/*
 * A non-cancellable dialog with no window title, a fixed layout and two buttons. onCreate builds
 * it, and setupButtons makes each button call the listener and then dismiss. setListener must be
 * called before a button can be pressed, since the handlers call the listener without a check.
 */
package com.dorratec.coin.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dorratec.coin.R;

public class VideoDialog extends Dialog {

    private VideoDialogListener listener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_dialog_video);
        // With cancelling and outside touches disabled, only the two buttons close the dialog, and
        // each one reports to the listener first.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setupButtons();
    }

    private void setupButtons() {
        Button cancelButton = (Button) findViewById(R.id.pay_network_cancel_btn);
        Button confirmButton = (Button) findViewById(R.id.pay_network_sure_btn);
        cancelButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                listener.onCancel();
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                listener.onConfirm();
                dismiss();
            }
        });
    }

    public VideoDialog(Context context) {
        super(context);
    }

    public void setListener(VideoDialogListener listener) {
        this.listener = listener;
    }

    public interface VideoDialogListener {
        void onCancel();

        void onConfirm();
    }

}
