package com.dratetor.router.process;

import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.internal.Debugger;
import com.dratetor.router.pool.ComponentPool;
import com.dratetor.router.utils.NotFoundComponentException;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

/**
 * Fills the fields that a class declares with an interface type: from ToolHelper's tools, else
 * from the registered component that implements that interface.
 */
public class AutowiredProcess {

    private AutowiredProcess() {
        throw new IllegalStateException();
    }

    /**
     * Called by each generated mediator once every component is registered. fields and protocols
     * are the generator's notes, only logged: the filling goes by each field's declared type.
     */
    public static void initAutowired(String fields, Object component, String protocols) {
        Debugger.i("autowired %s fields:[%s] protocols:[%s]", component.getClass().getSimpleName(), fields, protocols);
        inject(component);
    }

    /**
     * A field that is already set keeps its value.
     */
    public static void inject(Object target) {
        for (Field field : target.getClass().getDeclaredFields()) {
            if (!field.getType().isInterface() || Modifier.isStatic(field.getModifiers())) {
                continue;
            }
            try {
                field.setAccessible(true);
                if (null == field.get(target)) {
                    field.set(target, provider(field.getType()));
                }
            } catch (IllegalAccessException e) {
                Debugger.i(e.getMessage());
            }
        }
    }

    private static Object provider(Class<?> type) {
        for (Method tool : ToolHelper.class.getMethods()) {
            if (Modifier.isStatic(tool.getModifiers()) && tool.getParameterTypes().length == 0
                    && type.isAssignableFrom(tool.getReturnType())) {
                try {
                    return tool.invoke(null);
                } catch (ReflectiveOperationException e) {
                    Debugger.i(e.getMessage());
                }
            }
        }
        try {
            return ComponentPool.getInstance().getComponent(type);
        } catch (NotFoundComponentException e) {
            Debugger.i(e.getMsg(), type.getSimpleName());
            return null;
        }
    }
}
