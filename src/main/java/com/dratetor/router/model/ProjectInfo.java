/*
 * Mutable settings holder: most fields are strings stored and returned as given, plus an int
 * enterType that, compared with ProxyType, selects which operator field getChannel returns.
 * ProxyType is stateless, and a single instance of it is shared by every ProjectInfo.
 * currentPlugins is an array kept by reference, so changes made through either its getter or its
 * setter reach the same object.
 */
package com.dratetor.router.model;

/**
 * The project's settings, read from assets/sdk.xml at install.
 */
public class ProjectInfo {

    /**
     * gameAssetsType 0 is the old proxy, which reads "Plugins"; any other value reads "ycPlugins".
     */
    public static class ProxyType {

        /**
         * Fixed codes with no state; enterType is compared against these rather than against
         * literals, so oldProxy's 0 is the one value that selects operator.
         */
        public int oldProxy() {
            return 0;
        }

        public int ycProxy() {
            return 1;
        }
    }

    /**
     * Static, so getProxyType returns this one instance from every ProjectInfo; since ProxyType
     * holds no fields, sharing it links no state between instances.
     */
    private static final ProxyType PROXY_TYPE = new ProxyType();
    /**
     * Defaults to 0 for a new object, which equals oldProxy, so until setEnterType is called
     * getChannel returns operator.
     */
    private int enterType;
    /**
     * Null until set; the getter and setter pass the array reference itself, so writes to its
     * elements are seen by every holder.
     */
    private String[] currentPlugins;
    private String appId;
    private String appKey;
    private String appTitle;
    private String area;
    private String buglyId;
    private String crcValue;
    private String extraSign;
    private String proxyDomain;
    /**
     * Kept as text; nothing here parses or compares it.
     */
    private String firstReportTime;
    private String languageName;
    private String operator;
    private String otherOperator;
    private String permissionTipsType;
    private String plugins;
    private String sdkVersion;
    private String serverVersion;
    private String ycPlugins;
    private String proDomain;
    private String sitDomain;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getBuglyId() {
        return buglyId;
    }

    public void setBuglyId(String buglyId) {
        this.buglyId = buglyId;
    }

    public String getCrcValue() {
        return crcValue;
    }

    public void setCrcValue(String crcValue) {
        this.crcValue = crcValue;
    }

    public String getExtraSign() {
        return extraSign;
    }

    public void setExtraSign(String extraSign) {
        this.extraSign = extraSign;
    }

    public String getProxyDomain() {
        return proxyDomain;
    }

    public void setProxyDomain(String proxyDomain) {
        this.proxyDomain = proxyDomain;
    }

    public String getFirstReportTime() {
        return firstReportTime;
    }

    public void setFirstReportTime(String firstReportTime) {
        this.firstReportTime = firstReportTime;
    }

    public String getLanguageName() {
        return languageName;
    }

    public void setLanguageName(String languageName) {
        this.languageName = languageName;
    }

    public String getOperator() {
        return operator;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOtherOperator() {
        return otherOperator;
    }

    public void setOtherOperator(String otherOperator) {
        this.otherOperator = otherOperator;
    }

    public String getPermissionTipsType() {
        return permissionTipsType;
    }

    public void setPermissionTipsType(String permissionTipsType) {
        this.permissionTipsType = permissionTipsType;
    }

    public String getPlugins() {
        return plugins;
    }

    public void setPlugins(String plugins) {
        this.plugins = plugins;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getServerVersion() {
        return serverVersion;
    }

    public void setServerVersion(String serverVersion) {
        this.serverVersion = serverVersion;
    }

    public String getYcPlugins() {
        return ycPlugins;
    }

    public void setYcPlugins(String ycPlugins) {
        this.ycPlugins = ycPlugins;
    }

    public String getProDomain() {
        return proDomain;
    }

    public void setProDomain(String proDomain) {
        this.proDomain = proDomain;
    }

    public String getSitDomain() {
        return sitDomain;
    }

    public void setSitDomain(String sitDomain) {
        this.sitDomain = sitDomain;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public String[] getCurrentPlugins() {
        return currentPlugins;
    }

    public void setCurrentPlugins(String[] currentPlugins) {
        this.currentPlugins = currentPlugins;
    }

    /**
     * Same shared object as PROXY_TYPE, so callers can read its codes from any instance.
     */
    public ProxyType getProxyType() {
        return PROXY_TYPE;
    }

    /**
     * The channel's title: "Operator" for the old proxy, else the first of "ycPlugins".
     */
    public String getChannel() {
        // Example: enterType 0 gives operator and 1 gives otherOperator; any other value, such as
        // 5, also gives otherOperator because only 0 is tested. If the chosen field is null, null
        // is returned with no fallback to the other.
        return enterType == PROXY_TYPE.oldProxy() ? operator : otherOperator;
    }
}
