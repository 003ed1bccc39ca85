/*
 * Relays engine calls to the launcher proxy. Extend and statistic events are passed by name to its
 * event handler. A set_game_exit statistic first drops that event's callbacks and exits the game.
 * Creating the publish activity triggers the proxy's onCreate with the pooled context.
 */
package com.dratetor.router.component;

import android.app.Activity;

import com.dratetor.router.launcher.Proxyer;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.Params;

public class Cocos2dComponent {

    private ProxyPool proxyPool = ProxyPool.getInstance();

    public void setExtend(Params params) {
        // Several key names are accepted for the event name, passed together as an array.
        String extendEventName = params.getString(new String[]{"extend_event", "gf_tw_extend_event_name", "event_name",
                "event"});
        Proxyer.getInstance().eventHandler(extendEventName, params);
    }

    public void eventStatistic(Params params) {
        String statisticEventName = params.getString(new String[]{"analytics_value", "Name"});
        // Only set_game_exit gets extra handling here; every name, set_game_exit included, still
        // reaches eventHandler below.
        switch (statisticEventName) {
            case "set_game_exit":
                // 移除该事件的回调
                EventMethodPool.getInstance().removeEvents(statisticEventName);
                Proxyer.getInstance().exitGame();
                break;
        }
        Proxyer.getInstance().eventHandler(statisticEventName, params);
    }

    public void onCreate(Params params) {
        if ("PublishActivity".equalsIgnoreCase(params.getString("activity"))) {
            // The cast requires the pooled context to be an Activity whenever this activity name
            // arrives.
            Proxyer.getInstance().onCreate((Activity) this.proxyPool.getContext());
        }
    }
}
