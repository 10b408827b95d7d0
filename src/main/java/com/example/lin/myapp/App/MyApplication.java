/*
 * Runs before any activity. It stores itself in a static field, then sets up Umeng analytics, the
 * GreenDao manager, SharedPreferencesUtil with the app's preference file, EasyHttp and AppsFlyer.
 * The activities call SharedPreferencesUtil, GreenDaoManager and EasyHttp statically, and
 * Application.onCreate finishes before any activity's onCreate, so that setup is in place when
 * they run.
 */
package com.example.lin.myapp.App;

import android.app.Application;

import com.appsflyer.AppsFlyerConversionListener;
import com.appsflyer.AppsFlyerLib;
import com.example.lin.myapp.R;
import com.example.lin.myapp.Utils.ConstantUtil;
import com.example.lin.myapp.Utils.SharedPreferencesUtil;
import com.example.lin.myapp.greendao.GreenDaoManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.zhouyou.http.EasyHttp;

import java.util.Map;

public class MyApplication extends Application {
    /**
     * Null until onCreate assigns it.
     */
    public static MyApplication instances;

    public static MyApplication getInstances() {
        return instances;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instances = this;

        setUmengSdk();
        GreenDaoManager.getInstance();
        SharedPreferencesUtil.getInstance(this, ConstantUtil.SharedPreferences_file);
        EasyHttp.init(this);

        initAppsFlyer();

    }

    private void setUmengSdk() {
        UMConfigure.init(this, ConstantUtil.umeng_id, ConstantUtil.umeng_channel, UMConfigure.DEVICE_TYPE_PHONE, ConstantUtil.umeng_push_secret);
        MobclickAgent.setScenarioType(this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        //控制页面统计时长
        MobclickAgent.setSessionContinueMillis(1000 * 30);
    }
    private void initAppsFlyer(){
        // The AppsFlyer key comes from the APPSFLAYID string resource. All four conversion
        // callbacks are empty, so attribution data is received but not used.
        System.out.println(getResources().getString(R.string.APPSFLAYID));
        AppsFlyerLib.getInstance().init(getResources().getString(R.string.APPSFLAYID),
                new AppsFlyerConversionListener() {
                    @Override
                    public void onInstallConversionDataLoaded(Map<String, String> map) {

                    }

                    @Override
                    public void onInstallConversionFailure(String s) {

                    }

                    @Override
                    public void onAppOpenAttribution(Map<String, String> map) {

                    }

                    @Override
                    public void onAttributionFailure(String s) {

                    }
                },
                getApplicationContext());
        // Tracking starts after init has been given the key.
        AppsFlyerLib.getInstance().startTracking(this);
    }

}
