package com.dratetor.router.component;

import android.content.Context;
import android.content.res.Resources;
import android.provider.Settings;

import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ProxyPool;

/**
 * The store's sign-in and billing SDK as a component. Resources, theme and system services come
 * from the application's base context, since the application itself asks this component for them.
 */
public abstract class ChannelServiceComponent extends ExtendServiceComponent {

    private boolean login;
    private AccountInfo accountInfo = new AccountInfo();
    private String adCode;
    private String official;

    public abstract void login();

    public abstract void logout();

    public abstract void zhifu(ZhifuInfo info);

    public abstract void exitGame();

    public abstract void getUpdateDownloadUrl(CheckVersionListener listener);

    public boolean isLogin() {
        return login;
    }

    public void setLogin(boolean login) {
        this.login = login;
    }

    public AccountInfo getAccountInfo() {
        return accountInfo;
    }

    public String adCode() {
        return adCode;
    }

    public void setAdCode(String adCode) {
        this.adCode = adCode;
    }

    public void setOfficial(String official) {
        this.official = official;
    }

    /**
     * The channel's official code, from the channel settings.
     */
    public String omCode() {
        return official;
    }

    /**
     * The device's id.
     */
    public String getImei() {
        return Settings.Secure.getString(ProxyPool.getInstance().getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * The payment's extra data, handed to the channel's server as it is.
     */
    public String ext(ZhifuInfo info) {
        return info.getExt();
    }

    public Resources getResources() {
        return baseContext().getResources();
    }

    public Resources.Theme getTheme() {
        return baseContext().getTheme();
    }

    public Object getSystemService(String name) {
        return baseContext().getSystemService(name);
    }

    /**
     * The application's own context: asking the application would come back here.
     */
    private Context baseContext() {
        return ProxyPool.getInstance().getApplication().getBaseContext();
    }
}
