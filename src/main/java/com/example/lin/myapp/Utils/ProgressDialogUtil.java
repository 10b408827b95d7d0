package com.example.lin.myapp.Utils;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * One loading dialog at a time: showing a new one closes the one before.
 */
public class ProgressDialogUtil {

    private static ProgressDialog progressDialog;

    public static void showProgress(Context context, String message) {
        // Dismisses the previous dialog first, so it does not stay on screen with nothing holding
        // it.
        cancelProgress();
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    public static void cancelProgress() {
        if (progressDialog != null) {
            progressDialog.dismiss();
            // Cleared so that a second cancel does nothing.
            progressDialog = null;
        }
    }
}
