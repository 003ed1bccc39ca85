/*
 * A Robolectric test that plays the game's side of a session against the router's singleton
 * Proxyer. It registers a PrintingListener first, builds GameActivity, then calls init, login, the
 * role name and server events, enterGame, a payment, an update URL query, a row of info lookups
 * and exitGame, in that order, and finally tears the activity down. Router callbacks reach the
 * listener and print with the "[game]" prefix, as do the answers of eventHandler. The listener is
 * set before the activity is built, so any callback raised by the activity's lifecycle calls
 * already has a receiver.
 */
package com.dratetor.example;

import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.listener.ComponentBasicEventListener;
import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.utils.Params;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

/**
 * The start: Robolectric starts HwyApplication from the manifest, and this plays the game's part,
 * printing each callback and answer.
 */
@RunWith(RobolectricTestRunner.class)
public class DemoGame {

    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    @Test
    public void play() {
        Proxyer proxyer = Proxyer.getInstance();
        proxyer.setComponentBasicEventListener(new PrintingListener());
        // setup() drives the activity through create, start and resume, and GameActivity forwards
        // each of these to Proxyer.
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();

        // init gets an empty map, so the router runs on its own settings alone.
        proxyer.init(new HashMap<String, Object>());
        proxyer.login();
        // The answer is wrapped in quotes so that an empty answer shows as '' rather than as
        // nothing.
        print("roleName -> '" + proxyer.eventHandler("roleName", "Hero") + "'");
        Params server = new Params();
        server.put("serverID", "s1");
        // The server id goes as a Params keyed "serverID" rather than as a bare String; its answer
        // is not printed.
        proxyer.eventHandler("serverID", server);
        proxyer.enterGame(new Params());

        ZhifuInfo zhifu = new ZhifuInfo();
        zhifu.setOrderNo("order-1");
        zhifu.setProductId("gems-60");
        proxyer.zhifu(zhifu);
        // The URL prints only if and when the router calls the listener back.
        proxyer.getUpdateDownloadUrl(new CheckVersionListener() {
            @Override
            public void onUpdateDownloadUrl(String url) {
                print("update url: " + url);
            }
        });
        // Each key is asked with no argument, and whatever comes back, null included, is printed
        // as text.
        for (String key : new String[]{"channelCode", "projectId", "uid", "deviceModel", "resolution", "proxyType"}) {
            print(key + " -> " + proxyer.eventHandler(key));
        }
        proxyer.exitGame();
        // Pause, stop and destroy undo setup in reverse, and each is forwarded to Proxyer.
        game.pause().stop().destroy();
    }

    /**
     * Each callback prints its name and its main data; no method returns anything to the router or
     * calls a RequestListener.
     */
    static class PrintingListener implements ComponentBasicEventListener {

        public void initSuccess(Params params) {
            print("initSuccess " + params);
        }

        public void initError(Params params) {
            print("initError " + params);
        }

        public void loginSuccess(ChannelInfo info) {
            print("loginSuccess uid=" + info.getUid());
        }

        public void loginFail(String msg) {
            print("loginFail " + msg);
        }

        public void logout() {
            print("logout");
        }

        public void zhifuSuccess(PurchaseInfo info) {
            print("zhifuSuccess " + info.getOrderNo());
        }

        public void zhifuFail(PurchaseInfo info) {
            print("zhifuFail " + info.getOrderNo());
        }

        public void exitGame() {
            print("exitGame");
        }

        public void onCertSuccessAdult() {
            print("onCertSuccessAdult");
        }

        public void onCertSuccessNonage() {
            print("onCertSuccessNonage");
        }

        public void onCertSuccessYoung() {
            print("onCertSuccessYoung");
        }

        public void loginRequest(Map<String, String> params, RequestListener listener) {
            print("loginRequest " + params);
        }

        public void payRequest(Map<String, String> params, RequestListener listener) {
            print("payRequest " + params);
        }

        public void registerPush(String token) {
            print("registerPush " + token);
        }

        public void roleInfoRequest(String uid, RequestListener listener) {
            print("roleInfoRequest " + uid);
        }
    }
}
