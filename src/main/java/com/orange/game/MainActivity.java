/*
 * Hosts a web game in a WebView and connects it to the game SDK obtained from SDKManagerFactory.
 * Startup is a chain: onCreate registers the activity and shows a splash, the end of the splash
 * starts SDK init, and init success starts login. Login success stores uid and signs, then loads
 * the game URL that carries them. The page calls back through a JavaScript object named "android"
 * to start payments, report role events and log out, and a completed logout leads straight back
 * into login. Intent, restart, result, permission and back events are passed on to the SDK.
 */
package com.orange.game;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;

import com.orange.core.bean.PayParameterInfo;
import com.orange.core.bean.RoleInfo;
import com.orange.core.log.LogUtils;
import com.orange.core.utils.RunnableHandler;
import com.orange.sdk.SDKManagerFactory;
import com.orange.sdk.listener.SdkListener;
import com.orange.view.splash.SplashView;

public class MainActivity extends Activity {

    private static final String TAG = "MainActivity";

    private ImageView gameBgImageView;

    private WebView webView;

    private String uid;
    private String signs;

    public static class Status{
        public static int INIT = 0;
        public static int LOGIN = 1;
        public static int PAY = 2;
    }


    /**
     * These callbacks drive the login loop: init leads to login, logout leads to login again, and
     * login leads to loading the game.
     */
    private SdkListener sdkListener = new SdkListener() {
        @Override
        public void initSuccess() {
            Log.e("gamelog", "初始化成功");
            // 初始化成功 调用登录
            SDKManagerFactory.createGameSDK().login();
        }

        @Override
        public void loginSuccess(String uid, String signs) {
            Log.e("gamelog", "账号登录成功");
            // Stored before loadGame because loadGame builds its URL from these fields, and upload
            // later reads uid.
            MainActivity.this.uid = uid;
            MainActivity.this.signs = signs;
            loadGame();
        }

        @Override
        public void paymentFinish(String orderId) {
            Log.e("gamelog", "支付成功" + orderId);
        }

        @Override
        public void webviewFinish() {
            Log.e("gamelog", "关闭内置网页");
        }

        @Override
        public void loginOut() {
            Log.e("gamelog", "账号登出成功");
            //登出后继续调用登录
            SDKManagerFactory.createGameSDK().login();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both SDK calls run before super.onCreate and setContentView, so any window setup they do
        // comes before the content is created.
        SDKManagerFactory.createGameSDK().setGameActivity(this);
        SDKManagerFactory.createGameSDK().requestFullScreen(this);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.my_activity_main);


        // SDK init is deferred until the splash reports it has finished, so nothing in the login
        // chain starts earlier.
        SDKManagerFactory.createGameSDK().showSplash(this, new SplashView.SplashFinishListener() {
            @Override
            public void onFinish() {
                init();
            }
        });
        // Closes the splash 3000 ms after onCreate, whether or not it has already finished.
        RunnableHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("devlog","点击关闭闪屏");
                SDKManagerFactory.createGameSDK().closeSplash();
            }
        },3000);

        // Runs synchronously in onCreate, so the views exist before any later callback, such as
        // loginSuccess, reaches loadGame.
        initView();
    }


    private void initView(){
        gameBgImageView = findViewById(R.id.gameBg);
        webView = findViewById(R.id.root_web_view);
        WebSettings settings = webView.getSettings();
        // JavaScript must be enabled for the game page and for the "android" bridge object below.
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        settings.setDomStorageEnabled(true);

        // 是否显示zoom控制
        settings.setDisplayZoomControls(true);
        settings.setDefaultTextEncodingName("UTF-8");
        settings.setEnableSmoothTransition(true);
        settings.setGeolocationEnabled(true);
        settings.setLoadsImagesAutomatically(true);
        settings.setLoadWithOverviewMode(true);
        settings.setNeedInitialFocus(true);
        settings.setSupportMultipleWindows(true);
        // 是否支持缩放
        settings.setSupportZoom(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            settings.setMediaPlaybackRequiresUserGesture(false);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            settings.setMediaPlaybackRequiresUserGesture(true);
        }
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);// 启用硬件加速


        // Only public methods marked @JavascriptInterface are exposed to page scripts, and the
        // WebView calls them on its own background thread, not the UI thread.
        webView.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void pay(String productId, final String productPrice, String productAttach,
                            String roleName, String serverId,String roleId, String keth){
                // productAttach serves as both the game order id and the pass-through string, and
                // productId fills the code, name and description.
                PayParameterInfo info = new PayParameterInfo.Builder()
                        .gameOrderId(productAttach)    // 游戏支付订单号
                        .amount(productPrice)     // 支付总金额
                        .productCode(productId)
                        .productName(productId)     // 商品名称
                        .productDesc(productId)     // 商品描述
                        .gameExt(productAttach)        // 游戏方透传的字符串
                        .build();

                SDKManagerFactory.createGameSDK().payment(info);



            }
            //上报角色创建、登录、升级
            @JavascriptInterface
            public void upload(String type,String level ,String roleId ,String roleName,String serverId){
                // type "0" reports role creation, "1" a login and "2" a level-up, and any other
                // value does nothing. A null type throws, and level must be a decimal integer
                // string or parseInt throws NumberFormatException. Times are sent in seconds, so
                // 1521509588000 ms becomes 1521509588.
                if (type.equals("0")) {
                    RoleInfo roleInfo = new RoleInfo.Builder()
                            .serverId(serverId)   // 服务器id
                            .serverName(serverId) // 服务器名称
                            .serverCTime(System.currentTimeMillis() / 1000)    // 服务器创建时间
                            .platformUId(uid)       // 接入平台注册的uid
                            .roleId(roleId)        // 角色id
                            .roleName(roleName)      // 角色名
                            .roleLevel(Integer.parseInt(level))       // 角色等级
                            .vipLevel(1)         //角色Vip
                            .battleStrength(10000)      //角色当前战力
                            .roleCTime(System.currentTimeMillis() / 1000)     // 角色创建时间 eg: 1521509588
                            .roleFriendList(null)  // 角色的好友列表id，用","分割
                            .build();
                    // 角色创建后调用此方法
                    SDKManagerFactory.createGameSDK().createRole(roleInfo);
                } else if (type.equals("1")) {
                    RoleInfo roleInfo = new RoleInfo.Builder()
                            .serverId(serverId)   // 服务器id
                            .serverName(serverId) // 服务器名称
                            .serverCTime(System.currentTimeMillis() / 1000)    // 服务器创建时间
                            .platformUId(uid)       // 接入平台注册的uid
                            .roleId(roleId)        // 角色id
                            .roleName(roleName)      // 角色名
                            .roleLevel(Integer.parseInt(level))       // 角色等级
                            .vipLevel(1)         //角色Vip
                            .battleStrength(10000)      //角色当前战力
                            .loginTime(System.currentTimeMillis() / 1000)     // 角色登录时间 eg: 1521509588
                            .roleFriendList(null)  // 角色的好友列表id，用","分割
                            .build();
                    // 角色登录后调用此方法
                    SDKManagerFactory.createGameSDK().loginService(roleInfo);
                } else if (type.equals("2")) {
                    RoleInfo roleInfo = new RoleInfo.Builder()
                            .serverId(serverId)   // 服务器id
                            .serverName(serverId) // 服务器名称
                            .serverCTime(System.currentTimeMillis() / 1000)    // 服务器创建时间
                            .platformUId(uid)       // 接入平台注册的uid
                            .roleId(roleId)        // 角色id
                            .roleName(roleName)      // 角色名
                            .roleLevel(Integer.parseInt(level))       // 角色等级
                            .vipLevel(1)         //角色Vip
                            .battleStrength(10000)      //角色当前战力
                            .roleFriendList(null)  // 角色的好友列表id，用","分割
                            .build();
                    // 角色升级后调用此方法
                    SDKManagerFactory.createGameSDK().roleLevelUp(roleInfo);

                }
            }

            @JavascriptInterface
            public void logout() {
                Log.w(TAG,"logout1--------------->");
                // When the SDK's loginOut callback fires, it calls login again, which restarts the
                // login flow.
                SDKManagerFactory.createGameSDK().loginOut();
            }
        }, "android");
    }

    private void loadGame(){

        // The background is hidden even when uid is empty, in which case no page is loaded.
        gameBgImageView.setVisibility(View.GONE);
        if (TextUtils.isEmpty(uid)) {
            return;
        }

        // Example: a base of "G", uid "42" and signs "s" give
        // "G?uid=42&gameCode=jjys_android1&sign=s". The values are added as they are, so they must
        // already be URL-safe.
        String url = getString(R.string.zy_app_url) + "?uid=" + uid + "&gameCode=jjys_android1&sign=" + signs;
        Log.w(TAG,"url--->" + url);
        webView.loadUrl(url);
    }

    private void init(){
        SDKManagerFactory.createGameSDK().init(sdkListener);
    }




    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Passed on after the framework's own handling, so the SDK sees every new intent delivered
        // to this activity.
        SDKManagerFactory.createGameSDK().onActivityNewIntent(this, intent);
    }

    @Override
    public void onRestart() {
        super.onRestart();
        SDKManagerFactory.createGameSDK().onActivityRestart(this);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e(TAG + "监听到onActivityResult");
        // Every result is passed to the SDK whatever the request code, so the SDK must pick out
        // its own codes.
        SDKManagerFactory.createGameSDK().onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SDKManagerFactory.createGameSDK().onRequestPermissionsResult(this, requestCode, permissions, grantResults);

    }

    @Override
    public void onBackPressed(){
        // super.onBackPressed is not called, so a back press only does what the SDK chooses and
        // does not close the activity by default.
        SDKManagerFactory.createGameSDK().onBackPressed();
    }
}
