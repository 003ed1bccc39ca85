/*
 * Exercises Proxyer.eventHandler, through which the game asks for values and sends events by name.
 * Info keys answer from the manifest, sdk.xml, channel settings, the device and the component
 * pool, and role keys fill ProxyPool's RoleInfo. Permission and language events answer the game
 * through messages recorded in UnityPlayer.sent. Two tests register their own objects as
 * components, one providing plugin interfaces and one providing events by a descriptor string, and
 * remove them in finally so the shared pools are unchanged for later tests.
 */
package com.dratetor.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import bjm.fastjson.JSON;

import com.dratetor.router.core.Util;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.RoleInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.protocol.function.HwyProtocol;
import com.dratetor.router.protocol.function.PermissionProtocol;
import com.dratetor.router.protocol.function.ShareProtocol;
import com.dratetor.router.utils.Params;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class EventTest {

    private final Proxyer proxyer = Proxyer.getInstance();

    private static Params params(String json) {
        return new Params(json);
    }

    /**
     * Each message sent to Unity is a JSON string; this reads the "event" field of the most recent
     * one.
     */
    private static String lastUnityEvent() {
        return JSON.parseObject(UnityPlayer.sent.get(UnityPlayer.sent.size() - 1)).getString("event");
    }

    @Test
    public void gameInfoKeysAnswerFromTheirSources() throws Exception {
        assertEquals("stubchannel", proxyer.eventHandler("channelCode"));
        assertEquals("1.0.0", proxyer.eventHandler("channelVersion"));
        assertEquals("10001", proxyer.eventHandler("projectId"));
        // adCode answers with the channel settings' value, not sdk.xml's.
        assertEquals("channel-ad", proxyer.eventHandler("adCode"));
        assertEquals("1.0", proxyer.eventHandler("versionName"));
        assertEquals("1", proxyer.eventHandler("versionCode"));
        assertEquals("robolectric", proxyer.eventHandler("deviceModel"));
        assertEquals("demodemo_cn", proxyer.eventHandler("productCode"));
        assertEquals("om-demo", proxyer.eventHandler("omCode"));
        assertEquals("yc", proxyer.eventHandler("proxyType"));
        assertEquals("false", proxyer.eventHandler("isEmulator"));
        // No registered component implements HwyProtocol or ShareProtocol, so self-update answers
        // "false" and share "0".
        assertEquals("false", proxyer.eventHandler("isSelfUpdate"));
        assertEquals("0", proxyer.eventHandler("isHaveShare"));
        assertEquals(((CollectionProtocol) Util.getComponent(CollectionProtocol.class)).gaid(), proxyer.eventHandler("gaid"));
        // Screen size as digits, width then height, joined by x.
        assertTrue(proxyer.eventHandler("resolution").matches("\\d+x\\d+"));
        // Language and country joined by a hyphen; the country part may be empty.
        assertTrue(proxyer.eventHandler("deviceLanguage").matches("\\w+-\\w*"));
        // parseFloat throws on a non-numeric answer, failing the test, so these check that the
        // sizes are numbers.
        Float.parseFloat(proxyer.eventHandler("sdTotalSize"));
        Float.parseFloat(proxyer.eventHandler("sdAvailableSize"));
        assertTrue(proxyer.eventHandler("firstReportTime").matches("\\d+"));
        // These keys depend on the device, so they are only checked to answer without throwing.
        for (String key : Arrays.asList("systemVersion", "deviceMac", "deviceId", "buglyId", "carrier",
                "carrierName", "uid")) {
            proxyer.eventHandler(key);
        }
    }

    @Test
    public void roleSettersStoreFromAStringOrParams() {
        String[] events = {"roleVIP", "roleID", "roleName", "serverID", "roleLevel", "serverName", "roleBalance"};
        for (String event : events) {
            // Each simple role setter takes the string itself as the value, so roleID stores
            // "roleID-value".
            proxyer.eventHandler(event, event + "-value");
        }
        // roleParty reads the "party" key of its Params; the "wrong" value under "roleParty" must
        // be ignored.
        proxyer.eventHandler("roleParty", params("{\"party\":\"Guild\",\"roleParty\":\"wrong\"}"));
        proxyer.eventHandler("rolePartyId", params("{\"partyId\":\"g1\"}"));
        proxyer.eventHandler("roleProfession", params("{\"profession\":\"mage\"}"));
        // roleRealNameAuth's "auth" lands in the role's rzType.
        proxyer.eventHandler("roleRealNameAuth", params("{\"auth\":\"1\"}"));
        RoleInfo role = ProxyPool.getInstance().getRoleInfo();
        assertEquals(Arrays.asList("roleVIP-value", "roleID-value", "roleName-value", "serverID-value",
                        "roleLevel-value", "serverName-value", "roleBalance-value", "Guild", "g1", "mage", "1"),
                Arrays.asList(role.getVip(), role.getId(), role.getName(), role.getServerId(), role.getLevel(),
                        role.getServerName(), role.getBalance(), role.getParty(), role.getPartyId(),
                        role.getProfession(), role.getRzType()));
    }

    @Test
    public void universalEventsAnswerTheGameWithoutProviders() {
        // Without a permission provider these events still answer the game through Unity, under
        // the event's own name.
        proxyer.eventHandler("doCheckRequisitePermissions");
        assertEquals("doCheckRequisitePermissions", lastUnityEvent());
        proxyer.eventHandler("doCheckPermissions", "{}");
        assertEquals("doCheckPermissions", lastUnityEvent());
        UnityPlayer.sent.clear();
        // With no provider the check answers "0" and tells Unity "success".
        assertEquals("0", proxyer.eventHandler("HasRequisiteSelfPermissions"));
        assertEquals("success", JSON.parseObject(UnityPlayer.sent.get(0)).getString("status"));
        // The argument is a backtick-separated list of permissions, here "a" and "b".
        assertEquals("0", proxyer.eventHandler("HasSelfPermissions", "a`b"));

        // setLanguage takes a JSON string with "language"; event_setLanguage takes Params with
        // "game_language".
        proxyer.eventHandler("setLanguage", "{\"language\":\"en\"}");
        assertEquals("en", ProxyPool.getInstance().getCurrentLanguageName());
        proxyer.eventHandler("event_setLanguage", params("{\"game_language\":\"fr\"}"));
        assertEquals("fr", ProxyPool.getInstance().getCurrentLanguageName());
    }

    /**
     * A plugin that provides self-update, share and permissions, granting only "granted".
     */
    public static class Providers implements HwyProtocol, ShareProtocol, PermissionProtocol {
        @Override
        public boolean hasSelfPermissions(String[] permissions) {
            // True only for exactly one permission, "granted"; a longer list is refused.
            return Arrays.asList(permissions).equals(Arrays.asList("granted"));
        }
    }

    @Test
    public void providersChangeTheAnswers() {
        Providers providers = new Providers();
        // Registers the object in the component pool, so its interfaces are found like an
        // installed plugin's.
        ComponentProcess.initComponent(providers, 0, new String[0]);
        try {
            // Merely implementing HwyProtocol and ShareProtocol turns these answers to "true" and
            // "1".
            assertEquals("true", proxyer.eventHandler("isSelfUpdate"));
            assertEquals("1", proxyer.eventHandler("isHaveShare"));
            // "0" when the provider returns true and "1" when it refuses: "granted`denied" splits
            // into two entries, which this provider refuses.
            assertEquals("0", proxyer.eventHandler("HasSelfPermissions", "granted"));
            assertEquals("1", proxyer.eventHandler("HasSelfPermissions", "granted`denied"));
            UnityPlayer.sent.clear();
            proxyer.eventHandler("doCheckPermissions", new Params());
            // With a provider present, doCheckPermissions sends nothing to Unity.
            assertTrue(UnityPlayer.sent.isEmpty());
        } finally {
            // find gives the pool's entry for this object; removing it keeps the provider out of
            // the other tests.
            ComponentPool.getInstance().getAllComponents().remove(ComponentPool.getInstance().find(providers));
        }
    }

    @Test
    public void gameInfoRoundTrips() {
        proxyer.eventHandler("saveGameInfo", params("{\"info\":\"zone-3\"}"));
        // gameInfo returns what saveGameInfo stored from the "info" key.
        assertEquals("zone-3", proxyer.eventHandler("gameInfo"));
    }

    @Test
    public void cocos2dEventsDispatchExitAndCreate() {
        // event_set_extend runs the event named in event_name with the same params, here setting
        // the role name from their "roleName" key.
        proxyer.eventHandler("event_set_extend", params("{\"event_name\":\"roleName\",\"roleName\":\"Ext\"}"));
        assertEquals("Ext", ProxyPool.getInstance().getRoleInfo().getName());

        GameListener listener = GameListener.install();
        // A statistic named set_game_exit answers "" and tells the game exitGame.
        assertEquals("", proxyer.eventHandler("event_statistic", params("{\"Name\":\"set_game_exit\"}")));
        assertEquals(Arrays.asList("exitGame"), listener.calls);

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        proxyer.setContext(activity);
        // The event code is reset before each onCreate so its change can be seen.
        Util.getChannelComponent().setCurrentEvent(0);
        // An activity value of "publishactivity" sets the channel's current event to 100, while
        // "MainActivity" below leaves it at 0.
        proxyer.eventHandler("onCreate", params("{\"activity\":\"publishactivity\"}"));
        assertEquals(100, Util.getChannelComponent().getCurrentEvent());
        Util.getChannelComponent().setCurrentEvent(0);
        proxyer.eventHandler("onCreate", params("{\"activity\":\"MainActivity\"}"));
        assertEquals(0, Util.getChannelComponent().getCurrentEvent());
    }

    /**
     * Events of one name, at two priorities.
     */
    public static class Ordered {
        /**
         * Records the call order so the test can check priorities.
         */
        final List<String> calls = new ArrayList<>();

        public String low() {
            calls.add("low");
            return "low";
        }

        /**
         * Takes Params, so this method receives the event's JSON argument parsed, here with k set
         * to "v".
         */
        public String high(Params params) {
            calls.add("high " + params.getString("k"));
            return "high";
        }

        /**
         * Returns nothing, showing that a void method runs among the others.
         */
        public void none() {
            calls.add("none");
        }
    }

    @Test
    public void eventsRunInPriorityOrderAndUnknownNamesAnswerEmpty() {
        Ordered ordered = new Ordered();
        ComponentProcess.initComponent(ordered, 0, new String[0]);
        // Entries are separated by backticks and fields by semicolons: event name, method name,
        // parameter types, priority, and a thread mode of 3, the value InstallTest reads back with
        // getThreadMode. Priorities 9, 5 and 1 give the order high, none, low.
        EventMethodProcess.initEvent("ordered;low;;1;3;;`ordered;high;Params,;9;3;params,;`ordered;none;;5;3;;",
                ordered);
        try {
            // The answer is "low", the return of the method that runs last, not the first method's
            // "high".
            assertEquals("low", proxyer.eventHandler("ordered", "{\"k\":\"v\"}"));
            assertEquals(Arrays.asList("high v", "none", "low"), ordered.calls);
            // An event with no registered methods answers "".
            assertEquals("", proxyer.eventHandler("no_such_event"));
        } finally {
            // Both the events and the component are removed so later tests see neither.
            EventMethodPool.getInstance().removeEvents("ordered");
            ComponentPool.getInstance().getAllComponents().remove(ComponentPool.getInstance().find(ordered));
        }
    }
}
