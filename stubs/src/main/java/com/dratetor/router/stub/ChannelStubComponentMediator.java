package com.dratetor.router.stub;

import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

/**
 * Registers the channel stand-in under the title "stubchannel", as a generated mediator would.
 */
public class ChannelStubComponentMediator {

    private static ChannelStubComponent component;

    public synchronized static void init() {
        if (null == component) {
            component = new ChannelStubComponent();
            ComponentProcess.initComponent(component, 0, new String[]{
                "stubchannel",
            });
            ComponentProcess.adjustComponent(component, new Object[]{
                "default", "channel stand-in",
            });
            EventMethodProcess.initEvent("", component);
        }
    }

    public synchronized static void initAutowired() {
        AutowiredProcess.initAutowired("", component, "");
    }

}
