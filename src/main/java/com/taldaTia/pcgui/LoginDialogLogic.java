/*
 * Drives a network-element login: it opens a TL1 transport (serial, TCP/Telnet, SSH, a proxy
 * interface for remote access, or a file-backed interface in simulate mode), wraps it in a
 * MetaLightPair built by the element's PairModel, then logs the attached NE in with the user's
 * credentials. connect() keeps an existing pair or login when the dialog's current choices match
 * current_params, and tears them down otherwise. On failure it reports a LoginStatus through
 * MessageDialog, disconnects a half-built pair and rethrows. The fields carry connection state
 * between calls, so a later createMetaLightPair(cp) returns the pair already made.
 */
package com.taldaTia.pcgui;

import com.taldaTia.formatter.TL1ParseException;
import com.taldaTia.mlenum.CraftRate;
import com.actelis.mlenum.LoginStatus;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.pcgui.ConnectionParameters;
import com.actelis.pcgui.LoginDialog;
import com.actelis.tl1.SessionCanceledByAdminException;
import com.actelis.tl1.TL1ErrorException;
import com.actelis.tl1.TL1FileInterface;
import com.actelis.tl1.TL1NetworkInterface;
import com.actelis.tl1.TL1SSHInterface;
import com.actelis.tl1.TL1SerialInterface;
import com.actelis.tl1.TL1TCPInterface;
import com.actelis.tl1.TL1TCPWindowInterface;
import com.actelis.util.ParseUtil;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.tl1.CommunicationException;
import com.taldaTia.tl1.FileNotFoundRunTimeException;
import com.taldaTia.tl1.LoginFailedException;
import com.taldaTia.tl1.NoOutputFromTL1Exception;
import com.taldaTia.tl1.SSHException;
import com.taldaTia.tl1.TimeoutDisconnectException;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.tl1.TooManyUsersException;
import com.taldaTia.util.DebugUtil;

import javax.swing.SwingUtilities;

public class LoginDialogLogic {
	/**
	 * Null until connect() obtains an interface; destroyPair() resets it to null.
	 */
	private TL1NetworkInterface tl1NetworkInterface;
	private MetaLightPair metaLightPair;
	/**
	 * Set by logInAttached() and cleared by the destroy methods; isAttachedCreated() reads the
	 * pair, not this field.
	 */
	private MetaLightNE attached;
	/**
	 * Every branch of the connection loops sets this false, so each loop body runs exactly once.
	 */
	private boolean continueTrying;
	private LoginDialog loginDialog;
	private VersionNetworkElement versionNetworkElement;

	public LoginDialogLogic(VersionNetworkElement newVersionNetworkElement){
		this.versionNetworkElement = newVersionNetworkElement;
		loginDialog = LoginDialog.getInstance();
	}

	public LoginDialog getLoginDialog(){
		return loginDialog;
	}

	/**
	 * Package-private; null before the first successful connect or after destroyPair().
	 */
	TL1NetworkInterface	getTl1NetworkInterface()	{ return tl1NetworkInterface; }

	/**
	 * Shows the login dialog and returns the resulting pair
	 */
    public MetaLightPair createMetaLightPair(){
        loginDialog.setVisible(true);
        // The pair is returned open; for an expired user connect() has closed the dialog already,
        // in every other non-null case it is closed here.
        if ((metaLightPair != null) && !metaLightPair.isNeUserExpired())
        	loginDialog.dispose();
        // Null when no pair was ever created.
        return metaLightPair;
	}

