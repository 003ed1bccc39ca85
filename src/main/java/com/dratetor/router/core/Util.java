/*
 * Static helpers around the component and proxy pools: init loads a list of plugin titles from the
 * project info, getTitle matches candidates against that list, and the two getters delegate to
 * ComponentPool. init must run before getTitle, which otherwise reads a null list.
 */
package com.dratetor.router.core;

import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.ProxyPool;
import com.dratetor.router.utils.NotFoundComponentException;

import java.util.Arrays;
import java.util.List;

public class Util {

    private static List<String> sourceTitles;

    public static boolean isResolveSdkXml;
    public static boolean isInitProjectInfo = true;

    private Util() {
        throw new IllegalStateException();
    }

    public static synchronized void init() {
        ProjectInfo projectInfo = ProxyPool.getInstance().getProjectInfo();
        if (projectInfo.getEnterType() == projectInfo.getProxyType().ycProxy()) {
            // The split does not trim, so "a, b" yields " b"; Arrays.asList gives a fixed-size
            // list.
            sourceTitles = Arrays.asList(projectInfo.getYcPlugins().split(","));
        } else {
            sourceTitles = Arrays.asList(projectInfo.getPlugins().split(","));
        }
    }

    /**
     * Returns the first candidate, in params order, that is in the list: titles "a,b" with params
     * [c, b, a] give "b"; with no match it returns an empty string.
     */
    public static synchronized String getTitle(List<String> params) {
        for (String title : params) {
            if (sourceTitles.contains(title)) {
                return title;
            }
        }
        return "";
    }

    public static <T> T getComponent(Class<? extends T> service) throws NotFoundComponentException {
        // Unchecked cast; a wrong type fails where the caller assigns the result.
        return (T) ComponentPool.getInstance().getComponent(service);
    }

    public static ChannelServiceComponent getChannelComponent() {
        return ComponentPool.getInstance().getChannelComponent();
    }

}
