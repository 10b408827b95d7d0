/*
 * Shows the products the user has opened, read from the greenDAO UserRecord table, in a vertical
 * list with dividers. Tapping a row opens ProDetailActivity for that product. The delete button
 * empties the table after a confirmation dialog. showRecord runs from both initData and onResume,
 * each time reloading the table and rebinding the adapter and button, so the list and the button's
 * data stay in step after a delete.
 */
package com.example.lin.myapp.Fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.example.lin.myapp.Adapter.RecordAdapter;
import com.example.lin.myapp.App.ProDetailActivity;
import com.example.lin.myapp.Bean.UserRecord;
import com.example.lin.myapp.R;
import com.example.lin.myapp.greendao.GreenDaoManager;
import com.example.lin.myapp.greendao.UserRecordDao;

import java.util.List;

public class UserRecordFragment extends BaseFragment {

    private RecyclerView recyclerView;

    private RecordAdapter mAdapter;
    /**
     * Its click listener is set again on every showRecord call, so it always checks the latest
     * loaded list.
     */
    private Button button;

    @Override
    public View initView() {
        View view = View.inflate(mContext, R.layout.fragment_user_record, null);
        recyclerView = view.findViewById(R.id.user_rec_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL));

        button = view.findViewById(R.id.delete_all);


        return view;
    }


    @Override
    public void initData() {
        super.initData();

        showRecord();
    }

    private void showRecord() {
        final UserRecordDao recordDao = GreenDaoManager.getInstance().getDaoSession().getUserRecordDao();
        // A snapshot that both click listeners capture; it is reloaded only when showRecord runs
        // again.
        final List<UserRecord> userRecords = recordDao.loadAll();

        mAdapter = new RecordAdapter(mContext, userRecords);
        recyclerView.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener(new RecordAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Opens the detail screen without writing a new read record.
                final String proId = userRecords.get(position).getPro_id();

                turnToProDetail(proId);
            }
        });

        //提供删除记录功能
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is shown when the snapshot is empty, so no confirmation appears for an
                // empty history.
                if (userRecords == null || (userRecords.size()) == 0) {
                    return;
                } else {
                    new AlertDialog.Builder(mContext)
                            .setMessage(getResources().getString(R.string.dialog_msg))
                            .setNegativeButton(getResources().getString(R.string.dialog_cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton(getResources().getString(R.string.dialog_ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    // deleteAll clears every row. The onResume call then runs
                                    // showRecord, which binds an empty list and rebinds the
                                    // button, so a second tap returns early.
                                    recordDao.deleteAll();
                                    dialogInterface.dismiss();
                                    onResume();
                                }
                            })
                            .create().show();
                }
            }
        });

    }


    private void turnToProDetail(String proId) {
        Intent intent = new Intent(mContext, ProDetailActivity.class);
        intent.putExtra("pro_Id", proId);
        startActivity(intent);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads the table whenever the fragment resumes, so records written on other screens
        // appear when the user comes back.
        showRecord();
    }

}
