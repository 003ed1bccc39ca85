package com.dratetor.router.helper;

import com.dratetor.event.task.ExecRunnable;
import com.dratetor.event.task.ThreadExecutors;
import com.dratetor.event.task.ThreadToken;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.utils.Params;
import com.dratetor.router.utils.PriorityList;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;

/**
 * Calls the components' events that the game names.
 */
public class ComponentEventHelper {

    private ComponentEventHelper() {
        throw new IllegalStateException();
    }

    /**
     * Calls every event of that name in priority order, each on its thread mode, and answers the
     * last value that one returned. An unknown name, or events that returned nothing by the time
     * they were all sent (void methods, or ones still waiting for their thread), answer "".
     */
    public static Object eventHandler(final String name, Object params) {
        PriorityList<EventMethodPool.ComponentEvent> events = EventMethodPool.getInstance().getAllEvents().get(name);
        if (null == events) {
            Debugger.i("no event named %s", name);
            return "";
        }
        final Object[] result = {""};
        for (final EventMethodPool.ComponentEvent event : new ArrayList<EventMethodPool.ComponentEvent>(events)) {
            final Object[] args = arguments(event, params);
            ThreadExecutors.run(new ExecRunnable() {
                @Override
                public void execute() {
                    try {
                        Object value = event.getMethod().invoke(event.getTarget(), args);
                        if (null != value) {
                            result[0] = value;
                        }
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        Debugger.i("event %s of %s failed: %s", name, event.getTitle(),
                                e instanceof InvocationTargetException ? e.getCause() : e);
                    }
                }
            }, event.getThreadMode() == 1 ? ThreadToken.UI
                    : event.getThreadMode() == 2 ? ThreadToken.BACKGROUND : ThreadToken.DEFAULT);
        }
        return result[0];
    }

    /**
     * A String argument is the String given, or the Params value under the record's name; a Params
     * argument is the Params given, or a JSON String read as Params.
     */
    private static Object[] arguments(EventMethodPool.ComponentEvent event, Object params) {
        Class<?>[] types = event.getMethod().getParameterTypes();
        Object[] args = new Object[types.length];
        for (int i = 0; i < types.length; i++) {
            if (types[i] == Params.class) {
                args[i] = params instanceof Params ? params : new Params((String) params);
            } else {
                args[i] = params instanceof Params ? ((Params) params).getString(event.getParamNames()[i]) : params;
            }
        }
        return args;
    }
}
