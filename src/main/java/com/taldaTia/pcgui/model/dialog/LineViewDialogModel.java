/*
 * Backs a read-only line status dialog for one line monitoring object, taken from an MLP detail or
 * list view in initFromView. getEntityTableData fills a reused table model with the object's line
 * entities and registers cell logic for the port ID and location columns. getTitleParams builds
 * the title values from the same object, so initFromView has to run before either method.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.metalight.SRULineMonitoring;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.MLPListView;
import com.taldaTia.pcgui.view.config.MLPView;

public class LineViewDialogModel extends DialogModel
{
	public static final String TERMINATION_POINT = "TerPoint";
	public static final String LOCATION = "Location";
	public static final String PORT_ID = "PortId";
	public static final String SNRM = "Snrm";
	public static final String ATTN = "Attn";
	public static final String CRC = "Crc";
	public static final String EWL = "Ewl";
	public static final String LBTIME = "LbTime";
	public static final String LBREASON = "LbReason";
	public static final String RATE = "Rate";
	public static final String PFU = "PfuStatus";
	/**
	 * Lazily created and then reused, while its entities and both retrieve logics are set again on
	 * every getEntityTableData call.
	 */
	private EntityTableData tableData;
	private SRULineMonitoring lineMonitoring;
	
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
		tableData.setEntities(lineMonitoring.getLineData());
		// For the port ID column the cell value is the entity object itself, and a null row stays
		// null.
		tableData.setRetrieveLogic(
			PORT_ID, new EntityTableData.RetrieveLogic()
			{
				@Override
				public Object getEntityProperty(IAgentEntity ent)
				{
					if(ent == null)
						return null;
					return ent;
				}
			}
		);
		// The location column uses the same pass-through logic as the port ID column.
		tableData.setRetrieveLogic(
			LOCATION, new EntityTableData.RetrieveLogic()
			{
				@Override
				public Object getEntityProperty(IAgentEntity ent)
				{
					if(ent == null)
						return null;
					return ent;
				}
			}
		);
		return tableData;
	}
	
	@Override
	public Object[] getTitleParams()
	{
		return new Object[]{
			lineMonitoring.getAid(), lineMonitoring.getMetaLightNE().getSystemParams().getNodeConfig(),
			lineMonitoring.getMetaLightNE().getTID()
		};
	}
	
}
