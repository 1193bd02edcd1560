/*
 * Shows one unchannelized T3 port with three stacked sections: configuration on top, the alarms
 * panel from the superclass in the middle carrying the PM buttons, and connection and loopback
 * details at the bottom. setModelObject passes the model to the alarms table as its alarm
 * container. refreshFromModel either fills every value from a T3UnchannModel or, for a disabled
 * port, greys the labels and clears the values, then always restores DS3 type and primary state.
 * The link and loopback buttons are updated on each refresh from the same model.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.T3UnchannModel;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Screen of an unchannelized T3 port: its configuration, its alarms with the PM buttons, and its
 * single connection and loopback, with links to the peer port, the connections and the clock.
 */
public class T3UnchannView extends AlarmedConfigView implements PerformanceMonitoredView
{
	/**
	 * Taken from the superclass in jbInit; its title is replaced and the three PM buttons are
	 * added to it.
	 */
	AlarmsTablePanel p_Alm;
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	GroupPanel p_Configuration = new GroupPanel();
	GroupPanel p_Details = new GroupPanel();
	/**
	 * Two equal columns: jPanel4 holds primary state, DS3 type and timing reference, and jPanel5
	 * holds framing, line code and line build-out.
	 */
	JPanel jPanel3 = new JPanel(new GridLayout(1, 2));
	JPanel jPanel4 = new JPanel(new GridBagLayout());
	JPanel jPanel5 = new JPanel(new GridBagLayout());
	/**
	 * Holds the configuration button at the right end of the configuration group's second row.
	 */
	JPanel jPanel1 = new JPanel(new GridLayout(1, 0, 4, 0));
	/**
	 * Links row aligned to the left, with a 5 px horizontal gap and no vertical gap.
	 */
	JPanel p_links = new JPanel(new FlowLayout(FlowLayout.LEFT, 5, 0));

	FieldLabel l_PrimaryStateLabel = new FieldLabel();
	ValueLabel l_PrimaryState = new ValueLabel();
	FieldLabel l_DS3TypeLabel = new FieldLabel();
	ValueLabel l_DS3Type = new ValueLabel();
	FieldLabel l_TimingReferenceLabel = new FieldLabel();
	ValueLabel l_TimingReference = new ValueLabel();
	FieldLabel l_FramingLabel = new FieldLabel();
	ValueLabel l_Framing = new ValueLabel();
	FieldLabel l_LinecodeLabel = new FieldLabel();
	ValueLabel l_Linecode = new ValueLabel();
	FieldLabel l_LBOLabel = new FieldLabel();
	ValueLabel l_LBO = new ValueLabel();
	/**
	 * Standalone warning with no value label, shown only when both ends are reachable and their
	 * DS3 types differ.
	 */
	FieldLabel l_WarningLabel = new FieldLabel();

	FieldLabel l_ConnPriorityLabel = new FieldLabel();
	ValueLabel l_ConnPriority = new ValueLabel();
	FieldLabel l_SuspendedLabel = new FieldLabel();
	ValueLabel l_Suspended = new ValueLabel();
	FieldLabel l_LoopbackLabel = new FieldLabel();
	ValueLabel l_Loopback = new ValueLabel();

	DynamicButton b_Conf = new DynamicButton();
	DynamicButton b_Loopback = new DynamicButton();
	DynamicButton b_pmconfig = new DynamicButton();
	DynamicButton b_pminit = new DynamicButton();
	DynamicButton b_pmview = new DynamicButton();
	LinkButton b_ViewPeer = new LinkButton();
	LinkButton b_clock = new LinkButton();
	LinkButton b_viewConn = new LinkButton();

