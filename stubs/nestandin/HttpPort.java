// Stand-in for the network element: its web port, serving the log, setup and software files of the NE stand-in.
package nestandin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * HTTP on 127.0.0.1, on a plain socket because the program's clients send version-less (HTTP/0.9)
 * GETs and multipart POSTs without a Content-Length, which an HTTP/1.1 server library refuses.
 * GET path: the file; POST /getfile (username, password, operation): the file "/getfile/operation";
 * POST /copyfile (username, password, operation, dnfile): stores the upload as "/copyfile/operation".
 */
final class HttpPort implements AutoCloseable {

    private final NeStandIn ne;
    private final ServerSocket server;

    HttpPort(NeStandIn ne, int port) throws IOException {
        this.ne = ne;
        this.server = new ServerSocket(port, 50, ne.address);
        NeStandIn.daemon("ne-http-accept", () -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    NeStandIn.daemon("ne-http", () -> serve(s));
                } catch (IOException e) {
                    // closed
                }
            }
        });
    }

    int getPort() {
        return server.getLocalPort();
    }

    @Override
    public void close() throws IOException {
        server.close();
    }

    private void serve(Socket s) {
        try (s) {
            InputStream in = s.getInputStream();
            String first = NeStandIn.readLine(in);
            String[] request = (first == null ? "" : first).trim().split("\\s+");
            String method = request[0].toUpperCase(Locale.ROOT);
            String path = request.length > 1 ? request[1] : "/";
            boolean versioned = request.length > 2;
            Map<String, String> headers = new HashMap<>();
            for (String h; versioned && (h = NeStandIn.readLine(in)) != null && !h.isEmpty(); )
                if (h.indexOf(':') > 0)
                    headers.put(h.substring(0, h.indexOf(':')).trim().toLowerCase(Locale.ROOT), h.substring(h.indexOf(':') + 1).trim());
            byte[] body = null;
            if (method.equals("GET"))
                body = ne.file(path);
            else if (method.equals("POST")) {
                Map<String, byte[]> form = form(in, headers);
                String user = text(form.get("username"));
                String operation = text(form.get("operation"));
                if (!ne.checkPassword(user, text(form.get("password")))) {
                    reply(s.getOutputStream(), versioned, path, "401 Unauthorized", new byte[0]);
                    return;
                }
                if (path.equals("/copyfile") && form.containsKey("dnfile")) {
                    ne.store("/copyfile/" + operation, form.get("dnfile"));
                    body = new byte[0];
                } else if (path.equals("/getfile"))
                    body = ne.file("/getfile/" + operation);
            }
            if (body == null)
                reply(s.getOutputStream(), versioned, path, "404 Not Found", new byte[0]);
            else
                reply(s.getOutputStream(), versioned, path, "200 OK", body);
        } catch (IOException e) {
            // the client went away
        }
    }

    private void reply(OutputStream out, boolean versioned, String path, String status, byte[] body) throws IOException {
        // A version-less request still gets an HTTP/1.0 status line and headers unless its path is
        // framed raw; in HTTP/0.9 the reply is the body alone.
        String framing = versioned ? "crlf" : ne.framing(path);
        String eol = framing.equals("lf") ? "\n" : "\r\n";
        if (!framing.equals("raw"))
            out.write(("HTTP/1.0 " + status + eol + "Content-Type: application/octet-stream" + eol
                    + "Content-Length: " + body.length + eol + eol).getBytes(StandardCharsets.ISO_8859_1));
        out.write(body);
        out.flush();
    }

    /** The fields of a multipart form; without a Content-Length it ends at the closing boundary. */
    private static Map<String, byte[]> form(InputStream in, Map<String, String> headers) throws IOException {
        String type = headers.getOrDefault("content-type", "");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).trim();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        // Without a Content-Length the body runs to the closing boundary; HTTP/1.0 itself requires
        // a Content-Length on every POST.
        if (headers.containsKey("content-length"))
            raw.write(in.readNBytes(Integer.parseInt(headers.get("content-length"))));
        else
            for (String line; (line = NeStandIn.readLine(in)) != null && !line.startsWith(boundary + "--"); )
                raw.write((line + "\n").getBytes(StandardCharsets.ISO_8859_1));
        String all = raw.toString(StandardCharsets.ISO_8859_1);
        Map<String, byte[]> form = new HashMap<>();
        String[] parts = all.split(Pattern.quote(boundary));
        for (int i = 0; i < parts.length; i++) {
            String part = parts[i];
            int name = part.indexOf("name=\"");
            int value = part.indexOf("\n\n");
            if (name < 0 || value < 0)
                continue;
            String v = part.substring(value + 2);
            // the line end before a boundary belongs to the boundary
            if (i < parts.length - 1 && v.endsWith("\n"))
                v = v.substring(0, v.length() - 1);
            form.put(part.substring(name + 6, part.indexOf('"', name + 6)), v.getBytes(StandardCharsets.ISO_8859_1));
        }
        return form;
    }

    private static String text(byte[] value) {
        return value == null ? "" : new String(value, StandardCharsets.ISO_8859_1).trim();
    }
}
