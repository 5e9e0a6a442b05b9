package kr.tordetor.fmq;

/** Stand-in for the FMQ client library, which no registry serves. */
public class MQConfig {

	public enum RcvMode { Default }

	String ipAddress, myName, toName;
	int port;

	public void setIpAddress(String ipAddress) { this.ipAddress = ipAddress; }

	public void setPort(int port) { this.port = port; }

	public void setMyName(String myName) { this.myName = myName; }

	public void setToName(String toName) { this.toName = toName; }

	// Default is the only mode here.
	public void setRcvMode(RcvMode rcvMode) { }
}
