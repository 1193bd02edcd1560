/*
 * Presents one network element's SSH server settings and host keys to a configuration screen. The
 * constructor subscribes this model to the SSH server's change events and wraps the server's
 * current key details in a table model. doAgentChanged swaps fresh key details into that same
 * table on each event, and destroy unsubscribes. The scalar getters read the SSH server again on
 * every call instead of caching. Self status depends only on the user's privilege level.
 */
package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.event.AgentChangeEvent;
import com.taldaTia.mlenum.UserPrivilege;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.SSHServer;
import com.taldaTia.mlenum.KeyType;
import com.taldaTia.mlenum.ProgStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

public class SSHServerModel extends ConfigScreenModel  {
	public static final String KEY_NAME = "KeyId";
	public static final String KEY_SIGN = "AuthKey";
	/**
	 * One table instance for the model's whole life; only its entity array is replaced, in
	 * doAgentChanged, so views holding it keep seeing current keys.
	 */
	private EntityTableData tableData;
			
	public SSHServerModel ( MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement ) {
		super ( ConfigViewTypeSpecifier.SSHSERVER, newMetaLightNE, newNetworkElement );
		SSHServer sshServer = metaLightNE.getSSHServer();
		sshServer.addAgentChangeListener ( this );
		tableData = new EntityTableData ( sshServer.getAllKeyDetails () );
		
		treeLabelFormat = new MessageFormat ( GlobalResources.getLocalString( "SSHServerView.TreeLabelFormat" ) );
	}
	
	@Override
	public void destroy () {
		// Guards both the element and its SSH server, so destroy is harmless when either is
		// already gone.
		if ( ( metaLightNE != null ) && ( metaLightNE.getSSHServer ()  != null ) )	{
			metaLightNE.getSSHServer ().removeAgentChangeListener( this );
		}
		super.destroy ();
	}

	
	/**
	 * Counts the keys the SSH server reports now, not the rows currently held in tableData.
	 */
	public int getKeyListCount () {
		return metaLightNE.getSSHServer().getAllKeyDetails().length;
	}
	
	public EntityTableData getTableData () {
		return tableData;
	}

	public void doRefreshFromNE() {
		// Only asks the SSH server to reload; the table itself changes only in doAgentChanged.
		metaLightNE.getSSHServer().refresh();
	}

	protected void recalculateSelfStatus() {
		// Full RWA privilege leaves the screen usable (Unchanging); any other privilege, including
		// a null one, marks it Inaccessible.
		setSelfStatus ( ( getPrivilege () == UserPrivilege.RWA ) ? AgentEntityStatus.Unchanging : AgentEntityStatus.Inaccessible );
	}

	public boolean isACLEnabled() {	
		
		return metaLightNE.getACL().isEnabled();
	}

	public boolean isAuthEnabled () {
		
		return metaLightNE.getSSHServer().isAuthenEnabled();
	}

	public KeyType getKeyType () {
		return metaLightNE.getSSHServer().getkeyType();
	}

	public Integer getKeySize() {
		return metaLightNE.getSSHServer().getkeySize();
	}
	
	public ProgStatus getKeyGenStatus () {
		return metaLightNE.getSSHServer().getGenStatus();
	}

	public String getKeySign () {
		return metaLightNE.getSSHServer().getSign();
	}

	public EntityTableData getEntityTableData() {
		return tableData;
	}

	public boolean isInProgress() {
		// A null or any other generation status yields false, since this is a reference comparison
		// against IN_PROGRESS.
		return getKeyGenStatus() == ProgStatus.IN_PROGRESS;
	}
	
	public Integer getPercentDone () {
		return metaLightNE.getSSHServer().percentDone();
	}

	@Override
	public Object[] getTitleLabelArgs() {
		return new Object[] {metaLightNE.getSystemParams ().getNodeConfig(), metaLightNE.getTID()};
	}
	
	@Override
	protected void doAgentChanged ( AgentChangeEvent evt ) {
		super.doAgentChanged( evt );
		// Runs after the base class handles the event, so the table is reloaded from the server's
		// latest key list.
		tableData.setEntities( metaLightNE.getSSHServer ().getAllKeyDetails () );							
	}


}
