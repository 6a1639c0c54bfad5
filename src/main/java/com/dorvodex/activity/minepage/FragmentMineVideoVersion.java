/*
 * Shows the user's profile header (avatar, nickname, sex icon and two balances) above a three-page
 * ViewPager, and keeps a row of three tabs in step with the pager. onCreateView binds the views
 * with ButterKnife, registers on the default EventBus, builds the pager, fills the header from the
 * userInfo field and wires the click and page listeners. Later the header is refilled in one of
 * two ways: directly from a UserInfoEvent, or by reloading the user through ViewUserRequest, whose
 * onUserSaved callback redraws the header from userInfo. Clicks either switch pages or open other
 * screens, passing userInfo as the intentTranslateObject extra. The fragment unregisters from
 * EventBus in onDestroy.
 */
package com.dorvodex.activity.minepage;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.jaeger.library.StatusBarUtil;
import com.dorvodex.R;
import com.dorvodex.activity.event.EventIgnored;
import com.dorvodex.activity.event.FinishEvent;
import com.dorvodex.activity.event.UserInfoEvent;
import com.dorvodex.activity.detail.event.DetailChangeEvent;
import com.dorvodex.activity.minepage.request.ViewUserRequest;
import com.dorvodex.activity.msg.ActivityMessage;
import com.dorvodex.activity.myuaccount.NewActivityUbiAccount;
import com.dorvodex.activity.personalinfo.ActivityPersonalInfo;
import com.dorvodex.activity.personalinfo.event.PersonalInfoSavedEvent;
import com.dorvodex.activity.setting.ConfigActivity;
import com.dorvodex.activity.withdraw.YingbiWithDraw;
import com.dorvodex.bean.UserInfo;
import com.dorvodex.fragment.BaseFragment;
import com.dorvodex.view.CircleImageView;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements OnClickListener so one onClick handles every header and tab click, and implements
 * ViewUserCallback so ViewUserRequest can report back through onUserSaved.
 */
public class FragmentMineVideoVersion extends BaseFragment implements View.OnClickListener,ViewUserRequest.ViewUserCallback{



    /**
     * Holds the three pages built in initViewPager: page 0 is FragmentVideoLibrary, page 1 is
     * FragmentMineHu and page 2 is FragmentMineYing.
     */
    @BindView(R.id.id_stickynavlayout_viewpager)
    ViewPager mViewPager;

    /**
     * Each tab is a RelativeLayout with a label TextView and an underline TextView. The hu tab
     * uses the middle ids, the video tab the left_middle ids and the ying tab the right_middle
     * ids.
     */
    @BindView(R.id.middle_layout)
    RelativeLayout middleHuLayout;

    @BindView(R.id.txt_mine_hu)
    TextView tvMiddleHu;

    @BindView(R.id.tex_mine_hu_line)
    TextView tvMiddleHuLine;

    @BindView(R.id.left_middle_layout)
    RelativeLayout middleVideoLayout;

    @BindView(R.id.txt_mine_video)
    TextView tvMiddleVideo;

    @BindView(R.id.txt_mine_video_line)
    TextView tvMiddleVideoLine;

    @BindView(R.id.right_middle_layout)
    RelativeLayout middleYingLayout;

    @BindView(R.id.txt_mine_ying)
    TextView tvMiddleYing;

    @BindView(R.id.txt_mine_ying_line)
    TextView tvMiddleYingLine;

    @BindView(R.id.iv_pi_header)
    CircleImageView imgCirclePhoto;

    @BindView(R.id.main_head_tv_name)
    TextView tvNickName;

    @BindView(R.id.main_head_img_sex)
    ImageView imgHeadSex;

    @BindView(R.id.main_head_tv_paymoney)
    TextView tvPayMoneyCount;

    @BindView(R.id.main_head_tv_getmoney)
    TextView tvGetMoneyCount;

    @BindView(R.id.mes_layout)
    LinearLayout msgLayout;

    @BindView(R.id.setting_layout)
    LinearLayout settingLayout;


    /**
     * Reused across calls to initViewPager, where it is cleared and refilled with fresh page
     * instances each time.
     */
    List<Fragment> fragments;

    /**
     * Created lazily by the first event that needs a reload, then reused for every later one.
     */
    private ViewUserRequest minePresenter;

    @Override
    protected View createContentView() {
        return View.inflate(activity, R.layout.fragment_mine_video_version, null);
    }

