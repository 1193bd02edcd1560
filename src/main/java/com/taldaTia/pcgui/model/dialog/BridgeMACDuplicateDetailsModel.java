/*
 * Backs a details dialog for one duplicated MAC address. initFromView fills the table with every
 * dynamic forward entry. initFromDialog takes its element from the parent BridgeMACDuplicateModel,
 * reads the MAC from the dialog content and refills the table with that MAC's duplicate details.
 * getTitleParams then puts that MAC into the title.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.util.MACAddress;
import com.taldaTia.metalight.DuplicateMacDB;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.dialog.BridgeMACDuplicateDialogContent;

public class BridgeMACDuplicateDetailsModel extends DialogModel
{	
	EntityTableData tableData;
	private boolean isReadOnlyUser;
	MACAddress mac; 
	
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		isReadOnlyUser = view.getModel().getPrivilege() == UserPrivilege.R;
		// All four arguments are null, so no MAC, port, count or VLAN limit is passed.
		tableData = new EntityTableData(ne.getForwardDB().getDynamicForwardEntry(null,null,null,null));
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
	
	public DuplicateMacDB.DetailsDuplicateMacEntry[] getDuplicateMacDetailTable(MACAddress mac)
	{
		DuplicateMacDB.DetailsDuplicateMacEntry []entry = null;
		entry = ne.getDuplicateMacDB().getDetaledDuplicatedMacDb(mac);	
		return entry;
	}
	
	public void initFromDialog(DialogContent view)
	{
		// The dialog's model object must be a BridgeMACDuplicateModel and the dialog must be a
		// BridgeMACDuplicateDialogContent, or the casts throw ClassCastException.
		ne = (((BridgeMACDuplicateModel)view.getModelObject()).getMetaLightNE());
		BridgeMACDuplicateDialogContent content = (BridgeMACDuplicateDialogContent)view;
		mac =  content.getMacAddr();
		tableData = new EntityTableData(getDuplicateMacDetailTable(mac));
	}
	

	
	public Object[] getTitleParams()
	{
		// Requires initFromDialog to have run, since mac is set only there.
		return new Object[]{mac.toString()};
	}
}
