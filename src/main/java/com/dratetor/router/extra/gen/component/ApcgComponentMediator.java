/*
 * Builds one ApcgComponent and registers it: init creates it once and passes it to
 * ComponentProcess with an empty string array and a "default" description, then to
 * EventMethodProcess.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.component.ApcgComponent;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

public class ApcgComponentMediator {

    private static ApcgComponent component;

    public synchronized static void init() {
        // Under the class lock this check makes repeated init calls no-ops.
        if (null == component) {
            component = new ApcgComponent();
            ComponentProcess.initComponent(component, 0, new String[]{

            });
            ComponentProcess.adjustComponent(component, new Object[]{
                "default", "熹妃Q传特殊处理",
            });
            // Two backtick-separated entries, saveGameInfo and gameInfo, each of seven
            // semicolon-separated fields; gameInfo has empty type and parameter fields.
            EventMethodProcess.initEvent("saveGameInfo;saveGameInfo;Params,;0;3;params,;保存游戏信息`gameInfo;gameInfo;;0;3;;获取游戏信息", component);
        }
    }

    public synchronized static void initAutowired() {
        // Reads the instance created by init, so init should run first; otherwise null is passed.
        AutowiredProcess.initAutowired("", component, "");
    }

}
