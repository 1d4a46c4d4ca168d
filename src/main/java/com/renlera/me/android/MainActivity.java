package com.renlera.me.android;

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

import app.pager.MinePagerAdapter;

import badge.HomeItemFactory;

import app.binding2.MainActivityBinding;

import app.call2.CallMessageObserver;

import app.session.SessionManager;

import com.renlera.me.android.R;
import com.renlera.me.android.home.fragment.HomeFragment;
import com.renlera.me.android.home.fragment.MatchFragment;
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

import app.core.LogoutManager;
import app.core.MembershipManager;
import app.core.ToastUtils;

import app.presenter5.ListContract;
import app.presenter5.ListPresenterImpl;

import app.home.tab.HomeTabFragment;

import app.model3.UserLoginEvent;

import mg.GlideImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import app.im.SystemMessageModule;

import app.mine2.MineFragment;

import app.model2.ApiResponse;
import app.model2.Milestone;

import app.config6.ActivityNavigator;

import app.notify.MessageNotifier;
import app.message.WarnHintManager;
import app.call2.VideoCacheManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import permission.PermissionHelper;

import videocall.CallParams;

/**
 * Hosts the four main tabs in a ViewPager kept in step with a RadioGroup, and owns the IM
 * online-status observer plus the EventBus registration for its lifetime.
 */
public class MainActivity extends BaseMvpActivity<MainActivityBinding, ListContract.ListPresenter> implements ListContract.ListView
{
    public RadioGroup tabGroup;
    public ViewPager viewPager;
    public ArrayList<Fragment> fragments;
    public long lastBackPressTime = 0L;
    public Handler handler;
    public int currentTabIndex = 0; // 当前选中的页卡索引
    public final static String STATE_CURRENT_TAB_INDEX = "StateCurrentTabIndex";
    public final static int DEFAULT_TAB_INDEX = 0;
    /**
     * Order must match the fragment order in initFragments: tabIds[i] is the radio button for page
     * i, and onPageSelected indexes this array by page position.
     */
    public final int[] tabIds = {R.id.tab_home, R.id.tab_video, R.id.tab_message, R.id.tab_mine};
    public OnlineStatusObserver statusObserver;

    public final HomeItemFactory.UnreadCountListener tabListener = count -> setUnreadBadge(count);

    // receive tab index
    private void onTabChecked(RadioGroup group, int checkId) {
        // An unknown id falls through with i left at 0, so it selects the first page.
        int i = 0;
        switch (checkId) {
            case R.id.tab_home:
                i = 0;
                break;
            case R.id.tab_video:
                i = 1;
                break;
            case R.id.tab_message:
                i = 2;
                break;
            case R.id.tab_mine:
                i = 3;
                break;
        }
        viewPager.setCurrentItem(i);
    }

    @Override
    public void afterInitView() {
        new ListPresenterImpl(this);
        initFragments();
        loadData();
    }

