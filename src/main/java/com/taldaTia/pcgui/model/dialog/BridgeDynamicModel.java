/*
 * Backs a dialog listing dynamically learned forwarding entries. initFromView must run first,
 * because it sets the read-only flag and builds tableData. After that, the query, delete and
 * add-as-static methods each pass straight through to the object returned by getForwardDB(). How
 * the table is first filled depends on whether the FWD_DB_SNAPSHUT item is supported.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IVLAN;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.util.MACAddress;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.ForwardDB;
import com.taldaTia.mlenum.StaticEntry;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class BridgeDynamicModel extends DialogModel
{
	public static final String MAC = "MACAddress";
	public static final String PORT = "Port";
	public static final String VLAN = "VID";
	public static final String TYPE = "VlanType";
	
	EntityTableData tableData;
	private boolean isReadOnlyUser; 
	
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// Only privilege R counts as read-only; any other level leaves the flag false.
		isReadOnlyUser = view.getModel().getPrivilege() == UserPrivilege.R;
		
		// Without FWD_DB_SNAPSHUT support, entries are read at once with no MAC, port or VLAN
		// filter and a count of 20. With it, the dynamic entries are cleared and the table starts
		// empty.
		if (!ne.isSupported (SupportItem.FWD_DB_SNAPSHUT))
		{
			tableData = new EntityTableData(ne.getForwardDB().getDynamicForwardEntry(null,null,new Integer(20),null));	
		}
		else
		{ 
			clearDynamicForwardEntries();
			tableData = new EntityTableData();

		}
	}
	
	public boolean needsInitialization()
	{
		return true;
	}

	public boolean performEdit()
	{
		return true;
	}

	public EntityTableData getEntityTableData()
	{
		return tableData;
	}
	
	public void clearDynamicForwardEntries()
	{
		ne.getForwardDB().clearDynamicForwardEntries();
	}

	public boolean isAgingParameterIsOFF()
	{
		// Ageing counts as off only when the bridge reports an ageing time of exactly 0.
		return (ne.getBridge().getAgeingTime().intValue() == 0 );
	}
	
	
	/**
	 * This overload has no VLAN filter; it passes null for the VLAN argument, just as the
	 * four-argument form does when vlan is null.
	 */
	public ForwardDB.ForwardEntry[] getDynamicForwardEntry(MACAddress mac, CAid port,Integer countEntries)
	{
		ForwardDB.ForwardEntry []entry = null;
		entry = ne.getForwardDB().getDynamicForwardEntry(mac, port,countEntries,null);
		return entry;
		
	}
	
	public ForwardDB.ForwardEntry[] getDynamicForwardEntry(MACAddress mac, CAid port,Integer countEntries, Integer vlan)
	{
		ForwardDB.ForwardEntry []entry = null;
		entry = ne.getForwardDB().getDynamicForwardEntry(mac, port,countEntries,vlan);
		return entry;
		
	}

	public void deleteAll()
	{
		// Removes entries by the DYNAMIC kind in one call rather than entry by entry.
		ne.getForwardDB().deleteForwardEntry(StaticEntry.DYNAMIC);
	}
	
	public void addAsStatic(MACAddress mac, CAid port)
	{
		// Records the given MAC and port pairing through updateForwardEntry, which is how a
		// learned entry is kept as static.
		ne.getForwardDB().updateForwardEntry(mac, port);
	}
	
	public boolean isReadOnlyUser()
	{
		return isReadOnlyUser;
	}
	
	public IVLAN[] getAllVlans()
	{
		return ne.getVLANSet().getVLANs();
	}

}
