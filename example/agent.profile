# Two systems: this agent's own JVM (JMX on port 9999) and one where nothing listens.
introscope.agent.remotejmx.system.keys=self,missing

introscope.agent.remotejmx.system.self.name=Agent JVM
introscope.agent.remotejmx.system.self.hostport=localhost:9999
introscope.agent.remotejmx.system.self.mbeanPatternsWhiteList=java.lang:type=ClassLoading,java.lang:type=GarbageCollector,*
introscope.agent.remotejmx.system.self.mbeanPatternsBlackList=java.lang:type=GarbageCollector,name=G1 Old Generation
introscope.agent.remotejmx.system.self.polling.interval.seconds=5

introscope.agent.remotejmx.system.missing.name=Nothing here
introscope.agent.remotejmx.system.missing.hostport=localhost:1