    /**
     * @param cp Connection parameters
     * @return MetaLightPair that was connected
     */
    public MetaLightPair createMetaLightPair(ConnectionParameters cp){
        // An existing pair is returned as it is, without comparing it to cp.
        if (metaLightPair == null)
        	connect(cp);
        return metaLightPair;
	}
    /**
     * Order matters: stale attached login, then stale pair, then a new transport and pair, then
     * the NE login. Each catch reports a status, disconnects the pair unless the attached NE is
     * logged in, and rethrows.
     */
    private void connect(ConnectionParameters cp){
		boolean isConnectOk = true;
    	try {
    		
    		// Set only on the first call; afterwards the create methods and logInAttached update
    		// it, and isSamePair/isSameAttached compare the dialog against it.
    		if (current_params==null)
    			current_params = cp;
    		
    		// The attached login is closed first, while metaLightPair is still set for
    		// closeAttached().
    		if (isAttachedCreated() && !isSameAttached())
    			destroyAttached();
    		
    		if (isPairCreated() && !isSamePair())
    			destroyPair();
    		
    		if (!isPairCreated()){
    			if (!com.actelis.pcgui.TopFrame.isSimulateMode()){
 
    				if (cp.isSerial()) {
    					// Remote access reuses the proxy's TCP interface and records the proxy
    					// address; cp's port and rate are not used.
    					if (versionNetworkElement.isRemoteAccess()) {
    						tl1NetworkInterface = versionNetworkElement.getProxyTL1TCPInterface();
    						current_params.setIp_address(versionNetworkElement.getProxyIpAddress());
    						current_params.setSerial(true);
    					}else{
							// The rate is turned into its numeric text and parsed back with
							// ParseUtil.valueOfTl1Enum to get the enum constant.
							CraftRate craftRate = ParseUtil.valueOfTl1Enum(CraftRate.class,cp.getCraftRate().getRate()+""); // use this to get proper class each time
							createSerialConnection(cp.getCom_port(),craftRate);
    					}
    				} else {	// TCP
    					if (versionNetworkElement.isRemoteAccess()) {
    						tl1NetworkInterface = versionNetworkElement.getProxyTL1TCPInterface();
    						current_params.setIp_address(versionNetworkElement.getProxyIpAddress());
    						current_params.setSerial(false);
    					}else
    						createTCPConnection(cp.getIp_address() ,cp.isTelnet(),cp.getPassphrase(),cp.getPrivatekeyfile(),cp.getAtt_user());
    				}
    			}else{
    				createSimulatedConnection (cp.getIp_address() ,cp.getFileName());
    			}
    			
    			// Wraps whatever tl1NetworkInterface holds after the branch above.
    			createPair();
    		}
    		
    		if (isPairCreated() && !isAttachedCreated()){
   				logInAttached(cp.getAtt_user(), cp.getAtt_pass());

   				// An expired user leaves the pair with no attached NE; the dialog is disposed
   				// here, which is why createMetaLightPair() skips its own dispose in that case.
   				if (isAttachedPasswordExpired())
   					loginDialog.dispose();

   			}
    	} catch (CommunicationException e) {
			isConnectOk = false;
    		MessageDialog.showToolTip(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION.getMessage(),versionNetworkElement);
			MessageDialog.showStatus(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION, versionNetworkElement);
    		//clean possible junk
    		if(!isAttachedCreated() && metaLightPair != null)
    			metaLightPair.disconnect(true);
    		throw e;
		}catch (SSHException e){// clean possible junk
			isConnectOk = false;
			MessageDialog.showToolTip(LoginStatus.AUTHENTICATION_FAILED.getMessage(),versionNetworkElement);
			MessageDialog.showStatus(LoginStatus.AUTHENTICATION_FAILED, versionNetworkElement);
			if(!isAttachedCreated() && metaLightPair != null)
				metaLightPair.disconnect(true);
			throw e;
		}catch (TL1ErrorException e){
			isConnectOk = false;
    		if(metaLightPair != null && !isAttachedCreated())	// clean possible junk
    			metaLightPair.disconnect(true);
			MessageDialog.showToolTip(LoginStatus.INITIALIZATION_FAILURE.getMessage(),versionNetworkElement);
			MessageDialog.showStatus(LoginStatus.INITIALIZATION_FAILURE, versionNetworkElement);
    		throw e;
		}catch (TL1ParseException e){
			isConnectOk = false;
    		if(metaLightPair != null && !isAttachedCreated())	// clean possible junk
    			metaLightPair.disconnect(true);
			MessageDialog.showToolTip(LoginStatus.INITIALIZATION_FAILURE.getMessage(),versionNetworkElement);
			MessageDialog.showStatus(LoginStatus.INITIALIZATION_FAILURE, versionNetworkElement);
    		throw e;
		}catch (RuntimeException e){
			isConnectOk = false;
    		if(metaLightPair != null && !isAttachedCreated())	// clean possible junk
    			metaLightPair.disconnect(true);
    		throw e;
    	}
    }
    
	/**
	 * Disconnect errors are only logged; the three fields are cleared in every case.
	 */
	private void destroyPair()	{
		if (metaLightPair != null) {
			try {
				metaLightPair.disconnect(true);
			} catch (Exception exc) {
				DebugUtil.printStackTrace(exc, 2);
			}
		}
		metaLightPair = null;
		attached = null;
		tl1NetworkInterface = null;
	}

	/**
	 * Any Throwable from closing is ignored; metaLightPair itself is kept.
	 */
	private void destroyAttached() {
		try {
			metaLightPair.closeAttached(true);
		} catch (Throwable exc) {}
		attached = null;
	}

