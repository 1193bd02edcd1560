/*
 * Shows performance-monitoring records (PMData) in a sortable seven-column table inside a control
 * dialog, with actions to re-filter, print, save as HTML and close. When a model is set, a filter
 * dialog is built from it, and if that dialog's OK button was pressed and its edit succeeds,
 * setEntityTableData loads rows from the model through a ProcessWindow task. The filter dialog
 * lives in a field shared by setModelObject, the Filter action and destroy, which clears its
 * model, disposes it and nulls it. A declined filter or an empty result sets the static
 * ControlDialog.showDialog flag to false.
 */
package com.taldaTia.pcgui.view.dialog;

import com.taldaTia.metalight.PMData;
import com.taldaTia.pcgui.ControlDialog;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.comp.BrowseDialog;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.model.dialog.PMViewDialogModel;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.tl1.TimeoutException;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.print.PrinterJob;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.util.Comparator;
import java.util.Date;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JFileChooser;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * <p>Title: PM View Dialog Content</p>
 *
 * <p>Description: General content for dialogs</p>
 */

public class PMViewDialogContent extends DialogContent {

	/**
	 * Filled by getActions with Filter, Print, Save and Close, in that order; each call replaces
	 * all four entries with new action objects.
	 */
	private Action actions[] = new Action[4];

	/**
	 * Null until setModelObject or the Filter action creates it, and set back to null by destroy.
	 */
	PMViewFilterDialog pMViewFilterDialog = null;
	
	private static final String TABLE_NAME = "PMViewTable";
	/**
	 * Offered as the only filter in the save dialog and appended to chosen file names that do not
	 * already end with it.
	 */
	private static final String HTML_TYPE = ".html";
	/**
	 * Column keys, also used to address columns in setDefaultSortingColumn and setColumnRenderer.
	 */
	private static final String TYPE_COLUMN = "PMViewTable.MonitoringType";
	private static final String VALUE_COLUMN = "PMViewTable.MonitoringValue";
	private static final String VALIDITY_COLUMN = "PMViewTable.PMValidity";
	private static final String LOCATION_COLUMN = "PMViewTable.Location";
	private static final String DIRECTION_COLUMN = "PMViewTable.Direction";
	private static final String TIMEPERIOD_COLUMN = "PMViewTable.TimePeriod";
	private static final String DATE_COLUMN = "PMViewTable.Date";
        
	 /**
	  * Each comparator casts both arguments to PMData; this one compares the toString text of the
	  * monitoring types, so the order is lexicographic by that text.
	  */
	 private static final Comparator<Object> TYPE_COMPARATOR = new Comparator<Object>() {
	        public int compare(Object o1, Object o2) {
	            return ((PMData)o1).getMonitoringType().toString().compareTo(((PMData)o2).getMonitoringType().toString());
	        }
	        
	        public boolean equals(Object obj) {
	            return false;
	        }
	    };
	 /**
	  * Unlike most columns, monitoring values are compared with their own compareTo rather than by
	  * their text.
	  */
	 private static final Comparator<Object> VALUE_COMPARATOR = new Comparator<Object>() {
	        public int compare(Object o1, Object o2) {
	            return ((PMData)o1).getMonitoringValue().compareTo(((PMData)o2).getMonitoringValue());
	        }
	        
	        public boolean equals(Object obj) {
	            return false;
	        }
	    };
	 private static final Comparator<Object> VALIDITY_COMPARATOR = new Comparator<Object>() {
	        public int compare(Object o1, Object o2) {
	            return ((PMData)o1).getPMValidity().toString().compareTo(((PMData)o2).getPMValidity().toString());
	        }
	        
	        public boolean equals(Object obj) {
	            return false;
	        }
	    };
	    
	    private static final Comparator<Object> LOCATION_COMPARATOR = new Comparator<Object>() {
	        public int compare(Object o1, Object o2) {
	            return ((PMData)o1).getLocation().toString().compareTo(((PMData)o2).getLocation().toString());
	        }
	        
	        public boolean equals(Object obj) {
	            return false;
	        }
	    };
	    private static final Comparator<Object> DIRECTION_COMPARATOR = new Comparator<Object>() {
	        public int compare(Object o1, Object o2) {
	            return ((PMData)o1).getDirection().toString().compareTo(((PMData)o2).getDirection().toString());
	        }
	        
	        public boolean equals(Object obj) {
	            return false;
	        }
	    };
	    
	    private static final Comparator<Object> TIMEPERIOD_COMPARATOR = new Comparator<Object>() {
	        public int compare(Object o1, Object o2) {
	            return ((PMData)o1).getTimePeriod().toString().compareTo(((PMData)o2).getTimePeriod().toString());
	        }
	        
	        public boolean equals(Object obj) {
	            return false;
	        }
	    };
	    /**
	     * Dates are compared as Date objects, so sorting is chronological, while the cell renderer
	     * set in the constructor handles display.
	     */
	    private static final Comparator<Object> DATE_COMPARATOR = new Comparator<Object>() {
	        public int compare(Object o1, Object o2) {
	            return ((PMData)o1).getDate().compareTo(((PMData)o2).getDate());
	        }
	        
	        public boolean equals(Object obj) {
	            return false;
	        }
	    };
	    
