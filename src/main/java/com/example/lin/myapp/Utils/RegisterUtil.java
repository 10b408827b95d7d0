/*
 * Reports whether a user id is stored, and opens the Account Kit sign-in activity for a result.
 */
package com.example.lin.myapp.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.example.lin.myapp.App.MainActivity;
import com.facebook.accountkit.ui.AccountKitActivity;

/**
 * Registration state and the phone sign-in screen, whose result comes back to
 * onActivityResult under MainActivity.APP_REQUEST_CODE.
 */
public class RegisterUtil {

    /**
     * Registered means a non-empty USER_ID string in preferences; the tests' login helper sets it
     * the same way.
     */
    public static boolean hasRegist() {
        return !SharedPreferencesUtil.getData("USER_ID", "").toString().isEmpty();
    }

    public static void getRegist(Activity activity) {
        getRegist(activity, activity);
    }

    /**
     * The context only builds the intent; the activity is the one that receives the result.
     */
    public static void getRegist(Context context, Activity activity) {
        Intent intent = new Intent(context, AccountKitActivity.class);
        activity.startActivityForResult(intent, MainActivity.APP_REQUEST_CODE);
    }
}
