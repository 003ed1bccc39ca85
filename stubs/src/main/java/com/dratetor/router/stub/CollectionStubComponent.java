package com.dratetor.router.stub;

import bjm.fastjson.JSON;

import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.protocol.function.CollectionProtocol;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the collection (analytics) service, which this build cannot have: it logs each
 * call and keeps it in received, as "call {info}". Its gaid is an id it makes once.
 */
public class CollectionStubComponent extends ServiceComponent implements CollectionProtocol {

    public final List<String> received = new CopyOnWriteArrayList<String>();
    private final String gaid = UUID.randomUUID().toString();

    private void receive(String call, CollectInfo info) {
        String record = null == info ? call : call + " " + JSON.toJSONString(info);
        Debugger.i("[collection] %s", record);
        received.add(record);
    }

    @Override
    public void activate() {
        receive("activate", null);
    }

    @Override
    public void start() {
        receive("start", null);
    }

    @Override
    public void reportEventToGam(CollectInfo info) {
        receive("reportEventToGam", info);
    }

    @Override
    public void networkError(CollectInfo info) {
        receive("networkError", info);
    }

    @Override
    public void collectZhifuBehavior(CollectInfo info) {
        receive("collectZhifuBehavior", info);
    }

    @Override
    public String gaid() {
        return gaid;
    }
}
