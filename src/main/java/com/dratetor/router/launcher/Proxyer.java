/*
 * Routes Android application, activity and game-session events to the registered service
 * components through event flows. Most dispatch methods take the components from ComponentPool, or
 * the single channel component from Util, and keep only those accepted by the ProxyPool predicate
 * and by the "default" group check. Activity, component and channel calls then wrap each component
 * in a FlowTaskNode that picks its thread before the matching lifecycle consumer receives it.
 * Application callbacks and the request/success-parameter methods skip that wrapping and subscribe
 * the filtered components directly. Shared state such as the context, the event listener and the
 * field store lives in ProxyPool, and the accessors here only forward to it or to the channel
 * component.
 */
package com.dratetor.router.launcher;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import bjm.fastjson.JSONObject;

import com.dratetor.event.Flow;
import com.dratetor.event.function.Function;
import com.dratetor.event.function.Predicate;
import com.dratetor.event.node.FlowTaskNode;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.consumer.ActivityLifecycleConsumer;
import com.dratetor.router.consumer.ApplicationLifecycleConsumer;
import com.dratetor.router.consumer.ChannelComponentLifecycleConsumer;
import com.dratetor.router.consumer.ComponentLifecycleConsumer;
import com.dratetor.router.consumer.InstallGlobalConsumer;
import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.listener.ComponentBasicEventListener;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.service.ServiceLoader;
import com.dratetor.router.utils.Params;

import java.util.Map;

/**
 * Holds one consumer per event family and the two reusable flow stages. Every dispatch method
 * rebuilds its flow on each call, so it sees the current pool contents and the current ProxyPool
 * predicate.
 */
public class Proxyer {

    /**
     * Marked volatile so that the double-checked locking in getInstance() never hands out a
     * reference to a half-built instance.
     */
    private static volatile Proxyer instance = null;
    private ActivityLifecycleConsumer activityLifecycle;
    private ApplicationLifecycleConsumer applicationLifecycle;
    private ComponentLifecycleConsumer componentLifecycle;
    private ChannelComponentLifecycleConsumer channelComponentLifecycle;
    /**
     * Shared filter stage, built once in the constructor and reused by every dispatch method.
     */
    private Predicate mDefaultPredicate;
    /**
     * Shared map stage that turns each surviving component into a FlowTaskNode carrying its thread
     * choice.
     */
    private Function<ServiceComponent, FlowTaskNode> componentFlowMap;

    /**
     * The constructor is public, so code can build more instances besides the one getInstance()
     * caches; each instance gets its own consumers and stages.
     */
    public Proxyer() {
        activityLifecycle = new ActivityLifecycleConsumer();
        applicationLifecycle = new ApplicationLifecycleConsumer();
        componentLifecycle = new ComponentLifecycleConsumer();
        channelComponentLifecycle = new ChannelComponentLifecycleConsumer();
        mDefaultPredicate = new Predicate<BaseComponent>() {
            @Override
            public boolean apply(BaseComponent value) {
                // The match ignores case, so a group of "Default" or "DEFAULT" also passes.
                // getGroup() must not return null, or equalsIgnoreCase is invoked on null and
                // throws NullPointerException.
                return value.getGroup().equalsIgnoreCase("default");
            }
        };
        // Channel components run on the UI thread, all others on the default thread
        componentFlowMap = new Function<ServiceComponent, FlowTaskNode>() {
            @Override
            public FlowTaskNode apply(ServiceComponent value) {
                // A ChannelServiceComponent gets ThreadToken.UI, which is needed wherever the
                // channel touches views. For example, a plain ServiceComponent falls through to
                // ThreadToken.DEFAULT.
                if (value instanceof ChannelServiceComponent) {
                    return new FlowTaskNode(value, ThreadToken.UI);
                }
                return new FlowTaskNode(value, ThreadToken.DEFAULT);
            }
        };
    }

    /**
     * Double-checked locking: the unsynchronized check skips the lock once the instance exists,
     * and the second check inside the lock stops two racing threads from each building one.
     */
    public static Proxyer getInstance() {
        if (instance == null) {
            synchronized (Proxyer.class) {
                if (instance == null) {
                    instance = new Proxyer();
                }
            }
        }
        return instance;
    }

    /**
     * Stored in ProxyPool rather than in this object, so any code that reads the listener from
     * ProxyPool sees the same one.
     */
    public void setComponentBasicEventListener(ComponentBasicEventListener componentBasicEventListener) {
        ProxyPool.getInstance().setComponentBasicEventListener(componentBasicEventListener);
    }

