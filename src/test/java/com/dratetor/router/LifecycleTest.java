/*
 * Robolectric tests that call Proxyer's entry points and check, through assertions, what reaches
 * the registered service components: the current event code, the arguments each hook gets, the
 * thread it runs on, and the game info stored per account uid. A Recorder is registered in the
 * pool before each test and removed after, so the pool holds the recorder of the running test
 * only. The Proxyer, the pool and the channel component persist between tests, so tests that
 * depend on the channel's init flag clear it first.
 */
package com.dratetor.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Looper;

import bjm.fastjson.JSON;
import bjm.fastjson.JSONObject;

import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.utils.Params;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
public class LifecycleTest {

    /**
     * A component that keeps what its hooks were handed.
     */
    public static class Recorder extends ServiceComponent {
        /**
         * Set only by onCreate, so the test can check it is the same activity given to
         * Proxyer.onCreate.
         */
        Activity activity;
        /**
         * Last argument any hook received; tests set it to null before a call so that a non-null
         * value proves that call reached the recorder.
         */
        Object handed;
        /**
         * Thread that ran onStop, used to show that non-channel components run on the caller's
         * thread.
         */
        Thread thread;

        @Override
        public void onCreate(Activity activity, Params params) {
            this.activity = activity;
            handed = params;
        }

        @Override
        public void onStop() {
            thread = Thread.currentThread();
        }

        @Override
        public void init(Params params) {
            handed = params;
        }

        @Override
        public void enterGame(Params params) {
            handed = params;
        }

        @Override
        public void levelChange(Params params) {
            handed = params;
        }

        @Override
        public void createRole(Params params) {
            handed = params;
        }

        @Override
        public void loginRequestParams(Map<String, String> params) {
            handed = params;
        }

        @Override
        public void zhifuRequestParams(Map<String, String> params) {
            handed = params;
        }

        @Override
        public void initSuccessParams(JSONObject objJson) {
            handed = objJson;
        }

        @Override
        public void loginSuccessParams(JSONObject objJson) {
            handed = objJson;
        }
    }

    private final Proxyer proxyer = Proxyer.getInstance();
    private final ChannelServiceComponent channel = Util.getChannelComponent();
    /**
     * JUnit makes a new test instance for each test method, so each test registers a fresh
     * recorder.
     */
    private final Recorder recorder = new Recorder();

    @Before
    public void register() {
        ComponentProcess.initComponent(recorder, 0, new String[0]);
        // Puts the recorder in the "default" group; the group test expects "DEFAULT" to match it
        // as well.
        ComponentProcess.adjustComponent(recorder, new Object[]{"default", "test recorder"});
        // onCreate and init are expected to hand over this same Params object, which the lifecycle
        // test checks by identity.
        recorder.putParams("component.params", new Params());
    }

    @After
    public void unregister() {
        // Removes the recorder from both lists the pool keeps, so recorders of earlier tests do
        // not pile up and get checked by assertEvent.
        ComponentPool.getInstance().getAllComponents().remove(recorder);
        ComponentPool.getInstance().getServiceComponents().remove(recorder);
    }

    private static void assertEvent(int code) {
        for (ServiceComponent component : ComponentPool.getInstance().getServiceComponents()) {
            // The simple class name is the failure message, so a failed check names the component
            // that missed the event.
            assertEquals(component.getClass().getSimpleName(), code, component.getCurrentEvent());
        }
    }

    @Test
    public void activityLifecycleReachesEveryComponent() {
        // get() without create() gives an activity whose own lifecycle has not run, so only
        // Proxyer's calls drive the components.
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        proxyer.onCreate(activity);
        assertSame(activity, ProxyPool.getInstance().getContext());
        // Codes 100 to 111 follow the order of the callbacks below, one code per callback, and
        // each check covers every service component.
        assertEvent(100);
        assertSame(activity, recorder.activity);
        assertSame(recorder.getParams("component.params"), recorder.handed);
        proxyer.onActivityResult(1, 2, new Intent());
        assertEvent(101);
        proxyer.onNewIntent(new Intent());
        assertEvent(102);
        proxyer.onConfigurationChanged(new Configuration());
        assertEvent(103);
        proxyer.onRequestPermissionsResult(1, new String[0], new int[0]);
        assertEvent(104);
        proxyer.onDestroy();
        assertEvent(105);
        proxyer.onBackPressed();
        assertEvent(106);
        proxyer.onPause();
        assertEvent(107);
        proxyer.onStart();
        assertEvent(108);
        proxyer.onStop();
        assertEvent(109);
        proxyer.onRestart();
        assertEvent(110);
        proxyer.onResume();
        assertEvent(111);
    }

    @Test
    public void onlyEnabledComponentsOfTheDefaultGroupHearEvents() {
        proxyer.onStart();
        // Status 1 is expected to make the recorder skip events, so onPause (107) leaves it at 108
        // from onStart.
        recorder.setStatus(1);
        proxyer.onPause();
        assertEquals(108, recorder.getCurrentEvent());
        recorder.setStatus(0);
        // Back to status 0 but in another group, the recorder is still expected to be skipped.
        recorder.setGroup("other");
        proxyer.onPause();
        assertEquals(108, recorder.getCurrentEvent());
        // Upper case is expected to match the "default" group, so this pause finally gives 107.
        recorder.setGroup("DEFAULT");
        proxyer.onPause();
        assertEquals(107, recorder.getCurrentEvent());
    }

