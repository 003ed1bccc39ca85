/*
 * Builds consumers that carry channel SDK requests and callback data to components. Login, Logout,
 * Zhifu and ExitGame target ChannelServiceComponent, record event codes 300 to 303 and invoke the
 * matching action. GetUpdateDownloadUrl also targets ChannelServiceComponent but records no event.
 * The four *Params consumers accept any ServiceComponent, set no event code and forward data maps
 * or JSON. LoginSuccessParams first adds to its JSON the last area, server, role and enter time
 * saved for the current account. All are inner classes obtained through the new* factories.
 */
package com.dratetor.router.consumer;

import bjm.fastjson.JSON;
import bjm.fastjson.JSONObject;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.component.UniversalComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.ZhifuInfo;

import java.util.Map;

public class ChannelComponentLifecycleConsumer {

    public Login newLogin() {
        return new Login();
    }

    public class Login implements Consumer<ChannelServiceComponent> {

        @Override
        public void accept(ChannelServiceComponent value) {
            value.setCurrentEvent(300);
            value.login();
        }
    }

    public Logout newLogout() {
        return new Logout();
    }

    public class Logout implements Consumer<ChannelServiceComponent> {

        @Override
        public void accept(ChannelServiceComponent value) {
            value.setCurrentEvent(301);
            value.logout();
        }
    }

    public Zhifu newZhifu(ZhifuInfo info) {
        return new Zhifu(info);
    }

    /**
     * Holds the ZhifuInfo given to the factory and hands it to the component's zhifu unchanged.
     */
    public class Zhifu implements Consumer<ChannelServiceComponent> {

        private ZhifuInfo info;

        public Zhifu(ZhifuInfo info) {
            this.info = info;
        }

        @Override
        public void accept(ChannelServiceComponent value) {
            value.setCurrentEvent(302);
            value.zhifu(info);
        }
    }

    public ExitGame newExitGame() {
        return new ExitGame();
    }

    public class ExitGame implements Consumer<ChannelServiceComponent> {

        @Override
        public void accept(ChannelServiceComponent value) {
            value.setCurrentEvent(303);
            value.exitGame();
        }
    }

    public LoginRequestParams newLoginRequestParams(Map<String, String> params) {
        return new LoginRequestParams(params);
    }

    /**
     * Takes the wider ServiceComponent type, so it can be applied to components that are not
     * channel components. No event code is set, so the component's current event stays as it was.
     */
    public class LoginRequestParams implements Consumer<ServiceComponent> {

        private Map<String, String> params;

        public LoginRequestParams(Map<String, String> params) {
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent value) {
            value.loginRequestParams(params);
        }
    }

    public ZhifuRequestParams newZhifuRequestParams(Map<String, String> params) {
        return new ZhifuRequestParams(params);
    }

    public class ZhifuRequestParams implements Consumer<ServiceComponent> {

        private Map<String, String> params;

        public ZhifuRequestParams(Map<String, String> params) {
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent value) {
            value.zhifuRequestParams(params);
        }
    }

    public InitSuccessParams newInitSuccessParams(JSONObject objJson) {
        return new InitSuccessParams(objJson);
    }

    public class InitSuccessParams implements Consumer<ServiceComponent> {

        private JSONObject objJson;

        public InitSuccessParams(JSONObject objJson) {
            this.objJson = objJson;
        }

        @Override
        public void accept(ServiceComponent value) {
            value.initSuccessParams(objJson);

        }
    }

    public LoginSuccessParams newLoginSuccessParams(JSONObject objJson) {
        return new LoginSuccessParams(objJson);
    }

    public class LoginSuccessParams implements Consumer<ServiceComponent> {

        private JSONObject objJson;

        public LoginSuccessParams(JSONObject objJson) {
            this.objJson = objJson;
        }

        /**
         * Looks up the saved proxy info under PROXY_INFO followed by the uid of the channel
         * component's current account, so Util.getChannelComponent() and its account info must be
         * available when this runs. If the lookup parses to null, each last_* value stays an empty
         * string; otherwise each is read from its matching PROXY_* key. For example, saved info
         * whose server id is "s1" yields obj.last_server_id "s1".
         */
        @Override
        public void accept(ServiceComponent value) {
            JSONObject jsonObject = JSON.parseObject(ToolHelper.projectTool().getProxyInfoByKey(UniversalComponent.PROXY_INFO + Util.getChannelComponent().getAccountInfo().getUid()));
            String area = "";
            String serverId = "";
            String serverName = "";
            String roleId = "";
            String lastEnterTime = "";
            if (null != jsonObject) {
                area = jsonObject.getString(UniversalComponent.PROXY_AREA);
                serverId = jsonObject.getString(UniversalComponent.PROXY_SERVER_ID);
                serverName = jsonObject.getString(UniversalComponent.PROXY_SERVER_NAME);
                roleId = jsonObject.getString(UniversalComponent.PROXY_ROLE_ID);
                lastEnterTime = jsonObject.getString(UniversalComponent.PROXY_LAST_ENTER_GAME_TIME);
            }

            // objJson must contain an "eventData" object holding an "obj" object. The five last_*
            // fields are written into that nested obj, so the caller's objJson is changed in place
            // before it is forwarded.
            JSONObject eventData = (JSONObject) objJson.get("eventData");
            JSONObject obj = (JSONObject) eventData.get("obj");
            obj.put("last_area", area);
            obj.put("last_server_id", serverId);
            obj.put("last_server_name", serverName);
            obj.put("last_role_id", roleId);
            obj.put("last_enter_time", lastEnterTime);
            eventData.put("obj", obj);
            objJson.put("eventData", eventData);

            value.loginSuccessParams(objJson);
        }
    }

    public GetUpdateDownloadUrl newGetUpdateDownloadUrl(CheckVersionListener listener) {
        return new GetUpdateDownloadUrl(listener);
    }

    /**
     * Passes the listener straight through; any result reaches the caller through that listener
     * rather than a return value, and no event code is recorded.
     */
    public class GetUpdateDownloadUrl implements Consumer<ChannelServiceComponent> {

        private CheckVersionListener listener;

        public GetUpdateDownloadUrl(CheckVersionListener listener) {
            this.listener = listener;
        }

        @Override
        public void accept(ChannelServiceComponent value) {
            value.getUpdateDownloadUrl(listener);
        }
    }

}
