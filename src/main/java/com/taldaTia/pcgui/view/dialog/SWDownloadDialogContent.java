/*
 * Swing dialog content for downloading a software file to a network element over HTTP, FTP or
 * TFTP. The user picks a protocol, a file and, for FTP or TFTP, a host address and credentials.
 * The superclass first calls getFromModel, which restores the last-used values from Persistency
 * and then enables the fields through changeProtocol. Before an edit it calls hasInputErrors,
 * getInputErrorMessage and setFocusOnErrorField, which test the same conditions. performEdit saves
 * the values and passes the request to SWDownloadDialogModel, as a single edit or as a multi-edit.
 * Three private fields keep the user, password and address while their text fields are blanked, so
 * switching protocol does not lose them.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.pcgui.comp.BrowseDownloadDialog;
import com.actelis.util.IPAddress;
import com.actelis.utils.groupOperations.IMultiDialog;
import com.actelis.utils.groupOperations.IMultiDialogModel;
import com.taldaTia.mlenum.CopyRevOperation;
import com.taldaTia.mlenum.Protocol;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DialogPasswordField;
import com.taldaTia.pcgui.comp.DialogSubGroupPanel;
import com.taldaTia.pcgui.comp.DialogTextField;
import com.taldaTia.pcgui.comp.EnumerationRadioButton;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.SWDownloadDialogModel;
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
import java.text.MessageFormat;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.text.PlainDocument;

/**
 * Implements IMultiDialog so performMultiEdit can apply one download to every selected network
 * element.
 */
public class SWDownloadDialogContent extends DialogContent implements IMultiDialog {
    /**
     * FTP user and password held while FTP is not selected: filled by loadParameters and
     * changeProtocol, written back into the fields when FTP is chosen again, and persisted by
     * saveParameters under TFTP.
     */
    private String ftp_user="";
    private String ftp_pass="";
    /**
     * Last non-blank host address, kept so it can be restored after HTTP blanks the address field,
     * and persisted while HTTP is selected.
     */
    private String ip_addr;

	// *******************************************************************************
	//
	// Create the SwDownloadDialogContent and specify the Model that it will be using
	//
	// *******************************************************************************
	public SWDownloadDialogContent(ControlDialog newControlDialog) {
		// Exceptions from jbInit are only printed, so construction still completes even if the
		// layout was built only in part.
		super(newControlDialog);
		try {
			jbInit();
        } catch (Exception e) {
			e.printStackTrace();
		};
	
		// Each field gets a fresh PlainDocument after layout, replacing whatever document the
		// field classes installed, so the fields start empty.
		tf_Password.setDocument(new PlainDocument());
		tf_User.setDocument(new PlainDocument());
		tf_FileName.setDocument(new PlainDocument());
        tf_IPAddr.setDocument(new PlainDocument());
    };

	
	// ************************************************************
	//
	// Allows Super class to know which kind of Model this Dialog is using
	//
	// ************************************************************
	public Class <? extends DialogModel> getModelClass() {
		return SWDownloadDialogModel.class;
    };

	
	// ************************************************************
	//
	// If User has not input any data don't perform the Edit
	//
	// ************************************************************
	public boolean skipEditWhenNoUserInput() {
		// Returning false means the edit is not skipped when the user changed nothing; a download
		// can be repeated with the restored values.
		return false;
    };
	
	
	
	// ************************************************************
	//
	// Method used by superclass to get information from Model
	//
	// ************************************************************
	public void getFromModel() {
		// Order matters: setSource ends in changeProtocol, which reads the radio selection and
		// text fields that loadParameters has just filled.
		loadParameters();
        setSource();
    };

