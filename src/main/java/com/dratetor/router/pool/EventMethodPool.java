/*
 * Process-wide registry mapping each event name to a PriorityList of ComponentEvent entries. Each
 * entry bundles a target object, a reflected Method, its parameter names, a priority and a thread
 * mode. addEvent creates a name's list on first use and removeEvents drops the whole list; both
 * are synchronized on the single instance.
 */
package com.dratetor.router.pool;

import android.util.LruCache;

import com.dratetor.router.utils.PriorityList;

import java.lang.reflect.Method;

/**
 * The components' events by name, each name with its events in priority order.
 */
public class EventMethodPool {

    private static final EventMethodPool INSTANCE = new EventMethodPool();

    /**
     * Sized so that no event is ever evicted.
     */
    private final LruCache<String, PriorityList<ComponentEvent>> events =
            new LruCache<String, PriorityList<ComponentEvent>>(Integer.MAX_VALUE);

    private EventMethodPool() {
    }

    public static EventMethodPool getInstance() {
        return INSTANCE;
    }

    /**
     * Returns the live cache, not a copy; reads through it do not take this class's lock.
     */
    public LruCache<String, PriorityList<ComponentEvent>> getAllEvents() {
        return events;
    }

    /**
     * The get-then-put runs under the lock, so two threads adding under a new name share one list
     * instead of one overwriting the other's. Nothing checks for an entry already present.
     * Example: "login" added with priorities 1 and 5 yields one list holding both.
     */
    public synchronized void addEvent(String name, ComponentEvent event) {
        PriorityList<ComponentEvent> list = events.get(name);
        if (null == list) {
            list = new PriorityList<ComponentEvent>();
            events.put(name, list);
        }
        list.add(event, event.getPriority());
    }

    public synchronized void removeEvents(String name) {
        events.remove(name);
    }

    /**
     * One component's method behind an event name. Thread modes: 1 ui, 2 background, any other
     * the calling thread.
     */
    public static class ComponentEvent {

        private final String title;
        private final Object target;
        private final Method method;
        private final String[] paramNames;
        private final int priority;
        /**
         * The only mutable field; it is volatile so that a thread mode changed after registration
         * is visible to threads that later dispatch the event.
         */
        private volatile int threadMode;

        public ComponentEvent(String title, Object target, Method method, String[] paramNames, int priority,
                              int threadMode) {
            this.title = title;
            this.target = target;
            this.method = method;
            this.paramNames = paramNames;
            this.priority = priority;
            this.threadMode = threadMode;
        }

        public String getTitle() {
            return title;
        }

        public Object getTarget() {
            return target;
        }

        public Method getMethod() {
            return method;
        }

        public String[] getParamNames() {
            return paramNames;
        }

        public int getPriority() {
            return priority;
        }

        public int getThreadMode() {
            return threadMode;
        }

        public void setThreadMode(int threadMode) {
            this.threadMode = threadMode;
        }
    }
}
