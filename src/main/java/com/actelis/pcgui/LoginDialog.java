/*
 * Collects either network data (host, SSH or plain TCP, key file, passphrase) or serial data
 * (port, rate), plus the user and password, in one reused non-modal dialog. It validates them into
 * a ConnectionParameters and hands that to CommonTopFrameStarter, which runs the login elsewhere.
 * Results come back through setStatusOf and loggedIn, which act only for the element whose key
 * matches pendingKey as set by connect. loginFailed clears pendingKey whatever element it gets.
 * updateEnabled keeps only the chosen transport's fields editable. All status text goes through
 * setStatus, which posts to the event thread.
 */
package com.actelis.pcgui;

import com.fazecast.jSerialComm.SerialPort;
import com.taldaTia.mlenum.CraftRate;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.util.Persistency;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * The login dialog: an NE reached over the network (host, SSH or plain TCP, with an optional
 * private key file and passphrase for SSH) or over a serial craft port (port and rate), and the
 * user and password. Connect starts the login; the dialog closes once the element is logged in
 * and shows the reason when the login fails. In simulate mode the NE's answers come from a file.
 */
public final class LoginDialog extends JDialog {

    /** Plain TCP through the pipe window interface instead of SSH/TCP (a developer setting). */
    public static boolean pipe_enabled = false;

    /**
     * Made on first use by the synchronized getInstance; every login reuses this one dialog and
     * its field contents.
     */
    private static LoginDialog instance;

    public final JRadioButton rb_tcp = new JRadioButton();
    public final JRadioButton rb_craft = new JRadioButton();
    public final JComboBox<String> tcpaddr_field = new JComboBox<String>();
    public final JRadioButton rb_ssh = new JRadioButton();
    public final JRadioButton rb_telnet = new JRadioButton();
    public final JTextField tf_keyfile = new JTextField(18);
    public final JPasswordField tf_passphrase = new JPasswordField(18);
    public final JComboBox<String> port_box = new JComboBox<String>();
    /**
     * The combo box is not editable, so the selection is always one of these six rates; the
     * constructor preselects 9600.
     */
    public final JComboBox<CraftRate> rate_box = new JComboBox<CraftRate>(new CraftRate[] {
            CraftRate.BitPS_115200, CraftRate.BitPS_57600, CraftRate.BitPS_38400, CraftRate.BitPS_19200,
            CraftRate.BitPS_9600, CraftRate.BitPS_4800 });
    public final JTextField tf_attuser = new JTextField(18);
    public final JPasswordField tf_attpass = new JPasswordField(18);
    public final JTextField tf_simfile = new JTextField(18);
    private final JButton b_browseKey = new JButton("...");
    private final JButton b_connect = new JButton();
    private final JButton b_cancel = new JButton();
    private final JLabel l_status = new JLabel(" ");
    /**
     * Set by each showFor and passed by connect to the starter, so the new element's node is
     * placed under this element.
     */
    private String parentKey;
    /**
     * Key of the login this dialog started, or null when none is pending; volatile so callbacks on
     * other threads see the value connect wrote.
     */
    private volatile String pendingKey;
    /**
     * Last value of the login.privatekey property copied into tf_keyfile, so showFor refills the
     * field only when the stored value changes and a path the user typed survives re-showing.
     */
    private String savedKeyFile;

