// Stand-in for the host agent's hot boolean property: a profile key whose new values are handed to set.
package com.wily.util.properties.hot;

public class BooleanConfigurationProperty {

    final String key;
    final boolean defaultValue;

    public BooleanConfigurationProperty(String key, boolean defaultValue, Object feedback, Object module,
                                        Object localizer) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public void set(Object value) {
    }
}
