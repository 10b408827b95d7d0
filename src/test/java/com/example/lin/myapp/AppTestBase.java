/*
 * Each test gets reset app state and a fresh MockWebServer whose dispatcher answers by URL path
 * from the answers map. A test changes one reply by putting a new body before it acts. Helpers
 * drive the main looper by hand: await polls until a condition holds, and settle runs the looper
 * for a fixed half second. requests drains what the server recorded into seen so it can be
 * filtered by path, and the remaining helpers build activities, find views and read started
 * intents.
 */
package com.example.lin.myapp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.lin.myapp.App.MainActivity;
import com.example.lin.myapp.App.ProDetailActivity;
import com.example.lin.myapp.Bean.UserRecord;
import com.example.lin.myapp.Utils.HttpManag;
import com.example.lin.myapp.Utils.ProgressDialogUtil;
import com.example.lin.myapp.Utils.SharedPreferencesUtil;
import com.example.lin.myapp.greendao.GreenDaoManager;
import com.facebook.accountkit.AccountKit;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts each test on a fresh app whose API is a MockWebServer on 127.0.0.1:80 (api.example
 * through stubs/hosts), with Play services' ad-id binder installed.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Three products, two marked "首页" and one not, wrapped in the status, message and model
     * envelope that MyLoader.payload accepts.
     */
    static final String PRODUCTS = ok("[" + product("101", "Dana", "首页", "1") + ","
            + product("102", "Kredit", "列表", "2") + "," + product("103", "Pinjam", "首页", "2") + "]");

    /**
     * Status "0" makes payload throw, so this message reaches the caller's error path.
     */
    static final String FAILURE = "{\"status\":\"0\",\"message\":\"product not found\",\"model\":null}";

    protected final MockWebServer server = new MockWebServer();
    protected final Map<String, String> answers = new HashMap<>();
    /**
     * takeRequest removes requests from the server's queue, so they are kept here to let repeated
     * calls to requests see the same history.
     */
    private final List<RecordedRequest> seen = new ArrayList<>();
    protected Application app;

    static String ok(String model) {
        return "{\"status\":\"1\",\"message\":\"ok\",\"model\":" + model + "}";
    }

    static String product(String id, String name, String position, String jumpMode) {
        return "{\"id\":\"" + id + "\",\"name\":\"" + name + "\",\"position\":\"" + position + "\",\"jump_mode\":\""
                + jumpMode + "\",\"url\":\"https://loan.example/" + id + "\",\"icon\":\"http://api.example/i.png\","
                + "\"picture\":\"http://api.example/p" + id + ".png\",\"min_rp\":100,\"max_rp\":900,\"min_hari\":7,"
                + "\"max_hari\":14,\"rate\":1.5}";
    }

    @Before
    public void startApp() throws Exception {
        // GreenDaoManager caches its instance in a static field that would outlive this test's
        // application. Clearing it makes the next getInstance open the database on the new
        // application.
        Field instance = GreenDaoManager.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        HttpManag.channle = "";
        AccountKit.setCurrentAccount(null);
        // ProgressDialogUtil keeps its dialog in a static field, so any dialog left from the
        // previous test is dismissed and cleared here.
        ProgressDialogUtil.cancelProgress();
        app = RuntimeEnvironment.getApplication();
        // What would crash the app on a device (an exception handed to the main thread) fails the test.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> { throw new AssertionError(e); });
        // A fixed value, unlike AppScenario's random one, so tests can compare against it.
        AdIdService.install(app, "ad-id-1");

        // These are defaults for each path; a test overrides one entry before acting, and any path
        // not listed gets a 404.
        answers.put("/product/list", PRODUCTS);
        answers.put("/product/detail", ok(product("101", "Dana", "首页", "1")));
        answers.put("/product/click", ok("\"1\""));
        answers.put("/product/apply", ok("\"1\""));
        answers.put("/user/register", ok("{\"id\":\"10001\"}"));
        answers.put("/commom/SaveChannelData", ok("\"saved\""));
        answers.put("/commom/SaveChannelRegister", ok("\"saved\""));
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Only the encoded path is matched, so query parameters never change which reply
                // is chosen.
                String body = answers.get(request.getRequestUrl().encodedPath());
                return body == null ? new MockResponse().setResponseCode(404) : new MockResponse().setBody(body);
            }
        });
        // BASE_URL is plain http with no port, so the app's requests go to port 80.
        server.start(InetAddress.getByName("127.0.0.1"), 80);
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds, for at most 10 s. */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The loop checks against wall-clock time and sleeps 10 ms between rounds so background
        // threads can post their work.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
        }
        // One last check after the deadline, so a condition met during the final sleep still
        // passes.
        assertTrue("condition not met in 10 s", condition.getAsBoolean());
    }

    /** Runs the main looper for half a second, to see that nothing more happens. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The requests the server has had to this path so far. */
    List<RecordedRequest> requests(String path) {
        // A zero timeout makes takeRequest return null at once when nothing is queued, which ends
        // the drain.
        for (RecordedRequest r; (r = takeRequest()) != null; ) {
            seen.add(r);
        }
        List<RecordedRequest> matching = new ArrayList<>();
        for (RecordedRequest r : seen) {
            if (r.getRequestUrl().encodedPath().equals(path)) {
                matching.add(r);
            }
        }
        return matching;
    }

    private RecordedRequest takeRequest() {
        try {
            return server.takeRequest(0, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    static void login(String userId) {
        SharedPreferencesUtil.putData("USER_ID", userId);
    }

    static MainActivity main() throws InterruptedException {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setup runs the activity through create to resume; settle then lets the first network
        // replies post back before the test looks.
        settle();
        return main;
    }

    ProDetailActivity detail(String proId) {
        Intent intent = new Intent(app, ProDetailActivity.class).putExtra("pro_Id", proId);
        return Robolectric.buildActivity(ProDetailActivity.class, intent).setup().get();
    }

    static List<UserRecord> records() {
        return GreenDaoManager.getInstance().getDaoSession().getUserRecordDao().loadAll();
    }

    /** The list once it shows items, laid out. */
    static RecyclerView list(Object root, int id) throws InterruptedException {
        // find is repeated because the view may not exist, or may have no adapter, until the
        // replies arrive.
        await(() -> find(root, id) != null && ((RecyclerView) find(root, id)).getAdapter() != null
                && ((RecyclerView) find(root, id)).getAdapter().getItemCount() > 0);
        RecyclerView list = (RecyclerView) find(root, id);
        // The list is measured and laid out by hand at 720x1280 pixels so the RecyclerView binds
        // view holders that click can find.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        return list;
    }

    static void click(RecyclerView list, int position) {
        // This throws NullPointerException when the position has no bound holder, for example one
        // off screen. idle then runs whatever the click posted.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Object root, int id) {
        return ((TextView) find(root, id)).getText().toString();
    }

    /** The view with this id in an activity or under a view. */
    static View find(Object root, int id) {
        // root may be an Activity or a View; anything else fails the cast.
        return root instanceof Activity ? ((Activity) root).findViewById(id) : ((View) root).findViewById(id);
    }

    static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }
}
