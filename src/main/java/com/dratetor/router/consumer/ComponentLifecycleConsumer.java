/*
 * Wraps the game-flow steps of a component as Consumers of ServiceComponent created by the new*
 * factories. These steps are initialisation, SDK login completion, entering the game, level
 * changes and role creation. Each accept records an event code, 200, 201 or 205 to 207, before
 * calling the component's hook.
 */
package com.dratetor.router.consumer;

import com.dratetor.event.function.consumer.Consumer;
import com.dratetor.router.component.ChannelServiceComponent;
import com.dratetor.router.component.ServiceComponent;
import com.dratetor.router.model.ChannelInfo;
import com.dratetor.router.utils.Params;

import java.util.Map;

public class ComponentLifecycleConsumer {

    public Init newInit(Map<String, Object> params) {
        return new Init(params);
    }

    public class Init implements Consumer<ServiceComponent> {

        private Map<String, Object> mapParams;

        public Init(Map<String, Object> params) {
            mapParams = params;
        }

        /**
         * The map is first written into the component's own Params under "component.params" via
         * setParams, so init receives that same object already filled. The event code is set only
         * after that write. Non-channel components are marked initialised right after init
         * returns, while a ChannelServiceComponent is not flagged here.
         */
        @Override
        public void accept(ServiceComponent value) {
            ((Params) value.getParams("component.params")).setParams(mapParams);
            value.setCurrentEvent(200);
            value.init((Params) value.getParams("component.params"));
            if (!(value instanceof ChannelServiceComponent)) {
                value.setInit(true);
            }
        }
    }

    public SdkLoginFinish newSdkLoginFinish(ChannelInfo info) {
        return new SdkLoginFinish(info);
    }

    public class SdkLoginFinish implements Consumer<ServiceComponent> {

        private ChannelInfo info;

        public SdkLoginFinish(ChannelInfo info) {
            this.info = info;
        }

        /**
         * ChannelInfo is forwarded as given, with no null substitution, unlike the Params-based
         * steps below.
         */
        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(201);
            value.sdkLoginFinish(info);
        }
    }

    public EnterGame newEnterGame(Params params) {
        return new EnterGame(params);
    }

    public class EnterGame implements Consumer<ServiceComponent> {

        private Params params;

        public EnterGame(Params params) {
            this.params = params;
        }

        /**
         * A null Params is replaced with a new empty one, so enterGame, levelChange and createRole
         * never receive null. A non-null Params is passed as the same instance to every component.
         */
        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(205);
            value.enterGame(null == params ? new Params() : params);
        }
    }

    public LevelChange newLevelChange(Params params) {
        return new LevelChange(params);
    }

    public class LevelChange implements Consumer<ServiceComponent> {

        private Params params;

        public LevelChange(Params params) {
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(206);
            value.levelChange(null == params ? new Params() : params);
        }
    }

    public CreateRole newCreateRole(Params params) {
        return new CreateRole(params);
    }

    public class CreateRole implements Consumer<ServiceComponent> {

        private Params params;

        public CreateRole(Params params) {
            this.params = params;
        }

        @Override
        public void accept(ServiceComponent value) {
            value.setCurrentEvent(207);
            value.createRole(null == params ? new Params() : params);
        }
    }

}
