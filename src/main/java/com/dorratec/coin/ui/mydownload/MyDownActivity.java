/*
 * Screen with two tabbed pages, one for finished downloads and one for unfinished ones. initView
 * builds both fragments, gives them tags, and hands them to a PageFragmentAdapter on the
 * ViewPager. The TabLayout is then linked to that pager. The base activity supplies the layout and
 * toolbar ids.
 */
package com.dorratec.coin.ui.mydownload;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.dorratec.coin.R;
import com.dorratec.coin.common.BaseActivity;
import com.dorratec.coin.common.BaseFragment;
import com.dorratec.coin.ui.mydownload.fragment.downfinish.DownFinishFragment;
import com.dorratec.coin.ui.mydownload.fragment.downloading.DownLoadingFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.PageFragmentAdapter;

public class MyDownActivity extends BaseActivity {


    @BindView(R.id.md_tablelayout)
    TabLayout tabLayout;

    @BindView(R.id.md_viewpager)
    ViewPager mdViewpager;



    private PageFragmentAdapter pagerAdapter;


    @Override
    public void initView(Bundle savedInstanceState) {

        // The order of this list sets the page order: index 0 holds finished downloads and index 1
        // holds unfinished ones.
        List<BaseFragment> fragmentList = new ArrayList<>();

        fragmentList.add(DownFinishFragment.newInstance());
        fragmentList.add(DownLoadingFragment.newInstance());

        // The tags are set by index, so they must follow the add order above; the strings mean
        // "Downloaded" and "Incomplete".
        fragmentList.get(0).setFragmentTag("已下载");
        fragmentList.get(1).setFragmentTag("未完成");

        pagerAdapter = new PageFragmentAdapter(getSupportFragmentManager(), fragmentList);

        mdViewpager.setAdapter(pagerAdapter);

        // This is called after setAdapter, so the tabs are built from the pager's pages.
        tabLayout.setupWithViewPager(mdViewpager);

    }


    @Override
    protected Integer getToolbarId() {
        return R.id.toolbar;
    }


    /**
     * Entry point for opening this screen from any Context.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MyDownActivity.class);
        context.startActivity(starter);
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_my_down;
    }
}
