// Stand-in for the host agent's logger: writes each message with its level to standard error.
package com.wily.introscope.agent.trace.intelligent;

public class Logger {

    public interface ILoggingHandler {
        void logInfoMessage(String message);

        void logWarningMessage(String message);

        void logErrorMessage(String message);
    }

    public static ILoggingHandler getLoggingHandler() {
        return new ILoggingHandler() {
            public void logInfoMessage(String message) {
                System.err.println("[INFO] " + message);
            }

            public void logWarningMessage(String message) {
                System.err.println("[WARN] " + message);
            }

            public void logErrorMessage(String message) {
                System.err.println("[ERROR] " + message);
            }
        };
    }
}
