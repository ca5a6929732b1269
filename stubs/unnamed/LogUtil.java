package unnamed;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Stand-in (ad SDK, outside code, not served): the level of the ad SDK's log.
 */
public final class LogUtil {

    private static final Logger LOGGER = Logger.getLogger("AmberAdSdk");

    private LogUtil() {
    }

    public static void setLevel(Level level) {
        LOGGER.setLevel(level);
    }
}