	private void createPair(){
		metaLightPair = ((PairModel)versionNetworkElement.getPairModel()).createPair(tl1NetworkInterface,GlobalResources.getLogger());
	}


	/**
	 * Static, so it applies to every instance; when true it picks the window interface over Telnet
	 * or SSH.
	 */
	public static boolean pipe_enabled = false;
	private ConnectionParameters current_params;
	/**
	 * Telnet and window interfaces use port 3082, SSH uses port 22 with the key file and user
	 * passed in from connect().
	 */
	private void createTCPConnection(String host, boolean isTelnet, String passphrase, String publicKeyFile, String user){
		continueTrying = true;
		while (continueTrying){
		try{
			if (pipe_enabled)
				tl1NetworkInterface = new TL1TCPWindowInterface (host,3082);
			else
				if (isTelnet)
					tl1NetworkInterface = new TL1TCPInterface (host,3082);
				else{
					tl1NetworkInterface = new TL1SSHInterface(host,22,passphrase,publicKeyFile,user);
				}
			
			// current_params changes only after the interface constructor returns without
			// throwing.
			current_params.setIp_address(host);
			current_params.setSerial(false);
			continueTrying = false;
		}catch (CommunicationException exc){
			continueTrying = false;
			MessageDialog.showToolTip(LoginStatus.CONNECT_FAILED_ERROR.getMessage(),versionNetworkElement);
			MessageDialog.showStatus(LoginStatus.CONNECT_FAILED_ERROR, versionNetworkElement);
			throw exc;
		} catch (FileNotFoundRunTimeException e) {
				continueTrying = false;
				MessageDialog.showToolTip(LoginStatus.FILE_NOT_FOUND.getMessage(),versionNetworkElement);
				MessageDialog.showStatus(LoginStatus.FILE_NOT_FOUND, versionNetworkElement);
		} catch (SSHException e) {
			continueTrying=false;
			MessageDialog.showToolTip(LoginStatus.AUTHENTICATION_FAILED.getMessage(),versionNetworkElement);
			MessageDialog.showStatus(LoginStatus.AUTHENTICATION_FAILED, versionNetworkElement);
			throw e;
		}
	}
 }
    
	
	private void createSerialConnection(String port, CraftRate rate){
		// if serial, try to connect to port
		continueTrying = true;
		while (continueTrying){
			try{
				tl1NetworkInterface = new TL1SerialInterface(port,rate);
				// When the serial interface says not to continue, it is closed and current_params
				// is left unchanged, but tl1NetworkInterface still refers to it.
				if(((TL1SerialInterface)tl1NetworkInterface).getContinueWithConnection()){
					current_params.setCom_port(port);
					CraftRate craftRate = ParseUtil.valueOfTl1Enum(CraftRate.class,rate.getRate()+""); // use this to get proper class each time
					current_params.setCom_rate(""+craftRate.getRate());
					current_params.setSerial(true);
					continueTrying = false;
				}else{
					tl1NetworkInterface.close();
					continueTrying = false;					
				}
			}catch (CommunicationException exc){
				continueTrying = false;
				MessageDialog.showToolTip(LoginStatus.CONNECT_FAILED_ERROR.getMessage(),versionNetworkElement);
				MessageDialog.showStatus(LoginStatus.CONNECT_FAILED_ERROR, versionNetworkElement);
				throw exc;
			}
		}
	}
	/**
	 * Reads TL1 responses from fileName instead of a live element; host only labels the session.
	 */
	private void createSimulatedConnection(String host, String fileName){
		continueTrying = true;
		while (continueTrying){
		try{
			tl1NetworkInterface = new TL1FileInterface(host.toString(), fileName);
			current_params.setIp_address(host);
			current_params.setSerial(false);
			continueTrying = false;
		}catch (CommunicationException exc){
			continueTrying = false;
			throw exc;
		}
		}
	}

