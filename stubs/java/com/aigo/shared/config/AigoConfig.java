// Stand-in for the maker's shared module com.aigo.shared.config.AigoConfig (not published); the app only
// calls AigoConfig.init(appId) at start-up, so this just remembers the id.
package com.aigo.shared.config;

public final class AigoConfig {
    private static volatile String appId;

    private AigoConfig() {}

    public static void init(String id) {
        appId = id;
    }
}
