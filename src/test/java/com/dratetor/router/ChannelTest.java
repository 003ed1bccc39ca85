/*
 * Drives login, logout, payment, exit, the update URL and the channel's own callbacks through the
 * Proxyer singleton under Robolectric, and checks what reaches the game and the collector. A
 * GameListener installed before each test records the game-side callbacks. The
 * CollectionStubComponent's received list records collector calls as the method name followed by
 * the info as JSON. The channel component, Proxyer and that list are shared by every test, so each
 * test clears the list first and resets the paid flag afterwards.
 */
package com.dratetor.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.model.AuthStatus;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.protocol.lifecycle.EventManageProtocol;
import com.dratetor.router.stub.ChannelStubComponent;
import com.dratetor.router.stub.CollectionStubComponent;
import com.dratetor.router.utils.Params;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    private final Proxyer proxyer = Proxyer.getInstance();
    private final ChannelServiceComponent channel = Util.getChannelComponent();
    private GameListener listener;
    /**
     * The collector's own list, not a copy, so calls made later in the test appear in it.
     */
    private List<String> collected;

    @Before
    public void start() throws Exception {
        // A new listener replaces the previous one on Proxyer, so calls starts empty in each test.
        listener = GameListener.install();
        collected = ((CollectionStubComponent) Util.getComponent(CollectionProtocol.class)).received;
        // The collector component is shared, so records left by earlier tests are dropped here.
        collected.clear();
    }

    @After
    public void unpaid() {
        // Paid is a static flag on the channel component class; leaving it true would turn the
        // next test's unpaid order into a success.
        ChannelStubComponent.setPaid(false);
    }

    private void channelParams(String json) {
        // The tests steer the channel component through its "component.params": in these tests a
        // login fails when they carry errorCode, with msg as the message, and succeeds with a
        // passport or with the params from install.
        channel.putParams("component.params", new Params(json));
    }

    /**
     * Only the order number is set, since the payment assertions check nothing else.
     */
    private static ZhifuInfo order(String orderNo) {
        ZhifuInfo zhifu = new ZhifuInfo();
        zhifu.setOrderNo(orderNo);
        return zhifu;
    }

    @Test
    public void loginAnswersTheChannelAccount() {
        // Starts logged out; the account uid comes from the installed channel params, and
        // eventHandler("uid") answers the same value.
        channel.setLogin(false);
        proxyer.login();
        assertEquals(Collections.singletonList("loginSuccess"), listener.calls);
        assertTrue(proxyer.isLogin());
        assertEquals("u10001", channel.getAccountInfo().getUid());
        assertEquals("u10001", proxyer.eventHandler("uid"));
    }

    @Test
    public void loginWithNoCredentialFailsAndIsCollected() throws Exception {
        channel.setLogin(true);
        // The failure reaches the game as loginFail with the msg, and the collector gets one
        // networkError whose JSON has askType "3" and the channel's errorCode.
        channelParams("{\"errorCode\":\"1001\",\"msg\":\"locked\"}");
        proxyer.login();
        assertEquals(Collections.singletonList("loginFail"), listener.calls);
        assertEquals("locked", listener.last);
        assertFalse(proxyer.isLogin());
        assertEquals(1, collected.size());
        // The record is passed as the assertion message so a mismatch shows it.
        assertTrue(collected.get(0), collected.get(0).matches("networkError .*\"askType\":\"3\".*"));
        assertTrue(collected.get(0).contains("\"errorCode\":\"1001\""));

        channelParams("{\"passport\":\"p1\"}");
        // Replacing the params with a passport makes this second login succeed, the second
        // recorded call.
        proxyer.login();
        assertEquals("loginSuccess", listener.calls.get(1));
        // The channel reporting a null login result is answered to the game as loginFail.
        channelEvents().login(null);
        assertEquals("loginFail", listener.calls.get(2));
    }

    private static EventManageProtocol channelEvents() throws Exception {
        // The channel's event interface is resolved from the component pool, the way a channel
        // component reaches the router.
        return Util.getComponent(EventManageProtocol.class);
    }

    @Test
    public void logoutClearsTheAccountAndTheRole() {
        proxyer.login();
        // A role id is set so the logout can be seen clearing it along with the account uid.
        proxyer.eventHandler("roleID", "r1");
        proxyer.logout();
        assertEquals(Arrays.asList("loginSuccess", "logout"), listener.calls);
        assertFalse(proxyer.isLogin());
        assertNull(channel.getAccountInfo().getUid());
        assertNull(ProxyPool.getInstance().getRoleInfo().getId());
    }

    @Test
    public void paymentIsUnpaidUnlessTheChannelAnswersPaid() throws Exception {
        // Unpaid by default: the game gets zhifuFail carrying the same order, and nothing is
        // collected.
        proxyer.zhifu(order("o-1"));
        assertEquals(Collections.singletonList("zhifuFail"), listener.calls);
        assertEquals("o-1", ((PurchaseInfo) listener.last).getOrderNo());
        assertTrue(collected.isEmpty());

        ChannelStubComponent.setPaid(true);
        // Logs in first, since the collection of a paid order is tied to the current login.
        proxyer.login();
        proxyer.zhifu(order("o-2"));
        // The same order paid twice succeeds twice but is collected once.
        proxyer.zhifu(order("o-2"));
        assertEquals(Arrays.asList("zhifuFail", "loginSuccess", "zhifuSuccess", "zhifuSuccess"), listener.calls);
        // the channel helper collects a paid order once a login, and forgets it at logout
        assertEquals(Collections.singletonList("collectZhifuBehavior {\"orderNo\":\"o-2\"}"), collected);
        proxyer.logout();
        // After logout the same order number is collected again, giving two records.
        proxyer.zhifu(order("o-2"));
        assertEquals(2, collected.size());

        // Even a null purchase reported as failed reaches the game with a non-null argument.
        channelEvents().zhifuFinish(null, false);
        assertNotNull(listener.last);
    }

    @Test
    public void exitAndUpdateUrlReachTheGame() {
        proxyer.exitGame();
        assertEquals(Collections.singletonList("exitGame"), listener.calls);
        // A one-element array holds the result because the lambda can only capture an effectively
        // final local.
        String[] url = new String[1];
        proxyer.getUpdateDownloadUrl(found -> url[0] = found);
        // Checked right after the call, so the URL is delivered before getUpdateDownloadUrl
        // returns.
        assertEquals("http://localhost/demo.apk", url[0]);
    }

    @Test
    public void channelRequestsReachTheGame() throws Exception {
        EventManageProtocol events = channelEvents();
        // The three certification statuses map to the listener's adult, nonage and young
        // callbacks, in the order sent.
        events.certAuth(AuthStatus.ADULT);
        events.certAuth(AuthStatus.NONAGE);
        events.certAuth(AuthStatus.YOUNG);
        Map<String, String> params = Collections.singletonMap("k", "v");
        events.loginRequest(params, null);
        // A zhifuRequest from the channel reaches the game as payRequest.
        events.zhifuRequest(params, null);
        events.registerPush("push-token");
        events.roleInfoRequest("u1", null);
        assertEquals(Arrays.asList("adult", "nonage", "young", "loginRequest", "payRequest", "registerPush",
                "roleInfoRequest"), listener.calls);
        // last holds the uid, the argument of the final request.
        assertEquals("u1", listener.last);

        // initFinish with true marks the channel component initialised and passes the game a
        // non-null argument.
        events.initFinish(null, true);
        assertNotNull(listener.last);
        assertTrue(channel.isInit());
    }
}
