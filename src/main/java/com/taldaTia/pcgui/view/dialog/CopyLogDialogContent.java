/*
 * Builds a dialog panel that copies a device log in one of two ways: it downloads the log over
 * HTTP to a local file, or it asks the device to upload the log to a host over FTP or TFTP.
 * getFromModel fills the source combo box from the model, and the items map turns each localized
 * label back into a CopyLogOperation. The protocol radio buttons drive setProtocol, which enables
 * the matching fields and swaps their text with the cached values in ip_addr, dir_name, file_name,
 * ftp_user and ftp_pass. hasInputErrors, getInputErrorMessage and setFocusOnErrorField run the
 * same checks in the same order, so the message and the focused field both match the first failing
 * check. loadParameters restores field state from Persistency at construction, and performEdit
 * saves that state before it starts the transfer.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.util.IPAddress;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.CopyLogOperation;
import com.taldaTia.mlenum.LogAid;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPasswordField;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.CopyLogDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.HTTPDownloader;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.Persistency;
import com.taldaTia.util.TL1InputVerifier;
import com.taldaTia.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.PlainDocument;

/**
 * Copy Log Dialog Content
 *
 */
public class CopyLogDialogContent extends DialogContent {
    /**
     * Cached FTP credentials that outlive the clearing of the user and password fields while
     * another protocol is selected; they are seeded by loadParameters and written back by
     * saveParameters.
     */
    private String ftp_user = "";
    private String ftp_pass = "";
    /**
     * ip_addr and dir_name keep the host and directory while HTTP mode blanks those fields;
     * file_name keeps the local file path while FTP or TFTP blanks the file name field.
     */
    private String ip_addr;
    private String file_name;
    private String dir_name;
    /**
     * Static, so every instance shares one value; getFromModel sets it from the model's ACL
     * support each time it runs.
     */
    private static boolean isACLSupport = false;
    /**
     * Compared case-insensitively by the browse filter and by doBrowse, and appended to a chosen
     * file name that lacks it while the text filter is active.
     */
    private static final String txtsuffix = ".txt";

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_SourceLabel = new DialogBoldLabel();
    DialogBoldLabel l_IPAddrLabel = new DialogBoldLabel();
    DialogTextField tf_IPAddr = new DialogTextField();
    DialogBoldLabel l_DirectoryLabel = new DialogBoldLabel();
    DialogBoldLabel l_FilenameLabel = new DialogBoldLabel();
    DialogTextField tf_Directory = new DialogTextField();
    DialogTextField tf_FileName = new DialogTextField();
    DialogBoldLabel l_ProtocolLabel = new DialogBoldLabel();
    ButtonGroup bg_Protocol = new ButtonGroup();
    EnumerationRadioButton r_FTP = new EnumerationRadioButton(Protocol.FTP);
    EnumerationRadioButton r_TFTP = new EnumerationRadioButton(Protocol.TFTP);
    DialogBoldLabel l_UserLabel = new DialogBoldLabel();
    DialogTextField tf_User = new DialogTextField();
    DialogPasswordField tf_Password = new DialogPasswordField();
    DialogBoldLabel l_PasswordLabel = new DialogBoldLabel();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel1 = new JPanel();
    DialogComboBox cb_source = new DialogComboBox();
    /**
     * Unlike the FTP and TFTP buttons, this button is built without a Protocol value; the rest of
     * the class only asks whether it is selected.
     */
    EnumerationRadioButton r_http = new EnumerationRadioButton();
    FlowLayout flowLayout1 = new FlowLayout();
    DialogButton b_browse = new DialogButton();
    /**
     * Starts as the globally selected element; the three-argument constructor, setNetworkElement
     * and getFromModel can each replace it, and performEdit hands it to HTTPDownloader.
     */
    IVersionNetworkElement networkElement = GlobalResources.getSelectedNetworkElement();
    /**
     * Maps each localized source label to its CopyLogOperation and is rebuilt together with the
     * combo box; if two operations produced the same label, the later put would replace the
     * earlier mapping.
     */
    private HashMap items;

