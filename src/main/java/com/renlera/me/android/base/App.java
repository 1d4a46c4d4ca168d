package com.renlera.me.android.base;

import android.app.Application;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.msg.MsgService;
import com.milero.michat.agoras.rtm.AgoraRTCCallImpl;
import com.renlera.me.android.chat.ChatApiImpl;
import com.renlera.me.android.chat.ChatNavigator;
import com.renlera.me.android.chat.ChatSession;
import com.renlera.me.android.chat.NimManager;
import com.milero.michat.ui.MessageNotifierInfoProvider;
import com.renlera.me.android.MainActivity;

import app.call2.CallMessageObserver;
import app.common.PeriodicTaskScheduler;
import app.common.VideoDownloader;
import app.notify.MessageNotifier;

import app.common.AdvertisingIdFetcher;
import app.im.NetworkManager;
import app.im.SessionManager;
import app.floating.FloatingWindowManager;
import app.im.attachment.CustomAttachmentParser;
import bridge.AppBridge;

/**
 * The application: holds the process-wide instance and starts what the screens rely on.
 */
public class App extends Application {

    public static App instance;

    public static App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The saved IM login, if any, logs in again as the SDK starts.
        SDKOptions options = new SDKOptions();
        options.userInfoProvider = new MessageNotifierInfoProvider(this);
        NIMClient.init(this, NimManager.getLoginInfo(), options);
        // The device's advertising ID, sent with registration and sign-in, is read off the main thread.
        new AdvertisingIdFetcher(this).start();
        // The chat module's server, its custom messages and the signed-in user.
        NetworkManager.getInstance().setApi(ChatApiImpl.getInstance());
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachmentParser());
        SessionManager.getInstance().setSession(new ChatSession());
        // The app's screens and analytics as the chat module and the profile reach them.
        AppBridge.Holder.getInstance().setNavigator(new ChatNavigator());
        // Received messages become a notification (app in the background) or a banner (in front);
        // call messages become incoming calls. Both follow the activities, and MainActivity starts
        // observing once the IM login is done.
        MessageNotifier.getInstance().init(this);
        MessageNotifier.getInstance().setTargetActivity(MainActivity.class);
        registerActivityLifecycleCallbacks(MessageNotifier.getInstance());
        registerActivityLifecycleCallbacks(CallMessageObserver.getInstance());
        // Where strategy-call videos are downloaded and kept (the chat module's video dir).
        VideoDownloader.getInstance().init(this);
        // A call sent to the back without the overlay permission floats on the app's other screens.
        FloatingWindowManager.getInstance().attachApplication(this);
        registerActivityLifecycleCallbacks(FloatingWindowManager.getInstance());
        // The heartbeat while signed in.
        PeriodicTaskScheduler.getInstance().startTimer();
        // The RTC engine and the signalling observer that turns invites into the incoming-call screen.
        AgoraRTCCallImpl.getInstance().init();
    }
}
