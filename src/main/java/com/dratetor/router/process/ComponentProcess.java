package com.dratetor.router.process;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.pool.ComponentPool;

/**
 * Registers the components that the generated mediators create.
 */
public class ComponentProcess {

    private ComponentProcess() {
        throw new IllegalStateException();
    }

    /**
     * Registers the component, or a BaseComponent holding a plain object, with its status and
     * titles. Its class's simple name is always its first title.
     */
    public static void initComponent(Object component, int status, String[] titles) {
        BaseComponent base;
        if (component instanceof BaseComponent) {
            base = (BaseComponent) component;
        } else {
            base = new BaseComponent();
            base.setObj(component);
        }
        base.setStatus(status);
        base.addTitle(component.getClass().getSimpleName());
        for (String title : titles) {
            base.addTitle(title);
        }
        ComponentPool.getInstance().addComponent(base);
    }

    /**
     * values: the group, then the generator's description of the component.
     */
    public static void adjustComponent(Object component, Object[] values) {
        ComponentPool.getInstance().find(component).setGroup((String) values[0]);
    }
}
