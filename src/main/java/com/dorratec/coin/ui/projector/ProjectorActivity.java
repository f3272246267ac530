/*
 * Builds a tabbed pager of video lists, one page for each advert category fetched from the server.
 * initView loads the ijkplayer libraries, creates a single IjkVideoView shared by every
 * ProjectorListFragment, shows progress and asks the presenter for categories. advertClassify then
 * creates the fragments and tabs, installs the adapter, links tabs to pages and hides progress.
 * The tab and page listeners are attached only after the pager has its adapter.
 */
package com.dorratec.coin.ui.projector;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.flyco.tablayout.CommonTabLayout;
import com.dorratec.coin.R;
import com.dorratec.coin.entity.AdvertClassifyInfo;
import com.dorratec.coin.entity.TabEntity;
import com.dorratec.coin.frame.base.BaseFrameActivity;
import com.dorratec.coin.ui.projector.videolist.ProjectorListFragment;
import com.dorratec.coin.ui.widget.ijkplayer.media.IjkVideoView;

import java.util.ArrayList;
import java.util.List;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

import unnamed.TabItem;
import unnamed.TabPagerAdapter;
import unnamed.TabSelectListener;

public class ProjectorActivity extends BaseFrameActivity<ProjectorPresenterImpl, ProjectorModelImpl>
        implements ProjectorContract.ProjectorView {

    @BindView(R.id.pro_tablayout)
    CommonTabLayout tabLayout;
    @BindView(R.id.pro_viewpager)
    ViewPager mViewPager;

    /**
     * A single player view, detached from its layout and handed to every fragment; the null check
     * in initView keeps an existing one.
     */
    private IjkVideoView videoView;

    /**
     * advertClassify appends to both lists without clearing them, and index i of fragments matches
     * index i of tabEntities.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private ArrayList<TabItem> tabEntities = new ArrayList<>();

    @Override
    protected Integer getToolbarId() {
        return R.id.toolbar;
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.activity_projector;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The native libraries must be loaded before an IjkVideoView is inflated; repeated calls
        // skip the loading.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        if (videoView == null) {
            videoView = (IjkVideoView) createVideoView();
            videoView.setMediaController(null);
        }

        // Progress is shown here because onRequestStart is empty; advertClassify or onRequestError
        // hides it.
        showProgress();
        mPresenter.loadAdvertClassify();
    }

    private void linkTabsAndPages() {

        // Selecting a tab moves the pager, and reselecting does nothing.
        tabLayout.setOnTabSelectListener(new TabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Swiping to a page selects the matching tab, so tabs and pages stay in step in both
        // directions.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setCurrentTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mViewPager.setCurrentItem(0);

    }

    @Override
    public void advertClassify(List<AdvertClassifyInfo> data) {

        // For category i the fragment gets the category id and index i, and the tab and title get
        // the category name, so tab i, page i and title i all refer to the same category.
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < data.size(); i++) {

            ProjectorListFragment fragment = ProjectorListFragment.newInstance(data.get(i).getRepertoryAdCategoryId(), i);
            // Every fragment receives the same videoView instance.
            fragment.setVideoView(videoView);
            fragments.add(fragment);
            tabEntities.add(new TabEntity(data.get(i).getCategoryName(), 0, 0));
            titles.add(data.get(i).getCategoryName());
        }
        mViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        tabLayout.setTabData(tabEntities);
        // The limit equals the category count, so once created all pages stay alive; with 3
        // categories up to 3 pages are kept on each side, and an empty list gives 0, which
        // ViewPager raises to its default of 1.
        mViewPager.setOffscreenPageLimit(data.size());
        // Linking happens after setAdapter and setTabData, so setCurrentItem(0) has pages and tabs
        // to select.
        linkTabsAndPages();
        hideProgress();
    }

    /**
     * The layout is inflated without a parent, and only the IjkVideoView inside it is returned,
     * detached from that layout so that a list item can take it.
     */
    private View createVideoView() {
        View videoLayout = LayoutInflater.from(this).inflate(R.layout.fragment_full_video, null);
        View videoView = videoLayout.findViewById(R.id.ijk_video_view);
        ((ViewGroup) videoLayout).removeView(videoView);
        return videoView;
    }


    public static void start(Context context) {
        Intent starter = new Intent(context, ProjectorActivity.class);
        context.startActivity(starter);
    }

    /**
     * Left empty because initView shows progress and advertClassify hides it.
     */
    @Override
    public void onRequestStart() {
    }

    @Override
    public void onRequestError(String msg) {
        // Without this, a failed load would leave the progress from initView on screen.
        hideProgress();
    }

    @Override
    public void onRequestEnd() {
    }

    public void onInternetError() {
        hideProgress();
    }


}
