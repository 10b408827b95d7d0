/*
 * Shows one product whose id arrives in the pro_Id extra. It records a click with the stored
 * USER_ID, loads the detail through MyLoader behind a progress dialog, then loads a local HTML
 * page and sends it the model as JSON over the bridge. The right toolbar text toggles a favourite
 * row in the GreenDao UserCollect table, tracked by isCollect and the queried list. When the page
 * calls submitFromWeb, an application is recorded and the product URL opens according to
 * jump_mode.
 */
package com.example.lin.myapp.App;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lin.myapp.Bean.ProDetailBean;
import com.example.lin.myapp.Bean.UserCollect;
import com.example.lin.myapp.R;
import com.example.lin.myapp.Utils.ConstantUtil;
import com.example.lin.myapp.Utils.ProgressDialogUtil;
import com.example.lin.myapp.Utils.SharedPreferencesUtil;
import com.example.lin.myapp.greendao.GreenDaoManager;
import com.example.lin.myapp.greendao.UserCollectDao;
import com.example.lin.myapp.http.MyLoader;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.google.gson.Gson;

import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class ProDetailActivity extends AppCompatActivity {

    private static final String TAG = "ProDetailActivity";
    private BridgeWebView webView;
    private MyLoader myLoader;


    private ImageView mTbLeft;
    private Toolbar mToolbar;
    private TextView mTbMiddle;
    private TextView mTbRight;
    private UserCollectDao userCollectDao;

    private String proId;

    /**
     * Mirrors whether the captured list is non-empty. Set in initTitleBar and flipped on each
     * favourite click.
     */
    private boolean isCollect;
    /**
     * Null until getProductDetail succeeds. The favourite click does nothing while it is null, and
     * stays that way if loading fails.
     */
    private ProDetailBean.ModelBean modelBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pro_detail);


        // Defaults to "" when no registration has stored USER_ID, and the click is still recorded
        // with that value.
        String userId = SharedPreferencesUtil.getData("USER_ID", "").toString();
        Intent intent = getIntent();
        proId = intent.getStringExtra("pro_Id");


        initTitleBar();

        webView = (BridgeWebView) findViewById(R.id.pro_webview);
        myLoader = new MyLoader();
        recordClick(userId, proId);
        getProductDetail(proId);
    }

    private void initTitleBar() {
        // The query runs before the toolbar is set up because the right label depends on its
        // result.
        userCollectDao = GreenDaoManager.getInstance().getDaoSession().getUserCollectDao();
        // Final because the click listener captures it. It is kept in step with the table: cleared
        // after a delete and appended after a save, so list.get(0) is the row to delete next.
        final List<UserCollect> list = userCollectDao.queryBuilder().where(UserCollectDao.Properties.Pro_id.eq(proId)).list();

        if (list.size() != 0) {
            isCollect = true;
        } else {
            isCollect = false;
        }

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        mTbLeft = (ImageView) findViewById(R.id.tb_left);
        mTbMiddle = (TextView) findViewById(R.id.tb_middle);
        mTbRight = (TextView) findViewById(R.id.tb_right);
        mTbLeft.setVisibility(View.VISIBLE);
        mTbMiddle.setVisibility(View.GONE);
        mTbRight.setVisibility(View.VISIBLE);
        // The label shows the collected text when a row exists, otherwise the collect text.
        mTbRight.setText(isCollect ? getResources().getString(R.string.pro_detail_collected) : getResources().getString(R.string.pro_detail_collect));

        mTbLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTbRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // product details not loaded yet
                if (modelBean == null) {
                    return;
                }
                // The favourite copies the fields shown in the list from modelBean, with the first
                // constructor argument left null.
                UserCollect userCollect = new UserCollect(null, modelBean.getId(), modelBean.getName(), modelBean.getIcon(), modelBean.getMin_rp(), modelBean.getMax_rp(),
                        modelBean.getMin_hari(), modelBean.getMax_hari(), modelBean.getRate());
                if (isCollect) {
                    // Deletes by the key of the first matching row, then clears the list so it
                    // matches the new state.
                    userCollectDao.deleteByKey(list.get(0).getId());
                    list.clear();
                    mTbRight.setText(getResources().getString(R.string.pro_detail_collect));
                    isCollect = false;

                } else {
                    // The saved object is added to the list, so the next click deletes it through
                    // list.get(0).getId().
                    userCollectDao.save(userCollect);
                    mTbRight.setText(getResources().getString(R.string.pro_detail_collected));
                    list.add(userCollect);
                    isCollect = true;
                }

            }
        });

    }

    private void getProductDetail(String proId) {
        // doOnSubscribe shows the dialog when the subscription starts. Both the success and error
        // callbacks cancel it, so the dialog closes either way.
        myLoader.getProDetail(proId).doOnSubscribe(new Action0() {
            @Override
            public void call() {
                ProgressDialogUtil.showProgress(ProDetailActivity.this, "Memuat...");
            }
        }).subscribe(new Action1<ProDetailBean.ModelBean>() {
            @Override
            public void call(ProDetailBean.ModelBean bean) {
                ProgressDialogUtil.cancelProgress();
                modelBean = bean;
                Log.e("产品详情数据-----", bean.toString());
                loadWebView(bean);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ProgressDialogUtil.cancelProgress();
                Log.e("TAG", "error message:" + throwable.getMessage());
            }
        });

    }

    /**
     * Loads the bundled page, sends the model serialised by Gson through the bridge, and registers
     * the handler the page calls on submit.
     */
    private void loadWebView(final ProDetailBean.ModelBean modelBean) {
        webView.loadUrl("file:///android_asset/proDetail.html");
        webView.send(new Gson().toJson(modelBean));

        webView.registerHandler("submitFromWeb", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                applyClick();

                // jump_mode "1" opens the URL with ACTION_VIEW in whatever app handles it, and "2"
                // opens it inside ProApplyActivity. Any other value only records the application.
                switch (modelBean.getJump_mode()) {
                    case "1":
                        Uri uri = Uri.parse(modelBean.getUrl());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                        break;
                    case "2":
                        Intent intent1 = new Intent(ProDetailActivity.this, ProApplyActivity.class);
                        intent1.putExtra("pro_url", modelBean.getUrl());
                        startActivity(intent1);
                        break;

                }

            }
        });
    }

    private void recordClick(String userId, String proId) {
        // The server reply is only logged. Failure does not affect the page.
        myLoader.getClick(userId, proId, ConstantUtil.app_source_id).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                Log.e(TAG, "记录产品点击----" + s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "记录产品点击error----" + throwable.getMessage());
            }
        });

    }

    private void applyClick() {
        // USER_ID is read again at tap time, so a value stored after onCreate is used. myLoader is
        // also replaced with a new instance.
        String userId = SharedPreferencesUtil.getData("USER_ID", "").toString();
        myLoader = new MyLoader();
        Log.e(TAG, "userId----" + userId);
        Log.e(TAG, "proId----" + proId);
        myLoader.getApply(userId, proId, ConstantUtil.app_source_id).subscribe(new Action1<String>() {
            @Override
            public void call(String s) {
                Log.e(TAG, "记录申请记录----" + s);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                Log.e(TAG, "记录申请记录error---" + throwable.getMessage());
            }
        });
    }



}
