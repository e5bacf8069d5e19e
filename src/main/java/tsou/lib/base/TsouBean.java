package tsou.lib.base;

import java.io.Serializable;

/** The base of the server's beans; they travel in intents. */
public class TsouBean implements Serializable {
}
