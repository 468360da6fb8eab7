package com.quicksdk.utility;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Stand-in for the host SDK's configuration: the values of the settings file quicksdk.properties
 * that ships with the adapter, and those added at run time.
 */
public class AppConfig {
    private static final AppConfig INSTANCE = new AppConfig();
    private final Properties values = new Properties();

    private AppConfig() {
        try (InputStream in = AppConfig.class.getResourceAsStream("/quicksdk.properties")) {
            if (in != null) {
                values.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("quicksdk.properties cannot be read", e);
        }
    }

    public static AppConfig getInstance() {
        return INSTANCE;
    }

    /** Null when the key is absent. */
    public String getConfigValue(String key) {
        return values.getProperty(key);
    }

    /** A null value removes the key. */
    public void addConfigValue(String key, String value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.setProperty(key, value);
        }
    }

    public String getChannelType() {
        return values.getProperty("channel_type");
    }

    public String getProductCode() {
        return values.getProperty("product_code");
    }
}
