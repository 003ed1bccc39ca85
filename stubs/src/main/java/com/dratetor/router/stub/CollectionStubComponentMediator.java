package com.dratetor.router.stub;

import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

/**
 * Registers the collection stand-in under the title "stubcollection", as a generated mediator would.
 */
public class CollectionStubComponentMediator {

    private static CollectionStubComponent component;

    public synchronized static void init() {
        if (null == component) {
            component = new CollectionStubComponent();
            ComponentProcess.initComponent(component, 0, new String[]{
                "stubcollection",
            });
            ComponentProcess.adjustComponent(component, new Object[]{
                "default", "collection stand-in",
            });
            EventMethodProcess.initEvent("", component);
        }
    }

    public synchronized static void initAutowired() {
        AutowiredProcess.initAutowired("", component, "");
    }

}
