/*
 * Gives service components the ToolHelper tools and the shared project and account state by
 * delegation alone; nothing here holds state of its own.
 */
package com.dratetor.router.component;

import com.dratetor.router.core.Util;
import com.dratetor.router.helper.ToolHelper;
import com.dratetor.router.model.AccountInfo;
import com.dratetor.router.model.ProjectInfo;
import com.dratetor.router.pool.ProxyPool;

import sdk.proxy.protocol.StringToolProtocol;

/**
 * A service component with the router's tools at hand.
 */
public class ExtendServiceComponent extends ServiceComponent {

    /**
     * Each tool accessor returns the shared ToolHelper instance, not a new one.
     */
    public ToolHelper.ProjectTool projectTool() {
        return ToolHelper.projectTool();
    }

    public ToolHelper.AppTool appTool() {
        return ToolHelper.appTool();
    }

    public StringToolProtocol stringTool() {
        return ToolHelper.stringTool();
    }

    public ToolHelper.DiskTool diskTool() {
        return ToolHelper.diskTool();
    }

    public ToolHelper.ScreenTool screenTool() {
        return ToolHelper.screenTool();
    }

    public ToolHelper.GameProxyTool gameProxyTool() {
        return ToolHelper.gameProxyTool();
    }

    /**
     * The project info is the one shared ProxyPool instance, so each component reads the same
     * data.
     */
    public ProjectInfo projectInfo() {
        return ProxyPool.getInstance().getProjectInfo();
    }

    /**
     * The channel component's account.
     */
    public AccountInfo accountInfo() {
        // Every component reads the channel component's account rather than holding one of its
        // own.
        return Util.getChannelComponent().getAccountInfo();
    }
}
