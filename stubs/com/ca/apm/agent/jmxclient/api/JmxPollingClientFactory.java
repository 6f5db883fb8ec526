// Stand-in for the JMX client library's factory of polling clients.
package com.ca.apm.agent.jmxclient.api;

public class JmxPollingClientFactory {
    public static SimpleJmxPollingClient createSimpleClient() {
        return new SimpleJmxPollingClient();
    }
}
