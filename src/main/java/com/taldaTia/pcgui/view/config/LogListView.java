/*
 * Shows a Swing configuration screen listing logs in a table with their state, level, order and
 * copy progress, plus buttons to edit, restart and copy the selected log and a link to the same
 * screen on the peer. The constructor installs cell renderers and column descriptors, builds the
 * layout through jbInit, and ties copy-button enablement to row selection. setModelObject feeds
 * the table from LogListModel data, and refreshFromModel reloads it and recomputes which buttons
 * are available. Both the selection listener and refreshFromModel read the inherited model field,
 * so a model must be set before either runs.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.CopyLogProgress;
import com.taldaTia.metalight.Log;
import com.taldaTia.mlenum.LogAid;
import com.taldaTia.mlenum.LogOrder;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.LogListModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;

public class LogListView extends ConfigView {

	// Column names (resolved from resource bundle at run time)
	private static final String TABLE_NAME = "LogListTable";
	private static final String AID_COLUMN = TABLE_NAME+".Aid";
	private static final String STATE_COLUMN = TABLE_NAME+".Enabled";
	private static final String LEVEL_COLUMN = TABLE_NAME+".LogLevel";
	private static final String ORDER_COLUMN = TABLE_NAME+".Order";
	private static final String COPYOP_COLUMN = TABLE_NAME+".CopyProgress";
	
	
	/**
	 * Array order fixes the table's column order. The selection listener finds the copy column by
	 * the localized text of COPYOP_COLUMN, so that column must be identified by that text.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
			// aid descriptor
			new EntityTable.ColumnDescriptor(AID_COLUMN, 67),
			// state column descriptor
			new EntityTable.ColumnDescriptor(STATE_COLUMN, 54),
			// log level descriptor
			new EntityTable.ColumnDescriptor(LEVEL_COLUMN, 81),
			// order descriptor
			new EntityTable.ColumnDescriptor(ORDER_COLUMN, 67),		    
			// copy progress operation progress indicator
			new EntityTable.ColumnDescriptor(COPYOP_COLUMN, 331)
	};
		
	EntityTable table = new EntityTable();

	/**
	 * The table sits directly in a panel rather than a scroll pane, so Swing does not show its
	 * header; jbInit adds this header separately at the panel's north edge.
	 */
	JTableHeader header = table.getTableHeader();
	JPanel jPanel1 = new JPanel();
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel jPanel2 = new JPanel();
	GridLayout gridLayout1 = new GridLayout();
	DynamicButton b_config = new DynamicButton();
	DynamicButton b_restart = new DynamicButton();
	DynamicButton b_copy = new DynamicButton();
	BorderLayout borderLayout1 = new BorderLayout();
	LinkButton b_viewpeer = new LinkButton();

	public LogListView() {
		super(ConfigViewTypeSpecifier.LOGLIST);
		// configure title html string
		titleFormat = new MessageFormat(GlobalResources.getLocalString("LogListView.TitleFormat"));	// NoI18N
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("LogListView.TreeLabelFormat"));	// NoI18N
		
		// State column with primary state renderer.
		table.setColumnRenderer(STATE_COLUMN, EntityTable.primaryStateRenderer);
		
		// set copy progress renderer
		table.setColumnRenderer(COPYOP_COLUMN, new DefaultTableCellRenderer() {
			// Checks run in a fixed order: in progress, then failed, then completed. For example,
			// a progress that is not in progress but is failed gets the failed text with its host
			// and last copy date. A completed copy with no date, or any other status, shows an
			// empty cell. Whenever one of the three statuses holds, the process window is reset.
			public void setValue(Object value) {
				CopyLogProgress progress = (CopyLogProgress)value;
				if (progress.isInProgress())
					// in progress
					setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyProgressFormat"), progress.getHost(), progress.percentDone()));
				else if (progress.isFailed()) {
					String str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate());
					setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyFailedFormat"), progress.getHost(), str_date));
				}
				else if (progress.isCompleted()) {
					Date date = progress.getLastCopyDate();
					if (date != null) {
						String str_date = GlobalResources.fullFormatDate(progress.getLastCopyDate());
						setText(MessageFormat.format(GlobalResources.getLocalString("LogListView.CopyCompletedFormat"), 
								progress.getHost(), str_date));
					}
					else
						setText(""); // NoI18N
				}
				else
					setText("");	// NoI18N
				
				// reset the process window once a copy status is known
				if ((progress.isInProgress())||(progress.isFailed())||(progress.isCompleted()))
					ProcessWindow.reset();
			}
		});
				
		// set log order renderer
		table.setColumnRenderer(ORDER_COLUMN, new DefaultTableCellRenderer() {
			public void setValue(Object	value) {
				if (value == null) // null is shown as ascending order
					setText(GlobalResources.getLocalString(LogOrder.ASCEND));
				else
					setText(GlobalResources.getLocalString(value));			
			}
		});

		// load column data to table
		table.setColumns(columns);
		// If layout fails, the trace is printed and construction goes on, leaving the view partly
		// built.
		try  {
			jbInit();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		
		// Enforce single selection
		table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);		
		
		// copy is enabled only when no copy is in progress and file transfer is possible
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// getSelectedRow returns -1 when the selection is cleared, so the copy button
				// keeps its previous state in that case.
				int row = table.getSelectedRow();
				if (row >= 0) {
					CopyLogProgress prog = (CopyLogProgress)table.getValueAt(row, table.getColumnModel().getColumnIndex(GlobalResources.getLocalString(COPYOP_COLUMN)));
					// Local sessions can always transfer files. Over remote access, transfer needs
					// the network element to support IP-less file transfer.
					boolean isFileTransfer = true;
					if (model.isRemoteAccess()) {
						if (!model.getMetaLightNE().isSupported(SupportItem.IP_LESS_FILE_TRANSFER))
							isFileTransfer = false;
					}
					// For example, if the selected log is being copied, or if the session is
					// remote and lacks IP-less transfer, copy is disabled.
					b_copy.setEnabled(!prog.isInProgress() && isFileTransfer);
				}
			}
		});

		// buttons enabled by table selection; copy and view-peer stay active for read-only sessions
		b_config.setEnableCriterion(0);
		b_config.setEntityTable(table);
		b_copy.setEnableCriterion(0);
		b_copy.setEntityTable(table);
		b_copy.setEnabledOnReadOnly(true);
		b_restart.setEnableCriterion(0);
		b_restart.setEntityTable(table);
		b_viewpeer.setEnabledOnReadOnly(true);
	}
	
	/**
	 * Getter for selected AID. Relies on the fact
	 * that only one entry can be selected.
	 * @return The AID of the selected log.
	 */
	public LogAid getSelectedAID() {
		// Precondition: a row is selected. With single selection there is at most one entity, and
		// it is cast to Log.
		IAgentEntity[] entities = table.getSelectedEntities();
		return (LogAid)((Log)entities[0]).getAid();
	}

	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		// A null model clears the table by passing null table data.
		table.setEntityTableData(model == null?null:((LogListModel)model).getTableData());		
	}

	/** 
	 * @see com.taldaTia.pcgui.view.ConfigView#refreshFromModel()
	 */
	public void refreshFromModel() {
		super.refreshFromModel();
		table.refresh();
		// Copy is reset here from file-transfer ability alone, without checking any copy in
		// progress; the selection listener narrows it on the next selection change.
		boolean isFileTransfer = true;
		if (model.isRemoteAccess()) {
			if (!model.getMetaLightNE().isSupported(SupportItem.IP_LESS_FILE_TRANSFER))
				isFileTransfer = false;
		}
		b_copy.setEnabled(isFileTransfer);
		// The link stays enabled only if it already was and the peer can be administered, so once
		// disabled here it is not re-enabled by this method.
		b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
		if (b_viewpeer.isEnabled())
			b_viewpeer.setActionCommand("navigate:"+(model.getMetaLightNE().isAttached()?"peer":"attached")+":com.taldaTia.pcgui.model.config.LogListModel"); // NoI18N
		b_viewpeer.setText(GlobalResources.getLocalString("LogListView.ViewInPeer")); // NoI18N
	}
	
	/*
	 * Component initializer
	 */
	private void jbInit() throws Exception {
		// Row 0 holds the table panel across both columns and stretches horizontally. Row 1 holds
		// the peer link at left and the button panel at right; its vertical weight of 1.0 keeps
		// both rows pushed to the top.
		setLayout(gridBagLayout1);
		jPanel1.setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("ObjectArea.EntityTable.Frame.COLOR")));
		jPanel1.setOpaque(false);
		jPanel1.setLayout(borderLayout1);
		// A default GridLayout puts all buttons in one row, and the horizontal gap of 4 set below
		// spaces them.
		jPanel2.setLayout(gridLayout1);
		b_config.setText(GlobalResources.getLocalString("LogListView.EditConfig"));
		b_config.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.LogConfigDialogContent");	// NoI18N
		b_restart.setText(GlobalResources.getLocalString("LogListView.Restart"));
		b_restart.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.LogRestartDialogContent");	// NoI18N
		b_copy.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.CopyLogDialogContent"); // NoI18N
		b_copy.setText(GlobalResources.getLocalString("LogListView.Copy"));
		b_viewpeer.setText(GlobalResources.getLocalString("LogListView.ViewInPeer"));	// NoI18N
		gridLayout1.setHgap(4);
		jPanel2.setOpaque(false);

		this.add(jPanel1,        new GridBagConstraints(0, 0, 2, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 0, 3), 0, 0));
		this.add(jPanel2,        new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		this.add(b_viewpeer,        new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 0, 0), 0, 0));
		// The add order fixes the buttons from left to right: copy, edit configuration, restart.
		jPanel2.add(b_copy, null);
		jPanel2.add(b_config, null);
		jPanel2.add(b_restart, null);
		jPanel1.add(table);
		jPanel1.add(header, BorderLayout.NORTH);
	}

	public void setVersionSupport(MLSupport ver) {
		// Only the view-peer link's support setting is updated here, to a fixed level of 1.
		b_viewpeer.setSupport(1);		
	}
	
}
