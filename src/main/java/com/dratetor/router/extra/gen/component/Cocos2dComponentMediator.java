/*
 * Creates the Cocos2dComponent once, gives it to ComponentProcess with an empty string array and a
 * "default" description, and registers its events; initAutowired later passes that same instance
 * to AutowiredProcess.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.component.Cocos2dComponent;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

public class Cocos2dComponentMediator {

    private static Cocos2dComponent component;

    public synchronized static void init() {
        if (null == component) {
            component = new Cocos2dComponent();
            ComponentProcess.initComponent(component, 0, new String[]{

            });
            ComponentProcess.adjustComponent(component, new Object[]{
                "default", "cocos2d特殊处理",
            });
            // Three entries: event_set_extend and event_statistic are paired with setExtend and
            // eventStatistic, while onCreate is paired with a name identical to itself.
            EventMethodProcess.initEvent("event_set_extend;setExtend;Params;0;3;params;cocos2d扩展事件`event_statistic;eventStatistic;Params;0;3;params;cocos2d统计事件`onCreate;onCreate;Params,;0;3;params,;cocos2d&activity的onCreate生命周期", component);
        }
    }

    public synchronized static void initAutowired() {
        // Passes null if init has not run yet.
        AutowiredProcess.initAutowired("", component, "");
    }

}
