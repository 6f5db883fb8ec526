// Stand-in for the host agent's extension administrator: finds a service's extension directory.
package com.wily.introscope.agent.extension;

import com.wily.util.io.ExtendedFile;

import java.util.Map;

public class ExtensionAdministrator {

    public static final String EXTENSION_DIRECTORY = "extension.directory";

    public ExtendedFile getExtensionDirectoryFromServiceParameters(Map parameters) {
        return new ExtendedFile((String) parameters.get(EXTENSION_DIRECTORY));
    }
}
