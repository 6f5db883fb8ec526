/*
 * Runs RemoteJmxService end to end against this JVM's own platform MBeans. A connector server is
 * started once on a free port, and standard output is captured into one buffer shared by all
 * tests. Each test writes a profile to a temporary directory, starts the service through
 * Agent.start and checks the metric lines printed while polling. With polling set to every second,
 * the tests wait on that buffer with sleeps, so timing is checked only loosely, and the service is
 * stopped after each test.
 */
package com.ca.apm.agent.remotejmx;

import com.wily.introscope.agent.Agent;
import com.wily.introscope.agent.service.IAgentService;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import javax.management.remote.JMXConnectorServerFactory;
import javax.management.remote.JMXServiceURL;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintStream;
import java.lang.management.ManagementFactory;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Starts the service through the stand-in agent against a JMX connector server over this JVM.
 */
class RemoteJmxServiceTest {

    private static int port;
    private static final ByteArrayOutputStream output = new ByteArrayOutputStream();

    @TempDir
    File directory;
    private File profile;
    private Agent agent;
    private IAgentService service;

    @BeforeAll
    static void startConnectorServer() throws Exception {
        // Binding port 0 lets the OS pick a free port, which is released before the registry takes
        // it.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // The connector below binds itself as jmxrmi in this registry, matching the URL
        // CommonUtils builds from a host:port setting.
        LocateRegistry.createRegistry(port);
        JMXConnectorServerFactory.newJMXConnectorServer(
                new JMXServiceURL("service:jmx:rmi:///jndi/rmi://localhost:" + port + "/jmxrmi"),
                null, ManagementFactory.getPlatformMBeanServer()).start();
        // Autoflush makes each printed line show up in the buffer at once, and the redirect lasts
        // for the rest of the JVM.
        System.setOut(new PrintStream(output, true));
    }

    private void start() throws Exception {
        profile = new File(directory, "agent.profile");
        // The blank key between the commas is dropped. missing points at port 1, where nothing is
        // expected to listen, so its polls fail without printing metric lines. For local,
        // bad:pattern is dropped as malformed, and Threading is white-listed but also
        // black-listed.
        writeProfile("introscope.agent.remotejmx.system.keys=local, ,missing\n"
                + "introscope.agent.remotejmx.system.local.name=local\n"
                + "introscope.agent.remotejmx.system.local.hostport=localhost:" + port + "\n"
                + "introscope.agent.remotejmx.system.local.mbeanPatternsWhiteList=bad:pattern, java.lang:type=GarbageCollector,*, java.lang:type=Threading\n"
                + "introscope.agent.remotejmx.system.local.mbeanPatternsBlackList=java.lang:type=Threading\n"
                + "introscope.agent.remotejmx.system.local.polling.interval.seconds=1\n"
                + "introscope.agent.remotejmx.system.missing.hostport=localhost:1\n");
        // The profile is read when the agent is built, so a later append takes effect only after
        // reload.
        agent = new Agent(profile);
        service = agent.start(RemoteJmxService.class.getName());
    }

    private void writeProfile(String text) throws IOException {
        // Appending rather than overwriting keeps the earlier settings when a test adds a line.
        try (FileWriter writer = new FileWriter(profile, true)) {
            writer.write(text);
        }
    }

    private String waitForMetrics() throws InterruptedException {
        // Waits at most 100 × 100 ms, about 10 seconds, for the first line under the local
        // system's metric root.
        for (int i = 0; i < 100 && !output.toString().contains("JMX|local on localhost_" + port + "|"); i++) {
            Thread.sleep(100);
        }
        // One more polling interval, so that at least one poll has printed all its lines
        Thread.sleep(1000);
        return output.toString();
    }

    /**
     * The first sleep lets a poll already running finish printing before the reset. The 2.5 s
     * after it span more than two 1-second intervals, so a service still polling would print
     * again.
     */
    private void assertMetricLinesEnd() throws InterruptedException {
        Thread.sleep(1500);
        output.reset();
        Thread.sleep(2500);
        assertFalse(output.toString().contains("JMX|local"), output.toString());
    }

    @AfterEach
    void stop() {
        // Runs after every test, so stopServiceEndsPolling stops the service a second time.
        service.IAgentService_stopService(agent);
    }

    @Test
    void pollsTheWhiteListedMBeansOfEachSystem() throws Exception {
        start();
        String metrics = waitForMetrics();
        assertTrue(metrics.contains("JMX|local on localhost_" + port + "|java.lang:name="), metrics);
        // Together with the check above, this matches a line such as
        // "...|java.lang:name=<collector>,type=GarbageCollector:CollectionCount = <n>".
        assertTrue(metrics.contains(",type=GarbageCollector:CollectionCount = "), metrics);
        assertFalse(metrics.contains("type=Threading"), metrics);
    }

    @Test
    void stopsWhenTheProfileDisablesTheService() throws Exception {
        start();
        waitForMetrics();
        // The profile now turns the service off, and reload passes the changed value to any
        // boolean property registered for that key.
        writeProfile(Properties.JMX_ENABLED_PROPERTY_KEY + "=false\n");
        agent.IAgent_getConfigurationManager().reload();
        assertMetricLinesEnd();
    }

    @Test
    void stopServiceEndsPolling() throws Exception {
        start();
        waitForMetrics();
        service.IAgentService_stopService(agent);
        assertMetricLinesEnd();
    }
}
