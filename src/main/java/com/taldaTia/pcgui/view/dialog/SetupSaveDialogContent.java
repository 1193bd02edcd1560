/*
 * Builds a dialog panel for copying a device's setup to a file on a host, and carries the copy
 * out. getFromModel fills the source list, restores the last used protocol, address, file and FTP
 * credentials from Persistency, and enables the fields that suit the protocol. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField check the same fields in the same order.
 * performEdit saves the inputs again, then either starts a background HTTP download thread that
 * writes the response body to a local file or passes the copy to the model. FTP credentials and
 * the host address are cached in fields while a protocol that hides them is selected, and a static
 * ACL flag set by getFromModel picks the text of the threads' communication error messages.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.util.IPAddress;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.mlenum.SetupCopyOperation;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogPasswordField;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SetupDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.Persistency;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.PlainDocument;

public class SetupSaveDialogContent extends DialogContent{

    /**
     * Suffix that the browse dialog's filter accepts and that doBrowse appends, compared
     * case-insensitively.
     */
    private static final String DAT_TYPE = ".dat";

    /**
     * Base added to the number taken from the network element key to form the secure upload port,
     * so a key ending in 12 after its first four characters gives port 8012.
     */
    private static final int port_prefix = 8000;

    /**
     * FTP user and password kept here while a non-FTP protocol is selected, so switching back to
     * FTP restores them and saveParameters can still persist them.
     */
    private String ftp_user = "";
    private String ftp_pass = "";
    /**
     * Last non-blank host address, kept while HTTP is selected and the address field is cleared.
     */
    private String ip_addr;
    private String file_name;

    /**
     * Static, so the upload threads can read it to choose between the ACL and plain communication
     * error texts; getFromModel sets it on each call.
     */
    private static boolean isACLSupport = false;

    /**
     * Set in getFromModel; SecuHttpUploader reads it to find the network element when the model
     * gives the wildcard host.
     */
    private MetaLightNE metalightNe;

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    DialogBoldLabel l_Source = new DialogBoldLabel();
    DialogComboBox cb_source = new DialogComboBox();
    DialogBoldLabel l_IPAddr = new DialogBoldLabel();
    DialogTextField tf_IPAddr = new DialogTextField();
    DialogBoldLabel l_FileName = new DialogBoldLabel();
    DialogTextField tf_FileName = new DialogTextField();
    DialogBoldLabel l_Protocol = new DialogBoldLabel();
    ButtonGroup bg_Protocol = new ButtonGroup();
    EnumerationRadioButton r_FTP = new EnumerationRadioButton(Protocol.FTP);
    EnumerationRadioButton r_TFTP = new EnumerationRadioButton(Protocol.TFTP);
    EnumerationRadioButton r_HTTP = new EnumerationRadioButton(Protocol.HTTP);
    DialogBoldLabel l_User = new DialogBoldLabel();
    DialogTextField tf_User = new DialogTextField();
    DialogPasswordField tf_Password = new DialogPasswordField();
    DialogBoldLabel l_Password = new DialogBoldLabel();
    JLabel jLabel1 = new JLabel();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    DialogButton b_browse = new DialogButton();

    /**
     * Maps each localized combo box text back to its SetupCopyOperation; if two operations share a
     * text, the later one replaces the earlier.
     */
    private HashMap items;

    /**
     * jbInit failures are only printed, so the panel is still built even if laying it out fails
     * part way.
     */
    public SetupSaveDialogContent(ControlDialog newControlDialog) {

        super(newControlDialog);

        try{jbInit();}catch (Exception e)
        {e.printStackTrace();}

        items = new HashMap();

        // Gives each text field a fresh PlainDocument, replacing the document the component
        // started with.
        tf_Password.setDocument(new PlainDocument());
        tf_User.setDocument(new PlainDocument());
        tf_FileName.setDocument(new PlainDocument());
        tf_IPAddr.setDocument(new PlainDocument());
    }

    /**
     * Tells the base class which model type this content expects; getFromModel and performEdit
     * cast this.model to it.
     */
    public Class<? extends DialogModel> getModelClass(){
        return SetupDialogModel.class;
    }

    /**
     * Returning false means an edit is not skipped just because the user changed nothing.
     */
    public boolean skipEditWhenNoUserInput(){
        return false;
    }


    /**
     * Must run before performEdit, because it fills the items map and sets metalightNe, which
     * getOperation and SecuHttpUploader depend on.
     */
    public void getFromModel(){

        SetupDialogModel model = (SetupDialogModel)this.model;

        boolean isPeerActive = false;


        isACLSupport = model.isSupported(SupportItem.ACL);

        metalightNe = model.getMetaLightNE();

        // Clears the combo box and the map together so repeated calls do not add duplicate
        // entries.
        cb_source.removeAllItems();
        items.clear();

        addItem(SetupCopyOperation.LOCALTOHOST);

        if ( (isPeerActive)){
            addItem(SetupCopyOperation.PEERTOHOST);
        }

        // Restores fields and radio selection first, because setSource calls setProtocol, which
        // enables fields based on that selection.
        loadParameters();

        setSource();

    }


    private void addItem(SetupCopyOperation operation){

        // The same localized text is both the map key and the combo entry, so getOperation can
        // look up the selected entry directly.
        String text = GlobalResources.getLocalString(operation);
        items.put(text, operation);
        cb_source.addItem(text);

    }

    private SetupCopyOperation getOperation(){

        // Returns null if nothing is selected or the text is not in the map.
        return (SetupCopyOperation)items.get(cb_source.getSelectedItem());
    }


    /**
     * Checks HTTP, then FTP, then TFTP, and falls back to FTP when no button is selected.
     */
    private Protocol getProtocol(){

        if (isHTTPSelected()){
            return Protocol.HTTP;
        } else if (isFTPSelected()) {
            return Protocol.FTP;
        } else if (isTFTPSelected()){
            return Protocol.TFTP;
        } else {
            return Protocol.FTP;
        }
    }


    /**
     * Persists the inputs before starting the copy so the next dialog opens with them, even if the
     * copy then fails.
     */
    public boolean performEdit(){

        saveParameters();

        SetupDialogModel model = (SetupDialogModel) this.model;

        String endFile = tf_FileName.getText();

        // The HTTP path uses the model's host address, not the address field, which setProtocol
        // disables and clears for HTTP.
        if (isHTTPSelected())
        {
            if (model.isSupported(SupportItem.SECURITY))
            {
                // Both uploaders run on their own thread, so performEdit returns without waiting
                // for the download; errors are shown later from that thread.
                new SecuHttpUploader(getOperation(),
                                    model.getHostIpAddr(),
                                    model.getUser(),
                                    model.getPasswd(),
                                    new File(endFile)).start();
            }
            else
            new HttpUploader(getOperation(), model.getHostIpAddr(), new File(endFile)).start();
        }

        else
            model.doCopySetup(getOperation(),
                  new IPAddress(tf_IPAddr.getText().trim()),endFile
                  , getProtocol()
                    , (isFTPSelected() ? tf_User.getText() : null)
                    ,(isFTPSelected() ? new String(tf_Password.getPassword()) : null)
                    );

        return model.performEdit();

    }


    private boolean isHTTPSelected(){
        return r_HTTP.isSelected();
    }
    private boolean isFTPSelected(){
        return r_FTP.isSelected();
    }
    private boolean isTFTPSelected(){
        return r_TFTP.isSelected();
    }


    /**
     * Check order here must match getInputErrorMessage and setFocusOnErrorField, which re-run the
     * same tests to find the first failing field. HTTP needs only a file name; TFTP also needs a
     * parseable address; FTP also needs a non-blank user and a non-empty password.
     */
    public boolean hasInputErrors(){

        if (isHTTPSelected())
        {
            if (tf_FileName.getText().trim().length() == 0)
            {
                return true;
            }
        }
        else
        {
            // Any exception from parsing counts as an invalid address, including one caused by
            // blank text.
            try{
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc){
                return true;
            }

            if (tf_FileName.getText().trim().length() == 0){
                return true;
            }

            if (isFTPSelected()){
                if (tf_User.getText().trim().length() == 0){
                    return true;
                }
                if (tf_Password.getPassword().length == 0){
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Only valid after hasInputErrors returned true; if every check passes it throws
     * InternalSoftwareException.
     */
    public String getInputErrorMessage(){

        if (isHTTPSelected()){
            if (tf_FileName.getText().trim().length() == 0){
                return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
            }
        } else {
            try{
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc){
                return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.InvalidIP") + tf_IPAddr.getText();
            }

            if (tf_FileName.getText().trim().length() == 0){
                return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.FileNameMissing");
            }

            if (isFTPSelected()){
                if (tf_User.getText().trim().length() == 0){
                    return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.UserNameMissing");
                }
                if (tf_Password.getPassword().length == 0){
                    return GlobalResources.getLocalString("SetupCopyDialogContent.ErrorMsg.PasswordMissing");
                }
            }

        }

        throw new InternalSoftwareException("getInputErrorMessage called while no erro encountered");
    }

    /**
     * Focuses the first field that fails, in the same order as hasInputErrors; throws if none
     * fails, so call it only after an error was found.
     */
    public void setFocusOnErrorField(){

        if (isHTTPSelected()){
            if (tf_FileName.getText().trim().length() == 0){
                tf_FileName.requestFocus();
                return;
            }
        } else {
            try{
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc){
                tf_IPAddr.requestFocus();
                return;
            }

            if (tf_FileName.getText().trim().length() == 0){
                tf_FileName.requestFocus();
                return;
            }

            if (isFTPSelected()){
                if (tf_User.getText().trim().length() == 0){
                    tf_User.requestFocus();
                    return;
                }
                if (tf_Password.getPassword().length == 0){
                    tf_Password.requestFocus();
                    return;
                }
            }

        }

        throw new InternalSoftwareException("setFocusOnErrorField called while no error encountered");

    }


    /**
     * Sets texts and listeners, then lays out a three-column grid: row 0 source, row 1 protocol
     * buttons, row 2 address, row 3 file name with browse button, rows 4 and 5 user and password,
     * row 6 a spacer.
     */
    private void jbInit() throws Exception
    {


        l_Source.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Source"));
        setLayout(gridBagLayout1);
        l_IPAddr.setText(GlobalResources.getLocalString("SetupSaveDialogContent.HostTarget"));
        l_Protocol.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Protocol"));
        r_FTP.setText(GlobalResources.getLocalString("SetupSaveDialogContent.FTP"));
        r_FTP.addItemListener(new java.awt.event.ItemListener()
                                 {
            
            public void itemStateChanged(ItemEvent e)
            {
                r_FTP_itemStateChanged(e);
            }
        });

        r_TFTP.setText(GlobalResources.getLocalString("SetupSaveDialogContent.TFTP"));
        r_TFTP.addItemListener(new java.awt.event.ItemListener()
                                 {
            
            public void itemStateChanged(ItemEvent e)
            {
                r_TFTP_itemStateChanged(e);
            }
        });

        l_User.setText(GlobalResources.getLocalString("SetupSaveDialogContent.UserName"));
        l_Password.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Password"));
        r_HTTP.setText(GlobalResources.getLocalString("SetupSaveDialogContent.HTTP"));
        r_HTTP.addItemListener(new java.awt.event.ItemListener()
                                 {
            
            public void itemStateChanged(ItemEvent e)
            {
                r_HTTP_itemStateChanged(e);
            }
        });

        b_browse.setText(GlobalResources.getLocalString("SetupSaveDialogContent.Button.Browse"));
        b_browse.addActionListener(new java.awt.event.ActionListener()
        {
            
            public void actionPerformed(ActionEvent e)
            {
                doBrowse(e);
            }
        });

        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        jPanel1.setOpaque(false);
        l_FileName.setText(GlobalResources.getLocalString("SetupSaveDialogContent.FileName"));

        // Components are added out of row order; the gridy values, not the add order, decide where
        // each one appears.
        add(l_Source, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));

        add(l_IPAddr, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        add(tf_IPAddr, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        add(l_FileName, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
        add(tf_FileName, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));
        add(b_browse, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 3), 0, 0));
        add(l_User, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        add(tf_User, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        add(l_Password, new GridBagConstraints(0, 5, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));

        add(tf_Password, new GridBagConstraints(1, 5, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 0), 0, 0));

        // Empty label across all three columns whose right inset of 380 gives the grid that
        // minimum width.
        add(jLabel1, new GridBagConstraints(0, 6, 3, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 380), 0, 0));

        add(l_Protocol, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        // The three protocol buttons sit together in one flow panel in column 1 of row 1.
        add(jPanel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
        jPanel1.add(r_HTTP, null);
        jPanel1.add(r_FTP, null);
        jPanel1.add(r_TFTP, null);

        add(cb_source, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 5, 0), 0, 0));

        // The button group makes the protocol choice exclusive, so selecting one deselects the
        // others and fires a deselect then a select item event.
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_HTTP);

    }





    /**
     * Writes every key and then saves the store. When FTP is not selected the credentials come
     * from the cached fields, because setProtocol has blanked the text fields.
     */
    private void saveParameters(){

        Persistency.setProperty("savesetup.ftp", isFTPSelected());
        Persistency.setProperty("savesetup.tftp", isTFTPSelected());
        Persistency.setProperty("savesetup.http", isHTTPSelected());
        Persistency.setProperty("savesetup.address", tf_IPAddr.getText());
        Persistency.setProperty("savesetup.file", tf_FileName.getText());
        {
            Persistency.setProperty("savesetup.ftpuser",(isFTPSelected() ? tf_User.getText() : ftp_user));
            Persistency.setProperty("savesetup.ftppasswd",(isFTPSelected() ? tf_Password.getText() : ftp_pass));
        }
        Persistency.save();
    }


    /**
     * Missing keys become empty strings, and the cached address and credentials are set along with
     * the fields so setProtocol can restore them.
     */
    private void loadParameters(){

        Boolean ftp = Persistency.getBooleanProperty("savesetup.ftp");
        Boolean tftp = Persistency.getBooleanProperty("savesetup.tftp");
        Boolean http = Persistency.getBooleanProperty("savesetup.http");
        String addr = Persistency.getProperty("savesetup.address");
        String source = Persistency.getProperty("savesetup.source");
        String file = Persistency.getProperty("savesetup.file");
        String user = Persistency.getProperty("savesetup.ftpuser");
        String pass = Persistency.getProperty("savesetup.ftppasswd");


        tf_IPAddr.setText(ip_addr = (addr == null ? "" : addr));
        tf_FileName.setText(file_name = (file == null ? "" : file));
        {
            tf_User.setText(ftp_user = (user == null ? "" : user));
            tf_Password.setText(ftp_pass = (pass == null ? "" : pass));
        }

        // Priority is TFTP, then HTTP, then FTP; with no stored choice HTTP is selected, so one
        // button is always selected afterwards.
        if(tftp == Boolean.TRUE)
            r_TFTP.setSelected(true);
        else
        if(http == Boolean.TRUE)
            r_HTTP.setSelected(true);
        else
            if(ftp == Boolean.TRUE)
               r_FTP.setSelected(true);
            else
              r_HTTP.setSelected(true);


    }

    /**
     * Opens the chooser at the last saved file name, or the current directory if none was saved,
     * and puts the chosen absolute path into the file name field.
     */
    private void doBrowse(ActionEvent e) {

        String lastFileName = Persistency.getProperty("savesetup.file");
        File lastFile;
        if (lastFileName == null) {
            lastFile = new File(".");
        }
        else
            lastFile = new File(lastFileName);
        BrowseDialog browse = new BrowseDialog(lastFile);
        int returnVal = browse.showSaveDialog(this);

        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selected = browse.getSelectedFile();
            String fname = browse.getSelectedFile().getName();

            // Example with the .dat filter active: "backup" becomes "backup.dat", "backup.txt"
            // becomes "backup.txt.dat", and "setup.DAT" is kept, since the suffix check ignores
            // case.
            int sufixIndex = fname.lastIndexOf(".");
            boolean wrongSufix = sufixIndex >= 0 ? !fname.substring(sufixIndex).equalsIgnoreCase(DAT_TYPE) : false;
            boolean hasSufix = sufixIndex >= 0;
            // The active filter is recognised by its localized description; with any other filter
            // the path is used as typed.
            if (browse.getFileFilter().getDescription().equals(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.datFileFilter"))) {
                if(wrongSufix || ! hasSufix) {
                    tf_FileName.setText(selected.getAbsolutePath() + DAT_TYPE);
                } else {
                    tf_FileName.setText(selected.getAbsolutePath());
                }
            } else {
                tf_FileName.setText(selected.getAbsolutePath());
            }
        }
    }




    /**
     * Acts only on the SELECTED state change (value 1), so the deselect event of the previous
     * button does not run setProtocol a second time.
     */
    void r_HTTP_itemStateChanged(ItemEvent e) {

        if (e.getStateChange() == 1)
        {
            setProtocol();
        }
    }

    void r_TFTP_itemStateChanged(ItemEvent e) {

        if (e.getStateChange() == 1)
        {
            setProtocol();
        }
    }

    void r_FTP_itemStateChanged(ItemEvent e) {

        if (e.getStateChange() == 1)
        {
            setProtocol();
        }
    }




    /**
     * Enables the protocol and file controls unconditionally, then lets setProtocol decide the
     * protocol-dependent ones.
     */
    private void setSource(){

        l_Protocol.setEnabled(true);
        r_FTP.setEnabled(true);
        r_TFTP.setEnabled(true);
        r_HTTP.setEnabled(true);
        l_FileName.setEnabled(true);
        tf_FileName.setEnabled(true);

                setProtocol();
    }


    /**
     * Enables the address for all protocols except HTTP, credentials only for FTP, and browse only
     * for HTTP. It then caches and clears the hidden values.
     */
    private void setProtocol(){

        boolean ftp = isFTPSelected();
        boolean http = isHTTPSelected();
        isTFTPSelected();

        l_IPAddr.setEnabled(!http);
        tf_IPAddr.setEnabled(!http);

        l_Password.setEnabled(ftp);
        tf_Password.setEnabled(ftp);
        l_User.setEnabled(ftp);
        tf_User.setEnabled(ftp);

        b_browse.setEnabled(http);

        // Caching must come before the fields are reset below; otherwise leaving FTP would lose
        // the typed user and password. For example, on FTP to TFTP the typed pair is stored, then
        // the fields are blanked, and on TFTP to FTP the pair is written back.
        if (!ftp && tf_User.getText().trim().length() != 0){
            ftp_user = tf_User.getText();
            ftp_pass = tf_Password.getText();
        }
        // A blank address does not replace the cached one, so switching to HTTP and back restores
        // the last real address.
        if (tf_IPAddr.getText().trim().length() != 0){
            ip_addr = tf_IPAddr.getText();
        }

        tf_User.setText((ftp?ftp_user:""));
        tf_Password.setText((ftp?ftp_pass:""));
        tf_IPAddr.setText((!http?ip_addr:""));
    }

    public static void main(String args[]){



        HttpUploader loader = new HttpUploader(SetupCopyOperation.LOCALTOHOST,"10.2.9.60", new File("setup444.dat"));
        loader.start();

    }

    /**
     * Downloads the setup from a device that needs login, by posting a multipart form with
     * credentials and the operation, then writing the response body to the target file.
     */
    private class SecuHttpUploader extends Thread
    {
        private String host;
        private int port;
        private File target;
        private SetupCopyOperation operation;

        private String user;
        private String passwd;
        /**
         * For the wildcard host address the connection details come from the network element pair:
         * the port from its key and the host from its CO element if that is a MetaLightNE,
         * otherwise from its common connection parameters. Any other host uses port 80 as given.
         */
        SecuHttpUploader(SetupCopyOperation operation, String host, String user, String passwd, File target)
        {
            if(host.equals("0.0.0.0"))
            {
                VersionNetworkElement networkElement = (VersionNetworkElement)metalightNe.getMetaLightPair().getNetworkElement();
                String key = networkElement.getKey();
                MetaLightNE metalightCO = null;
                if(networkElement.getCO() instanceof MetaLightNE)
                    metalightCO = (MetaLightNE)networkElement.getCO();
                  // Runs in the constructor, so a key that is too short or not numeric after its
                  // first four characters throws here, on the thread that called performEdit.
                  port = translateHSLnumberTOport(key);
                if(metalightCO != null)
                  this.host = metalightCO.getCommunication().getIPAddr().toString();
                else
                  this.host = networkElement.getCommonConnectionParameters().getIp_address();
            }
            else {
                port = 80;
                this.host = host;
            }
            this.operation = operation;
            this.target = target;
            this.user = user;
            this.passwd = passwd;
        }
        
        public void run()
        {
            String httpOp = "";
            // The form's operation field is "peersetup" for PEERTOHOST and "localsetup" for
            // anything else.
            httpOp = (operation == SetupCopyOperation.PEERTOHOST ? "peersetup" : "localsetup");

            Socket sock = null;
            FileOutputStream file = null;

            try {
                // The whole multipart body is built in memory first, as one string, before any
                // connection is opened.
                String content = "";
                StringWriter strw = new StringWriter();
                PrintWriter cout = new PrintWriter(strw);
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"username\"\n");
                cout.print("\n");
                cout.print(user);
                cout.print("\n");
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"password\"\n");
                cout.print("\n");
                cout.print(passwd);
                cout.print("\n");
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"operation\"\n");
                cout.print("\n");
                cout.print(httpOp);
                cout.print("\n");
                cout.print("-----------------------------27702494331522\n");
                cout.print("Content-Disposition: form-data; name=\"getfile\"\n");
                cout.print("\n");
                cout.print("Get");
                cout.print("\n");
                cout.print("-----------------------------27702494331522--\n");
                cout.flush();
                                
                content = strw.toString();

                int len = content.length();

                // A refused or reset connection raises a SocketException; an unknown host name
                // raises UnknownHostException, which is not a SocketException and goes to the
                // second handler.
                sock = new Socket(host,port);

                OutputStream out = sock.getOutputStream();
                PrintWriter sout = new PrintWriter(out);
                // Headers are flushed through the writer before the body bytes go straight to the
                // raw stream, so the headers come first on the wire.
                sout.print("POST /getfile HTTP/1.1\n");
                sout.print("Host: ");
                sout.print(host);
                sout.print(":80\n");
                sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
                sout.print("\n");
                sout.flush();
                // Converts the body with the platform default charset.
                out.write(content.getBytes());
                sout.flush();

                InputStream in = sock.getInputStream();

                byte[] buffer = new byte[1024];
                int read = 0;

                // an error status (wrong password, missing file) is no setup file: leave the target as it was
                readOkStatus(in);

                // Opened only after the status check, so a failed request never creates or
                // truncates the target.
                file = new FileOutputStream(target);

                // Reads byte by byte until a CR LF CR LF sequence ends the headers; the
                // short-circuit means each mismatch starts a new pass, and the loop stops at end
                // of stream when read becomes -1.
                while (    read != -1 &&
                      (    ( (read = in.read()) != '\r' || (read = in.read()) != '\n'
                                 || (read = in.read()) != '\r' || (read = in.read()) != '\n'))) ;


                // Everything after the blank line is copied unchanged into the file until the
                // server closes the stream.
                while ( (read = in.read(buffer)) != -1 ){
                    file.write(buffer, 0, read);
                }


            }catch (SocketException exc){
                // Resets the process window before showing the error, choosing the ACL text when
                // the device supports ACL.
                ProcessWindow.reset();

                MessageDialog.showErrorDialog(
                        SetupSaveDialogContent.isACLSupport
                        ?
                        GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialogWithACL"
)
                        :
                        GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialog")
                        );

                return;

            } catch (Exception exc){
                // Covers every other failure, including a non-200 status, a short status line and
                // file write errors, all shown as the disk error.
                ProcessWindow.reset();

                MessageDialog.showErrorDialog(
                        GlobalResources.getLocalString("SetupSaveDialogContent.ErrorDiskDialog")
                        );

                return;

            } finally {
                // The socket is closed first, so when file is still null the socket is already
                // closed before that call throws, and the empty catch absorbs the exception.
                try{
                    sock.close();
                    file.close();
                }catch (Exception exc){}
            }
        }

        /**
         * Takes the characters from index 4 to the end, since length minus (length minus 4) is 4,
         * and adds them as a number to the base; "ABCD0012" gives 8000 + 12 = 8012.
         */
        private int translateHSLnumberTOport(String hslNumber)
        {
            String portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4) , hslNumber.length());
            int portNumber = Integer.parseInt(portStr);
            return (port_prefix + portNumber);
        }
    }

    /**
     * Downloads the setup with one unauthenticated GET on port 80 and writes the response body to
     * the target file; static, so it uses no dialog state except the shared ACL flag.
     */
    private static class HttpUploader extends Thread
    {
        private String host;
        private File target;
        private SetupCopyOperation operation;

        HttpUploader(SetupCopyOperation operation, String host, File target){
            this.operation = operation;
            this.host = host;
            this.target = target;

        }

        public void run(){

            // PEERTOHOST requests "/copy-setup/peer/setup.dat"; every other operation requests
            // "/copy-setup/setup.dat".
            String path = (operation == SetupCopyOperation.PEERTOHOST?"peer/":"");
            String command = "GET /copy-setup/" + path  + "setup.dat\n";

            Socket sock = null;
            FileOutputStream file = null;
            
            try{
                sock = new Socket(host,80);

                sock.getOutputStream().write(command.getBytes());

                sock.getOutputStream().flush();

                // Buffered because the header scan below reads one byte at a time.
                BufferedInputStream in = new BufferedInputStream(sock.getInputStream());

                byte[] buffer = new byte[1024];
                int read = 0;
                // an error status (missing file) is no setup file: leave the target as it was
                readOkStatus(in);
                file = new FileOutputStream(target);

                // Same header skip as in SecuHttpUploader: stop after CR LF CR LF or at end of
                // stream.
                while ( read != -1
                        && ((read = in.read()) != '\r' || (read = in.read()) != '\n'
                           || (read = in.read()) != '\r' || (read = in.read()) != '\n')) ;
                while ( (read = in.read(buffer)) != -1 )
                    file.write(buffer, 0, read);

            }catch (SocketException exc){
                // Error handling matches SecuHttpUploader: socket failures give the communication
                // message, anything else the disk message.
                ProcessWindow.reset();

                MessageDialog.showErrorDialog(
                        SetupSaveDialogContent.isACLSupport
                        ?
                        GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialogWithACL"
)
                        :
                        GlobalResources.getLocalString("SetupSaveDialogContent.ErrorCommDialog")
                        );

                return;

            } catch (Exception exc){
                ProcessWindow.reset();

                MessageDialog.showErrorDialog(
                        GlobalResources.getLocalString("SetupSaveDialogContent.ErrorDiskDialog")
                        );
                return;
            } finally {
                try{
                    sock.close();
                    file.close();
                }catch (Exception exc){}
            }
        }
    }

    /**
     * Reads the response's status line up to its code and throws unless it is 200.
     */
    private static void readOkStatus(InputStream in) throws IOException
    {
        // Twelve bytes is exactly the length of "HTTP/1.1 200", so the regex must match the whole
        // string; "HTTP/1.1 404" throws with that text as the message.
        byte[] status = new byte[12];
        // readFully throws EOFException if the stream ends before 12 bytes, and the callers treat
        // that like any other failure.
        new DataInputStream(in).readFully(status);
        if (!new String(status).matches("HTTP/\\d\\.\\d 200"))
            throw new IOException(new String(status));
    }

    /**
     * Single-file chooser that starts at the last used file and offers a .dat filter; the dialog
     * type set here is replaced when showSaveDialog is called.
     */
    private static class BrowseDialog extends JFileChooser{

        /**
         * Returned by getUIClassID, so Swing looks up the chooser UI under this id in the UI
         * defaults instead of the standard one.
         */
        private static final String uiClassID = "PCGUIFileChooserUI";

        BrowseDialog(File lastFile){

            super(lastFile);

            setDialogType(OPEN_DIALOG);
            setDialogTitle(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));

            setMultiSelectionEnabled(false);
            setFileSelectionMode(FILES_ONLY);


            // Preselects the last file so its name appears in the chooser's name field.
            setSelectedFile(lastFile);

            addChoosableFileFilter(new FileFilter(){
                public boolean accept(File f){
                    String fname = f.getName();
                    int sufixIndex = f.getName().lastIndexOf(".");
                    // Directories are accepted too, so the user can move through folders while the
                    // filter is active.
                    return (sufixIndex >= 0 && fname.substring(sufixIndex).equalsIgnoreCase(DAT_TYPE)) ||
                    f.isDirectory();
                }

                public String getDescription(){
                    return GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.datFileFilter");
                }

            });
        }


        /**
         * The enclosing JDialog exists only once the chooser has been added to it, so the dialog
         * is made fixed-size and given its background colour here.
         */
        public void addNotify()
        {
            super.addNotify();
            JDialog d = (JDialog)SwingUtilities.getAncestorOfClass(
                JDialog.class, this );
            d.setResizable( false );
            d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        }

        public String getUIClassID(){
            return uiClassID;
        }
    }


    /**
     * Returns 30000 as this content's update delay for the base class.
     */
    public int getUpdateDelay(){
        return 30000;
    }

}
