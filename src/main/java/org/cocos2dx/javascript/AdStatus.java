package org.cocos2dx.javascript;

/**
 * State of an ad container; RewardAdContainer marks a failed show as ERROR.
 */
public enum AdStatus {
    /**
     * BaseAdContainer leaves status null until a container sets it; ERROR is the only value.
     */
    ERROR
}