    private LoginDialog() {
        // Non-modal (false), so the rest of the top frame stays usable while a login runs.
        super(GlobalResources.getTopFrame(), GlobalResources.getLocalString("LoginDialog.Title"), false);
        rb_tcp.setText(GlobalResources.getLocalString("LoginDialog.Network"));
        rb_craft.setText(GlobalResources.getLocalString("LoginDialog.Craft"));
        rb_ssh.setText(GlobalResources.getLocalString("LoginDialog.SSH"));
        rb_telnet.setText(GlobalResources.getLocalString("LoginDialog.TCP"));
        b_connect.setText(GlobalResources.getLocalString("LoginDialog.Connect"));
        b_cancel.setText(GlobalResources.getLocalString("LoginDialog.Cancel"));
        // Two independent groups: network versus craft, and SSH versus TCP; the defaults below are
        // network plus SSH.
        ButtonGroup where = new ButtonGroup();
        where.add(rb_tcp);
        where.add(rb_craft);
        ButtonGroup protocol = new ButtonGroup();
        protocol.add(rb_ssh);
        protocol.add(rb_telnet);
        rb_tcp.setSelected(true);
        rb_ssh.setSelected(true);
        tcpaddr_field.setEditable(true);
        port_box.setEditable(true);
        // Ports are listed once, at construction; the box is editable so a port missing from the
        // list can be typed.
        for (SerialPort port : listSerialPorts()) {
            port_box.addItem(port.getSystemPortName());
        }
        rate_box.setSelectedItem(CraftRate.BitPS_9600);

        // Rows built with a null field are full-width headings (the two transport radio buttons);
        // the other rows are indented label and field pairs beneath them.
        JPanel form = new JPanel(new GridBagLayout());
        form.setBorder(BorderFactory.createEmptyBorder(10, 10, 4, 10));
        int row = 0;
        addRow(form, row++, rb_tcp, null);
        addRow(form, row++, new JLabel(GlobalResources.getLocalString("LoginDialog.Host")), tcpaddr_field);
        JPanel protocols = new JPanel(new FlowLayout(FlowLayout.LEFT, 0, 0));
        protocols.add(rb_ssh);
        protocols.add(rb_telnet);
        addRow(form, row++, new JLabel(GlobalResources.getLocalString("LoginDialog.Protocol")), protocols);
        JPanel key = new JPanel(new BorderLayout(4, 0));
        key.add(tf_keyfile, BorderLayout.CENTER);
        key.add(b_browseKey, BorderLayout.EAST);
        addRow(form, row++, new JLabel(GlobalResources.getLocalString("LoginDialog.KeyFile")), key);
        addRow(form, row++, new JLabel(GlobalResources.getLocalString("LoginDialog.Passphrase")), tf_passphrase);
        addRow(form, row++, rb_craft, null);
        addRow(form, row++, new JLabel(GlobalResources.getLocalString("LoginDialog.Port")), port_box);
        addRow(form, row++, new JLabel(GlobalResources.getLocalString("LoginDialog.Rate")), rate_box);
        // The simulation file row exists only in simulate mode, but getConnectionParameters reads
        // tf_simfile either way.
        if (TopFrame.isSimulateMode()) {
            addRow(form, row++, new JLabel(GlobalResources.getLocalString("LoginDialog.SimulationFile")), tf_simfile);
        }
        addRow(form, row++, new JLabel(GlobalResources.getLocalString("LoginDialog.User")), tf_attuser);
        addRow(form, row++, new JLabel(GlobalResources.getLocalString("LoginDialog.Password")), tf_attpass);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(b_connect);
        buttons.add(b_cancel);
        JPanel south = new JPanel(new BorderLayout());
        l_status.setBorder(BorderFactory.createEmptyBorder(0, 10, 0, 10));
        south.add(l_status, BorderLayout.NORTH);
        south.add(buttons, BorderLayout.SOUTH);
        getContentPane().add(form, BorderLayout.CENTER);
        getContentPane().add(south, BorderLayout.SOUTH);
        // Enter in any field triggers connect.
        getRootPane().setDefaultButton(b_connect);

        rb_tcp.addActionListener(e -> updateEnabled());
        rb_craft.addActionListener(e -> updateEnabled());
        rb_ssh.addActionListener(e -> updateEnabled());
        rb_telnet.addActionListener(e -> updateEnabled());
        b_browseKey.addActionListener(e -> browseKeyFile());
        b_connect.addActionListener(e -> connect());
        b_cancel.addActionListener(e -> setVisible(false));
        // Applied once here so the craft port and rate start disabled to match the network
        // default.
        updateEnabled();
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * Any runtime or linkage failure of the serial library, including its native part, gives an
     * empty list, so the dialog still opens and a port can be typed.
     */
    private static SerialPort[] listSerialPorts() {
        try {
            return SerialPort.getCommPorts();
        } catch (RuntimeException | LinkageError exc) {
            return new SerialPort[0];
        }
    }

    /**
     * A label-only row spans both columns. Otherwise the label gets a 24-pixel left inset to sit
     * under its heading, and the field fills column 1, which takes all extra width (weightx 1).
     */
    private static void addRow(JPanel form, int row, JComponent label, JComponent field) {
        GridBagConstraints c = new GridBagConstraints();
        c.gridy = row;
        c.insets = new Insets(2, 2, 2, 2);
        c.anchor = GridBagConstraints.WEST;
        if (field == null) {
            c.gridx = 0;
            c.gridwidth = 2;
            form.add(label, c);
            return;
        }
        c.gridx = 0;
        c.insets = new Insets(2, 24, 2, 6);
        form.add(label, c);
        c.gridx = 1;
        c.insets = new Insets(2, 2, 2, 2);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        form.add(field, c);
    }

    public static synchronized LoginDialog getInstance() {
        if (instance == null) {
            instance = new LoginDialog();
        }
        return instance;
    }

    /**
     * Network with SSH enables host, protocol, key file and passphrase. Network with TCP enables
     * host and protocol only. Craft enables port and rate only. User and password are never
     * disabled.
     */
    private void updateEnabled() {
        boolean network = rb_tcp.isSelected();
        boolean ssh = network && rb_ssh.isSelected();
        tcpaddr_field.setEnabled(network);
        rb_ssh.setEnabled(network);
        rb_telnet.setEnabled(network);
        tf_keyfile.setEnabled(ssh);
        b_browseKey.setEnabled(ssh);
        tf_passphrase.setEnabled(ssh);
        port_box.setEnabled(!network);
        rate_box.setEnabled(!network);
    }

    private void browseKeyFile() {
        // The chooser opens at the current key path when the field has text; a null start file
        // means the chooser's default directory.
        JFileChooser chooser = new JFileChooser(tf_keyfile.getText().isEmpty() ? null : new File(tf_keyfile.getText()));
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            tf_keyfile.setText(chooser.getSelectedFile().getAbsolutePath());
        }
    }

