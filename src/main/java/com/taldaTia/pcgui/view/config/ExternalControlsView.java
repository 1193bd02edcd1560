/*
 * Shows the external controls in a table, with an operate button and a configure button below it.
 * The constructor runs jbInit for layout, then sets the columns and registers a selection listener
 * that switches the operate button between Operate and Release. It then ties both buttons to the
 * table. setModelObject gives the table its data, refreshFromModel sets the table's minimum row
 * count from the network element's control count, and getSelectedControls returns the current
 * selection as ExternalControl objects.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.metalight.ExternalControl;
import com.taldaTia.mlenum.ContState;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.ExternalControlsModel;
import com.taldaTia.pcgui.view.ConfigView;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ExternalControlsView extends ConfigView {

	private static final String TABLE_NAME = "ExternalControlsTable";
	private static final String AID_COLUMN = TABLE_NAME + ".Aid";
	private static final String TYPE_COLUMN = TABLE_NAME + ".ControlType";
	private static final String STATUS_COLUMN = TABLE_NAME + ".ControlState";

	private static final EntityTable.ColumnDescriptor[] columns = 
		new EntityTable.ColumnDescriptor[] {
		new EntityTable.ColumnDescriptor(AID_COLUMN, 55), 
		new EntityTable.ColumnDescriptor(TYPE_COLUMN, 65),
		new EntityTable.ColumnDescriptor(STATUS_COLUMN, 125)
	};
	
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel1 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	DynamicButton b_operate = new DynamicButton();
	DynamicButton b_config = new DynamicButton();
	JPanel p_table = new JPanel();
	EntityTable table = new EntityTable();
	BorderLayout borderLayout1 = new BorderLayout();

	public ExternalControlsView() {
		super(ConfigViewTypeSpecifier.EXTCONTROLS);
		titleFormat = new MessageFormat(GlobalResources
				.getLocalString("ExternalControlsView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources
				.getLocalString("ExternalControlsView.TreeLabelFormat"));

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		table.setColumns(columns);
		// jbInit has already set 1, so 4 holds until refreshFromModel replaces it with the control
		// count.
		table.setMinimumRows(4);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				ExternalControlsModel model = (ExternalControlsModel)getModel();
				if (model != null) {
					IAgentEntity[] entities = table.getSelectedEntities();
					// Only a single selection changes the text, with state OPER offering Release
					// and any other state Operate; with none or several rows selected, the button
					// keeps its last text.
					if(entities.length == 1) {
						if (((ExternalControl) entities[0]).getControlState() == ContState.OPER) {
							b_operate.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Release"));
						} else {
							b_operate.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Operate"));
						}
					}
				}
			}
		});
		
		b_operate.setEntityTable(table);
		// Only b_operate gets an enable criterion; b_config is tied to the table with its
		// defaults.
		b_operate.setEnableCriterion(0);
		b_config.setEntityTable(table);

	}

	// //////////////////////////////////////////////////////////////////
	// Overriden methods
	// //////////////////////////////////////////////////////////////////

	public void refreshFromModel() {
		super.refreshFromModel();
		ExternalControlsModel model = (ExternalControlsModel) getModel();
		
		// No null check, so this needs a model whose getMetaLightNE() returns an object; a count
		// of 3 makes the table show at least 3 rows.
		table.setMinimumRows(model.getMetaLightNE().getExtControlCount());
	}

	public ExternalControl[] getSelectedControls() {
		IAgentEntity[] ents = table.getSelectedEntities();
		ExternalControl[] conts = new ExternalControl[ents.length];
		// An empty selection gives an empty array; every selected entity must be an
		// ExternalControl, or System.arraycopy throws ArrayStoreException.
		System.arraycopy(ents, 0, conts, 0, conts.length);
		return conts;
	}

	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		table.setEntityTableData(model == null ? null : 
			((ExternalControlsModel)model).getTableData());
	}

	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		// The default GridLayout is one row with a column per component, so the two buttons get
		// equal widths with a 4-pixel gap.
		jPanel1.setLayout(gridLayout1);
		b_operate.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Operate"));
		b_config.setText(GlobalResources.getLocalString("ExternalControlsView.Button.Configure"));
		b_operate.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ExternalControlOperateDialogContent");
		b_config.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ExternalControlConfigDialogContent");
		gridLayout1.setHgap(4);
		table.setMinimumRows(1);
		jPanel1.setOpaque(false);
		table.setBackground(Color.white);
		p_table
				.setBorder(BorderFactory
						.createLineBorder(
								UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),
								1));
		p_table.setLayout(borderLayout1);
		p_table.setOpaque(false);
		// The table panel takes no extra height while the button row has weighty 1.0, so spare
		// space collects under the buttons and the table stays at the top.
		this.add(p_table, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(9, 9, 0, 3), 0, 0));
		this.add(jPanel1, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
						GridBagConstraints.NORTHEAST, GridBagConstraints.NONE,
						new Insets(5, 0, 0, 3), 0, 0));
		jPanel1.add(b_operate, null);
		jPanel1.add(b_config, null);
		p_table.add(table, java.awt.BorderLayout.CENTER);
		// Added by hand because the table is not inside a JScrollPane, which would otherwise show
		// the header.
		p_table.add(table.getTableHeader(), java.awt.BorderLayout.NORTH);
	}
}
