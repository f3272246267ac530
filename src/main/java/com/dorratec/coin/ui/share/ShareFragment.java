/*
 * Hosts the share grid inside a host activity. The host passes in a rendered bitmap through
 * setShareBitmap, which also writes it as a timestamped JPEG under SystemConst.picturePath; until
 * then every tap only shows a wait toast. Position 0 shares the bitmap and position 1 shares the
 * saved file path through the presenter. Their results are posted on RxBus as a type 16
 * CommonBuilder event carrying isSuccess and shareTo, and the host finishes when newInstance was
 * given true. Position 2 keeps the file and asks the media scanner to index it, and onDestroyView
 * recycles the bitmap and deletes the file unless it was kept.
 */
package com.dorratec.coin.ui.share;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.data.remote.api.thirdparty.imp.handle.WeChatHandle;
import com.dorratec.coin.data.remote.response.WeChatStatus;
import com.dorratec.coin.frame.base.BaseFrameFragment;
import com.dorratec.coin.frame.rx.RxBus;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.utils.BitmapUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonBuilder;
import unnamed.ItemClickListener;
import unnamed.LiveShareAdapter;

public class ShareFragment extends BaseFrameFragment<WeChatSharePresenter, WeChatShareModel> implements ShareContract.ShareView {

    @BindView(R.id.recyclerview_share)
    RecyclerView mRecyclerViewShare;
    private List<LiveShareAdapter.ShareItem> items;
    private LiveShareAdapter adapter;
    /**
     * icons and titles are parallel arrays; the grid index of each cell is the position that
     * onItemClick switches on.
     */
    private int[] icons = { R.mipmap.fx_wx_ic, R.mipmap.fx_pyq_ic, R.mipmap.fx_xc_ic };
    private String[] titles = { "微信", "朋友圈", "保存卡片" };
    /**
     * imagePath and imageFile name the same JPEG; both are set together by setShareBitmap and are
     * null before it runs.
     */
    private String imagePath;
    private File imageFile;
    private Bitmap bitmap = null;
    /**
     * closeOnShare comes from the isClose argument.
     */
    private boolean closeOnShare = false;
    /**
     * saved records that the user chose to keep the file, which stops onDestroyView from deleting
     * it.
     */
    private boolean saved = false;

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_share_dialog;
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // getArguments() must hold the isClose flag, as newInstance provides; a fragment made
        // without arguments would throw here.
        closeOnShare = getArguments().getBoolean("isClose");
        setupShareList();
    }

    private void setupShareList() {
        items = new ArrayList<>();
        int len = icons.length;
        for (int i = 0; i < len; i++) {
            LiveShareAdapter.ShareItem item = new LiveShareAdapter.ShareItem();
            item.setImageRes(icons[i]);
            item.setText(titles[i]);
            items.add(item);
        }

        adapter = new LiveShareAdapter();
        adapter.setNewData(items);
        mRecyclerViewShare.setAdapter(adapter);
        mRecyclerViewShare.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        mRecyclerViewShare.addOnItemTouchListener(new ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // bitmap stays null until setShareBitmap runs, and imagePath and imageFile are set
                // earlier in that same call, so passing this guard means all three are ready.
                if (bitmap == null) {
                    getToastor().showToast("加载中，请稍后");
                    return;
                }
                switch (position) {
                    case 0: {
                        // The bundle is created before the share call but filled only inside the
                        // callback, so each result event carries its own isSuccess and shareTo.
                        final Bundle bundle = new Bundle();
                        mPresenter.shareBitmap(bitmap, new WeChatHandle.WeChatResultCallback() {
                            @Override
                            public void onSuccess(WeChatStatus status) {
                                bundle.putBoolean("isSuccess", true);
                                bundle.putInt("shareTo", 0);
                                // Listeners on RxBus receive the outcome as a type 16 event whose
                                // bundle holds isSuccess and shareTo; shareTo repeats the grid
                                // position, here 0.
                                RxBus.getInstance().post(CommonBuilder.newInstance().setType(16).setBundle(bundle));
                                if (closeOnShare) {
                                    activity.finish();
                                }
                            }

                            @Override
                            public void onFailure(WeChatStatus status) {
                                // A failure whose message equals this fixed text only shows that
                                // text as a toast. No event is posted and the host stays open. Any
                                // other failure is posted like a success, but with isSuccess
                                // false.
                                if (TextUtils.equals(status.getErrmsg(), "请检查微信是否安装")) {
                                    APP.getInstance().getToastor().showToast("请检查微信是否安装");
                                } else {
                                    bundle.putBoolean("isSuccess", false);
                                    bundle.putInt("shareTo", 0);
                                    RxBus.getInstance().post(CommonBuilder.newInstance().setType(16).setBundle(bundle));
                                    if (closeOnShare) {
                                        activity.finish();
                                    }
                                }
                            }
                        });
                        break;
                    }
                    case 1: {
                        final Bundle bundle = new Bundle();
                        // Position 1 shares the JPEG path rather than the bitmap, relying on the
                        // file that setShareBitmap wrote before it set bitmap.
                        mPresenter.shareImagePath(imagePath, new WeChatHandle.WeChatResultCallback() {
                            @Override
                            public void onSuccess(WeChatStatus status) {
                                bundle.putBoolean("isSuccess", true);
                                bundle.putInt("shareTo", 1);
                                RxBus.getInstance().post(CommonBuilder.newInstance().setType(16).setBundle(bundle));
                                if (closeOnShare) {
                                    activity.finish();
                                }
                            }

                            @Override
                            public void onFailure(WeChatStatus status) {
                                if (TextUtils.equals(status.getErrmsg(), "请检查微信是否安装")) {
                                    APP.getInstance().getToastor().showToast("请检查微信是否安装");
                                } else {
                                    bundle.putBoolean("isSuccess", false);
                                    bundle.putInt("shareTo", 1);
                                    RxBus.getInstance().post(CommonBuilder.newInstance().setType(16).setBundle(bundle));
                                    if (closeOnShare) {
                                        activity.finish();
                                    }
                                }
                            }
                        });
                        break;
                    }
                    case 2: {
                        // The JPEG is written again only if the file no longer exists by the time
                        // the user asks to keep it.
                        if (!imageFile.exists()) {
                            BitmapUtils.saveJpeg(bitmap, imageFile);
                        }
                        // Setting saved keeps the file past onDestroyView, which otherwise deletes
                        // it.
                        saved = true;
                        getToastor().showToast("保存成功");
                        // The scan broadcast asks the system media scanner to index the file so
                        // gallery apps can list it.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        intent.setData(Uri.fromFile(imageFile));
                        activity.sendBroadcast(intent);
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }


    @Override
    public void initData(Bundle bundle) {

    }


    @OnClick(R.id.text_cancel)
    void cancelClick() {
        activity.finish();
    }

    public void setShareBitmap(Bitmap bitmap) {
        // Each call names a new file after the current millisecond time plus img.jpg, and
        // imagePath, imageFile and bitmap all switch to the new image. onDestroyView then handles
        // only the latest file and bitmap.
        imagePath = SystemConst.picturePath + "/" + System.currentTimeMillis() + "img.jpg";
        imageFile = new File(imagePath);
        // The file is written before bitmap is assigned, so by the time taps are accepted the JPEG
        // used by position 1 already exists.
        if (!imageFile.exists()) {
            BitmapUtils.saveJpeg(bitmap, imageFile);
        }
        this.bitmap = bitmap;
    }


    /**
     * isClose decides whether a reported share result, success or failure, finishes the host
     * activity.
     */
    public static ShareFragment newInstance(boolean isClose) {
        ShareFragment shareFragment = new ShareFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isClose", isClose);
        shareFragment.setArguments(bundle);
        return shareFragment;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The fragment treats the bitmap from setShareBitmap as its own and recycles it here, so
        // the caller must not use it after this view is destroyed.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
        // A file the user did not keep through position 2 is deleted. A kept one stays on disk,
        // and imageFile still points at it.
        if (imageFile != null && imageFile.exists() && !saved) {
            imageFile.delete();
            imageFile = null;
        }
    }
}
