/*
 * Bottom sheet that offers to pick an image from the gallery or take a photo. onCreateDialog
 * builds a dialog with no title and a transparent background, pins it to the bottom of the screen
 * at full width, and wires its three rows. Choosing gallery or camera calls the matching
 * OnChooseListener method and then dismisses the sheet. The cancel row only dismisses, and so does
 * a touch outside. The row handlers call the listener directly, so setChooseListener must be
 * called before the dialog is shown.
 */
package com.dorratec.coin.ui.realauth.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorratec.coin.R;

public class PhotoChooseDialog extends DialogFragment {
  private Dialog dialog;
  private OnChooseListener listener;

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.dialog_choose);
    // A transparent window background lets the layout's own background show through.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setCanceledOnTouchOutside(true);
    // This must follow setContentView, because the rows are looked up in the dialog's content.
    bindClickListeners();
    Window window = dialog.getWindow();
    // Gravity and width are changed on the window's attributes and take effect only when they are
    // written back with setAttributes.
    WindowManager.LayoutParams lp = window.getAttributes();
    lp.gravity = Gravity.BOTTOM;
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    window.setAttributes(lp);
    return dialog;
  }

  private void bindClickListeners() {
    LinearLayout photoLayout = dialog.findViewById(R.id.cr_photo_layout);
    LinearLayout cameraLayout = dialog.findViewById(R.id.cr_camera_layout);
    TextView dismiss = dialog.findViewById(R.id.cr_dismiss);
    photoLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The listener runs before dismiss, while the dialog is still attached.
        listener.onPhotoSelected();
        PhotoChooseDialog.this.dismiss();
      }
    });
    cameraLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        listener.onCameraSelected();
        PhotoChooseDialog.this.dismiss();
      }
    });
    dismiss.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        PhotoChooseDialog.this.dismiss();
      }
    });
  }

  /**
   * Holds the listener that both choice rows call.
   */
  public void setChooseListener(OnChooseListener listener) {
    this.listener = listener;
  }

  public interface OnChooseListener {
    void onPhotoSelected();

    void onCameraSelected();
  }
}
