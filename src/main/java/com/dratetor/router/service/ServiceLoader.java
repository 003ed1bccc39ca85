package com.dratetor.router.service;

import com.dratetor.router.helper.ComponentEventHelper;

public class ServiceLoader {
    private ServiceLoader() {
        // Throws so even reflective instantiation fails.
        throw new IllegalStateException();
    }

    public static synchronized void init(){
    }


    /**
     * Calls run one at a time on the shared class lock.
     */
    public static synchronized Object eventHandler(String call,Object params) {
        return ComponentEventHelper.eventHandler(call,params);
    }
}
