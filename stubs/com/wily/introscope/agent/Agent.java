// Stand-in for the host agent: starts one dynamic service with an agent profile and looks for profile changes every second.
package com.wily.introscope.agent;

import com.wily.introscope.agent.extension.ExtensionAdministrator;
import com.wily.introscope.agent.service.IAgentService;
import com.wily.util.properties.hot.ConfigurationManager;

import java.io.File;
import java.io.IOException;
import java.util.Collections;

public class Agent implements IAgent {

    private final File profile;
    private final ConfigurationManager configurationManager;
    private final ExtensionAdministrator extensionAdministrator = new ExtensionAdministrator();

    public Agent(File profile) throws IOException {
        this.profile = profile.getAbsoluteFile();
        this.configurationManager = new ConfigurationManager(this.profile);
    }

    public Object IAgent_getModuleFeedback() {
        return null;
    }

    public Object IAgent_getModule() {
        return null;
    }

    public Object IAgent_getStringLocalizer() {
        return null;
    }

    public ConfigurationManager IAgent_getConfigurationManager() {
        return configurationManager;
    }

    public ExtensionAdministrator IAgent_getExtensionAdministrator() {
        return extensionAdministrator;
    }

    public IAgentService start(String serviceClassName) throws Exception {
        IAgentService service = (IAgentService) Class.forName(serviceClassName).newInstance();
        service.IAgentService_startService(this,
                Collections.singletonMap(ExtensionAdministrator.EXTENSION_DIRECTORY, profile.getParent()));
        Runtime.getRuntime().addShutdownHook(new Thread(() -> service.IAgentService_stopService(this)));
        return service;
    }

    public static void main(String[] args) throws Exception {
        Agent agent = new Agent(new File(args[0]));
        agent.start(args[1]);
        while (true) {
            Thread.sleep(1000);
            agent.configurationManager.reload();
        }
    }
}
