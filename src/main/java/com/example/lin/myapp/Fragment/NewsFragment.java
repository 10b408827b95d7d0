/*
 * Shows news items as a banner plus a scrolling list, loaded through MyLoader.getNews. initView
 * builds the views, then initData, called once the activity exists, runs the first load with a
 * progress dialog; later loads come from pull-to-refresh and show only the swipe spinner. On
 * success the first item feeds the banner and the rest feed a new adapter, and a click in either
 * place opens NewsDetailActivity with that item's fields. The running load is kept in the
 * inherited subscription field so BaseFragment can stop it.
 */
package com.example.lin.myapp.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.lin.myapp.Adapter.NewsAdapter;
import com.example.lin.myapp.App.NewsDetailActivity;
import com.example.lin.myapp.Bean.NewsBean;
import com.example.lin.myapp.R;
import com.example.lin.myapp.Utils.ProgressDialogUtil;
import com.example.lin.myapp.http.MyLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class NewsFragment extends BaseFragment {
    private static final String TAG = "NewsFragment";
    private Banner banner;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Replaced by a fresh adapter on every successful load instead of being updated in place.
     */
    private NewsAdapter mAdapter;
    private MyLoader myLoader;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_news, null);
        banner = view.findViewById(R.id.news_banner);
        recyclerView = view.findViewById(R.id.news_list);
        swipeRefreshLayout = view.findViewById(R.id.refresh_layout);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext,DividerItemDecoration.VERTICAL));
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // measuring itself again on item updates.
        recyclerView.setHasFixedSize(true);
        // Stops the list from dispatching nested scroll events to any scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        myLoader = new MyLoader();
        // Passing true marks the first load, which shows the blocking dialog and leaves the swipe
        // spinner alone.
        getNews(true);
    }

    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is whatever object the banner hands over, here the String from
            // getAuthor_avatar; a failed load shows R.drawable.error instead.
            Glide.with(context)
                    .load(path)
                    .error(R.drawable.error)
                    .into(imageView);
        }
    }

    private void getNews(final Boolean isFirstget){
        // Each call overwrites subscription, so it points only at the most recent load.
        subscription = myLoader.getNews()
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        //請求開始時
                        if (isFirstget) {
                            // Refresh loads skip the dialog because the swipe spinner already
                            // shows progress; both callbacks still call cancelProgress either way.
                            ProgressDialogUtil.showProgress(mContext,"Memuat...");
                        }
                    }
                })
                .subscribe(new Action1<List<NewsBean.ModelBean>>() {
                    @Override
                    public void call(List<NewsBean.ModelBean> modelBeans) {
                        //请求成功
                        ProgressDialogUtil.cancelProgress();
                        showBanner(modelBeans);
                        showRecyclerView(modelBeans);
                        if (!isFirstget){
                            // On the refresh path the spinner is cleared when the request ends,
                            // here or in the error callback below.
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        Log.e("最新消息数据-----", modelBeans.toString());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        //异常处理
                        ProgressDialogUtil.cancelProgress();
                        if (!isFirstget){
                            swipeRefreshLayout.setRefreshing(false);
                        }
                        // On failure the previous banner and list stay as they were, and only the
                        // dialog and spinner are cleared.
                        Log.e("TAG", "error message:" + throwable.getMessage());
                    }
                });
    }

    /**
     * Builds single-item image and title lists. With one image the banner's click position is 0,
     * which maps back to modelBeans.get(0).
     */
    private void showBanner(final List<NewsBean.ModelBean> modelBeans){
        List<String> images = new ArrayList<>();
        List<String> titles = new ArrayList<>();

        // Only the first item feeds the banner. An empty list leaves the banner empty.
        if (!modelBeans.isEmpty()) {
            images.add(modelBeans.get(0).getAuthor_avatar());
            titles.add(modelBeans.get(0).getTitle());
        }

        banner.setBannerStyle(2)
                .setImageLoader(new GlideImageLoader())
                .setImages(images)
                .setBannerTitles(titles)
                .setOnBannerListener(new OnBannerListener(){
                    @Override
                    public void OnBannerClick(int position) {
                        turnToContent(modelBeans,position);
                    }
                })
                .start();
    }

    private  void showRecyclerView (final List<NewsBean.ModelBean> modelList){
        List<NewsBean.ModelBean> modelBeans = new ArrayList<>();

        // Starts at index 1 to skip the item already shown in the banner. Example: 5 items give a
        // list of 4, and list position 2 is modelList item 3; a list of 0 or 1 items leaves this
        // empty.
        for (int i=1; i<modelList.size(); i++){       //去掉banner上面已经展示的
            modelBeans.add(modelList.get(i));
        }
        mAdapter = new NewsAdapter(mContext, modelBeans);

        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new NewsAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes the trimmed list that matches the adapter's data, not the full
                // modelList.
                turnToContent(modelBeans,position);
            }
        });

        // Registered anew on every successful load, so pull-to-refresh only becomes available
        // after the first load succeeds.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getNews(false);
            }
        });
    }

    /**
     * The intent keys "content", "title" and "image" must match the keys NewsDetailActivity reads
     * back; nothing reads "id".
     */
    private void turnToContent(List<NewsBean.ModelBean> modelBeans, int position){
        Intent  intent_content = new Intent(mContext, NewsDetailActivity.class);
        Bundle bundle_content = new Bundle();
        bundle_content.putString("id",modelBeans.get(position).getId());
        bundle_content.putString("content", modelBeans.get(position).getContent());
        bundle_content.putString("title", modelBeans.get(position).getTitle());
        bundle_content.putString("image", modelBeans.get(position).getAuthor_avatar());
        intent_content.putExtras(bundle_content);
        startActivity(intent_content);
    }

}
