/*
 * Callbacks through which the router reports channel results to the game: init outcome with
 * Params, login results, logout and exit, payment results carrying PurchaseInfo, and three age
 * answers. The request methods pass the game a RequestListener, and ProxyPool keeps the single
 * instance the game supplies.
 */
package com.dratetor.router.listener;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.utils.Params;

import java.util.Map;

/**
 * The game's listener for what the channel answers; the game hands it to Proxyer.
 */
public interface ComponentBasicEventListener {

    void initSuccess(Params params);

    void initError(Params params);

    void loginSuccess(ChannelInfo info);

    void loginFail(String msg);

    void logout();

    void zhifuSuccess(PurchaseInfo info);

    void zhifuFail(PurchaseInfo info);

    void exitGame();

    void onCertSuccessAdult();

    void onCertSuccessNonage();

    void onCertSuccessYoung();

    void loginRequest(Map<String, String> params, RequestListener listener);

    void payRequest(Map<String, String> params, RequestListener listener);

    void registerPush(String token);

    void roleInfoRequest(String uid, RequestListener listener);
}
