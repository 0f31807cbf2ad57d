/*
 * Hosts the app's three main pages in a non-swiping pager that a bottom radio group switches,
 * gating two of the buttons on a stored login token. onCreate wires the listeners, builds the
 * pages, prepares a full-screen login prompt and restarts the music and logcat services. When the
 * netTokenKey preference is empty, a gated button shows the prompt and the button recorded in
 * currentTab is checked again. Confirming the prompt posts a JumpBean that this activity also
 * receives, and it answers by selecting the mine tab. A static flag plus a delayed Handler message
 * implement press-back-twice-to-leave, and orientation changes resize the content area and notify
 * the added pages.
 */
package com.zenmerix.dongjianpu.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.zenmerix.dongjianpu.R;
import com.zenmerix.dongjianpu.bean.JumpBean;
import com.zenmerix.dongjianpu.fragment.CollectionFragment;
import com.zenmerix.dongjianpu.fragment.HomeFragment;
import com.zenmerix.dongjianpu.fragment.MineFragment;
import com.zenmerix.dongjianpu.manager.BaseApplication;
import com.zenmerix.dongjianpu.services.LogcatService;
import com.zenmerix.dongjianpu.services.MusicService;
import com.zenmerix.dongjianpu.ui.customview.NoScrollViewPager;
import com.zenmerix.dongjianpu.utils.MapUtils;

import app.adapter.FragmentListStateAdapter;
import app.config2.AppConfig;
import app.prirarix.util.CustomToast;
import app.prirarix.util.DisplayUtils;
import app.prirarix.util.DebugPrinter;
import app.prirarix.util.NavigationBarUtils;
import app.prirarix.util.PrefsUtils;
import app.prirarix.util.ScreenOrientation;
import app.prirarix.util.ServiceUtils;
import app.prirarix.util.SoundPlayer;
import app.mvp.BasePresenter;
import app.popup.CustomPopupWindow;

