/*
 * Shows layer-2 priority entries from an L2PrioModel in one table, with Init and Configure buttons
 * under it. The constructor builds the layout through jbInit, links both buttons to the table and
 * registers cell renderers for every priority column key. setModelObject then picks one of three
 * column sets from the network element's capabilities, loads the model's table data and sizes the
 * scroll pane to the row count. refreshFromModel re-reads the table and selects the first row when
 * nothing is selected. Ports cells are drawn by the nested PortsRenderer as a comma-separated
 * list.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.CAid;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.L2Prio;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.PriorityListRenderer;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.L2PrioModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

public class L2PrioView extends ConfigView
{
	/**
	 * Each column key is the table name plus a suffix, for example L2PrioTable.High. The same key
	 * is used in the column descriptors and in setColumnRenderer, so a key must match in both
	 * places for its renderer to apply.
	 */
	private static final String	TABLE_NAME="L2PrioTable";
	private static final String	EQPT_COLUMN	=TABLE_NAME+".Eqpt";
	private static final String	HIGHEST_COLUMN	=TABLE_NAME+".Highest";
	private static final String	HIGH_COLUMN	=TABLE_NAME+".High";
	private static final String	MEDIUM_COLUMN	=TABLE_NAME+".Medium";
	private static final String	LOW_COLUMN	=TABLE_NAME+".Low";
	private static final String PORTS_COLUMN=TABLE_NAME+".Ports";
	private static final String	HHH_COLUMN	=TABLE_NAME+".HHH";
	private static final String	HH_COLUMN	=TABLE_NAME+".HH";
	private static final String	H_COLUMN	=TABLE_NAME+".H";
	private static final String	MH_COLUMN	=TABLE_NAME+".MH";
	private static final String	ML_COLUMN	=TABLE_NAME+".ML";
	private static final String	L_COLUMN	=TABLE_NAME+".L";
	private static final String	LL_COLUMN	=TABLE_NAME+".LL";
	private static final String	LLL_COLUMN	=TABLE_NAME+".LLL";

	/**
	 * Orders entries by equipment AID. Two null eqpts compare equal, and a null eqpt sorts before
	 * a non-null one. If the first entry's eqpt prefix is SDU, ML50 or ML60, the result is -1
	 * without looking at the second entry; otherwise the two eqpts' compareTo decides. Both
	 * arguments are cast to L2Prio, so any other type throws ClassCastException.
	 */
	public final static Comparator<Object> AID_COMPARATOR=new Comparator<Object>()
	{
		public int compare(Object obj1,Object obj2)
		{
			if (((L2Prio)obj1).getEqpt()==null&&((L2Prio)obj2).getEqpt()==null) return 0;
			if (((L2Prio)obj1).getEqpt()!=null&&((L2Prio)obj2).getEqpt()==null) return 1;
			if (((L2Prio)obj1).getEqpt()==null&&((L2Prio)obj2).getEqpt()!=null) return -1;
			if (((L2Prio)obj1).getEqpt().getPrefix().equals(AIDPrefix.SDU)) return -1;
			if (((L2Prio)obj1).getEqpt().getPrefix().equals(AIDPrefix.ML50)) return -1;
			if (((L2Prio)obj1).getEqpt().getPrefix().equals(AIDPrefix.ML60)) return -1;
			return ((L2Prio)obj1).getEqpt().compareTo(((L2Prio)obj2).getEqpt());
		}
		
		public boolean equals(Object obj)
		{
			return false;
		}
	
	};

	//Table Column Headers
	private static final EntityTable.ColumnDescriptor[] columns=
	{
		new EntityTable.ColumnDescriptor(HIGHEST_COLUMN,80),
		new EntityTable.ColumnDescriptor(HIGH_COLUMN,80),
		new EntityTable.ColumnDescriptor(MEDIUM_COLUMN,80),
		new EntityTable.ColumnDescriptor(LOW_COLUMN,80),
		new EntityTable.ColumnDescriptor(PORTS_COLUMN,180)
	};
	
	//Table Column Headers - ML60
	private static final EntityTable.ColumnDescriptor[] columns600=
	{
		new EntityTable.ColumnDescriptor(HH_COLUMN,80),
		new EntityTable.ColumnDescriptor(MH_COLUMN,80),
		new EntityTable.ColumnDescriptor(L_COLUMN,80),
		new EntityTable.ColumnDescriptor(LLL_COLUMN,80),
		new EntityTable.ColumnDescriptor(PORTS_COLUMN,180)
	};
	
	//Table Column Headers - ML1300
	private static final EntityTable.ColumnDescriptor[] columns1300=
	{
		new EntityTable.ColumnDescriptor(HHH_COLUMN,40),
		new EntityTable.ColumnDescriptor(HH_COLUMN,40),
		new EntityTable.ColumnDescriptor(H_COLUMN,40),
		new EntityTable.ColumnDescriptor(MH_COLUMN,40),
		new EntityTable.ColumnDescriptor(ML_COLUMN,40),
		new EntityTable.ColumnDescriptor(L_COLUMN,40),
		new EntityTable.ColumnDescriptor(LL_COLUMN,40),
		new EntityTable.ColumnDescriptor(LLL_COLUMN,40),
		new EntityTable.ColumnDescriptor(PORTS_COLUMN,180)
	};
	
	/**
	 * Field initializers have already created table, the buttons and the scroll pane when this
	 * body runs after super(...), so they can be configured here.
	 */
	public L2PrioView()
	{
		super(ConfigViewTypeSpecifier.L2PRIO);
		treeLabelFormat=new MessageFormat(GlobalResources.getLocalString("L2PrioView.TreeLabelFormat"));
		titleFormat=new MessageFormat(GlobalResources.getLocalString("L2PrioView.TitleFormat"));
		table.setDefaultSortingColumn(EQPT_COLUMN);
		// A failure inside jbInit is only printed. The button and renderer setup below still runs,
		// on a layout that may be only partly built.
		try
		{
			jbInit();
		} catch (Exception exception)
		{
			exception.printStackTrace();
		}
		// Only the configure button passes false to setEnabledOnReadOnly; both buttons are linked
		// to the table and given the same enable criterion.
		b_conf.setEnabledOnReadOnly(false);
		b_conf.setEntityTable(table);
		b_init.setEntityTable(table);
		b_conf.setEnableCriterion(1);
		b_init.setEnableCriterion(1);
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			public void valueChanged(ListSelectionEvent e)
			{
				if (e.getValueIsAdjusting())return;
				if (table.getSelectedEntities().length==0) return;
				if (model.getMetaLightNE()==null) return;
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						if (table.getSelectedEntities().length==0) return;
						if (model!=null&&model.getMetaLightNE()!=null) return;						
					}
				});
			}
		});
		// Renderers are registered by key for all twelve priority columns of the three column
		// sets. This happens before setModelObject installs any set, so whichever set it picks
		// finds its renderers already in place.
		table.setColumnRenderer(HIGHEST_COLUMN,new PriorityListRenderer());
		table.setColumnRenderer(HIGH_COLUMN,new PriorityListRenderer());
		table.setColumnRenderer(MEDIUM_COLUMN,new PriorityListRenderer());
		table.setColumnRenderer(LOW_COLUMN,new PriorityListRenderer());
		table.setColumnRenderer(HHH_COLUMN,new PriorityListRenderer());
		table.setColumnRenderer(HH_COLUMN,new PriorityListRenderer());
		table.setColumnRenderer(H_COLUMN,new PriorityListRenderer());
		table.setColumnRenderer(MH_COLUMN,new PriorityListRenderer());
		table.setColumnRenderer(ML_COLUMN,new PriorityListRenderer());
		table.setColumnRenderer(L_COLUMN,new PriorityListRenderer());
		table.setColumnRenderer(LL_COLUMN,new PriorityListRenderer());
		table.setColumnRenderer(LLL_COLUMN,new PriorityListRenderer());
		// Port lists go to PortsRenderer rather than the priority renderer, because the cell value
		// is a Vector of CAid.
		table.setColumnRenderer(PORTS_COLUMN,new PortsRenderer());
	}
	
	/* (non-Javadoc)
	 * @see com.taldaTia.pcgui.view.ConfigView#refreshFromModel()
	 */
	public void refreshFromModel()
	{
		super.refreshFromModel();
		table.refresh();
		// If the refresh leaves no row selected, row 0 is selected, so refreshing a non-empty
		// table ends with a current row.
		if (table.getSelectedEntities().length==0)
		{
			table.getSelectionModel().setSelectionInterval(0,0);
		}
	}

	public void setVersionSupport(MLSupport ver)
	{
	}

	/**
	 * Installs the columns first and the data second, so the data is laid out against the chosen
	 * column set. For a null model the previous columns stay, the table data is cleared and the
	 * preferred size is left unchanged.
	 */
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		if (model!=null)
		{
			// The column set is chosen as follows. With MEF_ETH_PRIORITY supported, a model-60
			// product gets the four-level columns600 and any other product gets the eight-level
			// columns1300. Without that support, the classic Highest/High/Medium/Low set is used.
			// This step calls getMetaLightNE() on a non-null model without a null check.
			if (model.getMetaLightNE().isSupported(SupportItem.MEF_ETH_PRIORITY))
			{
				if (model.getMetaLightNE().getProductSupport().isModel60())
				{
					table.setColumns(columns600);
				}
				else
				{
					table.setColumns(columns1300);
				}
			}
			else
			{
				table.setColumns(columns);
			}
		}
		table.setEntityTableData(model==null?null:((L2PrioModel)model).getTableData());
		if (model!=null)
		{
			// The height is one row more than the data plus 6 pixels, at a fixed width of 452. For
			// example, 3 rows at a row height of 16 give (3+1)*16+6 = 70.
			jScrollPane1.setPreferredSize(new Dimension(452,(table.getModel().getRowCount()+1)*table.getRowHeight()+6));
		}
	}

	//Component initialization
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		jScrollPane1.getViewport().setBackground(Color.white);
		jScrollPane1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR"),1));
		b_init.setText(GlobalResources.getLocalString("L2PrioView.Button.Init"));
		b_conf.setText(GlobalResources.getLocalString("L2PrioView.Button.Conf"));
		// Each action command is the invokedialog: prefix followed by a dialog content class name,
		// one for configure and one for init.
		b_conf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.L2PrioConfigDialogContent");
		b_init.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.L2PrioInitDialogContent");
		// The button panel sits in grid cell (1,1), anchored north-east at its natural size. A -2
		// right inset pulls it slightly past the edge.
		this.add(jPanel1, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -2), 0, 0));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(flowLayout1);
		flowLayout1.setVgap(0);
		// The table's scroll pane fills row 0 across both grid columns and takes all the extra
		// space, because both weights are 1.0 and the fill is BOTH.
		this.add(jScrollPane1,  new GridBagConstraints(0, 0, 2, 1, 1.0, 1.0
				,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		jPanel1.add(b_init, null);
		jPanel1.add(b_conf, null);
		jScrollPane1.setViewportView(table);
	}
// Variable declaration
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JScrollPane jScrollPane1=EntityTable.createScrollPaneForEntityTable();
	EntityTable table=new EntityTable();
	JPanel jPanel1 = new JPanel();
	DynamicButton b_conf = new DynamicButton();
	DynamicButton b_init = new DynamicButton();
	GridLayout gridLayout2 = new GridLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	FlowLayout flowLayout1 = new FlowLayout();
	
	/**
	 * Renders a Vector of CAid as text by overriding setValue, so the cell shows the joined AIDs
	 * instead of the Vector's own toString.
	 */
	private static class PortsRenderer extends DefaultTableCellRenderer
	{
		public void setValue(Object value)
		{
			setText(convertVectorToString((Vector)value));
		}
		
		private String convertVectorToString(Vector value)
		{
			String resp="";
			// An empty port list is shown as the word None rather than as a blank cell.
			if (value.size()==0) return "None";
			// Every element except the last is followed by a comma and no space, and the last is
			// appended bare. For example, three AIDs a, b and c give a,b,c, and a single AID gives
			// just its own text.
			for (int i = 0; i < value.size()-1; i++)
			{
				resp+=(CAid)value.elementAt(i)+",";
			}
			resp+=(CAid)value.elementAt(value.size()-1);
			return resp;
		}
	}
}
