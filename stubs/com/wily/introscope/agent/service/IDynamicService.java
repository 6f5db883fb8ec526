// Stand-in for the host agent's interface of services loaded at run time.
package com.wily.introscope.agent.service;

public interface IDynamicService extends IAgentService {
}
