// Stand-in for the JMX client library's description of one monitored system.
package com.ca.apm.agent.jmxclient.api;

import javax.management.ObjectName;
import java.util.List;

public class JmxNodeInfo {
    public String name;
    public String url;
    public String username;
    public String password;
    public String metricRoot;
    public List<ObjectName> whiteList;
    public List<ObjectName> blackList;
    public long pollingIntervalSeconds;
    public boolean ssl;
    public boolean registrySsl;
}
