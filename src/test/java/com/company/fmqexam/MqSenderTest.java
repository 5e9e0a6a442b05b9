/*
 * Runs MqSender twice against the MQServer stub and checks its console output and wire traffic.
 * The first run has no server, so its requests time out. The second run talks through a raw socket
 * that acts as the peer, answering one request by its id. It then pushes unsolicited events to
 * check which one prints its LOT.
 */
package com.company.fmqexam;

import static org.junit.Assert.*;

import java.io.*;
import java.net.Socket;
import java.util.Scanner;
import java.util.concurrent.*;
import kr.tordetor.fmq.MQServer;
import org.junit.Test;

public class MqSenderTest {

	/**
	 * System.out and System.err are redirected into these buffers, so waitFor and the asserts can
	 * read what MqSender prints.
	 */
	ByteArrayOutputStream out = new ByteArrayOutputStream(), err = new ByteArrayOutputStream();
	ExecutorService pool = Executors.newCachedThreadPool();

	/**
	 * Polls up to 100 times at 100 ms, about 10 s in all, and then fails with the captured output
	 * as the message.
	 */
	void waitFor(String text) throws InterruptedException {
		for (int i = 0; i < 100 && !out.toString().contains(text); i++)
			Thread.sleep(100);
		assertTrue(out.toString(), out.toString().contains(text));
	}

	@Test
	public void sendsRequestsAndReceives() throws Exception {
		System.setOut(new PrintStream(out, true));
		System.setErr(new PrintStream(err, true));

		// No server yet: the sends fail; onMQTimeout prints, then msgTimeout=.
		pool.submit(() -> MqSender.main(null));
		waitFor("\nmsgTimeout=COMMAND=");
		assertTrue(err.toString().contains("COMMAND="));

		pool.submit(() -> {
			MQServer.main(new String[] { "7542" });
			return null;
		});
		Socket mes = null;
		// Retries every 100 ms with no limit until the server thread is listening on 7542.
		for (; mes == null; Thread.sleep(100))
			try {
				mes = new Socket("127.0.0.1", 7542);
			} catch (IOException e) {
			}
		Scanner in = new Scanner(mes.getInputStream());
		PrintStream to = new PrintStream(mes.getOutputStream(), true);
		// Clears the first run's output, so the SEND= count and later waits see only the second
		// run.
		out.reset();
		pool.submit(() -> MqSender.main(null));

		assertTrue(in.nextLine().contains("_SZONE;,CARRIERIDS=CAR_"));
		String field = in.nextLine();
		assertEquals(2, field.split("CARRIERIDS=").length);
		assertTrue(field.contains(",CARRIERIDS=CAR_C06953D6:CAR_C06953D6;"));
		// The reply reuses the request's id, the second tab-separated field, so the client hands
		// it to the waiting request and not to onMQRecd.
		to.println("ACME.K3.RTD\t" + in.nextLine().split("\t")[1] + "\tRESULT=OK,");
		waitFor("ReqReply=RESULT=OK,");
		// Splitting on SEND= gives 4 pieces, which means exactly three sends were printed.
		assertEquals(4, out.toString().split("SEND=").length);

		// Only a DEVICE_INVENTORY_INFO_EVENT prints its LOT.
		to.println("ACME.K3.RTD\t1\tCOMMAND=OTHER,LOT=NONE,");
		to.println("ACME.K3.RTD\t2\tLOT=NONE,");
		to.println("ACME.K3.RTD\t3\tCOMMAND=DEVICE_INVENTORY_INFO_EVENT,LOT=LOT42,");
		waitFor("\nLOT42\n");
		assertFalse(out.toString().contains("\nNONE"));
	}
}
