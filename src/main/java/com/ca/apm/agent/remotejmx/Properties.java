package com.ca.apm.agent.remotejmx;

import javax.management.ObjectName;

/**
 * Property names and defaults for the remote JMX service. Per-system names contain the "$key"
 * placeholder, which stands for one entry of the system keys list.
 */
public class Properties {

    // Placeholder for the system key inside per-system property names
    public static final String SYSTEM_KEY_PLACEHOLDER = "$key";

    // [jmx.systems]
    // Property name containing comma delimited list of systems to monitor
    public static final String JMX_SYSTEM_KEYS_PROPERTY_KEY = "introscope.agent.remotejmx.system.keys";
    /**
     * With this default, a single system keyed "s1" is configured when no key list is set.
     */
    public static final String JMX_SYSTEM_KEYS_PROPERTY_KEY_PROPERTY_DEFAULT_VALUE = "s1";

    // [jmx.systems.$key]
    // Property name containing the name of the system to monitor
    public static final String JMX_SYSTEM_NAME_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.name";
    public static final String JMX_SYSTEM_NAME_PROPERTY_DEFAULT_VALUE = "JMX System";

    // Property name containing the JMX URL of the system to monitor
    public static final String JMX_URL_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.jmxurl";
    public static final String JMX_URL_PROPERTY_DEFAULT_VALUE = "";

    // Property name containing the hostname and port of the system to monitor
    public static final String JMX_SYSTEM_HOST_PORT_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.hostport";
    /**
     * Host and port are one string separated by a colon.
     */
    public static final String JMX_SYSTEM_HOST_PORT_PROPERTY_DEFAULT_VALUE = "localhost:0000";

    // Whether or not auto detection is enabled for the system
    public static final String JMX_SYSTEM_AUTO_DETECTION_ENABLED_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.autoDetect";
    public static final String JMX_SYSTEM_AUTO_DETECTION_ENABLED_PROPERTY_DEFAULT_VALUE = Boolean.FALSE.toString();

    // Name of the property which contains the username used to authenticate with the monitored JVM
    public static final String JMX_AUTHENCTICATION_USERNAME_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.authentication.username";
    public static final String JMX_AUTHENCTICATION_USERNAME_PROPERTY_DEFAULT_VALUE = "";

    // Name of the property which contains the password used to authenticate with the monitored JVM
    public static final String JMX_AUTHENCTICATION_PASSWORD_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.authentication.password";
    public static final String JMX_AUTHENCTICATION_PASSWORD_PROPERTY_DEFAULT_VALUE = "";

    // Whether or not the monitored JVM supports SSL
    public static final String JMX_SSL_ENABLED_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.ssl.enabled";
    public static final String JMX_SSL_ENABLED_PROPERTY_DEFAULT_VALUE = Boolean.FALSE.toString();

    /**
     * The RMI registry has its own SSL switch, separate from the connection's ssl.enabled
     * property.
     */
    public static final String JMX_RMI_REGISTRY_SSL_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.registry.ssl.enabled";
    public static final String JMX_RMI_REGISTRY_SSL_PROPERTY_DEFAULT_VALUE = Boolean.FALSE.toString();

    // Base node name to use
    public static final String JMX_METRIC_ROOT_NAME_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.metricRootName";
    /**
     * Template using the {name}, {host} and {port} placeholders. The same placeholders appear in
     * the ATC vertex name default below.
     */
    public static final String JMX_METRIC_ROOT_PROPERTY_DEFAULT_VALUE = "JMX|{name} on {host}_{port}";

    // Changes the ATC vertex name
    public static final String JMX_ATC_VERTEX_NAME_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.atcVertexName";
    public static final String JMX_ATC_VERTEX_NAME_PROPERTY_DEFAULT_VALUE = "{name} on {host}_{port}";


    //Comma seperated JMX Object name patterns
    public static final String JMX_METRICS_MBEAN_WHITELIST_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.mbeanPatternsWhiteList";
    /**
     * The canonical name of ObjectName.WILDCARD is the "*:*" pattern, which matches every MBean.
     * Together with the empty blacklist default, nothing is filtered out unless configured.
     */
    public static final String JMX_METRICS_MBEAN_WHITELIST_PROPERTY_DEFAULT_VALUE = ObjectName.WILDCARD.getCanonicalName();

    //Comma seperated JMX Object name patterns
    public static final String JMX_METRICS_MBEAN_BLACKLIST_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.mbeanPatternsBlackList";
    public static final String JMX_METRICS_MBEAN_BLACKLIST_PROPERTY_DEFAULT_VALUE = "";

