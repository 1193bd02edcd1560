/*
 * Adds an SSH authorized key and turns authentication off through the SSH server screen. addKey
 * opens the add dialog, fills in the key name and key text on the EDT, presses OK, disposes the
 * dialog and returns the error text, or null when the key is accepted. The first test then uses
 * the configuration dialog and checks the change with RTRV-SSH.
 */
package com.taldaTia.pcgui.view.config;

import static com.actelis.pcgui.ProgramHarness.onEdt;
import static com.actelis.pcgui.ProgramHarness.tl1;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.MessageFormat;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import org.junit.Test;

import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.Screens;
import com.taldaTia.pcgui.model.config.SSHServerModel;
import com.taldaTia.pcgui.view.dialog.SSHServerAddKeyDialogContent;
import com.taldaTia.pcgui.view.dialog.SSHServerConfigDialogContent;

public class SSHServerJobTest {

    private static SSHServerView view() throws Exception {
        return Screens.open(SSHServerModel.class, SSHServerView.class);
    }

    private static String addKey(String name) throws Exception {
        ControlDialog d = Screens.click(Screens.field(view(), "b_add"));
        SSHServerAddKeyDialogContent c = Screens.content(d, SSHServerAddKeyDialogContent.class);
        JTextField id = Screens.field(c, "tf_keyName");
        JTextField key = Screens.field(c, "tf_authKey");
        onEdt(() -> {
            id.setText(name);
            key.setText("ssh-rsa AAAAB3NzaC1yc2EAAAADAQABAAAAgQDtech tech@lab");
        });
        String error = Screens.ok(d);
        onEdt(d::dispose);
        return error;
    }

    @Test
    public void addKeyAndDisableAuthentication() throws Exception {
        assertNull(addKey("tech"));
        // The key is read back by its name, and the stored text must contain the key material
        // typed into the dialog.
        assertTrue(tl1("RTRV-SSH-AUTHKEY::tech").contains("AAAAB3NzaC1yc2EAAAADAQABAAAAgQDtech"));
        ControlDialog d = Screens.click(Screens.field(view(), "b_config"));
        JCheckBox enabled = Screens.field(Screens.content(d, SSHServerConfigDialogContent.class), "cb_enabled");
        // Unticking cb_enabled and pressing OK must turn authentication off, which the reply shows
        // as AUTHEN=N.
        onEdt(() -> enabled.setSelected(false));
        assertNull(Screens.ok(d));
        assertTrue(tl1("RTRV-SSH").contains("AUTHEN=N"));
    }

    @Test
    public void existingKeyRefused() throws Exception {
        // A key named 1 is expected to exist already, so adding it is refused with the localized
        // message that names it.
        assertEquals(MessageFormat.format(GlobalResources.getLocalString("SSHServerAddKeyDialogContent.ErrorMsg.KeyAlreadyExists"), "1"),
                addKey("1"));
    }
}
