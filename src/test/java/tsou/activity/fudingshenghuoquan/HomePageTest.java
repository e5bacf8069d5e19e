/*
 * Robolectric tests that start MainActivity against an in-process HTTP server that answers fixed
 * JSON for each request path. They check the home page's channels, weather, ad banner, channel
 * grids, company list and scan button. AsyncTasks run on a paused executor, so each start calls
 * settle to drain background loads and main-looper callbacks together. Tests edit the answers map
 * or TsouConfig, then start again to see how the page reacts.
 */
package tsou.activity.fudingshenghuoquan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.CommonAsyncTask;
import tsou.lib.config.TsouConfig;
import tsou.view.OtherView;
import tsou.widget.ADLayout;
import tsou.zxing.MipcaActivityCapture;

/** The home page's jobs, from the launcher activity, against the test's own server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w720dp")
public class HomePageTest {
    /**
     * The server matches full path plus query, so this must equal what ServersPort.Company_List
     * builds for the page.
     */
    private static final String COMPANIES = "/companies?chid=97148&_limit=6";
    private final Map<String, String> answers = new HashMap<>();
    /**
     * Holds AsyncTask work until settle runs it, so tests decide when loads happen.
     */
    private final PausedExecutorService bg = new PausedExecutorService();
    private HttpServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // Single-quoted JSON works because Gson reads leniently.
        answers.put("/channels", channels(12));
        answers.put("/ads", "[{'title':'A0'},{'title':'A1'},{'title':'A2'}]");
        answers.put(COMPANIES, "[{'title':'C1','tel':'111','address':'R1'},{'title':'C2','tel':'222','address':'R2'}]");
        answers.put("/weather/fuding", "{'city':{'city':'福鼎'},'weather0':{'lowest':'12','highest':'20','logo':'qing'}}");
        // Port 0 lets the system pick a free port.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Looks up the whole request URI; an unknown one gets 404 with an empty body, which
            // the app sees as a failed load.
            String body = answers.get(exchange.getRequestURI().toString());
            // Length 0 tells HttpServer the body is chunked, of any length.
            exchange.sendResponseHeaders(body == null ? 404 : 200, 0);
            exchange.getResponseBody().write(body == null ? new byte[0] : body.getBytes("UTF-8"));
            exchange.close();
        });
        server.start();
        // Every app URL is built from BASE_URL at call time, so this redirects all loads to the
        // test server.
        TsouConfig.BASE_URL = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        // Routes AsyncTask execution onto bg.
        ShadowPausedAsyncTask.overrideExecutor(bg);
    }

    @After
    public void tearDown() {
        server.stop(0);
        // Restores the one setting a test changes; BASE_URL is set anew in each setUp.
        TsouConfig.AD_HAS_TITLE = true;
    }

    /**
     * Builds n channels titled T0 to T(n-1): channels(3) gives
     * [{'title':'T0'},{'title':'T1'},{'title':'T2'}].
     */
    private static String channels(int n) {
        String json = "{'title':'T0'}";
        for (int i = 1; i < n; i++) {
            json += ",{'title':'T" + i + "'}";
        }
        return "[" + json + "]";
    }

    /** Runs the background tasks and the main looper until no task is left. */
    static void settle(PausedExecutorService bg) {
        // Idling the looper delivers results, which may start more loads; runAll returns how many
        // tasks ran, so the loop stops once a pass finds none.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (bg.runAll() > 0);
    }

    private <V extends View> V start(int id) {
        // Builds a new activity on each call, so a test can change answers and start again.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle(bg);
        return activity.findViewById(id);
    }

    private GridView grid(int holder) {
        // A holder's first child contains the grid with id gv_normal.
        return ((ViewGroup) activity.findViewById(holder)).getChildAt(0).findViewById(R.id.gv_normal);
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private Object started(Class<?> screen, String extra) {
        // Takes the next started intent off the queue, checks its target screen and returns the
        // named extra.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent.getExtras().get(extra);
    }

    @Test
    public void startShowsHomePageHoldingServedChannels() {
        assertEquals(OtherView.class, ((ViewGroup) start(android.R.id.content)).getChildAt(0).getClass());
        // The first served channel lands first in the first grid.
        assertEquals("T0", ((ChannelBean) grid(R.id.llItem1).getItemAtPosition(0)).getTitle());
    }

    @Test
    public void weatherShowsRangeAndCityOrStaysHidden() {
        assertEquals(View.VISIBLE, start(R.id.weather_layout).getVisibility());
        // Expected form: lowest-highest℃, then the city on a second line.
        assertEquals("12-20℃\n福鼎", text(activity.findViewById(R.id.weather_text)));
        // Without this answer the request gets 404, the weather callback never runs and the layout
        // stays hidden.
        answers.remove("/weather/fuding");
        assertEquals(View.GONE, start(R.id.weather_layout).getVisibility());
    }

    @Test
    public void adBannerShowsServedAdsAndFollowsSettings() {
        ADLayout ad = start(R.id.ad_lay);
        // One point per served ad.
        assertEquals(3, ad.getADPointLayout().getChildCount());
        assertEquals(TsouConfig.AD_POINTS_POSITION, ((FrameLayout.LayoutParams) ad.getADPointLayout().getLayoutParams()).gravity);
        // Child 0 is the image and child 1 the title, in the order ADLayout adds them.
        assertEquals("A0", text(ad.getChildAt(1)));
        // A tap on the image moving to the next ad shows navigation is on.
        ad.getChildAt(0).performClick();
        assertEquals("A1", text(ad.getChildAt(1)));
        TsouConfig.AD_HAS_TITLE = false;
        // With the setting off, a fresh banner hides its title.
        assertEquals(View.GONE, ((ADLayout) start(R.id.ad_lay)).getChildAt(1).getVisibility());
        answers.remove("/ads");
        AsyncResult.ResultType[] status = new AsyncResult.ResultType[1];
        // With no ads answer the load fails, so taskInitAD must report something other than
        // SUCCESS.
        new CommonAsyncTask(activity).taskInitAD(ad, null, (s, result, from) -> status[0] = s);
        settle(bg);
        assertNotEquals(AsyncResult.ResultType.SUCCESS, status[0]);
    }

    @Test
    public void channelGridsAtWidth720() {
        start(R.id.llItem1);
        GridView first = grid(R.id.llItem1);
        GridView second = grid(R.id.llItem2);
        // At 720dp width the first grid holds channels 0 to 7 in 4 columns, and the second the
        // next 4 in 2 columns.
        assertEquals(4, first.getNumColumns());
        assertEquals(8, first.getCount());
        ViewGroup.LayoutParams cell = first.getAdapter().getView(0, null, first).findViewById(R.id.item_image).getLayoutParams();
        // Expected pixel size of an image cell at this width.
        assertEquals(176, cell.height);
        assertEquals(180, cell.width);
        assertEquals(2, second.getNumColumns());
        assertEquals("T8", ((ChannelBean) second.getItemAtPosition(0)).getTitle());
        assertEquals(4, second.getCount());
        // With 10 channels the second grid gets only the 2 left over, and with 5 it gets none.
        answers.put("/channels", channels(10));
        start(R.id.llItem2);
        assertEquals(2, grid(R.id.llItem2).getCount());
        answers.put("/channels", channels(5));
        start(R.id.llItem2);
        assertEquals(0, grid(R.id.llItem2).getCount());
    }

    @Test
    public void channelTapOpensItsListScreen() {
        // llItem_out sits two levels below the OtherView.
        OtherView home = (OtherView) start(R.id.llItem_out).getParent().getParent();
        GridView first = grid(R.id.llItem1);
        // A tap on cell 3 opens the list for T3.
        first.getAdapter().getView(3, null, first).performClick();
        assertEquals("T3", ((ChannelBean) started(ListActivity.class, "channel")).getTitle());
        View tagged = new View(activity);
        // A view tagged with a channel and passed to onClick also opens that channel's list.
        tagged.setTag(first.getItemAtPosition(5));
        home.onClick(tagged);
        assertEquals("T5", ((ChannelBean) started(ListActivity.class, "channel")).getTitle());
    }

    @Test
    public void companiesShowTwoLineRowsAndOpenOnTap() {
        GridView list = ((ViewGroup) start(R.id.llItem4)).getChildAt(0).findViewById(R.id.gv_normal);
        View first = list.getAdapter().getView(0, null, list);
        View last = list.getAdapter().getView(1, null, list);
        // A row's second line joins phone and address.
        assertEquals("电话：111\n地址：R1", text(first.findViewById(R.id.news_item_time)));
        // The divider shows under every row but the last.
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_line).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.item_line).getVisibility());
        last.performClick();
        assertEquals("C2", ((ImageListBean) started(CompanyContentActivity.class, "company")).getTitle());
    }

    @Test
    public void emptyOrFailedCompaniesAddNoList() {
        // Both an empty list and a 404 must leave the holder with no child.
        answers.put(COMPANIES, "[]");
        assertEquals(0, ((ViewGroup) start(R.id.llItem4)).getChildCount());
        answers.remove(COMPANIES);
        assertEquals(0, ((ViewGroup) start(R.id.llItem4)).getChildCount());
    }

    @Test
    public void scanOpensScannerWithBack() {
        start(R.id.scan).performClick();
        // The scanner must start with ExtraHasBack true.
        assertEquals(true, started(MipcaActivityCapture.class, "ExtraHasBack"));
    }
}
