package com.dratetor.router.component;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A registered component. A plain class, such as Cocos2dComponent, is registered inside one of
 * these as its obj.
 */
public class BaseComponent {

    private String group;
    private final List<String> titles = new ArrayList<String>();
    private final Map<String, Object> params = new HashMap<String, Object>();
    private String currentTitle;
    private int status;
    private Object obj;
    private boolean init;
    private int currentEvent;

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public List<String> getTitles() {
        return titles;
    }

    /**
     * A title is held once.
     */
    public void addTitle(String title) {
        if (!titles.contains(title)) {
            titles.add(title);
        }
    }

    /**
     * The names of the interfaces that the component, or its obj, implements.
     */
    public List<String> getProtocols() {
        List<String> protocols = new ArrayList<String>();
        for (Class<?> type = target().getClass(); null != type; type = type.getSuperclass()) {
            for (Class<?> protocol : type.getInterfaces()) {
                protocols.add(protocol.getSimpleName());
            }
        }
        return protocols;
    }

    public Object getParams(String key) {
        return params.get(key);
    }

    public void putParams(String key, Object value) {
        params.put(key, value);
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public void setCurrentTitle(String currentTitle) {
        this.currentTitle = currentTitle;
    }

    /**
     * 0 is enabled; the pool's predicate passes only those.
     */
    public int status() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    /**
     * The object whose methods the component's events call: obj, or this component itself.
     */
    public Object target() {
        return null == obj ? this : obj;
    }

    public boolean isInit() {
        return init;
    }

    public void setInit(boolean init) {
        this.init = init;
    }

    public int getCurrentEvent() {
        return currentEvent;
    }

    public void setCurrentEvent(int currentEvent) {
        this.currentEvent = currentEvent;
    }
}
