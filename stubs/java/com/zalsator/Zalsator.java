package com.zalsator;

import com.zalsator.core.Network;

/**
 * Stand-in for the comments service SDK's entry point (com.zalsator), which no registry serves:
 * only the member the app calls. It hands out the network whose key signs the user tokens.
 */
public class Zalsator {

    public static Network getNetwork(String networkName, String networkKey) {
        return new Network(networkName, networkKey);
    }
}
