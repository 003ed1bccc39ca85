/*
 * Parses a backtick-separated record string, resolves each record's method on the component by
 * reflection, and adds one ComponentEvent per record to EventMethodPool. The component must
 * already be registered, since its first title becomes the event's title.
 */
package com.dratetor.router.process;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.pool.EventMethodPool;
import com.dratetor.router.utils.Params;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Registers the events of a generated table.
 */
public class EventMethodProcess {

    private EventMethodProcess() {
        throw new IllegalStateException();
    }

    /**
     * records: backtick-separated records of seven ';' fields: event name; method; parameter
     * types; priority; thread mode; parameter names; description. Types and names are
     * comma-separated and may end with a comma.
     */
    public static void initEvent(String records, Object component) {
        BaseComponent base = ComponentPool.getInstance().find(component);
        for (String record : records.split("`")) {
            // String.split drops trailing empty pieces but keeps a leading one, so a string
            // starting with a backtick yields an empty first record, which is skipped here.
            if (record.isEmpty()) {
                continue;
            }
            // Limit -1 keeps trailing empty fields, so a record with an empty description still
            // has seven. Example: "login;onLogin;String,Params,;0;1;uid,params,;" gives types
            // String and Params and names uid and params.
            String[] fields = record.split(";", -1);
            List<Class<?>> types = new ArrayList<Class<?>>();
            for (String type : list(fields[2])) {
                types.add(type(type));
            }
            Method method;
            try {
                // getMethod finds public methods only, inherited ones included, and needs the
                // exact parameter types.
                method = component.getClass().getMethod(fields[1], types.toArray(new Class<?>[0]));
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException("no method for event record: " + record, e);
            }
            EventMethodPool.getInstance().addEvent(fields[0], new EventMethodPool.ComponentEvent(
                    base.getTitles().get(0), component, method, list(fields[5]),
                    Integer.parseInt(fields[3]), Integer.parseInt(fields[4])));
        }
    }

    private static String[] list(String field) {
        return field.isEmpty() ? new String[0] : field.split(",");
    }

    /**
     * Only String and Params have short names here. Other types need a fully qualified name, and a
     * primitive such as "int" fails Class.forName.
     */
    private static Class<?> type(String name) {
        if ("String".equals(name)) {
            return String.class;
        }
        if ("Params".equals(name)) {
            return Params.class;
        }
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new IllegalArgumentException("unknown parameter type: " + name, e);
        }
    }
}