    /** Shown again after a dispose (which drops the default button): Enter connects again. */
    @Override
    public void addNotify() {
        super.addNotify();
        getRootPane().setDefaultButton(b_connect);
    }

    /**
     * Shows the dialog, filled from cp when given (password left empty); a login from it goes
     * under the element parentKey.
     */
    public void showFor(ConnectionParameters cp, String parentKey) {
        this.parentKey = parentKey;
        // the key file saved for the next login (GenerateClientKeyDialog), each time it changes
        String saved = Persistency.getProperty("login.privatekey");
        // A missing property leaves the field as it is.
        if (saved != null && !saved.equals(savedKeyFile)) {
            savedKeyFile = saved;
            tf_keyfile.setText(saved);
        }
        if (cp != null) {
            // Each pair is set both ways; in a ButtonGroup only the setSelected(true) call moves
            // the selection, so the true one wins whatever the order.
            rb_craft.setSelected(cp.isSerial());
            rb_tcp.setSelected(!cp.isSerial());
            rb_telnet.setSelected(cp.isTelnet());
            rb_ssh.setSelected(!cp.isTelnet());
            tcpaddr_field.setSelectedItem(cp.getIp_address());
            port_box.setSelectedItem(cp.getCom_port());
            if (cp.getCraftRate() != null) {
                rate_box.setSelectedItem(cp.getCraftRate());
            }
            tf_attuser.setText(cp.getAtt_user());
            // When cp is given, its key file replaces the persisted one set just above.
            tf_keyfile.setText(cp.getPrivatekeyfile());
            tf_attpass.setText("");
        }
        // Re-enabled here because connect disables it and a previous login may still have it off.
        b_connect.setEnabled(true);
        updateEnabled();
        setVisible(true);
        // Brings an already visible dialog to the front as well.
        toFront();
    }

    /**
     * The parameters the fields describe now.
     *
     * @throws IllegalArgumentException naming the field that is missing
     */
    public ConnectionParameters getConnectionParameters() {
        // Checks run in order (port or host first, then user) and the first missing value throws;
        // connect shows that message in the status line.
        ConnectionParameters cp = new ConnectionParameters();
        cp.setSerial(rb_craft.isSelected());
        if (cp.isSerial()) {
            Object port = port_box.getSelectedItem();
            if (port == null || port.toString().trim().isEmpty()) {
                throw new IllegalArgumentException(GlobalResources.getLocalString("LoginDialog.MSG.NoPort"));
            }
            cp.setCom_port(port.toString().trim());
            cp.setCom_rate(String.valueOf(((CraftRate) rate_box.getSelectedItem()).getRate()));
        } else {
            // Read from the editor rather than the selection, so a host typed without pressing
            // Enter still counts.
            Object host = tcpaddr_field.getEditor().getItem();
            if (host == null || host.toString().trim().isEmpty()) {
                throw new IllegalArgumentException(GlobalResources.getLocalString("LoginDialog.MSG.NoHost"));
            }
            cp.setIp_address(host.toString().trim());
            cp.setTelnet(rb_telnet.isSelected());
            cp.setPrivatekeyfile(tf_keyfile.getText().trim());
            // Key file and passphrase are copied for plain TCP too, not only for SSH; an empty
            // passphrase becomes "".
            cp.setPassphrase(new String(tf_passphrase.getPassword()));
        }
        if (tf_attuser.getText().trim().isEmpty()) {
            throw new IllegalArgumentException(GlobalResources.getLocalString("LoginDialog.MSG.NoUser"));
        }
        cp.setAtt_user(tf_attuser.getText().trim());
        cp.setAtt_pass(new String(tf_attpass.getPassword()));
        cp.setFileName(tf_simfile.getText().trim());
        return cp;
    }

