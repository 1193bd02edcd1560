/*
 * Lists T1 ports in an EntityTable, with buttons that act on the selected rows and links to the
 * peer, connection and clock screens. The column set depends on whether the model's entity is in
 * the CO, which adds a clock column. The constructor installs renderers and a selection listener,
 * builds the layout through jbInit, and then ties the action buttons to the table with enable
 * criteria. setModelObject picks the columns and data, and refreshFromModel redraws the table and
 * updates the links. setVersionSupport passes the DS1 PM support flags to the PM buttons.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.T1Port;
import com.taldaTia.mlenum.ConnStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.AlarmProvisioningButton;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.T1PortListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class T1PortListView extends ConfigView implements PerformanceMonitoredView
{

	private static final String TABLE_NAME	= "T1PortListTable";

	/**
	 * Each key is TABLE_NAME plus a suffix, for example "T1PortListTable.Aid". The same constant
	 * names a column both in the descriptors and in setColumnRenderer, so the two must match.
	 */
	private static final String AID_COLUMN	= TABLE_NAME+".Aid";
	private static final String ALARMS_COLUMN	= TABLE_NAME+".Alarms";
	private static final String STATE_COLUMN	= TABLE_NAME+".Enabled";
	private static final String CONNPRIO_COLUMN	= TABLE_NAME+".ConnPrio";
	private static final String CONNSTATUS_COLUMN = TABLE_NAME+".ConStatus";
	private static final String LOOPBACK_COLUMN	= TABLE_NAME+".LoopbackType";
	private static final String CLOCK_COLUMN	= TABLE_NAME+".Clock";
	
	/**
	 * The CO variant has seven columns and adds CLOCK_COLUMN; rt_columns has six.
	 */
	private static final EntityTable.ColumnDescriptor[] co_columns =
	{ new EntityTable.ColumnDescriptor(AID_COLUMN, 43)
	, new EntityTable.ColumnDescriptor(STATE_COLUMN, 54)
	, new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94)
	, new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN, 88)
	, new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 82)
	, new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 66)
	, new EntityTable.ColumnDescriptor(CLOCK_COLUMN, 154)
	};

	private static final EntityTable.ColumnDescriptor[] rt_columns =
	{ new EntityTable.ColumnDescriptor(AID_COLUMN, 43)
	, new EntityTable.ColumnDescriptor(STATE_COLUMN, 84)
	, new EntityTable.ColumnDescriptor(ALARMS_COLUMN, 94)
	, new EntityTable.ColumnDescriptor(CONNPRIO_COLUMN, 87)
	, new EntityTable.ColumnDescriptor(CONNSTATUS_COLUMN, 79)
	, new EntityTable.ColumnDescriptor(LOOPBACK_COLUMN, 74)
	};
	
	EntityTable table = new EntityTable();
	/**
	 * The table is not wrapped in a JScrollPane, so Swing will not show this header by itself;
	 * jbInit adds it above the table.
	 */
	JTableHeader header = table.getTableHeader();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel2 = new JPanel();
	JPanel p_links = new JPanel();
	LinkButton b_peer = new LinkButton();
	DynamicButton b_loopback = new DynamicButton();
	DynamicButton b_editConf = new DynamicButton();
	DynamicButton b_pmconf = new DynamicButton();
	DynamicButton b_pminit = new DynamicButton();
	DynamicButton b_pmview = new DynamicButton();
	BorderLayout borderLayout1 = new BorderLayout();
	AlarmProvisioningButton b_alarms = new AlarmProvisioningButton();
	FlowLayout flowLayout1 = new FlowLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	LinkButton b_viewConn = new LinkButton();
	LinkButton b_viewClock = new LinkButton();

	public T1PortListView()
	{
		super(ConfigViewTypeSpecifier.T1PORTLIST);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T1PortListView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("T1PortListView.TitleFormat"));

		table.setColumnRenderer(ALARMS_COLUMN, EntityTable.alarmStatusRenderer);
		table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);

		// A null connection status renders as the localized "None" text, and any other value is
		// cast to ConnStatus and localized.
		table.setColumnRenderer(CONNSTATUS_COLUMN, new DefaultTableCellRenderer()
		{
			public void setValue(Object value)
			{
				if (value == null)
					setText(GlobalResources.getLocalString("ConnectionStatus.None"));
				else
					setText(GlobalResources.getLocalString((ConnStatus)value));
			}
		}
		);

		// Relabels the loopback button on every selection change. Exactly one selected port with a
		// non-null loopback type gives "Release"; no selection, several ports, or one port without
		// loopback gives "Activate". Nothing changes before a model is set.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				T1PortListModel model = (T1PortListModel)getModel();
				if (model != null) {
					IAgentEntity[] entities = table.getSelectedEntities();
					// Assumes the table rows are T1Port entities.
					if ((entities.length == 1) && (((T1Port)entities[0]).getLoopbackType() != null))
						b_loopback.setText(GlobalResources.getLocalString("T1PortListView.Button.ReleaseLoopback"));
					else
						b_loopback.setText(GlobalResources.getLocalString("T1PortListView.Button.ActivateLoopback"));
				}
			}
		});

		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		// Ties the action buttons to the table's selection. b_editConf gets criterion 1 and stays
		// usable for a disabled entity, while the loopback and PM buttons get criterion 0.
		b_editConf.setEntityTable(table);
		b_editConf.setEnableCriterion(1);
		b_editConf.setEnabledWhenEntityDisabled(true);
		b_loopback.setEntityTable(table);
		b_loopback.setEnableCriterion(0);
		b_peer.setEnabledOnReadOnly(true);
		b_viewClock.setEnabledOnReadOnly(true);
		b_viewConn.setEnabledOnReadOnly(true);
		b_alarms.setEntityTable(table);
		b_pmconf.setEnabledOnReadOnly(true);
		b_pmconf.setEntityTable(table);
		b_pminit.setEntityTable(table);
		b_pmview.setEntityTable(table);
		b_pmview.setEnabledOnReadOnly(true);
		b_pmconf.setEnableCriterion(0);
		b_pminit.setEnableCriterion(0);
		b_pmview.setEnableCriterion(0);
	}

	/**
	 * Returns a port only when exactly one row is selected; no selection or several selected rows
	 * give null.
	 */
	public T1Port getSelectedPort()
	{
		IAgentEntity[] entities = table.getSelectedEntities();
		if (entities.length == 1)
			return (T1Port)entities[0];
		return null;
	}

	/**
	 * All three PM buttons take the same DS1 PM support value. b_editConf gets no other action
	 * command in this class, and this one is a showerror command with a resource key, set whatever
	 * ver holds.
	 */
	public void setVersionSupport(MLSupport ver)
	{
		b_pminit.setSupport(ver.getDS1PMSupport());
		b_pmview.setSupport(ver.getDS1PMSupport());
		b_pmconf.setSupport(ver.getDS1PMSupport());
		b_editConf.setActionCommand("showerror:T1PortListView.Error.NotSupported");
	}

	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// A null model leaves the current columns and clears the table data.
		if (model != null)
			table.setColumns(((T1PortListModel)model).isEntityInCO() ? co_columns : rt_columns);
		table.setEntityTableData(model == null ? null : ((T1PortListModel)model).getTableData());
	}

	public void refreshFromModel()
	{
		super.refreshFromModel();
		table.refresh();
		T1PortListModel model = (T1PortListModel)getModel();
		// The peer link stays enabled only if the superclass refresh left it enabled and the peer
		// is reachable. Its command names the port-list model class rather than a port AID, with
		// "peer" or "attached" chosen as in the channel view.
		b_peer.setEnabled(b_peer.isEnabled() && model.isPeerAccessible());
		if (b_peer.isEnabled())
			b_peer.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached() ? "peer" : "attached")+":com.taldaTia.pcgui.model.config.T1PortListModel");
		// The clock link is shown only in the CO, and the connections link follows CO
		// accessibility.
		b_viewClock.setVisible(model.isEntityInCO());
		b_viewConn.setEnabled(model.isCOAccessible());
		b_peer.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewPeer"));
	}
	
	public PerformanceMonitoring getPerformanceMonitoring()
	{
		// Needs at least one selected row, or the index throws ArrayIndexOutOfBoundsException;
		// with several rows selected, the first one's data is returned.
		return ((T1Port)table.getSelectedEntities()[0]).getPerformanceMonitoring();
	}

	/**
	 * Puts the framed table in row 0 across two columns, the right-aligned action buttons in row
	 * 1, and the links in row 2. Row 2 has weighty 1.0, so it takes the extra height and keeps the
	 * content at the top.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		jPanel2.setLayout(flowLayout2);
		b_viewClock.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewClock"));
		b_viewConn.setText(GlobalResources.getLocalString("T1PortListView.Button.ViewConn"));
		b_loopback.setText(GlobalResources.getLocalString("T1PortListView.Button.ActivateLoopback"));
		b_editConf.setText(GlobalResources.getLocalString("T1PortListView.Button.Config"));
		b_pminit.setText(GlobalResources.getLocalString("T1PortListView.Button.PMInit"));
		b_pmview.setText(GlobalResources.getLocalString("T1PortListView.Button.PMView"));
		b_pmconf.setText(GlobalResources.getLocalString("T1PortListView.Button.PMConf"));
		b_pmconf.setReadOnlyPermissionText(GlobalResources.getLocalString("T1PortListView.Button.ViewPMConfig"));
		jPanel2.setOpaque(false);
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);
		// A fixed preferred size keeps the button the same width whether it shows the activate or
		// the release text.
		b_loopback.setPreferredSize(new Dimension(130, 19));
		b_loopback.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.LoopbackDialogContent");
		b_viewClock.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.COClockModel");
		b_viewConn.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel");
		b_pmview.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMViewDialogContent");
		b_pmconf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMConfigDialogContent");
		b_pminit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMInitDialogContent");
		b_viewClock.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.COClockModel");
		b_viewConn.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel");
		p_links.setOpaque(false);
		p_links.setLayout(flowLayout1);
		flowLayout1.setAlignment(FlowLayout.LEFT);
		flowLayout2.setVgap(0);
		this.add(jPanel1,  		new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
					,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 2), 0, 0));
		this.add(jPanel2,    new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
					,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
		this.add(p_links,  new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0
					,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 1, 4, 2), 0, 0));
		p_links.add(b_peer,  null);
		p_links.add(b_viewConn,  null);
		p_links.add(b_viewClock,  null);
		jPanel2.add(b_pminit,  null);
		jPanel2.add(b_pmview,  null);
		jPanel2.add(b_pmconf,  null);
		jPanel2.add(b_editConf,  null);
		jPanel2.add(b_loopback,  null);
		jPanel2.add(b_alarms,  null);
		// With BorderLayout, the table fills the centre and the detached header sits above it.
		jPanel1.add(table, BorderLayout.CENTER);
		jPanel1.add(header, BorderLayout.NORTH);
	}

}
