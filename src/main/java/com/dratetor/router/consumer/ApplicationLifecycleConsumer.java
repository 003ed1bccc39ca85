/*
 * Wraps each application-level callback as a Consumer of ServiceComponent. The consumers are inner
 * classes, so they are built through the new* factories on an instance of this class. Each accept
 * stamps an event code from 0 to 5 with setCurrentEvent. It then calls the component's matching
 * hook with any value captured at construction.
 */
package com.dratetor.router.consumer;

import android.content.Context;
import android.content.res.Configuration;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.utils.Params;

public class ApplicationLifecycleConsumer {

    public OnCreate newOnCreate() {
        return new OnCreate();
    }

    public class OnCreate implements Consumer<ServiceComponent> {

        /**
         * Nothing is captured here; the component initialises from the Params stored under its own
         * "component.params" key, so that entry must already hold a Params object or the cast
         * fails.
         */
        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(0);
            value.initApplication((Params) value.getParams("component.params"));
        }
    }

    public AttachBaseContext newAttachBaseContext(Context context) {
        return new AttachBaseContext(context);
    }

    public class AttachBaseContext implements Consumer<ServiceComponent> {

        private Context context;

        public AttachBaseContext(Context context) {
            this.context = context;
        }

        /**
         * The context is the factory argument; ProxyPool is not consulted here.
         */
        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(1);
            value.attachBaseContext(context);
        }
    }

    public OnConfigurationChanged newOnConfigurationChanged(Configuration newConfig) {
        return new OnConfigurationChanged(newConfig);
    }

    public class OnConfigurationChanged implements Consumer<ServiceComponent> {

        private Configuration newConfig;

        public OnConfigurationChanged(Configuration newConfig) {
            this.newConfig = newConfig;
        }

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(2);
            // Forwards to onApplicationConfigurationChanged, a hook separate from the
            // activity-level onConfigurationChanged, so components receive the two sources through
            // different methods.
            value.onApplicationConfigurationChanged(newConfig);
        }
    }

    public OnLowMemory newOnLowMemory() {
        return new OnLowMemory();
    }

    public class OnLowMemory implements Consumer<ServiceComponent> {

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(3);
            value.onLowMemory();
        }
    }

    public OnTerminate newOnTerminate() {
        return new OnTerminate();
    }

    public class OnTerminate implements Consumer<ServiceComponent> {

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(4);
            value.onTerminate();
        }
    }

    public OnTrimMemory newOnTrimMemory(int level) {
        return new OnTrimMemory(level);
    }

    /**
     * The trim level is passed through as received, without any range check.
     */
    public class OnTrimMemory implements Consumer<ServiceComponent> {

        private int level;

        public OnTrimMemory(int level) {
            this.level = level;
        }

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(5);
            value.onTrimMemory(level);
        }
    }

}