	/**
	 * Each descriptor pairs a column key with a number and the comparator used when sorting by
	 * that column.
	 */
	private static final EntityTable.ColumnDescriptor columns[] = {
		new EntityTable.ColumnDescriptor(TYPE_COLUMN, 56,TYPE_COMPARATOR),
		new EntityTable.ColumnDescriptor(VALUE_COLUMN, 57,VALUE_COMPARATOR),
		new EntityTable.ColumnDescriptor(VALIDITY_COLUMN, 67,VALIDITY_COMPARATOR),
		new EntityTable.ColumnDescriptor(LOCATION_COLUMN, 68,LOCATION_COMPARATOR),
		new EntityTable.ColumnDescriptor(DIRECTION_COLUMN, 72,DIRECTION_COMPARATOR),
		new EntityTable.ColumnDescriptor(TIMEPERIOD_COLUMN, 94,TIMEPERIOD_COMPARATOR),
		new EntityTable.ColumnDescriptor(DATE_COLUMN, 118,DATE_COMPARATOR)
		};
		
	EntityTable table = new EntityTable();

	GridBagLayout gridBagLayout1 = new GridBagLayout();

	/**
	 * Created by EntityTable's factory; jbInit later puts the table into its viewport.
	 */
	JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();

	/**
	 * Columns and the default sort column are set before jbInit builds the layout, and the date
	 * renderer is installed afterwards; an exception from jbInit is printed and construction goes
	 * on.
	 */
	public PMViewDialogContent(ControlDialog newControlDialog) {
		super(newControlDialog);

		table.setColumns(columns);
		table.setRowSelectionAllowed(false);
		table.setDefaultSortingColumn(TYPE_COLUMN);

		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A null date renders as an empty cell; any other value is cast to Date and formatted by
		// GlobalResources.fullFormatDate.
		table.setColumnRenderer(DATE_COLUMN, new DefaultTableCellRenderer() {
            public void setValue(Object value) {
                setText(value != null ? GlobalResources.fullFormatDate((Date)value) : "");
            }});		
	}

