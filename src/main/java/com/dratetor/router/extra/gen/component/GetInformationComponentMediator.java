/*
 * Creates the GetInformationComponent once and registers it through ComponentProcess and
 * EventMethodProcess; initAutowired then passes that instance to AutowiredProcess.
 */
package com.dratetor.router.extra.gen.component;

import com.dratetor.router.component.GetInformationComponent;
import com.dratetor.router.process.AutowiredProcess;
import com.dratetor.router.process.ComponentProcess;
import com.dratetor.router.process.EventMethodProcess;

public class GetInformationComponentMediator {

    private static GetInformationComponent component;

    public synchronized static void init() {
        if (null == component) {
            component = new GetInformationComponent();
            ComponentProcess.initComponent(component, 0, new String[]{

            });
            ComponentProcess.adjustComponent(component, new Object[]{
                "default", "游戏获取数据，http://203.0.113.10:8090/pages/viewpage.action?pageId=13846590",
            });
            // Twenty-six backtick-separated entries, from channelCode to resolution; each repeats
            // its key as the second field and leaves the type, parameter and description fields
            // empty, with 0 and 3 in the two numeric fields.
            EventMethodProcess.initEvent("channelCode;channelCode;;0;3;;`channelVersion;channelVersion;;0;3;;`projectId;projectId;;0;3;;`adCode;adCode;;0;3;;`systemVersion;systemVersion;;0;3;;`versionName;versionName;;0;3;;`versionCode;versionCode;;0;3;;`deviceModel;deviceModel;;0;3;;`deviceMac;deviceMac;;0;3;;`deviceId;deviceId;;0;3;;`buglyId;buglyId;;0;3;;`firstReportTime;firstReportTime;;0;3;;`isEmulator;isEmulator;;0;3;;`sdTotalSize;sdTotalSize;;0;3;;`sdAvailableSize;sdAvailableSize;;0;3;;`productCode;productCode;;0;3;;`deviceLanguage;deviceLanguage;;0;3;;`omCode;omCode;;0;3;;`carrier;carrier;;0;3;;`carrierName;carrierName;;0;3;;`gaid;gaid;;0;3;;`proxyType;proxyType;;0;3;;`isSelfUpdate;isSelfUpdate;;0;3;;`isHaveShare;isHaveShare;;0;3;;`uid;uid;;0;3;;`resolution;resolution;;0;3;;", component);
        }
    }

    public synchronized static void initAutowired() {
        // Passes null unless init has already run.
        AutowiredProcess.initAutowired("", component, "");
    }

}
