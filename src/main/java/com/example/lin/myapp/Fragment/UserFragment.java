/*
 * Builds the user profile tab: a header with the user's name, plus rows for read history, saved
 * products, version info and logout. onResume refreshes the header and logout row from
 * RegisterUtil.hasRegist and the stored USER_ID. The history and saved rows need registration;
 * without it they call RegisterUtil.getRegist. Sub-screens open through turnToNewFg, which swaps
 * them into R.id.fragment_max and adds a back-stack entry.
 */
package com.example.lin.myapp.Fragment;

import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.lin.myapp.R;
import com.example.lin.myapp.Utils.ConstantUtil;
import com.example.lin.myapp.Utils.RegisterUtil;
import com.example.lin.myapp.Utils.SharedPreferencesUtil;

public class UserFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "UserFragment";
    private LinearLayout userInfo;
    private TextView userName;
    private LinearLayout userRecord;
    private LinearLayout userCollect;
    private LinearLayout userVersion;
    private TextView aboutVersion;
    private LinearLayout userOut;
    /**
     * Read from SharedPreferences on each onResume while registered.
     */
    private String userId;

    @Override
    public View initView() {

        View view = View.inflate(mContext, R.layout.fragment_user, null);
        userInfo = view.findViewById(R.id.user_info);
        userName = view.findViewById(R.id.user_name);
        userRecord = view.findViewById(R.id.user_record);
        userCollect = view.findViewById(R.id.user_save);
        userVersion = view.findViewById(R.id.user_version);
        aboutVersion = view.findViewById(R.id.about_version);
        userOut = view.findViewById(R.id.user_out);
        Log.e(TAG, "UserFragment的 UI 被初始化了");

        //控制监听
        userRecord.setOnClickListener(this);
        userCollect.setOnClickListener(this);
        userVersion.setOnClickListener(this);
        //设置app 的版本号
        aboutVersion.setText(ConstantUtil.about_version);

        userOut.setOnClickListener(this);


        return view;
    }

    @Override
    public void onClick(View view) {
        // userInfo gets no click listener in initView, so only the four registered rows reach this
        // switch.
        switch (view.getId()) {


            // Logout is offered only to registered users; the confirm button wipes stored
            // preferences.
            case R.id.user_out:
                if (RegisterUtil.hasRegist()) {
                    new AlertDialog.Builder(mContext)
                            .setMessage(getResources().getString(R.string.dialog_msg))
                            .setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    SharedPreferencesUtil.clearAll();
                                    dialogInterface.dismiss();
                                    // Called directly so the header and logout row are rebuilt
                                    // from the now-cleared state without leaving the screen.
                                    onResume();//重新加载一次界面
                                }
                            })
                            .create().show();
                } else {
                    RegisterUtil.getRegist(mContext, getActivity());
                }
                break;
            case R.id.user_record:
                if (RegisterUtil.hasRegist()) {
                    turnToNewFg(new UserRecordFragment());
                } else {
                    RegisterUtil.getRegist(mContext, getActivity());
                }
                break;
            case R.id.user_save:
                if (RegisterUtil.hasRegist()) {
                    turnToNewFg(new UserCollectFragment());
                } else {
                    RegisterUtil.getRegist(mContext, getActivity());
                }

                break;
            // Version info is the one row shown without a registration check.
            case R.id.user_version:
                turnToNewFg(new UserVersionFragment());
                break;

        }
    }


    @Override
    public void initData() {
        super.initData();
        Log.e(TAG, "UserFragment的 数据 被初始化了");
    }

    /**
     * replace puts the new fragment into R.id.fragment_max, and addToBackStack(null) lets Back, or
     * UserVersionFragment's arrow via popBackStack, return to this screen.
     */
    private void turnToNewFg(BaseFragment baseFragment) {
        FragmentManager manager = getActivity().getSupportFragmentManager();

        FragmentTransaction transaction = manager.beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.fragment_max, baseFragment);
        transaction.addToBackStack(null);
        transaction.commit();
    }


    @Override
    public void onResume() {
        super.onResume();
        Log.e(TAG, "UserFragment的 数据 被刷新了");
        if (RegisterUtil.hasRegist()) {
            // An empty string is the fallback when USER_ID is missing.
            userId = SharedPreferencesUtil.getData("USER_ID", "").toString();
            Log.e("userId------",userId);
            // The header shows the label followed by the first four characters of the id, e.g.
            // "12345678" gives "1234". substring(0, 4) needs an id of at least four characters, or
            // it throws StringIndexOutOfBoundsException.
            userName.setText(getResources().getString(R.string.user_info) + userId.substring(0, 4));
            userOut.setVisibility(View.VISIBLE);
        } else {
            userName.setText(getResources().getString(R.string.app_name));
            // Not registered: the app name replaces the user label and the logout row is removed
            // from layout.
            userOut.setVisibility(View.GONE);
        }


    }


}
