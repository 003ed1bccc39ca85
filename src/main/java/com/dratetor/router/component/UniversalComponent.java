/*
 * Handles general game requests: recording the last entered server and role under a per-user key,
 * answering permission checks, setting the language and remembering the game area. Permission
 * checks first look up a PermissionProtocol component in the component pool. When none is
 * registered, the game is sent a Unity success event, and permission queries report "0", meaning
 * all granted. The area set by gameArea is held in a field and read only when enterGame builds its
 * record, so gameArea must be called first for the area to be included.
 */
package com.dratetor.router.component;

import bjm.fastjson.JSONObject;

import com.dratetor.router.core.CollectionUtil;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.protocol.function.PermissionProtocol;
import com.dratetor.router.protocol.function.UniversalComponentProtocol;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.Params;

/**
 * <p/>
 * General game data transmission protocol
 */

public class UniversalComponent extends ExtendServiceComponent implements UniversalComponentProtocol {

    /**
     * Prefix for the stored key; enterGame appends the account uid, so uid 123 gives
     * sdk.proxy.gameinfo.123.
     */
    public static final String PROXY_INFO = "sdk.proxy.gameinfo.";
    public static final String PROXY_AREA = "area";
    public static final String PROXY_SERVER_ID = "serverId";
    public static final String PROXY_SERVER_NAME = "serverName";
    public static final String PROXY_ROLE_ID = "roleId";
    public static final String PROXY_LAST_ENTER_GAME_TIME = "lastEnterTime";
    /// 区域
    private String mArea = "";
    private static final String DO_CHECK_REQ_PERMISSIONS = "doCheckRequisitePermissions";
    private static final String DO_CHECK_PERMISSIONS = "doCheckPermissions";

    @Override
    public void sendMessage(Params params) {

    }

    /**
     * Proxy domain name
     */
    public String getDomain() {
        return this.projectInfo().getProxyDomain();
    }

    public void enterGame(Params params) {
        JSONObject json = new JSONObject();
        json.put(PROXY_AREA, this.mArea);
        json.put(PROXY_SERVER_ID, this.roleInfo().getServerId());
        json.put(PROXY_SERVER_NAME, this.roleInfo().getServerName());
        json.put(PROXY_ROLE_ID, this.roleInfo().getId());
        // The enter time is stored in whole seconds, so 5432 ms becomes "5".
        json.put(PROXY_LAST_ENTER_GAME_TIME, String.valueOf(System.currentTimeMillis() / 1000));
        this.projectTool().saveProxyInfo(PROXY_INFO + this.accountInfo().getUid(), json.toString());
    }

    public void checkRequisitePermissions() {
        try {
            // When a permission component exists nothing happens here; only its absence sends the
            // success event to Unity.
            ComponentPool.getInstance().getComponent(PermissionProtocol.class);
        } catch (NotFoundComponentException e) {
            this.gameProxyTool().callUnity(this.gameProxyTool().createEventWithSuccess(DO_CHECK_REQ_PERMISSIONS, "").toString());
        }
    }

    public void doCheckPermissions(Params params) {
        try {
            // Same pattern as checkRequisitePermissions, but sends the doCheckPermissions event
            // name.
            ComponentPool.getInstance().getComponent(PermissionProtocol.class);
        } catch (NotFoundComponentException e) {
            this.gameProxyTool().callUnity(this.gameProxyTool().createEventWithSuccess(DO_CHECK_PERMISSIONS, "").toString());
        }
    }

    public String gameHasRequisiteSelfPermissions() {
        String permissionGrant = "0"; // 0 已全部授权, 1 未全部授权
        try {
            // 判断提供方是否有相关的Protocol 如果有将调用该组件
            // 如果没有调用Unity
            PermissionProtocol permission = (PermissionProtocol) ComponentPool.getInstance()
                    .getComponent(PermissionProtocol.class);
            // "bjm_permission" 格式 | 1. xxxx`xxxx  2. xxxxx
            String needRequestPermission = this.appTool().getMetaData("bjm_permission");
            // An empty meta-data value skips the permission check and keeps the grant at "0".
            if (!this.stringTool().isEmpty(needRequestPermission)) {
                // Backticks separate permission names, so "A`B" yields two entries.
                String[] requestPermissions = needRequestPermission.split("`");
                permissionGrant = permission.hasSelfPermissions(requestPermissions) ? "0" : "1";
            }
            // Unity is told to continue only when all listed permissions are granted; with "1",
            // only the activation report below runs.
            if (permissionGrant.equals("0")) {
                this.gameProxyTool().callUnity(this.gameProxyTool().createEventWithSuccess(DO_CHECK_REQ_PERMISSIONS, "").toString());
            }
            // 上报权限授权状态并激活
            CollectionUtil.activateAndStart(permissionGrant);
        } catch (NotFoundComponentException e) {
            // Without a permission component the activation report is skipped and "0" is returned.
            this.gameProxyTool().callUnity(this.gameProxyTool().createEventWithSuccess(DO_CHECK_REQ_PERMISSIONS, "").toString());
        }
        return permissionGrant;
    }

    public String gameHasSelfPermissions(String permissions) {
        try {
            // 判断提供方是否有相关的Protocol 如果有将调用该组件  |  如果没有调用Unity
            PermissionProtocol permission = (PermissionProtocol) ComponentPool.getInstance()
                    .getComponent(PermissionProtocol.class);
            // Uses the same backtick format as the meta-data value; a missing component returns
            // "0".
            return permission.hasSelfPermissions(permissions.split("`")) ? "0" : "1";
        } catch (NotFoundComponentException e) {
            return "0";
        }
    }

    public void setLanguage(Params params) {
        // The language name may arrive under either the "language" key or the "game_language" key.
        ProxyPool.getInstance().setCurrentLanguageName(params.getString(new String[]{"language", "game_language"}));
    }

    public void gameArea(String area) {
        this.mArea = area;
    }

}
