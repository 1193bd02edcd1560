// Stand-in for the network element: one TL1 device held in memory (stubs/nestandin/ne.txt), served over TCP, SSH, a serial pty and HTTP.
package nestandin;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The NE: a table of entities (one stored TL1 response line each, keyed by command modifier and AID)
 * and the rules of ne.txt that say what each command verb does to them. TL1 sessions come from raw
 * TCP, SSH ({@link SshPort}) and a socat pty; files from {@link HttpPort}.
 */
public final class NeStandIn implements AutoCloseable {

    /** Every port listens on the loopback interface only. */
    /** The loopback address it listens on: 127.0.0.1, or another 127.x.y.z named by nestandin.host. */
    static final InetAddress LOOPBACK = loopback(System.getProperty("nestandin.host", "127.0.0.1"));

    private static InetAddress loopback(String host) {
        try {
            InetAddress address = InetAddress.getByName(host);
            if (!address.isLoopbackAddress())
                throw new IllegalArgumentException("not a loopback address: " + host);
            return address;
        } catch (java.net.UnknownHostException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** One stored entity: the text of its RTRV response line. */
    static final class Entity {
        final String mod;
        final String aid;
        String line;
        long started;
        long millis;
        String[] progress;

        Entity(String mod, String aid, String line) {
            this.mod = mod;
            this.aid = aid;
            this.line = line;
        }
    }

    /** A parsed command: its blocks split at ':' and fields at ','. */
    static final class Cmd {
        final List<List<String>> blocks;
        final String code;
        final String verb;
        final String mod;

        Cmd(String text) {
            this.blocks = split(text);
            this.code = field(0, 0).toUpperCase(Locale.ROOT);
            int dash = code.indexOf('-');
            this.verb = dash < 0 ? code : code.substring(0, dash);
            this.mod = dash < 0 ? "" : code.substring(dash + 1);
        }

        String field(int block, int field) {
            if (block >= blocks.size() || field >= blocks.get(block).size())
                return "";
            return blocks.get(block).get(field).trim();
        }

        String tid() { return unquote(field(1, 0)); }
        String aid() { return String.join(",", blocks.size() > 2 ? blocks.get(2) : List.of()).trim(); }
        String ctag() { return field(3, 0); }

        /** The named parameters (NAME=value) of every block after the CTAG. */
        Map<String, String> named() {
            Map<String, String> named = new LinkedHashMap<>();
            for (int b = 4; b < blocks.size(); b++)
                for (String f : blocks.get(b)) {
                    int eq = f.indexOf('=');
                    if (eq > 0 && !f.startsWith("\""))
                        named.put(f.substring(0, eq).trim().toUpperCase(Locale.ROOT), f.substring(eq + 1).trim());
                }
            return named;
        }

        /** A parameter by position "b.f" or by name. */
        String param(String key) {
            if (isPosition(key)) {
                String v = field(Integer.parseInt(key.substring(0, key.indexOf('.'))), Integer.parseInt(key.substring(key.indexOf('.') + 1)));
                return v.contains("=") && !v.startsWith("\"") ? "" : v;
            }
            String v = named().get(key.toUpperCase(Locale.ROOT));
            return v == null ? "" : v;
        }
    }

    /** A TL1 session on one link (TCP, SSH channel or the pty). */
    final class Session implements Runnable {
        private final InputStream in;
        private final OutputStream out;
        private final Closeable link;
        final int linkId;
        /** The channel identifier the NE shows for the session (CID), e.g. SSH-2 or CRAFT. */
        final String cid;
        String user;

        Session(InputStream in, OutputStream out, Closeable link, String kind) {
            this.in = in;
            this.out = out;
            this.link = link;
            synchronized (NeStandIn.this) {
                this.linkId = ++linkSeq;
            }
            this.cid = kind.equals("CRAFT") ? kind : kind + "-" + linkId;
        }

        public void run() {
            sessions.add(this);
            try {
                StringBuilder sb = new StringBuilder();
                boolean quoted = false;
                for (int c; (c = in.read()) != -1; ) {
                    if (c == '"')
                        quoted = !quoted;
                    if (c == ';' && !quoted) {
                        String text = sb.toString().replaceAll("[\\x00-\\x1f]", "").trim();
                        sb.setLength(0);
                        if (!text.isEmpty()) {
                            // the response first, then the autonomous messages the command caused
                            List<String> out = execute(this, text);
                            send(out.get(0));
                            broadcast(out.subList(1, out.size()));
                        }
                    } else
                        sb.append((char) c);
                }
            } catch (IOException e) {
                // the link is gone
            } finally {
                end();
            }
        }

        synchronized void send(String message) {
            try {
                out.write(message.getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
            } catch (IOException e) {
                end();
            }
        }

        void end() {
            sessions.remove(this);
            try {
                link.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private final List<Entity> entities = new ArrayList<>();
    private final Map<String, String> templates = new HashMap<>();
    private final Map<String, List<String>> rules = new HashMap<>();
    private final Map<String, Set<String>> types = new HashMap<>();
    private final Map<String, String> passwords = new HashMap<>();
    private final Map<String, String> framing = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private String tid = "NE";
    private long clockOffset;
    private int linkSeq;
    private int dbchgSeq;
    private int atag;
    private final List<Session> sessions = new CopyOnWriteArrayList<>();
    private final List<String> pending = new ArrayList<>();
    private final List<String> completed = new CopyOnWriteArrayList<>();
    private final List<AutoCloseable> servers = new CopyOnWriteArrayList<>();
    /** The loopback address this NE listens on (LOOPBACK unless started with another). */
    InetAddress address = LOOPBACK;
    private int port = -1;
    private int sshPort = -1;
    private int httpPort = -1;

    private NeStandIn(Path dataFile) throws IOException {
        load(dataFile);
    }

    // ------------------------------------------------------------------ start and stop

    /** Starts the NE with raw TCP TL1 on the given port (0: a free one); the data comes fresh from ne.txt. */
    public static NeStandIn start(int tl1Port) throws IOException {
        NeStandIn ne = new NeStandIn(Paths.get(System.getProperty("nestandin.data", "stubs/nestandin/ne.txt")));
        ne.port = ne.listen(tl1Port, "TELNET");
        return ne;
    }

    /** Starts the NE as start(tl1Port) does, on another loopback address (a second NE beside the first). */
    public static NeStandIn start(String host, int tl1Port) throws IOException {
        NeStandIn ne = new NeStandIn(Paths.get(System.getProperty("nestandin.data", "stubs/nestandin/ne.txt")));
        ne.address = loopback(host);
        ne.port = ne.listen(tl1Port, "TELNET");
        return ne;
    }

    public static void main(String[] args) throws Exception {
        NeStandIn ne = start(Integer.getInteger("nestandin.tl1Port", 3082));
        Runtime.getRuntime().addShutdownHook(new Thread(ne::close));
        int ssh = Integer.getInteger("nestandin.sshPort", 22);
        int http = Integer.getInteger("nestandin.httpPort", 80);
        String pty = System.getProperty("nestandin.pty", "/tmp/ne-craft");
        if (ssh >= 0)
            ne.startSsh(ssh);
        if (http >= 0)
            ne.startHttp(http);
        if (!pty.isEmpty())
            ne.startPty(pty);
        System.out.println("NE stand-in " + ne.tid + ": TL1 on " + LOOPBACK.getHostAddress() + ":" + ne.port
                + (ssh >= 0 ? ", SSH on " + ne.sshPort : "") + (http >= 0 ? ", HTTP on " + ne.httpPort : "")
                + (pty.isEmpty() ? "" : ", craft port " + pty));
        Thread.currentThread().join();
    }

    public int getPort() { return port; }
    /** The commands completed so far (as received, without the ';'), for tests of commands that store nothing. */
    public List<String> getCompleted() { return completed; }
    public int getSshPort() { return sshPort; }
    public int getHttpPort() { return httpPort; }

    /** A listening socket on the port; a closed NE's port is freed only once its accept thread has woken up. */
    private ServerSocket bind(int tcpPort) throws IOException {
        for (int tries = 1; ; tries++) {
            try {
                return new ServerSocket(tcpPort, 50, address);
            } catch (java.net.BindException e) {
                if (tries == 20)
                    throw e;
                sleep(100);
            }
        }
    }

    /** A TCP port on 127.0.0.1 whose connections are TL1 sessions of the given kind; returns the port. */
    private int listen(int tcpPort, String kind) throws IOException {
        ServerSocket server = bind(tcpPort);
        servers.add(server);
        daemon("ne-" + kind + "-accept", () -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    daemon("ne-" + kind, new Session(s.getInputStream(), s.getOutputStream(), s, kind));
                } catch (IOException e) {
                    // closed
                }
            }
        });
        return server.getLocalPort();
    }

    public NeStandIn startSsh(int sshPort) throws IOException {
        SshPort ssh = new SshPort(this, sshPort);
        this.sshPort = ssh.getPort();
        servers.add(ssh);
        return this;
    }

    public NeStandIn startHttp(int httpPort) throws IOException {
        HttpPort http = new HttpPort(this, httpPort);
        this.httpPort = http.getPort();
        servers.add(http);
        return this;
    }

    /**
     * The NE takes another address (ED-COMM): its TL1, SSH and HTTP ports listen there from now on (the
     * craft port stays); an address that is not a loopback one is not taken.
     */
    private void listenAt(String host) throws Deny {
        try {
            InetAddress to = InetAddress.getByName(host);
            // A non-loopback address is dropped without a DENY, so the command completes and the
            // entity line keeps the new address while the ports stay where they were.
            if (!to.isLoopbackAddress() || to.equals(address))
                return;
            for (AutoCloseable c : servers)
                if (c instanceof SshPort || c instanceof HttpPort || c instanceof ServerSocket && ((ServerSocket) c).getLocalPort() == port) {
                    c.close();
                    servers.remove(c);
                }
            address = to;
            port = listen(port, "TELNET");
            if (sshPort >= 0)
                startSsh(sshPort);
            if (httpPort >= 0)
                startHttp(httpPort);
        } catch (Exception e) {
            throw new Deny("SROF", "Status, requested operation failed: " + e.getMessage());
        }
    }

    /** Serves the craft port as a pseudo-terminal at the given link, bridged by socat to an internal TL1 port. */
    public NeStandIn startPty(String link) throws IOException {
        int craftPort = listen(0, "CRAFT");
        Process[] current = new Process[1];
        AtomicBoolean closed = new AtomicBoolean();
        servers.add(() -> {
            closed.set(true);
            synchronized (current) {
                if (current[0] != null)
                    current[0].destroy();
            }
        });
        daemon("ne-pty", () -> {
            // socat ends when the terminal side is closed: a new one is opened for the next user
            while (!closed.get()) {
                try {
                    Process p;
                    synchronized (current) {
                        p = current[0] = new ProcessBuilder("socat", "pty,link=" + link + ",raw,echo=0,wait-slave",
                                "tcp:" + address.getHostAddress() + ":" + craftPort).redirectErrorStream(true).start();
                    }
                    p.getInputStream().transferTo(OutputStream.nullOutputStream());
                    p.waitFor();
                    Thread.sleep(200);
                } catch (IOException | InterruptedException e) {
                    return;
                }
            }
        });
        return this;
    }

    Session openSession(InputStream in, OutputStream out, Closeable link) {
        return new Session(in, out, link, "SSH");
    }

    @Override
    public void close() {
        for (AutoCloseable c : servers) {
            try {
                c.close();
            } catch (Exception e) {
                // keep closing the rest
            }
        }
        for (Session s : sessions)
            s.end();
    }

    static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    // ------------------------------------------------------------------ data

    /**
     * Reads a data file. {@code include <file>} (relative to this one) reads another first; an entity line
     * of this file replaces the included entities of the same MOD and AID.
     */
    private void load(Path file) throws IOException {
        load(Files.readAllLines(file, StandardCharsets.UTF_8), file, new ArrayList<>());
    }

    private void load(List<String> lines) {
        try {
            load(lines, null, new ArrayList<>());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private void load(List<String> lines, Path file, List<Entity> included) throws IOException {
        for (String raw : lines) {
            String line = raw.trim();
            if (line.isEmpty() || line.startsWith("#"))
                continue;
            String[] t = line.split("\\s+", 3);
            String rest = t.length > 2 ? t[2] : "";
            switch (t[0]) {
                case "tid": tid = t[1]; break;
                case "pid": passwords.put(t[1], rest); break;
                case "type": types.put(t[1], new HashSet<>(Arrays.asList(rest.split("\\s+")))); break;
                case "template": templates.put(t[1], rest); break;
                case "cmd": rules.put(t[1], Arrays.asList(rest.split("\\s+"))); break;
                case "http": framing.put(t[1], rest); break;
                case "file": files.put(t[1], rest.replace("\\n", "\n").getBytes(StandardCharsets.ISO_8859_1)); break;
                case "include":
                    int from = entities.size();
                    load(file.resolveSibling(t[1]));
                    included.addAll(entities.subList(from, entities.size()));
                    break;
                case "drop": // drop <MOD> <AID regex>: included entities this NE does not have
                    for (Entity old : new ArrayList<>(included))
                        if (old.mod.equals(t[1]) && old.aid.matches(rest)) {
                            entities.remove(old);
                            included.remove(old);
                        }
                    break;
                default:
                    Entity e = new Entity(t[0], t[1].equals("-") ? "" : t[1], rest);
                    int at = -1;
                    for (Entity old : new ArrayList<>(included))
                        if (old.mod.equals(e.mod) && old.aid.equals(e.aid)) {
                            at = at < 0 ? entities.indexOf(old) : at;
                            entities.remove(old);
                            included.remove(old);
                        }
                    entities.add(at < 0 ? entities.size() : at, e);
            }
        }
    }

    synchronized boolean checkPassword(String user, String password) {
        return password != null && password.equals(passwords.get(user)) && !locked(user);
    }

    private boolean locked(String user) {
        Entity u = find("USER-SECU", user);
        return u != null && "LOCKED".equalsIgnoreCase(named(u.line, "UASTATUS"));
    }

    /** The public keys (OpenSSH text) of the SSH-AUTHKEY entities. */
    synchronized List<String> authorizedKeys() {
        List<String> keys = new ArrayList<>();
        for (Entity e : entities)
            if (e.mod.equals("SSH-AUTHKEY"))
                keys.add(unquote(named(e.line, "AUTHKEY")).replace("\\\"", ""));
        return keys;
    }

    /** How a version-less (HTTP/0.9) request for this path is answered: raw, crlf or lf headers. */
    String framing(String path) {
        for (Map.Entry<String, String> f : framing.entrySet())
            if (path.startsWith(f.getKey()))
                return f.getValue();
        return "crlf";
    }

    /** A file the NE serves: from the data, an upload, or (content @SETUP) the setup database. */
    synchronized byte[] file(String path) {
        byte[] f = files.get(path);
        return f != null && new String(f, StandardCharsets.ISO_8859_1).equals("@SETUP") ? setupDump() : f;
    }

    synchronized void store(String path, byte[] content) {
        files.put(path, content);
        for (List<String> r : rules.values())
            if (path.equals(options(r).get("restore")) && options(r).containsKey("pending"))
                pendSetup(options(r).get("pending"), content);
        // upload=<path> (LOAD-SW): a file uploaded there starts the rule's copy, as the command does
        for (Map.Entry<String, List<String>> r : rules.entrySet())
            if (path.equals(options(r.getValue()).get("upload")) && find(r.getValue().get(1), "") != null)
                edit(find(r.getValue().get(1), ""), new Cmd(r.getKey()), r.getValue(), options(r.getValue()));
    }

    /** The upload a restart restores the setup entity mod from (a rule's restore=path with pending=mod). */
    private String restorePath(String mod) {
        for (List<String> r : rules.values())
            if (mod.equals(options(r).get("pending")) && options(r).containsKey("restore"))
                return options(r).get("restore");
        return "";
    }

    /**
     * A setup copied to the NE waits as the PENDING line of mod until INIT-SYS applies it or CANC-SETUP
     * drops it: the RUNNING line of the uploaded setup file, or (from a host) of the NE's own setup.
     */
    private void pendSetup(String mod, byte[] file) {
        Entity own = find(mod, "RUNNING");
        String line = own == null ? null : own.line;
        if (file != null)
            for (String l : new String(file, StandardCharsets.ISO_8859_1).split("\n"))
                if (l.startsWith(mod + " RUNNING "))
                    line = l.substring(mod.length() + 9).trim();
        if (line == null)
            return;
        entities.removeIf(e -> e.mod.equals(mod) && e.aid.equals("PENDING"));
        entities.add(new Entity(mod, "PENDING", line.replaceFirst("^RUNNING", "PENDING")));
    }

    /**
     * A release action on the SW line: the NE keeps a second, downloaded release (NEWSW) that INVK-SW
     * makes running (the old one kept as BACKUPSW), CMMT-SW makes permanent (the backup dropped) and
     * CANC-SW drops (a downloaded one not yet running, or the running one for the backup).
     */
    private void release(Entity e, String verb) throws Deny {
        String line = render(e), state = named(line, "STATE"), fresh = named(line, "NEWSW"), backup = named(line, "BACKUPSW");
        if (verb.equals("INVK") && "LOADED".equals(state) && !fresh.isEmpty())
            line = put(put(put(put(put(put(line, "BACKUPSW", named(line, "CURRENTSW")), "BACKUPDATE", named(line, "CURRENTDATE")),
                    "CURRENTSW", fresh), "CURRENTDATE", named(line, "NEWDATE")), "NEWSW", ""), "NEWDATE", "");
        else if (verb.equals("CMMT") && "INVOKED".equals(state))
            line = put(put(line, "BACKUPSW", ""), "BACKUPDATE", "");
        else if (verb.equals("CANC") && "INVOKED".equals(state) && !backup.isEmpty())
            line = put(put(put(put(line, "CURRENTSW", backup), "CURRENTDATE", named(line, "BACKUPDATE")), "BACKUPSW", ""), "BACKUPDATE", "");
        else if (verb.equals("CANC") && "LOADED".equals(state))
            line = put(put(line, "NEWSW", ""), "NEWDATE", "");
        else
            throw new Deny("SROF", "Status, requested operation failed: software " + state);
        e.progress = null;
        e.line = put(line, "STATE", verb.equals("INVK") ? "INVOKED" : verb.equals("CMMT") ? "COMMITED" : "OK");
    }

    /** The setup file: the entity table as stored. */
    private byte[] setupDump() {
        StringBuilder sb = new StringBuilder();
        for (Entity e : entities)
            sb.append(e.mod).append(' ').append(e.aid.isEmpty() ? "-" : e.aid).append(' ').append(e.line).append('\n');
        return sb.toString().getBytes(StandardCharsets.ISO_8859_1);
    }

    private Entity find(String mod, String aid) {
        for (Entity e : entities)
            if (e.mod.equals(mod) && e.aid.equalsIgnoreCase(aid))
                return e;
        return null;
    }

    private boolean knownMod(String mod) {
        if (templates.containsKey(mod))
            return true;
        for (Entity e : entities)
            if (e.mod.equals(mod))
                return true;
        return false;
    }

    // ------------------------------------------------------------------ commands

    /** A command that cannot be done, with its error code. */
    static final class Deny extends Exception {
        final String code;

        Deny(String code, String text) {
            super(text);
            this.code = code;
        }
    }

    /** Runs a command: its response, then the autonomous messages it caused. */
    synchronized List<String> execute(Session s, String text) {
        Cmd c = new Cmd(text);
        String ctag = c.ctag().matches("[0-9A-Za-z]{1,6}") ? c.ctag() : "0";
        List<String> out = new ArrayList<>();
        try {
            out.add(response(ctag, "COMPLD", run(s, c)));
            completed.add(text);
            out.addAll(pending);
        } catch (Deny d) {
            out.add(response(ctag, "DENY", List.of(d.code, "/* " + d.getMessage() + " */")));
        }
        pending.clear();
        if (Boolean.getBoolean("nestandin.trace"))
            System.err.println("nestandin: " + text.trim() + " -> " + out.get(0).replaceAll("(?s).*\\n(M\\s+\\S+\\s+\\S+).*", "$1"));
        return out;
    }

    private List<String> run(Session s, Cmd c) throws Deny {
        // a command addressed to the unit behind an HSL (PEER-n) is passed on by its "cmd PEER:<code>" rule
        String peer = c.tid().isEmpty() || c.tid().equalsIgnoreCase(tid) ? null : peerHsl(c.tid());
        if (!c.tid().isEmpty() && !c.tid().equalsIgnoreCase(tid) && peer == null)
            throw new Deny("IITA", "Invalid target identifier");
        if (peer != null && !rules.containsKey("PEER:" + c.code))
            throw new Deny("IICM", "Invalid command for " + c.tid());
        if (c.code.equals("ACT-USER")) {
            String user = unquote(c.aid());
            if (!checkPassword(user, unquote(c.field(5, 0))))
                throw new Deny("PIUI", "Invalid user identifier or password");
            s.user = user;
            return List.of();
        }
        if (s.user == null)
            throw new Deny("PLNA", "Login not active");
        if (c.code.equals("CANC-USER")) {
            s.user = null;
            return List.of();
        }
        List<String> rule = rules.get(peer == null ? c.code : "PEER:" + c.code);
        String action = rule != null ? rule.get(0) : c.verb.toLowerCase(Locale.ROOT);
        String mod = rule != null && rule.size() > 1 && !isOption(rule.get(1)) ? rule.get(1) : c.mod;
        Map<String, String> opts = options(rule);
        if (rule == null && !(Set.of("rtrv", "ed", "ent", "dlt").contains(action) && (knownMod(mod) || listedMod(mod) != null)))
            throw new Deny("IICM", "Invalid command");
        if (!action.equals("rtrv") && !knownMod(mod) && listedMod(mod) != null)
            mod = listedMod(mod)[0];
        if (!Set.of("ok", "rtrv", "status", "pid").contains(action))
            checkPrivilege(s.user, c);
        for (String need : opts.getOrDefault("need", "").split(","))
            if (!need.isEmpty() && c.param(need).isEmpty())
                throw new Deny("IPMS", "Parameter missing: " + need);
        String aid = peer != null ? peer : aidOf(c, opts);
        switch (action) {
            case "ok":
                return List.of();
            case "rtrv":
                return retrieve(s, mod, aid, c, opts);
            case "ed":
            case "copy":
                for (Entity e : opts.containsKey("sub") ? under(mod, aid) : select(mod, aid, true))
                    if (matchesPositions(e, c, opts) && e.line.matches(opts.getOrDefault("where", ".*"))) {
                        edit(e, c, rule, action.equals("copy") ? opts : null);
                        if (opts.containsKey("tca"))
                            crossings(e, opts.get("tca"));
                        // rekey=<pos>: the entity takes the AID the command gives there (a new management VID)
                        String to = opts.containsKey("rekey") ? unquote(c.param(opts.get("rekey"))) : "";
                        if (!to.isEmpty() && !to.equals(e.aid))
                            entities.set(entities.indexOf(e), new Entity(e.mod, to, put(e.line, "0.0", to)));
                    }
                // address=NAME (ED-COMM): the NE's listeners move to the loopback address the field names
                if (opts.containsKey("address"))
                    listenAt(unquote(named(find(mod, "").line, opts.get("address"))));
                // pending=MOD: a setup copied from a host to the NE waits as MOD's PENDING line
                if (opts.containsKey("pending") && unquote(c.param("OPERATION")).equalsIgnoreCase("HOSTTOLOCAL")) {
                    files.remove(restorePath(opts.get("pending")));
                    pendSetup(opts.get("pending"), null);
                }
                return changed(s, c, c.aid().isEmpty() ? aid : c.aid());
            case "release":
                List<Entity> sw = select(mod, aid, true);
                for (Entity e : sw)
                    release(e, c.verb);
                changed(s, c, aid);
                // restart=<what> (INVK-SW): the NE reports the release it now runs (REPT SWUPG, "/* <what> */" as
                // description) and restarts with it: every session ends, as on INIT-SYS
                if (opts.containsKey("restart") && !sw.isEmpty()) {
                    // Only the SW line changes in this stub: the NE's behaviour after INVK-SW is
                    // the same as before, unlike a device, which then runs the new release.
                    autonomous("A", "REPT SWUPG", List.of(render(sw.get(0)) + ":/* " + opts.get("restart") + " */"));
                    restart(3000);
                }
                return List.of();
            case "move":
                for (Entity e : select(mod, "", true))
                    move(e, c, opts);
                return changed(s, c);
            case "ent": // also=<MOD>,...: entities of the same AID the NE makes with it (from their templates) and drops with it
                for (String one : expand(aid)) {
                    enter(mod, one, c, rule);
                    for (String m : opts.getOrDefault("also", "").split(","))
                        if (templates.containsKey(m) && find(m, one) == null)
                            entities.add(new Entity(m, one, templates.get(m).replace("@AID", one)));
                }
                return changed(s, c);
            case "dlt": // match= as for rtrv; keep=<regex>: lines that match stay (DLT-VLAN-ALL keeps the management VLAN)
                for (Entity e : select(mod, aid, true)) {
                    if (!matchesPositions(e, c, opts) || e.line.matches(opts.getOrDefault("keep", "(?!)")))
                        continue;
                    entities.remove(e);
                    entities.removeIf(x -> Arrays.asList(opts.getOrDefault("also", "").split(",")).contains(x.mod) && x.aid.equalsIgnoreCase(e.aid));
                    if (e.mod.equals("USER-SECU"))
                        passwords.remove(e.aid);
                }
                return changed(s, c);
            case "raise":
            case "clear":
                alarm(action.equals("raise"), mod, select(opts.getOrDefault("on", c.mod), aid, true), opts);
                return List.of();
            case "pid":
                String uid = aid.isEmpty() ? s.user : aid;
                if (!unquote(c.param("5.0")).equals(passwords.get(uid)) || unquote(c.param("5.1")).isEmpty())
                    throw new Deny("PIUI", "Old password wrong or new password missing");
                passwords.put(uid, unquote(c.param("5.1")));
                Entity u = find("USER-SECU", uid);
                if (u != null)
                    u.line = setNamed(u.line, "EXP", "N");
                return changed(s, c);
            case "tid":
                if (unquote(c.param("5.0")).isEmpty())
                    throw new Deny("IPMS", "New TID missing");
                if (unquote(c.param("5.0")).matches(".*\\s.*"))
                    throw new Deny("IDNV", "Invalid TID: " + unquote(c.param("5.0")));
                tid = unquote(c.param("5.0"));
                return changed(s, c);
            case "date":
                setClock(c);
                return changed(s, c);
            case "kick":
                boolean ended = false;
                for (Session other : sessions)
                    if (other != s && other.user != null && (aid.equalsIgnoreCase(other.user) || aid.equalsIgnoreCase(other.cid))) {
                        other.end();
                        ended = true;
                    }
                if (!ended)
                    throw new Deny("SNVS", "No such session: " + aid);
                return List.of();
            case "status":
                List<String> cids = new ArrayList<>(), uids = new ArrayList<>();
                for (Session other : sessions)
                    if (other.user != null) {
                        cids.add(other.cid);
                        uids.add(other.user);
                    }
                return List.of(now("HH-mm-ss") + "," + String.join("&", cids) + "," + String.join("&", uids));
            case "swap":
                // exchanges a field (field=NAME) of the two entities named by ID1 and ID2
                Entity first = find(mod, unquote(c.param("ID1"))), second = find(mod, unquote(c.param("ID2")));
                if (first == null || second == null)
                    throw new Deny("IENE", "Entity does not exist");
                String field = opts.get("field"), kept = named(first.line, field);
                first.line = setNamed(first.line, field, named(second.line, field));
                second.line = setNamed(second.line, field, kept);
                return changed(s, c);
            case "ping":
                // one REPT PING a second per packet to the asking session; loopback addresses answer
                String target = unquote(c.param("5.0"));
                int count = c.param("COUNT").matches("[0-9]+") ? Integer.parseInt(c.param("COUNT")) : 3;
                // No packet is sent in this stub: any target but LOCALHOST or a 127. address
                // reports TIMEOUT, reachable or not, unlike a device's ping.
                String reply = target + ":STATUS=" + (target.equalsIgnoreCase("LOCALHOST") || target.startsWith("127.")
                        ? "OK,SIZE=64,TIME=1" : "TIMEOUT,SIZE=64,TIME=0");
                daemon("ne-ping", () -> {
                    for (int i = 0; i < count && s.user != null; i++) {
                        sleep(1000);
                        String msg;
                        synchronized (this) {
                            msg = header() + "A  " + (++atag % 1000000) + " REPT PING\r\n" + body(List.of(reply));
                        }
                        s.send(msg);
                    }
                });
                return List.of();
            case "reboot":
                // a restart that applies the pending setup (DUPLICATE keeps the NE's own address):
                // the setup uploaded before (same text as the setup file), or the one copied from a host
                String boot = unquote(c.param("5.1"));
                if (boot.equalsIgnoreCase("RESTORE") || boot.equalsIgnoreCase("DUPLICATE")) {
                    Entity pend = find(opts.getOrDefault("pending", ""), "PENDING");
                    if (pend == null)
                        throw new Deny("SROF", "No pending setup");
                    byte[] setup = files.remove(opts.getOrDefault("restore", ""));
                    Entity comm = find("COMM", "");
                    if (setup != null) {
                        entities.clear();
                        // entity lines only: a setup carries no users' passwords or rules
                        load(Arrays.stream(new String(setup, StandardCharsets.ISO_8859_1).split("\n"))
                                .filter(l -> !l.isEmpty() && Character.isUpperCase(l.charAt(0))).toList());
                    }
                    entities.removeIf(e -> e.mod.equals(pend.mod));
                    if (boot.equalsIgnoreCase("DUPLICATE") && comm != null) {
                        entities.remove(find("COMM", ""));
                        entities.add(comm);
                    }
                    entities.add(new Entity(pend.mod, "RUNNING", pend.line.replaceFirst("^PENDING", "RUNNING")));
                }
                restart(1000);
                return List.of();
            default:
                throw new Deny("IICM", "Invalid command");
        }
    }

    /** A restart: every session open now ends after ms (the response and reports go out first). */
    private void restart(long ms) {
        // Only the sessions open now end; the listening ports stay up through the restart, so a
        // client can log in again at once, unlike a device, which is unreachable while it boots.
        List<Session> all = new ArrayList<>(sessions);
        daemon("ne-reboot", () -> {
            sleep(ms);
            all.forEach(Session::end);
        });
    }

    /** Sends the autonomous messages to every logged-in session. */
    private void broadcast(List<String> messages) {
        for (String msg : messages)
            for (Session other : sessions)
                if (other.user != null)
                    other.send(msg);
    }

    /**
     * The HSL a unit's TID (PEER-n) is reached through: HSL-n while its secondary state shows UP and a
     * unit was detected behind it (its COMM-PEER line), else null.
     */
    private String peerHsl(String target) {
        if (!target.toUpperCase(Locale.ROOT).matches("PEER-\\d+"))
            return null;
        String hsl = "HSL-" + target.substring(5);
        Entity link = find("HSL", hsl);
        return link != null && find("COMM-PEER", hsl) != null && Arrays.asList(field(link.line, 2, 1).split("&")).contains("UP") ? hsl : null;
    }

    /** Changes need RW, and security changes RWA. */
    private void checkPrivilege(String user, Cmd c) throws Deny {
        Entity u = find("USER-SECU", user);
        String priv = u == null ? "R" : field(u.line, 1, 1).toUpperCase(Locale.ROOT);
        if (priv.equals("R") || (c.mod.contains("SECU") && !priv.equals("RWA")))
            throw new Deny("PICC", "Privilege: illegal command for user " + user);
    }

    private static boolean isOption(String token) {
        return token.contains("=") || token.contains(">");
    }

    private static Map<String, String> options(List<String> rule) {
        Map<String, String> opts = new HashMap<>();
        if (rule != null)
            for (String t : rule) {
                int eq = t.indexOf('=');
                if (eq > 0 && !t.contains(">"))
                    opts.put(t.substring(0, eq), t.substring(eq + 1));
            }
        return opts;
    }

    /** The entity an instruction names: the AID, a key parameter, or the rule's fixed AID. */
    private static String aidOf(Cmd c, Map<String, String> opts) {
        if (opts.containsKey("key"))
            return unquote(c.param(opts.get("key")));
        String aid = unquote(c.aid());
        return aid.isEmpty() ? opts.getOrDefault("aid", "") : aid;
    }

    /** RTRV-X-T where X holds entities and T is an AID type (or ALL): the X entities of that type. */
    private String[] listedMod(String mod) {
        int dash = mod.lastIndexOf('-');
        if (dash < 0 || !knownMod(mod.substring(0, dash)))
            return null;
        return new String[] {mod.substring(0, dash), mod.substring(dash + 1)};
    }

    private List<String> retrieve(Session s, String mod, String aid, Cmd c, Map<String, String> opts) throws Deny {
        List<Entity> found;
        if (opts.containsKey("self"))
            found = select(mod, s.user, true);
        else if (!knownMod(mod) && listedMod(mod) != null) {
            String[] lm = listedMod(mod);
            found = new ArrayList<>();
            // an entity that exists (e.g. RTRV-COND-ETH::ETH-1, a port without conditions): none listed
            boolean exists = entities.stream().anyMatch(e -> e.aid.equalsIgnoreCase(aid));
            for (Entity e : select(lm[0], aid, !exists))
                if (lm[1].equals("ALL") || ofType(e, lm[1]))
                    found.add(e);
        } else if (opts.containsKey("from"))
            found = range(mod, c, opts);
        else if (aid.isEmpty() && "no".equals(opts.get("all")))
            found = List.of();
        else // an entity of a kind that is entered (it has a template), or one absent=<regex> names, gives no lines while not there
            found = select(mod, aid, !(templates.containsKey(mod) || opts.containsKey("absent") && aid.matches("(?i)" + opts.get("absent"))));
        List<String> lines = new ArrayList<>();
        int history = Integer.parseInt(opts.getOrDefault("history", "1"));
        for (Entity e : found)
            for (sampleBack = history - 1; sampleBack >= 0 && matches(e, c) && matchesPositions(e, c, opts); sampleBack--) {
                String line = render(e);
                if (named(line, "LOGGED") != null)
                    line = setNamed(line, "LOGGED", sessions.stream().anyMatch(x -> e.aid.equals(x.user)) ? "Y" : "N");
                lines.add(opts.containsKey("self") ? put(line, "1.0", s.cid) : line);
            }
        return lines;
    }

    /** A RTRV that names parameters returns the entities whose fields hold those values. */
    private boolean matches(Entity e, Cmd c) {
        for (Map.Entry<String, String> p : c.named().entrySet()) {
            String v = named(e.line, p.getKey());
            if (v != null && !unquote(v).equalsIgnoreCase(unquote(p.getValue())) && !p.getValue().equalsIgnoreCase("ALL"))
                return false;
        }
        return true;
    }

    /**
     * A rule's match=a~b;c~d...: a RTRV keeps the entities whose line field b (block.field) holds the
     * value of the command's positional parameter a, when one is given (e.g. RTRV-FRWDB's port filter).
     */
    private static boolean matchesPositions(Entity e, Cmd c, Map<String, String> opts) {
        for (String m : opts.getOrDefault("match", "").split(";")) {
            String[] p = m.split("~");
            if (p.length != 2)
                continue;
            String v = unquote(c.param(p[0]));
            String[] at = p[1].split("\\.");
            if (!v.isEmpty() && !v.equalsIgnoreCase("ALL")
                    && !unquote(field(e.line, Integer.parseInt(at[0]), Integer.parseInt(at[1]))).equalsIgnoreCase(v))
                return false;
        }
        return true;
    }

    /** Whether an entity has an AID type: the type its line names (a condition's AID,TYPE) or its AID prefix. */
    private boolean ofType(Entity e, String type) {
        String named = field(e.line, 0, 1);
        if (types.containsKey(named))
            return named.equals(type);
        return types.getOrDefault(type, Set.of(type)).contains(prefix(e.aid));
    }

    /** The entities from the numeric AID a parameter names on, at most as many as another one says. */
    private List<Entity> range(String mod, Cmd c, Map<String, String> opts) {
        long from = number(c.param(opts.get("from")));
        long count = c.param(opts.getOrDefault("count", "")).isEmpty() ? Long.MAX_VALUE : number(c.param(opts.get("count")));
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities)
            if (e.mod.equals(mod) && number(e.aid) >= from)
                found.add(e);
        found.sort((a, b) -> Long.compare(number(a.aid), number(b.aid)));
        return found.subList(0, (int) Math.min(count, found.size()));
    }

    private static long number(String text) {
        String digits = text.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Long.parseLong(digits);
    }

    private static String prefix(String aid) {
        int dash = aid.indexOf('-');
        return dash < 0 ? aid : aid.substring(0, dash);
    }

    /** The entities of a modifier that an AID names: ALL or none, one, a list (a&amp;b) or a range (a&amp;&amp;b). */
    private List<Entity> select(String mod, String aid, boolean mustExist) throws Deny {
        List<Entity> all = new ArrayList<>();
        for (Entity e : entities)
            if (e.mod.equals(mod))
                all.add(e);
        if (aid.isEmpty() || aid.equalsIgnoreCase("ALL"))
            return all;
        List<Entity> found = new ArrayList<>();
        if (aid.contains("&&")) {
            String[] r = aid.split("&&");
            boolean in = false;
            for (Entity e : all) {
                in |= e.aid.equalsIgnoreCase(r[0]);
                if (in)
                    found.add(e);
                if (e.aid.equalsIgnoreCase(r[r.length - 1]))
                    in = false;
            }
        } else
            for (String one : aid.split("&"))
                for (Entity e : all)
                    if (e.aid.equalsIgnoreCase(unquote(one)) || (prefix(e.aid).equalsIgnoreCase(one) && !one.matches(".*\\d.*")))
                        found.add(e);
        // an entity of a kind that is entered and deleted (it has a template) and is not there: IENE
        if (found.isEmpty() && mustExist && templates.containsKey(mod))
            throw new Deny("IENE", "Entity does not exist " + aid);
        if (found.isEmpty() && mustExist)
            throw new Deny("IIAC", "Invalid access identifier " + aid);
        return found;
    }

    /** Option sub=1: the entities whose AID lies under the one named (PFU-1: PFU-1-1, PFU-1-2, ...). */
    private List<Entity> under(String mod, String aid) throws Deny {
        List<Entity> found = new ArrayList<>();
        for (Entity e : entities)
            if (e.mod.equals(mod) && e.aid.toUpperCase(Locale.ROOT).startsWith(aid.toUpperCase(Locale.ROOT) + "-"))
                found.add(e);
        if (found.isEmpty())
            throw new Deny("IIAC", "Invalid access identifier " + aid);
        return found;
    }

    /** Applies a command's parameters, the rule's mappings (a&gt;b) and fixed values (NAME=v, b.f=v) to an entity. */
    private void edit(Entity e, Cmd c, List<String> rule, Map<String, String> copy) {
        Set<String> mapped = new HashSet<>();
        String map = options(rule).get("map");
        if (rule != null)
            for (String t : rule) {
                int gt = t.indexOf('>');
                if (gt <= 0)
                    continue;
                String from = t.substring(0, gt);
                mapped.add(from.toUpperCase(Locale.ROOT));
                String v = mapValue(c.param(from), map);
                if (!v.isEmpty() && t.endsWith(">PID"))
                    passwords.put(e.aid, unquote(v));
                else if (!c.param(from).isEmpty())
                    e.line = put(e.line, t.substring(gt + 1),
                            quoteForLine(rule.contains("codes=" + t.substring(gt + 1)) ? portCodes(v) : v));
            }
        // a mapped parameter also sets its own name, where the line shows it
        for (Map.Entry<String, String> p : c.named().entrySet())
            if (!mapped.contains(p.getKey()) || named(e.line, p.getKey()) != null)
                e.line = put(e.line, p.getKey(), quoteForLine(mapValue(p.getValue(), map)));
        if (rule != null)
            for (String t : rule.subList(1, rule.size())) {
                int eq = t.indexOf('=');
                String k = eq > 0 ? t.substring(0, eq) : "";
                if (eq > 0 && !t.contains(">") && (isPosition(k) || k.equals(k.toUpperCase(Locale.ROOT))))
                    e.line = put(e.line, k, clock(t.substring(eq + 1)));
            }
        if (rule != null && rule.contains("stop=1"))
            e.progress = null;
        if (copy != null) {
            e.started = System.currentTimeMillis();
            e.millis = (long) (Double.parseDouble(copy.getOrDefault("secs", "5")) * 1000);
            e.progress = copy.getOrDefault("progress", "PROGRESS").split(",");
            if (copy.containsKey("rept") && e.progress.length > 3)
                reportProgress(e, copy.get("rept").replace('_', ' '));
        }
    }

    /** A rule's map=a:b,c:d: a command value a is stored as b (SET-PMMODE: ON stores the mode type, OFF stores NONE; ENT-VLAN: NONE stores nothing). */
    private static String mapValue(String v, String map) {
        for (String m : map == null || v.isEmpty() ? new String[0] : map.split(","))
            if (m.startsWith(v + ":"))
                return m.substring(v.length() + 1);
        return v;
    }

    /**
     * While a copy runs, reports its progress each second as the NE does for a calibration
     * (REPT type "AID:PCTFIELD=n%:status", or the line of template REPT-type: @AID, @PCT, @STATUS),
     * and once more when it ends or is stopped.
     */
    private void reportProgress(Entity e, String type) {
        final long started = e.started;
        final String[] progress = e.progress;
        daemon("ne-progress", () -> {
            boolean done = false;
            while (!done) {
                sleep(1000);
                synchronized (this) {
                    if (e.started != started)
                        return;
                    String pct, status;
                    if (e.progress == null) {
                        pct = named(e.line, progress[0]);
                        status = field(e.line, 2, 1);
                        done = true;
                    } else {
                        long n = Math.min(100, (System.currentTimeMillis() - started) * 100 / Math.max(1, e.millis));
                        pct = n + "%";
                        status = n < 100 ? progress[2] : progress[3];
                        done = n >= 100;
                    }
                    String line = templates.getOrDefault("REPT-" + type.replace(' ', '_'), "@AID:" + progress[0] + "=@PCT:@STATUS");
                    autonomous("A", "REPT " + type, List.of(line.replace("@AID", e.aid).replace("@PCT", pct).replace("@STATUS", status)));
                    broadcast(pending);
                    pending.clear();
                }
            }
        });
    }

    /**
     * A list of port AIDs as the VLAN lines of RTRV-VLAN-MA carry it (a rule's codes=F marks field
     * F): ETH-1..4 = 1..4, GBE-1 = 5, COLAN = 6, HSL-n = 6+n, ETH-5/6 = 500/501, LAG-n = 599+n; an EVC-n
     * there (field E) is its bare id n.
     */
    static String portCodes(String aids) {
        List<String> codes = new ArrayList<>();
        for (String a : unquote(aids).toUpperCase(Locale.ROOT).split("&")) {
            String n = a.replaceAll("\\D", "");
            if (a.equals("COLAN"))
                codes.add("6");
            else if (a.equals("GBE-1"))
                codes.add("5");
            else if (a.startsWith("ETH-"))
                codes.add(String.valueOf(Integer.parseInt(n) <= 4 ? Integer.parseInt(n) : 495 + Integer.parseInt(n)));
            else if (a.startsWith("HSL-"))
                codes.add(String.valueOf(6 + Integer.parseInt(n)));
            else if (a.startsWith("LAG-"))
                codes.add(String.valueOf(599 + Integer.parseInt(n)));
            else if (a.startsWith("EVC-"))
                codes.add(n);
            else
                codes.add(a);
        }
        return String.join("&", codes);
    }

    /**
     * A "move" rule (e.g. ED-L2PRIO): the values a parameter lists (list=pos: a, a&amp;b or a&amp;&amp;b)
     * leave every field of fields=F1,F2... and join the one another parameter names (class=NAME).
     */
    private static void move(Entity e, Cmd c, Map<String, String> opts) {
        Set<Integer> moved = new TreeSet<>(numbers(unquote(c.param(opts.get("list")))));
        String target = unquote(c.param(opts.get("class")));
        for (String f : opts.getOrDefault("fields", "").split(",")) {
            String v = named(e.line, f);
            if (v == null)
                continue;
            Set<Integer> held = new TreeSet<>(numbers(v));
            held.removeAll(moved);
            if (f.equalsIgnoreCase(target))
                held.addAll(moved);
            StringBuilder b = new StringBuilder();
            for (Integer n : held)
                b.append(b.length() == 0 ? "" : "&").append(n);
            e.line = put(e.line, f, b.toString());
        }
    }

    private static List<Integer> numbers(String list) {
        List<Integer> out = new ArrayList<>();
        if (list.matches("\\d+&&\\d+")) {
            String[] r = list.split("&&");
            for (int i = Integer.parseInt(r[0]); i <= Integer.parseInt(r[1]); i++)
                out.add(i);
        } else
            for (String one : list.split("&"))
                if (one.matches("\\d+"))
                    out.add(Integer.parseInt(one));
        return out;
    }

    /** The AIDs an ENT names: one, a list (a&amp;b) or a numeric range (10&amp;&amp;12). */
    private static List<String> expand(String aid) {
        List<String> aids = new ArrayList<>();
        if (aid.matches("\\d+&&\\d+")) {
            String[] r = aid.split("&&");
            for (long i = Long.parseLong(r[0]); i <= Long.parseLong(r[1]); i++)
                aids.add(String.valueOf(i));
        } else
            aids.addAll(Arrays.asList(aid.split("&")));
        return aids;
    }

    private void enter(String mod, String aid, Cmd c, List<String> rule) throws Deny {
        String template = templates.get(mod);
        if (template == null)
            throw new Deny("IICM", "Invalid command");
        if (aid.isEmpty())
            throw new Deny("IPMS", "Parameter missing: AID");
        if (!select(mod, aid, false).isEmpty())
            throw new Deny("IEAE", "Entity already exists: " + aid);
        String quotedAid = c.aid().startsWith("\"") ? "\\\"" + unquote(aid) + "\\\"" : unquote(aid);
        Entity e = new Entity(mod, unquote(aid), template.replace("@AID", quotedAid));
        edit(e, c, rule, null);
        entities.add(e);
    }

    /**
     * A fault in the field (for tests): raises or clears the condition type (template "COND-type") on the
     * mod entity aid and sends the REPT ALM to every logged-in session.
     */
    public synchronized void fault(boolean raise, String type, String mod, String aid) throws IOException {
        try {
            alarm(raise, type, select(mod, aid, true), Map.of());
        } catch (Deny d) {
            throw new IOException(d.getMessage());
        }
        broadcast(pending);
        pending.clear();
    }

    /**
     * A threshold crossing in the field (for tests): kept in the TCA history (RTRV-TCA-ALL) and reported
     * as REPT EVT of the AID's type ("AID:CONDTYPE,TC,date,time,NEND,RCV,,,TMPER") to every session.
     */
    public synchronized void tca(String aid, String condType, String period) {
        crossed(aid, condType, period);
        broadcast(pending);
        pending.clear();
    }

    private void crossed(String aid, String condType, String period) {
        String when = now("MM-dd") + "," + now("HH-mm");
        entities.add(new Entity("TCA", aid, aid + ":" + condType + "," + when + ",NEND,RCV," + period));
        autonomous("A", "REPT EVT " + prefix(aid), List.of(aid + ":" + condType + ",TC," + when + ",NEND,RCV,,," + period));
    }

    /**
     * Option tca=MOD (SET-TH): a threshold (AID:MONTYPE,LOCN,DIRN,LEVEL,TMPER) set at or below the count of its
     * register in MOD (AID:MONTYPE,MONVAL,VALIDITY,LOCN,DIRN,TMPER) is crossed at once.
     */
    private void crossings(Entity th, String mod) {
        List<Entity> crossed = new ArrayList<>();
        for (Entity r : entities)
            if (r.mod.equals(mod) && r.aid.equalsIgnoreCase(th.aid) && field(r.line, 1, 0).equalsIgnoreCase(field(th.line, 1, 0))
                    && field(r.line, 1, 5).equalsIgnoreCase(field(th.line, 1, 4)) && number(field(r.line, 1, 1)) >= number(field(th.line, 1, 3)))
                crossed.add(r);
        for (Entity r : crossed)
            crossed(r.aid, field(r.line, 1, 0), field(r.line, 1, 5));
    }

    /** Raises or clears a standing condition (template "COND-type") on each entity and reports it. */
    private void alarm(boolean raise, String type, List<Entity> on, Map<String, String> opts) {
        for (Entity target : on) {
            Entity old = null;
            for (Entity e : entities)
                if (e.mod.equals("COND") && e.aid.equalsIgnoreCase(target.aid) && field(e.line, 1, 1).equalsIgnoreCase(type))
                    old = e;
            String line;
            if (raise) {
                if (old != null)
                    continue;
                line = templates.getOrDefault("COND-" + type, "@AID:NA," + type + ",NSA").replace("@AID", target.aid)
                        .replace("@TYPE", target.mod).replace("@DATE", now("MM-dd")).replace("@TIME", now("HH-mm-ss"));
                entities.add(new Entity("COND", target.aid, line));
            } else {
                if (old == null)
                    continue;
                entities.remove(old);
                line = put(old.line, "1.0", "CL");
            }
            // REPT ALM carries the AID alone in its first block
            List<List<String>> b = split(line);
            String ntfcncde = field(line, 1, 0);
            String rept = b.get(0).get(0) + ":" + join(b.subList(1, b.size()));
            String sev = raise && ntfcncde.equals("CR") ? "*C" : raise && ntfcncde.equals("MJ") ? "**" : raise && ntfcncde.equals("MN") ? "*" : "A";
            autonomous(sev, "REPT ALM " + opts.getOrDefault("rept", prefix(target.aid)), List.of(rept));
        }
    }

    private void setClock(Cmd c) throws Deny {
        String date = unquote(c.param("DATE").isEmpty() ? c.param("5.0") : c.param("DATE"));
        String time = unquote(c.param("TIME").isEmpty() ? c.param("5.1") : c.param("TIME"));
        try {
            Date d = new SimpleDateFormat("yy-MM-dd HH-mm-ss").parse(date + " " + time.replace(':', '-'));
            clockOffset = d.getTime() - System.currentTimeMillis();
        } catch (ParseException e) {
            throw new Deny("IDNV", "Invalid date or time");
        }
    }

    /** A change done: REPT DBCHG to every logged-in session. */
    private List<String> changed(Session s, Cmd c) {
        return changed(s, c, c.aid());
    }

    private List<String> changed(Session s, Cmd c, String aid) {
        String line = "DATE=" + now("yy-MM-dd") + ",TIME=" + now("HH-mm-ss") + ",USERID=" + s.user + ",LINKID=" + s.linkId
                + ",DBCHGSEQ=" + (++dbchgSeq) + ":" + c.code + ":" + tid + ":" + aid.replace("\"", "\\\"");
        autonomous("A", "REPT DBCHG", List.of(line));
        return List.of();
    }

    /** Queues an autonomous message; it goes out after the response of the command that caused it. */
    private void autonomous(String severity, String event, List<String> lines) {
        pending.add(header() + severity + "  " + (++atag % 1000000) + " " + event + "\r\n" + body(lines));
    }

    // ------------------------------------------------------------------ output

    private String response(String ctag, String status, List<String> lines) {
        if (status.equals("DENY"))
            return header() + "M  " + ctag + " DENY\r\n   " + lines.get(0) + "\r\n   " + lines.get(1) + "\r\n;";
        return header() + "M  " + ctag + " COMPLD\r\n" + body(lines);
    }

    private String header() {
        return "\r\n\n   " + tid + " " + now("yyyy-MM-dd HH:mm:ss") + "\r\n";
    }

    private static String body(List<String> lines) {
        StringBuilder sb = new StringBuilder();
        for (String l : lines)
            sb.append("   \"").append(l).append("\"\r\n");
        return sb.append(';').toString();
    }

    private String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(System.currentTimeMillis() + clockOffset));
    }

    /** Text with the NE clock, the current 5-second sample number and its time (${SAMPLE}), the TID and the NE's address filled in. */
    private String clock(String text) {
        return text.replace("${DATE}", now("yy-MM-dd")).replace("${TIME}", now("HH-mm-ss")).replace("${TID}", tid)
                .replace("${HOST}", address.getHostAddress())
                .replace("${STAMP}", now("yy-MM-dd-HH-mm-ss"))
                .replace("${SN}", String.valueOf((System.currentTimeMillis() + clockOffset) / 5000 - Math.max(sampleBack, 0)))
                .replace("${SAMPLE}", new SimpleDateFormat("yy-MM-dd-HH-mm-ss")
                        .format(new Date(((System.currentTimeMillis() + clockOffset) / 5000 - Math.max(sampleBack, 0)) * 5000)));
    }

    /** While a RTRV with a history=n rule renders an earlier sample: how many 5-second samples back. */
    private int sampleBack;

    /** The line as RTRV shows it: clock fields filled in, a running copy's progress advanced. */
    private String render(Entity e) {
        String line = clock(e.line);
        if (e.progress != null) {
            long pct = Math.min(100, (System.currentTimeMillis() - e.started) * 100 / Math.max(1, e.millis));
            line = put(line, e.progress[0], pct + "%");
            if (e.progress.length > 3)
                line = put(line, e.progress[1], pct < 100 ? e.progress[2] : e.progress[3]);
        }
        return line;
    }

    // ------------------------------------------------------------------ line text

    /** Splits TL1 text into blocks at ':' and fields at ',', leaving quoted text whole. */
    static List<List<String>> split(String text) {
        List<List<String>> blocks = new ArrayList<>();
        List<String> fields = new ArrayList<>();
        StringBuilder f = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            if (ch == '\\' && i + 1 < text.length() && text.charAt(i + 1) == '"') {
                f.append(ch).append('"');
                i++;
                quoted = !quoted;
            } else if (ch == '"') {
                f.append(ch);
                quoted = !quoted;
            } else if (!quoted && (ch == ':' || ch == ',')) {
                fields.add(f.toString());
                f.setLength(0);
                if (ch == ':') {
                    blocks.add(fields);
                    fields = new ArrayList<>();
                }
            } else
                f.append(ch);
        }
        fields.add(f.toString());
        blocks.add(fields);
        return blocks;
    }

    static String join(List<List<String>> blocks) {
        List<String> b = new ArrayList<>();
        for (List<String> fields : blocks)
            b.add(String.join(",", fields));
        return String.join(":", b);
    }

    static boolean isPosition(String key) {
        return key.matches("\\d+\\.\\d+");
    }

    static String field(String line, int block, int field) {
        List<List<String>> b = split(line);
        return block < b.size() && field < b.get(block).size() ? b.get(block).get(field) : "";
    }

    /** The value of NAME=value anywhere in the line, or null. */
    static String named(String line, String name) {
        for (List<String> fields : split(line))
            for (String f : fields)
                if (f.toUpperCase(Locale.ROOT).startsWith(name.toUpperCase(Locale.ROOT) + "="))
                    return f.substring(name.length() + 1);
        return null;
    }

    /** Sets NAME=value wherever the line shows NAME (a block each), else adds it to the first named block. */
    static String setNamed(String line, String name, String value) {
        List<List<String>> blocks = split(line);
        boolean found = false;
        for (List<String> fields : blocks)
            for (int i = 0; i < fields.size(); i++)
                if (fields.get(i).toUpperCase(Locale.ROOT).startsWith(name.toUpperCase(Locale.ROOT) + "=")) {
                    fields.set(i, name + "=" + value);
                    found = true;
                }
        if (found)
            return join(blocks);
        // a name the line does not show yet joins the first block of named fields
        for (List<String> fields : blocks)
            if (fields.stream().anyMatch(x -> x.contains("=") && !x.startsWith("\\\""))) {
                fields.add(name + "=" + value);
                return join(blocks);
            }
        return line;
    }

    /** Sets a value at "b.f" or under NAME. */
    static String put(String line, String key, String value) {
        if (!isPosition(key))
            return setNamed(line, key, value);
        int block = Integer.parseInt(key.substring(0, key.indexOf('.')));
        int field = Integer.parseInt(key.substring(key.indexOf('.') + 1));
        List<List<String>> blocks = split(line);
        while (blocks.size() <= block)
            blocks.add(new ArrayList<>(List.of("")));
        List<String> fields = blocks.get(block);
        while (fields.size() <= field)
            fields.add("");
        fields.set(field, value);
        return join(blocks);
    }

    static String unquote(String v) {
        v = v.trim();
        if (v.startsWith("\\\"") && v.endsWith("\\\"") && v.length() >= 4)
            return v.substring(2, v.length() - 2);
        if (v.startsWith("\"") && v.endsWith("\"") && v.length() >= 2)
            return v.substring(1, v.length() - 1);
        return v;
    }

    /** A command's "text" appears in a response line as \"text\". */
    static String quoteForLine(String v) {
        return v.startsWith("\"") ? "\\\"" + unquote(v) + "\\\"" : v;
    }

    static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A line without its end, or null at the end of the stream. */
    static String readLine(InputStream in) throws IOException {
        StringBuilder sb = new StringBuilder();
        int c;
        while ((c = in.read()) != -1 && c != '\n')
            sb.append((char) c);
        return c == -1 && sb.length() == 0 ? null : sb.toString().replace("\r", "");
    }
}
