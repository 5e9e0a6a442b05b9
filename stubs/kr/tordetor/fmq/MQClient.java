package kr.tordetor.fmq;

import java.io.*;
import java.net.Socket;
import java.util.*;
import java.util.concurrent.*;

/** Stand-in for the FMQ client library, which no registry serves. Talks to MQServer. */
public class MQClient {

	private MQConfig config;
	private MQListener listener;
	private volatile PrintStream out;
	private final Map<String, BlockingQueue<MQMessage>> replies = new ConcurrentHashMap<>();

	public void setConfig(MQConfig config) { this.config = config; }

	public void setMQListener(MQListener listener) { this.listener = listener; }

	// Connects in the background and returns at once.
	public void init() {
		new Thread(this::receive).start();
	}

	private void receive() {
		try (Socket socket = new Socket(config.ipAddress, config.port)) {
			Scanner in = new Scanner(socket.getInputStream(), "UTF-8");
			out = new PrintStream(socket.getOutputStream(), true, "UTF-8");
			listener.onMQContd(config);
			while (in.hasNextLine()) {
				String[] part = in.nextLine().split("\t", 3);
				if (part.length < 3 || !part[0].equals(config.myName))
					continue;
				MQMessage msg = new MQMessage();
				msg.setValue(part[2]);
				BlockingQueue<MQMessage> reply = replies.remove(part[1]);
				if (reply != null)
					reply.add(msg);
				else
					listener.onMQRecd(msg);
			}
		} catch (IOException e) {
		}
		listener.onMQDiscontd(config);
	}

	public void send(MQMessage msg) {
		send(msg, UUID.randomUUID().toString());
	}

	private void send(MQMessage msg, String id) {
		if (out != null)
			out.println(config.toName + "\t" + id + "\t" + msg.getContentString());
		// A lost connection sets checkError().
		if (out == null || out.checkError())
			listener.onMQSendFail(msg);
		else
			listener.onMQSent(msg);
	}

	// Waits up to ms for the reply; without one, the result's isTimeout() is true.
	public MQMessage request(MQMessage msg, long ms) throws InterruptedException {
		String id = UUID.randomUUID().toString();
		BlockingQueue<MQMessage> reply = new ArrayBlockingQueue<>(1);
		replies.put(id, reply);
		send(msg, id);
		MQMessage rep = reply.poll(ms, TimeUnit.MILLISECONDS);
		replies.remove(id);
		if (rep == null) {
			listener.onMQTimeout(msg);
			rep = new MQMessage();
			rep.timeout = true;
		}
		return rep;
	}
}
