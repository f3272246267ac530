/*
 * Stand-in for FlycoTabLayout (com.flyco.tablayout), not served for the support library: a row of
 * text tabs, the selected one marked, that reports taps to its listener.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;

import java.util.ArrayList;

public class CommonTabLayout extends LinearLayout {

    private OnTabSelectListener listener;
    private int currentTab;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * An empty list gives an empty row here, while FlycoTabLayout throws IllegalStateException.
     * The tab icons are never shown.
     */
    public void setTabData(ArrayList<? extends CustomTabEntity> tabs) {
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabs.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(24, 16, 24, 16);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before setCurrentTab, so getCurrentTab() inside
                    // onTabSelect still gives the old tab. The library switches tabs first.
                    if (listener != null) {
                        if (position == currentTab) {
                            listener.onTabReselect(position);
                        } else {
                            listener.onTabSelect(position);
                        }
                    }
                    setCurrentTab(position);
                }
            });
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        setCurrentTab(Math.min(currentTab, Math.max(tabs.size() - 1, 0)));
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i == position ? Color.rgb(0xF5, 0xA6, 0x23) : Color.DKGRAY);
            getChildAt(i).setSelected(i == position);
        }
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }
}
