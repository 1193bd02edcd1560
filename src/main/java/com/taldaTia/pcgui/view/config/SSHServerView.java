/*
 * Swing configuration screen for an SSH server: it shows whether public-key authentication is on,
 * details of the server key, a table of keys, and buttons that open dialogs. The constructor
 * builds the layout through jbInit and binds the replace and delete buttons to the key table.
 * setModelObject gives the table its rows from an SSHServerModel. refreshFromModel then reads that
 * same model to fill the labels, enable or disable buttons and show generation progress. The two
 * update*Visibility methods switch dynamic refresh on the replace and delete buttons, and
 * getSelectedKey maps the single selected row back to a key entity.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.IAgentEntity;
import com.actelis.utils.groupOperations.IMultiView;
import com.taldaTia.metalight.SSHServer;
import com.taldaTia.mlenum.ProgStatus;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProgressBarPanel;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.SSHServerModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;
import java.util.Comparator;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class SSHServerView extends ConfigView implements IMultiView {
	
	private static final String TABLE_NAME = "SSHServerTable";
	private static final String KEY_NAME_COLUMN = TABLE_NAME + ".KeyId";
	private static final String KEY_SIGN_COLUMN = TABLE_NAME + ".AuthKey";
	
    /**
     * Sorts the key-name column by the string form of each key id, so the text order applies: "10"
     * sorts before "9". Both values are cast to SSHServer.Key, so the column must only hold keys.
     */
    private static final Comparator<Object> KEY_NAME_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
                return ((SSHServer.Key) o1).getKeyId().toString().compareTo(
                    ((SSHServer.Key) o2).getKeyId().toString());
        }
        public boolean equals(Object obj){
        	return false;
        }
    };
    /**
     * Sorts the signature column the same way, comparing the string form of each key's auth key.
     */
    private static final Comparator<Object> KEY_SIGN_COMPARATOR = new Comparator<Object>() {
        public int compare(Object o1, Object o2) {
                return ((SSHServer.Key) o1).getAuthKey().toString().compareTo(
                    ((SSHServer.Key) o2).getAuthKey().toString());
        }
        public boolean equals(Object obj){
        	return false;
        }
    };
	/**
	 * Each descriptor pairs a resource-based column name with a width and its sort comparator: 100
	 * for the name column and 480 for the signature column.
	 */
	private static final EntityTable.ColumnDescriptor[] columns = {
		new EntityTable.ColumnDescriptor(KEY_NAME_COLUMN, 100, KEY_NAME_COMPARATOR),
		new EntityTable.ColumnDescriptor(KEY_SIGN_COLUMN, 480, KEY_SIGN_COMPARATOR),
	};
	
	/**
	 * The constructor puts this table in single-selection mode, which getSelectedKey relies on
	 * when it reads one row.
	 */
	EntityTable table = new EntityTable();
  GridBagLayout gridBagLayout1 = new GridBagLayout();
  JScrollPane jScrollPane1 = EntityTable.createScrollPaneForEntityTable();
  JPanel jPanel1 = new JPanel();
  DynamicButton b_replace = new DynamicButton();
  DynamicButton b_delete = new DynamicButton();
  DynamicButton b_add = new DynamicButton();
  DynamicButton b_config = new DynamicButton();
  DynamicButton b_generate = new DynamicButton();
  FlowLayout flowLayout1 = new FlowLayout();
  GroupPanel p_config = new GroupPanel();
  GroupPanel p_keys = new GroupPanel();
  GroupPanel p_details = new GroupPanel();
  FieldLabel l_publicKeyAuthen = new FieldLabel();
  ValueLabel v_publicKeyAuthen = new ValueLabel();
  FieldLabel l_publicKeySign = new FieldLabel();
  ValueLabel v_publicKeySign = new ValueLabel();
  FieldLabel l_publicKeyType = new FieldLabel();
  ValueLabel v_publicKeyType = new ValueLabel();
  FieldLabel l_publicKeySize = new FieldLabel();
  ValueLabel v_publicKeySize = new ValueLabel();
  FieldLabel l_keyGenStatus = new FieldLabel();
  ValueLabel v_keyGenStatus = new ValueLabel();
  ProgressBarPanel progress = new ProgressBarPanel();
  LinkButton b_viewpeer = new LinkButton();

  public SSHServerView() {
    super(ConfigViewTypeSpecifier.SSHSERVER);
    // Tree-label and title patterns come from localized resources and are stored in inherited
    // fields.
    treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("SSHServerView.TreeLabelFormat")); //$NON-NLS-1$
    titleFormat = new MessageFormat(GlobalResources.getLocalString("SSHServerView.TitleFormat")); //$NON-NLS-1$
    // A layout failure is only printed, so construction goes on with whatever jbInit built before
    // the exception.
    try {
      jbInit();
    }catch (Exception e) {
      e.printStackTrace();
    }
    
    b_replace.setEnableCriterion(0);
    b_delete.setEnableCriterion(0);
    
    // Replace and delete get the key table, which they also refresh against in the
    // update*Visibility methods.
    b_replace.setEntityTable(table);
    b_delete.setEntityTable(table);
    b_viewpeer.setEnabledOnReadOnly(true);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
  }
  

  public void refreshFromModel() {
	super.refreshFromModel();
		// The cast requires that setModelObject was given an SSHServerModel.
		SSHServerModel model = (SSHServerModel)super.getModel();
		
		v_publicKeyAuthen.setText(model.isAuthEnabled()?
				GlobalResources.getLocalString("SSHServerView.AuthEnabled"):GlobalResources.getLocalString("SSHServerView.AuthDisabled"));
		v_publicKeySign.setText(model.getKeySign());
	    // The model's key type and generation status are used as resource keys, so each value
	    // shown is the localized text for that key.
	    v_publicKeyType.setText(GlobalResources.getLocalString(model.getKeyType()));
	    // The key size's string is inserted into the localized "Bits" pattern; for a size of 2048
	    // the pattern's placeholder becomes "2048".
	    v_publicKeySize.setText(MessageFormat.format(GlobalResources.getLocalString("SSHServerView.Bits"), model.getKeySize().toString())); //$NON-NLS-1$
	    v_keyGenStatus.setText(GlobalResources.getLocalString(model.getKeyGenStatus()));

 	    // Generation can only start again once the previous run has reached COMPLETED.
 	    b_generate.setEnabled(model.getKeyGenStatus() == ProgStatus.COMPLETED);
	    // Configure needs at least one key or authentication already on, and is then turned off
	    // while an operation runs: 0 keys with auth off gives disabled; 3 keys during progress
	    // also gives disabled.
	    b_config.setEnabled((model.getKeyListCount()!=0) || model.isAuthEnabled() );
	    b_config.setEnabled(b_config.isEnabled() && !model.isInProgress());
	    updateEditVisibility(model.getKeyListCount()!=0);
	    // Delete stays active unless exactly one key is left while authentication is on. For
	    // example, 1 key with auth on gives false, so delete is disabled, while 1 key with auth
	    // off keeps it enabled.
	    updateDeleteVisibility((model.getKeyListCount()!=1)||(!model.isAuthEnabled()));
	    // The key list is capped at 20. With 19 keys Add opens the add dialog; with 20 or more it
	    // shows the "list is full" error instead.
	    if (model.getKeyListCount()<20)
	    	b_add.setActionCommand( "invokedialog:com.taldaTia.pcgui.view.dialog.SSHServerAddKeyDialogContent");
	    else
	    	b_add.setActionCommand( "showerror:SSHServerView.KeyListIsFull");
	    
	    
	    // The current enabled state is only narrowed here: this method never turns the peer link
	    // back on.
	    b_viewpeer.setEnabled(b_viewpeer.isEnabled() && model.isPeerAdminable());
	    // When this side's NE is attached the link targets "peer", otherwise "attached". Either
	    // way it navigates to the same SSH server model type.
	    if ( b_viewpeer.isEnabled() )
	      b_viewpeer.setActionCommand( "navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + //$NON-NLS-1$ //$NON-NLS-2$
	                                       ":com.taldaTia.pcgui.model.config.SSHServerModel"); //$NON-NLS-1$

	    // The progress bar is shown only during an operation, and its percentage is updated only
	    // then.
	    progress.setVisible(model.isInProgress());
	    if ( model.isInProgress() )
	      progress.setProgressValue(model.getPercentDone());
	    b_viewpeer.setText(GlobalResources.getLocalString("SSHServerView.ViewInPeer"));
	    
	    // The table is refreshed last, after all the labels and buttons reflect the model.
	    table.refresh();
  }


  public void setModelObject(ConfigScreenModel model) {
    super.setModelObject(model);
    // A null model clears the table; any other model must be an SSHServerModel or the cast fails.
    table.setEntityTableData((model == null) ? null : ((SSHServerModel)model).getTableData());
  }

  
  /**
   * Builds the whole layout once. Button actions are "invokedialog:" commands naming the dialog
   * content class that each one opens.
   */
  private void jbInit() throws Exception{
    JPanel panelProgress_content = new JPanel();
		this.setLayout(gridBagLayout1);
		table.setBackground(Color.white);
		table.setColumns(columns);
		jScrollPane1.setViewportView(table);
		jPanel1.setLayout(flowLayout1);
		jPanel1.setOpaque(false);
		progress.setMinimumSize(new Dimension(190, 30));
		p_keys.setMinimumSize(new Dimension(259, 119));
		p_keys.setPreferredSize(new Dimension(259, 119));
		p_config.setTitle(GlobalResources.getLocalString("SSHServerView.ConfigPanelTitle"));
		p_details.setTitle(GlobalResources.getLocalString("SSHServerView.DetailsPanelTitle"));
		p_keys.setTitle(GlobalResources.getLocalString("SSHServerView.KeysPanelTitle"));
		l_publicKeyAuthen.setText(GlobalResources.getLocalString("SSHServerView.PublicKeyAuthen"));
		l_publicKeySign.setText(GlobalResources.getLocalString("SSHServerView.PublicKeySign"));
		l_publicKeyType.setText(GlobalResources.getLocalString("SSHServerView.KeyType"));
		l_publicKeySize.setText(GlobalResources.getLocalString("SSHServerView.KeySize"));
		l_keyGenStatus.setText(GlobalResources.getLocalString("SSHServerView.KeyGenStatus"));
		b_replace.setText(GlobalResources.getLocalString("SSHServerView.ReplaceKey"));
		b_delete.setText(GlobalResources.getLocalString("SSHServerView.DeleteKey"));
		b_add.setText(GlobalResources.getLocalString("SSHServerView.AddKey"));
		b_config.setText(GlobalResources.getLocalString("SSHServerView.Configure"));
		b_generate.setText(GlobalResources.getLocalString("SSHServerView.GenerateKey"));
		b_delete.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.SSHServerDeleteKeyDialogContent");
		b_replace.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.SSHServerEditKeyDialogContent");
		b_config.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.SSHServerConfigDialogContent");
		b_generate.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.SSHServerKeyGenDialogContent");
		flowLayout1.setHgap(4);
		flowLayout1.setVgap(0);
		// Placeholders stay in place until refreshFromModel fills in real values.
		v_publicKeyAuthen.setText("---");
		v_publicKeySign.setText("---");
		v_publicKeyType.setText("---");
		v_publicKeySize.setText("---");
		v_keyGenStatus.setText("---");
		panelProgress_content.setOpaque(false);
		panelProgress_content.add(progress);
		// A gridwidth of 0 is GridBagConstraints.REMAINDER, so each group panel ends its row.
		this.add(p_config, new GridBagConstraints(0, 0, 0, 1, 0.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_config.add(l_publicKeyAuthen, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_config.add(v_publicKeyAuthen, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_config.add(b_config, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(0, 0, 0, 3), 0, 0));
		this.add(p_keys, new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		p_keys.add(l_publicKeySign, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_keys.add(v_publicKeySign, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_keys.add(l_publicKeyType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_keys.add(v_publicKeyType, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_keys.add(l_publicKeySize, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_keys.add(v_publicKeySize, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_keys.add(l_keyGenStatus, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_keys.add(v_keyGenStatus, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_keys.add(b_generate, new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0
				,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(10, 0, 0, 3), 0, 0));
		// The progress panel sits in column 1 of row 1 with a 50-pixel top inset, which drops it
		// below the row's top edge.
		this.add(panelProgress_content, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(50, 0, 0, 0), 0, -1));
		this.add(p_details, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0
				,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		// Only the scroll pane has a vertical weight of 1.0, so it takes all extra height when the
		// view grows.
		this.add(jScrollPane1, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0
				,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(9, 9, 2, 3), 0, 0));
		// Row 4 holds the peer link at the left and the add/replace/delete bar at the right.
		this.add(jPanel1, new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 4, -1), 0, 0));
		this.add(b_viewpeer, new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 4, 0), 0, 0));
		// The flow layout shows the buttons left to right in the order they are added.
		jPanel1.add(b_add, null);
    jPanel1.add(b_replace, null);
		jPanel1.add(b_delete, null);
  }

  
  /**
   * Changes enabling, not visibility. If true, dynamic refresh is turned back on for replace and
   * all three buttons re-evaluate. If false, the disable is queued to the Swing event thread, so
   * it runs after events already pending there, and it also turns off replace's dynamic refresh.
   */
  public void updateEditVisibility(boolean isVisibile){
	  if (isVisibile) {
		  b_replace.setDynamicRefreshEnabled(true);
		  b_replace.refresh();
		  b_delete.refresh();
		  b_add.refresh();
	  }
	  else {
		  SwingUtilities.invokeLater( new Runnable() {
			  public void run() {
				  b_replace.setEnabled(false);
				  b_replace.setDynamicRefreshEnabled(false);
			  }
		  });
	  }
  }
  /**
   * Works the same way as updateEditVisibility, but for the delete button.
   */
  public void updateDeleteVisibility(boolean isVisibile){
	  if (isVisibile) {
		  b_delete.setDynamicRefreshEnabled(true);
		  b_replace.refresh();
		  b_delete.refresh();
		  b_add.refresh();
	  }
	  else {
		  SwingUtilities.invokeLater( new Runnable() {
			  public void run() {
				  b_delete.setEnabled(false);
				  b_delete.setDynamicRefreshEnabled(false);
			  }
		  });
	  }
  }

	/**
	 * Hands back whatever the table reports as selected.
	 */
	public IAgentEntity[] getSelctedEntities() {
		return table.getSelectedEntities();
	}

	/**
	 * A row of -1 means no selection and gives null. Otherwise the view row is used directly as
	 * the index into the model's table data.
	 */
	public SSHServer.Key getSelectedKey() {
		int row = table.getSelectedRow();
		return row == -1 ? null : (SSHServer.Key) ((SSHServerModel) model).getTableData().getEntityAt(row);
	}
	
	/**
	 * ver is not read; every call gives the peer link the same support value.
	 */
	public void setVersionSupport(MLSupport ver) {
	    b_viewpeer.setSupport(1);
	}

}
