package com.dratetor.router.stub;

import bjm.fastjson.JSON;

import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.listener.CheckVersionListener;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.model.PurchaseInfo;
import com.dratetor.router.model.ZhifuInfo;
import com.dratetor.router.protocol.lifecycle.EventManageProtocol;
import com.dratetor.router.utils.Params;

/**
 * Stand-in for the store's sign-in and billing SDK, which this build cannot have. It answers
 * through EventManageProtocol as that SDK would: init succeeds when the project has an appId;
 * login answers the account (uid, token, passport, password; errorCode and msg of a failure) that
 * its params, sdkParams_stubchannel in sdk.xml, name; a payment answers unpaid unless a test has
 * called setPaid(true); the update URL is its params' "updateUrl".
 */
public class ChannelStubComponent extends ChannelServiceComponent {

    private static volatile boolean paid;

    /**
     * Filled by AutowiredProcess.
     */
    private EventManageProtocol eventManage;

    public static void setPaid(boolean answerPaid) {
        paid = answerPaid;
    }

    @Override
    public void init(Params params) {
        eventManage.initFinish(params, !stringTool().isEmpty(projectInfo().getAppId()));
    }

    @Override
    public void login() {
        ChannelInfo info = JSON.parseObject(getParams("component.params").toString(), ChannelInfo.class);
        getAccountInfo().setUid(info.getUid());
        eventManage.login(info);
    }

    @Override
    public void logout() {
        eventManage.logout();
    }

    @Override
    public void zhifu(ZhifuInfo info) {
        PurchaseInfo purchase = new PurchaseInfo();
        purchase.setOrderNo(info.getOrderNo());
        purchase.setProductId(info.getProductId());
        eventManage.zhifuFinish(purchase, paid);
    }

    @Override
    public void exitGame() {
        eventManage.exitGame();
    }

    @Override
    public void getUpdateDownloadUrl(CheckVersionListener listener) {
        listener.onUpdateDownloadUrl(((Params) getParams("component.params")).getString("updateUrl"));
    }
}