    @Test
    public void channelComponentsRunOnTheUiThreadOthersOnTheCallingOne() throws Exception {
        proxyer.onStart();
        // onStop runs on a new thread; the recorder must record that thread, while the channel
        // stays at 108 until the main looper is idled, showing its call is posted to the UI
        // thread.
        Thread caller = new Thread(proxyer::onStop);
        caller.start();
        caller.join();
        assertSame(caller, recorder.thread);
        assertEquals(108, channel.getCurrentEvent());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(109, channel.getCurrentEvent());

        // Only checks that the BACKGROUND token runs the task on another thread than the test's;
        // the latch bounds the wait to five seconds.
        AtomicReference<Thread> worker = new AtomicReference<>();
        CountDownLatch ran = new CountDownLatch(1);
        ThreadExecutors.run(() -> {
            worker.set(Thread.currentThread());
            ran.countDown();
        }, ThreadToken.BACKGROUND);
        assertTrue(ran.await(5, TimeUnit.SECONDS));
        assertNotSame(Thread.currentThread(), worker.get());
    }

    @Test
    public void initHandsTheMapToComponentsAndTheChannelAnswers() {
        // The installed listener records callback names, so the list must hold exactly one
        // initSuccess.
        GameListener listener = GameListener.install();
        // The channel's init flag survives from earlier tests, so it is cleared before init is
        // called.
        channel.setInit(false);
        Map<String, Object> map = new HashMap<>();
        map.put("gameVersion", "2.0");
        // The map is expected to reach both the channel's params and the Params handed to the
        // recorder, the channel's answer to add the uid, and event 200 to mark init.
        proxyer.init(map);
        assertEquals(Collections.singletonList("initSuccess"), listener.calls);
        Params channelParams = (Params) channel.getParams("component.params");
        assertEquals("2.0", channelParams.getString("gameVersion"));
        assertEquals("u10001", channelParams.getString("uid"));
        assertTrue(channel.isInit());
        assertTrue(recorder.isInit());
        assertEquals("2.0", ((Params) recorder.handed).getString("gameVersion"));
        assertEquals(200, recorder.getCurrentEvent());
    }

    @Test
    public void aFailedChannelInitLeavesTheChannelUnflagged() {
        GameListener listener = GameListener.install();
        channel.setInit(false);
        // An empty appId is expected to make channel init fail, so the listener sees initError and
        // neither component is flagged as initialised.
        ProxyPool.getInstance().getProjectInfo().setAppId("");
        proxyer.init(channel, new HashMap<String, Object>());
        assertEquals(Collections.singletonList("initError"), listener.calls);
        assertFalse(channel.isInit());
        assertFalse(recorder.isInit());
    }

    @Test
    public void roleEventsReachTheComponentsAndEnterGameIsStoredPerUid() {
        // Game info is stored under a key ending in the account uid, here
        // "sdk.proxy.gameinfo.u-role", which is read back below.
        channel.getAccountInfo().setUid("u-role");
        // These four values are expected to appear in the stored info as area, serverId,
        // serverName and roleId.
        proxyer.eventHandler("gameArea", "asia");
        proxyer.eventHandler("serverID", "s1");
        proxyer.eventHandler("serverName", "One");
        proxyer.eventHandler("roleID", "r1");
        proxyer.sdkLoginFinish(new ChannelInfo());
        assertEvent(201);
        // Even with null, the components are expected to receive a non-null Params.
        proxyer.enterGame(null);
        assertEvent(205);
        assertNotNull(recorder.handed);
        JSONObject stored = JSON.parseObject(ToolHelper.projectTool().getProxyInfoByKey("sdk.proxy.gameinfo.u-role"));
        assertEquals("asia", stored.getString("area"));
        assertEquals("s1", stored.getString("serverId"));
        assertEquals("One", stored.getString("serverName"));
        assertEquals("r1", stored.getString("roleId"));
        // lastEnterTime must be digits only, a number stored as a string.
        assertTrue(stored.getString("lastEnterTime").matches("\\d+"));
        recorder.handed = null;
        proxyer.levelChange(null);
        assertEvent(206);
        assertNotNull(recorder.handed);
        recorder.handed = null;
        proxyer.createRole(null);
        assertEvent(207);
        assertNotNull(recorder.handed);
    }

    @Test
    public void requestAndResultHooksReachEveryComponent() {
        // The same map and JSON objects are expected to reach the recorder by identity.
        Map<String, String> map = Collections.singletonMap("wx", "1");
        proxyer.loginRequestParams(map);
        assertSame(map, recorder.handed);
        proxyer.zhifuRequestParams(map);
        assertSame(map, recorder.handed);
        JSONObject json = new JSONObject();
        proxyer.initSuccessParams(json);
        assertSame(json, recorder.handed);

        // Entering the game as u-last stores area and role, which loginSuccessParams is expected
        // to copy into eventData.obj of the JSON it is given, as last_area, last_role_id and
        // last_enter_time.
        channel.getAccountInfo().setUid("u-last");
        proxyer.eventHandler("gameArea", "eu");
        proxyer.eventHandler("roleID", "r9");
        proxyer.enterGame(new Params());
        JSONObject result = JSON.parseObject("{\"eventData\":{\"obj\":{}}}");
        proxyer.loginSuccessParams(result);
        assertSame(result, recorder.handed);
        JSONObject obj = result.getJSONObject("eventData").getJSONObject("obj");
        assertEquals("eu", obj.getString("last_area"));
        assertEquals("r9", obj.getString("last_role_id"));
        assertTrue(obj.getString("last_enter_time").matches("\\d+"));

        // A uid with nothing stored is expected to get the keys set to empty strings, not left
        // out.
        channel.getAccountInfo().setUid("u-never");
        result = JSON.parseObject("{\"eventData\":{\"obj\":{}}}");
        proxyer.loginSuccessParams(result);
        obj = result.getJSONObject("eventData").getJSONObject("obj");
        assertEquals("", obj.getString("last_area"));
        assertEquals("", obj.getString("last_enter_time"));
    }
}
