package com.dratetor.router.helper;

import com.dratetor.router.core.CollectionUtil;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.PurchaseInfo;

import java.util.HashSet;
import java.util.Set;

/**
 * What the channel SDK has finished, told on to the collection service. An order that the channel
 * reports paid twice in one login is collected once.
 */
public class ChannelHelper {

    private static final ChannelHelper INSTANCE = new ChannelHelper();

    private final Set<String> paidOrders = new HashSet<String>();

    private ChannelHelper() {
    }

    public static ChannelHelper getInstance() {
        return INSTANCE;
    }

    public synchronized void zhifuFinish(PurchaseInfo info) {
        if (paidOrders.add(info.getOrderNo())) {
            CollectionUtil.collectZhifuBehavior(info.getOrderNo());
        }
    }

    /**
     * The account is gone, and with it the orders paid under it.
     */
    public synchronized void sdkLogoutFinish() {
        Debugger.i("sdk logout finish, %s paid orders forgotten", paidOrders.size());
        paidOrders.clear();
    }
}
