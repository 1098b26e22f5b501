/*
 * Returns GameSdkEntity.getInstance() typed as BaseSDKImpl, the game's SDK entry point.
 */
package com.orange.sdk;

import com.orange.channel.entity.GameSdkEntity;

public class SDKManagerFactory {

    public static BaseSDKImpl createGameSDK() {
        return GameSdkEntity.getInstance();
    }
}
