/*
 * Real-name submission form. The user enters an SMS code, a name and an ID number, and supplies
 * three images: ID front, ID back and a hand-held photo. Tapping an image slot records the slot in
 * photoType and opens PhotoChooseDialog. Gallery and camera both first request camera and storage
 * permissions. The chosen file is compressed, must have a jpg, png or jpeg name, and is then
 * uploaded as Base64 through the presenter and shown as a preview. onImageUploaded stores the path
 * it receives in authParam, and commit sends authParam as a field map only once validateInput
 * finds every text field filled and all three images present.
 */
package com.dorratec.coin.ui.realauth.real;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.RealAuthParam;
import com.dorratec.coin.frame.base.BaseFrameFragment;
import com.dorratec.coin.ui.login.LoginActivity;
import com.dorratec.coin.ui.realauth.dialog.PhotoChooseDialog;
import com.dorratec.coin.ui.widget.CountDownHelper;
import com.dorratec.coin.ui.widget.CountDownListener;
import com.dorratec.coin.utils.MiscUtils;
import com.dorratec.coin.utils.permisson.PermissionObserver;
import com.dorratec.coin.utils.permisson.PermissisonException;

import java.io.File;

import cn.finalteam.rxgalleryfinal.RxGalleryFinalApi;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

import unnamed.GalleryPicker;
import unnamed.ImageResultEvent;
import unnamed.PermissionRequester;
import unnamed.ResultCallback;

