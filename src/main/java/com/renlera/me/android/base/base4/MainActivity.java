package com.renlera.me.android.base.base4;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import navigation.ActivityNavigator;

import com.renlera.me.android.R;
import com.renlera.me.android.base.base4.home.fragment.HomePageFragment;
import com.renlera.me.android.base.base4.home.fragment.MatchFragment;
import com.renlera.me.android.base.mvpbase.BaseMvpActivity;
import com.renlera.me.android.chat.NimManager;
import com.milero.michat.ui.TalkActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.avsignalling.constant.ChannelType;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import app.binding2.MainActivityBinding;
import app.contact.ContactTabFragment;
import app.core.LogoutManager;
import app.core.MembershipManager;
import app.core.ToastUtils;
import app.mine.MineFragment;
import app.mvp.profile.TagListContract;
import app.mvp.profile.TagListPresenter;
import app.pager.MinePagerAdapter;
import app.session.SessionManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import monitor.ConnectivityMonitor;

import systemmessage.SystemMessageModule;

import mg.GlideImageLoader;

import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.model2.ApiResponse;
import app.model2.Milestone;

import app.model3.UserLoginEvent;

import app.call2.CallMessageObserver;

import app.notify.MessageNotifier;

import videocall.CallExtras;

/**
 * 主页面，底部四个 tab 分别对应四个 Fragment
 */
public class MainActivity extends BaseMvpActivity<MainActivityBinding, TagListContract.Presenter> implements TagListContract.View2 {

    /**
     * 保存当前选中 tab 下标的 key
     */
    public static final String STATE_TAB_INDEX_KEY = "StateCurrentTabIndex";
    /**
     * 默认选中 tab 下标
     */
    public static final int DEFAULT_TAB_INDEX = 0;

    /**
     * Registered in onCreate and unregistered in onDestroy. It holds the activity only weakly, so
     * the SDK's observer list cannot keep a destroyed activity alive.
     */
    public LoginStatusObserver loginStatusObserver;
    public Handler handler;
    public long lastBackPressTime = 0;
    public ViewPager viewPager;
    public RadioGroup radioGroup;
    public int currentTabIndex = DEFAULT_TAB_INDEX;

    /**
     * 四个底部 tab 对应的控件 id
     */
    public final int[] tabIds = new int[]{R.id.tab_home, R.id.tab_video, R.id.tab_message, R.id.tab_mine};
    public ArrayList<Fragment> fragments;

    public MainActivity() {
    }

    //set layout

    @Override
    public MainActivityBinding createBinding() {
        return MainActivityBinding.inflate(getLayoutInflater());
    }

    @Override
    public boolean isTransparentStatusBar() {
        return true;
    }

    /**
     * Kept as a final field so that the same instance passed to register in initData is the one
     * later passed to unregister in onDestroy. A fresh lambda would not match and would stay
     * registered.
     */
    public final ConnectivityMonitor.Listener badgeListener = count -> updateBadge(count);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logs this instance's toString under the "TalkActivity" tag with a null third argument.
        SystemMessageModule.ContactStore.getInstance().log(this.toString(), "TalkActivity", null);

        // Bound to the main looper. onDestroy removes all of its pending callbacks and messages.
        handler = new Handler(getMainLooper());

        // 清除会员缓存并重新拉取
        MembershipManager.getInstance().clearCachedMembership();
        MembershipManager.getInstance().startRefresh();

        // Paired with the unregister call in onDestroy. Registering twice without unregistering
        // would be rejected by the bus.
        EventBus.getDefault().register(this);
        /* 请求权限 */
        PermissionHelper.requestPermissionsFromActivity(this,
                null,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA
        );
        // Registered last in onCreate. Its LOGINED callback reads getIntent(), so a notification
        // intent delivered at launch is already in place.
        registerOnlineStatusObserver();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // 绑定控件，并按保存的下标选中 tab
        radioGroup = binding.tabGroup;
        viewPager = binding.viewPager;

        // A saved index outside 0..3 would throw in tabIds[tabIndex]. A missing key reads as 0,
        // the home tab.
        int tabIndex = DEFAULT_TAB_INDEX;
        if (savedInstanceState != null) {
            tabIndex = savedInstanceState.getInt(STATE_TAB_INDEX_KEY);
        }
        // Checked before the listener is attached, so restoring the tab does not call selectTab.
        // The pager adapter does not exist yet at this point.
        radioGroup.check(tabIds[tabIndex]);
        radioGroup.setOnCheckedChangeListener((group, checkedId) -> selectTab(group, checkedId));

