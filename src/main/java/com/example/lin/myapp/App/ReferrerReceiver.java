package com.example.lin.myapp.App;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.lin.myapp.Utils.SharedPreferencesUtil;

/**
 * Stores the install referrer under "rf", which MainActivity turns into HttpManag.channle.
 */
public class ReferrerReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        // A broadcast without this extra leaves any referrer stored earlier in place.
        String referrer = intent.getStringExtra("referrer");
        if (referrer != null) {
            SharedPreferencesUtil.putData("rf", referrer);
        }
    }
}
