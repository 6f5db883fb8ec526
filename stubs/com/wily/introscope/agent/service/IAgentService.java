// Stand-in for the host agent's service interface.
package com.wily.introscope.agent.service;

import com.wily.introscope.agent.IAgent;

import java.util.Map;

public interface IAgentService {
    int IAgentService_getServiceVersion();

    void IAgentService_startService(IAgent agent, Map parameters);

    void IAgentService_stopService(IAgent agent);
}
