/*
 * Creates the EventManageComponent once under the class lock and passes it through
 * ComponentProcess and EventMethodProcess; initAutowired hands the same instance to
 * AutowiredProcess.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.component.EventManageComponent;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

public class EventManageComponentMediator {

    private static EventManageComponent component;

    public synchronized static void init() {
        if (null == component) {
            component = new EventManageComponent();
            ComponentProcess.initComponent(component, 0, new String[]{

            });
            ComponentProcess.adjustComponent(component, new Object[]{
                "default", "渠道组件事件处理",
            });
            // The event string is empty, so this component lists no event entries here.
            EventMethodProcess.initEvent("", component);
        }
    }

    public synchronized static void initAutowired() {
        // Relies on init having run; before that, component is still null.
        AutowiredProcess.initAutowired("", component, "");
    }

}
