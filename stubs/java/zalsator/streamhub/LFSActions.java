package zalsator.streamhub;

import java.util.Locale;

/**
 * Stand-in for the comments SDK's actions on a message (zalsator.streamhub, not served): the ones
 * the app takes, edit and flag.
 */
public enum LFSActions {
    EDIT, FLAG;

    String path() {
        return name().toLowerCase(Locale.US);
    }
}
