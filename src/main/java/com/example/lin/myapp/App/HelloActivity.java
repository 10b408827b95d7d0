/*
 * Shows the welcome layout and starts registration through RegisterUtil when hasRegist() returns
 * false. After 2000 ms it opens MainActivity on the main thread and finishes itself, so Back from
 * MainActivity does not return to this screen.
 */
package com.example.lin.myapp.App;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.example.lin.myapp.R;
import com.example.lin.myapp.Utils.RegisterUtil;

public class HelloActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);

        if (RegisterUtil.hasRegist()==false){
            RegisterUtil.getRegist(HelloActivity.this);
        }


        // The Handler is created on the main thread, so the Runnable runs there. It does not wait
        // for the registration started above.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                       //启动主程序
                       Intent intent = new Intent(HelloActivity.this, MainActivity.class);
                       startActivity(intent);
                //结束欢迎界面
                HelloActivity.this.finish();

            }
        }, 2000);
    }

}
