/*
 * Turns channel SDK outcomes (init, login, logout, payment, exit, real-name certification) into
 * updates on the channel component's state and callbacks on the pooled basic event listener.
 * initFinish, login and zhifuFinish replace a null input with an empty model before using it. The
 * request-style calls for login, payment, role info and push registration go straight to the same
 * listener along with the caller's RequestListener.
 */
package com.dratetor.router.component;

import com.dratetor.router.core.CollectionUtil;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ChannelHelper;
import com.dratetor.router.listener.RequestListener;
import com.dratetor.router.model.AuthStatus;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.lifecycle.EventManageProtocol;
import com.dratetor.router.utils.Params;

import java.util.HashMap;
import java.util.Map;

public class EventManageComponent extends ExtendServiceComponent implements EventManageProtocol {

    private ProxyPool proxyPool = ProxyPool.getInstance();

    @Override
    public void initFinish(Params params, boolean status) {
        // A null params becomes an empty Params, so initSuccess or initError always receives an
        // object.
        if (null == params) {
            params = new Params();
        }
        // The init flag is stored on the channel component before the listener runs, so listener
        // code sees the updated state.
        Util.getChannelComponent().setInit(status);
        if (status) {
            this.proxyPool.getComponentBasicEventListener().initSuccess(params);
        } else {
            this.proxyPool.getComponentBasicEventListener().initError(params);
        }
    }

    @Override
    public void login(ChannelInfo info) {
        if (null == info) {
            info = new ChannelInfo();
        }

        // Login counts as failed only when passport, password, uid and token are all empty. Any
        // one non-empty value, for example just a token, is treated as success.
        boolean isLoginFail = stringTool().isEmpty(info.getPassport()) &&
                stringTool().isEmpty(info.getPassword()) && stringTool().isEmpty(info.getUid())
                && stringTool().isEmpty(info.getToken());

        ChannelServiceComponent component;
        if (isLoginFail) {
            component = Util.getChannelComponent();
            component.setLogin(false);

            // Failure details are reported as a network error with askType 3 before the listener's
            // loginFail receives the message.
            Map<String, String> params = new HashMap<>(3);
            params.put("errorCode", info.getErrorCode());
            params.put("askType", "3");
            params.put("errorInfo", info.getMsg());
            CollectionUtil.networkError(params);
            this.proxyPool.getComponentBasicEventListener().loginFail(info.getMsg());
        } else {
            component = Util.getChannelComponent();
            component.setLogin(true);
            this.proxyPool.getComponentBasicEventListener().loginSuccess(info);
        }
    }

    @Override
    public void logout() {
        ChannelServiceComponent component = Util.getChannelComponent();
        component.setLogin(false);
        // Account info may be absent; when present, its fields are cleared in place rather than
        // the object being replaced.
        if (null != component.getAccountInfo()) {
            component.getAccountInfo().clearAll();
        }
        // The reset component is written back into the component pool before role info is cleared
        // and the listeners are notified.
        ComponentPool.getInstance().setChannelComponent(component);
        this.proxyPool.getRoleInfo().clearAll();
        ChannelHelper.getInstance().sdkLogoutFinish();
        this.proxyPool.getComponentBasicEventListener().logout();
    }

    @Override
    public void zhifuFinish(PurchaseInfo info, boolean flag) {
        if (null == info) {
            info = new PurchaseInfo();
        }
        // On success the channel helper is notified before zhifuSuccess runs; on failure only
        // zhifuFail runs.
        if (flag) {
            ChannelHelper.getInstance().zhifuFinish(info);
            this.proxyPool.getComponentBasicEventListener().zhifuSuccess(info);
        } else {
            this.proxyPool.getComponentBasicEventListener().zhifuFail(info);
        }
    }

    @Override
    public void exitGame() {
        this.proxyPool.getComponentBasicEventListener().exitGame();
    }

    @Override
    public void certAuth(AuthStatus status) {
        // Only ADULT, NONAGE and YOUNG map to listener callbacks; any other status value produces
        // no callback.
        switch (status) {
            case ADULT:
                this.proxyPool.getComponentBasicEventListener().onCertSuccessAdult();
                break;

            case NONAGE:
                this.proxyPool.getComponentBasicEventListener().onCertSuccessNonage();
                break;

            case YOUNG:
                this.proxyPool.getComponentBasicEventListener().onCertSuccessYoung();
                break;
        }
    }

    @Override
    public void loginRequest(Map<String, String> params, RequestListener listener) {
        this.proxyPool.getComponentBasicEventListener().loginRequest(params, listener);
    }

    @Override
    public void zhifuRequest(Map<String, String> params, RequestListener listener) {
        // The component's zhifuRequest maps to the listener's payRequest.
        this.proxyPool.getComponentBasicEventListener().payRequest(params, listener);
    }

    @Override
    public void registerPush(String token) {
        this.proxyPool.getComponentBasicEventListener().registerPush(token);
    }

    @Override
    public void roleInfoRequest(String uid, RequestListener listener) {
        this.proxyPool.getComponentBasicEventListener().roleInfoRequest(uid, listener);
    }
}
