/*
 * Backs the summary dialog of duplicated MAC addresses. Both init paths fill tableData from
 * getDuplicateMacForwardDb(). initFromView also sets the read-only flag from the privilege, while
 * initFromDialog also records the MAC from BridgeMACDuplicateDialogContent.
 * getDuplicatedSummaryMacTable re-reads the same source, and deleteAll clears the table through
 * deleteDuplicateMacTable.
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

public class BridgeMACDuplicateModel extends DialogModel
{
	EntityTableData tableData;
	private boolean isReadOnlyUser;
	MACAddress mac; 
	
	public void initFromDialog(DialogContent dialog)
	{
		super.initFromDialog(dialog);
		// The dialog must be a BridgeMACDuplicateDialogContent, or this cast throws.
		BridgeMACDuplicateDialogContent content = (BridgeMACDuplicateDialogContent)dialog;
		mac =  content.getMacAddr();
		tableData = new EntityTableData(ne.getDuplicateMacDB().getDuplicateMacForwardDb());
	}
	
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// isReadOnlyUser is set only here, so after initFromDialog alone it stays false.
		isReadOnlyUser = view.getModel().getPrivilege() == UserPrivilege.R;
		tableData = new EntityTableData(ne.getDuplicateMacDB().getDuplicateMacForwardDb());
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
	
	public DuplicateMacDB.DuplicateMacEntry[] getDuplicatedSummaryMacTable ()
	{
		DuplicateMacDB.DuplicateMacEntry []db = null;
		db = ne.getDuplicateMacDB().getDuplicateMacForwardDb();
		return db;
	}
	
	public void deleteAll()
	{
		ne.getDuplicateMacDB().deleteDuplicateMacTable();
	}
	
	public boolean isReadOnlyUser()
	{
		return isReadOnlyUser;
	}
	
}
