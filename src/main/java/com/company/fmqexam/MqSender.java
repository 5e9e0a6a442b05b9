/*
 * Sets up a message-queue client on a fixed local address and port, registers itself as the
 * client's listener, then sends test messages and prints what the client reports back. main calls
 * init before sendMsg, because init gives the shared client its config and listener. sendMsg sends
 * the same inventory content first as one raw value and then as named fields, and finally makes a
 * request that waits up to 3000 for a reply. The listener callbacks only print received, sent,
 * failed and timed-out messages.
 */
package com.company.fmqexam;

import kr.tordetor.fmq.MQClient;
import kr.tordetor.fmq.MQConfig;
import kr.tordetor.fmq.MQListener;
import kr.tordetor.fmq.MQMessage;

public class MqSender implements MQListener {

	public static void main(String[] args) {
		MqSender test = new MqSender();
		// init has to run first so the client has its config and listener before any send.
		test.init();
		test.sendMsg();

		try {
			// Integer.MAX_VALUE milliseconds is about 24.8 days, so the main thread stays alive
			// while callbacks print. An interruption is swallowed and main returns.
			Thread.sleep(Integer.MAX_VALUE);
		} catch (Exception e) {

		}

	}

	/**
	 * Shared by init, sendMsg and the callbacks.
	 */
	MQClient mq = new MQClient();

	private void sendMsg() {
		try {
			Thread.sleep(3000);

			// 일반 메세지 송신
			MQMessage normalMsg = new MQMessage();
			normalMsg.setValue(
					"COMMAND=DEVICE_INVENTORY_INFO_EVENT,MACHINEID=STK-K52-BM-01,ZONEIDS=STK-K52-BM-01_SZONE;,CARRIERIDS=CAR_C06953D6:CAR_C06953D6;CAR_842FFB80:CAR_842FFB80;CAR_DE7C090B:CAR_DE7C090B;CAR_DECE540B:CAR_DECE540B;CAR_C52DF6CA:CAR_C52DF6CA;CAR_5E1D8743:CAR_5E1D8743;CAR_80DE708B:CAR_80DE708B;CAR_F1B26784:CAR_F1B26784;CAR_D24570AB:CAR_D24570AB;CAR_5944F785:CAR_5944F785;CAR_89AC839A:CAR_89AC839A;CAR_C1F2D740:CAR_C1F2D740;CAR_7007B0F3:CAR_7007B0F3;CAR_A7C21B75:CAR_A7C21B75;CAR_68C7DE03:CAR_68C7DE03;CAR_CAAA3325:CAR_CAAA3325;CAR_9AAAE74A:CAR_9AAAE74A;CAR_70FD9AA1:CAR_70FD9AA1;CAR_TEST0731:CAR_TEST0731;,");
			mq.send(normalMsg);

			// 필드 메세지 송신
			MQMessage fieldMsg = new MQMessage();
			fieldMsg.addField("COMMAND", "DEVICE_INVENTORY_INFO_EVENT");
			fieldMsg.addField("MACHINEID", "STK-K52-BM-01");
			fieldMsg.addField("ZONEIDS", "STK-K52-BM-01_SZONE");
			fieldMsg.addField("CARRIERIDS",
					"CAR_C06953D6:CAR_C06953D6;CAR_842FFB80:CAR_842FFB80;CAR_DE7C090B:CAR_DE7C090B;CAR_DECE540B:CAR_DECE540B;CAR_C52DF6CA:CAR_C52DF6CA;CAR_5E1D8743:CAR_5E1D8743;CAR_80DE708B:CAR_80DE708B;CAR_F1B26784:CAR_F1B26784;CAR_D24570AB:CAR_D24570AB;CAR_5944F785:CAR_5944F785;CAR_89AC839A:CAR_89AC839A;CAR_C1F2D740:CAR_C1F2D740;CAR_7007B0F3:CAR_7007B0F3;CAR_A7C21B75:CAR_A7C21B75;CAR_68C7DE03:CAR_68C7DE03;CAR_CAAA3325:CAR_CAAA3325;CAR_9AAAE74A:CAR_9AAAE74A;CAR_70FD9AA1:CAR_70FD9AA1;CAR_TEST0731:CAR_TEST0731;");
			mq.send(fieldMsg);

			// 리플라이 요청 메세지 송신
			MQMessage rep = mq.request(normalMsg, 3000);
			// On timeout it prints the request's content, not the reply's.
			if (rep.isTimeout())
				System.out.println("msgTimeout=" + normalMsg.getContentString());
			else
				System.out.println("ReqReply=" + rep.getContentString());


		} catch (InterruptedException e) {
			e.printStackTrace();
		}

	}

	public void init() {
		MQConfig cfg = new MQConfig();
		cfg.setIpAddress("127.0.0.1");
		cfg.setPort(7542);
		cfg.setMyName("ACME.K3.RTD");
		cfg.setToName("ACME.K3.MES");
		cfg.setRcvMode(MQConfig.RcvMode.Default);

		mq.setConfig(cfg);
		// The config and listener are both set before mq.init() is called.
		mq.setMQListener(this);
		mq.init();
	}

	@Override
	public void onMQActiveChgd(boolean active) {

	}

	@Override
	public void onMQCommChgd(String name, String ipAddress, boolean state) {

	}

	@Override
	public void onMQContd(MQConfig config) {

	}

	@Override
	public void onMQDiscontd(MQConfig config) {

	}

	@Override
	public void onMQRecd(MQMessage recd) {
		System.out.println(recd.getContentString());
		
		// If getFieldV returns null, the String switch throws NullPointerException. Any command
		// other than the one case only gets the print above.
		switch(recd.getFieldV("COMMAND")) {
		case  "DEVICE_INVENTORY_INFO_EVENT":
			String lotid = recd.getFieldV("LOT");
			System.out.println(lotid);
			
			break;
		}

	}

	@Override
	public void onMQSendFail(MQMessage failed) {

		// Prints the message object's toString to standard error, not its content string.
		System.err.println(failed);
	}

	@Override
	public void onMQSent(MQMessage sent) {

		System.out.println("SEND=" + sent.getContentString());
	}

	@Override
	public void onMQTimeout(MQMessage timedOut) {

		System.out.println(timedOut);
	}

}
