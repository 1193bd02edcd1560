// Stand-in for the network element: its SSH port, a shell or exec channel carrying TL1 to the NE stand-in.
package nestandin;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.security.PublicKey;
import java.util.ArrayList;
import java.util.List;

import org.apache.sshd.common.NamedFactory;
import org.apache.sshd.common.config.keys.AuthorizedKeyEntry;
import org.apache.sshd.common.config.keys.KeyUtils;
import org.apache.sshd.common.config.keys.PublicKeyEntryResolver;
import org.apache.sshd.common.signature.BuiltinSignatures;
import org.apache.sshd.common.signature.Signature;
import org.apache.sshd.server.Environment;
import org.apache.sshd.server.ExitCallback;
import org.apache.sshd.server.SshServer;
import org.apache.sshd.server.channel.ChannelSession;
import org.apache.sshd.server.command.Command;
import org.apache.sshd.server.keyprovider.SimpleGeneratorHostKeyProvider;

/** SSH on 127.0.0.1: password or public-key login of the NE's users, then TL1 as on the TCP port. */
final class SshPort implements AutoCloseable {

    private final SshServer server = SshServer.setUpDefaultServer();

    SshPort(NeStandIn ne, int port) throws IOException {
        server.setHost(ne.address.getHostAddress());
        server.setPort(port);
        server.setKeyPairProvider(new SimpleGeneratorHostKeyProvider());
        // the program makes DSA client keys (ssh-dss), which are no longer on by default
        List<NamedFactory<Signature>> signatures = new ArrayList<>(server.getSignatureFactories());
        signatures.add(BuiltinSignatures.dsa);
        server.setSignatureFactories(signatures);
        server.setPasswordAuthenticator((user, password, session) -> ne.checkPassword(user, password));
        server.setPublickeyAuthenticator((user, key, session) -> known(ne, key));
        server.setShellFactory(channel -> new Tl1Channel(ne, ""));
        server.setCommandFactory((channel, command) -> new Tl1Channel(ne, command));
        server.start();
    }

    int getPort() {
        return server.getPort();
    }

    private static boolean known(NeStandIn ne, PublicKey key) {
        for (String text : ne.authorizedKeys()) {
            try {
                PublicKey k = AuthorizedKeyEntry.parseAuthorizedKeyEntry(text).resolvePublicKey(null, PublicKeyEntryResolver.IGNORING);
                if (KeyUtils.compareKeys(k, key))
                    return true;
            } catch (Exception e) {
                // not a key this server reads
            }
        }
        return false;
    }

    @Override
    public void close() throws IOException {
        server.stop(true);
    }

    /** One channel: its input (after an exec command's own text) is read as TL1 commands. */
    private static final class Tl1Channel implements Command {
        private final NeStandIn ne;
        private final String command;
        private InputStream in;
        private OutputStream out;
        private ExitCallback exit;

        Tl1Channel(NeStandIn ne, String command) {
            this.ne = ne;
            this.command = command;
        }

        public void setInputStream(InputStream in) { this.in = in; }
        public void setOutputStream(OutputStream out) { this.out = out; }
        public void setErrorStream(OutputStream err) { }
        public void setExitCallback(ExitCallback exit) { this.exit = exit; }

        public void start(ChannelSession channel, Environment env) {
            InputStream all = new SequenceInputStream(new ByteArrayInputStream(command.getBytes(StandardCharsets.ISO_8859_1)), in);
            Runnable session = ne.openSession(all, out, () -> exit.onExit(0));
            NeStandIn.daemon("ne-ssh", session);
        }

        public void destroy(ChannelSession channel) {
        }
    }
}
