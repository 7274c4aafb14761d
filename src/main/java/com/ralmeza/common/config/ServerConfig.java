package com.ralmeza.common.config;

/**
 * The server side of AppConfig: the same backend address.
 */
public class ServerConfig {

    private static ServerConfig instance = null;

    public static synchronized ServerConfig getInstance() {
        if (instance == null) {
            instance = new ServerConfig();
        }
        return instance;
    }

    public String getBackendUrl() {
        return AppConfig.getInstance().getBackendUrl();
    }
}
