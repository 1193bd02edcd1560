package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.mlenum.CAid;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.util.InternalSoftwareException;

import java.lang.reflect.Field;

import javax.swing.SwingUtilities;

/**
 * Base class for configurable agent entities that can be enabled or disabled.
 */
abstract public class EnabledAgentEntity extends ConfigurableAgentEntity {
	// Enabled/disabled state.
	// The field is protected for the enable/disable operations.
	static protected Field enabledField;
	protected boolean isEnabled;

	static {
		try{
			// Creates the Field that will be used for enabled operation.
			enabledField = EnabledAgentEntity.class.getDeclaredField( "isEnabled" );
			enabledField.setAccessible(true);
		  }
		catch( NoSuchFieldException exc )
		  { throw new InternalSoftwareException("'isEnabled' Field not found"); }
	}

	/**
	 * Constructor with the AID.
	 *
	 * @param aid is the AID of the <code>AgentEntity</code>.
	 */
	public EnabledAgentEntity(CAid aid, MetaLightNE ne){
		super( aid , ne );
	}

	// ---------
	// Methods
	// -------
	/**
	 * Returns <code>true</code> if the associated port is enabled.
	 */
	public boolean isEnabled() {
		return isEnabled;
	}
	
	
	/**
	 * Returns <code>true</code> if the associated port is disabled.
	 */
	public boolean isDisabled(){
		return !isEnabled;
	}

	
	/**
	 * By default every entity can be disabled.
	 */
	boolean canBeDisabled() {
		return true;
	}

	
	/**
	 * Sets the enable/disable call for an agent entity.
	 */
	public void setEnabled( boolean enabled ) {
		super.addSetCall( enabledField, enabled ? Boolean.TRUE : Boolean.FALSE);
	}

	
	/**
	 * This function will be called from the <code>refresh</code> method. It
	 * is protected as only the extending classes should use it.
	 */
	protected void updateEnabledState( TL1Response response ) {
		// An entity counts as enabled when the refresh response has at least one line.
		updateEnabledState( response.getLines().length >0 );
	}
	
	
	/**
	 * This class will update the enable state of the object. If the state of the
	 * component changes, the entity is marked as changed.
	 * It is protect as this method should be used primarily by subclasses of
	 * <code>AgentEntity</code>.
	 */
	protected void updateEnabledState( boolean isEnabled ) {
		// Nothing to do if it has not changed.
		if( isEnabled != this.isEnabled ){
			// The entity is marked changed only on a real transition, so listeners are not
			// notified for an unchanged state.
			entityChanged = true;
			this.isEnabled = isEnabled;
		  }
	}

	
	/**
	 * To refresh this configurable entity, we need to get its properties
	 */
	public void refresh() {
		// Blocking TL1 work is moved off the event thread, and the call then returns.
		if (SwingUtilities.isEventDispatchThread()) {
			getMetaLightNE().getMetaLightPair().getNetworkElement().getTL1Worker().invokeLater
			(new Runnable() {
				public void run() { EnabledAgentEntity.this.refresh(); }
			});
			return;
		}
		final TL1Response response = getMetaLightNE().getInterface().executeCommand( getRefreshCommand().createTL1Command() );
		try {
			// The state is applied on the event thread and waits for it, so listeners see a
			// consistent entity.
			SwingUtilities.invokeAndWait(
			new Runnable() {
				public void run(){
					updateEnabledState(response);
					if ( isEnabled()) {
						// Properties are read from line 0 only when enabled, which guarantees that
						// line exists. The OR keeps an earlier change flag set.
						entityChanged = response.getLines()[ 0 ].applyProperties(EnabledAgentEntity.this,getProperties()) || entityChanged;
					}
					else {
						clearProperties();
					}
				manageEvents();
			  }
			});
		}
		catch( Exception exc )
		  { new ExcHandler().handle( exc ); }
	}

	
	/**
	 * Enhances the normal <code>doUpdateAgent</code> by taking
	 * care of the disable/enable state. When the transaction disables the
	 * entity, the pending properties are not applied to the command.
	 */
	@Override
	protected void doUpdateAgent() {
		MetaLightCommand cmd = getUpdateCommand();
		/*
			If we want to delete the connection, there is no need to
			(1)configure the connection, and (2) It is not acceptable
			to enable the connection when we delete it.
		*/
		Boolean enable_obj = (Boolean)getTransactionFieldValue( enabledField );
		boolean delete = ( enable_obj != null && !enable_obj.booleanValue() );
		// A disabling transaction skips the pending properties, and the command is still sent.
		if(  !delete ) {
			applyTransaction( cmd );
			completeTransaction( cmd );
		  }
		getMetaLightNE().getInterface().executeCommand( cmd.createTL1Command() );
	}
}
