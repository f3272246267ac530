/*
 * A non-cancellable dialog with no window title, showing a title, an optional message and one or
 * two buttons from strings given at construction. onCreate sets the layout and calls setupViews,
 * which fills the views and makes each button call the listener and then dismiss. setListener must
 * be called before the user can press a button, because the click handlers call the listener
 * without a check.
 */
package com.dorratec.coin.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorratec.coin.R;

public class ConfirmDialog extends Dialog {

    private TextView contentView;

    private String title;
    private String message;
    private String cancelText;
    private String confirmText;

    private ConfirmDialogListener listener;

    /**
     * confirmText stays null here, so setupViews hides the confirm button and only the cancel
     * button shows.
     */
    public ConfirmDialog(Context context, String title, String message, String cancelText) {
        super(context);
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
    }

    public ConfirmDialog(Context context, String title, String message, String cancelText, String confirmText) {
        super(context);
        this.title = title;
        this.message = message;
        this.cancelText = cancelText;
        this.confirmText = confirmText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.fragment_dialog_simple);

        // With back-cancel and outside touches disabled, the two buttons are the only way to close
        // the dialog, so a listener callback always runs first.
        setCancelable(false);
        setCanceledOnTouchOutside(false);

        setupViews();
    }

    private void setupViews() {
        TextView titleView = (TextView) findViewById(R.id.pay_network_title);
        contentView = (TextView) findViewById(R.id.pay_network_content);
        Button cancelButton = (Button) findViewById(R.id.pay_network_cancel_btn);
        Button confirmButton = (Button) findViewById(R.id.pay_network_sure_btn);

        titleView.setText(title);
        // With no message the content view is removed, and the title gets 10 pixels of padding
        // above and below instead.
        if (TextUtils.isEmpty(message)) {
            titleView.setPadding(0, 10, 0, 10);
            contentView.setVisibility(View.GONE);
        } else {
            contentView.setText(message);
        }
        if (TextUtils.isEmpty(confirmText)) {
            confirmButton.setVisibility(View.GONE);
        }

        cancelButton.setText(cancelText);
        confirmButton.setText(confirmText);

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

    public void setListener(ConfirmDialogListener listener) {
        this.listener = listener;
    }

    public interface ConfirmDialogListener {
        void onCancel();

        void onConfirm();
    }

}
