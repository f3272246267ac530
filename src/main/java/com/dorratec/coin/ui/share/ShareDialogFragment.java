/*
 * Shows a full-width dialog anchored to the bottom, listing three share options in a three-column
 * grid built from the parallel icons and titles arrays. Only the third option acts. It scrolls the
 * page handed in through setWebView to the top, captures it as a bitmap, writes it as a
 * timestamped PNG under SystemConst.picturePath and shows a toast. setWebView must be called
 * before any option is tapped, since every tap scrolls that view. Cancel finishes the host
 * activity rather than only dismissing the dialog.
 */
package com.dorratec.coin.ui.share;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.tencent.smtt.sdk.WebView;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.ItemClickListener;
import unnamed.LiveShareAdapter;

@Deprecated
public class ShareDialogFragment extends DialogFragment {
    private RecyclerView recyclerView;
    private List<LiveShareAdapter.ShareItem> items;
    private LiveShareAdapter adapter;
    private Dialog dialog;
    /**
     * icons and titles are parallel: the entries at each index form one grid cell, so both arrays
     * must keep the same length and order.
     */
    private int[] icons = { R.mipmap.fx_wx_ic, R.mipmap.fx_pyq_ic, R.mipmap.fx_xc_ic };
    private String[] titles = { "微信", "朋友圈", "保存卡片" };
    private WebView webView;


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), R.style.CustomDatePickerDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_share_dialog);
        // The transparent background, bottom gravity and MATCH_PARENT width together make the
        // dialog sit as a sheet along the bottom edge.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Taps outside the dialog do not close it; only the cancel text does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(params);

        recyclerView = dialog.findViewById(R.id.recyclerview_share);
        setupShareList();

        // Cancel finishes the whole host activity, not just this dialog.
        dialog.findViewById(R.id.text_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return dialog;
    }

    private void setupShareList() {
        items = new ArrayList<>();


        int len = icons.length;
        // The loop length comes from icons, so a titles array shorter than icons would throw
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < len; i++) {
            LiveShareAdapter.ShareItem item = new LiveShareAdapter.ShareItem();
            item.setImageRes(icons[i]);
            item.setText(titles[i]);
            items.add(item);
        }

        adapter = new LiveShareAdapter();
        adapter.setNewData(items);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        recyclerView.addOnItemTouchListener(new ItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter quickAdapter, View view, int position) {
                // The scroll to the top runs for every position, before the switch, so the page is
                // at its top before any capture.
                webView.scrollTo(0, 0);
                switch (position) {
                    case 2: {

                        // The file name is the current time in milliseconds followed by img.png;
                        // for example, a time of 42 gives picturePath + "/42img.png".
                        BitmapUtils.saveBitmap(BitmapUtils.captureWebView(webView), SystemConst.picturePath + "/" + System.currentTimeMillis() + "img.png");

                        APP.getInstance().getToastor().showToast("保存成功");
                        break;
                    }
                    default:
                        break;
                }
            }
        });
    }

    /** The page that the save option captures. */
    public void setWebView(WebView webView) {
        this.webView = webView;
    }
}
