/*
 * The base for components that take part in the router. Its hooks cover application lifecycle,
 * activity lifecycle, game events, and the params of login, payment and init or login success.
 * Every hook is empty, so a subclass overrides only the ones it needs and the rest cost nothing
 * when they are called.
 */
package com.dratetor.router.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import bjm.fastjson.JSONObject;

import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.RoleInfo;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;

import java.util.Map;

/**
 * A component that hears the application and activity lifecycle and the game's events. Each hook
 * does nothing until a component overrides it.
 */
public class ServiceComponent extends BaseComponent {

    /**
     * Reads the role from the ProxyPool singleton, so every component sees the same role.
     */
    public RoleInfo roleInfo() {
        return ProxyPool.getInstance().getRoleInfo();
    }

    /**
     * Application-level hooks come first, before any activity exists.
     */
    public void attachBaseContext(Context context) {
    }

    public void initApplication(Params params) {
    }

    public void onApplicationConfigurationChanged(Configuration newConfig) {
    }

    public void onLowMemory() {
    }

    public void onTerminate() {
    }

    public void onTrimMemory(int level) {
    }

    /**
     * Unlike the other activity hooks, create also gets the activity and params, so a component
     * can keep them for later steps.
     */
    public void onCreate(Activity activity, Params params) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void onDestroy() {
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }

    public void onStart() {
    }

    public void onStop() {
    }

    public void onRestart() {
    }

    public void onResume() {
    }

    public void init(Params params) {
    }

    public void sdkLoginFinish(ChannelInfo info) {
    }

    public void enterGame(Params params) {
    }

    public void levelChange(Params params) {
    }

    public void createRole(Params params) {
    }

    /**
     * The request hooks receive the map of parameters, which a component can read or change.
     */
    public void loginRequestParams(Map<String, String> params) {
    }

    public void zhifuRequestParams(Map<String, String> params) {
    }

    /**
     * The success hooks receive the parsed JSON reply.
     */
    public void initSuccessParams(JSONObject objJson) {
    }

    public void loginSuccessParams(JSONObject objJson) {
    }
}
