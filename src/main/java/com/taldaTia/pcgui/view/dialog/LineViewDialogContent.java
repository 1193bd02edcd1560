/*
 * Shows per-termination-point line status in a sortable table inside a control dialog. Static
 * comparators give every column an ordering over the SRULine row objects, and three column sets
 * let setModelObject leave out the EWL and CRC columns when the model does not report support for
 * them. The constructor installs renderers that turn the Port ID, Location and LB time cells into
 * localized text. setEntityTableData loads rows from the LineViewDialogModel behind a
 * ProcessWindow; it runs whenever a model is set and again from the Refresh action, and a timeout
 * produces an error dialog.
 */
package com.taldaTia.pcgui.view.dialog;

import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.SRULine;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.Site;
import com.taldaTia.mlenum.TerminationPoint;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.LineViewDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableCellRenderer;

public class LineViewDialogContent extends DialogContent
{
	private Action[] actions = new Action[4];

	private static final String TABLE_NAME = "LineViewTable";
	private static final String HTML_TYPE = ".html";

	private static final String TERMINATION_POINT_COLUMN = TABLE_NAME + ".TerPoint";
	private static final String LOCATION_COLUMN = TABLE_NAME + ".Location";
	private static final String PORT_ID_COLUMN = TABLE_NAME + ".PortId";
	private static final String SNRM_COLUMN = TABLE_NAME + ".Snrm";
	private static final String ATTN_COLUMN = TABLE_NAME + ".Attn";
	private static final String CRC_COLUMN = TABLE_NAME + ".Crc";
	private static final String EWL_COLUMN = TABLE_NAME + ".Ewl";
	private static final String LBTIME_COLUMN = TABLE_NAME + ".LbTime";
	private static final String LBREASON_COLUMN = TABLE_NAME + ".LbReason";

