/*
 * Connects remote JMX polling to the agent's service lifecycle. Starting the service publishes the
 * instance through a static reference, adds a hot property that stops the service when it turns
 * false, and then initializes Configuration with this service and the extension directory.
 * updateJmxNodes turns system keys into connection details and hands them to the single polling
 * client built in the constructor. Stopping removes the property and closes that client.
 * getInstance lets other code reach the service that was started most recently.
 */
package com.ca.apm.agent.remotejmx;

import com.ca.apm.agent.jmxclient.api.JmxNodeInfo;
import com.ca.apm.agent.jmxclient.api.JmxPollingClientFactory;
import com.ca.apm.agent.jmxclient.api.SimpleJmxPollingClient;
import com.wily.introscope.agent.IAgent;
import com.wily.introscope.agent.service.IDynamicService;
import com.wily.introscope.agent.trace.intelligent.Logger;
import com.wily.util.io.ExtendedFile;
import com.wily.util.properties.hot.BooleanConfigurationProperty;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicReference;

public class RemoteJmxService implements IDynamicService  {

    private static final Logger.ILoggingHandler LOGGER = Configuration.getLogger();

    private IAgent fAgent = null;
    private final SimpleJmxPollingClient jmxClient;
    private BooleanConfigurationProperty jmxEnabledProperty;

    /**
     * Static holder filled by IAgentService_startService and null before any start, so getInstance
     * returns null until then.
     */
    private static AtomicReference<RemoteJmxService> serviceRef = new AtomicReference<RemoteJmxService>();

    public RemoteJmxService() {
        this.jmxClient = JmxPollingClientFactory.createSimpleClient();
    }

    /**
     * @see com.wily.introscope.agent.service.IAgentService#IAgentService_getServiceVersion()
     */
    public int IAgentService_getServiceVersion() {
        return 2;
    }

    /**
     * @see com.wily.introscope.agent.service.IAgentService#IAgentService_startService(com.wily.introscope.agent.IAgent, java.util.Map)
     */
    public void IAgentService_startService(IAgent agent,  Map parameters)
    {
        // Published first, so getInstance returns this instance from here on, including during
        // Configuration.init.
        serviceRef.set(this);
        fAgent = agent;

        // Stops the service when the enable property is switched to false
        jmxEnabledProperty = new BooleanConfigurationProperty
                (Properties.JMX_ENABLED_PROPERTY_KEY,
                        Properties.JMX_ENABLED_PROPERTY_DEFAULT_VALUE,
                        fAgent.IAgent_getModuleFeedback(),
                        fAgent.IAgent_getModule(), Configuration.getAgent().IAgent_getStringLocalizer()) {
            // Overrides set without calling super: a true value does nothing and only false stops
            // the service. A null or non-Boolean value fails on the cast or unboxing.
            public void set(Object value) {
                if(!((Boolean)value)) {
                    LOGGER.logWarningMessage("Stopping JMX service as the property " + Properties.JMX_ENABLED_PROPERTY_KEY + " is set to false");
                    IAgentService_stopService(agent);
                }
            }
        };

        fAgent.IAgent_getConfigurationManager().add(jmxEnabledProperty, true);

        LOGGER.logInfoMessage("Starting Remote JMX Service");
        ExtendedFile extensionDir = agent.IAgent_getExtensionAdministrator().getExtensionDirectoryFromServiceParameters(parameters);
        Configuration.init(this, extensionDir);
        LOGGER.logInfoMessage("Remote JMX Service started successfully");
    }

    /**
     * @see com.wily.introscope.agent.service.IAgentService#IAgentService_stopService(com.wily.introscope.agent.IAgent)
     */
    public void IAgentService_stopService(IAgent agent)
    {
        LOGGER.logInfoMessage("Stopping Remote JMX Service");
        agent.IAgent_getConfigurationManager().remove(jmxEnabledProperty);
        // The same client object is kept and is never recreated.
        this.jmxClient.close();
    }

    public IAgent getAgent() {
        return fAgent;
    }

    public SimpleJmxPollingClient getJmxClient() {
        return jmxClient;
    }

    /**
     * Each call hands the client the whole node set built from the given system keys, not a change
     * to add to the current one.
     */
    public void updateJmxNodes(List<String> jmxSystems) {
        Set<JmxNodeInfo> nodes = CommonUtils.fetchConnectionDetails(jmxSystems);
        this.jmxClient.poll(nodes);
    }

    public static RemoteJmxService getInstance() {
        return serviceRef.get();
    }
}
