package com.example.lin.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.example.lin.myapp.App.MainActivity;
import com.example.lin.myapp.App.ProDetailActivity;
import com.example.lin.myapp.Bean.UserCollect;
import com.example.lin.myapp.Bean.UserRecord;
import com.example.lin.myapp.Fragment.UserCollectFragment;
import com.example.lin.myapp.Fragment.UserRecordFragment;
import com.example.lin.myapp.Fragment.UserVersionFragment;
import com.example.lin.myapp.Utils.SharedPreferencesUtil;
import com.example.lin.myapp.greendao.DaoSession;
import com.example.lin.myapp.greendao.GreenDaoManager;
import com.facebook.accountkit.ui.AccountKitActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The jobs on the local database and preferences: favourites, records, the user tab and its pages. */
public class LocalJobsTest extends AppTestBase {

    private static DaoSession dao() {
        return GreenDaoManager.getInstance().getDaoSession();
    }

    private static MainActivity userTab() throws InterruptedException {
        MainActivity main = main();
        main.findViewById(R.id.rb_account).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private static Fragment page(MainActivity main, int row) {
        main.findViewById(row).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_max);
    }

    private static AlertDialog confirm() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Apakah Anda yakin?", text(dialog.getWindow().getDecorView(), android.R.id.message));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return dialog;
    }

    @Test
    public void favouriteToggleSavesDeletesAndIsShownOnReopen() throws Exception {
        answers.put("/product/detail", FAILURE);
        ProDetailActivity notLoaded = detail("999");
        settle();
        notLoaded.findViewById(R.id.tb_right).performClick();
        assertTrue(dao().getUserCollectDao().loadAll().isEmpty());

        answers.put("/product/detail", ok(product("101", "Dana", "首页", "1")));
        ProDetailActivity detail = detail("101");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        View toggle = detail.findViewById(R.id.tb_right);
        toggle.performClick();
        assertEquals("Tersimpan", text(detail, R.id.tb_right));
        assertEquals("101", dao().getUserCollectDao().loadAll().get(0).getPro_id());
        assertEquals("Tersimpan", text(detail("101"), R.id.tb_right));

        toggle.performClick();
        assertEquals("Simpan", text(detail, R.id.tb_right));
        assertTrue(dao().getUserCollectDao().loadAll().isEmpty());
        assertEquals("Simpan", text(detail("101"), R.id.tb_right));
    }

    @Test
    public void readingTheSameProductAgainUpdatesItsRecord() throws Exception {
        login("10001");
        MainActivity main = main();
        RecyclerView list = list(main, R.id.populer_list);
        click(list, 0);
        click(list, 0);
        click(list, 1);
        assertEquals(2, records().size());
    }

    @Test
    public void userTabShowsUserAndLogsOutAfterConfirming() throws Exception {
        MainActivity main = userTab();
        assertEquals("MyApp", text(main, R.id.user_name));
        assertEquals(View.GONE, main.findViewById(R.id.user_out).getVisibility());
        assertEquals("v1.0", text(main, R.id.about_version));

        login("10001");
        main = userTab();
        assertEquals("Pengguna 1000", text(main, R.id.user_name));
        main.findViewById(R.id.user_out).performClick();
        confirm();
        assertEquals("", SharedPreferencesUtil.getData("USER_ID", ""));
        assertEquals("MyApp", text(main, R.id.user_name));
        assertEquals(View.GONE, main.findViewById(R.id.user_out).getVisibility());
    }

    @Test
    public void recordsAndFavouritesRowsNeedASignedInUser() throws Exception {
        MainActivity main = userTab();
        assertNull(page(main, R.id.user_record));
        assertEquals(AccountKitActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertNull(page(main, R.id.user_save));
        assertEquals(AccountKitActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }

    @Test
    public void recordsPageListsOpensAndDeletesAllAfterConfirming() throws Exception {
        dao().getUserRecordDao().save(new UserRecord(null, "101", "Dana", "", 1, 2, 7, 14, 1.5));
        dao().getUserRecordDao().save(new UserRecord(null, "102", "Kredit", "", 1, 2, 7, 14, 1.5));
        login("10001");
        MainActivity main = userTab();
        Fragment page = page(main, R.id.user_record);
        assertTrue(page instanceof UserRecordFragment);
        RecyclerView list = list(page.getView(), R.id.user_rec_list);
        assertEquals(2, list.getAdapter().getItemCount());
        click(list, 1);
        assertEquals("102", nextStarted(main).getStringExtra("pro_Id"));

        page.getView().findViewById(R.id.delete_all).performClick();
        AlertDialog dialog = confirm();
        assertTrue(records().isEmpty());
        assertEquals(0, ((RecyclerView) page.getView().findViewById(R.id.user_rec_list)).getAdapter().getItemCount());
        page.getView().findViewById(R.id.delete_all).performClick();
        assertSame(dialog, ShadowDialog.getLatestDialog());
    }

    @Test
    public void favouritesPageListsAndOpensWithAReadRecord() throws Exception {
        dao().getUserCollectDao().save(new UserCollect(null, "103", "Pinjam", "", 1, 2, 7, 14, 1.5));
        login("10001");
        MainActivity main = userTab();
        Fragment page = page(main, R.id.user_save);
        assertTrue(page instanceof UserCollectFragment);
        click(list(page.getView(), R.id.user_coll_list), 0);
        assertEquals("103", nextStarted(main).getStringExtra("pro_Id"));
        assertEquals("103", records().get(0).getPro_id());
    }

    @Test
    public void aboutPageShowsAboutHtmlAndBackReturnsToUserTab() throws Exception {
        MainActivity main = userTab();
        Fragment page = page(main, R.id.user_version);
        assertTrue(page instanceof UserVersionFragment);
        assertEquals("Tentang", text(page.getView(), R.id.tb_middle));
        assertEquals("file:///android_asset/about.html",
                shadowOf((WebView) page.getView().findViewById(R.id.version)).getLastLoadedUrl());
        page.getView().findViewById(R.id.tb_left).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fragment_max));

        page(main, R.id.user_version);
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(main.getSupportFragmentManager().findFragmentById(R.id.fragment_max));
    }
}