	/**
	 * Rows are ordered by the string form of their termination point, so digits compare as
	 * characters: two names differing only in a trailing 10 and 2 put the 10 first.
	 */
	private static final Comparator<Object> TERMINATION_POINT_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1, Object o2)
		{
			return ((SRULine)o1).getTerPoint().toString().compareTo(((SRULine) o2).getTerPoint().toString());
		}

		public boolean equals(Object obj)
		{
			return false;
		}
	};
	private static final Comparator<Object> LOCATION_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1, Object o2)
		{
			return ((SRULine)o1).getLocation().toString().compareTo(((SRULine) o2).getLocation().toString());
		}

		public boolean equals(Object obj)
		{
			return false;
		}
	};
	/**
	 * Rows without a port ID sort before all others, two missing IDs compare equal, and the rest
	 * compare by string.
	 */
	private static final Comparator<Object> PORT_ID_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1, Object o2)
		{
			if (((SRULine)o1).getPortId() == null && ((SRULine) o2).getPortId() == null)
			{
				return 0;
			}
			if (((SRULine)o1).getPortId() == null)
			{
				return -1;
			}
			if (((SRULine)o2).getPortId() == null)
			{
				return 1;
			}

			return ((SRULine)o1).getPortId().toString().compareTo(((SRULine) o2).getPortId().toString());
		}

		public boolean equals(Object obj)
		{
			return false;
		}
	};
	/**
	 * The SNRM values are compared directly with their own compareTo, as are ATTN, CRC and EWL
	 * below.
	 */
	private static final Comparator<Object> SNRM_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1, Object o2)
		{
			return ((SRULine)o1).getSnrm().compareTo(((SRULine) o2).getSnrm());
		}

		public boolean equals(Object obj)
		{
			return false;
		}
	};
	private static final Comparator<Object> ATTN_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1, Object o2)
		{
			return ((SRULine)o1).getAttn().compareTo(((SRULine) o2).getAttn());
		}

		public boolean equals(Object obj)
		{
			return false;
		}
	};
	private static final Comparator<Object> CRC_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1, Object o2)
		{
			return ((SRULine)o1).getCrc().compareTo(((SRULine) o2).getCrc());
		}

		public boolean equals(Object obj)
		{
			return false;
		}
	};
	private static final Comparator<Object> EWL_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1, Object o2)
		{
			return ((SRULine)o1).getEwl().compareTo(((SRULine) o2).getEwl());
		}

		public boolean equals(Object obj)
		{
			return false;
		}
	};
	/**
	 * Same null-first rule as the port ID comparator, then string order of the LB time.
	 */
	private static final Comparator<Object> LBTIME_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1, Object o2)
		{
			if (((SRULine)o1).getLbTime() == null && ((SRULine) o2).getLbTime() == null)
			{
				return 0;
			}
			if (((SRULine)o1).getLbTime() == null)
			{
				return -1;
			}
			if (((SRULine)o2).getLbTime() == null)
			{
				return 1;
			}

			return ((SRULine)o1).getLbTime().toString().compareTo(((SRULine) o2).getLbTime().toString());
		}

		public boolean equals(Object obj)
		{
			return false;
		}
	};
	/**
	 * Same null-first rule again, then string order of the LB reason.
	 */
	private static final Comparator<Object> LBREASON_COMPARATOR = new Comparator<Object>()
	{
		public int compare(Object o1, Object o2)
		{
			if (((SRULine)o1).getLbReason() == null && ((SRULine) o2).getLbReason() == null)
			{
				return 0;
			}
			if (((SRULine)o1).getLbReason() == null)
			{
				return -1;
			}
			if (((SRULine)o2).getLbReason() == null)
			{
				return 1;
			}

			return ((SRULine)o1).getLbReason().toString().compareTo(((SRULine) o2).getLbReason().toString());
		}

		public boolean equals(Object obj)
		{
			return false;
		}
	};

	/**
	 * Chosen when neither EWL nor CRC support is reported: only the first five columns.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsWithoutCrc = new EntityTable.ColumnDescriptor[] 
	{
			new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN       , 128, TERMINATION_POINT_COMPARATOR),
			new EntityTable.ColumnDescriptor(LOCATION_COLUMN        	    ,  73, LOCATION_COMPARATOR),
			new EntityTable.ColumnDescriptor(PORT_ID_COLUMN				    , 135, PORT_ID_COMPARATOR),
			new EntityTable.ColumnDescriptor(SNRM_COLUMN					, 117, SNRM_COMPARATOR),
			new EntityTable.ColumnDescriptor(ATTN_COLUMN					, 117, ATTN_COMPARATOR),
	};
	
	/**
	 * Chosen when CRC is supported but EWL is not: the five base columns plus CRC.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsWithoutEwl = new EntityTable.ColumnDescriptor[] 
	{
			new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN       , 128, TERMINATION_POINT_COMPARATOR),
			new EntityTable.ColumnDescriptor(LOCATION_COLUMN        	    ,  73, LOCATION_COMPARATOR),
			new EntityTable.ColumnDescriptor(PORT_ID_COLUMN				    , 135, PORT_ID_COMPARATOR),
			new EntityTable.ColumnDescriptor(SNRM_COLUMN					, 127, SNRM_COMPARATOR),
			new EntityTable.ColumnDescriptor(ATTN_COLUMN					, 117, ATTN_COMPARATOR),
			new EntityTable.ColumnDescriptor(CRC_COLUMN     			    , 117, CRC_COMPARATOR),
	};
	
	/**
	 * Full nine-column set, installed by the constructor and kept when EWL support is reported.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] 
	{
		    new EntityTable.ColumnDescriptor(TERMINATION_POINT_COLUMN       , 114, TERMINATION_POINT_COMPARATOR),
			new EntityTable.ColumnDescriptor(LOCATION_COLUMN        	    ,  65, LOCATION_COMPARATOR),
			new EntityTable.ColumnDescriptor(PORT_ID_COLUMN				    , 125, PORT_ID_COMPARATOR),
			new EntityTable.ColumnDescriptor(SNRM_COLUMN					, 103, SNRM_COMPARATOR),
			new EntityTable.ColumnDescriptor(ATTN_COLUMN					,  99, ATTN_COMPARATOR),
			new EntityTable.ColumnDescriptor(CRC_COLUMN     			    , 105, CRC_COMPARATOR),
			new EntityTable.ColumnDescriptor(EWL_COLUMN    				    ,  75, EWL_COMPARATOR),
			new EntityTable.ColumnDescriptor(LBTIME_COLUMN				    ,  95, LBTIME_COMPARATOR),
			new EntityTable.ColumnDescriptor(LBREASON_COLUMN				, 115, LBREASON_COMPARATOR),
	};

	EntityTable table = new EntityTable();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

	public LineViewDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
		table.setColumns(columns);
		// Rows are for display only, so row selection is turned off.
		table.setRowSelectionAllowed(false);
		try 
		{
			jbInit();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		// The Port ID cell holds the whole SRULine; the text depends on its termination point, and
		// any missing piece leaves the cell empty.
		table.setColumnRenderer(PORT_ID_COLUMN, new DefaultTableCellRenderer() 
		{
			public void setValue(Object value)
			{
				if (value == null)
				{
					setText("");
				}
				else
				{
					SRULine line = (SRULine)value;
					if (line.getTerPoint() != null)
					{
						if (line.getTerPoint().equals(TerminationPoint.NEND))
						{
							if (line.getAid() != null)
							{ 
								// At NEND the line's aid, not its port ID, fills the COMLP
								// pattern.
								setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCOMLP"), line.getAid()));
							}
							else
							{
								setText("");
							}
						} 
						else if (line.getTerPoint().equals(TerminationPoint.FEND))
						{
							if (line.getPortId() != null)
							{
								// At FEND the port ID fills the CPEMLP pattern.
								setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForCPEMLP"), line.getPortId()));
							}
							else
							{
								setText("");
							}
						}
						else
						{
							if (line.getPortId() != null)
							{
								// For any other point the port ID is split: the text before the
								// first hyphen is the index and the character at position 2 picks
								// the pattern, C or N, with anything else left blank. For example
								// 01C-2 gives index 01C and side C. A port ID without a hyphen
								// throws here.
								String index = line.getPortId().substring(0, line.getPortId().indexOf("-"));
								String side = line.getPortId().substring(2,3);
								if (side.equals("C"))
								{
									setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForSRUCPE"), index));
								}
								else if (side.equals("N"))
								{
									setText(MessageFormat.format(GlobalResources.getLocalString("LineViewDialogContent.PortIDForSRUNet"), index));
								}
								else
								{
									setText("");
								}
							}
							else
							{
								setText("");
							}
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
		
		// The Location cell also holds the SRULine; the renderer reads the line's location and
		// shows a blank for a null or empty one.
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
					SRULine line = (SRULine)value;
					TerminationPoint location = line.getLocation();
					if (location != null && location.toString().length() > 0)
					{
						if (location.equals(TerminationPoint.NEND))
						{
							// For NEND the label depends on the site: the MLP entity for the
							// line's aid gives an HSL aid, the HSL at that aid's first index is
							// read as a COHSL, and only site STU_C shows the near-end label, every
							// other site the far-end one.
							HSLAid hslAid = ((MLP)line.getMetaLightNE().getEntity(line.getAid())).getHSL();
							if (((COHSL)line.getMetaLightNE().getHSL(hslAid.getIndexes()[0])).getSite().equals(Site.STU_C))
							{
								setText(GlobalResources.getLocalString("LineViewDialogContent.LocationNend"));
							}
							else
							{
								setText(GlobalResources.getLocalString("LineViewDialogContent.LocationFend"));
							}
						}
						else if (location.equals(TerminationPoint.FEND))
						{
							setText(GlobalResources.getLocalString("LineViewDialogContent.LocationFend"));
						}
						else 
						{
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

		// The LB time value itself is passed to the localized-string lookup, so the shown text
		// comes from the resources rather than directly from the value.
		table.setColumnRenderer(LBTIME_COLUMN, new DefaultTableCellRenderer() 
		{
			public void setValue(Object value)
			{
				if (value == null )
				{
					setText("");
				}
				else
				{
					setText(GlobalResources.getLocalString(value));
				}
			}
	 	}
		  
	);  

	}

	private void jbInit() throws Exception 
	{
		this.setLayout(gridBagLayout1);

		jScrollPane1.setViewportView(table);
		// Minimum, maximum and preferred sizes are all 900 by 250.
		jScrollPane1.setMinimumSize(new Dimension(900,250));
		jScrollPane1.setMaximumSize(new Dimension(900, 250));
		jScrollPane1.setPreferredSize(new Dimension(900, 250));
		// Weight 1.0 in both directions with BOTH fill lets the scroll pane take whatever space
		// the layout gives this panel.
		this.add(jScrollPane1, 	new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
	}

	public void setModelObject(DialogModel model)
	{
		super.setModelObject(model);
		// The column set is chosen before the data load: EWL support wins, then CRC support, else
		// the five-column set; with a null model the current columns stay.
		if (model != null)
		{
			if (model.isSupported(SupportItem.EWL_REPEATER))
			{
				table.setColumns(columns);
			}
			else if (model.isSupported(SupportItem.MLP_LINE_CRC))
			{
				table.setColumns(columnsWithoutEwl);
			}
			else
			{
				table.setColumns(columnsWithoutCrc);
			}
		}

		setEntityTableData();
	}

	public void getFromModel()
	{
	}

	public Class<? extends DialogModel> getModelClass()
	{
		return LineViewDialogModel.class;
	}

	public boolean performEdit()
	{
		return model.performEdit();
	}

	/**
	 * Builds a fresh array on each call: Refresh reloads through setEntityTableData, Close
	 * disposes the owning ControlDialog.
	 */
	public Action[] getActions()
	{
		Action[] actions = new Action[2];
		actions[0] = new AbstractAction(GlobalResources.getLocalString("LineViewDialogContent.Button.Refresh")) 
		{
			public void actionPerformed(ActionEvent e) 
			{
				setEntityTableData();
			}
		};    
        actions[1] = new AbstractAction(GlobalResources.getLocalString("LineViewDialogContent.Button.Close")) 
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
					// The model is cast to LineViewDialogModel, the same class getModelClass
					// reports.
					table.setEntityTableData(((LineViewDialogModel)model).getEntityTableData());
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
