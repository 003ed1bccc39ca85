/*
 * Creates the UniversalComponent once, gives it to ComponentProcess with an empty string array and
 * a "default" description, and registers its events; initAutowired passes the same instance to
 * AutowiredProcess.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.component.UniversalComponent;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

public class UniversalComponentMediator {

    private static UniversalComponent component;

    public synchronized static void init() {
        if (null == component) {
            component = new UniversalComponent();
            ComponentProcess.initComponent(component, 0, new String[]{

            });
            ComponentProcess.adjustComponent(component, new Object[]{
                "default", "通用处理",
            });
            // Seven entries; setLanguage and event_setLanguage both name setLanguage, so two keys
            // share one target, and HasRequisiteSelfPermissions and HasSelfPermissions are paired
            // with gameHasRequisiteSelfPermissions and gameHasSelfPermissions.
            EventMethodProcess.initEvent("doCheckRequisitePermissions;checkRequisitePermissions;;0;3;;检查必要权限，http://203.0.113.10:8090/pages/viewpage.action?pageId=20221793`doCheckPermissions;doCheckPermissions;Params;0;3;params;检查权限，http://203.0.113.10:8090/pages/viewpage.action?pageId=20221793`HasRequisiteSelfPermissions;gameHasRequisiteSelfPermissions;;0;3;;当前必要权限是否都已获取，http://203.0.113.10:8090/pages/viewpage.action?pageId=20221793`HasSelfPermissions;gameHasSelfPermissions;String;0;3;permissions;检查当前是否有权限，http://203.0.113.10:8090/pages/viewpage.action?pageId=20221793`setLanguage;setLanguage;Params;0;3;params;设置语言`event_setLanguage;setLanguage;Params;0;3;params;设置语言`gameArea;gameArea;String;0;3;value;设置地区", component);
        }
    }

    public synchronized static void initAutowired() {
        // Passes null if init has not run yet.
        AutowiredProcess.initAutowired("", component, "");
    }

}
