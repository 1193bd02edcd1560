/*
 * Shows a read-only inventory table for a line inside a control dialog. The constructor fixes the
 * seven columns, builds a scroll-pane layout and installs a renderer that turns the Location
 * cell's TerminationPoint into localized text. When a model arrives through setModelObject,
 * setEntityTableData fetches rows from the LineInvDialogModel behind a ProcessWindow and loads
 * them into the table, reporting a timeout with an error dialog. The only action offered is Close,
 * which disposes the owning dialog.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.mlenum.TerminationPoint;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.LineInvDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class LineInvDialogContent extends DialogContent
{
	private Action[] actions = new Action[4];

	private static final String TABLE_NAME = "LineInvTable";
	private static final String HTML_TYPE = ".html";

	private static final String TERMINATION_POINT_COLUMN = TABLE_NAME + ".TerPoint";
	private static final String LOCATION_COLUMN = TABLE_NAME + ".Location";
	private static final String SN_COLUMN = TABLE_NAME + ".SerialNumber";
	private static final String CLEI_COLUMN = TABLE_NAME + ".CleiCode";
	private static final String MODEL_COLUMN = TABLE_NAME + ".Model";
	private static final String HW_VERSION_COLUMN = TABLE_NAME + ".HwVersion";
	private static final String SW_VERSION_COLUMN = TABLE_NAME + ".SwVersion";

	/**
	 * Each column key is TABLE_NAME plus a suffix, paired with the number EntityTable takes for
	 * that column; unlike the line view table, no comparator is supplied for any column.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] 
	{
			new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN,		139),
			new EntityTable.ColumnDescriptor(LOCATION_COLUMN,				 64),
			new EntityTable.ColumnDescriptor(SN_COLUMN,						113),
			new EntityTable.ColumnDescriptor(CLEI_COLUMN,					 96),
			new EntityTable.ColumnDescriptor(MODEL_COLUMN,					 68),
			new EntityTable.ColumnDescriptor(HW_VERSION_COLUMN,				 55),
			new EntityTable.ColumnDescriptor(SW_VERSION_COLUMN,				 55),
	};

	EntityTable table = new EntityTable();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

	public LineInvDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		table.setColumns(columns);
		// Rows are for display only, so row selection is turned off.
		table.setRowSelectionAllowed(false);
		// A layout failure is printed and swallowed, so construction still goes on to install the
		// Location renderer.
		try 
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// The Location cell is cast to TerminationPoint; NEND and FEND get fixed localized labels
		// and every other point is shown as a numbered line.
		table.setColumnRenderer(LOCATION_COLUMN, new DefaultTableCellRenderer() 
		{
			public void setValue(Object value)
			{
				if (value == null)
				{
					setText("");
				}
				else
				{
					TerminationPoint location = (TerminationPoint)value;
					if (location != null)
					{
						if (location.equals(TerminationPoint.NEND))
						{
							setText(GlobalResources.getLocalString("LineViewDialogContent.LocationNend"));
						}
						else if (location.equals(TerminationPoint.FEND))
						{
							setText(GlobalResources.getLocalString("LineViewDialogContent.LocationFend"));
						}
						else 
						{
							// The characters from position 5 onward are parsed as an integer, and
							// integer division folds two consecutive values into one line number:
							// 1 and 2 both give 1, 3 and 4 both give 2. A name shorter than five
							// characters or with a non-numeric tail throws here.
							int index = Integer.parseInt(location.toString().substring(5, location.toString().length())) ;
							setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.LocationLine"), new Integer((index + 1)/2)));
						}
					}
					else
					{
						setText("");
					}
          
				}
			}
		}
		);  

	}

	private void jbInit() throws Exception 
	{
		this.setLayout(gridBagLayout1);

		jScrollPane1.setViewportView(table);
		jScrollPane1.setPreferredSize(new Dimension(640, 250));
		this.add(jScrollPane1, 	new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * The superclass stores the model first because setEntityTableData reads it straight away.
	 */
	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
		setEntityTableData();
	}

	public void getFromModel()
	{
	}

	public Class<? extends DialogModel> getModelClass()
	{
		return LineInvDialogModel.class;
	}

	/**
	 * Delegates to the model's performEdit and returns its result unchanged.
	 */
	public boolean performEdit()
	{
		return model.performEdit();
	}

	/**
	 * Builds a fresh one-element array on each call, holding a Close action that disposes the
	 * owning ControlDialog.
	 */
	public Action[] getActions()
	{
		Action[] actions = new Action[1];
		actions[0] = new AbstractAction(GlobalResources.getLocalString("LineViewDialogContent.Button.Close")) 
		{
			public void actionPerformed(ActionEvent e) 
			{
				controlDialog.dispose();
			}
		};    
		return actions;
	}  

	public void destroy()
	{
	}

	/**
	 * Hands the load to a ProcessWindow for the network element of the model's pair, with the
	 * localized preparing message and this component; the model must already be set.
	 */
	public void setEntityTableData() 
	{
		// wrap entity table with wait window 		
		final ProcessWindow processWindow = new ProcessWindow(model.getMetaLightNE().getPair().getNetworkElement());
		processWindow.start(new Runnable()
		{
			public void run()
			{
				try
				{
					// The model is cast to LineInvDialogModel, the same class getModelClass
					// reports.
					table.setEntityTableData(((LineInvDialogModel)model).getEntityTableData());
				}
				catch (TimeoutException ex)
				{
					// On timeout the wait window is stopped first, then the error dialog is queued
					// on the Swing event thread instead of being shown from inside this runnable.
					processWindow.stop();
					SwingUtilities.invokeLater(new Runnable()
					{
						public void run()
						{
							MessageDialog.showErrorDialog(GlobalResources.getComTopFrame(), GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
						}
					});
				}
			}
		}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
	}
}