    /**
     * Each failure maps to a LoginStatus and teardown flags, then is rethrown to connect(), whose
     * catch blocks handle it again.
     */
    private void logInAttached(String user, String pass) {
    	try {
    		attached = metaLightPair.createMetaLightNe(user, pass);
			versionNetworkElement.checkTl1VerMismatch(true);
        	current_params.setAtt_user(user);

    	} catch (LoginFailedException exc) {
    		// user name or password is invalid give the user another try
    		loginDialog.tf_attuser.setText("");
    		loginDialog.tf_attpass.setText("");
    		handleError(LoginStatus.FAILED,false,false);
    		throw exc;
    	}catch (SessionCanceledByAdminException exc){
    		handleError(LoginStatus.CANCELLED_ERROR,false, false);
    		throw exc;
		} catch (VersionSupport.UnsupportedVersionException exc) {
    		handleError(LoginStatus.UNSUPPORTED_VERSION,false, false);
    		throw exc;
		}catch (NoOutputFromTL1Exception exc){
    		handleError(LoginStatus.NO_OUTPUT_FROM_TL1_EXCEPTION,true,false);
    		throw exc;
		}catch (TimeoutException exc){
    		// A timeout drops only the attached login, keeping the transport and pair.
    		handleError(LoginStatus.TIMEOUT_EXCEPTION,false,true);
    		throw exc;
		} catch (TimeoutDisconnectException exc) {
    		// Disconnect-type failures destroy the whole pair, so the next connect() builds a new
    		// transport.
    		handleError(LoginStatus.TIMEOUT_DISCONNECT_EXCEPTION,true,false);
    		throw exc;
		}catch (CommunicationException exc) {
    		handleError(LoginStatus.COMMUNICATION_EXCEPTION,true,false);
    		throw exc;
		} catch (TooManyUsersException exc) {
    		handleError(LoginStatus.TOO_MANY_USERS,true,false);
    		throw exc;
		} catch (FileNotFoundRunTimeException exc){
    		handleError(LoginStatus.FILE_NOT_FOUND,true,false);
    		throw exc;
		} catch (SSHException exc) {
    		handleError(LoginStatus.AUTHENTICATION_FAILED,true,false);
			throw exc;			
    	}
    }

    
    
	/**
	 * Tears down as flagged, shows the status, and for manual connections also posts an error
	 * dialog. No caller passes both flags true.
	 */
	private void handleError(LoginStatus loginStatus, boolean destroyPair, boolean destroyAttached){
		if (destroyPair)
			destroyPair();
		if (destroyAttached)
			destroyAttached();
		MessageDialog.showToolTip(loginStatus.getMessage(),versionNetworkElement);
		MessageDialog.showStatus(loginStatus, versionNetworkElement);
		if ((versionNetworkElement != null) && !versionNetworkElement.getAutomaticConnection()){
			// Posted to the Swing event thread so the dialog opens after the current work
			// finishes.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					// Checked again because the field may change before the runnable runs.
					if (versionNetworkElement != null) {
						MessageDialog.showErrorDialog(loginDialog,versionNetworkElement.getTitle(),loginStatus.getMessage(),null);
					}
				}
			});
		}
	}
	   
    
    
    private boolean isPairCreated(){
		// A pair on a disconnected interface counts as not created, so connect() builds a new one.
		return (tl1NetworkInterface != null) && (tl1NetworkInterface.isConnected()) && (metaLightPair != null);
    }
    
    private boolean isAttachedCreated(){
		// The attached NE counts only when its status is LOGGED_IN, not merely when it exists.
		return (metaLightPair != null) && (metaLightPair.getAttached() != null) && (metaLightPair.getAttachedStatus() == NEConnectionStatus.LOGGED_IN);
    }
    private boolean isAttachedPasswordExpired(){
    	return (metaLightPair != null) &&  (metaLightPair.getAttached() == null) && metaLightPair.isNeUserExpired();
    }
    
    private boolean isSamePair(){
	   // With the craft option selected, the pair matches only a serial session on the same port
	   // with the same rate text; otherwise only a TCP session whose address equals the trimmed
	   // dialog entry.
	   if (loginDialog.rb_craft.isSelected())
		  return current_params.isSerial() && current_params.getCom_port().equals(loginDialog.port_box.getSelectedItem()) && current_params.getCom_rate().equals(""+((CraftRate)loginDialog.rate_box.getSelectedItem()).getRate()) ;
	   else
	  	  return !current_params.isSerial() && current_params.getIp_address().equals(loginDialog.tcpaddr_field.getSelectedItem().toString().trim());
   }
    
    private boolean isSameAttached(){
	   // Exact, case-sensitive match against the user recorded after the last successful login.
	   return current_params.getAtt_user().equals(loginDialog.tf_attuser.getText());
   }
    
    public boolean isPeerAttemptFailed(){
		// Always false in this class.
		return false;
    }
    
	/**
	 * Closes the dialog before dropping the pair, interface and attached references.
	 */
	private void dispose(){
		loginDialog.dispose();
		destroyPair();
	}
}
