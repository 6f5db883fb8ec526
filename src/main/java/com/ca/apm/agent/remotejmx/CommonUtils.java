/*
 * Turns a list of system keys into one JmxNodeInfo per key, reading each setting through
 * Configuration.getProperty under a property name made by putting the key into a template. When no
 * URL is set, it builds an RMI URL from the host:port setting. It fills the metric root's
 * placeholders and parses the white and black lists into ObjectName patterns. A malformed pattern
 * or a non-numeric interval is logged and dropped or replaced by the default, and the build goes
 * on.
 */
package com.ca.apm.agent.remotejmx;

import com.ca.apm.agent.jmxclient.api.JmxNodeInfo;
import com.wily.introscope.agent.trace.intelligent.Logger;

import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Builds the connection details of each configured JMX system from the agent profile.
 */
public class CommonUtils {

    private static final Logger.ILoggingHandler LOGGER = Configuration.getLogger();

    private static final long DEFAULT_POLLING_INTERVAL_SECONDS = 15;

    // A comma only separates two patterns where the next one starts with its domain, so the
    // commas inside a pattern such as "java.lang:type=GarbageCollector,*" stay.
    private static final String PATTERN_SEPARATOR = ",(?=[^,=]*:)";

    /**
     * Keys are handled in list order, but the result is a HashSet and keeps no order. Whether
     * nodes built from a repeated key collapse into one depends on JmxNodeInfo's equals. An empty
     * list gives an empty set.
     */
    public static Set<JmxNodeInfo> fetchConnectionDetails(List<String> keys) {
        Set<JmxNodeInfo> nodes = new HashSet<JmxNodeInfo>();
        for (String key : keys) {
            JmxNodeInfo node = new JmxNodeInfo();
            node.name = get(key, Properties.JMX_SYSTEM_NAME_PROPERTY_KEY, Properties.JMX_SYSTEM_NAME_PROPERTY_DEFAULT_VALUE);
            String hostPort = get(key, Properties.JMX_SYSTEM_HOST_PORT_PROPERTY_KEY, Properties.JMX_SYSTEM_HOST_PORT_PROPERTY_DEFAULT_VALUE);
            // The setting is expected as host:port, so "localhost:9999" gives ["localhost",
            // "9999"]. The metric root below reads index 1, so the value must contain a colon.
            String[] hostAndPort = hostPort.split(":");
            node.url = get(key, Properties.JMX_URL_PROPERTY_KEY, Properties.JMX_URL_PROPERTY_DEFAULT_VALUE);
            if (node.url.isEmpty()) {
                node.url = "service:jmx:rmi:///jndi/rmi://" + hostPort + "/jmxrmi";
            }
            node.username = get(key, Properties.JMX_AUTHENCTICATION_USERNAME_PROPERTY_KEY, Properties.JMX_AUTHENCTICATION_USERNAME_PROPERTY_DEFAULT_VALUE);
            node.password = get(key, Properties.JMX_AUTHENCTICATION_PASSWORD_PROPERTY_KEY, Properties.JMX_AUTHENCTICATION_PASSWORD_PROPERTY_DEFAULT_VALUE);
            // replace swaps every occurrence. With name local and hostport localhost:9999, a
            // template such as "JMX|{name} on {host}_{port}" becomes "JMX|local on
            // localhost_9999".
            node.metricRoot = get(key, Properties.JMX_METRIC_ROOT_NAME_PROPERTY_KEY, Properties.JMX_METRIC_ROOT_PROPERTY_DEFAULT_VALUE)
                    .replace("{name}", node.name).replace("{host}", hostAndPort[0]).replace("{port}", hostAndPort[1]);
            node.whiteList = patterns(get(key, Properties.JMX_METRICS_MBEAN_WHITELIST_PROPERTY_KEY, Properties.JMX_METRICS_MBEAN_WHITELIST_PROPERTY_DEFAULT_VALUE));
            node.blackList = patterns(get(key, Properties.JMX_METRICS_MBEAN_BLACKLIST_PROPERTY_KEY, Properties.JMX_METRICS_MBEAN_BLACKLIST_PROPERTY_DEFAULT_VALUE));
            // parseBoolean gives true only for "true" in any letter case; any other text,
            // including an empty one, gives false.
            node.ssl = Boolean.parseBoolean(get(key, Properties.JMX_SSL_ENABLED_PROPERTY_KEY, Properties.JMX_SSL_ENABLED_PROPERTY_DEFAULT_VALUE));
            node.registrySsl = Boolean.parseBoolean(get(key, Properties.JMX_RMI_REGISTRY_SSL_PROPERTY_KEY, Properties.JMX_RMI_REGISTRY_SSL_PROPERTY_DEFAULT_VALUE));
            String interval = get(key, Properties.JMX_SYSTEM_POLLING_INTERVAL_PROPERTY_KEY, String.valueOf(DEFAULT_POLLING_INTERVAL_SECONDS));
            try {
                // Any long is taken as it is, so "1" polls every second. Only text that is not a
                // number falls back: "fast" logs a warning and gives 15.
                node.pollingIntervalSeconds = Long.parseLong(interval);
            } catch (NumberFormatException e) {
                LOGGER.logWarningMessage("Polling interval " + interval + " of system " + key + " is not a number, using " + DEFAULT_POLLING_INTERVAL_SECONDS);
                node.pollingIntervalSeconds = DEFAULT_POLLING_INTERVAL_SECONDS;
            }
            nodes.add(node);
        }
        return nodes;
    }

    /**
     * Puts the system key in place of the placeholder in the property template, so each system's
     * settings live under their own names. It trims the value so that stray spaces in the profile
     * reach no URL, name or number.
     */
    private static String get(String key, String property, String defaultValue) {
        return Configuration.getProperty(property.replace(Properties.SYSTEM_KEY_PLACEHOLDER, key), defaultValue).trim();
    }

    /**
     * Example: "bad:pattern, java.lang:type=GarbageCollector,*, java.lang:type=Threading" splits
     * into three entries, with the comma before * staying inside the second. "bad:pattern" has no
     * key=value part, so ObjectName rejects it and the list keeps the other two. An empty value
     * gives an empty list.
     */
    private static List<ObjectName> patterns(String list) {
        List<ObjectName> patterns = new ArrayList<ObjectName>();
        for (String pattern : Configuration.splitList(list, PATTERN_SEPARATOR)) {
            try {
                patterns.add(new ObjectName(pattern));
            } catch (MalformedObjectNameException e) {
                LOGGER.logErrorMessage("Leaving out the MBean pattern " + pattern + ": " + e.getMessage());
            }
        }
        return patterns;
    }
}
