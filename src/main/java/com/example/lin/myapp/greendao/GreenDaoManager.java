/*
 * getInstance creates the manager once, under a class lock, and every later call returns the same
 * session. The tests reset mInstance by reflection so the next call opens the database on a new
 * application.
 */
package com.example.lin.myapp.greendao;

import com.example.lin.myapp.App.MyApplication;

/**
 * One DaoSession for the app, over the database opened on the application context.
 */
public class GreenDaoManager {

    private static final String DB_NAME = "myapp.db";
    private static GreenDaoManager mInstance;
    private final DaoSession mDaoSession;

    private GreenDaoManager() {
        // MyApplication must already exist because it supplies the context. The database opens
        // when the first instance is built.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(MyApplication.getInstances(), DB_NAME);
        mDaoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

    public static synchronized GreenDaoManager getInstance() {
        if (mInstance == null) {
            mInstance = new GreenDaoManager();
        }
        return mInstance;
    }

    public DaoSession getDaoSession() {
        return mDaoSession;
    }
}
