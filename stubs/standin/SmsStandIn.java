// Stand-in for the phone's SMS modem: the sms:// connection that MicroEmulator uses in place of
// microemu-jsr-120's no-op one. Start the host with `--impl standin.SmsStandIn` (or construct it once).
// Each sent text message is printed on standard output and appended to the file named by the system
// property sms.outbox (default target/sms-outbox.txt) as one line "number<TAB>text" (newline and
// backslash written as \n and \\).
// A number the device could not dial (not digits with an optional leading +) fails with an IOException.
package standin;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

import javax.microedition.io.Connection;
import javax.wireless.messaging.Message;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.MessageListener;
import javax.wireless.messaging.TextMessage;

import org.microemu.microedition.ImplFactory;
import org.microemu.microedition.io.ConnectorAdapter;

public class SmsStandIn extends ConnectorAdapter {
    public SmsStandIn() {
        ImplFactory.registerGCF("sms", this);
    }

    public Connection open(final String url, int mode, boolean timeouts) {
        return new MessageConnection() {
            public Message newMessage(String type) { return newMessage(type, url); }

            public Message newMessage(String type, String address) {
                if (!TEXT_MESSAGE.equals(type)) throw new IllegalArgumentException("text messages only");
                Text m = new Text();
                m.setAddress(address);
                return m;
            }

            public int numberOfSegments(Message m) {
                String t = ((TextMessage) m).getPayloadText();
                return t == null ? 1 : Math.max(1, (t.length() + 69) / 70);
            }

            public Message receive() throws IOException { throw new IOException("no incoming messages"); }

            public void setMessageListener(MessageListener l) {}

            public void send(Message m) throws IOException { deliver(m); }

            public void close() {}
        };
    }

    static synchronized void deliver(Message m) throws IOException {
        String number = m.getAddress() == null ? "" : m.getAddress().replaceFirst("^sms://", "").replaceFirst(":.*", "");
        if (!number.matches("\\+?[0-9]+")) throw new IOException("cannot dial: " + number);
        String text = ((TextMessage) m).getPayloadText();
        String line = number + "\t" + (text == null ? "" : text.replace("\\", "\\\\").replace("\n", "\\n"));
        System.out.println("SMS sent " + line);
        try (Writer w = new OutputStreamWriter(new FileOutputStream(System.getProperty("sms.outbox", "target/sms-outbox.txt"), true), "UTF-8")) {
            w.write(line + "\n");
        }
    }

    static class Text implements TextMessage {
        private String address, text;
        private final Date time = new Date();

        public String getAddress() { return address; }
        public void setAddress(String a) { address = a; }
        public Date getTimestamp() { return time; }
        public String getPayloadText() { return text; }
        public void setPayloadText(String t) { text = t; }
    }
}
