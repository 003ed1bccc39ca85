/*
 * Static entry points that build CollectInfo records from the incoming parameters and pass them to
 * the CollectionProtocol component taken from the component pool. Every method is synchronized on
 * the class, so calls run one at a time and the isContinueCollect flag is read and set under one
 * lock. A missing component is only logged through Debugger.i, and any other exception reaches the
 * caller.
 */
package com.dratetor.router.core;

import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.model.CollectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.protocol.function.CollectionProtocol;
import com.dratetor.router.utils.NotFoundComponentException;

import java.util.Map;

public class CollectionUtil {

    private static final String PERMISSION_GRANT = "0";
    /**
     * Set once collection has started and never reset here, so later activateAndStart calls do
     * nothing.
     */
    private static boolean isContinueCollect;

    private CollectionUtil() {
        throw new IllegalStateException();
    }

    public static synchronized void activateAndStart(String params) {
        // Starts only when params is exactly "0", the target SDK is 23 or higher, and collection
        // is not running yet; for example "1", or a target of 22, returns without any action.
        if (PERMISSION_GRANT.equals(params) && ToolHelper.appTool().getTargetSdkVersion() >= 23 && !isContinueCollect) {
            try {
                // The flag is set before the lookup, so if the component is missing it stays true
                // and no later call retries.
                isContinueCollect = true;
                CollectionProtocol collectionProtocol = (CollectionProtocol) ComponentPool.getInstance().
                        getComponent(CollectionProtocol.class);
                collectionProtocol.activate();
                collectionProtocol.start();
            } catch (NotFoundComponentException e) {
                Debugger.i(e.getMessage());
            }
        }
    }

    public static synchronized void reportEventToGam(Integer params) {
        try {
            CollectionProtocol collectionProtocol = Util.getComponent(CollectionProtocol.class);
            CollectInfo info = new CollectInfo();
            // An Integer 7 becomes "7"; a null Integer becomes the text "null".
            info.setStatus(String.valueOf(params));
            collectionProtocol.reportEventToGam(info);
        } catch (NotFoundComponentException e) {
            Debugger.i(e.getMessage());
        }

    }

    public static synchronized void networkError(Map<String, String> params) {
        try {
            CollectInfo collectInfo = new CollectInfo();
            // An absent key leaves its field null; a null map throws NullPointerException, which
            // is not caught here.
            collectInfo.setErrorCode(params.get("errorCode"));
            collectInfo.setAskType(params.get("askType"));
            collectInfo.setUrl(params.get("url"));
            collectInfo.setErrorInfo(params.get("errorInfo"));
            CollectionProtocol collectionProtocol = Util.getComponent(CollectionProtocol.class);
            collectionProtocol.networkError(collectInfo);
        } catch (NotFoundComponentException e) {
            Debugger.i(e.getMessage());
        }
    }

    public static synchronized void collectZhifuBehavior(String params) {
        try {
            CollectInfo collectInfo = new CollectInfo();
            collectInfo.setOrderNo(params);
            CollectionProtocol collectionProtocol = Util.getComponent(CollectionProtocol.class);
            collectionProtocol.collectZhifuBehavior(collectInfo);
        } catch (NotFoundComponentException e) {
            Debugger.i(e.getMessage());
        }
    }

}
