/*
 * Lists products fetched by MyLoader.getProduct for ConstantUtil.app_source_id, keeping only those
 * whose position matches one fixed value. The first load runs from initData with a progress
 * dialog, and its subscription is kept so BaseFragment can stop it. Tapping a product requires
 * RegisterUtil.hasRegist to return true: the product is then written to the local UserRecord table
 * through greenDAO and ProDetailActivity opens with its id. Otherwise the tap goes to
 * RegisterUtil.getRegist and nothing is recorded or opened.
 */
package com.example.lin.myapp.Fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;

import com.example.lin.myapp.Adapter.PopulerAdapter;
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

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;
import rx.functions.Action1;

public class PopulerFragment extends BaseFragment {

    private static final String TAG = "PopulerFragment";
    private PopulerAdapter mAdapter;
    private RecyclerView recyclerView;
    private MyLoader myLoader;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_populer, null);
        recyclerView = view.findViewById(R.id.populer_list);

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        Log.e(TAG, "PopulerFragment的 UI 被初始化了");
        return view;
    }

    @Override
    public void initData() {
        super.initData();
        myLoader = new MyLoader();
        getProduct();
        Log.e(TAG, "PopulerFragment的 数据 被初始化了");
    }

    private void getProduct() {
        subscription = myLoader.getProduct(ConstantUtil.app_source_id)
                .doOnSubscribe(new Action0() {
                    // Reads the loading text through getResources, so the fragment must still be
                    // attached when the load starts.
                    @Override
                    public void call() {
                        //請求開始時
                        ProgressDialogUtil.showProgress(mContext
                                ,getResources().getString(R.string.dialog_loading));
                    }
                })
                .subscribe(new Action1<List<ProductBean.ModelBean>>() {
                    @Override
                    public void call(List<ProductBean.ModelBean> modelBeans) {
                        //请求成功
                        ProgressDialogUtil.cancelProgress();
                        Log.e("PopulerFragment产品数据----",modelBeans.toString());
                        showRecyclerView (modelBeans);
                    }
                }, new Action1<Throwable>() {
                        // On failure the list is left unset or unchanged; only the dialog is
                        // closed and the message logged.
                        @Override
                        public void call(Throwable throwable) {
                            //异常处理
                            ProgressDialogUtil.cancelProgress();
                            Log.e("TAG","请求报错:"+throwable.getMessage());
                        }
                });
    }

    /**
     * Copies matching items into a new list in their original order, and the click listener
     * indexes this filtered list, so adapter positions line up with it.
     */
    private  void showRecyclerView (final List<ProductBean.ModelBean> modelList){
        List<ProductBean.ModelBean> modelBean = new ArrayList<>();

        for (int i=0; i<modelList.size(); i++){
            // Only products whose position equals this literal text are listed; a null position is
            // left out.
            if ("首页".equals(modelList.get(i).getPosition())){       //只展示首页的产品
                modelBean.add(modelList.get(i));
            }
        }
        mAdapter = new PopulerAdapter(mContext, modelBean);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new PopulerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final String proID = modelBean.get(position).getId();
                // The record is written before the detail screen starts, and only for registered
                // users.
                if (RegisterUtil.hasRegist()) {
                    recordRead(modelBean, position);
                    turnToProDetail(proID);
                }else {
                    RegisterUtil.getRegist(mContext, getActivity());
                }
            }
        });

        Log.e("PopulerFragment---","展示列表数据");
    }

    private void recordRead (final List<ProductBean.ModelBean> modelBean, int position){
        String pro_id = modelBean.get(position).getId();
        UserRecordDao recordDao = GreenDaoManager.getInstance().getDaoSession().getUserRecordDao();
        // Finds any existing rows for this product id, and at most the first of them is reused.
        List<UserRecord> userRecords = recordDao.queryBuilder().where(
                UserRecordDao.Properties.Pro_id.eq(pro_id)).list();
        // A null key makes greenDAO's save insert a new row, while a found key makes it update
        // that row. Example: the first tap on a product inserts it; a second tap finds the row,
        // say id 7, and overwrites row 7 with the current name, icon, ranges and rate, so repeated
        // taps update one row instead of adding more.
        UserRecord userRecord = new UserRecord(userRecords.size() == 0 ? null:userRecords.get(0).getId(),
                modelBean.get(position).getId(),
                modelBean.get(position).getName(),
                modelBean.get(position).getIcon(),
                modelBean.get(position).getMin_rp(),
                modelBean.get(position).getMax_rp(),
                modelBean.get(position).getMin_hari(),
                modelBean.get(position).getMax_hari(),
                modelBean.get(position).getRate());
        recordDao.save(userRecord);
    }


    private  void turnToProDetail(String proId) {
        Intent  intent = new Intent(mContext, ProDetailActivity.class);
        // The detail activity must read this same key, spelled "pro_Id" with a capital I.
        intent.putExtra("pro_Id", proId);       //传递数据
        startActivity(intent);
    }
}
