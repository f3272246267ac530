/*
 * Runs the diamond-mining page: it shows up to ten collectable diamonds from the user's dig
 * records, the user's diamond balance, VT value and power, a three-tab rank list, a scrolling
 * advert, one-time intro overlays, and a login prompt when there is no token. Each load goes
 * through mPresenter, and the results come back through the show callbacks, which fill the views.
 * A tap on a slot tags it with its record id, sends a collect request and disables it.
 * showCollectResult then plays a sound, flies the slot away and counts the balance up. When the
 * last pending fly-away ends, the records are loaded again. initView must run first, because it
 * builds the slot arrays and lists that every callback reads.
 */
package com.dorratec.coin.ui.main.collectdiamond;

import android.animation.ValueAnimator;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.dorratec.coin.APP;
import com.dorratec.coin.R;
import com.dorratec.coin.data.remote.response.user.UserAssetsResponse;
import com.dorratec.coin.entity.DigRecord;
import com.dorratec.coin.entity.RankInfo;
import com.dorratec.coin.frame.base.BaseFrameFragment;
import com.dorratec.coin.global.SystemConst;
import com.dorratec.coin.ui.applist.AppListActivity;
import com.dorratec.coin.ui.login.LoginActivity;
import com.dorratec.coin.ui.main.collectdiamond.dialog.SignDialog;
import com.dorratec.coin.ui.web.WebActivity;
import com.dorratec.coin.utils.DecimalUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.PreferenceHelper;
import unnamed.RankAdapter;

/**
 * 用于显示挖矿主界面信息
 */

