/*
 * Lists the user's saved products from the local greenDAO UserCollect table in a vertical list
 * with dividers. Tapping an entry first writes or updates a read record for that product in the
 * UserRecord table, then opens ProDetailActivity with its id. The collection is read once, when
 * data is initialised.
 */
package com.example.lin.myapp.Fragment;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.lin.myapp.Adapter.CollectAdapter;
import com.example.lin.myapp.App.ProDetailActivity;
import com.example.lin.myapp.Bean.UserCollect;
import com.example.lin.myapp.Bean.UserRecord;
import com.example.lin.myapp.R;
import com.example.lin.myapp.greendao.GreenDaoManager;
import com.example.lin.myapp.greendao.UserRecordDao;

import java.util.List;

public class UserCollectFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private CollectAdapter mAdapter;


    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_user_collect, null);
        recyclerView = view.findViewById(R.id.user_coll_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // Draws a divider line between the vertical rows.
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        return view;
    }

    @Override
    public void initData() {
        super.initData();
        showCollect();
    }

    private void showCollect() {
        // loadAll reads a snapshot when data is initialised. Collections added or removed later do
        // not appear until the fragment initialises again.
        final List<UserCollect> userCollects = GreenDaoManager.getInstance().getDaoSession().getUserCollectDao().loadAll();
        mAdapter = new CollectAdapter(mContext, userCollects);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new CollectAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                final String proId = userCollects.get(position).getPro_id();

                // Unlike ProductFragment, there is no registration check here. UserFragment only
                // opens this screen for registered users.
                recordRead(userCollects, position);
                turnToProDetail(proId);
            }
        });
    }

    private void turnToProDetail(String proId) {
        Intent intent = new Intent(mContext, ProDetailActivity.class);
        intent.putExtra("pro_Id", proId);
        startActivity(intent);
    }

    /**
     * Same upsert as ProductFragment.recordRead, but the source rows are UserCollect entries and
     * the product id comes from getPro_id.
     */
    private void recordRead(List<UserCollect> beanList, int position) {//记录阅读信息
        final String proId = beanList.get(position).getPro_id();

        UserRecordDao userRecordDao = GreenDaoManager.getInstance().getDaoSession().getUserRecordDao();

        List<UserRecord> userRecords =
                userRecordDao.queryBuilder()
                        .where(UserRecordDao.Properties.Pro_id.eq(proId))
                        .list();
        // An existing record for the product keeps its key, so save updates it; otherwise null
        // makes save insert a new row.
        Long cacheId = userRecords.size() == 0 ? null : userRecords.get(0).getId();

        UserRecord record = new UserRecord(
                cacheId,
                beanList.get(position).getPro_id(),
                beanList.get(position).getName(),
                beanList.get(position).getIcon(),
                beanList.get(position).getMin_rp(),
                beanList.get(position).getMax_rp(),
                beanList.get(position).getMin_hari(),
                beanList.get(position).getMax_hari(),
                beanList.get(position).getRate());
        userRecordDao.save(record);
    }

}
