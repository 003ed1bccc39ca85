/*
 * Records, for the tests, every callback the router makes to the game. install creates a listener
 * and sets it on the Proxyer singleton, after which each callback appends its name to calls and
 * keeps its argument in last. Tests compare calls as a whole list and inspect last for the final
 * argument. The RequestListener passed with requests is never used, so those requests get no
 * answer.
 */
package com.dratetor.router;

import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.listener.ComponentBasicEventListener;
import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.utils.Params;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The game's listener in the tests: it records each callback's name, and its argument in last.
 */
public class GameListener implements ComponentBasicEventListener {

    public final List<String> calls = new ArrayList<>();
    /**
     * Overwritten by every callback; null after those without an argument, such as logout and
     * exitGame.
     */
    public Object last;

    public static GameListener install() {
        GameListener listener = new GameListener();
        // Replaces any listener a previous test installed.
        Proxyer.getInstance().setComponentBasicEventListener(listener);
        return listener;
    }

    private void call(String name, Object argument) {
        calls.add(name);
        last = argument;
    }

    public void initSuccess(Params params) {
        call("initSuccess", params);
    }

    public void initError(Params params) {
        call("initError", params);
    }

    public void loginSuccess(ChannelInfo info) {
        call("loginSuccess", info);
    }

    public void loginFail(String msg) {
        call("loginFail", msg);
    }

    public void logout() {
        call("logout", null);
    }

    public void zhifuSuccess(PurchaseInfo info) {
        call("zhifuSuccess", info);
    }

    public void zhifuFail(PurchaseInfo info) {
        call("zhifuFail", info);
    }

    public void exitGame() {
        call("exitGame", null);
    }

    /**
     * The certification callbacks record the short names adult, nonage and young.
     */
    public void onCertSuccessAdult() {
        call("adult", null);
    }

    public void onCertSuccessNonage() {
        call("nonage", null);
    }

    public void onCertSuccessYoung() {
        call("young", null);
    }

    public void loginRequest(Map<String, String> params, RequestListener listener) {
        call("loginRequest", params);
    }

    /**
     * Recorded as "payRequest", the name ChannelTest expects for a zhifuRequest.
     */
    public void payRequest(Map<String, String> params, RequestListener listener) {
        call("payRequest", params);
    }

    public void registerPush(String token) {
        call("registerPush", token);
    }

    public void roleInfoRequest(String uid, RequestListener listener) {
        call("roleInfoRequest", uid);
    }
}
