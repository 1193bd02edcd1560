/*
 * Builds and drives a dialog that copies a setup file, either by handing address, file name,
 * protocol and optional FTP credentials to SetupDialogModel.doCopySetup, or by uploading a local
 * file to the model's host with a hand-built HTTP multipart POST on a background thread.
 * getFromModel fills the target combo box and restores the last saved field values, then setTarget
 * and setProtocol enable and blank fields to match the chosen protocol. hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField run the same checks in the same order. performEdit
 * saves the fields to Persistency before starting the copy. The ftp_user, ftp_pass and ip_addr
 * fields hold values while their text fields are blanked.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.util.IPAddress;
import com.actelis.version.SupportItem;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.mlenum.SetupCopyOperation;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPasswordField;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SetupDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.Persistency;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.text.PlainDocument;

public class SetupCopyDialogContent extends DialogContent
{

    /**
     * Holds the FTP user name while the user and password fields are blanked for a non-FTP
     * protocol. saveParameters writes this cached value when FTP is not selected, so stored
     * credentials survive a protocol switch.
     */
    private String ftp_user = "";
    private String ftp_pass = "";
    /**
     * Last non-blank address, kept so it can be put back into tf_IPAddr when the user leaves HTTP
     * mode, where that field is blanked.
     */
    private String ip_addr ;
    private String file_name ;
    /**
     * Static so the static HttpDownloader thread can read it. getFromModel sets it, and it is
     * shared by every instance of this dialog; it only chooses which socket error message is
     * shown.
     */
    private static boolean isACLSupport = false ;
    
    GridBagLayout gridBagLayout1 = new GridBagLayout();

    /**
     * Added to the protocol button group but never placed on a panel. If it were selected,
     * ButtonGroup would clear all three visible buttons.
     */
    EnumerationRadioButton r_PROTOCOL_NONE = new EnumerationRadioButton();
    DialogSubGroupPanel dialogSubGroupPanel1 = new DialogSubGroupPanel();
    DialogBoldLabel l_Target = new DialogBoldLabel();
    DialogComboBox cb_Target = new DialogComboBox();
    DialogBoldLabel l_User = new DialogBoldLabel();
    DialogTextField tf_User = new DialogTextField();
    DialogBoldLabel l_Password = new DialogBoldLabel();
    DialogPasswordField tf_Password = new  DialogPasswordField();
    DialogBoldLabel l_FileName = new DialogBoldLabel();
    DialogTextField tf_FileName = new DialogTextField();
    DialogBoldLabel l_IPAddr = new DialogBoldLabel();
    DialogTextField tf_IPAddr = new DialogTextField();
    DialogBoldLabel l_Protocol = new DialogBoldLabel();
    ButtonGroup bg_Protocol = new ButtonGroup();
    EnumerationRadioButton r_TFTP = new EnumerationRadioButton();
    EnumerationRadioButton r_FTP = new EnumerationRadioButton();
    EnumerationRadioButton r_HTTP = new EnumerationRadioButton();
    DialogNoteLabel ta_Note = new DialogNoteLabel();
    DialogButton b_browse = new DialogButton();
    JPanel jPanel1 = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    /**
     * Maps each localized combo box string to its SetupCopyOperation. The display text is the key,
     * so two operations with the same localized text would collide, and the later put would win.
     */
    private HashMap items ;
    
    /**
     * Any exception from jbInit is only printed, so construction goes on with whatever layout was
     * built. Each text field then gets a fresh PlainDocument; loadParameters fills them later.
     */
    public SetupCopyDialogContent(ControlDialog newControlDialog)
    {
        super(newControlDialog);
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        
        items = new HashMap();
        tf_Password.setDocument(new PlainDocument());
        tf_User.setDocument(new PlainDocument());
        tf_FileName.setDocument(new PlainDocument());
        tf_IPAddr.setDocument(new PlainDocument());
    }

    /**
     * getFromModel and performEdit cast this.model to this class, so the model the framework
     * supplies must be a SetupDialogModel.
     */
    public Class<? extends DialogModel> getModelClass()
    {
        return SetupDialogModel.class;
    }

    public boolean skipEditWhenNoUserInput()
    {
        return false;
    }

    public void getFromModel()
    {
        // The ACL flag is read first because the HTTP thread may use it later to pick its error
        // text.
        SetupDialogModel model = (SetupDialogModel)this.model;

        boolean isPeerActive = false ;
        isACLSupport = model.isSupported( SupportItem.ACL);
        // The combo box and the items map are cleared together so every entry shown has a matching
        // map key when getOperation looks it up.
        cb_Target.removeAllItems() ;
        items.clear();
        
        addItem( SetupCopyOperation.HOSTTOLOCAL);
        
        if ( isPeerActive)
        {
            addItem( SetupCopyOperation.HOSTTOPEER);                
        }

        // Runs before setTarget so setProtocol sees the restored radio selection and the restored
        // text, not empty fields.
        loadParameters();

        setTarget();
    }

    private void addItem( SetupCopyOperation operation)
    {
        // The localized string is both the key in items and the entry shown in cb_Target.
        String text = GlobalResources.getLocalString( operation);
        
        items.put( text, operation);
        cb_Target.addItem( text);
    }
    
    private SetupCopyOperation getOperation()
    {
        // Returns null when nothing is selected or the selected text is not a key in items.
        return (SetupCopyOperation)items.get( cb_Target.getSelectedItem());
    }
    
    /**
     * HTTP takes precedence, then FTP, then TFTP. When no visible button is selected, for example
     * if r_PROTOCOL_NONE held the selection, FTP is returned.
     */
    private Protocol getProtocol()
    {
        if ( isHTTPSelected())
        {
            return Protocol.HTTP;
        }
        else if ( isFTPSelected())
        {
              return Protocol.FTP;
        }
        else if ( isTFTPSelected())
        {
            return Protocol.TFTP;
        }   
        else 
        {
            return Protocol.FTP;            
        }
    }
    
    
    public boolean performEdit()
    {
        // Saving first means the persisted values match what was submitted, even if the copy later
        // fails.
        saveParameters();
        
        SetupDialogModel model = (SetupDialogModel)this.model;

        // In HTTP mode the target address and credentials come from the model, not from tf_IPAddr,
        // which setProtocol disables and blanks for HTTP. The thread is started and the method
        // continues without waiting; upload errors are reported from that thread.
        if ( isHTTPSelected())
        {
            HttpDownloader httpDownloader = new HttpDownloader( getOperation(), 
                        model.getHostIpAddr(), new File( tf_FileName.getText().trim()), 
                        model.getUser(), model.getPasswd());
            httpDownloader.start();
        }
        else
        {
            // User and password are passed only for FTP and are null for TFTP. The file name is
            // passed untrimmed here, while the HTTP path trims it.
            model.doCopySetup(  getOperation(), 
                                        new IPAddress( tf_IPAddr.getText().trim()),  
                                        tf_FileName.getText(), 
                                        getProtocol(), 
                                        isFTPSelected() ? tf_User.getText() : null,  
                            isFTPSelected() ? new String( tf_Password.getPassword()) : null);
        }
        // The return value comes from the model's performEdit, whichever transfer path was taken.
        return model.performEdit();
    }
    
    private boolean isHTTPSelected()
    {
        return r_HTTP.isSelected();
    }
    
    private boolean isFTPSelected()
    {
        return r_FTP.isSelected();
    }

    private boolean isTFTPSelected()
    {
        return r_TFTP.isSelected();
    }
    
    /**
     * Checks in a fixed order. For HTTP: a non-blank file name that exists on disk. Otherwise: an
     * address accepted by IPAddress.valueOf (any exception means invalid), a non-blank file name,
     * and for FTP a non-blank user and a non-empty password. Example: FTP, address accepted, file
     * "a.dat", user "  " gives true, because the user trims to length 0.
     */
    public boolean hasInputErrors()
    {
                if ( isHTTPSelected())
                {
                    if ( tf_FileName.getText().trim().length() == 0)
                    {
                        return true;
                    }
                    if ( ! new File( tf_FileName.getText().trim()).exists())
                    {
                        return true;
                    }
                }
                else
                {
                    try 
                    {
                        IPAddress.valueOf( tf_IPAddr.getText());
                    }
                    catch ( Exception exc)
                    {
                        return true;
                    }
                    if ( tf_FileName.getText().trim().length() == 0)
                    {
                        return true;
                    }
                    if ( isFTPSelected())
                    {
                        if ( tf_User.getText().trim().length() == 0)
                        {
                            return true;
                        }
                        // The password is not trimmed, so a password of only spaces passes.
                        if ( tf_Password.getPassword().length == 0)
                        {
                            return true;
                        }
                    }
                }
        return false;
    }
    
    /**
     * Must stay in step with hasInputErrors: it returns the message for the first failing check in
     * the same order. It throws when nothing fails, so callers should use it only after
     * hasInputErrors returned true.
     */
    public String getInputErrorMessage()
    {
            if ( isHTTPSelected())
            {
                if ( tf_FileName.getText().trim().length() == 0)
                {
                    return GlobalResources.getLocalString( "SetupCopyDialogContent.ErrorMsg.FileNameMissing");
                }
                if ( ! new File( tf_FileName.getText().trim()).exists())
                {
                    return GlobalResources.getLocalString( "SetupCopyDialogContent.ErrorMsg.DiskFileNotExist");
                }
            }
            else
            {
                try 
                {
                    IPAddress.valueOf( tf_IPAddr.getText());
                }
                catch ( Exception exc)
                {
                    // The raw, untrimmed field text is appended to the localized prefix.
                    return GlobalResources.getLocalString( "SetupCopyDialogContent.ErrorMsg.InvalidIP") + tf_IPAddr.getText();
                }
                if ( tf_FileName.getText().trim().length() == 0)
                {
                    return GlobalResources.getLocalString( "SetupCopyDialogContent.ErrorMsg.FileNameMissing");
                }
                if ( isFTPSelected())
                {
                    if ( tf_User.getText().trim().length() == 0)
                    {
                        return GlobalResources.getLocalString( "SetupCopyDialogContent.ErrorMsg.UserNameMissing");
                    }
                    if ( tf_Password.getPassword().length == 0)
                    {
                        return GlobalResources.getLocalString( "SetupCopyDialogContent.ErrorMsg.PasswordMissing");
                    }
                }
            }
        throw new InternalSoftwareException( "getInputErrorMessage called while no erro encountered");
    }

    /**
     * Moves focus to the field of the first failing check, in the same order as hasInputErrors. In
     * HTTP mode it returns quietly when nothing fails; only the non-HTTP path reaches the
     * exception below.
     */
    public void setFocusOnErrorField()
    {
            if ( isHTTPSelected())
            {
                if ( tf_FileName.getText().trim().length() == 0)
                {
                    tf_FileName.requestFocus();
                return;
                }
                if ( ! new File( tf_FileName.getText().trim()).exists())
                {
                    tf_FileName.requestFocus();
                return;
                }
                return;
            }
            else
            {
                try 
                {
                    IPAddress.valueOf( tf_IPAddr.getText());
                }
                catch ( Exception exc)
                {
                    tf_IPAddr.requestFocus();
                return;
                }
                if ( tf_FileName.getText().trim().length() == 0)
                {
                    tf_FileName.requestFocus();
                return;
                }
                if ( isFTPSelected())
                {
                    if ( tf_User.getText().trim().length() == 0)
                    {
                        tf_User.requestFocus();
                return;
                    }
                    if ( tf_Password.getPassword().length == 0)
                    {
                        tf_Password.requestFocus();
                return;
                    }
                }
            }
        throw new InternalSoftwareException( "setFocusOnErrorField called while no erro encountered");
    }
    
    /**
     * Component initialization.
     * @throws Exception 
     */
    private void jbInit() throws Exception
    {
        // Grid rows: 0 target, 1 protocol radio panel, 2 address, 3 file name with browse button,
        // 4 user, 5 password, 6 note spanning two columns.
        this.setLayout( gridBagLayout1);
        l_Target.setText( GlobalResources.getLocalString( "SetupCopyDialogContent.Target"));
        b_browse.setText( GlobalResources.getLocalString( "SetupCopyDialogContent.Browse"));
        l_Password.setText( GlobalResources.getLocalString( "SetupCopyDialogContent.Password"));
        l_Protocol.setText( GlobalResources.getLocalString( "SetupCopyDialogContent.Protocol"));
        l_FileName.setText( GlobalResources.getLocalString( "SetupCopyDialogContent.FileName"));
        l_User.setText( GlobalResources.getLocalString( "SetupCopyDialogContent.UserName"));
        l_IPAddr.setText( GlobalResources.getLocalString( "SetupCopyDialogContent.IPAddress"));
        ta_Note.setText( GlobalResources.getLocalString( "SetupCopyDialogContent.Note"));
        r_TFTP.setText( GlobalResources.getLocalString( "SetupCopyDialogContent.TFTP"));
        
        // Each radio listener forwards to a handler that acts only on selection, so one switch
        // between grouped buttons runs setProtocol once.
        r_TFTP.addItemListener(
            new java.awt.event.ItemListener()
            {
                public void itemStateChanged( ItemEvent e)
                {
                    r_TFTP_itemStateChanged(e);
                }
            });
        r_FTP.setText( GlobalResources.getLocalString( "SetupCopyDialogContent.FTP"));
        r_FTP.addItemListener(
            new java.awt.event.ItemListener()
            {
                public void itemStateChanged( ItemEvent e)
                {
                    r_FTP_itemStateChanged(e);
                }
            });
        r_HTTP.setText( GlobalResources.getLocalString( "SetupCopyDialogContent.HTTP"));
        r_HTTP.addItemListener(
            new java.awt.event.ItemListener()
            {
                public void itemStateChanged( ItemEvent e)
                {
                    r_HTTP_itemStateChanged(e);
                }
            });
        b_browse.setText( GlobalResources.getLocalString( "SetupCopyDialogContent.Browse"));
        b_browse.addActionListener(
            new java.awt.event.ActionListener()
            {
                public void actionPerformed( ActionEvent e)
                {
                    doBrowse(e);
                }
            });
        jPanel1.setLayout( flowLayout1);
        flowLayout1.setHgap( 4);
        flowLayout1.setVgap( 0);
        jPanel1.setOpaque( false);
        // Fixing minimum and maximum size at 352 by 21 keeps the file name field from resizing
        // with the grid.
        tf_FileName.setMaximumSize( new Dimension( 352, 21));
        tf_FileName.setMinimumSize( new Dimension( 352, 21));
        tf_FileName.setColumns( 32);
        this.add( l_Target, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 10, 0, 0), 0, 0));
        this.add( cb_Target, new GridBagConstraints( 1, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 5, 5, 0), 0, 0));
        this.add( l_Password, new GridBagConstraints( 0, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 10, 0, 0), 0, 0));
        this.add( tf_Password, new GridBagConstraints( 1, 5, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 0, 0), 0, 0));
        this.add( l_FileName, new GridBagConstraints( 0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 10, 0, 0), 0, 0));
        this.add( l_User, new GridBagConstraints( 0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 10, 0, 0), 0, 0));
        this.add( l_IPAddr, new GridBagConstraints( 0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 10, 0, 0), 0, 0));
        this.add( tf_User, new GridBagConstraints( 1, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 0, 0), 0, 0));
        this.add( tf_FileName, new GridBagConstraints( 1, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 0, 0), 0, 0));
        this.add( tf_IPAddr, new GridBagConstraints( 1, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 0, 0), 0, 0));
        this.add( l_Protocol, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 10, 0, 0), 0, 0));
        // The only component with horizontal weight 1.0 in the grid rows, so extra width goes to
        // the browse column and the fields stay left-aligned.
        this.add( b_browse, new GridBagConstraints( 2, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 5, 5, 0, 0), 0, 0));
        this.add( jPanel1, new GridBagConstraints( 1, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets( 0, 1, 0, 0), 0, 0));
        // The buttons are added to the panel in the order HTTP, FTP, TFTP, which is the order they
        // appear on screen.
        jPanel1.add( r_HTTP, null);
        jPanel1.add( r_FTP, null);
        jPanel1.add( r_TFTP, null);
        ta_Note.setRows( 2);
        this.add( ta_Note, new GridBagConstraints( 0, 6, 2, 1, 1.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets( 5, 0, 0, 0), 0, 0));
        // Grouping makes the radio buttons mutually exclusive, so the three isXSelected checks can
        // be true for at most one protocol at a time.
        bg_Protocol.add( r_FTP);
        bg_Protocol.add( r_TFTP);
        bg_Protocol.add( r_PROTOCOL_NONE);
        bg_Protocol.add( r_TFTP);
        bg_Protocol.add( r_FTP);
        bg_Protocol.add( r_HTTP);
    }
    
    private void saveParameters()
    {
        // Each protocol is stored as its own boolean; loadParameters turns these back into one
        // selection by a fixed precedence.
        Persistency.setProperty( "copysetup.ftp", isFTPSelected());
        Persistency.setProperty( "copysetup.tftp", isTFTPSelected());
        Persistency.setProperty( "copysetup.http", isHTTPSelected());
        Persistency.setProperty( "copysetup.address", tf_IPAddr.getText());
        Persistency.setProperty( "copysetup.file", tf_FileName.getText());
        // When FTP is not selected the user and password fields are blank, so the cached ftp_user
        // and ftp_pass are written instead, keeping the last real credentials.
        Persistency.setProperty( "copysetup.ftpuser", isFTPSelected() ? tf_User.getText() : ftp_user);
        Persistency.setProperty( "copysetup.ftppasswd", isFTPSelected() ? tf_Password.getText() : ftp_pass);
        // Writes the properties set above to persistent storage.
        Persistency.save();
    }
    
    private void loadParameters()
    {
            // Each value may be null when never saved; null strings become "" below, and a null
            // flag counts as unset.
            Boolean ftp = Persistency.getBooleanProperty( "copysetup.ftp");
            Boolean tftp = Persistency.getBooleanProperty( "copysetup.tftp");
            Boolean http = Persistency.getBooleanProperty( "copysetup.http");
            String addr = Persistency.getProperty( "copysetup.address");
            Persistency.getProperty( "copysetup.source");
            String file = Persistency.getProperty( "copysetup.file");
            String user = Persistency.getProperty( "copysetup.ftpuser");
            String pass = Persistency.getProperty( "copysetup.ftppasswd");
        // Text fields and caches are filled before a radio is selected, because setSelected fires
        // the item listener and setProtocol then stashes or restores these loaded values rather
        // than blanks.
        tf_IPAddr.setText( ip_addr = (addr == null ? "" : addr));
        tf_FileName.setText( file_name = (file == null ? "" : file));
        tf_User.setText( ftp_user = (user == null ? "" : user));
        tf_Password.setText( ftp_pass = (pass == null ? "" : pass));
        
        // Precedence is TFTP, then HTTP, then FTP, with HTTP as the default. Example: stored
        // http=true and ftp=true selects HTTP.
        if ( tftp == Boolean.TRUE)
        {
            r_TFTP.setSelected( true);
        }
        else if ( http == Boolean.TRUE)
        {
            r_HTTP.setSelected( true);
        }
        else if ( ftp == Boolean.TRUE)
        {
            r_FTP.setSelected( true);
        }
        else
        {
            r_HTTP.setSelected( true);          
        }
    }

    /**
     * Only SELECTED events act, so the DESELECTED event from the button being turned off is
     * ignored.
     */
    private void r_HTTP_itemStateChanged(ItemEvent e)
    {
        if ( e.getStateChange() == ItemEvent.SELECTED)
        {
            setProtocol();
        }
    }

    private void r_TFTP_itemStateChanged(ItemEvent e)
    {
        if ( e.getStateChange() == ItemEvent.SELECTED)
        {
            setProtocol();
        }
    }

    private void r_FTP_itemStateChanged(ItemEvent e)
    {
        if ( e.getStateChange() == ItemEvent.SELECTED)
        {
            setProtocol();
        }
    }
    
    /**
     * Enables the protocol and file controls, then applies the protocol-specific enabling in
     * setProtocol.
     */
    private void setTarget()
    {
                l_Protocol.setEnabled( true);
                r_FTP.setEnabled( true);
                r_TFTP.setEnabled( true);
                r_HTTP.setEnabled( true);
                l_FileName.setEnabled( true);
                tf_FileName.setEnabled( true);
            setProtocol();
    }
    
    /**
     * The address is enabled except under HTTP. User and password are enabled only for FTP. Browse
     * is enabled only for HTTP, because only HTTP uploads a local file.
     */
    private void setProtocol()
    {
        boolean ftp = isFTPSelected();
        boolean http = isHTTPSelected();
        isTFTPSelected();
        
        l_IPAddr.setEnabled( ! http);
        tf_IPAddr.setEnabled( ! http);

        l_Password.setEnabled( ftp);
        tf_Password.setEnabled( ftp);
        l_User.setEnabled( ftp);
        tf_User.setEnabled( ftp);
        b_browse.setEnabled( http);
        
        // Values are stashed before the fields are overwritten below. Example: FTP to TFTP with
        // user "admin" caches "admin" and the password, then blanks both; switching back to FTP
        // restores them.
        if ( (! ftp) && (tf_User.getText().trim().length() != 0))
        {
            ftp_user = tf_User.getText();
            ftp_pass = tf_Password.getText();
        }
        
        if ( tf_IPAddr.getText().trim().length() != 0)
        {
            ip_addr = tf_IPAddr.getText();
        }
        
        tf_User.setText( ftp ? ftp_user : "");
        tf_Password.setText( ftp ? ftp_pass : "");
        tf_IPAddr.setText( ! http ? ip_addr : "");
    }

    /**
     *   Sends the setup file to the host as a multipart form POST over HTTP.
     */
    private static class HttpDownloader extends Thread
    {
        /**
         * host is the model's host address. setupFile is the local file streamed as the form's
         * file part.
         */
        private String host ;
        private File setupFile ;
        private String user ;
        private String passwd ;
        private String httpOperation ;
        
        HttpDownloader( SetupCopyOperation operation, String host, File setupFile, String user, String passwd)
        {
            this.host = host ;
            this.setupFile = setupFile ;
            this.user = user ;
            this.passwd = passwd ;
            // Only HOSTTOLOCAL maps to "host2local"; every other value, including null, sends
            // "host2peer".
            this.httpOperation = operation == SetupCopyOperation.HOSTTOLOCAL ? "host2local" : "host2peer" ;
        }
        
        public void run()
        {
            Socket sock = null ;

            try
            {
                // The multipart preamble is built in memory first so its length is known before
                // the Content-Length header is written.
                StringWriter strw = new StringWriter() ;           
                PrintWriter cout = new PrintWriter( strw) ;
                // Each part delimiter is two dashes followed by the boundary given in the
                // Content-Type header below.
                cout.print( "-----------------------------27702494331522\n") ;
                cout.print( "Content-Disposition: form-data; name=\"username\"\n");
                cout.print( "\n");
                cout.print( user);
                cout.print( "\n");
                cout.print( "-----------------------------27702494331522\n") ;
                cout.print( "Content-Disposition: form-data; name=\"password\"\n");
                cout.print( "\n");
                cout.print( passwd);
                cout.print( "\n");
                cout.print( "-----------------------------27702494331522\n") ;
                cout.print( "Content-Disposition: form-data; name=\"operation\"\n");
                cout.print( "\n");
                cout.print( httpOperation);
                cout.print( "\n");
                cout.print( "-----------------------------27702494331522\n") ;
                // The file part's filename is the absolute path of the local file, and its bytes
                // follow this preamble.
                cout.print( "Content-Disposition: form-data; name=\"dnfile\"; filename=\"");
                cout.print( setupFile.getAbsoluteFile());
                cout.print( "\"\n");
                cout.print( "Content-Type: application/octet-stream\n");
                cout.print( "\n");
                cout.flush();
                // content.length counts characters of the preamble.
                String content = strw.toString();
                        content.length();
        
                // Connects to fixed port 80 on the host given by the model.
                sock = new Socket( host, 80) ;

                OutputStream out = sock.getOutputStream() ;
                PrintWriter  sout = new PrintWriter( out);

                sout.print( "POST /copyfile HTTP/1.1\n");
                sout.print( "Host: "); sout.print( host); sout.print( ":80\n");
                sout.print( "Content-Type: multipart/form-data; boundary="+ 
                                "---------------------------27702494331522\n");
                // Content-Length is preamble length plus file size. Example: a 300-character
                // preamble and a 2048-byte file give 2348.
                sout.print( "Content-Length: "); sout.print( String.valueOf( content.length() + setupFile.length()));
                sout.print( "\n");
                sout.print( "\n");
                // The header writer is flushed before raw bytes go to the same stream, so the
                // header text precedes the preamble on the wire.
                sout.flush();
                out.write( content.getBytes());
                sout.flush();
                
                // Copies the file in 1024-byte chunks until read returns -1 at end of file.
                byte buffer[] = new byte[1024];
                int read ;
                FileInputStream fis = new FileInputStream( setupFile);
                
                while ( true)
                {
                    read = fis.read( buffer);
                    if ( read < 0)
                    {
                        break ;
                    }
                    out.write( buffer, 0, read);
                }
                
                // Nothing is read from the socket after the body is sent; the thread ends once the
                // file has been written.
                out.flush();
                fis.close();
            }
            catch ( SocketException exc)
            {
                ProcessWindow.reset();
                MessageDialog.showErrorDialog( isACLSupport ? 
                                GlobalResources.getLocalString( "SetupCopyDialogContent.ErrorCommDialogWithACL")
                    : GlobalResources.getLocalString( "SetupCopyDialogContent.ErrorCommDialog"));      
            }
            catch ( Exception exc)
            {
                ProcessWindow.reset();
                MessageDialog.showErrorDialog( GlobalResources.getLocalString( "SetupCopyDialogContent.ErrorDiskDialog"));
            }
            finally
            {
                // Close errors are ignored, including the NullPointerException raised when the
                // socket was never created.
                try { sock.close();} catch ( Exception exc) {}
            }
        }
    }
        
    /**
     * The chooser starts at the last saved file path, not the current field text, or at "." when
     * none was saved. Only an approved selection replaces the field, with the absolute path.
     */
    void doBrowse(ActionEvent e)
    {
        String lastFileName = Persistency.getProperty( "copysetup.file");
        File lastFile ;
        
        if ( lastFileName == null)
        {
            lastFile = new File( ".");
        }
        else
        {
            lastFile = new File( lastFileName);
        }

        BrowseDialog browse = new BrowseDialog( lastFile);
        
        int returnVal = browse.showOpenDialog( this) ;
        
        if ( returnVal == JFileChooser.APPROVE_OPTION)
        {
            File selected = browse.getSelectedFile();
            tf_FileName.setText( selected.getAbsolutePath());
        }
    }
        
    /**
     * Single-file open chooser that filters for .dat files and uses its own UI delegate key.
     */
    private static class BrowseDialog extends JFileChooser
    {
        /**
         * Returned by getUIClassID, so Swing's UIManager looks up the UI delegate registered under
         * this key instead of the standard file chooser one.
         */
        private static final String uiClassID = "PCGUIFileChooserUI" ;
        private static final String datsuffix = ".dat";

        BrowseDialog( File lastFile)
        {
            super( lastFile);
            setDialogType( JFileChooser.OPEN_DIALOG);
            setDialogTitle( GlobalResources.getLocalString( "SetupCopyDialogContent.OpenDialog.Title"));
            setMultiSelectionEnabled( false);
            setFileSelectionMode( JFileChooser.FILES_ONLY);
            setSelectedFile( lastFile);
            addChoosableFileFilter( 
                new FileFilter()
                { 
                    // Directories are always accepted so the user can navigate. Files match when
                    // the text from the last dot equals ".dat", ignoring case. Example:
                    // "SETUP.DAT" is accepted; "setup.dat.bak" and "dat" are rejected.
                    public boolean accept( File f)
                    {
                        String fname = f.getName();
                        int sufixIndex = f.getName().lastIndexOf( ".");
                    
                        return ((sufixIndex >= 0) && ( fname.substring( sufixIndex).equalsIgnoreCase( datsuffix))) || f.isDirectory();
                    }

                    public String getDescription()
                    {
                        return GlobalResources.getLocalString( "SetupCopyDialogContent.OpenDialog.datFileFilter");
                    }
                });
        }
    
        public String getUIClassID()
        {
            return uiClassID ;
        }
        
            /**
             * Once the chooser is added to its window, the enclosing JDialog from showOpenDialog
             * is found and made non-resizable with the dialog background colour. The cast assumes
             * the chooser is shown inside a JDialog.
             */
            public void addNotify()
            {
                super.addNotify();
                JDialog d = (JDialog)SwingUtilities.getAncestorOfClass(
                JDialog.class, this
                );
                d.setResizable( false);
                d.getContentPane().setBackground( UIResources.getColorResource( "Dialog.Window.BG"));
            }
    }


    /**
     * A fixed value handed to the DialogContent base class; it does not depend on the chosen
     * protocol or target.
     */
    @Override
    public int getUpdateDelay()
    {
        return 30000 ;
    }
}
