package com.dratetor.router.pool;

import com.dratetor.router.component.BaseComponent;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.utils.NotFoundComponentException;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Every registered component, in the order it was registered.
 */
public class ComponentPool {

    private static final ComponentPool INSTANCE = new ComponentPool();

    private final List<BaseComponent> allComponents = new CopyOnWriteArrayList<BaseComponent>();
    private final List<ServiceComponent> serviceComponents = new CopyOnWriteArrayList<ServiceComponent>();
    private volatile ChannelServiceComponent channelComponent;

    private ComponentPool() {
    }

    public static ComponentPool getInstance() {
        return INSTANCE;
    }

    /**
     * Service components also hear the lifecycle, and a channel component becomes the channel.
     */
    public void addComponent(BaseComponent component) {
        allComponents.add(component);
        if (component instanceof ServiceComponent) {
            serviceComponents.add((ServiceComponent) component);
        }
        if (component instanceof ChannelServiceComponent) {
            channelComponent = (ChannelServiceComponent) component;
        }
    }

    /**
     * The registered component that is, or holds, the given object; null if none.
     */
    public BaseComponent find(Object component) {
        for (BaseComponent registered : allComponents) {
            if (registered.target() == component) {
                return registered;
            }
        }
        return null;
    }

    /**
     * The first component, or plain object held by one, that implements the protocol.
     */
    public Object getComponent(Class<?> protocol) throws NotFoundComponentException {
        for (BaseComponent component : allComponents) {
            if (protocol.isInstance(component.target())) {
                return component.target();
            }
        }
        throw new NotFoundComponentException(protocol.getSimpleName());
    }

    public BaseComponent getComponentByTitle(String title) throws NotFoundComponentException {
        for (BaseComponent component : allComponents) {
            if (component.getTitles().contains(title)) {
                return component;
            }
        }
        throw new NotFoundComponentException(title);
    }

    public List<BaseComponent> getAllComponents() {
        return allComponents;
    }

    /**
     * The components that hear the lifecycle; removing one here stops its lifecycle calls.
     */
    public List<ServiceComponent> getServiceComponents() {
        return serviceComponents;
    }

    public ChannelServiceComponent getChannelComponent() {
        return channelComponent;
    }

    public void setChannelComponent(ChannelServiceComponent channelComponent) {
        this.channelComponent = channelComponent;
    }
}
