/*
 * Hosts four tab fragments in one container, switched by the bottom RadioGroup. Each tab is
 * created and added under a tag the first time it is selected; after that it is only shown or
 * hidden. On start it reads a stored channel into HttpManag.channle and fetches the advertising id
 * on a background thread, which reports the channel to the server once and stores the id.
 * onActivityResult takes an Account Kit login, registers the phone number through MyLoader, stores
 * USER_ID and sends the register event with UserChannel(). Leaving the app takes two Back presses
 * within 2000 ms.
 */
package com.example.lin.myapp.App;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.example.lin.myapp.Bean.UserRegister;
import com.example.lin.myapp.Fragment.BaseFragment;
import com.example.lin.myapp.Fragment.NewsFragment;
import com.example.lin.myapp.Fragment.PopulerFragment;
import com.example.lin.myapp.Fragment.ProductFragment;
import com.example.lin.myapp.Fragment.UserFragment;
import com.example.lin.myapp.R;
import com.example.lin.myapp.Utils.AdvertisingIdClient;
import com.example.lin.myapp.Utils.ConstantUtil;
import com.example.lin.myapp.Utils.HttpManag;
import com.example.lin.myapp.Utils.SharedPreferencesUtil;
import com.example.lin.myapp.http.MyLoader;
import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitCallback;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;
import com.umeng.analytics.MobclickAgent;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;

import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rx.functions.Action1;

public class MainActivity extends AppCompatActivity implements RadioGroup.OnCheckedChangeListener {

    private PopulerFragment populerFragment;
    private ProductFragment productFragment;
    private NewsFragment newsFragment;
    private UserFragment userFragment;

    /**
     * Placeholder instance; nothing reads or replaces it.
     */
    private Fragment currentFragment = new Fragment();
    private RadioGroup bottomBar;
    private ArrayList<BaseFragment> fragments;
    private RadioButton rbFirst;
    private TextView txtTitle;
    private FragmentManager fManager = null;
    /**
     * onActivityResult compares against this value, and results with any other request code are
     * ignored.
     */
    public static int APP_REQUEST_CODE = 99;
    private Toolbar mToolbar;
    private TextView mTbMiddle;
    /**
     * Time in milliseconds of the last Back press that showed the exit toast. Starting at 0 means
     * the first press always shows the toast, because the current time minus 0 exceeds 2000.
     */
    private long exitTime = 0;
    /**
     * Replaced with a new instance in saveChannelData() and in each successful login callback.
     */
    private MyLoader myLoader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

fManager=getSupportFragmentManager();
        // After a recreation the manager has already restored the tabs opened before; they are
        // taken back by tag so that they are shown or hidden instead of added a second time.
        populerFragment = (PopulerFragment) fManager.findFragmentByTag("populer");
        productFragment = (ProductFragment) fManager.findFragmentByTag("product");
        newsFragment = (NewsFragment) fManager.findFragmentByTag("news");
        userFragment = (UserFragment) fManager.findFragmentByTag("user");
        mToolbar = (Toolbar)findViewById(R.id.toolbar);
        mTbMiddle= (TextView) findViewById(R.id.tb_middle);
        bottomBar = (RadioGroup) findViewById(R.id.bottom_bar);
        bottomBar.setOnCheckedChangeListener(this);
        rbFirst=(RadioButton)findViewById(R.id.rb_populer);
        // The listener is registered before this line, so checking the button runs
        // onCheckedChanged, which adds or shows the first tab and sets the title.
        rbFirst.setChecked(true);
        Log.e("MainActivity----","刚进入");
// When key rf holds the default "nul", HttpManag.channle keeps its current value. Otherwise the
// stored value becomes the channel sent by saveChannelData() and UserChannel().
if (SharedPreferencesUtil.getData("rf","nul").equals("nul")){
}else{

    HttpManag.channle=SharedPreferencesUtil.getData("rf","nul").toString();

}

// Runs on a background thread, so anything saveChannelData() touches may change after onCreate
// has returned.
fetchAdvertisingId();
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // One transaction per selection: every tab that exists is hidden first, then the chosen
        // one is added or shown, so at most one tab is visible after commit.
        FragmentTransaction transaction = fManager.beginTransaction();

        //首先把所有Fragment都隐藏，我们主要在下面分别显示出来
        hideAllFragment(transaction);