    // ************************************************************
    //
    //Method used by superclass to perform the Edit on the Model
    //
    // ************************************************************
    public boolean performEdit() {
        // Values are persisted before the download is requested, so they are stored even if the
        // model call fails.
        saveParameters();
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;

        // HTTP path: a .ini file is not sent itself; the model reads a file name from it, and that
        // name is resolved against the ini's directory. Example: "/sw/pkg.ini" naming "rev.mft"
        // becomes "/sw/rev.mft".
        if (r_http.isSelected()) {
            String fileName = tf_FileName.getText().trim();
            if (fileName.endsWith(".ini")) {
                File file = new File(fileName);
                File path = file.getParentFile() ;
                fileName = model.getSwFileFromIni(fileName);
                fileName = path.getAbsolutePath() + File.separator + fileName;

            }

            // The model receives both the resolved file and the path exactly as entered, trimmed.
            model.downloadHttp(fileName, tf_FileName.getText().trim());
        } else{
            // FTP and TFTP path: the trimmed name is passed as entered, since validation rejects
            // .ini files for these protocols.
            String fileName=tf_FileName.getText().trim();
            if (r_http.isSelected() && fileName.endsWith(".ini")) {
                File file = new File(fileName);
                String path = file.getAbsolutePath() ;
                fileName = model.getSwFileFromIni(fileName);
                fileName = path + File.separator + fileName;
            }
            // Host-to-local copy from the typed address; user and password are sent only for FTP
            // and are null for TFTP.
            model.doDownload(
                    CopyRevOperation.HOSTTOLOCAL,
                    new IPAddress(tf_IPAddr.getText().trim()),
                    fileName,
                    r_FTP.isSelected() ? Protocol.FTP : Protocol.TFTP,
                    r_FTP.isSelected() ? tf_User.getText() : null,
                    r_FTP.isSelected() ? new String(tf_Password.getPassword()) : null
            );
        }
        // A single selection edits this model directly; otherwise the same model is applied to all
        // selected elements.
        if( isSingleSelection() )
            model.performEdit();
        else
            performMultiEdit();

        // Always reports success; failures must be caught earlier by hasInputErrors.
        return true;
    };
	
	
	//
	// Query some button / TextField states
	//
	
	public boolean isFTPCopyFromHost() { return r_FTP.isSelected(); };
	public boolean isTFTPCopyFromHost() { return r_TFTP.isSelected(); };
	
