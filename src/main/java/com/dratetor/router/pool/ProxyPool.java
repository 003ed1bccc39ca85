/*
 * Process-wide singleton holding the router's shared state: the application and context, project
 * settings, the game's listener, the language name, one RoleInfo and a string-keyed field map.
 * Reference fields are volatile and set through setters, so readers see the latest value but get
 * null before it is set. The role object and the field map are final and are changed in place.
 */
package com.dratetor.router.pool;

import android.app.Application;
import android.content.Context;

import com.dratetor.event.function.Predicate;
import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.listener.ComponentBasicEventListener;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.model.RoleInfo;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The router's shared state: application, context, project and role, the game's listener and
 * fields.
 */
public class ProxyPool {

    private static final ProxyPool INSTANCE = new ProxyPool();

    /**
     * Final and created with the pool, so getRoleInfo always returns this same object; resetting
     * goes through RoleInfo.clearAll.
     */
    private final RoleInfo roleInfo = new RoleInfo();
    /**
     * A ConcurrentHashMap rejects null keys and values, so putField with either one null throws
     * NullPointerException rather than storing or clearing.
     */
    private final Map<String, Object> fields = new ConcurrentHashMap<String, Object>();
    /**
     * Only enabled components, of status 0, hear events.
     */
    private final Predicate<BaseComponent> predicate = new Predicate<BaseComponent>() {
        @Override
        public boolean apply(BaseComponent value) {
            return value.status() == 0;
        }
    };
    private volatile Application application;
    private volatile Context context;
    private volatile ProjectInfo projectInfo;
    private volatile ComponentBasicEventListener componentBasicEventListener;
    private volatile String currentLanguageName;

    private ProxyPool() {
    }

    public static ProxyPool getInstance() {
        return INSTANCE;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ProjectInfo getProjectInfo() {
        return projectInfo;
    }

    public void setProjectInfo(ProjectInfo projectInfo) {
        this.projectInfo = projectInfo;
    }

    public RoleInfo getRoleInfo() {
        return roleInfo;
    }

    public ComponentBasicEventListener getComponentBasicEventListener() {
        return componentBasicEventListener;
    }

    public void setComponentBasicEventListener(ComponentBasicEventListener listener) {
        this.componentBasicEventListener = listener;
    }

    public Predicate<BaseComponent> getPredicate() {
        return predicate;
    }

    public String getCurrentLanguageName() {
        return currentLanguageName;
    }

    public void setCurrentLanguageName(String currentLanguageName) {
        this.currentLanguageName = currentLanguageName;
    }

    public void putField(String key, Object value) {
        fields.put(key, value);
    }

    /**
     * The field's value if it is of the type asked for, else the default.
     */
    public Object getField(Class<?> classType, String key, Object defaultValue) {
        // Example: after putField("level", 3), getField(Integer.class, "level", 0) gives 3, but
        // getField(String.class, "level", "x") gives "x". A missing key yields null, which fails
        // isInstance, so the default comes back; a primitive class such as int.class never
        // matches.
        Object value = fields.get(key);
        return classType.isInstance(value) ? value : defaultValue;
    }
}
