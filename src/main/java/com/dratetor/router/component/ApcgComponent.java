/*
 * Saves a game-info string taken from the "info" parameter through the project tool, and returns
 * the stored value from the same tool.
 */
package com.dratetor.router.component;

import com.dratetor.router.utils.Params;

public class ApcgComponent extends ExtendServiceComponent {

    public void saveGameInfo(Params params) {
        String info = params.getString("info");
        this.projectTool().saveGameInfo(info);
    }

    public String gameInfo() {
        return this.projectTool().getGameInfo();
    }
}
