package kr.tordetor.fmq;

/** Stand-in for the FMQ client library, which no registry serves. Content: KEY=VALUE pairs, each ending with ','. */
public class MQMessage {

	private String content = "";
	boolean timeout;

	public void setValue(String content) { this.content = content; }

	public void addField(String key, String value) { content += key + "=" + value + ","; }

	public String getContentString() { return content; }

	// The value of the first pair with this key, or "" where there is none.
	public String getFieldV(String key) {
		for (String pair : content.split(","))
			if (pair.startsWith(key + "="))
				return pair.substring(key.length() + 1);
		return "";
	}

	public boolean isTimeout() { return timeout; }

	@Override
	public String toString() { return content; }
}
