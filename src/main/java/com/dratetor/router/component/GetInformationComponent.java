/*
 * Answers information queries with strings gathered from project configuration, the device and app
 * tools, the channel component and the launcher proxy. Boolean and numeric facts are converted to
 * strings, so every query returns a String. Optional capabilities are detected by asking the
 * component pool for a protocol and treating NotFoundComponentException as absence.
 */
package com.dratetor.router.component;

import com.dratetor.router.core.Util;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.protocol.function.HwyProtocol;
import com.dratetor.router.protocol.function.ShareProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

/**
 * <p/>
 * 获取项目或是渠道或是游戏提供给渠道的属性
 */

public class GetInformationComponent extends ExtendServiceComponent {
    /**
     * 渠道编号，代表渠道号，比如UC
     */
    public String channelCode() {
        return this.projectInfo().getChannel();
    }

    /**
     * 渠道版本，代表渠道SDK的版本信息，比如3.0
     */
    public String channelVersion() {
        return this.projectInfo().getSdkVersion();
    }

    /**
     * 项目id
     */
    public String projectId() {
        return this.projectInfo().getAppId();
    }

    /**
     * 广告账号
     */
    public String adCode() {
        // Unlike the project fields above, the ad code comes from the channel component.
        return Util.getChannelComponent().adCode();
    }

    /**
     * 当前设备的系统版本
     */
    public String systemVersion() {
        return this.appTool().getSystemVersion();
    }

    /**
     * 应用版本名称，比如2.1.3
     */
    public String versionName() {
        return this.appTool().getAppVersionName();
    }

    /**
     * 应用版本，代表AppVersion编号，比如4
     */
    public String versionCode() {
        return this.appTool().getAppVersionCode();
    }

    /**
     * 当前设备的型号
     */
    public String deviceModel() {
        return this.appTool().getModel();
    }

    /**
     * 当前设备的mac地址
     */
    public String deviceMac() {
        return this.appTool().getMac();
    }

    /**
     * 当前设备唯一id
     */
    public String deviceId() {
        // The device id is the launcher proxy's IMEI value, not a value from the app tool.
        return Proxyer.getInstance().getImei();
    }

    /**
     * bugly id
     */
    public String buglyId() {
        return this.projectInfo().getBuglyId();
    }

    /**
     * 上报时间
     */
    public String firstReportTime() {
        return this.projectInfo().getFirstReportTime();
    }

    /**
     * 是否是模拟器
     */
    public String isEmulator() {
        // Concatenating with an empty string yields "true" or "false".
        return this.appTool().isEmulator() + "";
    }

    /**
     * 存储区总大小
     */
    public String sdTotalSize() {
        // The disk tool's total is divided by 1024 as a float, so for example 2048 becomes "2.0".
        return String.valueOf(this.diskTool().totalSpace(true) / 1024.0F);
    }

    /**
     * 存储区可用大小
     */
    public String sdAvailableSize() {
        return String.valueOf(this.diskTool().availableSpace(true) / 1024.0F);
    }

    /**
     * 产品编号
     */
    public String productCode() {
        // Title and extra sign are joined with no separator, for example "Game" and "A1" give
        // "GameA1".
        return String.format("%s%s", this.projectInfo().getAppTitle(), this.projectInfo().getExtraSign());
    }

    /**
     * 设备语言
     */
    public String deviceLanguage() {
        return this.appTool().getSystemLanguageWithArea();
    }

    /**
     * om渠道号
     */
    public String omCode() {
        return Proxyer.getInstance().getOmCode();
    }

    public String carrier() {
        return this.appTool().getSimOperator();
    }

    public String carrierName() {
        return this.appTool().getSimOperatorName();
    }

    public String gaid() {
        String gaid = "";
        // A missing collection component yields an empty string instead of an exception.
        try {
            CollectionProtocol collection = (CollectionProtocol) ComponentPool.getInstance()
                    .getComponent(CollectionProtocol.class);
            Debugger.i("gaid : " + collection.gaid());
            gaid = collection.gaid();
        } catch (NotFoundComponentException e) {
            Debugger.i(e.getMsg(), "CollectionProtocol");
            gaid = "";
        }
        return gaid;
    }

    /**
     * 获取代理类型
     */
    public String proxyType() {
        // Returns "proxy" only when the enter type equals the old-proxy value of the configured
        // proxy type; any other enter type gives "yc".
        return (this.projectInfo().getEnterType() != this.projectInfo().getProxyType().oldProxy()) ? "yc" : "proxy";
    }

    public String isSelfUpdate() {
        try {
            // Only the presence of a HwyProtocol component matters; the returned instance is
            // discarded and the answer is "true" or "false".
            ComponentPool.getInstance().getComponent(HwyProtocol.class);
            return "true";
        } catch (NotFoundComponentException e) {
            return "false";
        }
    }

    public String isHaveShare() {
        try {
            // Share support is reported as "1" or "0", unlike isSelfUpdate's "true" or "false".
            ComponentPool.getInstance().getComponent(ShareProtocol.class);
            return "1";
        } catch (NotFoundComponentException e) {
            return "0";
        }
    }

    public String uid() {
        return Util.getChannelComponent().getAccountInfo().getUid();
    }

    public String resolution() {
        return this.screenTool().getScreen();
    }
}
