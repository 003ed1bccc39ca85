/*
 * Runs the one-time global setup of the router the first time accept is called; the argument is
 * ignored. It stores the application and context in ProxyPool, sets up logging and the service
 * loader, logs every component and event on a background thread, and gives components default
 * params and event thread modes. When Util flags allow, it reads assets/sdk.xml into one Params
 * object, builds ProjectInfo from it, gives each current plugin component its JSON params, and
 * applies channel ad settings. The steps depend on order: the protocol fields are read only after
 * AutowiredProcess.inject(this), and initComponentArgs reads the plugin list that initProjectInfo
 * stores.
 */
package com.dratetor.router.consumer;

import android.app.Application;
import android.content.Context;
import android.content.res.AssetManager;

import bjm.fastjson.JSON;
import bjm.fastjson.JSONArray;
import bjm.fastjson.JSONException;
import bjm.fastjson.JSONObject;

import com.dratetor.event.Flow;
import com.dratetor.event.function.Function;
import com.dratetor.event.function.Predicate;
import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ParamsHelper;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.internal.DefaultLogger;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.service.ServiceLoader;
import com.dratetor.router.utils.NotFoundComponentException;
import com.dratetor.router.utils.Params;
import com.dratetor.router.utils.PriorityList;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

import sdk.proxy.protocol.ChannelToolProtocol;
import sdk.proxy.protocol.StringToolProtocol;
import sdk.proxy.protocol.XmlToJsonProtocol;

public class InstallGlobalConsumer implements Consumer {

    /**
     * Set before any setup work, so a later accept does nothing even if the first run threw
     * partway through.
     */
    private boolean install;
    /**
     * Handed to ProxyPool on first accept; context is also the source of the sdk.xml asset.
     */
    private Application application;
    private Context context;

    /**
     * None of the three protocol fields is assigned in this class; accept reads xmlToJsonProtocol
     * and channelToolProtocol only after AutowiredProcess.inject(this) has run.
     */
    private XmlToJsonProtocol xmlToJsonProtocol;
    private ChannelToolProtocol channelToolProtocol;
    private StringToolProtocol stringToolProtocol;

    public InstallGlobalConsumer(Application application, Context context) {
        this.application = application;
        this.context = context;
    }

    @Override
    public void accept(Object object) {
        // 确保在整个 Application 生命周期中只会初始化注册一次
        if (!install) {
            install = true;

            // Stores application and context before anything else, so every later step can get
            // them from ProxyPool.
            ProxyPool proxyPool = ProxyPool.getInstance();
            proxyPool.setApplication(application);
            proxyPool.setContext(context);

            // initialization logger
            Debugger.setLogger(DefaultLogger.INSTANCE);
            Debugger.setEnableLog(true);

            // service loader
            ServiceLoader.init();

            // new thread -> log info
            ThreadExecutors.run(new LogInfo(), ThreadToken.BACKGROUND);

            // automatic injection process
            AutowiredProcess.inject(this);

            // default component params and event thread modes
            checkComponents();

            // One Params instance is shared by resolveSdkXml, initProjectInfo and
            // initComponentArgs; when sdk.xml is not resolved it stays empty.
            Params sdkXmlParams = new Params();
            if (Util.isResolveSdkXml) {
                resolveSdkXml(sdkXmlParams);
            }

            if (Util.isInitProjectInfo) {

                // 初始化工程项目信息
                initProjectInfo(sdkXmlParams);

                if (null != Util.getChannelComponent()) {
                    // Registers the project's channel name as an extra title of the channel
                    // component, so lookups by that title reach it.
                    Util.getChannelComponent().addTitle(proxyPool.getProjectInfo().getChannel());
                }
                proxyPool.setCurrentLanguageName(proxyPool.getProjectInfo().getLanguageName());

                // Runs only after ProjectInfo and the language name are in ProxyPool.
                Util.init();

                // 初始化组件信息
                initComponentArgs(sdkXmlParams);

                // 广告配置
                if (null != Util.getChannelComponent()) {
                    // initAd dereferences the channel component without checking it, so it is
                    // called only when one exists.
                    initAd();
                }

            }

        }
    }

