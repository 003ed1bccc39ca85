/*
 * Declares the analytics collector a plugin supplies: activation, start, event, network-error and
 * payment reports, and a gaid lookup.
 */
package com.dratetor.router.protocol.function;

import com.dratetor.router.model.CollectInfo;

/**
 * The collection (analytics) service.
 */
public interface CollectionProtocol {

    void activate();

    void start();

    void reportEventToGam(CollectInfo info);

    void networkError(CollectInfo info);

    void collectZhifuBehavior(CollectInfo info);

    String gaid();
}
