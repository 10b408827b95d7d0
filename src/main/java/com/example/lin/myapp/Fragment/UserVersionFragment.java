/*
 * Shows a static about page: a toolbar titled with the user_version string and a WebView loading
 * about.html from the app's assets. The left toolbar icon is made visible and pops the fragment
 * back stack, returning to the screen that added this one through a back-stack transaction.
 */
package com.example.lin.myapp.Fragment;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.lin.myapp.R;

public class UserVersionFragment extends BaseFragment {
    private Toolbar toolbar;
    private ImageView mTbLeft;
    private TextView mTbMiddle;
    private WebView webView;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_user_version, null);

        toolbar = view.findViewById(R.id.toolbar);
        mTbLeft = view.findViewById(R.id.tb_left);

        mTbMiddle = view.findViewById(R.id.tb_middle);
        mTbMiddle.setText(getResources().getString(R.string.user_version));
        // The left icon is turned on here because it serves as the back arrow for this page.
        mTbLeft.setVisibility(View.VISIBLE);
        mTbLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getActivity().getSupportFragmentManager().popBackStack();
            }
        });
        webView = view.findViewById(R.id.version);
        webView.loadUrl("file:///android_asset/about.html");
        return view;
    }
}
