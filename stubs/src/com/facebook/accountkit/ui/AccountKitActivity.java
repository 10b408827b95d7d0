/*
 * Stand-in for Account Kit's phone sign-in screen (see com.facebook.accountkit.AccountKit). It
 * returns an AccountKitLoginResult under "account_kit_log_in_result": an error for an empty
 * number, cancelled on back, otherwise a success whose account becomes current.
 */
package com.facebook.accountkit.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.facebook.accountkit.Account;
import com.facebook.accountkit.AccountKit;
import com.facebook.accountkit.AccountKitError;
import com.facebook.accountkit.AccountKitLoginResult;

/**
 * This stub signs in any non-empty number at once, with no SMS code to confirm it as Account Kit
 * asks.
 */
public class AccountKitActivity extends Activity {

    public static final String RESULT_KEY = "account_kit_log_in_result";

    private EditText phoneView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(48, 96, 48, 48);

        phoneView = new EditText(this);
        phoneView.setHint("Phone number");
        phoneView.setInputType(InputType.TYPE_CLASS_PHONE);
        layout.addView(phoneView);

        Button submit = new Button(this);
        submit.setText("Sign in");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String phone = phoneView.getText().toString().trim();
                if (phone.isEmpty()) {
                    finishWith(RESULT_OK, new AccountKitLoginResult(AccountKitError.Type.INVALID_PARAMETER, false));
                } else {
                    AccountKit.setCurrentAccount(new Account(phone));
                    finishWith(RESULT_OK, new AccountKitLoginResult(null, false));
                }
            }
        });
        layout.addView(submit);
        setContentView(layout);
    }

    @Override
    public void onBackPressed() {
        finishWith(RESULT_CANCELED, new AccountKitLoginResult(null, true));
    }

    private void finishWith(int resultCode, AccountKitLoginResult result) {
        setResult(resultCode, new Intent().putExtra(RESULT_KEY, result));
        finish();
    }
}