    /**
     * @param newControlDialog 
     * @param arg 
     */
    public CopyLogDialogContent(ControlDialog newControlDialog,String[] arg) {
        // The arg array is not used; this constructor behaves exactly like the single-argument
        // one.
        this(newControlDialog);
    }
    
	/**
	 * @param newControlDialog 
	 * @param arg 
	 * @param newNetworkElement 
	 */
	public CopyLogDialogContent(ControlDialog newControlDialog, String[] arg,VersionNetworkElement newNetworkElement) {
		// The assignment comes after this(...), so it overrides the field initializer's default;
		// loadParameters has already run by this point.
		this(newControlDialog);
		networkElement = newNetworkElement;
    }
    

    /**
     * Constructor
     *
     * @param newControlDialog
     */
    public CopyLogDialogContent(ControlDialog newControlDialog) {
        super(newControlDialog);
        try {
            // Layout failures are only printed, and construction continues with whatever jbInit
            // managed to build.
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        items = new HashMap();

        // Each field gets a fresh PlainDocument before loadParameters writes into it; text set
        // before this swap would be lost with the old document.
        tf_IPAddr.setDocument(new PlainDocument());

        tf_Directory.setDocument(new PlainDocument());

        tf_FileName.setDocument(new PlainDocument());

        tf_User.setDocument(new PlainDocument());

        tf_Password.setDocument(new PlainDocument());

        // Runs last so the fields already hold the stored values when setSelected fires the item
        // listeners, whose setProtocol call then enables the right fields and caches or blanks
        // their contents.
        loadParameters();
    }

    @Override
    public Class<? extends DialogModel> getModelClass() {
        return CopyLogDialogModel.class;
    }

    @Override
    public void getFromModel() {
        // Rebuilds the source list from the model. With the peer inactive only LOCALTOHOST is
        // offered; with an active, protected peer and the INFO_SDU log AID, PEERTOHOST and
        // PEERSTBYTOHOST are offered as well.
        CopyLogDialogModel model = (CopyLogDialogModel) this.model;
        boolean peer = model.isHSLActive();
        boolean localprotecetd = model.isLocalProtected();
        // Forced to false when the peer is inactive, so the peer standby source cannot appear
        // without an active peer.
        boolean peerprotected = peer && model.isPeerProtected();
        isACLSupport = model.isSupported(SupportItem.ACL);


        // Overrides any element given to the constructor or to setNetworkElement.
        networkElement = getNetworkElement();
        // The combo box and the map are cleared together so they stay in step; otherwise labels
        // from a previous refresh would remain selectable.
        cb_source.removeAllItems();
        items.clear();

        // The local source is always listed first, and its label suffix reflects whether the local
        // side is protected.
        addItem(CopyLogOperation.LOCALTOHOST, localprotecetd);
        if (peer)
            addItem(CopyLogOperation.PEERTOHOST, peerprotected);


        // standby sources are offered only for the SDU info log
        if (localprotecetd && model.getLogAID() == LogAid.INFO_SDU())
            addItem(CopyLogOperation.LOCALSTBYTOHOST, true);
        if (peerprotected && model.getLogAID() == LogAid.INFO_SDU())
            addItem(CopyLogOperation.PEERSTBYTOHOST, true);

        // Reapplies field enabling and caching after the refresh, using whichever protocol button
        // is currently selected.
        setProtocol();
    }

    /**
     * The label key is "CopyLogDialogContent.Source." plus the operation's toString plus the
     * protection suffix; with isProtected false the key ends in ".Unprotected".
     */
    private void addItem(CopyLogOperation value, boolean isProtected) {
        String suffix = isProtected ? ".Protected" : ".Unprotected";
        String text =
                GlobalResources.getLocalString("CopyLogDialogContent.Source." + value.toString() +
                suffix);
        items.put(text, value);
        cb_source.addItem(text);
    }

    private CopyLogOperation getOperation() {

        // Looks the selection up by its label text; the result is null when nothing is selected or
        // the label is not in items.
        return (CopyLogOperation) items.get(cb_source.getSelectedItem());
    }

    @Override
    public boolean performEdit() {
        // Parameters are saved before the transfer starts, so they persist even if the calls below
        // throw.
        saveParameters();
        // The HTTP path takes host, user and password from the model rather than from the dialog's
        // FTP fields. The FTP/TFTP path sends an empty directory as null and passes user and
        // password only for FTP; TFTP gets nulls.
        CopyLogDialogModel model = (CopyLogDialogModel) this.model;
        // HTTP downloads the log directly instead of sending an upload command to the device
        if (r_http.isSelected())
            new HTTPDownloader(networkElement).run(getOperation(), model.getHost(),
                    model.getLogAID(), model.getUser(), model.getPasswd(),tf_FileName.getText(),
                    model.getMetaLightNE().getSystemParams().getModel(), true,false);
        else

            model.doCopyLog(getOperation(), IPAddress.valueOf(tf_IPAddr.getText()),
                    (tf_Directory.getText().length() > 0) ? tf_Directory.getText() : null,
                    r_FTP.isSelected() ? Protocol.FTP : Protocol.TFTP,
                    r_FTP.isSelected() ? tf_User.getText() : null,
                    r_FTP.isSelected() ? String.copyValueOf(tf_Password.getPassword()) : null);
        return true;
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.view.DialogContent#getOKButtonLabel()
     */
    @Override
    public String getOKButtonLabel() {

        return GlobalResources.getLocalString("CopyLogDialogContent.Button.Download");
    }

    /**
     * @see com.taldaTia.pcgui.view.DialogContent#isOKEnabled()
     */
    @Override
    public boolean isOKEnabled() {
        // OK is not gated on field contents here; the field checks live in hasInputErrors.
        return true;
    }

    /**
     * @see com.taldaTia.pcgui.view.DialogContent#skipEditWhenNoUserInput()
     */
    @Override
    public boolean skipEditWhenNoUserInput() {
        return false;
    }

    /**
     * @see com.taldaTia.pcgui.view.DialogContent#hasInputErrors()
     */
    @Override
    public boolean hasInputErrors() {
        // For FTP/TFTP the checks run in order: IP parse, directory through the TL1 verifier,
        // then, for FTP only, a non-blank user and a non-empty password. HTTP checks only the
        // local file path. getInputErrorMessage and setFocusOnErrorField must keep this same
        // order.
        if (!r_http.isSelected()) {
            try {
                // Any exception thrown while parsing counts as an invalid address.
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc) {
                return true;
            }
            // An empty directory still goes through the verifier; performEdit later sends an empty
            // directory as null.
            if (!TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD, tf_Directory.getText()))
                return true;

            if (r_FTP.isSelected()) {
                // The user is trimmed, so spaces alone count as missing; the password is not
                // trimmed, so a single space passes.
                if (tf_User.getText().trim().length() == 0)
                    return true;

                if (tf_Password.getPassword().length == 0)
                    return true;
            } //.if
        } else {
            // Example: "logs/out.txt" with no logs folder fails because the parent does not exist;
            // a bare "out.txt" has a null parent and is checked only for being a directory and for
            // its name. A relative path is resolved against the working directory.
            File file = new File(tf_FileName.getText().trim());
            if (((file.getParentFile() != null) && !file.getParentFile().exists()) || file.isDirectory())
                return true;
            // Empty text gives new File(""), whose name is "", so this check rejects it.
            if (file.getName().length() == 0)
                return true;
        }//.else
        return false;
    }

    /**
     * @see com.taldaTia.pcgui.view.DialogContent#getInputErrorMessage()
     */
    @Override
    public String getInputErrorMessage() {
        // Mirrors hasInputErrors check by check and returns the localized message for the first
        // failure; the IP message has the rejected text appended.
        if (!r_http.isSelected()) {
            try {
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc) {
                return GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.InvalidIP") +
                        tf_IPAddr.getText();
            }
            if (!TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD, tf_Directory.getText()))
                return GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.InvalidDirectory");

            if (r_FTP.isSelected()) {
                if (tf_User.getText().trim().length() == 0)
                    return GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.UserMissing");

                if (tf_Password.getPassword().length == 0)
                    return GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.PasswordMissing");
            } //.if
        } else {
            File file = new File(tf_FileName.getText().trim());
            if ((((file.getParentFile() != null) && !file.getParentFile().exists()) || file.isDirectory()))
                return GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.InvalidDirectoryHTTP");

            if (file.getName().length() == 0)
                return GlobalResources.getLocalString("CopyLogDialogContent.ErrorMsg.FileMissing");
        } //.else

        // Reached only when every check passes, that is, when the method is called although
        // hasInputErrors would return false.
        throw new InternalSoftwareException("getInputErrorMessage called while no erro encountered");
    }