	// ************************************************************
	//
	// Allows Superclass to get text to be displayed on the OK button
	//
	// ************************************************************
	public String getOKButtonLabel() {
		return GlobalResources.getLocalString("SWDownloadDialogContent.DownloadButton");
    };
	
	
	// ************************************************************
	//
	// Allows Superclass to call in case of Input Error.  If there was no input error then
	// this method should not be called.
	//
	// ************************************************************
	public String getInputErrorMessage() {


        // Returns the message for the first failing check. It must only be called after
        // hasInputErrors returned true, because falling through throws InternalSoftwareException.
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;

        // HTTP needs a non-blank, existing local file. A .ini must name a non-empty entry, and
        // that file must exist in the ini's directory.
        if (r_http.isSelected()) {
            if( tf_FileName.getText().trim().length()==0)
                return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.DiskFileEmpty");
            if( ! new File(tf_FileName.getText().trim()).exists()  )
                return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.DiskFileNotExist");
            if (tf_FileName.getText().endsWith(".ini")) {
                String fileName = tf_FileName.getText().trim();
                String fileRev = model.getSwFileFromIni(fileName);
                if( fileRev==null || "".equals(fileRev) )
                    return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.MissingMatchingPNToFile");
                File file = new File(fileName);
                File path = file.getParentFile() ;
                String mftFile = path.getAbsolutePath() +File.separator + fileRev;
                if( !new File(mftFile).exists()  )
                    return MessageFormat.format(GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.MissingMatchingPNToFile"),path.toString());

            }
        } else {

            // Any exception from IPAddress.valueOf counts as invalid; the offending text is
            // appended to the message.
            try {
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch( Exception exc ) {
                return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.InvalidIP") + tf_IPAddr.getText();
            }

            if( tf_FileName.getText().trim().length()==0)
                return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.FileNameMissing");
            // FTP and TFTP cannot take a .ini file, because only the HTTP path resolves its entry.
            if ((r_FTP.isSelected() || r_TFTP.isSelected()) &&
                    tf_FileName.getText().endsWith(".ini")) {
                return GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.FTPNotSupportINI");
            }
            // FTP needs a user name, with blanks trimmed, and a password of at least one
            // character, which is not trimmed.
            if (r_FTP.isSelected()) {
                if( tf_User.getText().trim().length()==0)
                    return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.UserNameMissing");
                if( tf_Password.getPassword().length==0)
                    return GlobalResources.getLocalString("SWDownloadDialogContent.ErrorMsg.PasswordMissing");
            }
        }

        // Only reached when no input error was found.
		throw new InternalSoftwareException("getInputErrorMessage called while no erro encountered");
    };
	
	// ************************************************************
	//
	// Allows superclass to know if there are input errors
	//
	// ************************************************************
	public boolean hasInputErrors() {
        // Returns true as soon as any condition that getInputErrorMessage reports is found; false
        // means performEdit may proceed.
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        if (r_http.isSelected()) {
            // For a .ini, the entry must be non-empty and its file must exist beside the ini, e.g.
            // "/sw/pkg.ini" → "/sw/rev.mft".
            if (tf_FileName.getText().endsWith(".ini")) {
                String fileName = tf_FileName.getText().trim();
                String fileRev = model.getSwFileFromIni(fileName);
                if( fileRev==null || "".equals(fileRev) )
                    return true;
                File file = new File(fileName);
                File path = file.getParentFile() ;
                String mftFile = path.getAbsolutePath() +File.separator + fileRev;
                if( !new File(mftFile).exists()  )
                    return true;

            }
            // Any file, .ini or not, must be non-blank and exist on disk.
            return
                    tf_FileName.getText().trim().length()==0 ||
                    !new File(tf_FileName.getText().trim()).exists();

        } else {
            // The address is checked first; a parse exception alone makes the input invalid.
            try {
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch (Exception exc) {
                return true;
            }

            // True if the name is blank, or FTP/TFTP was given a .ini, or FTP lacks a user or
            // password. Example: TFTP with "a.ini" gives true; FTP with user "u", password "p" and
            // "a.mft" gives false.
            return ( tf_FileName.getText().trim().length()==0  ||
                        (( r_FTP.isSelected() || r_TFTP.isSelected()) &&
                        tf_FileName.getText().endsWith(".ini")) ) ||
                    ( r_FTP.isSelected() &&
                            tf_User.getText().trim().length()==0 ) ||
                    ( r_FTP.isSelected() &&
                            tf_Password.getPassword().length==0 ) ;
        }
    };
	
	// ************************************************************
	//
	// Allows superclass to set focus to the error field
	//
	// ************************************************************
	public void setFocusOnErrorField() {
        // Puts focus on the first field that fails; the checks follow hasInputErrors so the caret
        // lands where getInputErrorMessage complains.
        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        if (r_http.isSelected()) {
            // Blank or missing file is tested before ini resolution, so getSwFileFromIni is only
            // reached for an existing file here.
            if( tf_FileName.getText().trim().length()==0 ||
                    !new File(tf_FileName.getText().trim()).exists() ){
                tf_FileName.requestFocus();
                return;
            }
            if (tf_FileName.getText().endsWith(".ini")) {
                String fileName = tf_FileName.getText().trim();
                String fileRev = model.getSwFileFromIni(fileName);
                if( fileRev==null || "".equals(fileRev) ){
                    tf_FileName.requestFocus();
                    return;
                }
                File path = new File(fileName).getParentFile() ;
                if( !new File(path.getAbsolutePath() + File.separator + fileRev).exists() ){
                    tf_FileName.requestFocus();
                    return;
                }
            }
        } else {
            // The address field gets focus on a parse failure, ahead of every other FTP/TFTP
            // check.
            try {
                IPAddress.valueOf(tf_IPAddr.getText());
            } catch( Exception exc ) {
                tf_IPAddr.requestFocus();
                return;
            }

            if( tf_FileName.getText().trim().length()==0) {
                tf_FileName.requestFocus();
                return;
            }
            if ((r_FTP.isSelected() || r_TFTP.isSelected()) &&
                    tf_FileName.getText().endsWith(".ini")) {
                tf_FileName.requestFocus();
                return;
            }
            // User is checked before password, matching the message order in getInputErrorMessage.
            if( r_FTP.isSelected() )
                if( tf_User.getText().trim().length()==0) {
                    tf_User.requestFocus();
                    return;
                }
            if( r_FTP.isSelected() )
                if( tf_Password.getPassword().length==0 ) {
                    tf_Password.requestFocus();
                    return;
                }
        }

		// Only reached when no input error was found.
		throw new InternalSoftwareException("setFocusOnErrorField called while no erro encountered");
    };
	
	
	
    // ------------------------------------------------------------------------------
    // -------------------------- Start of Gui Specific Code ------------------------
    // ------------------------------------------------------------------------------

    GridBagLayout gridBagLayout1 = new GridBagLayout();
    ButtonGroup bg_Source = new ButtonGroup();
    /**
     * Makes the protocol radio buttons mutually exclusive; r_PROTOCOL_NONE is a member but is not
     * placed in any panel.
     */
    ButtonGroup bg_Protocol = new ButtonGroup();
    EnumerationRadioButton r_PROTOCOL_NONE = new EnumerationRadioButton();
    /**
     * Host parameter panel; its grid rows are protocol (0), address (1), file and browse (2), user
     * (3) and password (4).
     */
    DialogSubGroupPanel dialogSubGroupPanel1 = new DialogSubGroupPanel();
    DialogBoldLabel l_PasswordLabel = new DialogBoldLabel();
    DialogBoldLabel l_ProtocolLabel = new DialogBoldLabel();
    EnumerationRadioButton r_TFTP = new EnumerationRadioButton();
    DialogPasswordField tf_Password = new DialogPasswordField();
    DialogBoldLabel l_FileNameLabel = new DialogBoldLabel();
    DialogBoldLabel l_UserLabel = new DialogBoldLabel();
    DialogBoldLabel l_IPAddrLabel = new DialogBoldLabel();
    DialogTextField tf_User = new DialogTextField();
    EnumerationRadioButton r_FTP = new EnumerationRadioButton();
    DialogTextField tf_FileName = new DialogTextField();
    DialogTextField tf_IPAddr = new DialogTextField();
    DialogNoteLabel ta_Note = new DialogNoteLabel();
    DialogButton b_Disk = new DialogButton();
    JPanel jPanel1 = new JPanel();
    EnumerationRadioButton r_http = new EnumerationRadioButton();
    FlowLayout flowLayout1 = new FlowLayout();

    // *****************************************************************************************
    //
    // This method will initialize the gui for the superclass
    //
    // *****************************************************************************************
    private void jbInit() throws Exception {
        // Builds the layout: the parameter panel at row 2 and the note at row 3 of this content's
        // grid.
        this.setLayout(gridBagLayout1);
        b_Disk.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Browse"));
        l_PasswordLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Password"));
        l_ProtocolLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Protocol"));
        r_TFTP.setText(GlobalResources.getLocalString("SWDownloadDialogContent.TFTP"));
        // All three protocol buttons feed changeProtocol through their item listeners, so enabling
        // and blanking follow every selection change.
        r_TFTP.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) { r_TFTP_itemStateChanged(e); };
        });
        l_FileNameLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.FileName"));
        l_UserLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.UserName"));
        l_IPAddrLabel.setText(GlobalResources.getLocalString("SWDownloadDialogContent.IPAddress"));
        ta_Note.setText(GlobalResources.getLocalString("SWDownloadDialogContent.Note"));
        r_FTP.setText(GlobalResources.getLocalString("SWDownloadDialogContent.FTP"));
        r_FTP.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) { r_FTP_itemStateChanged(e); };
        });
        dialogSubGroupPanel1.setTitle(GlobalResources.getLocalString("SWDownloadDialogContent.HostParametersTitle"));
        b_Disk.setText("Browse...");
        // Browse fills the file name field from a file chooser.
        b_Disk.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doBrowse(e);
            };
        });
        r_http.setText("HTTP");
        r_http.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) { r_http_itemStateChanged(e); };
        });
        jPanel1.setLayout(flowLayout1);
        flowLayout1.setHgap(4);
        flowLayout1.setVgap(0);
        jPanel1.setOpaque(false);
        // Fixed 352-pixel width and 32 columns keep long paths from resizing the dialog.
        tf_FileName.setMaximumSize(new Dimension(352, 21));
        tf_FileName.setMinimumSize(new Dimension(352, 21));
        tf_FileName.setColumns(32);
        this.add(dialogSubGroupPanel1, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(l_PasswordLabel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(tf_Password, new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(l_FileNameLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(l_UserLabel, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(l_IPAddrLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(tf_User, new GridBagConstraints(1, 3, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(tf_FileName, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(tf_IPAddr, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        dialogSubGroupPanel1.add(l_ProtocolLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 10, 0, 0), 0, 0));
        // The browse button alone has weightx 1.0, so it absorbs spare width and the fields stay
        // left-aligned.
        dialogSubGroupPanel1.add(b_Disk, new GridBagConstraints(2, 2, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
        // Row 0 holds the radio buttons in a FlowLayout with 4-pixel horizontal and no vertical
        // gap.
        dialogSubGroupPanel1.add(jPanel1, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 1, 0, 0), 0, 0));
        jPanel1.add(r_http, null);
        jPanel1.add(r_FTP, null);
        jPanel1.add(r_TFTP, null);
        this.add(ta_Note, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0
                ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_PROTOCOL_NONE);
        bg_Protocol.add(r_TFTP);
        bg_Protocol.add(r_FTP);
        bg_Protocol.add(r_http);
    }

    /**
     * Keys are prefixed with the model version's file-name string, so each version keeps its own
     * settings; if that string is "X", the FTP flag is stored under "X.swdl.ftp".
     */
    private void saveParameters() {
        String version=model.getMLVersion().getModelToFileName();
        Persistency.setProperty(version+".swdl.ftp", r_FTP.isSelected());
        Persistency.setProperty(version+".swdl.tftp", r_TFTP.isSelected());
        Persistency.setProperty(version+".swdl.http", r_http.isSelected());
        Persistency.setProperty(version+".swdl.filename",  tf_FileName.getText());
        // Not HTTP: the visible address is stored. FTP stores the typed credentials; TFTP stores
        // the held ones so they survive.
        if( !r_http.isSelected()) {
            Persistency.setProperty(version+".swdl.address", tf_IPAddr.getText());
            if ( r_FTP.isSelected() ) {
                Persistency.setProperty(version + ".swdl.ftpuser", tf_User.getText());
                Persistency.setProperty(version + ".swdl.ftppasswd", new String(tf_Password.getPassword()));
            } else {
                Persistency.setProperty(version + ".swdl.ftpuser", ftp_user);
                Persistency.setProperty(version + ".swdl.ftppasswd", ftp_pass);
            }
        }
        else{
            // HTTP has blanked the address field, so the held ip_addr is stored instead and the
            // host address is not lost.
            Persistency.setProperty(version+".swdl.address", ip_addr);
        }
        // Writes the properties out once, after all keys are set.
        Persistency.save();
    }


    /**
     * Missing keys become empty strings. Selection priority is TFTP, then HTTP, then FTP, and HTTP
     * is the default when nothing is stored.
     */
    private void loadParameters() {
        String version=model.getMLVersion().getModelToFileName();
        Boolean ftp=Persistency.getBooleanProperty(version+".swdl.ftp");
        Boolean tftp=Persistency.getBooleanProperty(version+".swdl.tftp");
        Boolean http=Persistency.getBooleanProperty(version+".swdl.http");

        String file=Persistency.getProperty(version+".swdl.filename");
        String addr=Persistency.getProperty(version+".swdl.address");
        String user=Persistency.getProperty(version+".swdl.ftpuser");
        String pass=Persistency.getProperty(version+".swdl.ftppasswd");

        // ip_addr and the held credentials are set too, because changeProtocol restores the fields
        // from them.
        tf_IPAddr.setText( (addr!=null?addr:"") );
        tf_FileName.setText( (file!=null?file:"") );
        ftp_user = (user!=null?user:"");
        ftp_pass = (pass!=null?pass:"");
        ip_addr=(addr!=null?addr:"");

        if( tftp==Boolean.TRUE ) { r_TFTP.setSelected(true); }
        else if( http==Boolean.TRUE ) {r_http.setSelected((true));}
        else if( ftp==Boolean.TRUE ) { r_FTP.setSelected(true); }

        else { r_http.setSelected(true); }
    }

    /**
     * Starts the chooser at the last persisted file name, not the field's current text, or at "."
     * if none is stored. It offers MFT and INI filters.
     */
    void doBrowse(ActionEvent e) {
        // Let user browse for file to get the Selected Copy From FileName from
        String lastFileName=null;
        String version=model.getMLVersion().getModelToFileName();
        lastFileName=Persistency.getProperty(version+".swdl.filename");
        File lastFile;
        if( lastFileName == null )
            lastFile=new File(".");
        else
            lastFile=new File(lastFileName);
        BrowseDownloadDialog browse=new BrowseDownloadDialog(lastFile,new BrowseDownloadDialog.FilterEnum[]{BrowseDownloadDialog.FilterEnum.MFT,BrowseDownloadDialog.FilterEnum.INI});
        int returnVal = browse.showOpenDialog(this);
        if (returnVal == JFileChooser.APPROVE_OPTION) {
            File selected = browse.getSelectedFile();
            // The absolute path is stored so the ini-relative resolution in performEdit has a
            // parent directory.
            tf_FileName.setText(selected.getAbsolutePath());
        }
    };

    /**
     * Only SELECTED events react; the button losing selection also fires an event, and handling
     * both would run changeProtocol twice.
     */
    void r_http_itemStateChanged(ItemEvent e) {
        if(e.getStateChange() == ItemEvent.SELECTED ) changeProtocol();
    };

    void r_TFTP_itemStateChanged(ItemEvent e) {
        if(e.getStateChange() == ItemEvent.SELECTED ) changeProtocol();
    };

    void r_FTP_itemStateChanged(ItemEvent e) {
        if(e.getStateChange() == ItemEvent.SELECTED ) changeProtocol();
    };

    /**
     * host is always true, so all protocol buttons and the file field are enabled before
     * changeProtocol sets the rest.
     */
    private void setSource() {
        boolean host = true;

        l_ProtocolLabel.setEnabled(host);
        r_FTP.setEnabled(host);
        r_TFTP.setEnabled(host);
        r_http.setEnabled(host);
        l_FileNameLabel.setEnabled(true);
        tf_FileName.setEnabled(true);
        changeProtocol();
    };

    /**
     * Enables fields for the selected protocol: browse for HTTP, address for FTP/TFTP, user and
     * password for FTP only.
     */
    private void changeProtocol() {
        boolean ftp=r_FTP.isSelected();
        boolean http = r_http.isSelected();
        boolean tftp = r_TFTP.isSelected();
        b_Disk.setEnabled(http);
        l_IPAddrLabel.setEnabled(!http );
        tf_IPAddr.setEnabled(!http );
        l_PasswordLabel.setEnabled(ftp );
        tf_Password.setEnabled(ftp);
        l_UserLabel.setEnabled(ftp);
        tf_User.setEnabled(ftp );

        // Values are stashed before the fields are blanked. Example: FTP with user "u", then TFTP
        // is selected: ftp_user becomes "u" and the field is cleared; selecting FTP again restores
        // "u".
        if(!ftp && tf_User.getText().trim().length() != 0) {
                ftp_user=tf_User.getText();
                ftp_pass=tf_Password.getText();
        }
        // A blank address never overwrites ip_addr, so leaving HTTP (whose blank field is read
        // here) restores the last real address.
        if ( tf_IPAddr.getText().trim().length()!=0){
                ip_addr=tf_IPAddr.getText();
            }

        tf_User.setText(ftp?ftp_user:"");
        tf_Password.setText(ftp?ftp_pass:"");
        tf_IPAddr.setText(http?"":ip_addr);
    };

    @Override
	public int getUpdateDelay() { return 5000; };

    //******************************************************************************
    // Applies the edit to all selected NetworkElements
    //******************************************************************************
    public void performMultiEdit() {
        // The model is cast to IMultiDialogModel; the network element applies it to each selected
        // node.
        getNetworkElement().editAllSelected((IMultiDialogModel)model);
    };
    /**
     * Returns a warning text, or null when none applies. With several nodes selected: a non-ini
     * file warns when the nodes differ in model; a .ini first warns for FTP/TFTP, then for
     * differing models. With one node: an HTTP .ini fails the model's version comparison gives the
     * older-file warning.
     */
    public String getWarningMessage() {

        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        if (!isSingleSelection()) {
            if ((!tf_FileName.getText().endsWith(".ini"))) {
                if (!getNetworkElement().isSelectedNodesSameNEModel(model)) {
                    return GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.IncompatibleType");
                }
            } else {
                if ((r_FTP.isSelected() || r_TFTP.isSelected()) &&
                        tf_FileName.getText().endsWith(".ini")) {
                    return GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.FTPPartialNotSupportINI");
                }
                if (!getNetworkElement().isSelectedNodesSameNEModel(model)) {
                    return GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.IncompatibleType");
                }
            }
        }else{
            if (tf_FileName.getText().endsWith(".ini") && r_http.isSelected() &&
                !model.compareTl1VerSupportEqualAndDown(tf_FileName.getText().trim())){
                return GlobalResources.getLocalString("SWDownloadDialogContent.WarningMessage.FileisOlder");
            }
        }
        return null;
    }
    /**
     * Returns true with one node when the .ini fails the model's version comparison, whatever the
     * protocol. With several nodes: for a non-ini file when the nodes differ in model, and for a
     * .ini only when FTP or TFTP is selected.
     */
    public boolean needWarning(){

        SWDownloadDialogModel model = (SWDownloadDialogModel) this.model;
        if (isSingleSelection()) {
                if (isSingleSelection() && tf_FileName.getText().endsWith(".ini") &&
                        !model.compareTl1VerSupportEqualAndDown(tf_FileName.getText().trim())) {
                    return true;
                }
        } else {
        if ((!tf_FileName.getText().endsWith(".ini"))) {
                if (!getNetworkElement().isSelectedNodesSameNEModel(model)) {
                    return true;
                }
        }   else {
                if ((r_FTP.isSelected() || r_TFTP.isSelected()) &&
                        tf_FileName.getText().endsWith(".ini")) {
                    return true;
                }
            }
        }
        return false;

    }

}
