/*
 * Shows a read-only table of ES, SES and UAS counters, one row per access identifier. The
 * constructor installs the column set, builds the layout through jbInit, adds renderers for the
 * three counter columns and sets the button labels. getFromModel refreshes the model first and
 * then loads the model's table data into the table. OK is passed to the model's performEdit and
 * the dialog stays open afterwards. dispose releases the table data.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.metalight.MLPPMStatistics;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DialogNoteLabel;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.MLPListPMDialogModel;
import com.taldaTia.pcgui.view.DialogContent;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Comparator;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
public class MLPListPMDialogContent extends DialogContent {
	/**
	 * Sorts rows by ES count and treats a null count as smaller than any number, so rows with no
	 * value come first in ascending order (null, 3, 7). Each row must be an MLPPMStatistics or the
	 * cast fails.
	 */
	private final static Comparator<Object> ES_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			Long r1 = ((MLPPMStatistics)o1).getES();
			Long r2 = ((MLPPMStatistics)o2).getES();
			if (r1 == null && r2 == null)
				return 0;
			if (r1 == null)
				return -1;
			if (r2 == null)
				return 1;

			// Compares the unboxed values: 5 against 12 gives -1, and 12 against 12 gives 0.
			return r1 < r2 ? -1 : r1 > r2 ? 1 : 0;
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Same ordering as the ES comparator, but keyed on the SES count.
	 */
	private final static Comparator<Object> SES_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			Long r1 = ((MLPPMStatistics)o1).getSES();
			Long r2 = ((MLPPMStatistics)o2).getSES();
			if (r1 == null && r2 == null)
				return 0;
			if (r1 == null)
				return -1;
			if (r2 == null)
				return 1;

			return r1 < r2 ? -1 : r1 > r2 ? 1 : 0;
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Same ordering as the ES comparator, but keyed on the UAS count.
	 */
	private final static Comparator<Object> UAS_COMPARATOR = new Comparator<Object>() {
		public int compare(Object o1, Object o2) {
			Long r1 = ((MLPPMStatistics)o1).getUAS();
			Long r2 = ((MLPPMStatistics)o2).getUAS();
			if (r1 == null && r2 == null)
				return 0;
			if (r1 == null)
				return -1;
			if (r2 == null)
				return 1;

			return r1 < r2 ? -1 : r1 > r2 ? 1 : 0;
		}

		public boolean equals(Object obj) {
			return false;
		}
	};

	/**
	 * Prefix for every column key. The keys here are also used to find the columns when renderers
	 * are attached.
	 */
	private static final String TABLE_NAME = "MLPListPMStatsTable";
	private static final String HTML_TYPE = ".html";
	private static final String AID_COLUMN = TABLE_NAME + ".Aid";
	private static final String ES_COLUMN = TABLE_NAME + ".ES";
	private static final String SES_COLUMN = TABLE_NAME + ".SES";
	private static final String UAS_COLUMN = TABLE_NAME + ".UAS";
	
	/**
	 * Column order is Aid, ES, SES, UAS. Each descriptor pairs a key with a width and the
	 * comparator used when that column is sorted.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = new EntityTable.ColumnDescriptor[] {
			new EntityTable.ColumnDescriptor(AID_COLUMN, 60, EntityTable.AID_COMPARATOR),
			new EntityTable.ColumnDescriptor(ES_COLUMN, 90, ES_COMPARATOR),
			new EntityTable.ColumnDescriptor(SES_COLUMN, 90, SES_COMPARATOR),
			new EntityTable.ColumnDescriptor(UAS_COLUMN, 90, UAS_COMPARATOR)
	};

	EntityTable table = new EntityTable();
    GridLayout gridLayout = new GridLayout();
    JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
 	
    DialogNoteLabel l_Note = new DialogNoteLabel();
 
 	//*********************      Construction of the dialog       **************     
 	public MLPListPMDialogContent( ControlDialog newControlDialog){

 		super( newControlDialog  );
 		table.setColumns(columns);
 		// Rows cannot be selected, so the table serves only as a display.
 		table.setRowSelectionAllowed(false);
 		
 		// A failure in jbInit is only printed. Construction still goes on to install the renderers
 		// and the button labels.
 		try{
 			jbInit();
 		}
 		catch (Exception e){
 			e.printStackTrace();
 		}
 		
		// Counter cells hold Long values. A null is shown as the localized "not available" text
		// rather than an empty cell.
		table.setColumnRenderer(ES_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				Long es = (Long)value;
				if (es != null) {
					setText(es.toString());
				}
				else {
					setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
				}
			}
		});

		table.setColumnRenderer(SES_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				Long ses = (Long)value;
				if (ses != null) {
					setText(ses.toString());
				}
				else {
					setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
				}
			}
		});

		table.setColumnRenderer(UAS_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object value) {
				Long uas = (Long)value;
				if (uas != null) {
					setText(uas.toString());
				}
				else {
					setText(GlobalResources.getLocalString("MLPPMDialogContent.NotAvailable"));
				}
			}
		});

		setOKButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.OKButton"));
		setRefreshButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.RefreshButton"));
		setCancelButtonLabel(GlobalResources.getLocalString("MLPListPMDialogContent.CancelButton"));
	 }


 	//******************    Component initialization    ************************
 	private void jbInit() throws Exception{

 		setLayout( gridLayout );

 		jScrollPane1.setViewportView( table);
 		jScrollPane1.setPreferredSize(new Dimension(332, 278));
		table.setBackground(Color.white);
 		
 		add( jScrollPane1 );
 	 		
 	}

 	/**
 	 * The model is refreshed before its data is read, so the table shows the counters just
 	 * fetched.
 	 */
 	public void getFromModel(){
		model.performRefresh();
		table.setEntityTableData(((MLPListPMDialogModel)model).getEntityTableData());
	}
 	
 	public Class<? extends DialogModel> getModelClass() {
		return MLPListPMDialogModel.class;
	}

 	//-------------------------------------------------------------------------------------------------------------------
 	public boolean performEdit()
    {
    	return model.performEdit();
    }
 
 	//-------------------------------------------------------------------------------------------------------------------
 	public void performRefresh()
    {
    	model.performRefresh();
    }

 	public boolean isRefreshEnabled()
    {
    	return true;
    }

 	//-------------------------------------------------------------------------------------------------------------------
	public boolean disposeAfterEdit()
    {
		// Update this dialog after pressing the OK button:
	 	// Input and text fields are content, but dialog is not dismissed!
	 	return false;
    }

	/**
	 * Clears the table's data. It does not call the superclass dispose.
	 */
	@Override
	public void dispose() {
		table.setEntityTableData(null);
	}
		
}
