package unnamed;

import java.io.IOException;

import javax.microedition.io.Connector;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

/**
 * Sends a text message on its own thread and reports to the listener: onStart when it was sent,
 * onStop when the connection failed, onDestroy when it failed by another exception.
 */
public final class SmsSender implements Runnable {
	private String target;
	private String payload;
	private Lifecycle listener;

	public final void setTarget(String number) {
		target = number;
	}

	public final void setPayload(String text) {
		payload = text;
	}

	public final void setActionListener(Lifecycle listener) {
		this.listener = listener;
	}

	public final void send() {
		new Thread(this).start();
	}

	public final void run() {
		try {
			MessageConnection conn = (MessageConnection) Connector.open("sms://" + target);
			try {
				TextMessage message = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
				message.setPayloadText(payload);
				conn.send(message);
			} finally {
				conn.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
			listener.onStop();
			return;
		} catch (Exception e) {
			e.printStackTrace();
			listener.onDestroy();
			return;
		}
		listener.onStart();
	}
}