    private void connect() {
        ConnectionParameters cp;
        try {
            cp = getConnectionParameters();
        } catch (IllegalArgumentException exc) {
            setStatus(exc.getMessage());
            return;
        }
        // Serial ports are not added to the host history.
        if (!cp.isSerial()) {
            rememberHost(cp.getIp_address());
        }
        // Stays disabled until loggedIn, loginFailed or the next showFor enables it again, which
        // blocks a second parallel login.
        b_connect.setEnabled(false);
        // Set before the starter is called, so progress reported at once already matches this
        // login.
        pendingKey = cp.getKey();
        setStatus(MessageFormat.format(GlobalResources.getLocalString("LoginDialog.MSG.Connecting"),
                cp.getKey()));
        // Passes false here, where connectToDevice passes true for elements the program opens
        // itself.
        CommonTopFrameStarter.getInstance().connect(cp, parentKey, false);
    }

    private void rememberHost(String host) {
        // Most-recently-used order: with items [a, b, c], host b gives [b, a, c]; a new host d
        // gives [d, a, b, c]. The list is not capped.
        for (int i = 0; i < tcpaddr_field.getItemCount(); i++) {
            if (host.equals(tcpaddr_field.getItemAt(i))) {
                tcpaddr_field.removeItemAt(i);
                break;
            }
        }
        tcpaddr_field.insertItemAt(host, 0);
        tcpaddr_field.setSelectedIndex(0);
    }

    public void setStatus(final String text) {
        // Null or empty shows a single space so the label keeps its height; invokeLater lets any
        // thread call this.
        SwingUtilities.invokeLater(() -> l_status.setText(text == null || text.isEmpty() ? " " : text));
    }

    /** Shows the progress of a login, if it is the one this dialog started. */
    void setStatusOf(NetworkElement ne, String text) {
        // Ignores a null element and progress from logins this dialog did not start.
        if (ne != null && ne.getKey().equals(pendingKey)) {
            setStatus(text);
        }
    }

    /** The element is logged in: the dialog closes if it started that login. */
    void loggedIn(NetworkElement ne) {
        // ne must not be null here.
        if (!ne.getKey().equals(pendingKey)) {
            return;
        }
        pendingKey = null;
        b_connect.setEnabled(true);
        tf_attpass.setText("");
        setStatus(" ");
        setVisible(false);
    }

    /**
     * The login ended without a session: the dialog shows the reason, or words for the result when
     * the element reported none, and takes a new try. A login that went on (logged in, or still
     * connected after an expired password was changed) shows nothing.
     */
    void loginFailed(NetworkElement ne, int result) {
        // No pendingKey check: any element's failure re-arms the dialog.
        pendingKey = null;
        b_connect.setEnabled(true);
        // The element's tool tip holds the last progress message (set by
        // MessageDialog.showToolTip), so it takes priority.
        String reason = ne.getToolTip();
        if (reason == null || reason.isEmpty()) {
            // If there is no tool tip, then a LOGIN_OK result or a NETWORK_OK status leaves the
            // reason empty and the status line is cleared. Otherwise the text comes from a key
            // built from the result number, e.g. result 2 gives LoginDialog.MSG.Result.2.
            reason = result == LoginDialogLogic.LOGIN_OK || NEConnectionStatus.NETWORK_OK.equals(ne.getConnectionStatus())
                    ? "" : GlobalResources.getLocalString("LoginDialog.MSG.Result." + result);
        }
        setStatus(reason.isEmpty() ? null
                : MessageFormat.format(GlobalResources.getLocalString("LoginDialog.MSG.Failed"), ne.getKey(), reason));
        // Shown again if the user closed the dialog while the login ran.
        if (!isVisible()) {
            setVisible(true);
        }
    }
}
