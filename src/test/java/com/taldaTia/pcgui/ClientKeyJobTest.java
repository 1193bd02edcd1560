package com.taldaTia.pcgui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.actelis.mlenum.LoginStatus;
import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.LoginDialog;
import com.actelis.pcgui.NeMng;
import com.actelis.pcgui.NetworkElement;
import com.actelis.pcgui.ProgramHarness;
import com.actelis.tl1.TL1SSHInterface;
import com.taldaTia.metalight.MetaLightNE;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.Test;

/** An SSH client key pair made by the program, added on the NE, logs in over SSH. */
public class ClientKeyJobTest {

    /**
     * Fills and confirms the key dialog and returns the private key file; the caller polls for the
     * files, since the click runs later on the event thread.
     */
    private static File generate(String passphrase, String confirm) throws Exception {
        File dir = Files.createTempDirectory("clientkey").toFile();
        File key = new File(dir, "id_dsa");
        System.setProperty("user.home", dir.getPath()); // "Save for next login" saves there
        ProgramHarness.onEdt(GenerateClientKeyDialog::showDialog);
        GenerateClientKeyDialog dialog = SessionJobTest.window(GenerateClientKeyDialog.class);
        ProgramHarness.onEdt(() -> {
            // The dialog is given the public key's path; the private key is expected beside it,
            // without the .pub suffix.
            dialog.pf_fileName.setText(key.getPath() + ".pub");
            dialog.pf_bitNum.setSelectedItem("1024");
            dialog.pf_passphrase.setText(passphrase);
            dialog.pf_confirmPassphrase.setText(confirm);
            dialog.ch_saveParms.setSelected(Boolean.TRUE);
        });
        SwingUtilities.invokeLater(dialog.b_ok::doClick);
        return key;
    }

    @Test(timeout = 180000)
    public void generatedKeyLogsInOverSsh() throws Exception {
        ProgramHarness.reset();
        NetworkElement ne = ProgramHarness.loggedIn();
        ProgramHarness.standIn().startSsh(TL1SSHInterface.DEFAULT_PORT);
        File key = generate("my phrase", "my phrase");
        File pub = new File(key.getPath() + ".pub");
        // Key generation may take a while, so both files are awaited for up to 60 s.
        ProgramHarness.waitFor(() -> pub.length() > 0 && key.length() > 0, 60000);
        String authKey = new String(Files.readAllBytes(pub.toPath())).trim();
        assertTrue(authKey, authKey.startsWith("ssh-dss "));
        MetaLightNE attached = (MetaLightNE) ((VersionNetworkElement) ne.getVerNetworkElement()).getAttached();
        attached.getSSHServer().updateKey("2", authKey);
        // Characters 8 to 60 skip the "ssh-dss " prefix and compare a slice of the key data.
        assertTrue(ProgramHarness.tl1("RTRV-SSH-AUTHKEY::2").contains(authKey.substring(8, 60)));
        ne.initiatedDisconnect();
        ProgramHarness.waitFor(() -> NeMng.getInstance().getNe(ne.getKey()) == null, 20000);

        // "Save for next login": the login dialog offers the key file
        ProgramHarness.onEdt(() -> LoginDialog.getInstance().showFor(null, null));
        assertEquals(key.getPath(), LoginDialog.getInstance().tf_keyfile.getText());
        ProgramHarness.onEdt(() -> LoginDialog.getInstance().setVisible(false));
        ConnectionParameters ssh = new ConnectionParameters(ProgramHarness.HOST, false, "oper", "oper1");
        ssh.setPrivatekeyfile(key.getPath());
        ssh.setPassphrase("wrong phrase");
        // A wrong passphrase must end in AUTHENTICATION_FAILED, shown as the element's tooltip.
        NetworkElement refused = ProgramHarness.login(ssh);
        assertFalse(refused.isLoggedIn());
        assertEquals(LoginStatus.AUTHENTICATION_FAILED.getMessage(), refused.getToolTip());
        ssh.setPassphrase("my phrase");
        NetworkElement in = ProgramHarness.login(ssh);
        assertTrue(in.getToolTip(), in.isLoggedIn());
        in.initiatedDisconnect();
        ProgramHarness.waitFor(() -> NeMng.getInstance().getNe(in.getKey()) == null, 20000);
        ProgramHarness.reset();
    }
}
