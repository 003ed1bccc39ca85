/*
 * Creates the SetInformationComponent once under the class lock, registers it through
 * ComponentProcess and EventMethodProcess, and hands it to AutowiredProcess in initAutowired.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.component.SetInformationComponent;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

public class SetInformationComponentMediator {

    private static SetInformationComponent component;

    public synchronized static void init() {
        if (null == component) {
            component = new SetInformationComponent();
            ComponentProcess.initComponent(component, 0, new String[]{

            });
            ComponentProcess.adjustComponent(component, new Object[]{
                "default", "游戏设置信息，http://203.0.113.10:8090/pages/viewpage.action?pageId=13846596",
            });
            // Eleven entries, each declaring one String parameter and an empty description; most
            // parameter names repeat the key, but roleParty, rolePartyId, roleProfession and
            // roleRealNameAuth use party, partyId, profession and auth.
            EventMethodProcess.initEvent("roleVIP;roleVIP;String,;0;3;roleVIP,;`roleID;roleID;String,;0;3;roleID,;`roleName;roleName;String,;0;3;roleName,;`serverID;serverID;String,;0;3;serverID,;`roleLevel;roleLevel;String,;0;3;roleLevel,;`serverName;serverName;String,;0;3;serverName,;`roleBalance;roleBalance;String,;0;3;roleBalance,;`roleParty;roleParty;String,;0;3;party,;`rolePartyId;rolePartyId;String,;0;3;partyId,;`roleProfession;roleProfession;String,;0;3;profession,;`roleRealNameAuth;roleRealNameAuth;String,;0;3;auth,;", component);
        }
    }

    public synchronized static void initAutowired() {
        // Expects init to have run; otherwise null is passed.
        AutowiredProcess.initAutowired("", component, "");
    }

}
