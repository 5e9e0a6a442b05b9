package kr.tordetor.fmq;

/** Stand-in for the FMQ client library, which no registry serves. */
public interface MQListener {

	void onMQActiveChgd(boolean active);

	void onMQCommChgd(String name, String ipAddress, boolean state);

	void onMQContd(MQConfig config);

	void onMQDiscontd(MQConfig config);

	void onMQRecd(MQMessage recd);

	void onMQSendFail(MQMessage failed);

	void onMQSent(MQMessage sent);

	void onMQTimeout(MQMessage timedOut);
}
