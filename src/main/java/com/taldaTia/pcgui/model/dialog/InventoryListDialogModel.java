/*
 * Hands the equipment list's table data to an inventory dialog. initFromView must run first: it
 * casts the view's model to EQPTListModel and keeps that table data, which getEntityTableData
 * returns as is. performEdit changes nothing and reports success, and the title shows the node
 * configuration and TID. The public string constants are not read by this class itself.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.config.EQPTListModel;
import com.taldaTia.pcgui.view.ConfigView;

public class InventoryListDialogModel extends DialogModel {
	public static final String Aid = "Aid";
	public static final String MODEL = "CTypeInventory";
	public static final String CLEI = "CLEICode";
	public static final String PN = "PartNumber";
	public static final String HW = "HWVersion";
	public static final String SW = "SWVersion";
	public static final String BOOT = "BootVersion";
	public static final String SN = "SerialNumber";
	public static final String CHG_DATE = "LastChangeDate";
	public static final String MNF_DATE = "ManufacturingDate";
	EntityTableData tableData;
			
	@Override
	public void initFromView(ConfigView view) {
		super.initFromView(view);
		tableData = ((EQPTListModel)view.getModel()).getTableData();
	}
	
	public EntityTableData getEntityTableData() {
		return tableData;
	}

	@Override
	public boolean performEdit() {		
		return true;
	}

	@Override
	public Object[] getTitleParams() {		
		return new Object[] { ne.getSystemParams().getNodeConfig(), ne.getTID()};
	}


}
