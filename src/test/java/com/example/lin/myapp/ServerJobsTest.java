package com.example.lin.myapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.lin.myapp.App.MainActivity;
import com.example.lin.myapp.App.NewsDetailActivity;
import com.example.lin.myapp.App.ProApplyActivity;
import com.example.lin.myapp.App.ProDetailActivity;
import com.example.lin.myapp.Utils.HttpManag;
import com.example.lin.myapp.Utils.RegisterUtil;
import com.example.lin.myapp.Utils.SharedPreferencesUtil;
import com.facebook.accountkit.ui.AccountKitActivity;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import okhttp3.HttpUrl;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The jobs that talk to the API, each started as the app starts it. */
public class ServerJobsTest extends AppTestBase {

    private static final String NEWS = ok("[" + news("1") + "," + news("2") + "," + news("3") + "]");

    private static String news(String id) {
        return "{\"id\":\"" + id + "\",\"title\":\"N" + id + "\",\"content\":\"<p>Body <b>" + id
                + "</b></p>\",\"author_avatar\":\"http://api.example/a.png\"}";
    }

    private static String opened(Activity from) {
        Intent intent = nextStarted(from);
        return intent.getComponent().getShortClassName() + ":" + intent.getStringExtra("pro_Id");
    }

    @Test
    public void popularTabListsFrontPageProductsAndOpensOneOnlyForASignedInUser() throws Exception {
        MainActivity main = main();
        RecyclerView list = list(main, R.id.populer_list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Pinjam", text(list.getChildAt(1), R.id.populer_name));

        click(list, 1);
        assertEquals(AccountKitActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertTrue(records().isEmpty());

        login("10001");
        click(list, 1);
        assertEquals(".App.ProDetailActivity:103", opened(main));
        assertEquals("103", records().get(0).getPro_id());
    }

    @Test
    public void productTabShowsFrontPageBannerAndTwoColumnGrid() throws Exception {
        MainActivity main = main();
        main.findViewById(R.id.rb_product).performClick();
        RecyclerView grid = list(main, R.id.product_list);
        assertEquals(3, grid.getAdapter().getItemCount());
        assertEquals(2, ((StaggeredGridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals("Produk", text(main, R.id.tb_middle));

        login("10001");
        main.findViewById(R.id.product_banner).performClick();
        assertEquals(".App.ProDetailActivity:101", opened(main));
        click(grid, 1);
        assertEquals(".App.ProDetailActivity:102", opened(main));
        assertEquals(2, records().size());
    }

    @Test
    public void recreatedMainShowsTheTabsItHadWithoutAddingThemAgain() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.rb_product).performClick();
        MainActivity main = controller.recreate().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((ViewGroup) main.findViewById(R.id.fg_list)).getChildCount());
        assertEquals("Produk", text(main, R.id.tb_middle));
    }

    @Test
    public void newsTabPutsFirstItemInBannerRestInListAndRefreshes() throws Exception {
        answers.put("/news/list", NEWS);
        MainActivity main = main();
        main.findViewById(R.id.rb_channel).performClick();
        RecyclerView list = list(main, R.id.news_list);
        assertEquals(2, list.getAdapter().getItemCount());

        click(list, 0);
        assertEquals("N2", nextStarted(main).getStringExtra("title"));
        main.findViewById(R.id.news_banner).performClick();
        assertEquals("N1", nextStarted(main).getStringExtra("title"));

        answers.put("/news/list", ok("[" + news("4") + "," + news("5") + "]"));
        SwipeRefreshLayout refresh = (SwipeRefreshLayout) main.findViewById(R.id.refresh_layout);
        refresh.setRefreshing(true);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
        await(() -> !refresh.isRefreshing());
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(2, requests("/news/list").size());
    }

    @Test
    public void newsDetailShowsTitleImageAndHtmlTextAndBackCloses() throws Exception {
        Intent intent = new Intent(app, NewsDetailActivity.class).putExtra("title", "N1")
                .putExtra("content", "<p>Body <b>1</b></p>").putExtra("image", "http://api.example/missing.png");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        assertEquals("N1", text(detail, R.id.tb_middle));
        assertEquals("N1", text(detail, R.id.news_detail_title));
        assertEquals("Body 1", text(detail, R.id.news_detail_content).trim());
        ImageView image = (ImageView) detail.findViewById(R.id.news_detail_image);
        await(() -> image.getDrawable() != null);

        detail.findViewById(R.id.tb_left).performClick();
        assertTrue(detail.isFinishing());
    }

    @Test
    public void productDetailRecordsClickAndHandsProductToPage() throws Exception {
        login("10001");
        ProDetailActivity detail = detail("101");
        BridgeWebView page = (BridgeWebView) detail.findViewById(R.id.pro_webview);
        ShadowWebView web = shadowOf(page);
        await(() -> web.getLastLoadedUrl() != null);
        assertEquals("file:///android_asset/proDetail.html", web.getLastLoadedUrl());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        await(() -> !requests("/product/click").isEmpty());
        HttpUrl click = requests("/product/click").get(0).getRequestUrl();
        assertEquals("10001", click.queryParameter("user_id"));
        assertEquals("101", click.queryParameter("pro_id"));

        web.getWebViewClient().onPageFinished(page, web.getLastLoadedUrl());
        assertTrue(web.getLastEvaluatedJavascript().contains("\\\"name\\\":\\\"Dana\\\""));
    }

    @Test
    public void productDetailWithFailureStatusClosesDialogAndLoadsNoPage() throws Exception {
        answers.put("/product/detail", FAILURE);
        ProDetailActivity detail = detail("999");
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertNull(shadowOf((BridgeWebView) detail.findViewById(R.id.pro_webview)).getLastLoadedUrl());
    }

    private Intent apply(String productJson) throws Exception {
        answers.put("/product/detail", ok(productJson));
        ProDetailActivity detail = detail("10");
        BridgeWebView web = (BridgeWebView) detail.findViewById(R.id.pro_webview);
        await(() -> shadowOf(web).getLastLoadedUrl() != null);
        Object page = shadowOf(web).getJavascriptInterface("BridgeNative");
        Method call = page.getClass().getMethod("callHandler", String.class, String.class, String.class);
        call.setAccessible(true);
        call.invoke(page, "submitFromWeb", "", "cb0");
        await(() -> shadowOf(detail).peekNextStartedActivity() != null);
        return nextStarted(detail);
    }

    @Test
    public void applyRecordsAndOpensUrlOutsideOrInApplyScreen() throws Exception {
        Intent outside = apply(product("10", "A", "首页", "1"));
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://loan.example/10", outside.getDataString());
        Intent inside = apply(product("10", "A", "首页", "2"));
        assertEquals(ProApplyActivity.class.getName(), inside.getComponent().getClassName());
        await(() -> requests("/product/apply").size() == 2);

        ProApplyActivity screen = Robolectric.buildActivity(ProApplyActivity.class, inside).setup().get();
        ShadowWebView web = shadowOf((BridgeWebView) screen.findViewById(R.id.apply_webview));
        assertEquals("https://loan.example/10", web.getLastLoadedUrl());
        web.setCanGoBack(true);
        pressBack(screen);
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(screen.isFinishing());
        web.setCanGoBack(false);
        pressBack(screen);
        assertTrue(screen.isFinishing());
    }

    private static void pressBack(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** Opens the sign-in screen from the popular tab, enters the phone or presses back, returns the result. */
    private MainActivity signIn(String phone) throws Exception {
        MainActivity main = main();
        click(list(main, R.id.populer_list), 0);
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        AccountKitActivity screen = Robolectric.buildActivity(AccountKitActivity.class, request.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        if (phone == null) {
            screen.onBackPressed();
        } else {
            ((EditText) form.getChildAt(0)).setText(phone);
            form.getChildAt(1).performClick();
        }
        shadowOf(main).receiveResult(request.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        return main;
    }

    @Test
    public void signInRegistersPhoneStoresUserAndReportsRegister() throws Exception {
        signIn("0812");
        await(() -> RegisterUtil.hasRegist());
        assertEquals("10001", SharedPreferencesUtil.getData("USER_ID", ""));
        assertEquals("0812", requests("/user/register").get(0).getRequestUrl().queryParameter("phone"));
        await(() -> !requests("/commom/SaveChannelRegister").isEmpty());
    }

    @Test
    public void signInErrorCancelOrFailedRegisterStoresNothing() throws Exception {
        signIn("");
        signIn(null);
        settle();
        assertTrue(requests("/user/register").isEmpty());
        answers.put("/user/register", FAILURE);
        signIn("0812");
        await(() -> !requests("/user/register").isEmpty());
        settle();
        assertFalse(RegisterUtil.hasRegist());
    }

    @Test
    public void channelIsReportedOnceWithReferrerAndAdId() throws Exception {
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").setPackage(app.getPackageName())
                .putExtra("referrer", "utm_source=ads"));
        settle();
        main();
        await(() -> "1".equals(SharedPreferencesUtil.getData("channle", "nul")));
        assertEquals("utm_source=ads", HttpManag.channle);
        HttpUrl report = requests("/commom/SaveChannelData").get(0).getRequestUrl();
        assertEquals("utm_source=ads", report.queryParameter("source"));
        assertEquals("ad-id-1", report.queryParameter("adid"));

        main();
        settle();
        assertEquals(1, requests("/commom/SaveChannelData").size());
    }

    @Test
    public void noReferrerSendsNoChannelReport() throws Exception {
        main();
        settle();
        assertTrue(requests("/commom/SaveChannelData").isEmpty());
        assertEquals("nul", SharedPreferencesUtil.getData("adid", "nul"));
    }

    @Test
    public void unreachableServerClosesDialogAndLeavesChannelUnreported() throws Exception {
        server.shutdown();
        SharedPreferencesUtil.putData("rf", "utm_source=ads");
        MainActivity main = main();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertNull(((RecyclerView) main.findViewById(R.id.populer_list)).getAdapter());
        assertEquals("nul", SharedPreferencesUtil.getData("channle", "nul"));
    }
}
