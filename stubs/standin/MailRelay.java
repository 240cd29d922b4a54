// Stand-in for the e-mail relay behind https://www.mailrelay.example/service/mail.php: an HTTP server
// on 127.0.0.1 (port: system property relay.port, default 8025) that takes TransferEmailScreen's form
// post, checks that version, type, username, password, to and body are all there, appends the
// decoded fields and body to the file named by relay.outbox (default target/mail-outbox.txt) and
// answers 200, or 400 when a field is missing. Start it with the host's `--impl standin.MailRelay`,
// or with `new MailRelay(port, file)`.
package standin;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class MailRelay {
    private static final String[] FIELDS = {"version", "type", "username", "password", "to", "body"};
    private final HttpServer server;

    public MailRelay() throws IOException {
        this(Integer.getInteger("relay.port", 8025), System.getProperty("relay.outbox", "target/mail-outbox.txt"));
    }

    public MailRelay(int port, final String outbox) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/service/mail.php", ex -> {
            Map<String, String> form = new LinkedHashMap<>();
            for (String pair : read(ex.getRequestBody()).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) form.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
            int status = "POST".equals(ex.getRequestMethod()) ? 200 : 400;
            for (String f : FIELDS) if (form.get(f) == null || form.get(f).isEmpty()) status = 400;
            if (status == 200) {
                synchronized (this) {
                    try (Writer w = new OutputStreamWriter(new FileOutputStream(outbox, true), "UTF-8")) {
                        for (Map.Entry<String, String> e : form.entrySet())
                            if (!e.getKey().equals("body")) w.write(e.getKey() + ": " + e.getValue() + "\n");
                        w.write("\n" + form.get("body") + "\n.\n");
                    }
                }
            }
            System.out.println("Mail relay: " + status + " " + form.keySet());
            ex.sendResponseHeaders(status, -1);
            ex.close();
        });
        server.start();
    }

    public int getPort() { return server.getAddress().getPort(); }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        for (int c; (c = in.read()) != -1; ) b.write(c);
        return b.toString("ISO-8859-1");
    }
}
