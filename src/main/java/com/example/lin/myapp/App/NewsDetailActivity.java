/*
 * Shows one news item passed through the intent extras title, content and image. The title appears
 * in the toolbar and above the body, the image is loaded by Glide with an error drawable if
 * loading fails, and content is rendered from HTML.
 */
package com.example.lin.myapp.App;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.example.lin.myapp.R;

public class NewsDetailActivity extends AppCompatActivity {
    private ImageView mTbLeft;
    private Toolbar mToolbar;
    private TextView mTbMiddle;
    private ImageView ivImage;
    private TextView tvTitle;
    private TextView tvContent;

    private String title;
    private String content;
    private String image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);

        // The extras are read before initToolBar() and initView(), because both use these fields.
        Intent intent=getIntent();
        title=intent.getStringExtra("title");
        content=intent.getStringExtra("content");
        image=intent.getStringExtra("image");
        initToolBar();
        initView();

    }

    private void initToolBar() {
        mToolbar=(Toolbar)findViewById(R.id.toolbar);
        mTbLeft=(ImageView) findViewById(R.id.tb_left);
        mTbMiddle=(TextView) findViewById(R.id.tb_middle);

        mTbMiddle.setText(title);


        // The left toolbar image is made visible and finishes the activity when tapped, acting as
        // the back button.
        mTbLeft.setVisibility(View.VISIBLE);


        mTbLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    private void initView(){

        ivImage=(ImageView)findViewById(R.id.news_detail_image);
              tvTitle=(TextView)findViewById(R.id.news_detail_title);
              tvContent=(TextView)findViewById(R.id.news_detail_content);


        Glide.with(this).load(image)
                .error(R.drawable.error)
                .into(ivImage);
        tvTitle.setText(title);
        // Html.fromHtml turns the markup in content into styled text rather than showing the tags.
        tvContent.setText(Html.fromHtml(content));

    }

}
