/*
 * Opens the URL from the pro_url extra in a BridgeWebView. Back steps through the page history
 * first and leaves the activity only when there is no history left.
 */
package com.example.lin.myapp.App;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.KeyEvent;

import com.example.lin.myapp.R;
import com.github.lzyzsd.jsbridge.BridgeWebView;

public class ProApplyActivity extends AppCompatActivity {

   private BridgeWebView applyWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply);
        applyWeb=(BridgeWebView)findViewById(R.id.apply_webview);

        Intent intent=getIntent();
        String url=intent.getStringExtra("pro_url");

        applyWeb.loadUrl(url);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: after following two links, two Back presses go back through pages, and the
        // third falls through to super and closes the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && applyWeb.canGoBack()) {
            applyWeb.goBack();
            Log.e("ProApplyActivity---","applyWeb操作");
            return true;
        }

        Log.e("ProApplyActivity---","back操作");
        return super.onKeyDown(keyCode, event);
    }

}
