/*
 * Keeps the NE's EVCs in one list that refresh rebuilds wholesale from a RTRV-EVC response,
 * creating a fresh EVC per line. The set registers as change listener on each member and refreshes
 * whenever one changes; relevant DBCHG messages also trigger refresh. Create, edit and delete go
 * through the individual EVC, after which the list is adjusted locally and, for edits and deletes,
 * refreshed. Refresh is pushed off the Swing event thread onto the NE's TL1 worker.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.CAgentEntity;
import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IEVC;
import com.actelis.metalight.IEVCSet;
import com.actelis.metalight.IService;
import com.actelis.metalight.IVLAN;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties100e.EVCProperty;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.version.ProductSupport;

import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class EVCSet extends AgentEntity implements IEVCSet, AgentChangeListener{

	/**
	 * Maximum EVC counts per model family, chosen by getMaxEVC; EVC_MAX equals the largest of
	 * them.
	 */
	public static final int EVC_ML61X_63X = 6;
	public static final int EVC_ML68X = 6;
	public static final int EVC_ML64X = 8;

	public static final int EVC_ML130_230_1300 = 64;

	public static final int EVC_MAX = 64;

	/**
	 * Holds EVC objects, not AIDs, in insertion order; destroy sets it to null, after which
	 * addEVCToMap ignores additions.
	 */
	private transient ArrayList idToEvcAid = new ArrayList();

	/**
	 * Timeout array passed only with the delete-all command.
	 */
	private static int TIMEOUTS[] = new int[]{ 45000 };

	public EVCSet(MetaLightNE ne) {
		super(ne);
	}

	/**
	 * Refreshes only when the EVC modifier appears in the DBCHG command text after its first
	 * character, e.g. "ENT-EVC" matches at index 4; a match at index 0 is ignored because the test
	 * is greater than zero.
	 */
	public void handleDBCHG(TL1Autonomous msg){
		/*
		 * Need to filter the DBChg message.here we will make only those autonomous pass through
		 * which belongs to EVC MOdeifer
		 */
		if (msg.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND).toString().toUpperCase().indexOf(
				CommandModifier.EVC.toString().toUpperCase()) > 0){
			refresh();
		}
	}

	public void refresh(){
		// On the event thread the call is reposted to the TL1 worker and returns at once, so the
		// TL1 round trip does not run on the Swing thread.
		if (SwingUtilities.isEventDispatchThread()) {
			getIMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater
			(new Runnable() {
				public void run() { EVCSet.this.refresh(); }
			});
			return;
		}
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.EVC);
		TL1Response resp = getIMetaLightNE().getInterface().executeCommand( cmd.createTL1Command() );
		// The list is cleared, then rebuilt from the response; each line creates a fresh EVC. Old
		// instances are unregistered and destroyed first.
		IEVC[] oldEvcs = getEVCs();
		for (int i=0; i<oldEvcs.length; i++) {
			((EVC)oldEvcs[i]).removeAgentChangeListener(this);
			oldEvcs[i].destroy();
		}
		idToEvcAid.clear();
		// Each line's properties are applied through the new EVC's reflective map; per-entry
		// events are suppressed and a single event is fired after the whole list is rebuilt.
		for(int i=0; i< resp.getLines().length; i++){
			String strEvcAid = (String)resp.getLines()[i].getPropertyValue(EVCProperty.EVC_AID);
			EVC evc = new EVC( (MetaLightNE) getIMetaLightNE(), strEvcAid);
            resp.getLines()[i].applyProperties(evc,evc.getProperties());
            addEVCToMap(strEvcAid,evc,false);
		}
		super.entityChanged = true;
		
		super.manageEvents();
	}

	/**
	 * Returns a list of type AgentEntity.  Each index corresponds to
	 * respective EVC configured with the NE
	 */

	public ArrayList getEVCList() {
		return idToEvcAid;
	}

	/*
	 * Returns a single EVC entry
	 */
	public IEVC getEVC(String evcAid){
		for(int i=0; i< idToEvcAid.size(); i++){
			if (((IEVC)idToEvcAid.get(i)).getEvcAid()!= null){
				if (((IEVC)idToEvcAid.get(i)).getEvcAid().equalsIgnoreCase(evcAid))
					return (IEVC)idToEvcAid.get(i);
			}
		}
		return null;
	}

	public IEVC[] getEVCs(){
		IEVC[] ret = new IEVC[idToEvcAid.size()];
		idToEvcAid.toArray( ret );
		return ret;
	}

	public CAgentEntity[] getEVCsAsAgentEntity() {
		CAgentEntity[] ret = new AgentEntity[idToEvcAid.size()];
		idToEvcAid.toArray(ret);
		return ret;
	}

	public IAgentEntity[] getEVCsAgents() {
		IAgentEntity[] ret = new IAgentEntity[idToEvcAid.size()];
		idToEvcAid.toArray(ret);
		return ret;
	}


	/**
	 * Reuses the listed EVC for this AID or builds a new one, stages AID, id and edit flag, then
	 * pushes them to the NE.
	 */
	public void updateEVC(String evcAid, String evcidDesc, boolean isEdit){
		IEVC evc = getEVC(evcAid);
		if (evc == null) {
			evc = new EVC( (MetaLightNE) getIMetaLightNE(), evcAid);
		}
		evc.setTl1EvcAid(evcAid);
		evc.setTl1EvcIdDesc(evcidDesc);
		evc.setEdit(isEdit);
		try{
			evc.updateAgent();
		}
		catch( Exception e ) {
			new ExcHandler().handle(e);
		}
		finally{
			// Runs even when updateAgent failed and was handled: a new entry is added locally only
			// if its AID is not already listed, while an edit triggers a full refresh.
			if ( !isEdit) {
				addEVCToMap(evcAid,evc,true);
			}
			else {
				refresh();
			}
		}
	}

	/**
	 * Unknown AIDs do nothing. Local removal and refresh happen even when the NE rejects the
	 * delete, and the exception still propagates afterward.
	 */
	public void deleteEVC(String evcAid){
		IEVC evc = getEVC(evcAid);
		if (evc != null){
			try{
				evc.delete();
			}
			finally{
				removeEVCFromMap(evcAid);
				refresh();
			}
		}
	}

	public void deleteAll() {
		try{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.DLT, CommandModifier.EVC, CommandModifier.ALL );
			getIMetaLightNE().getInterface().executeCommand( cmd.createTL1Command(), TIMEOUTS );
		}
		finally {
			refresh();
		}
	}

	/**
	 * Adds an entity to the set.
	 *
	 * @param evcAid is the aid of the entity (same as its key)
	 */
	private void addEVCToMap( String evcAid, IEVC evc,boolean dispatchEvent ) {
		if (idToEvcAid == null){
			return;
		}
		// Duplicates are detected by case-insensitive AID through getEVC, so a second EVC with the
		// same AID is dropped without registering a listener.
		if(getEVC(evcAid)==null){
			((EVC)evc).addAgentChangeListener(this);
			synchronized( this ) {
				idToEvcAid.add(evc);
			}
			if ( dispatchEvent ) {
				super.entityChanged = true;
				super.manageEvents();
			}
		}
	}

	/**
	 * Removes an entity in the set.
	 *
	 * @param evcAid is the aid of the entity (same as its key).
	 */
	private void removeEVCFromMap( String evcAid) {
		removeEVCFromMap(evcAid, true);
	}

	private void removeEVCFromMap( String evcAid, boolean dispatchEvent ) {
		// Removal, listener unregistration and destroy all happen under the set's lock; a null AID
		// is ignored.
		synchronized( this ) {
			if (evcAid == null) {
				return;
			}
			IEVC evc = getEVC(evcAid);
			if ( evc != null ) {
				idToEvcAid.remove(evc);
				((EVC)evc).removeAgentChangeListener(this);
				evc.destroy();
				if ( dispatchEvent ) {
					super.entityChanged = true;
					super.manageEvents();
				}
			}
		}
	}

	public void destroy() {
		System.out.println("EVCSET DESTROYED");
		IEVC[] evcs = getEVCs();
		for (int i=0; i<evcs.length; i++) {
			// Passing false removes each entry without firing change events.
			removeEVCFromMap(evcs[i].getEvcAid(), false);
		}
		idToEvcAid.clear();
		idToEvcAid = null;
		super.destroy();
	}

	/**
	 * Any change reported by a member EVC triggers a full rebuild, which replaces that member with
	 * a new instance.
	 */
	public void agentChanged(AgentChangeEvent agentE) {
		refresh();
	}

	/**
	 * Model checks run in this order, so the first matching model wins; anything unmatched falls
	 * back to 6.
	 */
	public int getMaxEVC() {
		if(ne.getIProductSupport().isModelx300() == true) {
			return EVC_ML130_230_1300;
		}else if(ne.getIProductSupport().isModel640() == true) {
			return EVC_ML64X;
		}else if (((ProductSupport)ne.getIProductSupport()).isModel68() == true){
		    return EVC_ML68X;
		}else {
			return EVC_ML61X_63X;
		}
	}

	/**
	 * VLANs are always checked, services only when the NE supports SERVICE; returns true on the
	 * first case-insensitive AID match.
	 */
	public boolean isEVCAttachedOtherModel( String evcAid ) {
		//First check with VLAN
		IVLAN[] vlans = getIMetaLightNE().getIVLANSet().getVLANs();
		for ( int i=0; i< vlans.length; i++ ) {
			if ( vlans[ i ].getEvcAid() != null ) {
				if ( vlans[ i ].getEvcAid().equalsIgnoreCase( evcAid ) ) {
					return true;
				}
			}
		}
		//Now check with Service
		if ( getIMetaLightNE().isSupported( SupportItem.SERVICE ) ) {
			IService[] service = getIMetaLightNE().getIMEFSet().getServiceSet().getServices();
			for ( int i=0; i< service.length; i++ ) {
				if ( service[ i ].getEvcAid() != null ) {
					if ( service[ i ].getEvcAid().equalsIgnoreCase( evcAid ) ) {
						return true;
					}
				}
			}
		}
		return false;
	}

    public IAgentEntity[] getEntities()
    {
        return null;
    }

    public void refreshTree( List<IAgentEntity> tempAgentList, IAgentEntity entity )
    {}

    public IAgentEntity getEntity( Object aid )
    {
        return null;
    }

    public List<IAgentEntity> getEntitiesAsList()
    {
        return null;
    }

}
