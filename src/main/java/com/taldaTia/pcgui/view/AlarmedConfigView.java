/*
 * Config view that owns an alarms table panel and, on every model refresh, shows it in maintenance
 * mode when the model's entity reports maintenance as true.
 */
package com.taldaTia.pcgui.view;

import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.comp.EntityAlarmsTable;
import com.taldaTia.pcgui.model.AlarmedScreenModel;

public class AlarmedConfigView extends ConfigView {

	public AlarmsTablePanel alarmsPanel = new AlarmsTablePanel();

	public AlarmedConfigView() {
	}
	
	public AlarmedConfigView(ConfigViewTypeSpecifier type) {
		super(type);
	}

	protected EntityAlarmsTable getAlarmsTable() {
		return alarmsPanel.getAlaramsTable();
	}

	protected AlarmsTablePanel getAlaramsPanel() {
		return alarmsPanel;
	}
	
	public void refreshFromModel() {
		super.refreshFromModel();
		// The model is cast to AlarmedScreenModel, so this view must only be given models of that
		// type.
		AlarmedScreenModel model = (AlarmedScreenModel)super.getModel();
		// A null maintenance flag counts as not in maintenance, so the table stays visible.
		alarmsPanel.setMaintenanceMode((model.getEntity().getMaintenance() != null) ? model.getEntity().getMaintenance().booleanValue() : false);
	}

}
