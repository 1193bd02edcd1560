/*
 * Shows the MLPs of a network element in a sortable single-selection table, refreshes it on a
 * 15-second timer or on demand, and can save the table as an HTML report. Each column pairs a
 * static comparator for sorting with a renderer that turns the raw cell value into localized text.
 * setModelObject hands the model's EntityTableData to the table and wires the refresh checkbox to
 * the timer, while setVersionSupport picks one of two column layouts. The actions array is filled
 * by getActions and shared with the selection listener and getFromModel, which disable its first
 * entry for remote access. The HTML export reuses the table's own renderers, so saved text matches
 * the screen.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.metalight.logic.MLPRate;
import com.taldaTia.metalight.logic.MLPStatus;
import com.taldaTia.mlenum.Modulation;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.BrowseDialog;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.MLPListDetailsDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;
import com.taldaTia.util.Persistency;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Dialog content showing list of MetaLight MLPs.
 *
 */
public class MLPListDetailsDialogContent extends DialogContent implements PerformanceMonitoredView
{
	/**
	 * Orders MLPs by operational status, with a missing status sorting first and statuses compared
	 * by their text, ignoring case. Rows with the same status fall back to the current rate, where
	 * a missing rate again sorts first; for rates 20 and 5 the result is 15, so the slower link
	 * comes first in ascending order.
	 */
	private static final Comparator<Object> STATUS_COMPARATOR = new Comparator<Object>()
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			MLPStatus s1 = MLPStatus.getOperationalStatus((MLP)o1);
			MLPStatus s2 = MLPStatus.getOperationalStatus((MLP)o2);
			if ((s1 == null) && (s2 == null))
				return 0;
			if (s1 == null)
				return -1;
			if (s2 == null)
				return 1;
			if (s1==s2) {
				// Sort by Speed
				Integer cr1=((MLP)o1).getCurrentRate();
				Integer cr2=((MLP)o2).getCurrentRate();

				if ((cr1 == null) && (cr2 == null))
					return 0;
				if (cr1 == null)
					return -1;
				if (cr2 == null)
					return 1;
           
				return(cr1.intValue()-cr2.intValue());
			}
			else
				return s1.toString().compareToIgnoreCase(s2.toString());
		}	
		
		@Override 
		public boolean equals(Object obj) { return false; }
	};
	/**
	 * Orders MLPs by information status text, ignoring case, with a null status first; unlike the
	 * operational comparator there is no tie-break, so equal statuses compare as 0.
	 */
	private static final Comparator<Object> INFO_STATUS_COMPARATOR = new Comparator<Object>()
    {
      @Override
      public int compare(Object o1, Object o2)
      {
        MLPStatus s1 = MLPStatus.getInformationStatus((MLP)o1);
        MLPStatus s2 = MLPStatus.getInformationStatus((MLP)o2);
        if ((s1 == null) && (s2 == null))
          return 0;
        if (s1 == null)
          return -1;
        if (s2 == null)
          return 1;
          
        return s1.toString().compareToIgnoreCase(s2.toString());
      } 
      
      @Override 
      public boolean equals(Object obj) { return false; }
    };
	/**
	 * Orders by qualification status, and within the same status by qualified rate. Different
	 * statuses compare by text with null first.
	 */
	private static final Comparator<Object> QUAL_COMPARATOR = new Comparator<Object>()
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			MLPStatus s1 = MLPStatus.getQualificationStatus((MLP)o1);
			MLPStatus s2 = MLPStatus.getQualificationStatus((MLP)o2);
			// This branch is also taken when both statuses are null; null is not one of the three
			// rated states, so such a pair returns 0 at the next check.
			if (s1==s2) {

				// Only the qualified, rate-reduced and adjusting states carry a qualified rate;
				// two rows sharing any other status tie.
				if ( ((s1!=MLPStatus.QUAL)&&(s1 !=MLPStatus.QRATEREDUCED)&&(s1 !=MLPStatus.QADJUSTING ) )) //If not qualified or rate reduction --> Do not continue
					return 0;

				Integer r1=MLPRate.getQualifiedRate((MLP)o1);
				Integer r2= MLPRate.getQualifiedRate((MLP)o2);
				
				if ((r1 == null) && (r2 == null))
					return 0;
				if (r1 == null)
					return -1;
				if (r2 == null)
					return 1;

				// Rates 8 and 12 give -4, so the lower qualified rate sorts first; a null rate
				// sorts before any value.
				return(r1.intValue()-r2.intValue());

			}
			else if (s1 == null)
				return -1;
			else if (s2 == null)
				return 1;
			else
				return s1.toString().compareToIgnoreCase(s2.toString());
		}	
		
		@Override 
		public boolean equals(Object obj) { return false; }
	};

	/**
	 * Orders by the adjusted rate from MLPRate, with a missing rate first and otherwise by numeric
	 * difference.
	 */
	private static final Comparator<Object> ADJRATE_CMPARATOR = new Comparator<Object>()
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			Integer r1=MLPRate.getAdjustedRate((MLP)o1);
			Integer r2= MLPRate.getAdjustedRate((MLP)o2);
			if ((r1 == null) && (r2 == null))
				return 0;
			if (r1 == null)
				return -1;
			if (r2 == null)
				return 1;
			return(r1.intValue()-r2.intValue());
		}	
		
		@Override 
		public boolean equals(Object obj) { return false; }
	};

	/**
	 * Orders by the local SNR margin, null first, then by numeric difference.
	 */
	private static final Comparator<Object> SNR_COMPARATOR = new Comparator<Object>()
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			Integer r1=((MLP)o1).getSNRMargin();
			Integer r2= ((MLP)o2).getSNRMargin();
			if ((r1 == null) && (r2 == null))
				return 0;
			if (r1 == null)
				return -1;
			if (r2 == null)
				return 1;

			return(r1.intValue()-r2.intValue());
		}	
		
		@Override 
		public boolean equals(Object obj) { return false; }
	};

	/**
	 * Orders by the remote SNR margin, null first; this comparator serves the remote CPE SNR
	 * column in the default layout.
	 */
	private static final Comparator<Object> PEERSNR_COMPARATOR = new Comparator<Object>()
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			Integer r1=((MLP)o1).getRemoteSNRMargin();
			Integer r2= ((MLP)o2).getRemoteSNRMargin();
			if ((r1 == null) && (r2 == null))
				return 0;
			if (r1 == null)
				return -1;
			if (r2 == null)
				return 1;

			return(r1.intValue()-r2.intValue());
		}	
		
		@Override 
		public boolean equals(Object obj) { return false; }
	};

	/**
	 * Orders by the modulation's text, ignoring case, with a null modulation first.
	 */
	private static final Comparator<Object> MOD_COMPARATOR = new Comparator<Object>()
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			Modulation r1=((MLP)o1).getMod();
			Modulation r2= ((MLP)o2).getMod();
			if ((r1 == null) && (r2 == null))
				return 0;
			if (r1 == null)
				return -1;
			if (r2 == null)
				return 1;

        return(r1.toString().compareToIgnoreCase(r2.toString()));
		}	
		
		@Override 
		public boolean equals(Object obj) { return false; }
	};

	/**
	 * Compares Pbo values by their decimal text, ignoring case, with a null value first.
	 */
	private static final Comparator<Object> PBO_COMPARATOR = new Comparator<Object>()
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			Integer r1=((MLP)o1).getPbo();
			Integer r2= ((MLP)o2).getPbo();
			if ((r1 == null) && (r2 == null))
				return 0;
			if (r1 == null)
				return -1;
			if (r2 == null)
				return 1;

        return(r1.toString().compareToIgnoreCase(r2.toString()));
		}	
		
		@Override 
		public boolean equals(Object obj) { return false; }
	};

  /**
   * Unlike the other comparators, an MLP with an HSL value sorts before one without; two present
   * values use the HSL type's own compareTo.
   */
  private static final Comparator<Object> HSL_COMPARATOR = new Comparator<Object>()
  {
    @Override
    public int compare(Object o1, Object o2)
    {
      if ((((MLP)o1).getHSL() == null) && (((MLP)o2).getHSL() == null))
        return 0;
      if ((((MLP)o1).getHSL() != null) && (((MLP)o2).getHSL() == null))
        return -1;
      if ((((MLP)o1).getHSL() == null) && (((MLP)o2).getHSL() != null))
        return 1;
      return (((MLP)o1).getHSL()).compareTo(((MLP)o2).getHSL());
    }
    
    @Override
    public boolean equals(Object obj) { return false; }
  };

	/**
	 * Orders by attenuation, null first; used only by the high-attenuation layout.
	 */
	private static final Comparator<Object> ATTN_COMPARATOR = new Comparator<Object>()
	{
		@Override
		public int compare(Object o1, Object o2)
		{
			Integer r1=((MLP)o1).getAttenuation();
			Integer r2= ((MLP)o2).getAttenuation();
			if ((r1 == null) && (r2 == null))
				return 0;
			if (r1 == null)
				return -1;
			if (r2 == null)
				return 1;

			return(r1.intValue()-r2.intValue());
		}	
		
		@Override 
		public boolean equals(Object obj) { return false; }
	};

	/**
	 * Every column key below is built from this prefix, and the extension is appended to report
	 * names that lack it.
	 */
	private static final String TABLE_NAME = "MLPListDetailsTable";
	private static final String HTML_TYPE = ".html";
	/**
	 * The same keys identify columns in both layouts and register the renderers in the
	 * constructor, so a key must match in both places.
	 */
	private static final String AID_COLUMN = TABLE_NAME+".Aid";
	private static final String STATUS_COLUMN = TABLE_NAME+".Status";
	private static final String QUAL_COLUMN = TABLE_NAME+".Qual";
	private static final String INFO_COLUMN = TABLE_NAME+".Info";
	private static final String ADJRATE_COLUMN = TABLE_NAME+".CalibRate";
	private static final String SNR_COLUMN = TABLE_NAME+".SNR";
	private static final String PEERSNR_COLUMN = TABLE_NAME+".RemoteSNR";
	private static final String PEERCPESNR_COLUMN = TABLE_NAME+".RemoteCPESNR";
	private static final String MOD_COLUMN = TABLE_NAME+".Mod";
  private static final String HSL_COLUMN = TABLE_NAME+".HSL";
	private static final String ATTN_COLUMN = TABLE_NAME+".Attenuation";
	private static final String PBO_COLUMN = TABLE_NAME+".Pbo";

	/**
	 * Default layout: each descriptor joins a column key, a width and the comparator used when
	 * sorting by that column. It shows the remote CPE SNR column and no attenuation.
	 */
	private static final EntityTable.ColumnDescriptor[] columns =
		{
			new EntityTable.ColumnDescriptor(AID_COLUMN,52,EntityTable.AID_COMPARATOR),
      new EntityTable.ColumnDescriptor(HSL_COLUMN,40,HSL_COMPARATOR),
			new EntityTable.ColumnDescriptor(STATUS_COLUMN,146,STATUS_COMPARATOR),
			new EntityTable.ColumnDescriptor(INFO_COLUMN,105,INFO_STATUS_COMPARATOR),
			new EntityTable.ColumnDescriptor(QUAL_COLUMN,195,QUAL_COMPARATOR),
			new EntityTable.ColumnDescriptor(ADJRATE_COLUMN,64,ADJRATE_CMPARATOR),
			new EntityTable.ColumnDescriptor(SNR_COLUMN,79,SNR_COMPARATOR),
			new EntityTable.ColumnDescriptor(PEERCPESNR_COLUMN,79,PEERSNR_COMPARATOR),
			new EntityTable.ColumnDescriptor(MOD_COLUMN,35,MOD_COMPARATOR),
			new EntityTable.ColumnDescriptor(PBO_COLUMN,35,PBO_COMPARATOR),
		};

	/**
	 * Layout used when setVersionSupport reports level 3: same order, but attenuation replaces the
	 * remote CPE SNR column and the widths differ.
	 */
	private static final EntityTable.ColumnDescriptor[] columnsHIATTN =
		{
			new EntityTable.ColumnDescriptor(AID_COLUMN,68,EntityTable.AID_COMPARATOR),
      new EntityTable.ColumnDescriptor(HSL_COLUMN,58,HSL_COMPARATOR),
			new EntityTable.ColumnDescriptor(STATUS_COLUMN,116,STATUS_COMPARATOR),
			new EntityTable.ColumnDescriptor(INFO_COLUMN,101,INFO_STATUS_COMPARATOR),
			new EntityTable.ColumnDescriptor(QUAL_COLUMN,127,QUAL_COMPARATOR),
			new EntityTable.ColumnDescriptor(ADJRATE_COLUMN,74,ADJRATE_CMPARATOR),
			new EntityTable.ColumnDescriptor(SNR_COLUMN,82,SNR_COMPARATOR),
			new EntityTable.ColumnDescriptor(ATTN_COLUMN,86,ATTN_COMPARATOR),
			new EntityTable.ColumnDescriptor(MOD_COLUMN,63,MOD_COMPARATOR),
			new EntityTable.ColumnDescriptor(PBO_COLUMN,35,PBO_COMPARATOR),
		};

	EntityTable table=new EntityTable();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/**
	 * The scroll pane comes from EntityTable's own factory and gets the table as its viewport in
	 * jbInit.
	 */
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
	/**
	 * Selecting this box starts the refresh timer and clearing it stops it, through the listener
	 * added in addRefresh15Listener.
	 */
	MultiValueCheckBox refreshEvery15CheckBox = new MultiValueCheckBox();
    DynamicButton b_pmSummary = new DynamicButton();

	/**
	 * Timer period in milliseconds: 15000 is the 15 seconds named by the checkbox label key.
	 */
	public static final int REFRESH_INTERVAL=15000;
	/**
	 * Null until setModelObject creates it, which is why dispose checks it first.
	 */
	private Timer timer;

	DialogNoteLabel l_Note=new DialogNoteLabel();

	/**
	 * Read by getMetaLightNE to reach the CO side of the pair.
	 */
	VersionNetworkElement networkElement;

	/**
	 * Constructs new dialog content.
	 */
	public MLPListDetailsDialogContent(ControlDialog newControlDialog)
	{
		super(newControlDialog);
        table.setRowSelectionAllowed(true);
		b_pmSummary.setEnabledOnReadOnly(true);
        // Single selection keeps at most one MLP selected, which getPerformanceMonitoring relies
        // on when it reads the first selected entity.
        table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// An exception from building the layout is only printed, so construction goes on and the
		// renderers below are still registered.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// For this column the cell value is the MLP itself, so the renderer can read both its
		// status and its current rate.
		table.setColumnRenderer(STATUS_COLUMN,new DefaultTableCellRenderer()
		{
			@Override
			public void setValue(Object value)
			{
				MLP mlp=(MLP)value;
				// Without a current rate the plain status text is shown; SYNC and TRYSYNC get a
				// separate text because their usual text expects a rate value. A null value has no
				// status and is shown as an empty cell.
				if ((mlp==null)||(mlp!= null &&mlp.getCurrentRate()== null)) //In case no Baud Rate (e.g. Not-Sync)
				{
				    MLPStatus currentStatus= (mlp == null) ? null : MLPStatus.getOperationalStatus(mlp);
				    if (currentStatus == null)
				      setText("");
				    else if((currentStatus.equals(MLPStatus.SYNC)) || (currentStatus.equals(MLPStatus.TRYSYNC)))
				    {
				      setText(GlobalResources.getLocalString("com.taldaTia.metalight.logic.MLPStatus.TRYSYNCWITHOUTRATE"));
				    }
				    else
				      setText(GlobalResources.getLocalString(currentStatus));
				    
				}
				else
				{
					// With a rate present, the localized status pattern is filled with the rate,
					// and that text goes into the MLU status pattern along with 1 when the MLP is
					// protected and 0 otherwise.
					String text=MessageFormat.format(
							GlobalResources.getLocalString(MLPStatus.getOperationalStatus(mlp)),
							mlp.getCurrentRate());
					setText(MessageFormat.format(
							GlobalResources.getLocalString("MLPListDetailsTable.Value.MLUStatusFormat"),
							text,
							MLPStatus.isProtected(mlp) ? new Integer(1) : new  Integer(0)));
				}

			}
		});

		// The cell value is an array whose first element is the qualification status and second
		// the rate. Each of the three rated states has its own pattern taking the status text and
		// the rate, with a null rate printed as "0"; other states show only the status text, and a
		// null array gives an empty cell.
		table.setColumnRenderer(QUAL_COLUMN,new DefaultTableCellRenderer()
		{
			@Override
			public void setValue(Object value)
			{
				Object[] object=(Object[])value;
				if (object!=null) {
					
					if (object[0] == MLPStatus.QUAL) {
						String text=MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALFormat"),GlobalResources.getLocalString(object[0]),object[1]==null?"0":object[1]);
						setText(text);
					}
					else {
						if (object[0] == MLPStatus.QRATEREDUCED) {// Rate Reduced
							String text=MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQRATEREDUCEDFormat"),GlobalResources.getLocalString(object[0]),object[1]==null?"0":object[1]);
							setText(text);
						}
						else {
							if (object[0] == MLPStatus.QADJUSTING) {// Calibration_Rate Reduced
								String text=MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.QUALQADJUSTINGFormat"),GlobalResources.getLocalString(object[0]),object[1]==null?"0":object[1]);
								setText(text);
							}
							else// No Rate.
								setText(GlobalResources.getLocalString(object[0]));
							
						}
					}
				}
				else {
					setText("");
				}
			}
		});

		// PAM16 has its own text and any other non-null modulation shows the PAM32 text.
		table.setColumnRenderer(MOD_COLUMN,new DefaultTableCellRenderer()
		{
			@Override
			public void setValue(Object value)
			{
				Modulation mod=(Modulation)value;
				if (mod!=null)
					if (mod==Modulation.PAM16)
						setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM16"));
					else
						setText(GlobalResources.getLocalString("MLPListDetailsTable.Value.PAM32"));
				else
					setText("");
			}
		});
		// One formatting renderer serves the local SNR, remote SNR, remote CPE SNR and attenuation
		// columns.
		table.setColumnRenderer(SNR_COLUMN, new SNRFormatCellRenderer());
		table.setColumnRenderer(PEERSNR_COLUMN, new SNRFormatCellRenderer());
		table.setColumnRenderer(PEERCPESNR_COLUMN, new SNRFormatCellRenderer());
		table.setColumnRenderer(ATTN_COLUMN, new SNRFormatCellRenderer());
		table.setColumnRenderer(PEERCPESNR_COLUMN, new SNRFormatCellRenderer());
        // On every selection change the check is deferred with invokeLater, so it runs after the
        // current event. It disables the first action (PM view) when the element is reached by
        // remote access; actions[0] stays null until getActions has run, hence the null check.
        table.getSelectionModel().addListSelectionListener(new ListSelectionListener(){
            @Override
            public void valueChanged(final ListSelectionEvent e)
            {
                SwingUtilities.invokeLater(new Runnable() 
                {
                    @Override
                    public void run()
                    {
                        if(model!=null&&model.getMetaLightNE()!=null)
                        {
                            if (model.getMetaLightNE().isRemoteAccess()==true&&actions[0]!=null) {
                                actions[0].setEnabled(false);
                            }
                        }
                    }
                });
            }
        });
	}

	private void jbInit() throws Exception
	{
		// Grid rows: the table's scroll pane at row 0, the note at row 1 and the refresh checkbox
		// at row 2.
		this.setLayout(gridBagLayout1);
		refreshEvery15CheckBox.setText(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshEvery15sec"));
		setCancelButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.Close"));
		setRefreshButtonLabel(GlobalResources.getLocalString("MLPListDetailsDialogContent.RefreshNow"));
		l_Note.setText(GlobalResources.getLocalString("MLPListDetailsDialogContent.Note"));
		jScrollPane1.setViewportView(table);
		// Fixes the table viewport at 777 by 278 pixels; only the width can stretch, since the
		// scroll pane's vertical weight is 0.
		jScrollPane1.setPreferredSize(new Dimension(777, 278));
		table.setBackground(Color.white);
		b_pmSummary.setText(GlobalResources.getLocalString("MLPListView.Button.PMViewSummary"));
		// The command carries the class name of the PM list dialog that the button is meant to
		// open.
		b_pmSummary.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.MLPListPMDialogContent");
		this.add(jScrollPane1,            new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(refreshEvery15CheckBox,           new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
						,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		this.add(l_Note,                            new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
						,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
	}

	/**
	 * Overrides superclass method.
	 *
	 * @see com.taldaTia.pcgui.view.DialogContent#getFromModel()
	 */
	@Override
	public void getFromModel()
	{
		// Pulls the current table data from the model and then re-applies the remote-access rule
		// to the PM view action. The cast holds because getModelClass declares this model type.
		MLPListDetailsDialogModel mlpModel = (MLPListDetailsDialogModel)model;
		table.setEntityTableData(mlpModel.getEntityTableData());
        if(mlpModel.getMetaLightNE().isRemoteAccess()==true&&actions[0]!=null)
        {
                actions[0].setEnabled(false);
        }
	}

 	/**
	 * Overrides superclass method.
	 *
	 * @see com.taldaTia.pcgui.view.DialogContent#getModelClass()
	 */
	@Override
	public Class<? extends DialogModel> getModelClass()
	{
		return MLPListDetailsDialogModel.class;
	}

 	/**
	 * Overrides superclass method.
	 *
	 * @see com.taldaTia.pcgui.view.DialogContent#performEdit()
	 */
	@Override
	public boolean performEdit()
	{
		// Editing is handled entirely by the model; its result is returned unchanged.
		MLPListDetailsDialogModel m=(MLPListDetailsDialogModel)model;
		return m.performEdit();
	}

	@Override
	public void performRefresh()
	{
		// The manual refresh makes the same model call as each timer tick.
		model.performRefresh();
	}
	@Override
	public boolean isRefreshEnabled()
	{

		// Refresh is always offered, whatever the element's access mode.
		return true;
	}

	/**
	 * Overrides superclass method.
	 *
	 * @see com.taldaTia.pcgui.view.DialogContent#setModelObject(com.taldaTia.pcgui.model.DialogModel)
	 */
	@Override
	public void setModelObject(DialogModel model)
	{
		// Order matters: the listener and timer must exist before the box is selected, so a
		// SELECTED event from that call finds a timer to start.
		super.setModelObject(model);
		this.table.setEntityTableData(((MLPListDetailsDialogModel)model).getEntityTableData());
		addRefresh15Listener();
		createTimer();
		this.refreshEvery15CheckBox.setSelected(true);
	}

	private void createTimer()
	{
		// The Swing timer repeats every REFRESH_INTERVAL milliseconds and runs each model refresh
		// on the event dispatch thread until stopped.
		timer = new Timer(REFRESH_INTERVAL, new java.awt.event.ActionListener()
		{

			@Override
			public void actionPerformed(ActionEvent evt)
			{
				model.performRefresh();
			}

		});
	}

	private void addRefresh15Listener()
	{
		refreshEvery15CheckBox.addItemListener(new ItemListener()
		{

			@Override
			public void itemStateChanged(ItemEvent e)
			{
				// SELECTED starts the timer and any other state change stops it, so the box alone
				// controls automatic refresh.
				if (e.getStateChange() == ItemEvent.SELECTED)
					timer.start();
				else
					timer.stop();
			}

		});
	}

	/**
	 * Overrides superclass method.
	 *
	 * @see com.taldaTia.pcgui.view.DialogContent#dispose()
	 */
	@Override
	public void dispose()
	{
		// Stops the timer so no refresh fires after closing, then detaches the table from the
		// model's data.
		if (timer!=null)
				timer.stop();
		table.setEntityTableData(null);
	}


 	/**
 	 * Formats any non-null number with the shared SNR pattern; null gives an empty cell.
 	 */
 	private static class SNRFormatCellRenderer extends DefaultTableCellRenderer
 	{
 		@Override
		public void setValue(Object value)
 		{
 			if (value != null)
 				setText(MessageFormat.format(GlobalResources.getLocalString("MLPListDetailsTable.Value.SNRFormat"), value));
 			else
 				setText("");
 		}
 	}

	/**
	 * Overrides superclass method.
	 *
	 * @see com.taldaTia.pcgui.view.PerformanceMonitoredView#getPerformanceMonitoring()
	 */
	@Override
	public PerformanceMonitoring getPerformanceMonitoring()
	{
		// Takes the first selected MLP, so a row must be selected before this is called.
		return ((MLP)table.getSelectedEntities()[0]).getPerformanceMonitoring();
	}

	/**
	 * Returns the CO network element of the pair.
	 */
	public MetaLightNE getMetaLightNE()
	{
		// Returns the CO element of the network element's pair model, cast to MetaLightNE.
		return (MetaLightNE)this.networkElement.getPairModel().getCO();
	}

    /**
     * Any support level other than 3 falls back to the default column layout.
     */
    @Override
    public void setVersionSupport(MLSupport ver)
    {
        // 3: PM thresholds supported with high attenuation alarm
        if(ver.getConfigurePMThresholdSupport()==3)
        {
            table.setColumns(columnsHIATTN);
        }
        else
        {
            table.setColumns(columns);
        }
    }

    /**
     * Lets the anonymous action below pass this dialog content to doInvokeDialog.
     */
    final MLPListDetailsDialogContent dlg=this;

    /**
     * Four slots filled by getActions: PM view, save, refresh and cancel; slot 0 is what the
     * remote-access checks disable.
     */
    Action[] actions=new Action[4]; 

	@Override
	public Action[] getActions()
	{
		// Each call builds fresh PM view and save actions into the same shared array.
		int i=0;
		actions[i]=new AbstractAction(GlobalResources.getLocalString("MLPListView.Button.PMView"))
        {

            @Override
            public void actionPerformed(ActionEvent e)
            {
                // Opens the PM view dialog by class name, passing this content as the source.
                doInvokeDialog(new String[]{"com.taldaTia.pcgui.view.dialog.PMViewDialogContent"},dlg);
            }
        };
        i++;

		actions[i]=new AbstractAction(GlobalResources.getLocalString("InventoryListDialogContent.Save"))
		{

			@Override
			public void actionPerformed(ActionEvent e)
			{
				File file = null;
				// The last saved report path starts the chooser there; with none stored, the
				// current directory "." is used.
				String lastFileName = Persistency.getProperty("mlpsreport.filename");
				File lastFile = (lastFileName == null ? new File(".") : new File(lastFileName));
				BrowseDialog browseDialog = new BrowseDialog(
						GlobalResources.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
				browseDialog.setDialogType(JFileChooser.SAVE_DIALOG);
				browseDialog.addFileFilter(HTML_TYPE, GlobalResources.getLocalString("InventoryListDialogContent.HtmlFiles"));
				browseDialog.setCurrentDirectory(lastFile);

				/* Display the Dialog */
				int returnVal = browseDialog.showSaveDialog(MLPListDetailsDialogContent.this);

				if (returnVal == JFileChooser.APPROVE_OPTION)
				{
					file = browseDialog.getSelectedFile();
					String endFile = file.getName();
					// A name without the extension gets it appended, so "report" is saved as
					// "report.html" in the same folder.
					if(!endFile.endsWith(HTML_TYPE))
						file = new File(file.getParentFile(),endFile+HTML_TYPE);

					// The path is stored before writing, so it is remembered even if the write
					// then fails.
					Persistency.setProperty("mlpsreport.filename", file.toString());
					Persistency.save();
				}
				else
				{
					//if it was not saved then do nothing
					return ;
				}

				Writer writer=null;
				try
				{
					// FileWriter writes in the platform's default character encoding.
					writer=new BufferedWriter(new FileWriter(file));
					writerTableToHtml(writer,getTitle());
					writer.flush();
				}
				catch (Exception ex)
				{
					// Any exception while writing shows the disk error dialog; the file may be
					// left partly written.
					MessageDialog.showErrorDialog(GlobalResources.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));

				}
				finally
				{
					if (writer!=null)
					{
						try
						{
							// A failure on close is ignored, since the write has already succeeded
							// or been reported.
							writer.close();
						}
						catch (IOException ex)
						{
							// nothing more can be done here
						}
					}
				}
			}


		};
		i++;
		// The control dialog's shared refresh and cancel actions fill the last two slots.
		actions[i]=controlDialog.REFRESH_ACTION;
		i++;
		actions[i]=controlDialog.CANCEL_ACTION;

        
		return actions;
	}

	/**
	 * Writes the table as an HTML table: a caption with the given title, a header row, and one row
	 * per MLP with two extra columns that the screen table does not show.
	 */
	public void writerTableToHtml( Writer writer,String title) throws IOException
	{
		EntityTableData tableData= ((MLPListDetailsDialogModel)model).getEntityTableData();
		writer.write("<html><body><TABLE BORDER='1'><caption >");
		writer.write(title);
		writer.write("</caption>");
		writer.write("<TR> <TH>");
		// Uses the header's current column count, so the export follows whichever layout
		// setVersionSupport chose.
		int hadearSide=this.table.getTableHeader().getColumnModel().getColumnCount();
		for (int i=0; i<hadearSide; i++)
		{
			writer.write( this.table.getTableHeader().getColumnModel().getColumn(i).getHeaderValue().toString());
			writer.write( " <TH>");
		}
		// The circuit ID and excessive cross talk headers follow the table headers and match the
		// two values appended at the end of each row.
		writer.write( "Circuit ID");
		writer.write( " <TH>");
		writer.write( "Excessive Cross Talk MLPs");
		writer.write( " </TH> </TR>");
		int rowCount=tableData.getEntityCount();
		for (int i=0; i<rowCount; i++)
		{
			// Entity i of the model's data is paired with row i of the table model, so both must
			// list the MLPs in the same order.
			MLP mlp=(MLP) tableData.getEntityAt(i);
			writer.write( " <TR> <TD>");
			for (int j=0; j<hadearSide; j++)
			{
				Object object= this.table.getModel().getValueAt(i, j);
				// Each cell is rendered through the table's own renderer and its label text is
				// taken, so the export shows the same formatted text as the screen.
				String value=((JLabel)this.table.getCellRenderer(i, j).getTableCellRendererComponent(this.table, object, false, false, i, j)).getText();
				// Blank text is replaced by a non-breaking space entity so the cell is not written
				// empty.
				if(value==null||value.trim().length()==0)
					value="&nbsp";
				writer.write(value);
				// After the last table column, the circuit ID and cross-talk values are appended
				// and the row is closed.
				if(hadearSide-1!=j)
					writer.write( "</TD>   <TD>");
				else
				{
					writer.write( "</TD>   <TD>");
					value =mlp.getCircuitID();
					if(value==null||value.trim().length()==0)
						value="&nbsp";
					writer.write(value);
					writer.write( "</TD>   <TD>");
					value= mlp.getExctmlps();
					if(value==null||value.trim().length()==0)
						value="&nbsp";
					writer.write(value);
					writer.write( "</TD> </TR>");
				}
			}
		}
		// Closes the table and document after the last row; with no MLPs only the caption and
		// header row are written.
		writer.write( "</TABLE></body></html>");
	}


}
