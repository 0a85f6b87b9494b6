/*
 * Reads the remote boolean "fast_lane" through AppFacade, passing false as the default.
 */
package support.util;

import app.ui.AppFacade;

public class FastLaneConfig {

    public boolean isFastLaneEnabled() {

        return AppFacade.getRemoteBoolean("fast_lane", false);
    }
}
