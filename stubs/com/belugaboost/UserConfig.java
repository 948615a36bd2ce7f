/*
 * Stand-in for the BelugaBoost analytics service (it can't be had here): the app id and channel
 * that analytics events are filed under.
 */
package com.belugaboost;

public class UserConfig {
    private final String mAppId;
    private final String mChannel;

    public UserConfig(String appId, String channel) {
        mAppId = appId;
        mChannel = channel;
    }

    @Override
    public String toString() {
        return mAppId + "/" + mChannel;
    }
}