    /**
     * Does nothing once the host activity is finishing. A UserInfoEvent fills the header directly.
     * EventIgnored, FinishEvent, PersonalInfoSavedEvent, DetailChangeEvent and a Message with what 1007 all
     * trigger the same reload of the user by id.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)// onEvent被注册在UI线程执行
    public void onMessageEvent(Object event) {

        if (!getActivity().isFinishing()) {
            if (event instanceof UserInfoEvent) {

                UserInfoEvent userInfo = (UserInfoEvent) event;
                bindUserInfo(userInfo);

            } else if (event instanceof EventIgnored) {

                if (minePresenter == null) {
                    minePresenter = new ViewUserRequest(this, this);
                }
                // A reload happens only when userInfo has a non-empty id; with a null or empty id
                // the event is dropped. setUser hands the presenter the current userInfo object
                // before loadUser requests that id.
                if (userInfo.getId() != null && !userInfo.getId().isEmpty()) {
                    minePresenter.setUser(userInfo);
                    minePresenter.loadUser(userInfo.getId());
                }
            } else if (event instanceof FinishEvent) {
                if (minePresenter == null) {
                    minePresenter = new ViewUserRequest(this, this);
                }
                if (userInfo.getId() != null && !userInfo.getId().isEmpty()) {
                    minePresenter.setUser(userInfo);
                    minePresenter.loadUser(userInfo.getId());
                }
            } else if (event instanceof PersonalInfoSavedEvent) {
                if (minePresenter == null) {
                    minePresenter = new ViewUserRequest(this, this);
                }
                if (userInfo.getId() != null && !userInfo.getId().isEmpty()) {
                    minePresenter.setUser(userInfo);
                    minePresenter.loadUser(userInfo.getId());
                }
            }else if (event instanceof DetailChangeEvent){
                if (minePresenter == null) {
                    minePresenter = new ViewUserRequest(this, this);
                }
                if (userInfo.getId() != null && !userInfo.getId().isEmpty()) {
                    minePresenter.setUser(userInfo);
                    minePresenter.loadUser(userInfo.getId());
                }
            } else if (event instanceof Message) {
                Message msg = (Message) event;
                // Any other what value is ignored.
                switch (msg.what) {
                    case 1007:
                        if (minePresenter == null) {
                            minePresenter = new ViewUserRequest(this, this);
                        }
                        if (userInfo.getId() != null && !userInfo.getId().isEmpty()) {
                            minePresenter.setUser(userInfo);
                            minePresenter.loadUser(userInfo.getId());
                        }
                        break;

                }

            }

        }


    }
    /**
     * Returns the same userInfo object that fills the header and is passed to the screens this
     * fragment opens.
     */
    public UserInfo getUserInfo() {
        return userInfo;
    }
    /**
     * Fills the header from the event's fields rather than from userInfo, and runs initState
     * first. The avatar is loaded only for a non-empty path, so a null or empty path leaves the
     * previous image in place.
     */
    private void bindUserInfo(UserInfoEvent event) {
        initState();

        String headImagePath = event.avatarSrc;
        if (null != headImagePath && !headImagePath.isEmpty()) {
            Glide.with(this).load(event.avatarSrc).into(imgCirclePhoto);
        }
        tvNickName.setText(event.nickName);

        // Here sex is a code. Exactly "0" shows the boy icon; any other value, including null,
        // shows the girl icon. bindLocalUserInfo tests a different value.
        if ("0".equals(event.sex)) {
            imgHeadSex.setImageResource(R.drawable.ic_boy);
        } else {
            imgHeadSex.setImageResource(R.drawable.ic_girl);
        }

        // cardBalance is divided by 100 before formatting, so 12345 shows as 123.45. rewardBalance
        // is formatted as it is, so 3.5 shows as 3.50.
        tvPayMoneyCount.setText(String.format("%.2f", event.cardBalance / 100.0));
        tvGetMoneyCount.setText(String.format("%.2f", event.rewardBalance));
    }

    /**
     * A selected tab gets dark text and a visible underline.
     */
    private void setTabSelected(TextView textView, TextView lineTv) {
        textView.setTextColor(0xff333333);
        lineTv.setVisibility(View.VISIBLE);

    }

    /**
     * INVISIBLE rather than GONE keeps the underline's space, so the tab layout does not shift
     * when the selection moves.
     */
    private void setTabUnselected(TextView textView, TextView lineTv) {
        textView.setTextColor(0xff787878);
        lineTv.setVisibility(View.INVISIBLE);
    }
    /**
     * Starts pClass with userInfo under the intentTranslateObject key, which the message, settings
     * and account screens all receive.
     */
    private void openActivity2(Class<?> pClass) {
        Intent intent = new Intent(getActivity(), pClass);
        intent.putExtra("intentTranslateObject", userInfo);
        startActivity(intent);
    }

    private boolean isAboveLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * Page order here must match the indexes used by selectTab and onClick: 0 video, 1 hu, 2 ying.
     */
    private void initViewPager() {

        if (fragments == null) {
            fragments = new ArrayList<>();
        }

        if (fragments.size() != 0) {
            fragments.clear();
        }

        fragments.add(new FragmentVideoLibrary());
        fragments.add(new FragmentMineHu());
        fragments.add(new FragmentMineYing());

        // The pages go to this fragment's child fragment manager.
        MinePagerAdapter mPaperAdapter = new MinePagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(mPaperAdapter);
        // With three pages and a limit of 2, every page stays attached whichever one is shown, so
        // switching tabs does not rebuild them.
        mViewPager.setOffscreenPageLimit(2);
    }