        // ViewPager 的页面切换回调
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // 将 ViewPager 的切换与 RadioGroup 同步
                getRadioGroup(MainActivity.this).check(tabIds[position]);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        radioGroup.setOnClickListener(view -> {});

        // 监听未读数变化，更新角标
        ConnectivityMonitor.Holder.getInstance().register(badgeListener);
    }

    /**
     * 创建 presenter，初始化 fragment 并加载数据
     */
    @Override
    public void afterInitView() {
        new TagListPresenter(this);
        initFragments();
        initChatService();
    }

    /**
     * 底部 tab 选中时同步 viewPager 页码
     */
    private void selectTab(RadioGroup group, int checkedId) {
        // Ids not listed in the switch fall back to page 0. Each index must match the order of
        // fragments in initFragments.
        int index = 0;
        switch (checkedId) {
            case R.id.tab_home:
                index = 0;
                break;
            case R.id.tab_video:
                index = 1;
                break;
            case R.id.tab_message:
                index = 2;
                break;
            case R.id.tab_mine:
                index = 3;
                break;
        }
        viewPager.setCurrentItem(index);
    }

    /**
     * 未读数变化回调
     */
    private void onBadgeCountChanged(int badgeCount) {
        updateBadge(badgeCount);
    }

    public static void startWithExtras(Context context, Intent intent) {
        Intent intent1 = new Intent();
        intent1.setClass(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity, so the extras arrive through
        // onNewIntent rather than a new onCreate.
        intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent != null) {
            intent1.putExtras(intent);
        }
        context.startActivity(intent1);
    }

    public static void start(Context context) {
        ActivityNavigator.launch(context, MainActivity.class);
    }

    public void initChatService() {
        presenter.loadTags();
    }

    /* 各个Fragment,与底部tab position相对应 */
    public final void initFragments() {
        //底部导航tab
        fragments = new ArrayList<>();
        // The list order defines which page each tab shows. selectTab and tabIds assume exactly
        // four pages in this order.
        fragments.add(MatchFragment.newInstance());
        fragments.add(HomePageFragment.newInstance());
        fragments.add(new ContactTabFragment());
        fragments.add(MineFragment.newInstance());

        FragmentManager fm = getSupportFragmentManager();

        MinePagerAdapter viewPagerAdapter = new MinePagerAdapter(fm, 1, fragments);

        // With 4 fragments the limit is 3, so every page stays alive and is never recreated while
        // swiping.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);

        viewPager.setAdapter(viewPagerAdapter);

        viewPager.setCurrentItem(0);

    }

    public final void registerOnlineStatusObserver() {
        loginStatusObserver = new LoginStatusObserver(this);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginStatusObserver, true);
    }

    public static int[] getTabIds(MainActivity activity) {
        return activity.tabIds;
    }

    public static RadioGroup getRadioGroup(MainActivity activity) {
        return activity.radioGroup;
    }

    /**
     * 返回键处理：连续两次返回退出应用，第一次仅提示
     */
    public final void handleBackPress() {
        // The first press, or any press more than 1000 ms after the last toast, only shows the
        // toast and restarts the window. A second press inside the window sends the task to the
        // background rather than finishing the activity.
        if (System.currentTimeMillis() - lastBackPressTime > 1000) { //大于1s间隔则认为是第一次返回
            ToastUtils.showToast(getString(R.string.pleaseAgain));
            lastBackPressTime = System.currentTimeMillis();
        } else {  //连续两次按下返回键，才退出应用程序
            moveTaskToBack(true);
        }
    }

    /**
     * 处理推送过来的消息通; 解析将要打开的聊天界面等
     */
    public final boolean handleNotificationIntent() {
        Intent intent = getIntent();
        // The extra is removed after it is read, so a repeated onNewIntent or a recreation does
        // not open the same chat twice. Only P2P sessions open a chat screen. Any message still
        // counts as handled.
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage message = (IMMessage) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            intent.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            switch (message.getSessionType()) {
                case P2P:
                    TalkActivity.startMe(this, message.getSessionId());
                    break;
                default:
                    break;
            }
            return true;
        }
        return false;
    }

    /**
     * 同步未读消息数量
     */
    public final void updateBadge(int count) {
        // Counts of zero or less hide the badge. Counts above 99 are capped, so 150 shows as "99".
        binding.msgNumText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
        if (count > 99){
            binding.msgNumText.setText("99");
        }else {
            binding.msgNumText.setText( count + "");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(UserLoginEvent event) {
        LogoutManager.getInstance().logout(this);
    }

    @Override
    public void onNewIntent(Intent extras) {
        super.onNewIntent(extras);
        // Replaces the stored intent so that getIntent() in handleNotificationIntent and in
        // LoginStatusObserver sees the latest extras.
        setIntent(extras);
        handleNotificationIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ConnectivityMonitor.Holder.getInstance().unregister(badgeListener);
        // Null only when onCreate did not reach registerOnlineStatusObserver. Clearing the
        // reference also covers callbacks still queued after unregistering.
        if (loginStatusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(loginStatusObserver, false);
            loginStatusObserver.clearReference();
        }
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Only restores the field. The visible tab is restored separately in initData from the
        // same key.
        if (savedInstanceState != null) {
            currentTabIndex = savedInstanceState.getInt(STATE_TAB_INDEX_KEY);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        if (savedInstanceState != null) {
            savedInstanceState.putInt(STATE_TAB_INDEX_KEY, currentTabIndex);
        }
    }

    public static class LoginStatusObserver implements Observer<StatusCode> {

        public final WeakReference<MainActivity> activityRef;

        public LoginStatusObserver(MainActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        public void clearReference() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }

        @Override
        public void onEvent(StatusCode statusCode) {

            // Acts only on the first LOGINED status while the activity is alive, then unregisters
            // itself, so the later steps run at most once for each registration.
            if (statusCode == StatusCode.LOGINED) {
                MainActivity activity = activityRef != null ? activityRef.get() : null;
                if (activity == null) {
                    return;
                }
                NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(this, false);

                LoginInfo loginInfo = NimManager.getLoginInfo();

                if (loginInfo == null) {
                    return;
                }
                loginInfo.getAccount();
                loginInfo.getToken();

                Intent intent = activity.getIntent();

                // Both extras are removed before the call screen starts, so the call is not
                // launched again for the same intent.
                if (intent.hasExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag") && intent.getBooleanExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag", false)) {
                    Bundle bundle = intent.getBundleExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra");
                    intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag");
                    intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra");
                    Intent callService = new Intent();
                    for (String key : CallExtras.KEYS) {
                        callService.putExtra(key, bundle.getString(key));
                    }
                    // 通话类型不为 1 时，按信道类型进入语音或视频呼叫页面
                    String callType = bundle.getString("invent_call_type");
                    String channelType = bundle.getString("invent_channel_type");
                    // When the call type is "1", no target class is set, and the intent is started
                    // without a component.
                    if (!TextUtils.equals(String.valueOf(1), callType)) {
                        if (TextUtils.equals(String.valueOf(ChannelType.AUDIO.getValue()), channelType)) {
                            callService.setClassName(activity, SessionManager.Holder.INSTANCE.getProfile().getAudioActivityName());
                        } else {
                            callService.setClassName(activity, SessionManager.Holder.INSTANCE.getProfile().getVideoActivityName());
                        }
                    }
                    callService.putExtra("invent_call_received", true);
                    activity.startActivity(callService);
                }

                MessageNotifier.getInstance().observeMessages(true);
                CallMessageObserver.Holder.getInstance().observeMessages(true);
            }
        }
    }

    @Override
    public void onTagsLoaded(ApiResponse<List<Milestone> > response) {
        // A null or empty list does nothing. Each milestone's description is preloaded as an image
        // address.
        if(response.data != null && response.data.size() > 0){

            for (int i=0; i<response.data.size(); i++){
                GlideImageLoader.preloadImage(this, response.data.get(i).description);
            }

        }
    }

    @Override
    public void onTagsFailed() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        if (keyCode == KeyEvent.KEYCODE_BACK) {// 按下的如果是BACK
            handleBackPress();
            // Returning false after handling back consumes the press, so the default finish never
            // runs.
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }


}
