/*
 * Declares the calls a channel component makes back into the router: the results of init, login,
 * logout and payment, game exit and certification status, plus login, payment, push and role-info
 * requests, which carry a RequestListener for the answer.
 */
package com.dratetor.router.protocol.lifecycle;

import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.model.AuthStatus;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.utils.Params;

import java.util.Map;

/**
 * How a channel component reports back to the game.
 */
public interface EventManageProtocol {

    void initFinish(Params params, boolean status);

    void login(ChannelInfo info);

    void logout();

    void zhifuFinish(PurchaseInfo info, boolean flag);

    void exitGame();

    void certAuth(AuthStatus status);

    void loginRequest(Map<String, String> params, RequestListener listener);

    void zhifuRequest(Map<String, String> params, RequestListener listener);

    void registerPush(String token);

    void roleInfoRequest(String uid, RequestListener listener);
}
