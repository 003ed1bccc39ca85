/*
 * Application subclass that hands its lifecycle callbacks and resource lookups to the Proxyer
 * singleton. The lifecycle overrides run super first and then the proxy, while getResources,
 * getTheme and getSystemService return the proxy's answer without asking super.
 */
package com.dratetor.router.core;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import com.dratetor.router.launcher.Proxyer;

public class HwyApplication extends Application {

    /**
     * Obtained when the object is constructed, so it exists before attachBaseContext, the first
     * callback the framework delivers to an Application.
     */
    private Proxyer proxyer = Proxyer.getInstance();

    @Override
    public void onCreate() {
        super.onCreate();
        proxyer.applicationOnCreate();
    }

    @Override
    public Resources getResources() {
        return proxyer.getResources();
    }

    @Override
    public Resources.Theme getTheme() {
        return proxyer.getTheme();
    }

    @Override
    public Object getSystemService(String name) {
        return proxyer.getSystemService(name);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // super runs first so the base context is attached before the proxy receives both it and
        // this application.
        proxyer.attachBaseContext(this, base);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        proxyer.applicationOnConfigurationChanged(newConfig);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        proxyer.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        proxyer.onTerminate();
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        proxyer.onTrimMemory(level);
    }

}