    /**
     * Fills the header from the userInfo field. Called at view creation and again after
     * ViewUserRequest reports through onUserSaved.
     */
    private void bindLocalUserInfo() {

        String headImagePath = userInfo.getAvatarSrc();
        if (null != headImagePath && !headImagePath.isEmpty()) {
            Glide.with(this).load(userInfo.getAvatarSrc()).into(imgCirclePhoto);
        }
        tvNickName.setText(userInfo.getNickName());

        // An exact match on the literal 男 selects the boy icon; any other value, including null,
        // selects the girl icon.
        if ("男".equals(userInfo.getSex())) {
            imgHeadSex.setImageResource(R.drawable.ic_boy);
        } else {
            imgHeadSex.setImageResource(R.drawable.ic_girl);
        }

        // cardCounts is a string parsed as a float, with null counted as 0.00, so "12.5" shows as
        // 12.50. cardBalance is divided by 100 as in bindUserInfo, so 250 shows as 2.50.
        String getMoneyCount = userInfo.getCardCounts() == null ? "0.00" : userInfo.getCardCounts();
        tvGetMoneyCount.setText(String.format("%.2f",Float.parseFloat(getMoneyCount) ));
        double yingbiCount = userInfo.getCardBalance() == null ? 0.0 : userInfo.getCardBalance().doubleValue();
        tvPayMoneyCount.setText(String.format("%.2f",  yingbiCount/ 100.0));
    }
    /**
     * FragmentPagerAdapter keeps the fragments it has created in the manager, so getItem is asked
     * for a page only when none exists yet for that position. The page count follows the size of
     * the list.
     */
    class MinePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private FragmentManager fragmentManager;

        public MinePagerAdapter(FragmentManager fm, List<Fragment> fragmentList) {
            super(fm);
            fragments = fragmentList;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * All eight views send their clicks to onClick, which tells them apart by identity.
     */
    private void setClickListeners(){
        middleVideoLayout.setOnClickListener(this);
        middleHuLayout.setOnClickListener(this);
        middleYingLayout.setOnClickListener(this);
        msgLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
        tvPayMoneyCount.setOnClickListener(this);
        tvGetMoneyCount.setOnClickListener(this);
        imgCirclePhoto.setOnClickListener(this);
    }
    /**
     * Only onPageSelected does anything, so the tab row follows swipes as well as taps.
     */
    private void setPageListener(){
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Called by ViewUserRequest after a reload; the header is redrawn from the now-updated
     * userInfo.
     */
    @Override
    public void onUserSaved() {
        bindLocalUserInfo();
    }

    /**
     * Order matters here: ButterKnife.bind must run before any call that touches the bound views.
     * The status bar color and onRefresh are applied only on API 21 and above.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this, view);
        // The isRegistered guard keeps a recreated view from registering a second time;
        // unregistering happens only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (isAboveLollipop()) {
            StatusBarUtil.setColor(getActivity(), ContextCompat.getColor(getActivity(), R.color.status_bar_color), 20);
            onRefresh();
        }
        initViewPager();
        bindLocalUserInfo();
        setClickListeners();
        setPageListener();

        return view;
    }
    /**
     * Positions outside 0 to 2 change nothing.
     */
    private void selectTab(int currentItem){
        switch (currentItem ) {
            case 0:
                setTabSelected(tvMiddleVideo, tvMiddleVideoLine);
                setTabUnselected(tvMiddleHu, tvMiddleHuLine);
                setTabUnselected(tvMiddleYing, tvMiddleYingLine);

                break;
            case 1:

                setTabUnselected(tvMiddleVideo, tvMiddleVideoLine);
                setTabSelected(tvMiddleHu, tvMiddleHuLine);
                setTabUnselected(tvMiddleYing, tvMiddleYingLine);

                break;
            case 2:
                setTabUnselected(tvMiddleVideo, tvMiddleVideoLine);
                setTabUnselected(tvMiddleHu, tvMiddleHuLine);
                setTabSelected(tvMiddleYing, tvMiddleYingLine);
                break;
        }
    }

    /**
     * A tab tap updates the tab row directly and also moves the pager. When the page actually
     * changes, onPageSelected applies the same selection again.
     */
    @Override
    public void onClick(View v) {

        if(v == middleVideoLayout){
            selectTab(0);
            mViewPager.setCurrentItem(0);
        }else if(v == middleHuLayout){
            selectTab(1);
            mViewPager.setCurrentItem(1);
        }else if(v == middleYingLayout){
            selectTab(2);
            mViewPager.setCurrentItem(2);
        }else if( v == msgLayout){
            openActivity2(ActivityMessage.class);
        }else if(v == settingLayout){
            openActivity2(ConfigActivity.class);
        }else if(v == tvPayMoneyCount ){
            openActivity2(NewActivityUbiAccount.class);
        } else if( v == tvGetMoneyCount) {
            // The withdraw screen receives userInfo plus a withDrawType of 0.
            Intent intent = new Intent(getActivity(), YingbiWithDraw.class);
            intent.putExtra("intentTranslateObject", userInfo);
            intent.putExtra("withDrawType", 0);
            startActivity(intent);
        }else if( v == imgCirclePhoto ){
            // The personal info screen is started without the userInfo extra.
            startActivity(new Intent(getActivity(),ActivityPersonalInfo.class));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreateView, so the fragment stays subscribed across
        // view recreation until it is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
