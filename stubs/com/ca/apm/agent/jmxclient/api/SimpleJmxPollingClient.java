// Stand-in for the JMX client library's polling client: reads numeric MBean attributes over the JDK's JMX remote API and prints them as metric lines.
package com.ca.apm.agent.jmxclient.api;

import javax.management.MBeanAttributeInfo;
import javax.management.MBeanServerConnection;
import javax.management.ObjectName;
import javax.management.remote.JMXConnector;
import javax.management.remote.JMXConnectorFactory;
import javax.management.remote.JMXServiceURL;
import javax.rmi.ssl.SslRMIClientSocketFactory;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class SimpleJmxPollingClient {

    private ScheduledExecutorService executor;
    private boolean closed;

    public synchronized void poll(Set<JmxNodeInfo> nodes) {
        if (closed) {
            return;
        }
        if (executor != null) {
            executor.shutdownNow();
        }
        executor = Executors.newScheduledThreadPool(Math.max(1, nodes.size()), runnable -> {
            Thread thread = new Thread(runnable, "jmx-polling");
            thread.setDaemon(true);
            return thread;
        });
        for (JmxNodeInfo node : nodes) {
            executor.scheduleAtFixedRate(() -> pollNode(node), 0, node.pollingIntervalSeconds, TimeUnit.SECONDS);
        }
    }

    public synchronized void close() {
        closed = true;
        if (executor != null) {
            executor.shutdownNow();
        }
    }

    private static void pollNode(JmxNodeInfo node) {
        Map<String, Object> environment = new HashMap<>();
        if (!node.username.isEmpty()) {
            environment.put(JMXConnector.CREDENTIALS, new String[] {node.username, node.password});
        }
        if (node.ssl) {
            environment.put("jmx.remote.x.check.stub", "true");
        }
        if (node.registrySsl) {
            environment.put("com.sun.jndi.rmi.factory.socket", new SslRMIClientSocketFactory());
        }
        try (JMXConnector connector = JMXConnectorFactory.connect(new JMXServiceURL(node.url), environment)) {
            MBeanServerConnection connection = connector.getMBeanServerConnection();
            Set<ObjectName> names = new TreeSet<>();
            for (ObjectName pattern : node.whiteList) {
                names.addAll(connection.queryNames(pattern, null));
            }
            for (ObjectName name : names) {
                if (node.blackList.stream().anyMatch(blackListed -> blackListed.apply(name))) {
                    continue;
                }
                for (MBeanAttributeInfo attribute : connection.getMBeanInfo(name).getAttributes()) {
                    Object value;
                    try {
                        value = connection.getAttribute(name, attribute.getName());
                    } catch (Exception unreadable) {
                        continue;
                    }
                    if (value instanceof Number) {
                        System.out.println(node.metricRoot + "|" + name + ":" + attribute.getName() + " = " + value);
                    }
                }
            }
        } catch (Exception e) {
            System.err.println("[ERROR] Cannot poll " + node.name + " at " + node.url + ": " + e);
        }
    }
}