    /**
     * @see com.taldaTia.pcgui.view.DialogContent#setFocusOnErrorField()
     */
    @Override
    public void setFocusOnErrorField() {
        // Runs the same checks and moves focus to the field of the first failure; both HTTP file
        // checks focus tf_FileName.
        if (!r_http.isSelected()) {
            try {
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc) {
                tf_IPAddr.requestFocus();
                return;
            }

            if (!TL1InputVerifier.verify(TL1InputVerifier.FILE_FIELD, tf_Directory.getText())) {
                tf_Directory.requestFocus();
                return;
            }

            if (r_FTP.isSelected()) {
                if (tf_User.getText().trim().length() == 0) {
                    tf_User.requestFocus();
                    return;
                } //.if

                if (tf_Password.getPassword().length == 0) {
                    tf_Password.requestFocus();
                    return;
                }
            } //.if
        } else {
            File file = new File(tf_FileName.getText().trim());
            if (((file.getParentFile() != null) && !file.getParentFile().exists()) || file.isDirectory()) {
                tf_FileName.requestFocus();
                return;
            }
            if (file.getName().length() == 0) {
                tf_FileName.requestFocus();
                return;
            }
        } //.if

        // Same condition as in getInputErrorMessage: no check failed.
        throw new InternalSoftwareException("setFocusOnErrorField called while no error encountered");
    }

