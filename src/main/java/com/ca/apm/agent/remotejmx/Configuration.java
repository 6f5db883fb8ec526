/*
 * Reads settings from the agent profile through the configuration manager of the agent held by the
 * RemoteJmxService singleton, so that singleton must hold its agent before any property is read.
 * init copies each non-empty trust store and key store setting into the JVM-wide javax.net.ssl
 * system properties. It then hands the configured system keys to the service, and CommonUtils
 * reuses getProperty and splitList for each system's own settings.
 */
package com.ca.apm.agent.remotejmx;

import com.wily.introscope.agent.IAgent;
import com.wily.introscope.agent.trace.intelligent.Logger;
import com.wily.util.io.ExtendedFile;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads the service's settings from the agent profile.
 */
public class Configuration {

    public static Logger.ILoggingHandler getLogger() {
        return Logger.getLoggingHandler();
    }

    public static IAgent getAgent() {
        return RemoteJmxService.getInstance().getAgent();
    }

    public static void init(RemoteJmxService service, ExtendedFile extensionDirectory) {
        setSystemProperty("javax.net.ssl.trustStore", Properties.JMX_TRUSTSTORE_PROPERTY_KEY, Properties.JMX_TRUSTSTORE_PROPERTY_DEFAULT_VALUE);
        setSystemProperty("javax.net.ssl.trustStorePassword", Properties.JMX_TRUSTSTORE_PASSWORD_PROPERTY_KEY, Properties.JMX_TRUSTSTORE_PASSWORD_PROPERTY_DEFAULT_VALUE);
        setSystemProperty("javax.net.ssl.keyStore", Properties.JMX_KEYSTORE_PROPERTY_KEY, Properties.JMX_KEYSTORE_PROPERTY_DEFAULT_VALUE);
        setSystemProperty("javax.net.ssl.keyStorePassword", Properties.JMX_KEYSTORE_PASSWORD_PROPERTY_KEY, Properties.JMX_KEYSTORE_PASSWORD_PROPERTY_DEFAULT_VALUE);
        // The keys are split on plain commas, so "local, ,missing" gives [local, missing].
        service.updateJmxNodes(splitList(getProperty(Properties.JMX_SYSTEM_KEYS_PROPERTY_KEY,
                Properties.JMX_SYSTEM_KEYS_PROPERTY_KEY_PROPERTY_DEFAULT_VALUE), ","));
    }

    private static void setSystemProperty(String systemProperty, String key, String defaultValue) {
        String value = getProperty(key, defaultValue);
        // An empty setting leaves any javax.net.ssl value already in the JVM as it is; a non-empty
        // one replaces it for the whole JVM.
        if (!value.isEmpty()) {
            System.setProperty(systemProperty, value);
        }
    }

    /**
     * The value comes back untrimmed; CommonUtils.get and splitList do the trimming.
     */
    static String getProperty(String key, String defaultValue) {
        return getAgent().IAgent_getConfigurationManager().getProperty(key, defaultValue);
    }

    /**
     * Splits the value at each match of the separator, trims the entries and drops blank ones.
     */
    static List<String> splitList(String value, String separator) {
        List<String> entries = new ArrayList<String>();
        for (String entry : value.split(separator)) {
            if (!entry.trim().isEmpty()) {
                entries.add(entry.trim());
            }
        }
        return entries;
    }
}