        switch (checkedId) {
            case R.id.rb_populer:

                if (populerFragment == null) {
                    populerFragment = new PopulerFragment();
                    // The tag must match the one looked up in onCreate, or after recreation a
                    // second instance would be added on top of the restored one.
                    transaction.add(R.id.fg_list, populerFragment, "populer");
                } else {
                    transaction.show(populerFragment);
                }
                mTbMiddle.setText(getResources().getString(R.string.tab_menu_populer));
                break;
            case R.id.rb_product:

                if (productFragment == null) {
                    productFragment = new ProductFragment();
                    transaction.add(R.id.fg_list, productFragment, "product");
                } else {

                    transaction.show(productFragment);
                }
                mTbMiddle.setText(getResources().getString(R.string.tab_menu_pro));
                break;
            case R.id.rb_channel:

                if (newsFragment == null) {
                    newsFragment = new NewsFragment();
                    transaction.add(R.id.fg_list, newsFragment, "news");
                } else {
                    transaction.show(newsFragment);
                }
                mTbMiddle.setText(getResources().getString(R.string.tab_menu_news));
                break;

            case R.id.rb_account:

                if (userFragment == null) {
                    userFragment = new UserFragment();
                    transaction.add(R.id.fg_list, userFragment, "user");
                } else {
                    transaction.show(userFragment);
                }
                mTbMiddle.setText(getResources().getString(R.string.tab_menu_user));
                break;
        }
        //把FragmentTransaction提交事务
        transaction.commit();
    }

    /**
     * Tabs never selected have no instance yet, hence the null checks.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (populerFragment != null) transaction.hide(populerFragment);
        if (productFragment != null) transaction.hide(productFragment);
        if (newsFragment != null) transaction.hide(newsFragment);
        if (userFragment != null) transaction.hide(userFragment);
    }



    @Override
    public void onBackPressed() {
        // Example: with exitTime 0, a press at t=10000 gives 10000 > 2000, so the toast shows and
        // exitTime becomes 10000. A press at t=11500 gives 1500, which is not greater than 2000,
        // so super.onBackPressed() finishes the activity. Entries on the back stack are popped
        // first.
        if (fManager.getBackStackEntryCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                super.onBackPressed();
            }
        } else {
            fManager.popBackStack();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Umeng session timing needs this onResume call paired with the onPause call below.
        MobclickAgent.onResume(this);
        Log.e("MainActivity----", "onResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        Log.e("MainActivity----", "onPause");
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == APP_REQUEST_CODE) { // confirm that this response matches your request

            // Three outcomes follow: error, cancellation, or success. Only success reaches the
            // network.
            AccountKitLoginResult loginResult = data.getParcelableExtra("account_kit_log_in_result");

            if (loginResult.getError() != null) {

                Log.e("loginResult---Error--",loginResult.getError().getErrorType().getMessage());
                Log.e("MainActivity------","注册失败");
            } else if (loginResult.wasCancelled()) {

                Log.e("loginResult---Cancel--","Login Cancelled");
                Log.e("MainActivity------","取消注册");
            } else {

                // On success, the account's phone number is registered with the app source id. The
                // server's user model then supplies the stored id.
                AccountKit.getCurrentAccount(new AccountKitCallback<Account>() {
                    @Override
                    public void onSuccess(Account account) {
                        myLoader=new MyLoader();
                        myLoader.getRegisterNormal(account.getPhoneNumber().toString(), ConstantUtil.app_source_id).subscribe(new Action1<UserRegister.ModelBean>() {
                            @Override
                            public void call(UserRegister.ModelBean modelBean) {
                                System.out.println(modelBean.getId());
                                // USER_ID is stored before UserChannel() runs. ProDetailActivity
                                // reads it when recording clicks and applications.
                                SharedPreferencesUtil.putData("USER_ID",modelBean.getId());
                                UserChannel();
                                try {
                                    // Calls onResume so the user tab can reload with the new
                                    // USER_ID. If that tab was never opened the field is null, and
                                    // the resulting exception is swallowed here.
                                    userFragment.onResume();
                                }catch (Exception e){

                                }

                            }
                        }, new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                Log.e("MainActivity------","注册失败:" + throwable.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onError(AccountKitError accountKitError) {
                        Log.e("MainActivity------","注册失败:" + accountKitError.getErrorType().getMessage());
                    }
                });
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("MainActivity----","onDestroy");
    }

    /**
     * Creates a new single-thread executor on each call; the advertising id lookup blocks, so it
     * stays off the main thread. The executor is shut down so that its thread ends after the lookup.
     */
    public void fetchAdvertisingId() {
        ExecutorService executor = Executors.newSingleThreadExecutor();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    String AdvertisingID =
                            AdvertisingIdClient.getGoogleAdId(getApplicationContext());
                    // Runs on the executor thread, not the main thread, as do the reads and writes
                    // of HttpManag.channle inside it.
                    saveChannelData(AdvertisingID);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        executor.shutdown();

    }
/**
 * Reports the channel and advertising id at most once per install. It proceeds only while the
 * "channle" flag is still the default "nul" and HttpManag.channle is not empty. Example: on a
 * first launch with rf stored, the adid is saved and the request is sent; on success the flag
 * becomes "1", so later launches skip it.
 */
public void  saveChannelData(String adId){
    myLoader=new MyLoader();

    // The flag changes only in onSuccess, so a failed request is tried again on the next launch.
    if (SharedPreferencesUtil.getData("channle","nul").equals("nul")){


    if(!HttpManag.channle.equals("")){
        // The adid is stored before the request, so UserChannel() can send it whether or not this
        // request succeeds.
        SharedPreferencesUtil.putData("adid",adId);
        EasyHttp.get("commom/SaveChannelData")
                .baseUrl("http://api.example/")
                .params("package","com.opposition.tunaipro")
                .params("source",HttpManag.channle)
                .params("adid",adId)
                .execute(new SimpleCallBack<String>() {
                    @Override
                    public void onSuccess(String response) {
                        SharedPreferencesUtil.putData("channle","1");

                    }

                    @Override
                    public void onError(ApiException e) {
                    }

                });
    }
}
    }
/**
 * Sends the register event with the stored adid, or with an empty string if saveChannelData()
 * never saved one.
 */
public static void UserChannel(){
   String adId = "";
if (SharedPreferencesUtil.getData("adid","nul").equals("nul")){
}else{
    adId=SharedPreferencesUtil.getData("adid","nul").toString();
}
    // Both callbacks are empty, so the outcome is neither stored nor retried.
    EasyHttp.get("commom/SaveChannelRegister")
            .baseUrl("http://api.example/")
            .params("package","com.opposition.tunaipro")
            .params("source",HttpManag.channle)
            .params("adid",adId)
            .execute(new SimpleCallBack<String>() {
                @Override
                public void onSuccess(String response) {
                }
                @Override
                public void onError(ApiException e) {
                }

            });
}

}
