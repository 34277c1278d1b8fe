package com.telnenor.moon.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.telnenor.moon.MoonApplication;
import com.telnenor.moon.R;
import com.telnenor.moon.config.resource.ResourceManager;
import com.telnenor.moon.dao.SettingManager;
import com.telnenor.moon.dinamicx.bulletinboard.presenter.BulletinBoardManager;
import com.telnenor.moon.homepage.fragment.ChaojizhuanFragment;
import com.telnenor.moon.login.AgooUtil;
import com.telnenor.moon.login.LoginManager;
import com.telnenor.moon.msgcenter.MsgCenterModule;
import com.telnenor.moon.msgcenter.observer.MsgUpdateObserver;
import com.telnenor.moon.network.MoonSpiceService;
import com.telnenor.moon.service.AppUpdateService;
import com.telnenor.moon.service.BeanContext;
import com.telnenor.moon.ui.fragment.AccountFragment;
import com.telnenor.moon.ui.fragment.LoadingFragment;
import com.telnenor.moon.ui.fragment.MessageListFragment;
import com.telnenor.union.app.personalCenter.ui.MineFragment;
import com.telnenor.moon.utils.AliLog;
import com.telnenor.moon.view.FragmentTabHost;
import com.telnenor.union.app.infrastructure.MoonSpiceManager;
import com.taobao.agoo.TaobaoRegister;
import com.taobao.login4android.Login;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;
import com.ut.mini.UTAnalytics;

import org.android.agoo.client.Mode;

/**
 * Four-tab main screen: home, account, message and mine. It observes the message center to keep
 * the unread badge current.
 */
public class MainTabActivity extends BaseActivity implements MsgUpdateObserver {
    private FragmentTabHost mTabHost;
    private BroadcastReceiver mBroadcastReceiver;
    private MoonSpiceManager mSpiceManager = new MoonSpiceManager(MoonSpiceService.class);
    private LoadingFragment mLoadingFragment = null;
    Handler handler = null;
    private static final String TAG = MainTabActivity.class.getSimpleName();
    public static final String ACTION = "com.telnenor.moon.agooregisterstate";
    public static final int START_FOR_RESULT_REQUEST_CODE = 30000;
    public static final int START_FOR_RESULT_RESULT_CODE = 40000;
    public static final String ICON_STATE_CHANGE = "action_icon_state_change";

    @Override
    protected void onNewIntent(Intent intent) {
        // The deep link's "index" query parameter picks the tab, using the values accepted by
        // setSelectedTab. An intent with no data leaves the current tab unchanged.
        String dataString = intent.getDataString();

        if (!TextUtils.isEmpty(dataString)) {
            Uri uri = Uri.parse(dataString);

            if (uri != null) {
                String index = uri.getQueryParameter("index");

                setSelectedTab(index);
            }
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // The theme and the action bar feature must be set before super.onCreate and
        // setContentView. Android rejects requestFeature once content has been added.
        setTheme(R.style.AppBaseTheme);
        this.getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        super.onCreate(savedInstanceState);

        // This registration is paired with removeObserver in onDestroy.
        MsgCenterModule.getInstance().addObserver(this);
        handler = new Handler(getMainLooper());

        setContentView(R.layout.activity_tab_main);
        // The loading fragment is added only on a fresh start. After recreation the fragment
        // manager restores it and mLoadingFragment stays null.
        initLoadingFragment(savedInstanceState);
        customActionBar(getString(R.string.app_name), true);
        // The tab host must exist before the calls below, because they look up tab views by index.
        initTabHost();

        Uri dataUri = this.getIntent().getData();
        String index = "";

        if (dataUri != null) {
            index = dataUri.getQueryParameter("index");
        }

        // The link's "index" picks the tab as in onNewIntent; without a link the home tab opens.
        setSelectedTab(index);
        // Started here; its requests are cancelled in onDestroy.
        mSpiceManager.start(this);

        initAgoo();
        updateMineIcon();
        // The boards are parsed from the kept launch resources, and again when the fetch answers.
        // The tabs show their own boards, so the shared board layout is a detached one.
        ResourceManager.init();
        BulletinBoardManager.getInstance().init(new LinearLayout(this), this);

        SettingManager settingManager = BeanContext.get(SettingManager.class);
        if (settingManager.isLogined()) {
            showMessageNum();
        }

        updateTabsOnClickEvent(settingManager.isLogined());
        registerBroadcastReceiver();
    }

    /**
     * commitAllowingStateLoss commits even after state has been saved, accepting that the add may
     * be lost on restore.
     */
    private void initLoadingFragment(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            mLoadingFragment = new LoadingFragment();
            FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.loading_fragment_warpper, mLoadingFragment);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * The indicator is inflated without attaching, because the tab host adds it itself. The layout
     * must contain android.R.id.icon and android.R.id.title.
     */
    private TabHost.TabSpec newTabSpec(TabHost tabHost, String tag, CharSequence label, int drawable) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View indicator = inflater.inflate(R.layout.bottom_tab_indicator, tabHost.getTabWidget(), false);
        ImageView icon = (ImageView) indicator.findViewById(android.R.id.icon);
        TextView title = (TextView) indicator.findViewById(android.R.id.title);

        icon.setImageResource(drawable);
        title.setText(label);

        return tabHost.newTabSpec(tag).setIndicator(indicator);
    }

