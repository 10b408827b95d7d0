package com.example.lin.myapp.Fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.lin.myapp.Utils.ProgressDialogUtil;

import rx.Subscription;

/**
 * Subclasses build their view in initView and load content in initData, which runs only once the
 * host activity exists.
 */
public abstract class BaseFragment extends Fragment {

    private FragmentManager fManager;
    protected Context mContext;
    /**
     * The latest load this fragment started, stopped in onDestroy if it is still running.
     */
    protected Subscription subscription;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Cached here so subclasses can use it while building views; it is null if the fragment is
        // not attached at this point.
        mContext = getActivity();
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The container is ignored, so the subclass view is created without layout params from its
        // parent.
        return initView();
    }

    public abstract View initView();
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the activity is created, so mContext and the view returned by initView are
        // both ready when data loading starts.
        initData();
    }
    /**
     * 初始化数据
     */
    public void initData() {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A request still running must not call back into this fragment's destroyed views; the
        // dialog it opened is closed here instead.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            ProgressDialogUtil.cancelProgress();
        }
    }

}
