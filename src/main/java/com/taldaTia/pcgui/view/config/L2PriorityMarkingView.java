/*
 * Shows layer-2 priority marking as two From/To priority tables, ingress and egress, each in its
 * own titled group with Init and Configure buttons. The constructor lays out both groups through
 * jbInit. setModelObject gives each table its columns and the matching data from an
 * L2PriorityMarkingModel. refreshFromModel re-reads the tables and hides the egress group when the
 * network element lacks egress support. The Init buttons run the model's initIngress or initEgress
 * in a ProcessWindow, while the Configure buttons carry invokedialog commands naming the dialog
 * contents.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.L2PriorityMarkingModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;

public class L2PriorityMarkingView extends ConfigView
{
	/**
	 * Both tables use the same FromPriority/ToPriority suffixes, and only the table-name prefix
	 * tells their keys apart. For example, L2PriorityMarkingIngressTable.FromPriority differs from
	 * L2PriorityMarkingEgressTable.FromPriority.
	 */
	private static final String TABLE_NAME_INGRESS="L2PriorityMarkingIngressTable";
	private static final String PRIO_IN_INGRESS="FromPriority";
	private static final String PRIO_OUT_INGRESS="ToPriority";
	private static final String PRIO_IN_COLUMN_INGRESS=TABLE_NAME_INGRESS+"."+PRIO_IN_INGRESS;
	private static final String PRIO_OUT_COLUMN_INGRESS=TABLE_NAME_INGRESS+"."+PRIO_OUT_INGRESS;

	private static final String TABLE_NAME_EGRESS="L2PriorityMarkingEgressTable";
	private static final String PRIO_IN_EGRESS="FromPriority";
	private static final String PRIO_OUT_EGRESS="ToPriority";
	private static final String PRIO_IN_COLUMN_EGRESS=TABLE_NAME_EGRESS+"."+PRIO_IN_EGRESS;
	private static final String PRIO_OUT_COLUMN_EGRESS=TABLE_NAME_EGRESS+"."+PRIO_OUT_EGRESS;

	//Table Column Headers
	private static final EntityTable.ColumnDescriptor[] columnsIngress=
	{
		new EntityTable.ColumnDescriptor(PRIO_IN_COLUMN_INGRESS,40),
		new EntityTable.ColumnDescriptor(PRIO_OUT_COLUMN_INGRESS,40)
	};

	//Table Column Headers
	private static final EntityTable.ColumnDescriptor[] columnsEgress=
	{
		new EntityTable.ColumnDescriptor(PRIO_IN_COLUMN_EGRESS,40),
		new EntityTable.ColumnDescriptor(PRIO_OUT_COLUMN_EGRESS,40)
	};
	
	private GridBagLayout gridBagLayout1 = new GridBagLayout();
	private JScrollPane jScrollPaneIngress = EntityTable.createScrollPaneForEntityTable();
	private JScrollPane jScrollPaneEgress = EntityTable.createScrollPaneForEntityTable();
	private GroupPanel panelIngress = new GroupPanel();
	private GroupPanel panelEgress = new GroupPanel();
	private JPanel panelButtonsIngress = new JPanel();
	private JPanel panelButtonsEgress = new JPanel();
	private FlowLayout layoutButtonsIngress = new FlowLayout();
	private FlowLayout layoutButtonsEgress = new FlowLayout();
	private DynamicButton buttonConfigIngress = new DynamicButton();
	private DynamicButton buttonConfigEgress = new DynamicButton();
	private DynamicButton buttonInitIngress = new DynamicButton();
	private DynamicButton buttonInitEgress = new DynamicButton();
	private EntityTable tableIngress=new EntityTable();
	private EntityTable tableEgress=new EntityTable();
	
	
	/**
	 * If jbInit throws, the failure is only printed and construction continues with the button and
	 * row-height setup.
	 */
	public L2PriorityMarkingView()
	{
		super(ConfigViewTypeSpecifier.L2PRIO_MARKING);
		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("L2PriorityMarkingView.TreeLabelFormat"));
		titleFormat=new MessageFormat(GlobalResources.getLocalString("L2PriorityMarkingView.TitleFormat"));
		try
		{
			jbInit();
		}
		catch (Exception exception)
		{
			exception.printStackTrace();
		}

		// All four buttons pass false to setEnabledOnReadOnly.
		buttonConfigIngress.setEnabledOnReadOnly(false);
		buttonInitIngress.setEnabledOnReadOnly(false);
		buttonConfigEgress.setEnabledOnReadOnly(false);
		buttonInitEgress.setEnabledOnReadOnly(false);
		tableIngress.setRowHeight(15);
		tableEgress.setRowHeight(15);
	}

	//Component initialization
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		// Only the Init buttons get listeners, which call the public action methods below. The
		// Configure buttons act solely through their invokedialog action commands.
		buttonInitIngress.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					buttonInitIngressActionPerformed();
				}
			});
		buttonInitEgress.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					buttonInitEgressActionPerformed();
				}
			});
		// Row selection is turned off on both tables, so getSelectedEntities reflects whatever
		// EntityTable reports without user row picks.
		tableIngress.setRowSelectionAllowed(false);
		tableEgress.setRowSelectionAllowed(false);
		panelIngress.setTitle(GlobalResources.getLocalString("L2PriorityMarkingView.Group.Ingress"));
		panelEgress.setTitle(GlobalResources.getLocalString("L2PriorityMarkingView.Group.Egress"));
		jScrollPaneIngress.getViewport().setBackground(Color.white);
		jScrollPaneIngress.setMinimumSize(new Dimension(200, 141));
		// With the vertical scrollbar disabled and a minimum height of 141, each table is expected
		// to fit its rows without scrolling.
		jScrollPaneIngress.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jScrollPaneIngress.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		jScrollPaneIngress.setViewportView(tableIngress);
		buttonInitIngress.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Init"));
		buttonConfigIngress.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Configure"));
		buttonConfigIngress.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.L2PriorityMarkingIngressConfigDialogContent");
		jScrollPaneEgress.getViewport().setBackground(Color.white);
		jScrollPaneEgress.setMinimumSize(new Dimension(200, 141));
		jScrollPaneEgress.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
		jScrollPaneEgress.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		jScrollPaneEgress.setViewportView(tableEgress);
		buttonInitEgress.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Init"));
		buttonConfigEgress.setText(GlobalResources.getLocalString("L2PriorityMarkingView.Button.Configure"));
		buttonConfigEgress.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.L2PriorityMarkingEgressConfigDialogContent");
		panelButtonsIngress.setOpaque(false);
		panelButtonsIngress.setLayout(layoutButtonsIngress);
		layoutButtonsIngress.setVgap(0);
		panelButtonsIngress.add(buttonInitIngress, null);
		panelButtonsIngress.add(buttonConfigIngress, null);
		panelIngress.add(jScrollPaneIngress,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 9, 0, 2), 0, 0));
		panelButtonsEgress.setOpaque(false);
		panelButtonsEgress.setLayout(layoutButtonsEgress);
		layoutButtonsEgress.setVgap(0);
		panelButtonsEgress.add(buttonInitEgress, null);
		panelButtonsEgress.add(buttonConfigEgress, null);
		panelEgress.add(jScrollPaneEgress,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(4, 9, 0, 2), 0, 0));
		// The ingress group is in grid row 0 and the egress group in row 1, each stretched
		// horizontally only. Inside each group the table fills row 0, and the buttons sit
		// north-east in row 1.
		this.add(panelIngress,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(panelEgress,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 2), 0, 0));
		panelIngress.add(panelButtonsIngress,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3, 0, 0, 3), 0, 0));
		panelEgress.add(panelButtonsEgress,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(3, 0, 0, 3), 0, 0));
	}
	
	public void refreshFromModel()
	{
		super.refreshFromModel();
		// This local cast shadows the inherited model field. It requires a model already set
		// through setModelObject, since getMetaLightNE() is called on it directly.
		L2PriorityMarkingModel model=(L2PriorityMarkingModel)this.model;
		tableIngress.refresh();
		//the egress group is shown only where the NE supports egress marking
		panelEgress.setVisible(model.getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS));
		if (model.getMetaLightNE().isSupported(SupportItem.L2PRIO_MARKING_ENGRESS)) tableEgress.refresh();
	}
	
	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.ConfigView#setVersionSupport(com.taldaTia.version.MLSupport)
	 */
	public void setVersionSupport(MLSupport ver)
	{
	}

	/**
	 * Returns only the ingress table's selection; the egress table is never consulted.
	 */
	public IAgentEntity[] getSelectedEntities()
	{
		return tableIngress.getSelectedEntities();
	}

	/**
	 * Columns are set only for a non-null model, and then the data for both tables is set. A null
	 * model clears both tables' data and keeps their previous columns.
	 */
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		if (model!=null)
		{
			tableIngress.setColumns(columnsIngress);
			tableEgress.setColumns(columnsEgress);
		}
		tableIngress.setEntityTableData(model==null?null:((L2PriorityMarkingModel)model).getTableDataIngress());
		tableEgress.setEntityTableData(model==null?null:((L2PriorityMarkingModel)model).getTableDataEgress());
	}
	
	/**
	 * Captures the current model in a final local, so the Runnable calls initIngress on the model
	 * that was active at click time even if setModelObject replaces it while the process window
	 * runs. The window is created for the model's network element and shows the editing message
	 * over this view.
	 */
	public void buttonInitIngressActionPerformed()
	{
		ProcessWindow processWindow=new ProcessWindow(model.getNetworkElement());
		final L2PriorityMarkingModel myModel=(L2PriorityMarkingModel)model;
		processWindow.start(new Runnable() 
		{
			public void run()
			{
				myModel.initIngress();
			}
		},GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),this);
	}
	
	/**
	 * Same flow as the ingress action, but it calls initEgress on the model captured at click
	 * time.
	 */
	public void buttonInitEgressActionPerformed()
	{
		ProcessWindow processWindow=new ProcessWindow(model.getNetworkElement());
		final L2PriorityMarkingModel myModel=(L2PriorityMarkingModel)model;
		processWindow.start(new Runnable() 
		{
			public void run()
			{
				myModel.initEgress();
			}
		},GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),this);
	}
}
