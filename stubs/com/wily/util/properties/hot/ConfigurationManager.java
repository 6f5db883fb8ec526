// Stand-in for the host agent's configuration manager: serves the agent profile and hands changed values to registered properties.
package com.wily.util.properties.hot;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

public class ConfigurationManager {

    private final File profile;
    private volatile Properties properties;
    private final Map<BooleanConfigurationProperty, Boolean> registered = new LinkedHashMap<>();

    public ConfigurationManager(File profile) throws IOException {
        this.profile = profile;
        this.properties = read();
    }

    public String getProperty(String key, String defaultValue) {
        return properties.getProperty(key, defaultValue);
    }

    public synchronized void add(BooleanConfigurationProperty property, boolean setFromProfile) {
        registered.put(property, valueOf(property));
        if (setFromProfile && properties.containsKey(property.key)) {
            property.set(valueOf(property));
        }
    }

    public synchronized void remove(BooleanConfigurationProperty property) {
        registered.remove(property);
    }

    public synchronized void reload() throws IOException {
        properties = read();
        for (Map.Entry<BooleanConfigurationProperty, Boolean> entry : new ArrayList<>(registered.entrySet())) {
            Boolean value = valueOf(entry.getKey());
            if (!value.equals(entry.getValue())) {
                entry.setValue(value);
                entry.getKey().set(value);
            }
        }
    }

    private Boolean valueOf(BooleanConfigurationProperty property) {
        return Boolean.valueOf(properties.getProperty(property.key, String.valueOf(property.defaultValue)).trim());
    }

    private Properties read() throws IOException {
        Properties read = new Properties();
        try (InputStream in = new FileInputStream(profile)) {
            read.load(in);
        }
        return read;
    }
}
