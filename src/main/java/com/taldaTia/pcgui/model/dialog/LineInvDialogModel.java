/*
 * Backs a read-only line inventory dialog. initFromView takes the line monitoring object from
 * either an MLP detail view or an MLP list view. getEntityTableData loads that object's inventory
 * entities into a reused table model, and getTitleParams supplies the title values. initFromView
 * must run first, because the other two methods dereference the monitoring object it sets.
 */
package com.taldaTia.pcgui.model.dialog;

import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.metalight.SRULineMonitoring;
import com.taldaTia.mlenum.MonType;
import com.taldaTia.mlenum.TimePer;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.MLPListView;
import com.taldaTia.pcgui.view.config.MLPView;

import java.util.Date;

public class LineInvDialogModel extends DialogModel
{
	private TimePer timeper;
	private boolean currentDate = false;
	private Date date;
	private MonType type;
	private Location loc;
	private Direction dir;
	private Integer value;
	private String valueType;

	public static final String TERMINATION_POINT = "TerPoint";
	public static final String LOCATION = "Location";
	public static final String SN = "SerialNumber";
	public static final String CLEI = "CleiCode";
	public static final String MODEL = "Model";
	public static final String HW_VERSION = "HwVersion";
	public static final String SW_VERSION = "SwVersion";
	
	/**
	 * Created on the first getEntityTableData call and reused after that, but its entities are set
	 * again on every call.
	 */
	private EntityTableData tableData;
	private SRULineMonitoring lineMonitoring;
	
	/**
	 * Nothing is edited in this dialog, so confirming it just reports success.
	 */
	@Override
	public boolean performEdit()
	{
		return true;
	}
	
	@Override
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		if (view instanceof MLPView)
			lineMonitoring = ((MLPView) view).getLineMonitoring();
		else
			if (view instanceof MLPListView)
				lineMonitoring = ((MLPListView) view).getLineMonitoring();
	}
	
	public EntityTableData getEntityTableData()
	{
		if (tableData == null)
			tableData = new EntityTableData();
		tableData.setEntities(lineMonitoring.getLineInvData());
		return tableData;
	}
	
	/**
	 * Returns the monitoring object's AID, then its NE's node configuration and TID, in that
	 * order.
	 */
	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{
			lineMonitoring.getAid(), lineMonitoring.getMetaLightNE().getSystemParams().getNodeConfig(),
			lineMonitoring.getMetaLightNE().getTID()
		};
	}

}
