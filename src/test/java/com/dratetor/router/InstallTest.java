/*
 * Checks how the router is set up inside the Robolectric application: the manifest makes
 * HwyApplication the application, which loads project info, channel params and settings, and
 * passes each application callback to the service components as an event code. Other tests
 * reinstall through a new InstallGlobalConsumer to see what a second run changes, how a missing
 * channel component or bad component params are handled, and how the channel's plugins setting
 * prunes service components. Tests that alter the pools restore them in finally, since the pools
 * are singletons later tests use.
 */
package com.dratetor.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.consumer.InstallGlobalConsumer;
import com.dratetor.router.core.HwyApplication;
import com.dratetor.router.core.Util;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.EventMethodProcess;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.utils.Params;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import sdk.proxy.protocol.ChannelToolProtocol;

@RunWith(RobolectricTestRunner.class)
public class InstallTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final Proxyer proxyer = Proxyer.getInstance();

    /**
     * Every service component must report the same current event; the component's class name is
     * the failure message, to tell which one differs.
     */
    private static void assertEvent(int code) {
        for (ServiceComponent component : ComponentPool.getInstance().getServiceComponents()) {
            assertEquals(component.getClass().getSimpleName(), code, component.getCurrentEvent());
        }
    }

    private static Params channelParams() {
        return (Params) Util.getChannelComponent().getParams("component.params");
    }

    /**
     * A fresh consumer on the application's base context, with the private channelToolProtocol
     * field set by reflection, null for none, before accept runs the install.
     */
    private InstallGlobalConsumer reinstall(ChannelToolProtocol channelTool) throws Exception {
        InstallGlobalConsumer install = new InstallGlobalConsumer(app, ((HwyApplication) app).getBaseContext());
        Field field = InstallGlobalConsumer.class.getDeclaredField("channelToolProtocol");
        field.setAccessible(true);
        field.set(install, channelTool);
        install.accept(null);
        return install;
    }

    @Test
    public void androidStartsTheRouterFromTheManifest() {
        assertTrue(app instanceof HwyApplication);
        ProjectInfo project = ProxyPool.getInstance().getProjectInfo();
        assertEquals("stubchannel", project.getChannel());
        assertEquals("cn", project.getArea());
        assertEquals("10001", project.getAppId());
        // The channel component carries the project's channel among its titles.
        assertTrue(Util.getChannelComponent().getTitles().contains("stubchannel"));
        // the empty Value of sdkParams_stubchannel gives way to the entry's content
        assertEquals("u10001", channelParams().getString("uid"));
        // the channel's settings override sdk.xml's adCode
        assertEquals("channel-ad", Util.getChannelComponent().adCode());
        assertEquals("zh-CN", ProxyPool.getInstance().getCurrentLanguageName());
        // attachBaseContext (1), then onCreate's initApplication (0) reached every component
        assertEvent(0);
    }

    @Test
    public void applicationCallbacksReachTheComponents() {
        // Each application callback sets a distinct code on every service component: 2 for a
        // configuration change, 3 low memory, 4 terminate, 5 trim memory.
        app.onConfigurationChanged(new Configuration());
        assertEvent(2);
        app.onLowMemory();
        assertEvent(3);
        app.onTerminate();
        assertEvent(4);
        app.onTrimMemory(20);
        assertEvent(5);
        Context base = ((HwyApplication) app).getBaseContext();
        // The application hands out its base context's resources, theme and system services, the
        // same instances.
        assertSame(base.getResources(), app.getResources());
        assertSame(base.getTheme(), app.getTheme());
        assertSame(base.getSystemService(Context.TELEPHONY_SERVICE), app.getSystemService(Context.TELEPHONY_SERVICE));
    }

    @Test
    public void proxyerAnswersItsOwnCalls() {
        proxyer.putField("level", 7);
        // getField answers by type: the stored Integer for Integer, null for String, and the given
        // default for an absent key.
        assertEquals(Integer.valueOf(7), proxyer.getField(Integer.class, "level"));
        assertNull(proxyer.getField(String.class, "level"));
        assertEquals("none", proxyer.getField(String.class, "missing", "none"));

        Activity activity = Robolectric.buildActivity(Activity.class).get();
        proxyer.setContext(activity);
        // The activity set as context is also returned as the activity.
        assertSame(activity, proxyer.getContext());
        assertSame(activity, proxyer.getActivity());

        proxyer.saveGameInfo("server-9");
        assertEquals("server-9", proxyer.eventHandler("gameInfo"));
        assertEquals("channel-ad", proxyer.getAdCode());
        assertEquals("om-demo", proxyer.getOmCode());
        // getImei answers with the ANDROID_ID setting here.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
        assertEquals("device-1", proxyer.getImei());
        ZhifuInfo zhifu = new ZhifuInfo();
        zhifu.setExt("ext-1");
        assertEquals("ext-1", proxyer.getExt(zhifu));
        Util.getChannelComponent().setInit(true);
        Util.getChannelComponent().setLogin(false);
        // isInit and isLogin follow the channel component's flags.
        assertTrue(proxyer.isInit());
        assertFalse(proxyer.isLogin());

        assertEquals("stubchannel", proxyer.eventHandler("channelCode"));
        // A setter event answers "" and stores the value, as the role checks below show.
        assertEquals("", proxyer.eventHandler("roleName", "Hero"));
        Params params = new Params();
        params.put("party", "Guild");
        proxyer.eventHandler("roleParty", params);
        assertEquals("Hero", ProxyPool.getInstance().getRoleInfo().getName());
        assertEquals("Guild", ProxyPool.getInstance().getRoleInfo().getParty());
    }

    @Test
    public void installRunsOnceAndSwitchesChannelVoidEventsToTheUiThread() throws Exception {
        ChannelServiceComponent channel = Util.getChannelComponent();
        EventMethodProcess.initEvent("stubLogout;logout;;0;3;;`stubAdCode;adCode;;0;3;;", channel);
        InstallGlobalConsumer install = reinstall(null);
        // Install moves the void logout event from thread mode 3 to 1 and leaves adCode, which
        // returns a value, at 3.
        assertEquals(1, EventMethodPool.getInstance().getAllEvents().get("stubLogout").get(0).getThreadMode());
        assertEquals(3, EventMethodPool.getInstance().getAllEvents().get("stubAdCode").get(0).getThreadMode());

        channel.setAdCode("changed");
        // A second accept does not redo the install: the adCode changed after the first run stays.
        install.accept(null);
        assertEquals("changed", channel.adCode());
    }

    @Test
    public void installCompletesWithoutAChannelComponent() throws Exception {
        ChannelServiceComponent channel = Util.getChannelComponent();
        // With no channel component, install still finishes and sets the language to zh-CN.
        ComponentPool.getInstance().setChannelComponent(null);
        ProxyPool.getInstance().setCurrentLanguageName(null);
        try {
            reinstall(null);
            assertEquals("zh-CN", ProxyPool.getInstance().getCurrentLanguageName());
        } finally {
            // Restores the channel so other tests find it.
            ComponentPool.getInstance().setChannelComponent(channel);
        }
    }

    @Test
    public void componentParamsComeOnlyFromValidJsonForAKnownTitle() throws Exception {
        ProjectInfo project = new ProjectInfo();
        // Two titles, one the installed channel and one that no component carries.
        project.setCurrentPlugins(new String[]{"stubchannel", "nobody"});
        ProxyPool.getInstance().setProjectInfo(project);
        Params sdkXml = new Params();
        sdkXml.put("sdkParams_stubchannel", "{not json");
        sdkXml.put("sdkParams_nobody", "{\"uid\":\"x\"}");
        Method initComponentArgs = InstallGlobalConsumer.class.getDeclaredMethod("initComponentArgs", Params.class);
        initComponentArgs.setAccessible(true);
        initComponentArgs.invoke(new InstallGlobalConsumer(app, app), sdkXml);
        // Invalid JSON for the channel leaves its earlier params, uid u10001, and the title with
        // no component does not stop the call.
        assertEquals("u10001", channelParams().getString("uid"));

        sdkXml.put("sdkParams_stubchannel", "{\"uid\":\"u2\"}");
        initComponentArgs.invoke(new InstallGlobalConsumer(app, app), sdkXml);
        // Valid JSON replaces the params, so uid reads u2.
        assertEquals("u2", channelParams().getString("uid"));
    }

    @Test
    public void adConfigDropsAServiceComponentWhoseStatusIsNotOne() throws Exception {
        BaseComponent collection = ComponentPool.getInstance().find(Util.getComponent(CollectionProtocol.class));
        try {
            reinstall(new ChannelToolProtocol() {
                @Override
                public String get(String key) {
                    // The plugins setting lists stubcollection with status "0" and an entry with
                    // no component and no status.
                    return "plugins".equals(key) ? "[{\"name\":\"stubcollection\",\"status\":\"0\"},{\"name\":\"nobody\"}]" : null;
                }
            });
            // The status "0" entry drops the collection component; this tool gives no adCode, so
            // the channel's adCode becomes null.
            assertFalse(ComponentPool.getInstance().getServiceComponents().contains(collection));
            assertNull(Util.getChannelComponent().adCode());
        } finally {
            // Puts the collection component back for later tests.
            ComponentPool.getInstance().getServiceComponents().add((ServiceComponent) collection);
        }
    }
}
