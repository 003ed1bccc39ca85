/*
 * Gives a static, non-instantiable entry point that starts eight mediators and forwards event
 * calls to a helper. init runs the init step of every mediator, then their initAutowired step,
 * then sets a flag in Util. eventHandler passes its arguments straight through and returns the
 * helper's result.
 */
package com.dratetor.router.service;

import com.dratetor.router.core.Util;
import com.dratetor.router.extra.gen.component.ApcgComponentMediator;
import com.dratetor.router.extra.gen.component.Cocos2dComponentMediator;
import com.dratetor.router.extra.gen.component.EventManageComponentMediator;
import com.dratetor.router.extra.gen.component.GetInformationComponentMediator;
import com.dratetor.router.extra.gen.component.SetInformationComponentMediator;
import com.dratetor.router.extra.gen.component.UniversalComponentMediator;
import com.dratetor.router.helper.ComponentEventHelper;
import com.dratetor.router.stub.ChannelStubComponentMediator;
import com.dratetor.router.stub.CollectionStubComponentMediator;

public class ServiceLoader {
    /**
     * Throwing here keeps the class static-only, so even construction through reflection fails.
     */
    private ServiceLoader() {
        throw new IllegalStateException();
    }

    /**
     * The build's registry: every mediator registers its component and events, then every
     * component's fields are filled; install then reads sdk.xml.
     */
    public static synchronized void init(){
        ChannelStubComponentMediator.init();
        CollectionStubComponentMediator.init();
        EventManageComponentMediator.init();
        GetInformationComponentMediator.init();
        SetInformationComponentMediator.init();
        UniversalComponentMediator.init();
        ApcgComponentMediator.init();
        Cocos2dComponentMediator.init();

        // This pass starts only after all eight init calls above, so each initAutowired runs when
        // every mediator's init is already done; calling both steps mediator by mediator would
        // lose that order.
        ChannelStubComponentMediator.initAutowired();
        CollectionStubComponentMediator.initAutowired();
        EventManageComponentMediator.initAutowired();
        GetInformationComponentMediator.initAutowired();
        SetInformationComponentMediator.initAutowired();
        UniversalComponentMediator.initAutowired();
        ApcgComponentMediator.initAutowired();
        Cocos2dComponentMediator.initAutowired();

        // Set last, so the flag becomes true only after both passes have finished.
        Util.isResolveSdkXml = true;
    }


    /**
     * Locks on the class like init, so an event call made while init runs waits until init
     * returns.
     */
    public static synchronized Object eventHandler(String call,Object params) {
        return ComponentEventHelper.eventHandler(call,params);
    }
}