    /**
     * Initialize dialog
     *
     */
    private void jbInit() throws Exception {
        // Grid rows: 0 source, 1 protocol buttons, 2 host, 3 directory, 4 file name with the
        // browse button in column 2, 5 user, 6 password, 7 a spacer label across three columns.
        // The nonzero weighty on the browse button and the password row takes up extra vertical
        // space.
        l_SourceLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.Source"));
        this.setLayout(gridBagLayout1);

        l_IPAddrLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.HostTarget"));
        l_ProtocolLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.Protocol"));
        r_FTP.setText(GlobalResources.getLocalString("CopyLogDialogContent.FTP"));
        // The handler ignores whether the event is a selection or a deselection; setProtocol reads
        // the buttons' current states either way.
        r_FTP.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                r_FTP_itemStateChanged(e);
            }
        });
        r_TFTP.setText(GlobalResources.getLocalString("CopyLogDialogContent.TFTP"));
        r_TFTP.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                r_TFTP_itemStateChanged(e);
            }
        });
        l_UserLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.UserName"));
        l_PasswordLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.Password"));

        l_DirectoryLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.Directory"));
        r_http.setText(GlobalResources.getLocalString("CopyLogDialogContent.HTTP"));
        r_http.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                r_http_itemStateChanged(e);
            }
        });
        b_browse.setText(GlobalResources.getLocalString("CopyLogDialogContent.Button.Browse"));
        b_browse.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doBrowse();
            }
        });

        // A flow row with 4-pixel horizontal gaps and no vertical gap holds the three protocol
        // buttons in grid row 1.
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        jPanel1.setOpaque(false);
        l_FilenameLabel.setText(GlobalResources.getLocalString("CopyLogDialogContent.FileName"));
        this.add(l_SourceLabel,
                new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        this.add(cb_source,
                new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));
        this.add(l_IPAddrLabel,
                new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_IPAddr,
                new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_DirectoryLabel,
                new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_Directory,
                new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        this.add(l_FilenameLabel,
                new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_FileName,
                new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(b_browse,
                new GridBagConstraints(2, 4, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));

        this.add(l_UserLabel,
                new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_User,
                new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        this.add(l_PasswordLabel,
                new GridBagConstraints(0, 6, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        this.add(tf_Password,
                new GridBagConstraints(1, 6, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        // An empty label with a 380-pixel right inset, spanning all three columns, which sets a
        // minimum width for the panel.
        this.add(jLabel1,
                new GridBagConstraints(0, 7, 3, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));
        this.add(l_ProtocolLabel,
                new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.add(jPanel1,
                new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
                GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
        jPanel1.add(r_http, null);
        jPanel1.add(r_FTP, null);
        jPanel1.add(r_TFTP, null);
        // The ButtonGroup makes the three buttons mutually exclusive; none is selected until
        // loadParameters picks one.
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_http);
    }

    /**
     * Disable FTP fields
     */
    private void disableFTPFields() {
        // Disables the FTP credential widgets, copies the current user and password into the cache
        // and then clears the fields, so enableFTPFields can put them back.
        l_UserLabel.setEnabled(false);
        l_PasswordLabel.setEnabled(false);
        tf_User.setEnabled(false);
        tf_Password.setEnabled(false);
        ftp_user = tf_User.getText();
        ftp_pass = new String(tf_Password.getPassword());
        tf_User.setText("");
        tf_Password.setText("");
    }

    /**
     * Enable FTP fields
     */
    private void enableFTPFields() {
        // Re-enables the credential widgets and restores their text from ftp_user and ftp_pass.
        l_UserLabel.setEnabled(true);
        l_PasswordLabel.setEnabled(true);
        tf_User.setEnabled(true);
        tf_Password.setEnabled(true);
        tf_User.setText(ftp_user);
        tf_Password.setText(ftp_pass);
    }

    /**
     * Save dialog state in persistency
     */
    private void saveParameters() {
        // Stores the selected protocol and field values; where the current protocol has blanked a
        // field, the cached value is stored instead. Example: with HTTP selected the address saved
        // is ip_addr, because tf_IPAddr shows ""; with TFTP selected the user saved is ftp_user.
        Persistency.setProperty("copylog.ftp", r_FTP.isSelected());
        Persistency.setProperty("copylog.tftp", r_TFTP.isSelected());
        Persistency.setProperty("copylog.http", r_http.isSelected());
        Persistency.setProperty("copylog.address",
                r_http.isSelected() ? ip_addr : tf_IPAddr.getText());
        Persistency.setProperty("copylog.dir",
                r_http.isSelected() ? dir_name : tf_Directory.getText());
        Persistency.setProperty("copylog.file",
                r_http.isSelected() ? tf_FileName.getText() : file_name);
        Persistency.setProperty("copylog.ftpuser",
                r_FTP.isSelected() ? tf_User.getText() : ftp_user);
        Persistency.setProperty("copylog.ftppasswd",
                r_FTP.isSelected() ? tf_Password.getText() : ftp_pass);

        //store all saved properties
        Persistency.save();
    }

    /**
     * Load dialog state from persistency
     */
    private void loadParameters() {
        // Missing properties become empty strings, and each cache field is seeded with the same
        // value as its text field.
        Boolean ftp = Persistency.getBooleanProperty("copylog.ftp");
        Boolean tftp = Persistency.getBooleanProperty("copylog.tftp");
        Boolean http = Persistency.getBooleanProperty("copylog.http");
        String addr = Persistency.getProperty("copylog.address");
        Persistency.getProperty("copylog.source");
        String dir = Persistency.getProperty("copylog.dir");
        String file = Persistency.getProperty("copylog.file");
        String user = Persistency.getProperty("copylog.ftpuser");
        String pass = Persistency.getProperty("copylog.ftppasswd");

        // The assignment inside the argument sets the cache and the field from one value.
        tf_IPAddr.setText(ip_addr = (addr == null) ? "" : addr);
        tf_Directory.setText(dir_name = (dir == null) ? "" : dir);
        tf_FileName.setText(file_name = (file == null) ? "" : file);
        tf_User.setText(ftp_user = (user == null) ? "" : user);
        tf_Password.setText(ftp_pass = (pass == null) ? "" : pass);

        // Priority is TFTP, then HTTP, then FTP, with HTTP as the default when nothing is stored;
        // for example, if both ftp and tftp are stored as true, TFTP is chosen.
        if (tftp == Boolean.TRUE)
            r_TFTP.setSelected(true);
        else if (http == Boolean.TRUE)
            r_http.setSelected(true);
        else if (ftp == Boolean.TRUE)
            r_FTP.setSelected(true);
        else
            r_http.setSelected(true);
    }

    /**
     * All three radio handlers do nothing but call setProtocol.
     */
    void r_http_itemStateChanged(ItemEvent e) {
        setProtocol();
    }

    void r_TFTP_itemStateChanged(ItemEvent e) {
        setProtocol();
    }

    void r_FTP_itemStateChanged(ItemEvent e) {
        setProtocol();
    } //.r_FTP_itemStateChanged

    /**
     * Starts the chooser at the last persisted file path, not at the current text field, or at the
     * working directory "." when none is stored.
     */
    void doBrowse() {
        String lastFileName = Persistency.getProperty("copylog.file");
        File lastFile;
        if (lastFileName == null)
            lastFile = new File(".");
        else
            lastFile = new File(lastFileName);

        //open file dialog
        BrowseDialog browse = new BrowseDialog(lastFile);
        // showSaveDialog switches the chooser to a save dialog, overriding the open type set in
        // BrowseDialog's constructor.
        int returnVal = browse.showSaveDialog(this);
        //remember
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            String fname = browse.getSelectedFile().getName();
            int sufixIndex = fname.lastIndexOf(".");
            // Only the file name is examined, so a dot in a folder name is ignored. Examples while
            // the text filter is active: "log.TXT" is kept, "log.dat" becomes "log.dat.txt" and
            // "log" becomes "log.txt".
            boolean wrongSufix = sufixIndex >= 0 && !fname.substring(sufixIndex).equalsIgnoreCase(txtsuffix);
            boolean hasSufix = sufixIndex >= 0;
            File selected = browse.getSelectedFile();
            // with the text filter chosen, make sure the name ends with .txt
            if (browse.getFileFilter().getDescription().equals(GlobalResources.getLocalString(
                    "SaveDialog.txtFileFilter")) &&
                    (wrongSufix || !hasSufix))
                tf_FileName.setText(selected.getAbsolutePath() + txtsuffix);
            else
                tf_FileName.setText(selected.getAbsolutePath());
        }
    }

    /**
     * Set protocol enabled
     */
    public void setProtocol() {
        // Host and directory are enabled for FTP and TFTP, user and password only for FTP, and
        // file name and browse only for HTTP. Current non-blank contents are then cached before
        // each field is refilled from its cache or blanked. Example: on a switch from FTP to HTTP,
        // ip_addr and dir_name take the current text, those fields are blanked, and the file field
        // receives file_name.
        boolean ftp = r_FTP.isSelected();
        r_TFTP.isSelected();
        boolean http = r_http.isSelected();


        l_IPAddrLabel.setEnabled(!http);
        tf_IPAddr.setEnabled(!http);

        l_UserLabel.setEnabled(ftp);
        tf_User.setEnabled(ftp);
        l_PasswordLabel.setEnabled(ftp);
        tf_Password.setEnabled(ftp);
        tf_FileName.setEnabled(http);
        l_FilenameLabel.setEnabled(http);
        b_browse.setEnabled(http);

        l_DirectoryLabel.setEnabled(!http);
        tf_Directory.setEnabled(!http);
        // remember the values of the fields being disabled before clearing them
        if (!ftp && tf_User.getText().trim().length() != 0) {
            //lets save
            ftp_user = tf_User.getText();
            ftp_pass = tf_Password.getText();
        } //.if

        // Only non-blank text overwrites a cache, so a field blanked by an earlier switch does not
        // erase the remembered value; a field cleared by hand therefore gets its old cached value
        // back on the next call.
        if (tf_IPAddr.getText().trim().length() != 0)
            ip_addr = tf_IPAddr.getText();
        if (tf_Directory.getText().trim().length() != 0)
            dir_name = tf_Directory.getText();
        // The file name is cached only while HTTP is not selected and the field still holds text,
        // which is the case right after leaving HTTP.
        if (!http && tf_FileName.getText().trim().length() != 0)
            file_name = tf_FileName.getText();
        // Each field is refilled from its cache when its protocol is active and blanked otherwise.
        tf_User.setText(ftp ? ftp_user : "");
        tf_Password.setText(ftp ? ftp_pass : "");
        tf_IPAddr.setText(http ? "" : ip_addr);
        tf_Directory.setText(http ? "" : dir_name);
        tf_FileName.setText(http ? file_name : "");
    }

    /**
     * A single-file chooser that opens at the last used file and offers a .txt filter whose
     * description doBrowse compares against.
     */
    private static class BrowseDialog extends JFileChooser {
        /**
         * Returned by getUIClassID, so the look and feel resolves this chooser's UI under this key
         * instead of the standard chooser key.
         */
        private static final String uiClassID = "PCGUIFileChooserUI";

        BrowseDialog(File lastFile) {
            super(lastFile);
            setDialogType(JFileChooser.OPEN_DIALOG);
            setDialogTitle(GlobalResources.getLocalString("SWDownloadDialogContent.OpenDialog.Title"));
            setMultiSelectionEnabled(false);
            setFileSelectionMode(JFileChooser.FILES_ONLY);
            //loading the last file
            setSelectedFile(lastFile);
            addChoosableFileFilter(new FileFilter() {

                @Override
                public boolean accept(java.io.File f) {
                    String fname = f.getName();
                    // Directories are accepted so the user can navigate; "a.Txt" is accepted and
                    // "a.txt.bak" is rejected.
                    int sufixIndex = f.getName().lastIndexOf(".");
                    return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(txtsuffix)
                            || f.isDirectory());
                }

                @Override
                public String getDescription() {
                    // doBrowse compares the active filter's description with this exact string to
                    // decide whether to append ".txt".
                    return GlobalResources.getLocalString("SaveDialog.txtFileFilter");
                }
            });
        }

        //make the dialog unresizable
        @Override
        public void addNotify() {
            super.addNotify();
            // The enclosing JDialog can be found only once the chooser is attached, which is why
            // this follows super.addNotify; its background colour comes from the UI resources.
            JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
            d.setResizable(false);
            d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        }//.addNotify


        /* (non-Javadoc)
         * @see javax.swing.JComponent#getUIClassID()
         */
        @Override
        public String getUIClassID() {
            return uiClassID;
        }
    }//.BrowseDialog

    /**
     * @see com.taldaTia.pcgui.view.DialogContent#setVersionSupport(com.taldaTia.version.MLSupport)
     */
    @Override
    public void setVersionSupport(MLSupport ver) {

        // The source row is shown only when the log-source support value equals 3; when hidden,
        // getFromModel still fills the combo box and getOperation still reads its selection.
        l_SourceLabel.setVisible(ver.getLogSourceSupport() == 3);
        cb_source.setVisible(ver.getLogSourceSupport() == 3);
    }

    /* (non-Javadoc)
     * @see com.taldaTia.pcgui.view.DialogContent#getUpdateDelay()
     */
    @Override
    public int getUpdateDelay() {
        return 30000;
    }

    /**
     * Replaces the element used for HTTP downloads; the next getFromModel call overwrites it again
     * with getNetworkElement().
     */
    public void setNetworkElement(VersionNetworkElement newNetworkElement) {
        networkElement = newNetworkElement;
    }

}