    /**
     * Must run from the application's attachBaseContext, before any other dispatch method here.
     */
    public void attachBaseContext(Application application, Context context) {
        Flow<Object> objectFlow = Flow.just();
        // Subscribes the global install step on an empty flow first, so it is wired up before any
        // component receives attachBaseContext below.
        objectFlow.subscribe(new InstallGlobalConsumer(application, context));
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        // The filter order is the ProxyPool predicate first, then the default-group check.
        // Application callbacks are subscribed without componentFlowMap, so the consumer receives
        // the ServiceComponent itself rather than a FlowTaskNode.
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .subscribe(applicationLifecycle.newAttachBaseContext(context));
    }

    /**
     * Forwards Application.onCreate to the filtered components in the same unwrapped form as
     * attachBaseContext.
     */
    public void applicationOnCreate() {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .subscribe(applicationLifecycle.newOnCreate());
    }

    /**
     * Application-level configuration change. Activity-level configuration changes go through
     * onConfigurationChanged, which wraps components in thread-tagged nodes.
     */
    public void applicationOnConfigurationChanged(Configuration newConfig) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .subscribe(applicationLifecycle.newOnConfigurationChanged(newConfig));
    }

    public void onLowMemory() {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .subscribe(applicationLifecycle.newOnLowMemory());
    }

    public void onTerminate() {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .subscribe(applicationLifecycle.newOnTerminate());
    }

    /**
     * The level value from the platform is passed to the consumer factory unchanged, with no range
     * check here.
     */
    public void onTrimMemory(int level) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .subscribe(applicationLifecycle.newOnTrimMemory(level));
    }

    /**
     * Activity callbacks differ from application callbacks by the map step, so each component is
     * delivered inside a FlowTaskNode and channel components run on the UI thread.
     */
    public void onCreate(Activity activity) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(activityLifecycle.newOnCreate(activity));
    }

    /**
     * The request and result codes and the Intent are captured by the consumer factory and reach
     * each component unchanged. A null data Intent is not checked here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(activityLifecycle.newOnActivityResult(requestCode, resultCode, data));
    }

    public void onNewIntent(Intent intent) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(activityLifecycle.newOnNewIntent(intent));
    }

    public void onConfigurationChanged(Configuration newConfig) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(activityLifecycle.newOnConfigurationChanged(newConfig));
    }

    /**
     * The permissions and grantResults arrays are passed through by reference, so any component
     * that changes them affects the components after it.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                            int[] grantResults) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(activityLifecycle.newOnRequestPermissionsResult(requestCode, permissions, grantResults));
    }

    public void onDestroy() {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(activityLifecycle.newOnDestroy());
    }

    /**
     * Back presses are broadcast to all filtered components; nothing here reads a result to stop
     * the event from reaching later components.
     */
    public void onBackPressed() {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(activityLifecycle.newOnBackPressed());
    }

    public void onPause() {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(activityLifecycle.newOnPause());
    }

    public void onStart() {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(activityLifecycle.newOnStart());
    }

    public void onStop() {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(activityLifecycle.newOnStop());
    }

    public void onRestart() {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(activityLifecycle.newOnRestart());
    }

    public void onResume() {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(activityLifecycle.newOnResume());
    }

    /**
     * Initializes every pooled component that passes both filters, handing each the same params
     * map instance.
     */
    public void init(Map<String, Object> params) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(componentLifecycle.newInit(params));
    }

    /**
     * Single-component overload: only the given component enters the flow, but it still has to
     * pass the ProxyPool predicate and the default-group check, or init is silently skipped.
     */
    public void init(BaseComponent serviceComponent, Map<String, Object> params) {
        // Raw Flow because the argument is a BaseComponent, while componentFlowMap is typed for
        // ServiceComponent.
        Flow serviceComponentFlow = Flow.just(serviceComponent);
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(componentLifecycle.newInit(params));
    }

    /**
     * Tells every filtered pooled component that the SDK login finished, passing the ChannelInfo
     * through unchanged.
     */
    public void sdkLoginFinish(ChannelInfo channelInfo) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow
                .filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(componentLifecycle.newSdkLoginFinish(channelInfo));
    }

    /**
     * enterGame, levelChange and createRole share one shape: the same Params object reaches every
     * filtered component through the component lifecycle consumer.
     */
    public void enterGame(Params params) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(componentLifecycle.newEnterGame(params));
    }

    public void levelChange(Params params) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(componentLifecycle.newLevelChange(params));
    }

    public void createRole(Params params) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(componentLifecycle.newCreateRole(params));
    }

    /**
     * Channel actions target only the component returned by Util.getChannelComponent(), not the
     * whole pool. If that component fails either filter, the action does nothing.
     */
    public void login() {
        Flow serviceComponentFlow = Flow.just(Util.getChannelComponent());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(channelComponentLifecycle.newLogin());
    }

    public void logout() {
        Flow serviceComponentFlow = Flow.just(Util.getChannelComponent());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(channelComponentLifecycle.newLogout());
    }

    /**
     * zhifuInfo is captured by the consumer factory and handed to the channel component's node as
     * given.
     */
    public void zhifu(ZhifuInfo zhifuInfo) {
        Flow serviceComponentFlow = Flow.just(Util.getChannelComponent());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(channelComponentLifecycle.newZhifu(zhifuInfo));
    }

    public void exitGame() {
        Flow serviceComponentFlow = Flow.just(Util.getChannelComponent());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(channelComponentLifecycle.newExitGame());
    }

    /**
     * The request-parameter and success-parameter methods go to every filtered pooled component,
     * not just the channel one, and skip componentFlowMap, so no thread choice is attached here.
     */
    public void loginRequestParams(Map<String, String> changeLoginWxFlag) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .subscribe(channelComponentLifecycle.newLoginRequestParams(changeLoginWxFlag));
    }

    public void zhifuRequestParams(Map<String, String> changeZhifuWxFlag) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .subscribe(channelComponentLifecycle.newZhifuRequestParams(changeZhifuWxFlag));
    }

    /**
     * The same JSONObject instance reaches each component in turn, so changes made by one
     * component are seen by the later ones.
     */
    public void initSuccessParams(JSONObject objJson) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .subscribe(channelComponentLifecycle.newInitSuccessParams(objJson));
    }

    public void loginSuccessParams(JSONObject objJson) {
        Flow<ServiceComponent> serviceComponentFlow = Flow.just(ComponentPool.getInstance().getServiceComponents());
        serviceComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .subscribe(channelComponentLifecycle.newLoginSuccessParams(objJson));
    }

    /**
     * The listener is passed to the channel component's node, so the URL comes back through the
     * listener and not as a return value.
     */
    public void getUpdateDownloadUrl(CheckVersionListener checkVersionListener) {
        Flow channelComponentFlow = Flow.just(Util.getChannelComponent());
        channelComponentFlow.filter(ProxyPool.getInstance().getPredicate())
                .filter(mDefaultPredicate)
                .map(componentFlowMap)
                .subscribe(channelComponentLifecycle.newGetUpdateDownloadUrl(checkVersionListener));
    }

    /**
     * Bypasses the component flows entirely and forwards straight to the project tool.
     */
    public void saveGameInfo(String serverId) {
        ToolHelper.projectTool().saveGameInfo(serverId);
    }

    /**
     * Stored in ProxyPool, so getContext() and getActivity() return whatever was set last.
     */
    public void setContext(Context context) {
        ProxyPool.getInstance().setContext(context);
    }

    public Context getContext() {
        return ProxyPool.getInstance().getContext();
    }

    /**
     * Throws ClassCastException if the stored context is not an Activity, for example when an
     * Application context was set last.
     */
    public Activity getActivity() {
        return (Activity) getContext();
    }

    /**
     * getResources, getTheme, getSystemService and the code/identity getters below call the
     * channel component directly, without the filters, so they work even when that component is
     * outside the default group.
     */
    public Resources getResources() {
        return Util.getChannelComponent().getResources();
    }

    public void putField(String key, Object value) {
        ProxyPool.getInstance().putField(key, value);
    }

    /**
     * Convenience overload that passes null as the default, so a missing key yields null.
     */
    public <T> T getField(Class<T> classType, String key) {
        return getField(classType, key, null);
    }

    /**
     * Unchecked cast of the pooled value to T; the classType argument is forwarded to ProxyPool
     * for the lookup.
     */
    public <T> T getField(Class<T> classType, String key, T defaultValue) {
        return (T) ProxyPool.getInstance().getField(classType, key, defaultValue);
    }

    public Resources.Theme getTheme() {
        return Util.getChannelComponent().getTheme();
    }

    public Object getSystemService(String serviceName) {
        return Util.getChannelComponent().getSystemService(serviceName);
    }

    public String getAdCode() {
        return Util.getChannelComponent().adCode();
    }

    public String getImei() {
        return Util.getChannelComponent().getImei();
    }

    public String getExt(ZhifuInfo zhifuInfo) {
        return Util.getChannelComponent().ext(zhifuInfo);
    }

    public String getOmCode() {
        return Util.getChannelComponent().omCode();
    }

    /**
     * isInit and isLogin report the channel component's own state and keep no copy here.
     */
    public boolean isInit() {
        return Util.getChannelComponent().isInit();
    }

    public boolean isLogin() {
        return Util.getChannelComponent().isLogin();
    }

    /**
     * Passes null as the parameters. Each overload calls toString() on the loader's result, so a
     * null result would throw NullPointerException here.
     */
    public String eventHandler(String eventName) {
        return ServiceLoader.eventHandler(eventName, null).toString();
    }

    public String eventHandler(String eventName, String eventParams) {
        return ServiceLoader.eventHandler(eventName, eventParams).toString();
    }

    /**
     * Same as the string overload, but the loader receives a Params object instead of a string.
     */
    public String eventHandler(String eventName, Params params) {
        return ServiceLoader.eventHandler(eventName, params).toString();
    }

}
