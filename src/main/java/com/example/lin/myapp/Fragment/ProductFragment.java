/*
 * Fetches the product list once the fragment's data is initialised and shows it two ways: a
 * carousel of only the entries whose position is "首页", and a two-column staggered grid of every
 * entry. MyLoader supplies the list as an Rx stream; a progress dialog covers the request, and the
 * result is handed to showBanner and showRecyclerView. A tap in either view goes through the same
 * gate. A registered user gets a greenDAO UserRecord saved or updated for that product and
 * ProDetailActivity opened with the "pro_Id" extra. Anyone else is sent to RegisterUtil.getRegist.
 * The banner and list views set up in initView must exist before the response arrives, since both
 * display methods write into them.
 */
package com.example.lin.myapp.Fragment;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.example.lin.myapp.Adapter.ProductAdapter;
import com.example.lin.myapp.App.ProDetailActivity;
import com.example.lin.myapp.Bean.ProductBean;
import com.example.lin.myapp.Bean.UserRecord;
import com.example.lin.myapp.R;
import com.example.lin.myapp.Utils.ConstantUtil;
import com.example.lin.myapp.Utils.ProgressDialogUtil;
import com.example.lin.myapp.Utils.RegisterUtil;
import com.example.lin.myapp.greendao.GreenDaoManager;
import com.example.lin.myapp.greendao.UserRecordDao;
import com.example.lin.myapp.http.MyLoader;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class ProductFragment extends BaseFragment {
    private static final String TAG = "ProductFragment";
    /**
     * Configured and started only after a response arrives, in showBanner.
     */
    private Banner banner;
    private RecyclerView recyclerView;
    /**
     * Created in initData, so getProduct depends on initData having run first.
     */
    private MyLoader myLoader;
    private ProductAdapter mAdapter;


    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_product, null);
        banner = view.findViewById(R.id.product_banner);
        recyclerView = view.findViewById(R.id.product_list);
        // Two columns stacked vertically; item heights may differ, so columns fill unevenly.
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        recyclerView.setHasFixedSize(true);
        // With nested scrolling off, the list does not pass its scroll events to a scrolling
        // parent.
        recyclerView.setNestedScrollingEnabled(false);
        Log.e(TAG, "ProductFragment的 UI 被初始化了");
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        // A fresh loader is made on every initData call, so each initialisation issues a new
        // request.
        myLoader = new MyLoader();

        getProduct();

        Log.e(TAG, "ProductFragment的 数据 被初始化了");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("ProductFragment----", "onDestroy");
    }

    /**
     * 轮播图加载器
     */
    public class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // path is one element of imgUrlList from showBanner, so it is a picture URL string
            // that Glide loads into the carousel page.
            Glide.with(context).load(path).into(imageView);
        }

    }

    //request
    private void getProduct() {
        // The dialog opens when the request is subscribed, and both the success callback and the
        // error callback close it, as BaseFragment.onDestroy does for a request still running.
        // Any new exit path also has to call cancelProgress, or the dialog stays open.
        subscription = myLoader
                .getProduct(ConstantUtil.app_source_id)
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Runs when the request is subscribed, before any result, so the dialog is
                        // up for the whole wait.
                        ProgressDialogUtil.showProgress(mContext,getResources().getString(R.string.dialog_loading));
                    }
                })
                .subscribe(new Action1<List<ProductBean.ModelBean>>() {
                               @Override
                               public void call(List<ProductBean.ModelBean> modelBeanList) {

                                   ProgressDialogUtil.cancelProgress();
                                   Log.e("ProductFragment----",modelBeanList.toString());

                                   // Both views get the same list: the banner builds its own
                                   // filtered copies, and the grid keeps the full list.
                                   showBanner(modelBeanList);
                                   showRecyclerView(modelBeanList);

                               }
                           }
                        , new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                ProgressDialogUtil.cancelProgress();
                                // On failure only the dialog is closed and the message logged; the
                                // banner and grid are left untouched.
                                Log.e("TAG", "请求报错:" + throwable.getMessage());
                            }
                        }
                );
        Log.e("ProductFragment---","获取产品信息");

    }

    //Banner 轮播图
    private void showBanner(final List<ProductBean.ModelBean> modelBeanList) {

        // imgUrlList and banBeanList are filled in the same iteration, so carousel slot i shows
        // imgUrlList[i] for banBeanList[i]. Example: five products with only entries 1 and 3
        // marked "首页" give two slots, and slot 1 maps to original entry 3.
        final List<String> imgUrlList = new ArrayList<>();
        //请求过来的数据，有被标记为首页的图片才会被加入轮播图
        //想要另外一个依据，头部，尾部，只需要修改判断条件就可以了
        final List<ProductBean.ModelBean> banBeanList = new ArrayList<>();
        for (int i = 0; i < modelBeanList.size(); i++) {
            // The literal is compared first, so an entry whose position is null is left out.
            if ("首页".equals(modelBeanList.get(i).getPosition())) {
                imgUrlList.add(modelBeanList.get(i).getPicture());
                banBeanList.add(modelBeanList.get(i));
            }
        }
        //设置banner样式
        banner.setBannerStyle(2);
        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置图片集合
        banner.setImages(imgUrlList);
        //设置自动轮播，默认为true
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(4000);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(6);
        //设置点击监听
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {

                // position is a carousel slot, so it indexes banBeanList, not the full
                // modelBeanList.
                final String proId = banBeanList.get(position).getId();
                if (RegisterUtil.hasRegist()){
                    // The read record is written before navigating, so it exists even if the
                    // detail screen fails to open.
                    recordRead(banBeanList,position);
                    turnToProDetail(proId);
                }else {
                    RegisterUtil.getRegist(mContext,getActivity());
                }
            }
        });
        //banner设置方法全部调用完毕时最后调用
        banner.start();

    }


    //显示recyclerView
    private void showRecyclerView(final List<ProductBean.ModelBean> modelBeanList) {

        // A new adapter is built for each response, replacing any earlier one rather than updating
        // it.
        mAdapter = new ProductAdapter(mContext, modelBeanList);
        recyclerView.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener(new ProductAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The grid shows the unfiltered list, so the adapter position indexes
                // modelBeanList directly.
                final String proId = modelBeanList.get(position).getId();

                if (RegisterUtil.hasRegist()) {
                    recordRead(modelBeanList, position);
                    turnToProDetail(proId);
                } else {
                    RegisterUtil.getRegist(mContext, getActivity());
                }
            }
        });
        Log.e("ProductFragment---","展示列表数据");
    }

    //记录阅读信息
    private void recordRead(List<ProductBean.ModelBean> beanList, int position) {
        // Saves one read record per product id: an existing row for this id is updated, otherwise
        // a new row is inserted.
        final String proId = beanList.get(position).getId();

        UserRecordDao userRecordDao = GreenDaoManager.getInstance().getDaoSession().getUserRecordDao();

        List<UserRecord> userRecords =
                userRecordDao.queryBuilder()
                        .where(UserRecordDao.Properties.Pro_id.eq(proId))
                        .list();
        // Reusing the found row's key makes greenDAO's save update that row; a null key makes it
        // insert with a new key. If several rows share the id, only the first is reused.
        Long cacheId = userRecords.size() == 0 ? null : userRecords.get(0).getId();

        UserRecord record = new UserRecord(
                cacheId,
                beanList.get(position).getId(),
                beanList.get(position).getName(),
                beanList.get(position).getIcon(),
                beanList.get(position).getMin_rp(),
                beanList.get(position).getMax_rp(),
                beanList.get(position).getMin_hari(),
                beanList.get(position).getMax_hari(),
                beanList.get(position).getRate());
        userRecordDao.save(record);
    }

    private void turnToProDetail(String proId) {
        // Every fragment here passes the product id to ProDetailActivity under the same "pro_Id"
        // key.
        Intent intent = new Intent(mContext, ProDetailActivity.class);
        intent.putExtra("pro_Id", proId);
        startActivity(intent);
    }


}
