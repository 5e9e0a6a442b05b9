package kr.tordetor.fmq;

import java.io.*;
import java.net.*;
import java.util.*;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the FMQ server, which no registry serves. Argument: the port. */
public class MQServer {

	private static final List<PrintStream> clients = new CopyOnWriteArrayList<>();

	public static void main(String[] args) throws IOException {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]));
		while (true) {
			Socket socket = server.accept();
			new Thread(() -> serve(socket)).start();
		}
	}

	private static void serve(Socket socket) {
		try (socket) {
			Scanner in = new Scanner(socket.getInputStream(), "UTF-8");
			PrintStream out = new PrintStream(socket.getOutputStream(), true, "UTF-8");
			clients.add(out);
			while (in.hasNextLine()) {
				String line = in.nextLine();
				// Each line goes to every other client.
				for (PrintStream client : clients)
					if (client != out)
						client.println(line);
			}
			clients.remove(out);
		} catch (IOException e) {
		}
	}
}