public class AuthFragment extends BaseFrameFragment<AuthPresenter, AuthModelImpl>
    implements AuthContract.AuthView {
  @BindView(R.id.real_mobile) TextView realMobile;
  @BindView(R.id.real_name_edit) EditText realNameEdit;
  @BindView(R.id.real_id_edit) EditText realIdEdit;
  @BindView(R.id.real_card_front) SimpleDraweeView realCardFront;
  @BindView(R.id.real_card_back) SimpleDraweeView realCardBack;
  @BindView(R.id.real_card_photo) SimpleDraweeView realCardPhoto;
  @BindView(R.id.real_code_edit) EditText realCodeEdit;
  @BindView(R.id.real_code_btn) TextView realCodeBtn;
  private PhotoChooseDialog chooseDialog;
  // 1: front of the id card, 2: back of the id card, 3: hand-held photo
  private int photoType = 0;
  /**
   * Created in initView with the host activity and used by both the gallery and camera paths.
   */
  private PermissionRequester permissions;
  /**
   * Filled in two stages: image paths as each upload is reported, and text fields only at commit.
   */
  private RealAuthParam authParam;
  /**
   * Local paths of the compressed images, set before each upload starts. validateInput needs both
   * this path and the matching authParam value, so a slot counts only after its upload has been
   * reported.
   */
  private String frontPath;
  private String backPath;
  private String handPath;
  /**
   * Created in initView and cancelled in onDestroyView.
   */
  private CountDownHelper countDownTimer;

  @Override protected Integer getLayoutId() {
    return R.layout.fragment_auth;
  }

  @Override public void initView(Bundle savedInstanceState) {
    permissions = new PermissionRequester(activity);
    authParam = new RealAuthParam();
    String mobile = APP.getInstance().getPreferences().getMobile();
    if (!TextUtils.isEmpty(mobile)) {
      // The stored mobile number is shown masked; when none is stored, the label keeps its layout
      // text.
      realMobile.setText("绑定手机：" + MiscUtils.maskPhoneNumber(mobile));
    }
    initChooseDialog();
    // The SMS code button waits 60 seconds before it can resend.
    initCountDown(60);

    realNameEdit.addTextChangedListener(new TextWatcher() {
      String filteredText;

      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

      }

      // Any character the filter removes is dropped, and the cursor moves to the end. setText
      // fires this watcher again, but the text is then already filtered, so the equals check ends
      // the recursion.
      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
        String originText = realNameEdit.getText().toString();
        filteredText = MiscUtils.keepChineseChars(originText);
        if(!originText.equals(filteredText)){
          realNameEdit.setText(filteredText);
          realNameEdit.setSelection(filteredText.length());
        }
      }

      @Override public void afterTextChanged(Editable s) {
      }
    });
  }

  @Override public void initData(Bundle bundle) {

  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Stops a running countdown so it no longer updates realCodeBtn after the view is destroyed.
    countDownTimer.cancel();
  }

  @OnClick({
      R.id.real_card_front, R.id.real_card_back, R.id.real_card_photo, R.id.real_code_btn,
      R.id.real_commit_btn
  })
  void allClick(View view) {
    switch (view.getId()) {
      case R.id.real_code_btn:
        // Disabled at once so repeated taps send no extra requests. The countdown's onFinish or
        // onRequestError enables it again.
        realCodeBtn.setEnabled(false);
        String mobile = APP.getInstance().getPreferences().getMobile();
        mPresenter.sendCode(mobile, "4");
        break;
      case R.id.real_card_front:
        // photoType is taken when compression starts and travels with the upload, so tapping
        // another slot meanwhile does not move the earlier image.
        photoType = 1;
        // The isAdded check keeps a second tap from showing the same dialog instance again; a
        // DialogFragment that is already added cannot be added again.
        if(!chooseDialog.isAdded())
        chooseDialog.show(getFragmentManager(), "dialog");
        break;
      case R.id.real_card_back:
        photoType = 2;
        if(!chooseDialog.isAdded())
        chooseDialog.show(getFragmentManager(), "dialog");
        break;
      case R.id.real_card_photo:
        photoType = 3;
        if(!chooseDialog.isAdded())
        chooseDialog.show(getFragmentManager(), "dialog");
        break;
      case R.id.real_commit_btn:
        // Stops at the first missing item, which validateInput has already reported with a toast.
        if (!validateInput()) return;
        // Text fields are copied only at commit, trimmed; image paths are already in authParam
        // from onImageUploaded.
        authParam.setCaptchas(realCodeEdit.getText().toString().trim());
        authParam.setMobile(APP.getInstance().getPreferences().getMobile());
        authParam.setRealName(realNameEdit.getText().toString().trim());
        authParam.setIdcard(realIdEdit.getText().toString().trim());
        mPresenter.submitAuth(MiscUtils.getFieldMap(authParam));
        break;
    }
  }

  private void initChooseDialog() {
    // Built once and reused. photoType, not the dialog, records which slot is being filled.
    if (chooseDialog == null) {
      chooseDialog = new PhotoChooseDialog();
      chooseDialog.setChooseListener(new PhotoChooseDialog.OnChooseListener() {
        @Override public void onPhotoSelected() {
          requestGalleryPermission();
        }

        @Override public void onCameraSelected() {
          requestCameraPermission();
        }
      });
    }
  }

  @Override public void onCodeSent() {
    // The countdown starts only once the send succeeds. If sending fails, onRequestError enables
    // the button again.
    countDownTimer.start();
    getToastor().showToast("短信发送成功");
  }

  /**
   * The slot is the one the image was picked for, whatever slot is chosen by the time of the reply.
   */
  @Override public void onImageUploaded(int slot, String path) {
    // Slots outside 1 to 3, including 0, are ignored.
    switch (slot) {
      case 1:
        authParam.setIdCardFront(path);
        break;
      case 2:
        authParam.setIdCardBack(path);
        break;
      case 3:
        authParam.setIdCardHand(path);
        break;
    }
  }

  @Override public void onAuthSubmitted() {
    getToastor().showToast("提交成功");
    // Closes the whole host activity, not just this fragment.
    getActivity().finish();
  }

  @Override public void onNeedLogin() {
    // Opens login and closes the current activity so the user cannot go back to the form.
    LoginActivity.start(activity);
    activity.finish();
  }

  /**
   * Checks in a fixed order and stops at the first gap: code, name, ID number, then front, back
   * and hand-held image. Trimmed empty text counts as missing. Each image needs both a local path
   * and an uploaded path in authParam. For example, with the name blank and no front image, only
   * the name toast is shown.
   */
  private boolean validateInput() {
    if (TextUtils.isEmpty(realCodeEdit.getText().toString().trim())) {
      getToastor().showToast("请输入验证码");
      return false;
    } else if (TextUtils.isEmpty(realNameEdit.getText().toString().trim())) {
      getToastor().showToast("请输入真实姓名");
      return false;
    } else if (TextUtils.isEmpty(realIdEdit.getText().toString().trim())) {
      getToastor().showToast("请输入证件号");
      return false;
    } else if (TextUtils.isEmpty(frontPath)
        || TextUtils.isEmpty(authParam.getIdCardFront())) {
      getToastor().showToast("请上传证件正面照片");
      return false;
    } else if (TextUtils.isEmpty(backPath)
        || TextUtils.isEmpty(authParam.getIdCardBack())) {
      getToastor().showToast("请上传证件背面照片");
      return false;
    } else if (TextUtils.isEmpty(handPath)
        || TextUtils.isEmpty(authParam.getIdCardHand())) {
      getToastor().showToast("请上传本人手持证件照");
      return false;
    } else {
      return true;
    }
  }

  //请求相机和存储权限后选取图片
  private void requestGalleryPermission() {
    // Picking from the gallery requests the same three permissions as the camera path.
    permissions.request(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new PermissionObserver() {
      @Override
      public void onError(Throwable e) {
        // The error names the permission that was refused, and each of the three has its own
        // toast.
        switch (((PermissisonException) e).getPermission().name) {
          case Manifest.permission.CAMERA:
            getToastor().showToast("照相机权限未开启");
            break;
          case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            getToastor().showToast("存储写权限未开启");
            break;
          case Manifest.permission.READ_EXTERNAL_STORAGE:
            getToastor().showToast("存储读权限未开启");
            break;
        }
      }

      @Override
      public void onComplete() {
        // The picker is given the activity again before each pick.
        GalleryPicker.init(activity);
        GalleryPicker.pickImage(new ResultCallback<ImageResultEvent>() {

          @Override protected void onResult(ImageResultEvent mediaResult) throws Exception {
            File file = new File(mediaResult.getResult().getPath());
            // The picked file goes through the same compression and upload as a camera photo.
            compressAndUpload(file);
          }
        });
      }
    });
  }

  //请求相机和存储权限后拍照，结果在onActivityResult中处理
  private void requestCameraPermission() {
    permissions.request(Manifest.permission.CAMERA,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new PermissionObserver() {
      @Override
      public void onError(Throwable e) {
        switch (((PermissisonException) e).getPermission().name) {
          case Manifest.permission.CAMERA:
            getToastor().showToast("照相机权限未开启");
            break;
          case Manifest.permission.WRITE_EXTERNAL_STORAGE:
            getToastor().showToast("存储写权限未开启");
            break;
          case Manifest.permission.READ_EXTERNAL_STORAGE:
            getToastor().showToast("存储读权限未开启");
            break;
        }
      }

      @Override public void onComplete() {
        // The photo comes back through onActivityResult, so the fragment is passed as the target
        // for the result.
        RxGalleryFinalApi.openZKCamera(AuthFragment.this);
      }
    });
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    super.onActivityResult(requestCode, resultCode, intent);
    // Only a successful camera capture is processed, using the file at
    // RxGalleryFinalApi.fileImagePath. Any other request code or result, including a cancelled
    // capture, shows the failure toast.
    if (requestCode == RxGalleryFinalApi.TAKE_IMAGE_REQUEST_CODE
        && resultCode == Activity.RESULT_OK) {
      File file = new File(RxGalleryFinalApi.fileImagePath.getPath());
      compressAndUpload(file);
    } else {
      getToastor().showToast("失败");
    }
  }

  private void compressAndUpload(File file) {
    // Snapshot that onSuccess reads when compression finishes.
    final int slot = photoType;
    // With ignoreBy(150), Luban leaves files of 150 KB or less uncompressed.
    Luban.with(activity).load(file).ignoreBy(150).setCompressListener(new OnCompressListener() {
      @Override
      public void onStart() {

      }

      @Override
      public void onError(Throwable e) {
        // Compression failure is shown as a toast; the slot keeps its earlier state.
        getToastor().showToast(e.getMessage());
      }

      @Override public void onSuccess(File compressedFile) {
        // A file without an allowed suffix stops here; getImageSuffix has already shown the toast.
        if (!TextUtils.isEmpty(getImageSuffix(compressedFile))) {
          try {
            switch (slot) {
              case 1:
                // The local path is set before the upload reply, and validateInput still refuses
                // this slot until onImageUploaded fills authParam.
                frontPath = compressedFile.getPath();
                // If reading or encoding throws, the path stays set, the preview is not loaded,
                // and the catch below shows the message.
                mPresenter.uploadImage(MiscUtils.encodeFileBase64(frontPath),compressedFile.getName(), slot);
                getImageLoader().loadImage(realCardFront, compressedFile, null);
                break;
              case 2:
                backPath = compressedFile.getPath();
                mPresenter.uploadImage(MiscUtils.encodeFileBase64(backPath),compressedFile.getName(), slot);
                getImageLoader().loadImage(realCardBack, compressedFile, null);
                break;
              case 3:
                handPath = compressedFile.getPath();
                mPresenter.uploadImage(MiscUtils.encodeFileBase64(handPath),compressedFile.getName(), slot);
                getImageLoader().loadImage(realCardPhoto, compressedFile, null);
                break;
            }
          } catch (Exception e) {
            getToastor().showToast(e.getMessage());
          }
        }
      }
    }).launch();
  }


  //获取图片类型
  private String getImageSuffix(File file) {
    // getName gives only the last path segment, so a dot in a folder name has no effect.
    String fileName = file.getName();
    // Takes the text after the last dot, in any case, so "id.JPG" passes. A name without a dot
    // yields the whole name.
    String suffix = fileName.substring(fileName.lastIndexOf(".") + 1);
    if (suffix.equalsIgnoreCase("jpg")
        || suffix.equalsIgnoreCase("png")
        || suffix.equalsIgnoreCase("jpeg")) {
      // The suffix keeps its original case; callers only check that it is non-empty.
      return suffix;
    } else {
      getToastor().showToast("图片类型错误，请发送png,jpg,jpeg类型图片");
      return null;
    }
  }

  /**
   * Each tick shows the seconds left on realCodeBtn, and the finish callback restores it as an
   * enabled resend button.
   */
  private void initCountDown(int countDown) {
    countDownTimer = new CountDownHelper(countDown);
    countDownTimer.setListener(new CountDownListener() {
      @Override public void onTick(int timeLeft) {
        // For example, 42 seconds left shows "42(s)".
        realCodeBtn.setText(timeLeft + "(s)");
      }

      @Override public void onFinish() {
        realCodeBtn.setText("重新发送");
        realCodeBtn.setEnabled(true);
      }
    });
  }

  @Override public void onRequestStart() {
    showProgress();
  }

  @Override public void onRequestEnd() {
    hideProgress();
  }

  @Override public void onRequestError(String msg) {
    // The base handling runs first, then the toast and the progress hide.
    super.onRequestError(msg);
    getToastor().showToast(msg);
    hideProgress();
    // This runs after any failed request from this view, not only a failed code send.
    realCodeBtn.setEnabled(true);
  }

  /**
   * Takes no arguments; initData ignores its bundle.
   */
  public static AuthFragment newInstance() {
    return new AuthFragment();
  }
}