    /**
     * Copies sdk.xml properties into a new ProjectInfo and stores it in ProxyPool. gameAssetsType
     * picks the plugin list: "0" uses the "Plugins" entry, any other integer uses "ycPlugins". For
     * example, with type 0 and Plugins "a,b", currentPlugins becomes ["a","b"]. gameAssetsType
     * must parse as an integer, or parseInt throws out of accept.
     */
    private void initProjectInfo(final Params sdkXmlParams) {

        String ycPlugins = ParamsHelper.getSdkXmlProperty(sdkXmlParams, "ycPlugins");
        String proxyPlugins = ParamsHelper.getSdkXmlProperty(sdkXmlParams, "Plugins");
        int enterType = Integer.parseInt(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "gameAssetsType"));
        String currentPlugins = enterType == 0 ? proxyPlugins : ycPlugins;

        ProjectInfo projectInfo = new ProjectInfo();
        projectInfo.setAppId(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "appId"));
        projectInfo.setAppKey(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "appKey"));
        projectInfo.setAppTitle(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "appCode"));
        // Area is the second underscore-separated part of extraSign: "cn_tw_1" gives "tw".
        // extraSign needs at least one underscore for index 1 to exist.
        projectInfo.setArea(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "extraSign").split("_")[1]);
        projectInfo.setBuglyId(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "buglyId"));
        projectInfo.setCrcValue(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "crcValue"));
        projectInfo.setEnterType(enterType);
        projectInfo.setExtraSign(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "extraSign"));
        projectInfo.setProxyDomain(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "sdkParamsDomain"));
        // First report time in whole seconds since the epoch, as a string.
        projectInfo.setFirstReportTime(String.valueOf(System.currentTimeMillis() / 1000L));
        projectInfo.setLanguageName(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "languageName"));
        projectInfo.setOperator(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "Operator"));
        // The first comma-separated entry of ycPlugins; "x,y" gives "x".
        projectInfo.setOtherOperator(ycPlugins.split(",")[0]);
        projectInfo.setPermissionTipsType(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "permissionTipsType"));
        projectInfo.setPlugins(proxyPlugins);
        projectInfo.setSdkVersion(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "sdkVersion"));
        projectInfo.setServerVersion(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "sdkParamsUrlVersion"));
        projectInfo.setYcPlugins(ycPlugins);
        projectInfo.setCurrentPlugins(currentPlugins.split(","));
        projectInfo.setProDomain(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "proDomain"));
        projectInfo.setSitDomain(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "sitDomain"));

        ProxyPool.getInstance().setProjectInfo(projectInfo);
        if (null != Util.getChannelComponent()) {
            // The ad code set here is set again from channelToolProtocol by initAd, which runs
            // later in accept under the same channel-component check.
            Util.getChannelComponent().setAdCode(ParamsHelper.getSdkXmlProperty(sdkXmlParams, "adCode"));
        }

    }

    /**
     * Converts assets/sdk.xml to JSON and copies each StringList.String entry into sdkXmlParams as
     * Name to Value. When Value is empty it falls back to the entry's "content". Any exception is
     * only logged. Entries copied before the failure stay in sdkXmlParams, but defaultParams is
     * not assigned.
     */
    private void resolveSdkXml(final Params sdkXmlParams) {
        try {
            AssetManager assetManager = context.getAssets();
            InputStream inputStream = assetManager.open("sdk.xml");
            JSONArray array;
            try {
                array = xmlToJsonProtocol.toJson(inputStream).getJSONObject("StringList")
                        .getJSONArray("String");
            } finally {
                // Closes the stream in finally, so it is released even when the conversion or the
                // path lookup throws.
                inputStream.close();
            }
            Flow.just(array)
                    .filter(new Predicate<Object>() {
                        @Override
                        public boolean apply(Object obj) {
                            // Array entries that are not JSON objects are dropped, so each value
                            // reaching the consumer has Name and Value fields to read.
                            return obj instanceof JSONObject;
                        }
                    })
                    .subscribe(new Consumer<JSONObject>() {
                        @Override
                        public void accept(JSONObject value) {
                            String key = value.getString("Name");
                            String val = value.getString("Value");
                            sdkXmlParams.put(key, ToolHelper.stringTool().isEmpty(val) ? value.getString("content") : val);
                        }
                    });
            // Published only after every entry has been copied.
            ParamsHelper.defaultParams = sdkXmlParams;
        } catch (Exception e) {
            Debugger.i(e.getMessage());
        }
    }

    /**
     * gives every active component empty params and runs the void events
     * of channel service components on the ui thread
     */
    private void checkComponents() {

        // The ProxyPool predicate limits this to components whose status passes it.
        Flow.just(ComponentPool.getInstance().getAllComponents())
                // predicate -> component status
                .filter(ProxyPool.getInstance().getPredicate())
                .subscribe(new Consumer<BaseComponent>() {
                    @Override
                    public void accept(BaseComponent component) {
                        // Gives every component that passes the predicate an empty params entry;
                        // initComponentArgs later replaces it for components listed in the current
                        // plugins.
                        component.putParams("component.params", new Params());
                    }
                });

        // Iterates a snapshot of the event map, so the map itself is not traversed while event
        // thread modes change.
        for (Map.Entry<String, PriorityList<EventMethodPool.ComponentEvent>> entry :
                EventMethodPool.getInstance().getAllEvents().snapshot().entrySet()) {
            Flow.just((List) entry.getValue())
                    .filter(new Predicate<EventMethodPool.ComponentEvent>() {
                        @Override
                        public boolean apply(EventMethodPool.ComponentEvent event) {
                            try {
                                BaseComponent component =
                                        ComponentPool.getInstance().getComponentByTitle(event.getTitle());
                                // An event qualifies only if its component is a
                                // ChannelServiceComponent and its method returns void, checked by
                                // the return type's name.
                                return component instanceof ChannelServiceComponent &&
                                        event.getMethod().getReturnType().getName().equalsIgnoreCase("void");
                            } catch (NotFoundComponentException e) {
                                // An event whose title matches no component is logged and keeps
                                // its thread mode.
                                Debugger.i(e.getMessage());
                                return false;
                            }
                        }
                    })
                    .subscribe(new Consumer<EventMethodPool.ComponentEvent>() {
                        @Override
                        public void accept(EventMethodPool.ComponentEvent event) {
                            // 1 -> ui thread
                            event.setThreadMode(1);
                        }
                    });


        }

    }

    /**
     * Walks the current plugin titles and keeps a title only if its "sdkParams_<title>" property
     * parses as JSON and a component is registered under it. Each kept title is mapped to its
     * component, and the title is recorded on it. Components passing the ProxyPool predicate then
     * get that JSON as their params. For example, title "pay" with sdkParams_pay = {"k":"v"} gives
     * the pay component Params holding k to v.
     */
    private void initComponentArgs(final Params sdkXmlParams) {
        Flow.just(ProxyPool.getInstance().getProjectInfo().getCurrentPlugins())
                .filter(new Predicate<String>() {
                    @Override
                    public boolean apply(String title) {
                        String key = "sdkParams_" + title;
                        String val = ParamsHelper.getSdkXmlProperty(sdkXmlParams, key);
                        try {
                            JSONObject.parseObject(val);
                            return true;
                        } catch (JSONException e) {
                            return false;
                        }
                    }
                })
                .filter(new Predicate<String>() {
                    @Override
                    public boolean apply(String title) {
                        try {
                            ComponentPool.getInstance().getComponentByTitle(title);
                            return true;
                        } catch (NotFoundComponentException e) {
                            return false;
                        }
                    }
                })
                .map(new Function<String, BaseComponent>() {
                    @Override
                    public BaseComponent apply(String title) {
                        BaseComponent component;
                        try {
                            component = ComponentPool.getInstance().getComponentByTitle(title);
                            // A component can hold several titles, so the title taken from the
                            // plugin list is stored on it for the subscriber to rebuild the same
                            // property key.
                            component.setCurrentTitle(title);
                            return component;
                        } catch (NotFoundComponentException e) {
                            Debugger.i(e.getMsg(), title);
                        }
                        // The previous filter already confirmed the lookup, so this null is
                        // returned only if the same lookup later fails.
                        return null;
                    }
                })
                .filter(ProxyPool.getInstance().getPredicate())
                .subscribe(new Consumer<BaseComponent>() {
                    @Override
                    public void accept(BaseComponent component) {
                        String key = "sdkParams_" + component.getCurrentTitle();
                        String val = ParamsHelper.getSdkXmlProperty(sdkXmlParams, key);

                        @SuppressWarnings("unchecked")
                        Map<String, String> params = JSONObject.parseObject(val, Map.class);
                        Params newParams = new Params();
                        newParams.setParams(params);
                        component.putParams("component.params", newParams);
                    }
                });

    }

    /**
     * Takes the ad code and official flag from channelToolProtocol, then reads its "plugins" JSON
     * array of name/status objects. Each named component whose status is not exactly "1",
     * including a missing status, is removed from the service components. For example,
     * {"name":"adA","status":"0"} removes adA. Names that match no component are logged and
     * skipped. The array is not parsed when the plugins string is empty.
     */
    private void initAd() {
        // ad code
        Util.getChannelComponent().setAdCode(channelToolProtocol.get("adCode"));
        Util.getChannelComponent().setOfficial(channelToolProtocol.get("cOfficial"));
        String plugins = channelToolProtocol.get("plugins");
        if (!ToolHelper.stringTool().isEmpty(plugins)) {
            JSONArray array = JSON.parseArray(plugins);
            Flow.just(array)
                    .map(new Function<JSONObject, Map<String, String>>() {
                        @Override
                        public Map<String, String> apply(JSONObject val) {
                            // Each array element is turned back into a string and parsed into a
                            // plain map, so name and status can be read with get.
                            return JSON.parseObject(val.toString(),
                                    Map.class);
                        }
                    })
                    .subscribe(new Consumer<Map<String, String>>() {
                        @Override
                        public void accept(Map<String, String> map) {
                            String title = map.get("name");
                            String status = map.get("status");
                            Debugger.i(String.format("ad name : %s status : %s",
                                    title, status));
                            try {
                                BaseComponent component = ComponentPool.getInstance()
                                        .getComponentByTitle(title);

                                // Only status "1" keeps the component.
                                if (!"1".equals(status)) {
                                    ComponentPool.getInstance()
                                            .getServiceComponents().remove(component);
                                }
                            } catch (NotFoundComponentException e) {
                                Debugger.i(e.getMsg(), title);
                            }
                        }
                    });
        }
    }

    /**
     * Logging task that accept starts on a background thread. It writes one line for each
     * component, with its titles, protocols, class, group, status and whether it holds an object.
     * It then writes one line for each event, from a snapshot of the event map.
     */
    class LogInfo extends ExecRunnable {

        @Override
        public void execute() {
            // Logger component
            Flow.just(ComponentPool.getInstance().getAllComponents())
                    .subscribe(new Consumer<BaseComponent>() {
                        @Override
                        public void accept(BaseComponent value) {
                            Debugger.i(String.format("[ROUNDTABLE] => component -> titles:%s protocols:%s class:[%s] group:[%s] status:[%s] has obj:[%s]",
                                    value.getTitles().toString(), value.getProtocols().toString(),
                                    value.getClass().getCanonicalName(), value.getGroup(), value.status(),
                                    null != value.getObj()));
                        }
                    });

            // Logger component event
            for (Map.Entry<String, PriorityList<EventMethodPool.ComponentEvent>> entry : EventMethodPool
                    .getInstance()
                    .getAllEvents().snapshot().entrySet()) {
                Flow.just((List) entry.getValue())
                        .subscribe(new Consumer<EventMethodPool.ComponentEvent>() {
                            @Override
                            public void accept(EventMethodPool.ComponentEvent value) {
                                String threadMode = "default";
                                // Thread mode 1 is logged as ui, 2 as background, and any other
                                // value as default; checkComponents sets 1 on qualifying events.
                                switch (value.getThreadMode()) {
                                    case 1:
                                        threadMode = "ui";
                                        break;
                                    case 2:
                                        threadMode = "background";
                                        break;
                                    default:
                                        break;
                                }
                                // Each line also shows the event name and how many handlers are
                                // listed under it, taken from the map entry.
                                Debugger.i(String.format("[ROUNDTABLE] => event -> name:[%s] size:[%s] component:[%s] method's name:[%s] priority:[%s] thread:[%s]",
                                        entry.getKey(), entry.getValue().size(),
                                        value.getTitle(), value.getMethod().getName(),
                                        value.getPriority(), threadMode));
                            }
                        });
            }
        }
    }

}