	/**
	 * Exceptions from jbInit are printed and not rethrown. After it, the links are set to stay
	 * usable in read-only mode and for a disabled port, the configuration button for a disabled
	 * port, and PM view and PM configuration in read-only mode.
	 */
	public T3UnchannView()
	{
		super(ConfigViewTypeSpecifier.T3UNCHANNALIZED);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T3UnchannView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("T3UnchannView.TitleFormat"));
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		b_ViewPeer.setEnabledOnReadOnly(true);
		b_ViewPeer.setEnabledWhenEntityDisabled(true);
		b_Conf.setEnabledWhenEntityDisabled(true);
		b_clock.setEnabledOnReadOnly(true);
		b_clock.setEnabledWhenEntityDisabled(true);
		b_viewConn.setEnabledOnReadOnly(true);
		b_viewConn.setEnabledWhenEntityDisabled(true);
		b_pmview.setEnabledOnReadOnly(true);
		b_pmconfig.setEnabledOnReadOnly(true);
	}

	/**
	 * The model must also be an AlarmsContainer, or the cast throws ClassCastException after the
	 * superclass has already taken it.
	 */
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
	}

	/**
	 * All three PM buttons depend on the DS1 PM support value.
	 */
	public void setVersionSupport(MLSupport ver)
	{
		b_pmconfig.setSupport(ver.getDS1PMSupport());
		b_pminit.setSupport(ver.getDS1PMSupport());
		b_pmview.setSupport(ver.getDS1PMSupport());
	}

	/**
	 * The model is cast to T3UnchannModel, so only that model type may be set on this view.
	 */
	public void refreshFromModel()
	{
		super.refreshFromModel();
		T3UnchannModel model = (T3UnchannModel)getModel();

		// With peer access, the command goes to the peer AID on the other side of the pair: "peer"
		// from the attached node, "attached" otherwise. Without access, the command is cleared to
		// "".
		if (model.isPeerAccessible())
			b_ViewPeer.setActionCommand("navigate:" + (model.getMetaLightNE().isAttached() ? "peer" : "attached") + ":" + model.getPeerAID());
		else
			b_ViewPeer.setActionCommand("");
		// The link is adjusted only while it is enabled, so this step can disable it but never
		// enable it again.
		if (b_ViewPeer.isEnabled())
			b_ViewPeer.setEnabled(model.isPeerAccessible());
		// the two ends of the line must be set to the same DS3 type
		l_WarningLabel.setVisible(model.isPeerAccessible() && model.getDS3Type() != model.getPeerDS3Type());

		// Every value is null-checked and shows "" when missing, except loopback, which falls back
		// to the local "None" status. Line build-out appends the local feet unit, and timing
		// reference is filled only for an entity in the CO.
		if (model.isEnabled())
		{
			AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
			l_Framing.setText(model.getFTM() != null ? GlobalResources.getLocalString(model.getFTM()) : "");
			l_LBO.setText(model.getLBOSet() != null ? (GlobalResources.getLocalString(model.getLBOSet()) + " " + GlobalResources.getLocalString("LineBuildOut.Feet")) : "");
			l_Linecode.setText(model.getLineCode() != null ? GlobalResources.getLocalString(model.getLineCode()) : "");
			l_Loopback.setText(model.getLoopbackType() != null ? GlobalResources.getLocalString(model.getLoopbackType()) : GlobalResources.getLocalString("LoopbackStatus.None"));
			l_TimingReference.setText(model.isEntityInCO() && model.getTimingReference() != null ? GlobalResources.getLocalString(model.getTimingReference()) : " ");
			// the connection is known only while the CO is logged in
			l_ConnPriority.setText(model.getConnPriority() != null ? GlobalResources.getLocalString(model.getConnPriority()) : "");
			// Three-state Boolean: null gives "", true the suspended text and false the
			// not-suspended text.
			l_Suspended.setText(model.getIsSuspended() == null ? "" : GlobalResources.getLocalString(
					model.getIsSuspended().booleanValue() ? "T3UnchannView.Suspended" : "T3UnchannView.NotSuspended"));
		}
		else
		{
			// Greys every field label and clears every value label found in this view, including
			// the two rows restored just below.
			AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
			AlarmedConfigView.setAllValueLabelsText("", this);
		}
		// DS3 type and primary state are shown for a disabled port too
		l_DS3TypeLabel.setEnabled(true);
		// These lines must stay after the if/else, because the disabled branch has just cleared
		// and greyed these two rows.
		l_DS3Type.setEnabled(true);
		l_DS3Type.setText(model.getDS3Type() != null ? GlobalResources.getLocalString(model.getDS3Type()) : "");
		l_PrimaryStateLabel.setEnabled(true);
		l_PrimaryState.setText(GlobalResources.getLocalString(model.isEnabled() ? "PrimaryState.Enabled" : "PrimaryState.Disabled"));
		// The timing reference row and the clock link are visible only for an entity in the CO.
		l_TimingReference.setVisible(model.isEntityInCO());
		l_TimingReferenceLabel.setVisible(model.isEntityInCO());

		// The same loopback dialog is opened either way; only the text changes, to release when a
		// loopback type is set and to activate when it is null.
		b_Loopback.setText(GlobalResources.getLocalString(model.getLoopbackType() == null ?
				"T3UnchannView.Button.ActivateLoopback" : "T3UnchannView.Button.ReleaseLoopback"));
		b_clock.setVisible(model.isEntityInCO());
		// The connections link is enabled directly from CO access, replacing whatever state it had
		// before.
		b_viewConn.setEnabled(model.isCOAccessible());
		b_ViewPeer.setText(GlobalResources.getLocalString("T3UnchannView.Button.ViewPeer"));
	}

	public PerformanceMonitoring getPerformanceMonitoring()
	{
		// Reads the superclass's model field directly, so it needs a T3UnchannModel to be set.
		return ((T3UnchannModel)model).getPM();
	}

	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		p_Alm = super.getAlaramsPanel();
		// The alarms panel gets the PM title because the PM buttons are placed inside it.
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
		p_Configuration.setTitle(GlobalResources.getLocalString("T3UnchannView.ConfigurationPanelTitle"));
		p_Details.setTitle(GlobalResources.getLocalString("T3UnchannView.DetailsPanelTitle"));

		l_PrimaryStateLabel.setText(GlobalResources.getLocalString("T3UnchannView.PrimaryState"));
		l_DS3TypeLabel.setText(GlobalResources.getLocalString("T3UnchannView.DS3Type"));
		l_TimingReferenceLabel.setText(GlobalResources.getLocalString("T3UnchannView.TimingReference"));
		l_FramingLabel.setText(GlobalResources.getLocalString("T3UnchannView.Framing"));
		l_LinecodeLabel.setText(GlobalResources.getLocalString("T3UnchannView.LineCode"));
		l_LBOLabel.setText(GlobalResources.getLocalString("T3UnchannView.LBO"));
		l_WarningLabel.setText(GlobalResources.getLocalString("T3UnchannView.WarningDifferntMode"));
		l_ConnPriorityLabel.setText(GlobalResources.getLocalString("T3UnchannView.ConnPriority"));
		l_SuspendedLabel.setText(GlobalResources.getLocalString("T3UnchannView.ConnSuspended"));
		l_LoopbackLabel.setText(GlobalResources.getLocalString("T3UnchannView.Loopback"));

		b_Conf.setText(GlobalResources.getLocalString("T3UnchannView.Button.Config"));
		b_Conf.setActionCommand("invokedialog:com.taldaTia.pcgui.view.DualDialogContent:com.taldaTia.pcgui.view.dialog.T3DialogContent");
		b_Loopback.setText(GlobalResources.getLocalString("T3UnchannView.Button.ActivateLoopback"));
		b_Loopback.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.LoopbackDialogContent");
		// Fixing the preferred size keeps the loopback button the same size when its text switches
		// between the activate and release strings.
		b_Loopback.setPreferredSize(new Dimension(140, 19));
		b_pmconfig.setText(GlobalResources.getLocalString("T3UnchannView.Button.PMConfig"));
		b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("T3UnchannView.Button.ViewPMConfig"));
		b_pmconfig.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMConfigDialogContent");
		b_pminit.setText(GlobalResources.getLocalString("T3UnchannView.Button.PMInit"));
		b_pminit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMInitDialogContent");
		b_pmview.setText(GlobalResources.getLocalString("T3UnchannView.Button.PMView"));
		b_pmview.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMViewDialogContent");
		b_ViewPeer.setText(GlobalResources.getLocalString("T3UnchannView.Button.ViewPeer"));
		b_clock.setText(GlobalResources.getLocalString("T3UnchannView.ViewClock"));
		b_clock.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.COClockModel");
		b_viewConn.setText(GlobalResources.getLocalString("T3UnchannView.ViewConn"));
		b_viewConn.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel");

		// This file's addRow leaves the value texts alone, so the "---" placeholders are set here
		// until the first refresh.
		l_PrimaryState.setText("---");
		l_DS3Type.setText("---");
		l_TimingReference.setText("---");
		l_Framing.setText("---");
		l_Linecode.setText("---");
		l_LBO.setText("---");
		l_ConnPriority.setText("---");
		l_Suspended.setText("---");
		l_Loopback.setText("---");

		jPanel1.setOpaque(false);
		jPanel3.setOpaque(false);
		jPanel4.setOpaque(false);
		jPanel5.setOpaque(false);
		p_links.setOpaque(false);

		// Three rows in each half of the configuration grid, all starting at row 0.
		addRow(jPanel4, 0, l_PrimaryStateLabel, l_PrimaryState);
		addRow(jPanel4, 1, l_DS3TypeLabel, l_DS3Type);
		addRow(jPanel4, 2, l_TimingReferenceLabel, l_TimingReference);
		addRow(jPanel5, 0, l_FramingLabel, l_Framing);
		addRow(jPanel5, 1, l_LinecodeLabel, l_Linecode);
		addRow(jPanel5, 2, l_LBOLabel, l_LBO);
		jPanel3.add(jPanel4, null);
		jPanel3.add(jPanel5, null);
		jPanel1.add(b_Conf, null);
		// Row 0 is the two-column grid spanning three columns. Row 1 has the warning at the left,
		// then the clock link, then the configuration button at the right edge.
		p_Configuration.add(jPanel3, new GridBagConstraints(0, 0, 3, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		p_Configuration.add(l_WarningLabel, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 19, 0, 0), 0, 0));
		p_Configuration.add(b_clock, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 5), 0, 0));
		p_Configuration.add(jPanel1, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));

		// The PM buttons are added to the alarms panel in the order init, view, configuration.
		p_Alm.addButton(b_pminit);
		p_Alm.addButton(b_pmview);
		p_Alm.addButton(b_pmconfig);

		addRow(p_Details, 0, l_ConnPriorityLabel, l_ConnPriority);
		addRow(p_Details, 1, l_SuspendedLabel, l_Suspended);
		addRow(p_Details, 2, l_LoopbackLabel, l_Loopback);
		p_links.add(b_ViewPeer, null);
		p_links.add(b_viewConn, null);
		// Row 3 of the details group puts the links at the bottom left, spanning two columns, and
		// the loopback button at the bottom right.
		p_Details.add(p_links, new GridBagConstraints(0, 3, 2, 1, 1.0, 1.0, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_Details.add(b_Loopback, new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));

		// Only the alarms panel has vertical weight, so it takes the extra height between the
		// configuration and details groups.
		this.add(p_Configuration, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		this.add(p_Alm, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		this.add(p_Details, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 2, 0), 0, 0));
	}

	/**
	 * Label in column 0 with a 19 px indent and value in column 1. The value has horizontal weight
	 * but no fill, so it keeps its preferred width.
	 */
	private static void addRow(JPanel panel, int row, FieldLabel label, ValueLabel value)
	{
		panel.add(label, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panel.add(value, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	}
}
