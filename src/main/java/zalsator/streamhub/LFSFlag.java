/*
 * Maps each moderation flag to its numeric code, 0 to 3 in declaration order; the fallback 4
 * matches none of the constants.
 */
package zalsator.streamhub;

public enum LFSFlag {
    SPAM, OFFENSIVE, DISAGREE, OFF_TOPIC;
    public int value() {
        int v = 4;
        switch (this)
        {
            case SPAM: v = 0;break;
            case OFFENSIVE: v = 1;break;
            case DISAGREE: v = 2;break;
            case OFF_TOPIC: v = 3;break;
            default: break;
        }
        return v;
    }
}
