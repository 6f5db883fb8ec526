// Stand-in for the host agent's interface to the services it loads.
package com.wily.introscope.agent;

import com.wily.introscope.agent.extension.ExtensionAdministrator;
import com.wily.util.properties.hot.ConfigurationManager;

public interface IAgent {
    Object IAgent_getModuleFeedback();

    Object IAgent_getModule();

    Object IAgent_getStringLocalizer();

    ConfigurationManager IAgent_getConfigurationManager();

    ExtensionAdministrator IAgent_getExtensionAdministrator();
}