    /**
     * The order of these tabs fixes the indices 0 to 3 used by setSelectedTab, showMessageNum (2),
     * updateTabsOnClickEvent (1, 2) and updateMineIcon (3). Reordering means updating all of them.
     */
    private void initTabHost() {
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

        mTabHost.addTab(this.newTabSpec(mTabHost, "main", getString(R.string.tab_main), R.drawable.ic_tab_home),
                ChaojizhuanFragment.class, null);
        mTabHost.addTab(
                this.newTabSpec(mTabHost, "account", getString(R.string.tab_account), R.drawable.ic_tab_report),
                AccountFragment.class, null);
        mTabHost.addTab(
                this.newTabSpec(mTabHost, "message", getString(R.string.tab_message), R.drawable.ic_tab_message),
                MessageListFragment.class, null);
        mTabHost.addTab(this.newTabSpec(mTabHost, "mine", getString(R.string.tab_mine), R.drawable.ic_tab_personal),
                MineFragment.class, null);
        // A tab's fragment loads when it is told it is shown, as a bottom navigation tells it; the
        // switch's transaction is run first so the fragment is there to be told.
        mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                getSupportFragmentManager().executePendingTransactions();
                Fragment shown = getSupportFragmentManager().findFragmentByTag(tabId);
                if (shown instanceof IBottomNavFragment) {
                    ((IBottomNavFragment) shown).willBeDisplayed();
                }
            }
        });
    }

    /**
     * Null or empty selects home. Unknown values leave the tab unchanged. Accepted values are
     * "home", "account", "msg" and "me", which are not the tab tags.
     */
    public void setSelectedTab(String index) {
        if (TextUtils.isEmpty(index)) {
            this.mTabHost.setCurrentTab(0);
        } else if (index.equals("home")) {
            this.mTabHost.setCurrentTab(0);
        } else if (index.equals("account")) {
            this.mTabHost.setCurrentTab(1);
        } else if (index.equals("msg")) {
            this.mTabHost.setCurrentTab(2);
        } else if (index.equals("me")) {
            this.mTabHost.setCurrentTab(3);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        UTAnalytics.getInstance().getDefaultTracker().pageAppear(this, "Main");
        this.checkUpdate();
        showMessageNum();
    }

    /**
     * Badge on the message tab. The background depends on digit count: 1 to 9, 10 to 99, or more.
     * Text is capped, so 150 shows "99+".
     */
    public void showMessageNum() {
        TabWidget tabWidget = (TabWidget) MainTabActivity.this.findViewById(android.R.id.tabs);
        View tabView = tabWidget.getChildTabViewAt(2);
        TextView webTv = (TextView) tabView.findViewById(R.id.update_tip_msg);

        if (webTv != null) {
            int unReadNum = MsgCenterModule.getInstance().getUnreadMsgCount();
            if (unReadNum == 0) {
                if (webTv.isShown()) {
                    webTv.setVisibility(View.GONE);
                }
            } else {
                if (unReadNum > 0 && unReadNum < 10) {
                    webTv.setBackgroundResource(R.drawable.message_one);
                } else if (unReadNum >= 10 && unReadNum < 100) {
                    webTv.setBackgroundResource(R.drawable.message_two);
                } else {
                    webTv.setBackgroundResource(R.drawable.message_three);
                }

                webTv.setVisibility(View.VISIBLE);
                webTv.setText(unReadNum > 99 ? "99+" : "" + String.valueOf(unReadNum));
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        UTAnalytics.getInstance().getDefaultTracker().pageDisAppear("Main");
    }

    @Override
    public void onDestroy() {
        // Both receivers are released here: the local one through LocalBroadcastManager, and the
        // push one registered in initAgoo through the context.
        this.unRegisterBroadcastReceiver();
        MoonApplication.removeActivityFromList(this);
        MsgCenterModule.getInstance().removeObserver(this);
        mSpiceManager.cancelAllRequests();
        mSpiceManager.shouldStop();
        unregisterReceiver(receiver);

        super.onDestroy();
    }

    private void registerBroadcastReceiver() {
        mBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // One receiver serves both filters, so it dispatches on the action. Login reloads
                // messages; logout re-reads the count for the badge.
                if (intent.getAction().equals("action_login_state_change")) {
                    boolean isLogin = intent.getBooleanExtra("action_login_state_change", false);
                    if (isLogin) {
                        MsgCenterModule.getInstance().loadTypedMessages(mSpiceManager, null);
                    } else {
                        showMessageNum();
                    }

                    updateTabsOnClickEvent(isLogin);
                } else if (intent.getAction().equals(ICON_STATE_CHANGE)) {
                    updateMineIcon();
                }

            }
        };
        LocalBroadcastManager lm = BeanContext.get(LocalBroadcastManager.class);
        lm.registerReceiver(mBroadcastReceiver, new IntentFilter(ICON_STATE_CHANGE));
        lm.registerReceiver(mBroadcastReceiver, new IntentFilter("action_login_state_change"));
    }

    public void unRegisterBroadcastReceiver() {
        LocalBroadcastManager lm = BeanContext.get(LocalBroadcastManager.class);
        lm.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Replaces the account and message tab click listeners so these tabs open only when logged in.
     * The message tab tests isLogined as captured at call time, so this must be called again on
     * every login change.
     */
    public void updateTabsOnClickEvent(final boolean isLogined) {
        TabWidget tabWidget = (TabWidget) MainTabActivity.this.findViewById(android.R.id.tabs);
        View accountTab = tabWidget.getChildTabViewAt(1);
        View messageTab = tabWidget.getChildTabViewAt(2);

        View.OnClickListener accountTabListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Login.checkSessionValid()) {
                    MainTabActivity.this.mTabHost.setCurrentTab(1);
                } else {
                    LoginManager.getInstance().login(MainTabActivity.this, new LoginManager.LoginCallbackListener() {
                        @Override
                        public void onLoginSuccess() {
                            MainTabActivity.this.mTabHost.setCurrentTab(1);
                            updateTabsOnClickEvent(true);
                        }

                        @Override
                        public void onLoginFailed() {
                        }
                    });
                }
            }
        };

        View.OnClickListener messageTabListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLogined) {
                    MainTabActivity.this.mTabHost.setCurrentTab(2);
                } else {
                    LoginManager.getInstance().login(MainTabActivity.this, new LoginManager.LoginCallbackListener() {
                        @Override
                        public void onLoginSuccess() {
                            MainTabActivity.this.mTabHost.setCurrentTab(2);
                            updateTabsOnClickEvent(true);
                        }

                        @Override
                        public void onLoginFailed() {
                        }
                    });
                }
            }
        };

        accountTab.setOnClickListener(accountTabListener);
        messageTab.setOnClickListener(messageTabListener);
    }

    public void updateMineIcon() {
        TabWidget tabWidget = (TabWidget) MainTabActivity.this.findViewById(android.R.id.tabs);
        View tabView = tabWidget.getChildTabViewAt(3);
        SettingManager settingManager = BeanContext.get(SettingManager.class);
        TextView addressTip = (TextView) tabView.findViewById(R.id.update_tip_mine);
        if (settingManager.isPostionRead()) {
            if (addressTip.isShown()) {
                addressTip.setVisibility(View.GONE);
            }
        } else {
            addressTip.setVisibility(View.VISIBLE);
            addressTip.setBackgroundResource(R.drawable.message_one);
        }
    }

    /**
     * Any exception during push setup is logged and not rethrown. The receiver is registered
     * before register so the "registered" command can be received. Build mode 0 swaps in a fixed
     * app key.
     */
    private void initAgoo() {
        try {
            String appKey = MoonApplication.getAppKey();
            if (MoonApplication.getBuildMode() == 0) {
                appKey = "60002178";
            }
            TaobaoRegister.setAgooMode(this, Mode.TAOBAO);
            TaobaoRegister.setDebug(this, true, false);

            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ACTION);
            this.registerReceiver(receiver, intentFilter);

            TaobaoRegister.register(this, appKey, MoonApplication.getTTID(), 0, 1);
        } catch (Exception e) {
            AliLog.LogE(TAG, e.getMessage());
        }
    }

    /**
     * Acts on the "command" extra and ignores other commands. A confirmed registration binds the
     * current user.
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            String command = intent.getStringExtra("command");
            AliLog.LogD(TAG, "command()[" + command + "]");

            if (TextUtils.equals(command, "unregistered")) {
                if (!TaobaoRegister.isRegistered(MainTabActivity.this)) {
                    AliLog.LogD("unregistered success\n");
                } else {
                    AliLog.LogD("unRegistered fail\n");
                }
            } else if (TextUtils.equals(command, "registered")) {
                if (TaobaoRegister.isRegistered(context)) {
                    AliLog.LogD("initAgoo success\ndeviceId[" + TaobaoRegister.getRegistrationId(context) + "]");
                    SettingManager settingManager = BeanContext.get(SettingManager.class);
                    // bind user
                    AgooUtil.bindUser(MoonApplication.context);
                } else {
                    AliLog.LogE("initAgoo fail\n");
                }
            }
        }
    };

    /**
     * Runs 500 ms after every resume, so each resume schedules another silent update check.
     */
    private void checkUpdate() {
        Handler delayHandler = new Handler();
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                AppUpdateService updateService = new AppUpdateService(MainTabActivity.this, mSpiceManager);
                updateService.updateSilent();
            }
        }, 500);
    }

    /**
     * Back shows a leave confirmation and returns true, so the default finish never runs.
     * Confirming kills all activities and then the process.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(this.getString(R.string.leave_hint));
            builder.setPositiveButton(this.getString(R.string.sure_str), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    TBS.Page.ctrlClicked(CT.Button, "SureLeaveBtn");
                    MainTabActivity.killAllActivity();
                    android.os.Process.killProcess(android.os.Process.myPid());
                }
            });
            builder.setNegativeButton(this.getString(R.string.cancel_str), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int id) {
                    TBS.Page.ctrlClicked(CT.Button, "CancelLeaveBtn");
                    dialog.cancel();
                }
            });

            AlertDialog dialog = builder.create();
            dialog.show();
            result = true;
        } else {
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    @Override
    public void msgListUpdate() {
        showMessageNum();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Member info is re-checked only when the request started with code 30000 comes back
        // cancelled.
        if (requestCode == START_FOR_RESULT_REQUEST_CODE && resultCode == Activity.RESULT_CANCELED) {
            LoginManager.getInstance().checkMemberInfoFromServer();
        }
    }
}