    public static final String JMX_METRICS_CONFIG_MODULES_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.config.modules";
    /**
     * Default config module list is "jvm".
     */
    public static final String JMX_METRICS_CONFIG_MODULES_PROPERTY_DEFAULT_VALUE = "jvm";

    public static final String JMX_METRICS_AUTO_CONFIG_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.autoConfig.enabled";
    /**
     * Auto config defaults to on, unlike auto detection and forced discovery.
     */
    public static final String JMX_METRICS_AUTO_CONFIG_PROPERTY_DEFAULT_VALUE = Boolean.TRUE.toString();

    public static final String JMX_METRICS_CONFIG_DUMP_DIR_PATH_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.configExampleDumpDir";
    public static final String JMX_METRICS_CONFIG_DUMP_DIR_PATH_PROPERTY_DEFAULT_VALUE = "";


    /**
     * No default value is declared in this class for the polling interval.
     */
    public static final String JMX_SYSTEM_POLLING_INTERVAL_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.polling.interval.seconds";

    /**
     * No default value is declared in this class for the config sync interval.
     */
    public static final String JMX_SYSTEM_CONFIG_SYNC_INTERVAL_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.configSync.interval.seconds";

    public static final String JMX_METRICS_MBEAN_FORCE_DISCOVERY_PROPERTY_KEY = "introscope.agent.remotejmx.system.$key.force.discovery";
    public static final String JMX_METRICS_MBEAN_FORCE_DISCOVERY_DEFAULT_VALUE = Boolean.FALSE.toString();

    public static final String JMX_METRIC_NODE_JAVA_DEFAULT = "JMX";


    // [jmx.common]
    private static final String EMPTY_STRING = "";

    // Property name for truststore
    public static final String JMX_TRUSTSTORE_PROPERTY_KEY = "introscope.agent.remotejmx.ssl.trustStore";
    public static final String JMX_TRUSTSTORE_PROPERTY_DEFAULT_VALUE = EMPTY_STRING;

    // Property name for truststore password
    public static final String JMX_TRUSTSTORE_PASSWORD_PROPERTY_KEY = "introscope.agent.remotejmx.ssl.trustStorePassword";
    public static final String JMX_TRUSTSTORE_PASSWORD_PROPERTY_DEFAULT_VALUE = EMPTY_STRING;

    // Property name for keystore
    public static final String JMX_KEYSTORE_PROPERTY_KEY = "introscope.agent.remotejmx.ssl.keyStore";
    public static final String JMX_KEYSTORE_PROPERTY_DEFAULT_VALUE = EMPTY_STRING;

    // Property name for keystore password
    public static final String JMX_KEYSTORE_PASSWORD_PROPERTY_KEY = "introscope.agent.remotejmx.ssl.keyStorePassword";
    public static final String JMX_KEYSTORE_PASSWORD_PROPERTY_DEFAULT_VALUE = EMPTY_STRING;

    // Property containing the maximum number of connections to maintain
    public static final String JMX_CONNECTIONS_MAX_PROPERTY_KEY = "introscope.agent.remotejmx.connections.max";
    /**
     * Unlike the per-system defaults, which are strings, this default is an int.
     */
    public static final int JMX_CONNECTIONS_MAX_PROPERTY_DEFAULT_VALUE = 10;

    // Property containing the seconds to wait until looking at auto detecting new JVMs
    public static final String JMX_SYSTEM_AUTO_DETECTION_INTERVAL_PROPERTY_KEY = "introscope.agent.remotejmx.autoDetection.interval.seconds";
    /**
     * This interval is agent-wide and counted in seconds. It does not use the per-system "$key"
     * form.
     */
    public static final int JMX_SYSTEM_AUTO_DETECTION_INTERVAL_PROPERTY_DEFAULT_VALUE = 60;

    // Property to toggle whether spring boot threads should be enabled
    public static final String JMX_SPRINGBOOT_THREADS_PROPERTY_KEY = "introscope.agent.jmx.springboot.threads";

    // Property to enable/disable Remote JMX Service
    public static final String JMX_ENABLED_PROPERTY_KEY = "introscope.agent.remotejmx.enable";
    /**
     * The service is on by default. Turning it off is handled by the listener in RemoteJmxService.
     */
    public static final boolean JMX_ENABLED_PROPERTY_DEFAULT_VALUE = true;


}