public class CollectDiamondFragment extends BaseFrameFragment<CollectDiamondPresenter, CollectDiamondModelImpl>
        implements CollectDiamondContract.CollectDiamondView {

    @BindView(R.id.own_diamond)
    TextView ownDiamondTextView;
    @BindView(R.id.light_img)
    ImageView lightImg;
    /**
     * Plain decimal string of the current balance, kept by showUserAssets and raised by
     * showCollectResult so later counting animations start from the updated total.
     */
    private String diamondBalance = "0";
    @BindView(R.id.own_ore_force)
    TextView ownVTValue;
    @BindView(R.id.own_power)
    TextView ownPower;
    @BindView(R.id.radio_one)
    RadioButton radioOne;
    @BindView(R.id.radio_two)
    RadioButton radioTwo;
    @BindView(R.id.radio_three)
    RadioButton radioThree;
    @BindView(R.id.rank_radio_group)
    RadioGroup rankRadioGroup;
    @BindView(R.id.rank_recycler)
    RecyclerView rankRecycler;
    @BindView(R.id.animation_layout)
    LinearLayout animationLayout;
    @BindView(R.id.diamond_show_layout)
    RelativeLayout diamondLayout;
    @BindView(R.id.diamond_login_layout)
    LinearLayout loginDiamondLayout;
    @BindView(R.id.intro_collect_diamond)
    ImageView collectDiamondIntro;
    @BindView(R.id.intro_yellow_diamond)
    LinearLayout yellowDiamondIntro;
    @BindView(R.id.scroll_advert)
    TextView scrollAdvert;
    @BindView(R.id.search_guide_btn)
    TextView searchGuideBtn;
    @BindView(R.id.invite_friend_btn)
    TextView inviteFriendBtn;
    @BindView(R.id.buy_equip_btn)
    TextView buyEquipBtn;
    @BindView(R.id.info_diamond_btn)
    TextView infoDiamondBtn;
    @BindView(R.id.use_app_btn)
    TextView useAppBtn;
    @BindView(R.id.ore_force_layout)
    LinearLayout vtLayout;
    @BindView(R.id.diamond_one)
    ImageView diamondOne;
    @BindView(R.id.diamond_two)
    ImageView diamondTwo;
    @BindView(R.id.diamond_three)
    ImageView diamondThree;
    @BindView(R.id.diamond_four)
    ImageView diamondFour;
    @BindView(R.id.diamond_five)
    ImageView diamondFive;
    @BindView(R.id.diamond_six)
    ImageView diamondSix;
    @BindView(R.id.diamond_seven)
    ImageView diamondSeven;
    @BindView(R.id.diamond_eight)
    ImageView diamondEight;
    @BindView(R.id.diamond_nine)
    ImageView diamondNine;
    @BindView(R.id.diamond_ten)
    ImageView diamondTen;
    @BindView(R.id.diamond_one_layout)
    LinearLayout diamondOneLayout;
    @BindView(R.id.diamond_two_layout)
    LinearLayout diamondTwoLayout;
    @BindView(R.id.diamond_three_layout)
    LinearLayout diamondThreeLayout;
    @BindView(R.id.diamond_four_layout)
    LinearLayout diamondFourLayout;
    @BindView(R.id.diamond_five_layout)
    LinearLayout diamondFiveLayout;
    @BindView(R.id.diamond_six_layout)
    LinearLayout diamondSixLayout;
    @BindView(R.id.diamond_seven_layout)
    LinearLayout diamondSevenLayout;
    @BindView(R.id.diamond_eight_layout)
    LinearLayout diamondEightLayout;
    @BindView(R.id.diamond_nine_layout)
    LinearLayout diamondNineLayout;
    @BindView(R.id.diamond_ten_layout)
    LinearLayout diamondTenLayout;
    @BindView(R.id.diamond_login)
    ImageView diamondLogin;
    @BindView(R.id.diamond_text_one)
    TextView diamondTextOne;
    @BindView(R.id.diamond_text_two)
    TextView diamondTextTwo;
    @BindView(R.id.diamond_text_three)
    TextView diamondTextThree;
    @BindView(R.id.diamond_text_four)
    TextView diamondTextFour;
    @BindView(R.id.diamond_text_five)
    TextView diamondTextFive;
    @BindView(R.id.diamond_text_six)
    TextView diamondTextSix;
    @BindView(R.id.diamond_text_seven)
    TextView diamondTextSeven;
    @BindView(R.id.diamond_text_eight)
    TextView diamondTextEight;
    @BindView(R.id.diamond_text_nine)
    TextView diamondTextNine;
    @BindView(R.id.diamond_text_ten)
    TextView diamondTextTen;
    @BindView(R.id.diamond_text_login)
    TextView diamondTextLogin;
    @BindView(R.id.diamond_refresh)
    SwipeRefreshLayout refreshLayout;

    /**
     * Filled by initDiamondViews; until then they are null, so no show callback may touch a slot
     * before initView has run.
     */
    private LinearLayout[] diamondLayouts;
    private ImageView[] diamondImages;
    private TextView[] diamondTexts;

    private RankAdapter rankAdapter;
    /**
     * Records behind the visible slots, in slot order, so slot i always belongs to
     * digRecords.get(i); showDigRecords holds it to at most 10 entries.
     */
    private List<DigRecord> digRecords;
    /**
     * Only the size matters: one entry is added per shown record and one is removed per finished
     * fly-away, so reaching zero means every shown diamond has left and the records can be
     * reloaded.
     */
    private List<Integer> pendingFlags;
    /**
     * At least one integer digit and one to six fraction digits, with the default half-even
     * rounding: 2 shows as "2.0" and 0.1234567 as "0.123457".
     */
    private DecimalFormat diamondFormat;

    private PreferenceHelper preferences;

    /**
     * Created on first playSound and released in onDestroyView.
     */
    private MediaPlayer soundPlayer;
    /**
     * Created once on the first showSignDialog and reused after that.
     */
    private SignDialog signDialog;



    public static CollectDiamondFragment newInstance() {
        return new CollectDiamondFragment();
    }

    @Override
    protected Integer getLayoutId() {
        return R.layout.fragment_collect_diamond;
    }

    /**
     * Every listed view needs a login: without a token, any tap opens the login screen and none of
     * the cases below runs.
     */
    @OnClick({2131689779, 2131689816, 2131689817, 2131689818, 2131689819, 2131689825, 2131689826, 2131689827,
            2131689829, 2131689828})
    public void onViewClicked(View view) {

        if (TextUtils.isEmpty(preferences.getToken())) {
            LoginActivity.start(activity);
            return;
        }

        switch (view.getId()) {
            case R.id.search_guide_btn: {
                WebActivity.start(activity, SystemConst.getApiUrl("cheats"), "寻宝指南");
                break;
            }
            // The invite button and the yellow-diamond button open the same share page.
            case R.id.invite_friend_btn:
            case R.id.yellow_diamond_btn: {
                WebActivity.start(activity, SystemConst.getApiUrl("share"), "邀请好友");
                break;
            }
            case R.id.buy_equip_btn: {
                WebActivity.start(activity, SystemConst.getApiUrl("projectExplain"), "购买矿机");
                break;
            }
            case R.id.info_diamond_btn: {
                WebActivity.start(activity, SystemConst.getApiUrl("forum?tabs=3"), "资讯");
                break;
            }
            case R.id.use_app_btn: {
                AppListActivity.start(activity);
                break;
            }
            // Closing the collect intro hands over to the yellow intro, but only the first time,
            // because the preference is cleared before the intro is shown.
            case R.id.intro_collect_diamond: {
                collectDiamondIntro.setVisibility(View.GONE);
                if (preferences.isShowYellowIntro()) {
                    preferences.setShowYellowIntro(false);
                    yellowDiamondIntro.setVisibility(View.VISIBLE);
                }
                break;
            }
            // This button leads to the invite page, like the buttons above, but it also dismisses
            // the yellow intro first.
            case R.id.see_yellow_intro_btn: {
                yellowDiamondIntro.setVisibility(View.GONE);
                WebActivity.start(activity, SystemConst.getApiUrl("share"), "邀请好友");
                break;
            }
            case R.id.close_yellow_intro_btn: {
                yellowDiamondIntro.setVisibility(View.GONE);
                break;
            }
            default:

                break;
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        // The preferences and collections are set up before initRankList and initDiamondViews,
        // because the listeners those two attach read them on later taps.
        preferences = APP.getInstance().getPreferences();
        diamondFormat = new DecimalFormat("#0.0#####");

        digRecords = new ArrayList<>();
        pendingFlags = new ArrayList<>();

        initRankList();
        initDiamondViews();

        refreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // The spinner is stopped by showDigRecords or onRequestError, so a refresh with no token,
        // whose record load fails, relies on the error path to stop it.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(true);
                mPresenter.loadDigRecord();
                mPresenter.loadAdvert();
                mPresenter.loadUserAssets();
            }
        });

        // The advert loads whether or not the user is logged in; config and dig records load only
        // with a token, and otherwise the login slot shows the not-logged-in text.
        mPresenter.loadAdvert();
        if (TextUtils.isEmpty(preferences.getToken())) {
            loginDiamondLayout.setVisibility(View.VISIBLE);
            diamondTextLogin.setText(getResources().getString(R.string.unlogin_text));
        } else {
            // Gson turns the two keys into a JSON array of strings,
            // ["OPEN_APP_NUM","CHECKIN_POWER"], which is sent as one config request.
            List<String> params = new ArrayList<>();
            params.add("OPEN_APP_NUM");
            params.add("CHECKIN_POWER");
            String json = new Gson().toJson(params);
            mPresenter.loadConfig(json);
            mPresenter.loadDigRecord();
        }

    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    private void initDiamondViews() {

        // The three arrays are parallel: index i in each is the same diamond slot, so their order
        // must match and each must have the 10 entries showDigRecords and showLoggedOut loop over.
        diamondLayouts = new LinearLayout[]{
                diamondOneLayout, diamondTwoLayout, diamondThreeLayout, diamondFourLayout,
                diamondFiveLayout, diamondSixLayout, diamondSevenLayout, diamondEightLayout,
                diamondNineLayout, diamondTenLayout
        };
        diamondImages = new ImageView[]{
                diamondOne, diamondTwo, diamondThree, diamondFour, diamondFive,
                diamondSix, diamondSeven, diamondEight, diamondNine, diamondTen
        };
        diamondTexts = new TextView[]{
                diamondTextOne, diamondTextTwo, diamondTextThree, diamondTextFour, diamondTextFive,
                diamondTextSix, diamondTextSeven, diamondTextEight, diamondTextNine, diamondTextTen
        };

        // The glow behind the diamonds starts here and keeps running on its own view.
        Animation lightAnim = AnimationUtils.loadAnimation(activity, R.anim.diamond_light_anim);
        lightImg.startAnimation(lightAnim);

        Animation diamondAnim = AnimationUtils.loadAnimation(activity, R.anim.diamond_anim);
        Animation diamondTextAnim = AnimationUtils.loadAnimation(activity, R.anim.diamond_text_anim);

        diamondLogin.startAnimation(diamondAnim);
        diamondTextLogin.startAnimation(diamondTextAnim);

        // Every slot and the login slot start the same two Animation instances, so all diamonds
        // and labels share one timing.
        for (int i = 0; i < diamondImages.length; i++) {
            diamondImages[i].startAnimation(diamondAnim);
            diamondTexts[i].startAnimation(diamondTextAnim);
        }

        for (int i = 0; i < diamondLayouts.length; i++) {
            final int position = i;
            // position is the slot index and also the index into digRecords, which has a record
            // for each slot that showDigRecords made visible.
            diamondLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The record id is stored as the tag before the request so showCollectResult
                    // and showCollectFailed can find this slot by id when the answer arrives.
                    diamondLayouts[position].setTag(digRecords.get(position).getDigRecordId());
                    mPresenter.collectDiamond(digRecords.get(position).getDigRecordId());
                    // Disabled until the collect animation ends or showCollectFailed re-enables it,
                    // so one diamond cannot be collected twice.
                    diamondLayouts[position].setEnabled(false);
                }
            });
        }

        // Once logged in, tapping this slot does nothing, since it only opens the login screen
        // when there is no token.
        loginDiamondLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(preferences.getToken())) {
                    LoginActivity.start(activity);
                }
            }
        });

    }

    private void initRankList() {

        rankAdapter = new RankAdapter();
        rankRecycler.setLayoutManager(new LinearLayoutManager(activity));
        rankRecycler.setAdapter(rankAdapter);
        // Nested scrolling is turned off so the list scrolls with its enclosing container instead
        // of on its own.
        rankRecycler.setNestedScrollingEnabled(false);
        // The first tab's ranking is requested directly and radio one is checked before the
        // listener is attached, so this setChecked does not start a second load.
        mPresenter.loadAllPowerRank();
        radioOne.setChecked(true);

        rankRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    // Rank types follow tab order: all power is 1, soaring 2, VT power 3.
                    case R.id.radio_one: {
                        mPresenter.loadAllPowerRank();
                        break;
                    }
                    case R.id.radio_two: {
                        mPresenter.loadSoaringRank();
                        break;
                    }
                    case R.id.radio_three: {
                        mPresenter.loadVtPowerRank();
                        break;
                    }
                    default:
                        break;
                }
            }
        });

    }

    /**
     * 钻石飞向底部并淡出的动画，结束后隐藏该布局
     * @param digLayout 钻石布局
     */
    private void playCollectAnimation(final LinearLayout digLayout) {

        // Measured size of the diamond area: if this is called before layout, both are 0 and the
        // target moves to the top-left.
        int parentWidth = diamondLayout.getMeasuredWidth();
        int parentHeight = diamondLayout.getMeasuredHeight();

        // The fade takes 1000 ms and the move 1100 ms, so the slot is already transparent for the
        // last 100 ms of travel.
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(1000);
        set.addAnimation(alphaAnim);

        // The slot moves so that its left edge reaches the middle of the area and its top edge
        // ends 40 px above the bottom; with width 1000, left 200, height 800 and top 100, it moves
        // 300 right and 660 down.
        TranslateAnimation translateAnim = new TranslateAnimation(0f,
                parentWidth / 2 - digLayout.getLeft(),
                0f, parentHeight - digLayout.getTop() - 40);
        translateAnim.setDuration(1100);
        translateAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // After the move the slot can be tapped again but is INVISIBLE, not GONE, so the
                // other slots keep their places.
                digLayout.setEnabled(true);
                digLayout.setVisibility(View.INVISIBLE);
                // The size check keeps this from failing when showDigRecords or showLoggedOut has
                // already emptied the list while the animation ran.
                if (pendingFlags.size() != 0) {
                    pendingFlags.remove(0);
                }
                // The reload happens only when this was the last pending diamond and a token
                // exists: with three diamonds shown, the third finished fly-away triggers
                // loadDigRecord.
                if (pendingFlags.size() == 0) {
                    if (!TextUtils.isEmpty(preferences.getToken())) {
                        mPresenter.loadDigRecord();
                    }
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        set.addAnimation(translateAnim);
        digLayout.startAnimation(set);

    }

    // 钻石数目变化的动画
    private void animateDiamondCount(final BigDecimal diamondBalance, int difValue) {

        System.out.println("2---" + diamondBalance + "---" + difValue);

        // difValue is the collected amount times 100000, so the animator runs in units of 0.00001
        // diamond over one second.
        ValueAnimator animator = ValueAnimator.ofFloat(0, difValue);
        animator.setDuration(1000L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                String animatedValue = animation.getAnimatedValue().toString();
                // Each frame scales the animated count back down to five decimals and adds it to
                // the old balance: with old 10.5 and difValue 1234, the value 617.0 shows as
                // 10.50617 and the end shows 10.51234.
                String diamond = DecimalUtils.divide(animatedValue, "100000", 5);
                System.out.println("4---" + diamond);
                ownDiamondTextView.setText(DecimalUtils.add(diamondBalance.toString(), diamond, 5));
            }
        });
        animator.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // playSound makes a new player when the page is shown again
        if (soundPlayer != null) {
            soundPlayer.release();
            soundPlayer = null;
        }
    }

    /**
     * [play a sound]
     */
    private void playSound() {
        // One player is reused; calling start after a sound has completed plays it again from the
        // beginning.
        if (soundPlayer == null) {
            soundPlayer = MediaPlayer.create(activity, R.raw.diamond_sound);
        }
        soundPlayer.start();
    }

    public void loadData() {

        // Logged-in loading asks for the same config keys as initView, and also loads the user's
        // assets along with the dig records.
        List<String> params = new ArrayList<>();
        params.add("OPEN_APP_NUM");
        params.add("CHECKIN_POWER");
        String json = new Gson().toJson(params);
        mPresenter.loadConfig(json);
        mPresenter.loadUserAssets();
        mPresenter.loadDigRecord();

        // Re-enables pull-to-refresh, which showLoggedOut turns off.
        refreshLayout.setEnabled(true);

    }

    /**
     * 已登录时刷新用户资产，未登录时清除到未登录状态
     */
    public void refreshUserData() {
        // Logged out, showLoggedOut resets the page to the not-logged-in state.
        if (TextUtils.isEmpty(preferences.getToken())) {
            showLoggedOut();
        }else {
            mPresenter.loadUserAssets();
        }
    }

    @Override
    public void showAllPowerRank(List<RankInfo> rankInfoList) {
        // Each rank callback sets the adapter's type along with the list, so the rows match
        // whichever tab's request answered.
        rankAdapter.setRankType(1);
        rankAdapter.setNewData(rankInfoList);
    }

    @Override
    public void showSoaringRank(List<RankInfo> rankInfoList) {
        rankAdapter.setRankType(2);
        rankAdapter.setNewData(rankInfoList);
    }

    @Override
    public void showVTPowerRank(List<RankInfo> rankInfoList) {
        rankAdapter.setRankType(3);
        rankAdapter.setNewData(rankInfoList);
    }

    @Override
    public void showUserAssets(UserAssetsResponse assets) {
        // The balance is stored as a string so showCollectResult can build a BigDecimal from it
        // without losing digits.
        diamondBalance = String.valueOf(assets.getDiamond());
        ownDiamondTextView.setText(String.valueOf(assets.getDiamond()));
        // The VT row is hidden whenever the VT value is zero and shown for any other value.
        vtLayout.setVisibility(assets.getVtValue() == 0 ?
                View.GONE : View.VISIBLE);

        ownVTValue.setText(String.valueOf(assets.getVtValue()));
        ownPower.setText(String.valueOf(assets.getPower()));
    }

    @Override
    public void showAdvert(String advert) {
        scrollAdvert.setText(advert);
    }

    @Override
    public void showDigRecords(List<DigRecord> records) {
        // The collect intro appears once, on the first load that has at least one diamond.
        if (preferences.isShowCollectIntro() && records.size() > 0) {
            preferences.setShowCollectIntro(false);
            collectDiamondIntro.setVisibility(View.VISIBLE);
        }
        // The yellow intro shows here only when the collect intro is not on screen; otherwise it
        // waits until the collect intro is closed in onViewClicked.
        if (preferences.isShowYellowIntro() && collectDiamondIntro.getVisibility() != View.VISIBLE) {
            preferences.setShowYellowIntro(false);
            yellowDiamondIntro.setVisibility(View.VISIBLE);
        }

        refreshLayout.setRefreshing(false);
        // All ten slots are reset before the new list is drawn, and their old tags are left in
        // place.
        for (int i = 0; i < 10; i++) {
            // A collect animation still running belongs to the old list: it is dropped, and its
            // slot can be tapped again.
            diamondLayouts[i].clearAnimation();
            diamondLayouts[i].setEnabled(true);
            if (diamondLayouts[i].getVisibility() == View.VISIBLE) {
                diamondLayouts[i].setVisibility(View.INVISIBLE);
            }
        }
        // Both lists are emptied together so that pendingFlags starts again at one entry per newly
        // shown record.
        digRecords.clear();
        pendingFlags.clear();

        // An empty list keeps the centre slot visible with the searching text instead of showing
        // any diamonds.
        if (records.size() == 0) {
            loginDiamondLayout.setVisibility(View.VISIBLE);
            diamondTextLogin.setText(getResources().getString(R.string.searching_text));
        }else {
            loginDiamondLayout.setVisibility(View.INVISIBLE);

            // At most ten records are shown: with 14 records, slots 0–9 get the first ten and the
            // rest wait for a later load.
            int len = records.size() < 10 ? records.size() : 10;
            for (int i = 0; i < len; i++) {
                // Type 0 or 9 gets the first icon, type 1 the second, and every other type the
                // third.
                if (records.get(i).getDiamondType() == 0 || records.get(i).getDiamondType() == 9) {
                    diamondImages[i].setImageResource(R.mipmap.sy_lz_ic);
                } else if (records.get(i).getDiamondType() == 1) {
                    diamondImages[i].setImageResource(R.mipmap.sy_zz_ic);
                } else {
                    diamondImages[i].setImageResource(R.mipmap.sy_hz_ic);
                }
                diamondTexts[i].setText(diamondFormat.format(records.get(i).getDiamond()));

                diamondLayouts[i].setVisibility(View.VISIBLE);
                digRecords.add(records.get(i));
                // Each shown record adds one pending entry, which the fly-away at that slot later
                // removes.
                pendingFlags.add(0);
            }
        }

    }

    @Override
    public void showCollectResult(Long digRecordId) {
        // 播放声音
        playSound();
        // The slot is found by the tag set on tap rather than by index, because the answer arrives
        // later and only the record id comes back.
        for (int i = 0; i < diamondLayouts.length; i++) {
            if (diamondLayouts[i].getTag() == null) {
                continue;
            }

            // The tag holds the record id; it is parsed from its text and compared to the unboxed
            // id.
            long tag = Long.valueOf(diamondLayouts[i].getTag().toString());
            if (tag == digRecordId) {

                playCollectAnimation(diamondLayouts[i]);
                // Counts from 0 until showUserAssets has set the balance.
                BigDecimal ownBalance = new BigDecimal(diamondBalance);
                // digRecords.get(i) is the record at the matching slot, because records were added
                // in slot order.
                BigDecimal difValue = new BigDecimal(String.valueOf(digRecords.get(i).getDiamond()));

                // The new balance is rounded half-up to five places: "10.5" plus 0.01234 becomes
                // "10.51234".
                diamondBalance = ownBalance.add(difValue).setScale(5, BigDecimal.ROUND_HALF_UP).toString();

                System.out.println("----" + ownBalance + "---" + difValue + "--" + diamondBalance);
                // intValue cuts off anything past five decimals, so an amount of 0.012345 counts
                // up by 1234 units, ending at old + 0.01234.
                animateDiamondCount(ownBalance, difValue.multiply(new BigDecimal(100000)).intValue());
            }
        }
    }

    /**
     * 使该记录对应的钻石视图可以再次点击
     */
    @Override
    public void showCollectFailed(Long digRecordId) {
        // The matching slot becomes tappable again with its diamond still shown, so the user can
        // retry.
        for (int i = 0; i < diamondLayouts.length; i++) {
            if (diamondLayouts[i].getTag() == null) {
                continue;
            }

            long tag = Long.valueOf(diamondLayouts[i].getTag().toString());
            if (tag == digRecordId) {
                diamondLayouts[i].setEnabled(true);
            }
        }
    }

    @Override
    public void showSignDialog(int power) {
        // The dialog gets the check-in power saved in preferences at its first creation, and later
        // calls reuse that instance.
        if (signDialog == null) {
            signDialog = new SignDialog(activity, preferences.getCheckinPower());
        }
        // The isShowing check keeps repeated calls from opening the dialog again while it is
        // already up.
        if (!signDialog.isShowing()) {
            signDialog.show();
        }
    }

    @Override
    public void showLoggedOut() {
        // Pull-to-refresh stays off until loadData turns it back on.
        refreshLayout.setEnabled(false);

        // 清除到未登录状态
        APP.getInstance().getPreferences().setLoginChanged(true);
        APP.getInstance().getPreferences().setLoginChanged(false);
        // Stored user info is cleared and the database user id is set to an empty string.
        APP.getInstance().getPreferences().clearUserInfo();
        APP.getInstance().getDBManager().setUserId("");

        // 清除页面的显示的钻石记录图标
        for (int i = 0; i < 10; i++) {
            // The visible diamonds leave through the fly-away animation; because the lists are
            // emptied right after, their end handlers remove nothing and reload only if a token is
            // present.
            if (diamondLayouts[i].getVisibility() == View.VISIBLE) {
                playCollectAnimation(diamondLayouts[i]);
            }
        }
        digRecords.clear();
        pendingFlags.clear();

        // The centre slot returns with the not-logged-in text, and tapping it opens login.
        loginDiamondLayout.setVisibility(View.VISIBLE);
        diamondTextLogin.setText(getResources().getString(R.string.unlogin_text));

        // Only the shown texts drop to 0 here; the stored diamondBalance string keeps its last
        // value.
        ownDiamondTextView.setText(String.valueOf(0));
        vtLayout.setVisibility(View.GONE);
        ownVTValue.setText(String.valueOf(0));
        ownPower.setText(String.valueOf(0));

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onRequestEnd() {

    }

    @Override
    public void onRequestError(String msg) {
        // Every failed request stops the refresh spinner, so a failed pull never leaves it
        // spinning.
        super.onRequestError(msg);
        refreshLayout.setRefreshing(false);
        // The token-expired message opens the login screen instead of a toast; any other message
        // is shown as a toast.
        if (!TextUtils.equals(msg, "token已失效")) {
            getToastor().showToast(msg);
        }else {
            LoginActivity.start(activity);
        }
    }
}