    @Override
    public void initData(final Bundle bundle) {
        tabGroup = binding.rgMain;
        viewPager = binding.viewPager;
        int i = 0;
        if (bundle != null) {
            i = bundle.getInt(STATE_CURRENT_TAB_INDEX);
        }
        // A saved index outside 0..3 would throw here, since it indexes tabIds directly.
        tabGroup.check(tabIds[i]);
        tabGroup.setOnCheckedChangeListener((group, checkId) -> onTabChecked(group, checkId));
        // Page swipes check the matching radio button, which fires onTabChecked and calls
        // setCurrentItem on the already-current page, so the two listeners do not loop.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                getTabGroup(MainActivity.this).check(tabIds[position]);
            }
        });
        tabGroup.setOnClickListener(view -> onViewClicked(view));
        // Removed again in onDestroy; the dispatcher would otherwise keep this activity reachable
        // through tabListener.
        HomeItemFactory.Dispatcher.getInstance().addListener(tabListener);
    }

    @Override
    // 是否状态栏透明
    public boolean isTransparentStatusBar() {
        return true;
    }

    // 初始化Fragment
    public final void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(MatchFragment.newInstance());
        fragments.add(HomeFragment.newInstance());
        fragments.add(new HomeTabFragment());
        fragments.add(MineFragment.newInstance());
        FragmentManager fragmentManager = getSupportFragmentManager();
        MinePagerAdapter minePagerAdapter = new MinePagerAdapter(fragmentManager, 1, fragments);
        // With four fragments the limit is 3, so every tab stays alive offscreen and is never
        // recreated on switch.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(minePagerAdapter);
        viewPager.setCurrentItem(0);
    }

    public void loadData() {
        presenter.loadList();
    }

    private void onViewClicked(View view) {

    }

    public MainActivity() {

    }

    public static int[] getTabIds(MainActivity mainActivity) {
        return mainActivity.tabIds;
    }

    public static RadioGroup getTabGroup(MainActivity mainActivity) {
        return mainActivity.tabGroup;
    }

    public static void startWithIntent(Context context, Intent intent) {
        Intent sIntent = new Intent();
        sIntent.setClass(context, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses an existing instance, which then gets the extras
        // through onNewIntent rather than onCreate.
        sIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP |
                Intent.FLAG_ACTIVITY_SINGLE_TOP);
        if (intent != null) {
            sIntent.putExtras(intent);
        }
        context.startActivity(sIntent);
    }

    public static void start(Context context) {
        ActivityNavigator.start(context, MainActivity.class);
    }

    public final void registerOnlineObserver() {
        statusObserver = new OnlineStatusObserver(this);
        // Registered in onCreate and unregistered in onDestroy; the observer also unregisters
        // itself after the first LOGINED event.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
    }

    @Override
    public MainActivityBinding createBinding() {
        return MainActivityBinding.inflate(getLayoutInflater());
    }

    public final void handleBackPress() {
        // A second back press within 1000 ms sends the task to the background instead of finishing
        // the activity; a slower press only shows the hint and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime > 1000L) {
            ToastUtils.showToast(getString(R.string.pleaseAgain));
            lastBackPressTime = System.currentTimeMillis();
            return;
        }
        moveTaskToBack(true);
    }

    public final boolean handleNotificationIntent() {
        boolean flag = false;
        Intent intent = getIntent();
        // 判断是否是点击通知栏导致到app的情况
        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage iMMessage = ((ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")).get(0);
            // Removed so that a later call on the same intent does not open the chat a second
            // time.
            intent.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            // Only one-to-one sessions open a chat screen; other session types are consumed
            // without navigation.
            switch (iMMessage.getSessionType()) {
                case P2P:
                    TalkActivity.startMe(this, iMMessage.getSessionId());
                    break;
                default:
                    break;
            }
            flag = true;
        }
        return flag;
    }

    public final void setUnreadBadge(int i) {
        binding.tvMsgNum.setVisibility(i > 0 ? View.VISIBLE : View.GONE);
        // Counts above 99 are shown as "99"; zero or negative counts hide the badge.
        if (i > 99)
            binding.tvMsgNum.setText("99");
        else
            binding.tvMsgNum.setText(i + "");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void loginOut(UserLoginEvent userLoginEvent) {
        LogoutManager.getInstance().logout(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The registration key is this instance's toString(), so it is tied to this particular
        // activity object.
        SystemMessageModule.ContactStore.getInstance().checkVip(toString(), "TalkActivity", null);
        handler = new Handler(getMainLooper());
        MembershipManager.getInstance().refreshMembership();
        MembershipManager.getInstance().startRefresh();
        EventBus.getDefault().register(this);
        // A null second argument is passed through as is.
        PermissionHelper.requestPermissionsFromActivity(
                this, null, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA);
        registerOnlineObserver();
        handleNotificationIntent();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        HomeItemFactory.Dispatcher.getInstance().removeListener(tabListener);
        if (statusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
            statusObserver.release();
        }
        EventBus.getDefault().unregister(this);
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 4 is the value of KeyEvent.KEYCODE_BACK.
        int KEYCODE_BACK = 4;
        if (keyCode == KEYCODE_BACK) {
            handleBackPress();
            // Returning false after handling leaves the default back behaviour to the system and
            // does not claim the event.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed because handleNotificationIntent reads getIntent(), which would
        // otherwise still return the launch intent.
        setIntent(intent);
        handleNotificationIntent();
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        if (bundle != null) {
            currentTabIndex = bundle.getInt(STATE_CURRENT_TAB_INDEX);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        if (bundle != null) {
            // currentTabIndex is never updated when tabs change, so the saved index is whatever it
            // last held.
            bundle.putInt(STATE_CURRENT_TAB_INDEX, currentTabIndex);
        }
    }

    @Override
    public void showEmptyState() {

    }

    /**
     * Holds the activity weakly so the SDK's reference to the observer does not keep a destroyed
     * activity alive.
     */
    public static class OnlineStatusObserver implements Observer<StatusCode> {
        public final WeakReference<MainActivity> activityRef;

        public OnlineStatusObserver(MainActivity mainActivity) {
            activityRef = new WeakReference<>(mainActivity);
        }

        public void release() {
            if (activityRef != null) {
                activityRef.clear();
            }
        }

        @Override
        public void onEvent(StatusCode statusCode) {
            // Every status other than LOGINED is ignored; the work below runs once after login
            // succeeds.
            if (statusCode != StatusCode.LOGINED) {
                return;
            }
            MainActivity mainActivity = null;
            if (activityRef != null) {
                mainActivity = activityRef.get();
            }
            if (mainActivity == null) {
                return;
            }
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(this, false);
            LoginInfo loginInfo = NimManager.getLoginInfo();
            if (loginInfo == null) {
                return;
            }
            loginInfo.getAccount();
            loginInfo.getToken();
            Intent intent = mainActivity.getIntent();
            // 从通话通知进入时，把通话参数转交给通话页面
            if (intent.hasExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag")
                    && intent.getBooleanExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag", false)) {
                Bundle bundle = intent.getBundleExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra");
                // Both extras are removed before starting the call screen so that a later LOGINED
                // event cannot relaunch it.
                intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.flag");
                intent.removeExtra("com.netease.yunxin.nertc.nertcvideocall.notification.extra");
                Intent intent2 = new Intent();
                String[] keys = CallParams.EXTRA_KEYS;
                // Every key in CallParams.EXTRA_KEYS is copied, with null for keys missing from
                // the bundle.
                for (int i = 0; i < keys.length; i++) {
                    String str = keys[i];
                    intent2.putExtra(str, bundle.getString(str));
                }
                String string = bundle.getString("invent_call_type");
                String string2 = bundle.getString("invent_channel_type");
                // When the call type equals "1", no target class is set and the intent is started
                // without a component.
                if (!TextUtils.equals(String.valueOf(1), string)) {
                    // An audio channel type opens the audio screen; any other value, including
                    // null, opens the video screen.
                    if (TextUtils.equals(String.valueOf(ChannelType.AUDIO.getValue()), string2)) {
                        intent2.setClassName(mainActivity, SessionManager.InstanceHolder.INSTANCE.getProfile().getAudioActivityName());
                    } else {
                        intent2.setClassName(mainActivity, SessionManager.InstanceHolder.INSTANCE.getProfile().getVideoActivityName());
                    }
                }
                intent2.putExtra("invent_call_received", true);
                mainActivity.startActivity(intent2);
            }
            // Message, call, chat-warning and video-preload observers start only once the IM session is logged in.
            MessageNotifier.getInstance().observeMessages(true);
            CallMessageObserver.InstanceHolder.get().observeMessages(true);
            WarnHintManager.getInstance().observe(true);
            VideoCacheManager.getInstance().observeNotifications(true);
        }
    }

    @Override
    public void showList(ApiResponse<List<Milestone>> pager) {
        // Preloads each milestone's description as an image URL so it is cached before it is
        // shown.
        if (pager.data != null && pager.data.size() > 0) {
            for (int i = 0; i < pager.data.size(); i++) {
                // 预加载图
                GlideImageLoader.preloadImage(this, pager.data.get(i).description);
            }
        }
    }
}
