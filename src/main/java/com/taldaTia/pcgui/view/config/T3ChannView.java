/*
 * Builds and refreshes a Swing panel for one channelized T3 entity: primary state, DS3 type,
 * timing reference, framing, line code, LBO and loopback. It also holds an alarms/PM panel with
 * three PM dialog buttons, navigation links, and a 5x3 table of connection counts by priority. The
 * constructor styles the table (initConnTable), lays out all components (jbInit), sets button
 * enablement flags, then installs the table Model and sizes its columns. setModelObject moves the
 * table's connection-status listener to the new model. refreshFromModel copies the T3ChannModel
 * values into labels and navigation commands. Model reads the view's current model lazily for
 * every cell, and ConnTableCellRenderer styles the title row, title column and total row.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.LinesBorder;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.T1ChannelListModel;
import com.taldaTia.pcgui.model.config.T3ChannModel;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;

public class T3ChannView extends AlarmedConfigView implements PerformanceMonitoredView
{
 
    /**
     * Used in the constructor to measure the connection table's column titles when setting minimum
     * column widths.
     */
    private static Font fieldLabelFont = UIResources.getFontResource("ObjectArea.FieldLabel.FONT");
    private static Font valueLabelFont = UIResources.getFontResource("ObjectArea.ValueLabel.FONT");
    /**
     * Cell coordinates in connTable: row 0 holds column titles and column 0 holds row titles, so
     * data rows are 1..4 and data columns are 1..2. ROW_TOTAL must stay 4 because
     * ConnTableCellRenderer tests the literal row 4 for the total row's top border.
     */
    private static int ROW_TOTAL = 4,
                       ROW_HIGH_PRIO = 1,
                       ROW_MEDIUM_PRIO = 2,
                       ROW_LOW_PRIO = 3,
                       COL_DEFINED = 1,
                       COL_SUSPENDED = 2;
    /**
     * Not created here; jbInit takes it from the superclass and adds the three PM buttons to it.
     */
    AlarmsTablePanel p_Alm;
    /**
     * Added straight into p_Connection with no scroll pane, so Swing shows no JTableHeader; Model
     * returns the column titles as data in row 0 instead.
     */
    JTable connTable = new JTable();
    GridBagLayout gridBagLayout1 = new GridBagLayout();
    GroupPanel p_Details = new GroupPanel();
    GroupPanel p_Configuration = new GroupPanel();
    FieldLabel l_PrimaryStateLabel = new FieldLabel();
    ValueLabel l_PrimaryState = new ValueLabel();
    ValueLabel l_LBO = new ValueLabel();
    FieldLabel l_LBOLabel = new FieldLabel();
    ValueLabel l_Linecode = new ValueLabel();
    FieldLabel l_LinecodeLabel = new FieldLabel();
    ValueLabel l_Framing = new ValueLabel();
    FieldLabel l_FramingLabel = new FieldLabel();
    JPanel jPanel1 = new JPanel();
    FieldLabel l_WarningLabel = new FieldLabel();
    FieldLabel l_DS3TypeLabel = new FieldLabel();
    FieldLabel l_LoopbackLabel = new FieldLabel();
    FieldLabel l_Ds1ChannelsConns = new FieldLabel();
    FieldLabel l_TimingReferenceLabel = new FieldLabel();
    ValueLabel l_DS3Type = new ValueLabel();
    ValueLabel l_Loopback = new ValueLabel();
    ValueLabel l_TimingReference = new ValueLabel();
    JPanel p_Connection = new JPanel();
    JPanel p_ConnectionTitle = new JPanel();
    JPanel jPanel3 = new JPanel();
    JPanel jPanel4 = new JPanel();
    JPanel jPanel5 = new JPanel();
    GridLayout gridLayout1 = new GridLayout();
    LinkButton b_ViewPeer = new LinkButton();
    DynamicButton b_Conf = new DynamicButton();
    LinkButton b_ViewChannels = new LinkButton();
    DynamicButton b_Loopback = new DynamicButton();
    BorderLayout borderLayout1 = new BorderLayout();
    GridLayout gridLayout3 = new GridLayout();
    GridBagLayout gridBagLayout2 = new GridBagLayout();
    GridBagLayout gridBagLayout3 = new GridBagLayout();
    LinesBorder connTableBorder = new LinesBorder(UIResources.getColorResource("ObjectArea.AlarmsTable.Frame.COLOR"), 1);
    GridBagLayout gridBagLayout4 = new GridBagLayout();
    JPanel p_links = new JPanel();
    FlowLayout flowLayout1 = new FlowLayout();
    DynamicButton b_pmconfig = new DynamicButton();
    DynamicButton b_pminit = new DynamicButton();
    DynamicButton b_pmview = new DynamicButton();
    LinkButton b_clock = new LinkButton();
    LinkButton b_viewConn = new LinkButton();
  
	public T3ChannView()
	{
		// Passes the view type to the superclass, then fills the inherited tree-label and title
		// formats from localized patterns.
		super(ConfigViewTypeSpecifier.T3CHANNALIZED);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T3ChannView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("T3ChannView.TitleFormat"));
		// Installs the String renderer before the layout is built; Model reports String for every
		// column, so this renderer draws every cell.
		initConnTable();
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			// A layout failure is only printed, and construction continues with whatever
			// components were already added.
			e.printStackTrace();
		}
		// Sets per-button enablement policy flags for read-only permission and for a disabled
		// entity; b_ViewChannels is the only button given false for the disabled-entity flag.
		b_ViewPeer.setEnabledOnReadOnly(true);
		b_ViewPeer.setEnabledWhenEntityDisabled(true);
		b_ViewChannels.setEnabledOnReadOnly(true);
		b_ViewChannels.setEnabledWhenEntityDisabled(false);
		b_Conf.setEnabledWhenEntityDisabled(true);
		b_clock.setEnabledOnReadOnly(true);
		b_clock.setEnabledWhenEntityDisabled(true);
		b_viewConn.setEnabledOnReadOnly(true);
		b_viewConn.setEnabledWhenEntityDisabled(true);
		b_pmview.setEnabledOnReadOnly(true);
		b_pmconfig.setEnabledOnReadOnly(true);
      
		// The columns exist only after the model is set, because JTable creates them from the
		// model, so the getColumn(0..2) calls below must follow this line.
		connTable.setModel(new Model());
		String connColumnTitle = "Connections";
		// Minimum width is the title's pixel width in fieldLabelFont plus 20 px of padding; a
		// title measuring 70 px gives a 90 px column. Column 0 measures a fixed English word
		// rather than a localized string.
		int connMinWidth = getFontMetrics(fieldLabelFont).stringWidth(connColumnTitle);
		connTable.getColumnModel().getColumn(0).setMinWidth(connMinWidth+20);
		String definedColumnTitle = GlobalResources.getLocalString("T3ChannView.ConnTable.Defined");
		int defMinWidth = getFontMetrics(fieldLabelFont).stringWidth(definedColumnTitle);
		connTable.getColumnModel().getColumn(1).setMinWidth(defMinWidth+20);
		String suspendedColumnTitle = GlobalResources.getLocalString("T3ChannView.ConnTable.Suspended");
		int suspMinWidth = getFontMetrics(fieldLabelFont).stringWidth(suspendedColumnTitle);
		connTable.getColumnModel().getColumn(2).setMinWidth(suspMinWidth+20);
	}

	//Data Model...
	public void setModelObject(ConfigScreenModel model)
	{
		// Unregisters the table Model from the outgoing model before the superclass replaces it.
		// The same isEntityInCO test guards both the add and the remove, so a listener is
		// registered only for entities that are not in the CO.
		if(this.model != null && !((T3ChannModel)this.model).isEntityInCO())
			this.model.removeConnectionStatusListener((Model)connTable.getModel());
		super.setModelObject(model);
		if(this.model != null && !((T3ChannModel)this.model).isEntityInCO())
			this.model.addConnectionStatusListener((Model)connTable.getModel());
		// The model must also implement AlarmsContainer, or this cast throws ClassCastException.
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
	}
  
	/**
	 * All three PM buttons receive the same DS1 PM support value from ver.
	 */
	public void setVersionSupport(MLSupport ver)
	{
		b_pmconfig.setSupport(ver.getDS1PMSupport());
		b_pminit.setSupport(ver.getDS1PMSupport());
		b_pmview.setSupport(ver.getDS1PMSupport());
	}

	//View...
	public void refreshFromModel()
	{
		// Superclass refresh runs first; everything below overrides the label state it leaves.
		super.refreshFromModel();

		T3ChannModel model = (T3ChannModel)getModel();
		// Builds "navigate:<side>:<peer AID>", pointing to the side opposite this NE. For an
		// attached NE with peer AID X, the command is "navigate:peer:X".
		if(model.isPeerAccessible())
		{
			StringBuffer actionCommand = new StringBuffer();
			actionCommand.append("navigate:").append(model.getMetaLightNE().isAttached() ? "peer" : "attached").append(":").append(model.getPeerAID().toString());
			b_ViewPeer.setActionCommand(actionCommand.toString());
		}
		else 
			b_ViewPeer.setActionCommand("");
		// Can only disable the peer link: a button that is already disabled is not re-enabled
		// here.
		if(b_ViewPeer.isEnabled())
			b_ViewPeer.setEnabled(model.isPeerAccessible());	
		// Warning appears only when the peer is accessible and getDS3Type() and getPeerDS3Type()
		// compare unequal with !=.
		l_WarningLabel.setVisible(model.getDS3Type() != model.getPeerDS3Type() && model.isPeerAccessible());
	
		// Unlike the peer link, this command targets the NE's own side ("attached" when attached,
		// otherwise "peer") and names the T1 channel list model class.
		StringBuffer viewChannelsCommand = new StringBuffer();
		viewChannelsCommand.append("navigate:").append(model.getMetaLightNE().isAttached() ? "attached" : "peer").append(":").append(T1ChannelListModel.class.getName());
		b_ViewChannels.setActionCommand(viewChannelsCommand.toString());

		((T3ChannView.Model)connTable.getModel()).fireTableDataChanged();
		
		// An enabled entity gets its values filled in. A disabled one has all field labels greyed
		// and all value labels blanked, and the lines after this block then restore the few items
		// that stay visible.
		if(model.isEnabled())
		{
			AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
			l_Framing.setText(model.getFTM() != null ? GlobalResources.getLocalString(model.getFTM()) : "");
			// LBO is shown as the localized value followed by the localized feet unit; a null LBO
			// shows an empty label.
			l_LBO.setText(model.getLBOSet() != null ? (GlobalResources.getLocalString(model.getLBOSet()) + " " + GlobalResources.getLocalString("LineBuildOut.Feet")) : "");
			l_Linecode.setText(model.getLineCode() != null ? GlobalResources.getLocalString(model.getLineCode()) : "");
			// A null loopback type means no loopback, shown as the localized "none" text rather
			// than blank.
			l_Loopback.setText(model.getLoopbackType() != null ? GlobalResources.getLocalString(model.getLoopbackType()) : GlobalResources.getLocalString("LoopbackStatus.None"));
			// Timing reference is filled only for CO entities; for others it is set to a space and
			// hidden further down.
			if(model.isEntityInCO())
				l_TimingReference.setText(model.getTimingReference() != null ? GlobalResources.getLocalString(model.getTimingReference()) : "");
		}
		else
		{
			AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
			AlarmedConfigView.setAllValueLabelsText("",this);
		}
		// Runs after the disabled branch, so the DS3 type label and value stay enabled and filled
		// even when the entity is disabled.
		l_DS3TypeLabel.setEnabled(true);
		l_DS3Type.setEnabled(true);
		l_DS3Type.setText(model.getDS3Type() != null ? GlobalResources.getLocalString(model.getDS3Type()) : "");
       
		// Outside the CO, the timing reference gets a single space and is hidden together with its
		// label.
		if(!(model.isEntityInCO()))
			l_TimingReference.setText(" ");   
		l_TimingReference.setVisible(model.isEntityInCO());
		l_TimingReferenceLabel.setVisible(model.isEntityInCO());
		// Re-enables the primary-state label, which the disabled branch greyed, so the
		// Enabled/Disabled text stays readable.
		l_PrimaryStateLabel.setEnabled(true);
		l_PrimaryState.setText(model.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));	

		// Toggles between Activate and Release from the loopback type; a null type means Activate.
		// This replaces the Release text set in jbInit on the first refresh.
		b_Loopback.setText(model.getLoopbackType() == null ? GlobalResources.getLocalString("T3ChannView.Button.ActivateLoopback") :
                                                             GlobalResources.getLocalString("T3ChannView.Button.ReleaseLoopback"));
		// The clock link is shown only for CO entities, and the connections link is enabled only
		// when the CO is accessible.
		b_clock.setVisible(model.isEntityInCO());
		b_viewConn.setEnabled(model.isCOAccessible());
		// Resets the enabled text of the peer link; the disabled text was set once in jbInit.
		b_ViewPeer.setText(GlobalResources.getLocalString("T3ChannView.Button.ViewPeer"));
   }
  
	/**
	 * Delegates to the model's PM object; the cast requires the current model to be a
	 * T3ChannModel.
	 */
	public PerformanceMonitoring getPerformanceMonitoring()
	{
		return ((T3ChannModel)model).getPM();
	}

  /**
   * Builds the component tree once. The main panel is a three-row GridBag with configuration in
   * row 0, alarms in row 1 and details in row 2.
   */
  private void jbInit() throws Exception
  {
    this.setLayout(gridBagLayout1);
	// Reuses the superclass alarms panel and gives it the PM title.
	p_Alm = super.getAlaramsPanel();
	p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
    l_PrimaryStateLabel.setText(GlobalResources.getLocalString("T3ChannView.PrimaryState"));
    l_LBOLabel.setText(GlobalResources.getLocalString("T3ChannView.LBO")); 
    l_LinecodeLabel.setText(GlobalResources.getLocalString("T3ChannView.LineCode"));
    l_FramingLabel.setText(GlobalResources.getLocalString("T3ChannView.Framing"));
    l_DS3TypeLabel.setText(GlobalResources.getLocalString("T3ChannView.DS3Type"));
    l_LoopbackLabel.setText(GlobalResources.getLocalString("T3ChannView.Loopback"));
    l_Ds1ChannelsConns.setText(GlobalResources.getLocalString("T3ChannView.ConnTable.DS1Connections"));
    l_TimingReferenceLabel.setText(GlobalResources.getLocalString("T3ChannView.TimingReference"));
    
    // Command strings are "invokedialog:" followed by one or two dialog content class names, or
    // "navigate:co:" followed by a model class name.
    b_Loopback.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.LoopbackDialogContent");
    b_Conf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.DualDialogContent:com.taldaTia.pcgui.view.dialog.T3DialogContent");
    b_clock.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.COClockModel");
    b_viewConn.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel");
    // Placeholder text shown until the first refreshFromModel.
    l_PrimaryState.setText("---");
    l_LBO.setText("---");
    l_Framing.setText("---");
    l_Linecode.setText("---");
    l_DS3Type.setText("---");
    l_Loopback.setText("---");
    l_TimingReference.setText("---");
    jPanel1.setLayout(gridLayout1);
    gridLayout1.setHgap(4);
    jPanel1.setOpaque(false);
    // Text shown while the peer link is disabled, that is, when the peer is not accessible.
    b_ViewPeer.setDisabledText(GlobalResources.getLocalString("T3ChannView.Button.ViewPeer")+"(not accessible)");
    b_Conf.setText(GlobalResources.getLocalString("T3ChannView.Button.Config"));
    b_ViewChannels.setText(GlobalResources.getLocalString("T3ChannView.Button.ViewChannels"));
    b_Loopback.setText(GlobalResources.getLocalString("T3ChannView.Button.ReleaseLoopback"));
    p_Connection.setLayout(borderLayout1);
    b_pmconfig.setText(GlobalResources.getLocalString("T3ChannView.Button.PMConfig"));
	// Alternate caption used for the PM config button under read-only permission.
	b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("T3ChannView.Button.ViewPMConfig"));
    b_pminit.setText(GlobalResources.getLocalString("T3ChannView.Button.PMInit"));
    b_pmview.setText(GlobalResources.getLocalString("T3ChannView.Button.PMView"));
    b_pmconfig.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMConfigDialogContent");
    b_pminit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMInitDialogContent");
    b_pmview.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMViewDialogContent");

	connTableBorder.drawLine(1);
    connTableBorder.drawLine(2);
    connTableBorder.drawLine(0);
    p_Connection.setBorder(connTableBorder);
    p_Connection.setOpaque(false);
    // Fixed minimum and preferred size keep the loopback button's width steady as its text
    // switches between Activate and Release.
    b_Loopback.setMinimumSize(new Dimension(140, 19));
    b_Loopback.setPreferredSize(new Dimension(140, 19));
    jPanel3.setLayout(gridLayout3);
    jPanel3.setOpaque(false);
    jPanel4.setOpaque(false);
    jPanel5.setOpaque(false);
    p_ConnectionTitle.setLayout(gridBagLayout4);
    p_ConnectionTitle.setOpaque(false);
    p_links.setOpaque(false);
    p_links.setLayout(flowLayout1);
    flowLayout1.setVgap(0);
    l_WarningLabel.setText(GlobalResources.getLocalString("T3ChannView.WarningDifferntMode"));
    b_clock.setText(GlobalResources.getLocalString("T3ChannView.ViewClock"));
    b_viewConn.setText(GlobalResources.getLocalString("T3ChannView.ViewConn"));
    // gridLayout3 is a default GridLayout, one row with a column per child, so jPanel4 sits left
    // and jPanel5 right in equal halves.
    jPanel3.add(jPanel4, null);
    jPanel3.add(jPanel5, null);
    jPanel4.setLayout(gridBagLayout2);
    jPanel5.setLayout(gridBagLayout3);
    // jPanel5 rows: framing in row 0, line code in row 1, LBO in row 2. Labels in column 0 have
    // weightx 0 and values in column 1 have weightx 1, so spare width goes to the values.
    jPanel5.add(l_LBO,           new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel5.add(l_LBOLabel,      new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel5.add(l_Linecode,      new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel5.add(l_LinecodeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel5.add(l_Framing,       new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel5.add(l_FramingLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    // jPanel4 rows: primary state in row 0, DS3 type in row 1 and timing reference in row 2. The
    // DS3 value spans two rows, and weighty 1 on rows 1 and 2 takes the vertical slack.
    jPanel4.add(l_PrimaryStateLabel, new GridBagConstraints(0, 0, 1, 1, 0.0,0.0 ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    jPanel4.add(l_PrimaryState, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel4.add(l_DS3TypeLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    jPanel4.add(l_DS3Type, new GridBagConstraints(1, 1, 1, 2, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    jPanel4.add(l_TimingReferenceLabel, new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    jPanel4.add(l_TimingReference, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    // jPanel3 spans all three columns of row 0; row 1 holds the warning label, the clock link and
    // the config button panel, from left to right.
    p_Configuration.add(jPanel3,     new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
    p_Configuration.add(l_WarningLabel,   new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 19, 0, 0), 0, 0));
    p_Configuration.add(jPanel1,      new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
    jPanel1.add(b_Conf, null);
    p_Configuration.add(b_clock, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
    // weighty 1 lets the alarms panel absorb the vertical space; the configuration and details
    // rows keep their preferred heights.
    this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
	p_Alm.addButton(b_pminit);
	p_Alm.addButton(b_pmview);
	p_Alm.addButton(b_pmconfig);
   
	this.add(p_Configuration, new GridBagConstraints(0, 0, 1, 1, 10.0, 0.0 ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
    this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 0), 0, 0));
    // Details grid: the DS1 connections and loopback labels are in column 0, the connection table
    // spans rows 0-1 in column 2, and the links and loopback button share row 2.
    p_Details.add(l_LoopbackLabel, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_Details.add(l_Ds1ChannelsConns, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
    p_Details.add(l_Loopback, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));

    p_Details.add(p_links, new GridBagConstraints(0, 2, 2, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
    p_Details.add(p_ConnectionTitle, new GridBagConstraints(2, 0, 1, 2, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 3), 0, 0));
    p_Details.add(b_Loopback, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
    // gridwidth and gridheight 0 equal GridBagConstraints.REMAINDER, so p_Connection is the last
    // cell of both its row and column and fills p_ConnectionTitle with a 5 px inset.
    p_ConnectionTitle.add(p_Connection, new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
    p_links.add(b_ViewPeer, null);	
    p_links.add(b_ViewChannels, null);
    p_links.add(b_viewConn, null);
    // The table sits in the centre of a panel whose border comes from connTableBorder.
    p_Connection.add(connTable, BorderLayout.CENTER);
    p_Details.setTitle(GlobalResources.getLocalString("T3ChannView.DetailsPanelTitle"));
    p_Configuration.setTitle(GlobalResources.getLocalString("T3ChannView.ConfigurationPanelTitle"));
  }
  private void initConnTable()
  {
    connTable.setDefaultRenderer(String.class,new ConnTableCellRenderer());
    connTable.setOpaque(false);
    connTable.setShowHorizontalLines(false);
    connTable.setGridColor(UIResources.getColorResource("ObjectArea.EntityTable.Grid.COLOR"));
    connTable.setIntercellSpacing(new Dimension(1,0));
	((ConnTableCellRenderer)connTable.getDefaultRenderer(String.class)).setBackground(UIResources.getColorResource("ObjectArea.EntityTable.BG"));
  }
  /**
   * Non-static inner class: the getModel() calls inside it resolve to the enclosing view, so every
   * cell reads the view's current T3ChannModel. Cells are computed on each read; nothing is stored
   * in the DefaultTableModel data.
   */
  private class Model extends DefaultTableModel implements ConnectionStatusListener
  {
	  /**
	   * Any connection status event makes the whole table re-read its cells.
	   */
	  public void connectionStatusChanged(ConnectionStatusEvent event)
	  {
		  this.fireTableDataChanged();
	  }
	  /**
	   * Every column reports String, so the renderer registered for String.class draws every cell.
	   */
	  public Class getColumnClass(int columnIndex)
	  {
	      return String.class;
      }
     
	  Model()
	  {
		  // Five rows (titles, high, medium, low, total) by three columns (row title, defined,
		  // suspended).
		  super(5, 3);
     }
	  
	  public boolean isCellEditable(int row, int col) 
	  {
	    return false;
	  }
	
	  /**
	   * Title cells are resolved first, then count cells. For example, r=2,c=1 returns the
	   * medium-priority defined count as text, and (0,0) is blank.
	   */
	  public Object getValueAt(int r, int c)
	  {
		  T3ChannModel model = (T3ChannModel)getModel();
		  
		  if(r == 0 && c == 0)	   
		    return "";
		  else if(r == ROW_TOTAL && c == 0)
		    return GlobalResources.getLocalString("T3ChannView.ConnTable.Total");
		  else if(r == ROW_HIGH_PRIO && c == 0)
		    return GlobalResources.getLocalString("T3ChannView.ConnTable.HighPriority");
		  else if(r == ROW_MEDIUM_PRIO && c == 0)
		    return GlobalResources.getLocalString("T3ChannView.ConnTable.MediumPriority");
		  else if(r == ROW_LOW_PRIO && c == 0)
		    return GlobalResources.getLocalString("T3ChannView.ConnTable.LowPriority");
		  else if(r == 0 && c == COL_DEFINED)
			return GlobalResources.getLocalString("T3ChannView.ConnTable.Defined");
		  else if(r == 0 && c == COL_SUSPENDED)
			return GlobalResources.getLocalString("T3ChannView.ConnTable.Suspended");
		  else
		  {   
		    // All count cells go blank while the CO is inaccessible or the entity is disabled; the
		    // title cells stay.
		    if(!(model.isCOAccessible()) || !model.isEnabled())
		      return "";
		    else
		    {
		      if(r == ROW_TOTAL && c == COL_DEFINED)
		        return String.valueOf(model.getTotalConnDefined());  
		      else if(r == ROW_TOTAL && c == COL_SUSPENDED)
		        return String.valueOf(model.getTotalConnSuspended());  
		      else if(r == ROW_HIGH_PRIO && c == COL_DEFINED)
		        return String.valueOf(model.getHighPrioConnDefined());  
		      else if(r == ROW_HIGH_PRIO && c == COL_SUSPENDED)
		        return String.valueOf(model.getHighPrioConnSuspended());  
		      else if(r == ROW_MEDIUM_PRIO && c == COL_DEFINED)
		        return String.valueOf(model.getMediumPrioConnDefined());  
		      else if(r == ROW_MEDIUM_PRIO && c == COL_SUSPENDED)
		        return String.valueOf(model.getMediumPrioConnSuspended());  
		      else if(r == ROW_LOW_PRIO && c == COL_DEFINED)
		        return String.valueOf(model.getLowPrioConnDefined());  
		      else if(r == ROW_LOW_PRIO && c == COL_SUSPENDED)
		        return String.valueOf(model.getLowPrioConnSuspended());
		      else return "";  
			}  
		  }
	  }
  }
  /**
   * One JLabel is reused for every cell, so each call must reset the alignment, border and text,
   * or values from the previous cell would carry over.
   */
  private static class ConnTableCellRenderer extends JLabel implements TableCellRenderer
  {
	private static Color color = UIResources.getColorResource("ObjectArea.EntityTable.Grid.COLOR");
	/**
	 * Shared borders: bottomLine goes under the title row and topLine over the total row.
	 */
	private static LinesBorder topLine = new LinesBorder(color, 1),
		                       bottomLine = new LinesBorder(color, 1);
	static
	{
		topLine.drawLine(0);
		bottomLine.drawLine(1);
	}
    /**
     * Selection and focus are ignored; the styling depends only on row and column.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col)
    {
		// In column 0, the title and total rows use the field-label look and the priority rows use
		// the value-label look. In column 1 this is reversed: the title row uses the value look
		// and the counts use the field look.
		if(col == 0)
			if(row == 0 || row == ROW_TOTAL)
                setFieldLabelLook();
			else
				setValueLabelLook();
		else if(col > 0 && col < 2)
			if(row == 0)
				setValueLabelLook();
			else
				setFieldLabelLook();
		// Row titles are left-aligned and the count columns are centred.
		if(col != 0)
			this.setHorizontalAlignment(SwingConstants.CENTER);
		else 
			this.setHorizontalAlignment(SwingConstants.LEFT);
		// Row 0 gets a line beneath it, row 4 (total) a line above, and the other rows none,
		// because the shared label would otherwise keep the last border.
		if(row == 0)
			this.setBorder(bottomLine);
		else if(row == 4)
			this.setBorder(topLine);
		else
			this.setBorder(null);
		// A leading space indents the row titles from the left grid edge.
		if(col == 0)
			setText(" " + String.valueOf(value));
		else
	    	setText(String.valueOf(value));
		return this;
	}
	/**
	 * The field look also clears opacity; the value look leaves opacity as it was.
	 */
	private void setFieldLabelLook()
    {
		this.setFont(UIResources.getFontResource("ObjectArea.FieldLabel.FONT"));
		this.setForeground(UIResources.getColorResource("ObjectArea.FieldLabel.FG"));
		this.setOpaque(false);
	}
    private void setValueLabelLook()
	{
		this.setForeground(UIResources.getColorResource("ObjectArea.ValueLabel.FG"));
		this.setFont(UIResources.getFontResource("ObjectArea.ValueLabel.FONT"));
	}
  }
}