	private void jbInit() throws Exception {
		// The scroll pane sits alone at grid cell 0,0 with weight 1.0 in both directions and BOTH
		// fill, so it takes all extra space; 550x250 is only its preferred size.
		setLayout(gridBagLayout1);
		
		jScrollPane1.setViewportView(table);
		jScrollPane1.setPreferredSize(new Dimension(550, 250));
		// The cancel button is relabelled with the same text as the Close action.
		setCancelButtonLabel(GlobalResources
				.getLocalString("PMViewDialogContent.Close"));

		
		this.add(jScrollPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}

	/**
	 * Set a dialog's model
	 * 
	 * @param model
	 *            dialog's model
	 */
	public void setModelObject(DialogModel model) {
		// The superclass call comes first so the model field is set before setEntityTableData
		// reads it.
		super.setModelObject(model);

		// The previous filter dialog's model is cleared before a new dialog replaces it.
		if (pMViewFilterDialog != null){
			pMViewFilterDialog.clearModel();
		}
		if (model != null){
			pMViewFilterDialog = new PMViewFilterDialog((PMViewDialogModel) model);
	}
		// If the filter dialog was left without pressing OK, this content is destroyed and no data
		// is loaded.
		if (!pMViewFilterDialog.isOkButtonPressed()) {
		   destroy();
		   return; 
		}
		
		if (pMViewFilterDialog.performEdit()){			
			setEntityTableData();
			// When the loaded table has no rows, the user is told nothing matched the filter, the
			// dialog flag is cleared and the content is destroyed.
			if (table==null || table.getEntityTableData()==null || table.getEntityTableData().getEntityCount() == 0){
				MessageDialog.showNotificationDialog(
					GlobalResources
					.getLocalString("PMViewDialogContent.NoFoundDataForThisFilter"));
				ControlDialog.showDialog = false;
				destroy();

			}
		} else {
			// A failed filter edit only suppresses showing the dialog; the table is left as it
			// was.
			ControlDialog.showDialog = false;
		}
			
	}
	
	/**
	 * Get data from a model
	 */
	public void getFromModel() {
	}

	/**
	 * Get the dialog's model class
	 * 
	 * @return dialog's model class
	 */
	public Class<? extends DialogModel> getModelClass() {
		// PMViewDialogModel is the type this class casts the model to in setModelObject, the
		// Filter action and setEntityTableData.
		return PMViewDialogModel.class;
	}

	/**
	 * Apply dialog's contents to model
	 * 
	 * @return true if data are applied successfully
	 */

	public boolean performEdit() {
		// Applying the dialog is left entirely to the model.
		return model.performEdit();
	}

	/**
	 * Get available actions
	 * 
	 * @return available actions
	 */
	public Action[] getActions() {

		// Filter reshows the existing filter dialog, or builds a new one from the current model if
		// destroy has nulled it; unlike setModelObject it does not check the OK button before
		// calling performEdit.
		actions[0] = new AbstractAction(GlobalResources
				.getLocalString("PMViewDialogContent.Filter")) {
			public void actionPerformed(ActionEvent ae) {
				if (pMViewFilterDialog == null)
					pMViewFilterDialog = new PMViewFilterDialog((PMViewDialogModel) getModelObject());
				else
					{
					pMViewFilterDialog.setVisible(true);
					}
				if (pMViewFilterDialog.performEdit()){
					setEntityTableData();
				// No rows after re-filtering leads to a notice and destroy, which also clears
				// ControlDialog.showDialog.
				if (table.getEntityTableData().getEntityCount() == 0){
					MessageDialog.showNotificationDialog(
						GlobalResources
						.getLocalString("PMViewDialogContent.NoFoundDataForThisFilter"));
					destroy();
					}
				}
				
			}
		};

		actions[1] = new AbstractAction(GlobalResources
				.getLocalString("InventoryListDialogContent.Print")) {
			
			public void actionPerformed(ActionEvent ae) {
				PrinterJob pj = PrinterJob.getPrinterJob();

				// The table itself is the Printable, and printing starts only if the user confirms
				// the print dialog.
				pj.setPrintable(table);
				if (pj.printDialog()) {
					try {
						pj.print();
					} catch (Exception PrintException) {
					}
				}
			}
		};

		actions[2] = new AbstractAction(GlobalResources
				.getLocalString("InventoryListDialogContent.Save")) {
			public void actionPerformed(ActionEvent ae) {
				int returnVal;
				File file = null;
				String endFile;
				BrowseDialog browseDialog = new BrowseDialog(GlobalResources
						.getLocalString("InventoryListDialogContent.TitleSaveDialog"));
				// 1 is the value of JFileChooser.SAVE_DIALOG.
				browseDialog.setDialogType(1);
				FileFilter[] filters = browseDialog.getChoosableFileFilters();

				// Every existing filter is removed so that HTML files are the only choice offered.
				for (int i = 0; i < filters.length; i++) {
					browseDialog.removeChoosableFileFilter(filters[i]);
				}
				browseDialog.addFileFilter(HTML_TYPE, GlobalResources
						.getLocalString("InventoryListDialogContent.HtmlFiles"));
				returnVal = browseDialog.showSaveDialog(PMViewDialogContent.this);
				if (returnVal == JFileChooser.APPROVE_OPTION) {
					file = browseDialog.getSelectedFile();
					endFile = file.getName();
					// The check is case-sensitive: "report" becomes "report.html", "report.html"
					// is kept, and "report.HTML" becomes "report.HTML.html".
					if (!endFile.endsWith(HTML_TYPE)) {
						file = new File(file.getParentFile(), endFile + HTML_TYPE);
					}
					try {
						BufferedWriter writer = new BufferedWriter(
								new FileWriter(file));

						// The table is written as HTML under the dialog's title; any exception
						// while opening, writing or closing the file shows a disk error dialog.
						table.writerTableToHtml(writer, getTitle());
						writer.flush();
						writer.close();
					} catch (Exception e) {
						MessageDialog
								.showErrorDialog(GlobalResources
										.getLocalString("InventoryListDialogContent.ErrorDiskDialog"));
					}
				}
			}
		};

		actions[3] = new AbstractAction(GlobalResources
				.getLocalString("PMViewDialogContent.Close")) {
			public void actionPerformed(ActionEvent ae) {
				// The filter dialog and flag are released before the host dialog is disposed.
				destroy();
				controlDialog.dispose();
			}
		};

		return actions;
	}

    /**
     * Because the field is nulled, a second call only clears the static flag again.
     */
    public void destroy() {
    	if (pMViewFilterDialog != null){
    		pMViewFilterDialog.clearModel();
    		pMViewFilterDialog.dispose();
    		pMViewFilterDialog = null;
    	}
    	ControlDialog.showDialog = false;
    }
    
    public void setEntityTableData() {
        // The progress window is tied to the network element of the model's pair, and "Preparing"
        // is shown as its message.
        ProcessWindow processWindow = new ProcessWindow(
                (model.getMetaLightNE().getPair().getNetworkElement()));
        processWindow.start(new Runnable() {
                public void run() {
                    try{
                        // If fetching the data throws, the argument is never evaluated, so
                        // setEntityTableData is not called and the table keeps its previous rows.
                        table.setEntityTableData((((PMViewDialogModel)model).getEntityTableData()));
                    }catch (TimeoutException ex) {
                        processWindow.stop();
                        // invokeLater queues the timeout error dialog on the Swing event thread,
                        // after the progress window has been stopped.
                        SwingUtilities.invokeLater(new Runnable() {
                            public void run() {
                                MessageDialog.showErrorDialog(
	                                       GlobalResources.getComTopFrame(),
	                                       GlobalResources.getLocalString("ControlDialog.Error.Timeout"));						
                            }
                        });
                    }}}, GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"), this);
    }
}