import statusbar.tint.StatusBarUtils;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {
    public static final String FRAGMENTS_KEY = "android:support:fragments";
    @BindView(R.id.activity_main_bottom_mine)
    public RadioButton mine;
    @BindView(R.id.activity_main_bottom_all)
    public RadioGroup all;
    @BindView(R.id.activity_main_permission_all)
    public LinearLayout permission_all;
    @BindView(R.id.activity_main_permission_start)
    public TextView start;
    @BindView(R.id.activity_main_contain)
    public LinearLayout container;

    @BindView(R.id.activity_main_bottom_fragment)
    public NoScrollViewPager viewPager;


    public HomeFragment homeFragment;
    public CollectionFragment collectionFragment;
    public MineFragment mineFragment;
    /**
     * Radio-group child index of the last accepted tab, used to restore the selection when a gated
     * button is refused. It is not the pager index: collection stores 2 for page 1, and mine
     * stores 3 for page 2.
     */
    public int currentTab = 0;
    /**
     * Static, so the pending-exit state is shared by all instances during the two-second window.
     */
    public static boolean exitPressed;
    public FragmentListStateAdapter pagerAdapter;
    public List<Fragment> fragments=new ArrayList<>();
    public CustomPopupWindow loginPopup;


    public static boolean setExitPressed(boolean exitPressed) {
        MainActivity.exitPressed = exitPressed;
        return exitPressed;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DebugPrinter.print("#########MainActivity.onCreate");
        StatusBarUtils.setStatusBarColor(MainActivity.this, getResources().getColor(R.color.mainColor_red), false);
        // Listeners are attached before initFragments checks the first button, so that check
        // reaches onCheckedChanged and selects page 0.
        initListeners();
        initFragments();
        initLoginPopup();
        startMusicService();
        startLogcatService();
    }
    private void initFragments(){
        if (homeFragment==null){
            homeFragment = new HomeFragment();
        }
        if (collectionFragment==null){
            collectionFragment = new CollectionFragment();
        }
        if (mineFragment==null){
            mineFragment = new MineFragment();
        }

        // List order fixes the page indexes that onCheckedChanged uses: home 0, collection 1, mine
        // 2.
        fragments.add(homeFragment);
        fragments.add(collectionFragment);
        fragments.add(mineFragment);

        pagerAdapter=new FragmentListStateAdapter(getSupportFragmentManager(),fragments);
        viewPager.setAdapter(pagerAdapter);
        // A limit of 10 exceeds the three pages, so every page stays attached while another is
        // shown.
        viewPager.setOffscreenPageLimit(10);

        RadioButton radioButton = (RadioButton) all.getChildAt(0);
        radioButton.setChecked(true);

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public BasePresenter createPresenter() {
        return null;
    }
    /**
     * 事件监听
     */
    private void initListeners() {
        EventBus.getDefault().register(this);
        BaseApplication.addActivity(this);
        all.setOnCheckedChangeListener(this);
        start.setOnClickListener(this);
    }
    // 0: reset the double-back exit flag, 1: switch to the "mine" tab
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    setExitPressed(false);
                    break;
                case 1:
                    mine.setChecked(true);
                    break;
            }
        }
    };
    private void initLoginPopup(){
        // The popup is sized to the full screen size reported by DisplayUtils, and both of its
        // buttons route to onClick in this activity.
        View loginview= LayoutInflater.from(this).inflate(R.layout.popwindow_login,null);
        String content= getResources().getString(R.string.fragment_search_login);
        loginPopup=new CustomPopupWindow.Builder(this)
                .setContentView2(loginview)
                .setWidth2(DisplayUtils.getScreenSize()[0])
                .setHeight2(DisplayUtils.getScreenSize()[1])
                .setOnClickListener2(R.id.pop_login_cancle,this)
                .setOnClickListener2(R.id.pop_login_confirm,this)
                .setText2(R.id.pop_login_content,content)
                .setFocusable2(true)
                .create();
    }
    private void startLogcatService(){
        Intent logcatService = new Intent(this, LogcatService.class);
        // A running instance is stopped first, so each launch of this activity starts the service
        // fresh.
        if (ServiceUtils.isServiceRunning(this, "com.zenmerix.dongjianpu.services.LogcatService")) {
            stopService(logcatService);
        }
        startService(logcatService);
    }
    private void startMusicService(){
        Intent logcatService = new Intent(this, MusicService.class);
        if (ServiceUtils.isServiceRunning(this, "com.zenmerix.dongjianpu.services.MusicService")) {
            stopService(logcatService);
        }
        // The MapUtils singleton is reset before the music service starts, and SoundPlayer is
        // initialised after it.
        MapUtils.getInstance().reset();
        startService(logcatService);
        // 初始化 播放公共类
        SoundPlayer.getInstance().initMusic(this);
    }
    /**
     * true means landscape, giving the content a weight of 5 against 14 for portrait. Each page is
     * then told to adjust, but only if it is added, so pages without a view are skipped.
     */
    public void setBottomWeight(boolean flag){
        DebugPrinter.print("#############setBoomWeight:"+flag);
        LinearLayout.LayoutParams layoutParams =(LinearLayout.LayoutParams) container.getLayoutParams();
        if (flag){
            layoutParams.weight=5.0f;
        }else {
            layoutParams.weight=14.0f;
        }
        container.setLayoutParams(layoutParams);
        if (homeFragment!=null&&homeFragment.isAdded()){
            homeFragment.updateLayoutForOrientation(flag);
        }
        if (collectionFragment!=null&&collectionFragment.isAdded()){
            collectionFragment.setBottomWeight(flag);
        }
        if (mineFragment!=null&&mineFragment.isAdded()){
            mineFragment.setBottomWeight(flag);
        }
    }


    public void handleBackPress() {
        // The first back press arms the flag and posts message 0 after 2000 ms to clear it. A
        // second press inside that window sends the task to the background rather than finishing
        // the activity.
        if (!exitPressed) {
            exitPressed = true;
            CustomToast.showToastWithIcon(this, getResources().getString(R.string.exit_again), R.mipmap.ic_launcher);
            handler.sendEmptyMessageDelayed(0, 2000);
        } else {
            moveTaskToBack(true);
        }
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventMessage(JumpBean jumpBean) {
        DebugPrinter.print("############messageEvent："+ jumpBean.getState());
        // Any JumpBean state other than -1, including the 3 posted by the login prompt, switches
        // to the mine tab through the handler.
        if (jumpBean.getState()!=-1)
            handler.sendEmptyMessage(1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Every attached fragment receives each result, whichever one made the request.
        if (getSupportFragmentManager().getFragments()!=null&&getSupportFragmentManager().getFragments().size()>0) {
            // 将onActivityResult事件继续分发给 fragment
            for (Fragment f : getSupportFragmentManager().getFragments()) {
                f.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        switch (i) {
            case R.id.activity_main_bottom_home:
                currentTab = 0;
                viewPager.setCurrentItem(0,false);
                break;
            case R.id.activity_main_bottom_conlect:
                // An empty token means logged out: the popup is shown and the previous button is
                // checked again, which re-enters this method for that button.
                String str1= PrefsUtils.getString2(this,AppConfig.netTokenKey,"");
                if (!TextUtils.isEmpty(str1)) {
                    currentTab=2;
                    viewPager.setCurrentItem(1,false);
                }else {
                    loginPopup.showAtLocation(container,Gravity.CENTER,0,0);
                    RadioButton radioButton = (RadioButton) all.getChildAt(currentTab);
                    radioButton.setChecked(true);
                }
                break;
            // Publish never stays selected: it opens EditJpActivity or the login popup, and in
            // both cases the selection returns to currentTab.
            case R.id.activity_main_bottom_public:
                String str= PrefsUtils.getString2(this,AppConfig.netTokenKey,"");
                DebugPrinter.print("############token present:"+!TextUtils.isEmpty(str));
                // The token is reread from preferences on every tap, so a login finished elsewhere
                // takes effect without restarting this activity.
                if (!TextUtils.isEmpty(str)) {
                    Intent intent = new Intent(MainActivity.this, EditJpActivity.class);
                    startActivity(intent);
                }else {
                    loginPopup.showAtLocation(container,Gravity.CENTER,0,0);
                }
                RadioButton radioButton = (RadioButton) all.getChildAt(currentTab);
                radioButton.setChecked(true);
                break;
            case R.id.activity_main_bottom_mine:
                currentTab = 3;
                viewPager.setCurrentItem(2,false);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.activity_main_permission_start:
                Intent intent= new Intent();
                // Opens this app's page in the system settings, addressed by a package URI built
                // from its own package name.
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri=Uri.fromParts("package",getPackageName(),null);
                intent.setData(uri);
                startActivity(intent);
                break;
            case R.id.pop_login_cancle:
                loginPopup.dismiss();
                break;
            case R.id.pop_login_confirm:
                loginPopup.dismiss();
                JumpBean jumpBean=new JumpBean();
                // State 3 is not -1, so this activity's own subscriber reacts by selecting the
                // mine tab.
                jumpBean.setState(3);
                EventBus.getDefault().post(jumpBean);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back only runs the double-press exit; other keys get default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            handleBackPress();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    @Override
    public void onResume() {
        super.onResume();
        NavigationBarUtils.showBottomNavigationBar(MainActivity.this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Refreshes the in-memory token on each resume, picking up a login that finished while
        // this activity was in the background.
        AppConfig.blank=PrefsUtils.getString2(this,AppConfig.netTokenKey,"");

        permission_all.setVisibility(View.GONE);

        ScreenOrientation.autoHsScreen(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keep-screen-on is set in onResume and cleared here, so it applies only while this
        // activity is in the foreground.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BaseApplication.removeActivity(this);
        // Pairs with the registration in initListeners; without it EventBus would keep delivering
        // to the destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Orientation is read from the current resources; any value other than landscape or
        // portrait leaves the layout unchanged.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            DebugPrinter.print("#############LANDSCAPE");
            setBottomWeight(true);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {//竖屏
            DebugPrinter.print("#############ORIENTATION_PORTRAIT");
            setBottomWeight(false);
        }
        super.onConfigurationChanged(newConfig);
    }
}
