/*
 * Wraps each activity lifecycle callback as a Consumer of ServiceComponent, so one event can be
 * applied to many components in turn. A caller gets a consumer from the matching new* factory on
 * an instance of this class. The consumer captures the callback's arguments, and the caller later
 * hands each component to accept. Every accept first records an event code on the component with
 * setCurrentEvent, using 100 to 111 here. It then forwards the captured arguments to the
 * component's hook for the same callback. OnCreate is the only one that touches shared state, the
 * context held by the ProxyPool singleton.
 */
package com.dratetor.router.consumer;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;

/**
 * The nested consumers are inner, not static, classes, so they can only be built through an
 * instance of this class; the factories do that for callers.
 */
public class ActivityLifecycleConsumer {


    /**
     * The activity may be null; OnCreate.accept then falls back to the context already held by the
     * pool.
     */
    public OnCreate newOnCreate(Activity activity) {
        return new OnCreate(activity);
    }

    public class OnCreate implements Consumer<ServiceComponent> {

        private Activity activity;

        public OnCreate(Activity activity) {
            this.activity = activity;
        }

        /**
         * A non-null activity replaces the pool's context before the component sees it, so the
         * component and any later reader of ProxyPool get the same activity. With a null activity
         * the pool's existing context is passed instead, and it must then be an Activity or the
         * cast throws ClassCastException. Params come from the component's own "component.params"
         * entry rather than from this consumer.
         */
        @Override
        public void accept(ServiceComponent value) {
            if (null != activity) {
                ProxyPool.getInstance().setContext(activity);
            }
            value.setCurrentEvent(100);
            value.onCreate((Activity) ProxyPool.getInstance().getContext(), (Params) value.getParams("component.params"));
        }
    }

    public OnActivityResult newOnActivityResult(int requestCode, int resultCode, Intent data) {
        return new OnActivityResult(requestCode, resultCode, data);
    }

    public class OnActivityResult implements Consumer<ServiceComponent> {

        private int requestCode;
        private int resultCode;
        private Intent data;

        /**
         * Arguments are stored as given and passed on unchanged, so the same Intent object goes to
         * every component that receives this consumer.
         */
        public OnActivityResult(int requestCode, int resultCode, Intent data) {
            this.requestCode = requestCode;
            this.resultCode = resultCode;
            this.data = data;
        }

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(101);
            value.onActivityResult(requestCode, resultCode, data);
        }
    }

    public OnNewIntent newOnNewIntent(Intent data) {
        return new OnNewIntent(data);
    }

    public class OnNewIntent implements Consumer<ServiceComponent> {

        private Intent data;

        public OnNewIntent(Intent data) {
            this.data = data;
        }

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(102);
            value.onNewIntent(data);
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
            value.setCurrentEvent(103);
            value.onConfigurationChanged(newConfig);
        }
    }

    public OnRequestPermissionsResult newOnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        return new OnRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public class OnRequestPermissionsResult implements Consumer<ServiceComponent> {

        private int requestCode;
        private String[] permissions;
        private int[] grantResults;

        /**
         * The arrays are kept by reference, so a component that changes them changes what later
         * components in the same dispatch see.
         */
        public OnRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            this.requestCode = requestCode;
            this.permissions = permissions;
            this.grantResults = grantResults;
        }

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(104);
            value.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }


    public OnDestroy newOnDestroy() {
        return new OnDestroy();
    }

    /**
     * Consumers without arguments hold no state, so one instance can be reused for every component
     * and every dispatch.
     */
    public class OnDestroy implements Consumer<ServiceComponent> {

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(105);
            value.onDestroy();
        }
    }

    public OnBackPressed newOnBackPressed() {
        return new OnBackPressed();
    }

    public class OnBackPressed implements Consumer<ServiceComponent> {

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(106);
            value.onBackPressed();
        }
    }

    public OnPause newOnPause() {
        return new OnPause();
    }

    public class OnPause implements Consumer<ServiceComponent> {

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(107);
            value.onPause();
        }
    }

    public OnStart newOnStart() {
        return new OnStart();
    }

    public class OnStart implements Consumer<ServiceComponent> {

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(108);
            value.onStart();
        }
    }

    public OnStop newOnStop() {
        return new OnStop();
    }

    public class OnStop implements Consumer<ServiceComponent> {

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(109);
            value.onStop();
        }
    }

    public OnRestart newOnRestart() {
        return new OnRestart();
    }

    public class OnRestart implements Consumer<ServiceComponent> {

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(110);
            value.onRestart();
        }
    }

    public OnResume newOnResume() {
        return new OnResume();
    }

    public class OnResume implements Consumer<ServiceComponent> {

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(111);
            value.onResume();
        }
    }

}
