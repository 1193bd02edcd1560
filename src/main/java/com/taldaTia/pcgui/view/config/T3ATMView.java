/*
 * Displays the state, configuration, connection and alarm data of a T3 ATM entity held in a
 * T3ATMModel. The constructor builds the component tree through jbInit, with "---" placeholder
 * text, and sets which buttons stay usable in read-only mode or when the entity is disabled.
 * setModelObject swaps the model and, only for entities outside the CO, moves the
 * connection-status listener from the old model to the new one. Each status event then calls
 * doRefreshFromNE. refreshFromModel rewrites every value label, button text, action command and
 * visibility from the model. Both it and getPerformanceMonitoring cast the model to T3ATMModel, so
 * a model of that type must be set before either runs.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.taldaTia.metalight.Connection;
import com.taldaTia.metalight.PerformanceMonitoring;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.SubGroupPanel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.T3ATMModel;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;
import com.taldaTia.version.MLSupport;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * <b>Description:</b> The view for {@link com.taldaTia.pcgui.model.config.T3ATMModel T3ATMModel}.
 */

public class T3ATMView extends AlarmedConfigView implements ConnectionStatusListener, PerformanceMonitoredView
{
	/** a panel depicting the alarms list */
	AlarmsTablePanel p_Alm;
	/** the layout of this panel */
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	/** the panel for the details - with all the sub panels */
	GroupPanel p_Details = new GroupPanel();
	/** the panel for the configuration */
	GroupPanel p_Configuration = new GroupPanel();
	/** the label for the primary state */
	FieldLabel l_PrimaryStateLabel = new FieldLabel();
	/** The label to display the actual primary state */
	ValueLabel l_PrimaryState = new ValueLabel();
	/** The panel for the port parameters */
	SubGroupPanel p_PortParams = new SubGroupPanel();
	/**
	 * Value for the line build out: the localized LBO setting followed by the localized feet unit,
	 * or empty when the model has none.
	 */
	ValueLabel l_LBO = new ValueLabel();
	/** The label for the Line Build Out */
	FieldLabel l_LBOLabel = new FieldLabel();
	/**
	 * Value for the line code, localized from the model's value, or empty when it is null.
	 */
	ValueLabel l_Linecode = new ValueLabel();
	/** The label for the Line Code */
	FieldLabel l_LinecodeLabel = new FieldLabel();
	/**
	 * Value for the framing, localized from the model's getFTM(), or empty when it is null.
	 */
	ValueLabel l_Framing = new ValueLabel();
	/** The label for the Framing */
	FieldLabel l_FramingLabel = new FieldLabel();
	/** The label for warning about different operation mode between the peers */
	FieldLabel l_WarningLabel = new FieldLabel();
	/** A panel to hold the configuration button */
	JPanel jPanel1 = new JPanel();
	/**
	 * One-row grid placing jPanel4 (state, DS3 type, scrambler, header CRC count, timing) beside
	 * jPanel5 (framing, line code, LBO) in the configuration panel.
	 */
	JPanel jPanel3 = new JPanel();
	/**
	 * Left column of jPanel3, a caption/value grid of five rows.
	 */
	JPanel jPanel4 = new JPanel();
	/**
	 * Right column of jPanel3, a caption/value grid of three rows.
	 */
	JPanel jPanel5 = new JPanel();
	/**
	 * One-row grid in the details panel placing jPanel7 (loopback) beside the connection
	 * sub-panel.
	 */
	JPanel jPanel6 = new JPanel();
	/**
	 * Holds the loopback caption and value.
	 */
	JPanel jPanel7 = new JPanel();
	/** The label for the type of the DS3 operation mode */
	FieldLabel l_DS3TypeLabel = new FieldLabel();
	/** The label for the loopback */
	FieldLabel l_LoopbackLabel = new FieldLabel();
	/** The label for the timing reference */
	FieldLabel l_TimingReferenceLabel = new FieldLabel();
	/**
	 * DS3 type value; refreshFromModel updates it even when the entity is disabled.
	 */
	ValueLabel l_DS3Type = new ValueLabel();
	/**
	 * Loopback value; shows the LoopbackStatus.None text when the model reports no loopback type.
	 */
	ValueLabel l_Loopback = new ValueLabel();
	/**
	 * Timing reference value; shown only when the entity is in the CO.
	 */
	ValueLabel l_TimingReference = new ValueLabel();
	/** The Panel to hold the connection information */
	SubGroupPanel p_Connection = new SubGroupPanel();
	/** The label of the connection priority */
	FieldLabel l_ConnPriority = new FieldLabel();
	/** The value of the connection priority */
	ValueLabel v_ConnPriority = new ValueLabel();
	/** The label of the connection status */
	FieldLabel l_ConnStatus = new FieldLabel();
	/** The value of the connection status */
	ValueLabel v_ConnStatus = new ValueLabel();
	/**
	 * Layout of jPanel1, with a horizontal gap of 4 set in jbInit.
	 */
	GridLayout gridLayout1 = new GridLayout();
	/** A button to navigate to the remote entity */
	LinkButton b_ViewPeer = new LinkButton();
	/** A button to open a configuration dialog for this view */
	DynamicButton b_Conf = new DynamicButton();
	/** A button to open the loopback dialog */
	DynamicButton b_Loopback = new DynamicButton();
	/**
	 * jbInit pairs these layouts with panels as follows: gridLayout2 to jPanel3, gridBagLayout2 to
	 * jPanel4, gridBagLayout3 to jPanel5, gridLayout3 to jPanel6 and gridBagLayout4 to jPanel7.
	 */
	GridLayout gridLayout2 = new GridLayout();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridLayout gridLayout3 = new GridLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	/**
	 * Caption for the scrambler row; fieldLabel2 is the caption for the header CRC count row shown
	 * by l_HECCOSET.
	 */
	FieldLabel fieldLabel1 = new FieldLabel();
	/**
	 * Shows the localized Enabled or Disabled text from the Boolean getATMScrambler(), or empty
	 * when that is null.
	 */
	ValueLabel l_Scrambler = new ValueLabel();
	FieldLabel fieldLabel2 = new FieldLabel();
	/**
	 * Shows Enabled or Disabled from the Boolean getATMHECCOSet(), or empty when that is null.
	 */
	ValueLabel l_HECCOSET = new ValueLabel();
	/** The label for the required bandwidth for the connection */
	FieldLabel l_ConnBWReq = new FieldLabel();
	/** The value for the required bandwidth for the connection */
	ValueLabel v_ConnBWReq = new ValueLabel();
	/** The label for the available bandwidth for the connection */
	FieldLabel l_ConnBWAvail = new FieldLabel();
	/** The value of the available bandwidth for the connection */
	ValueLabel v_ConnBWAvail = new ValueLabel();

	/** A button for the T3 Performance Monitoring Configuration dialog */
	DynamicButton b_pmconfig = new DynamicButton();
	/** A button for the T3 Performance Monitoring Initialization dialog */
	DynamicButton b_pminit = new DynamicButton();
	/** A button for the T3 Performance Monitoring View dialog */
	DynamicButton b_pmview = new DynamicButton();

	/** A button to navigate to the clock view, shown if the entity is in the CO */
	LinkButton b_clock = new LinkButton();
	/** A button to navigate to the connection list view if the CO is accessible */
	LinkButton b_viewConn = new LinkButton();

	public T3ATMView()
	{
		// Passes the T3ATM type specifier to the superclass before any component is set up.
		super(ConfigViewTypeSpecifier.T3ATM);
		// Both formats are built from localized patterns before jbInit runs.
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T3ATMView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("T3ATMView.TitleFormat"));

		// An exception from jbInit is only printed, so the constructor still returns, possibly
		// with a partly built layout.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Link buttons and the PM view and config buttons stay usable in read-only mode. b_Conf
		// stays usable for a disabled entity. b_pminit and b_Loopback get neither flag, so they
		// keep their class defaults in both cases.
		b_clock.setEnabledOnReadOnly(true);
		b_clock.setEnabledWhenEntityDisabled(true);
		b_viewConn.setEnabledOnReadOnly(true);
		b_viewConn.setEnabledWhenEntityDisabled(true);
		b_ViewPeer.setEnabledOnReadOnly(true);
		b_ViewPeer.setEnabledWhenEntityDisabled(true);
		b_Conf.setEnabledWhenEntityDisabled(true);
		b_pmview.setEnabledOnReadOnly(true);
		b_pmconfig.setEnabledOnReadOnly(true);
	}

	// Refreshes the view from the NE whenever the connection status changes
	public void connectionStatusChanged(ConnectionStatusEvent event)
	{
		// A status change on the model's connection triggers a full refresh from the network
		// element, not just from the model.
		doRefreshFromNE();
	}

	// Overrides super method to register a connection status listener
	public void setModelObject(ConfigScreenModel model)
	{
		// Removes the listener before super.setModelObject replaces this.model, so the old model
		// is the one that loses it. Entities in the CO are never registered, so none is removed
		// for them.
		if (this.model != null && !((T3ATMModel) this.model).isEntityInCO())
			this.model.removeConnectionStatusListener(this);
		super.setModelObject(model);
		// this.model now refers to what super.setModelObject stored. The listener is added only
		// when that model is non-null and not in the CO.
		if (this.model != null && !((T3ATMModel) this.model).isEntityInCO())
			this.model.addConnectionStatusListener(this);
		// Casts the argument, not the field, to AlarmsContainer, so the passed model must
		// implement it. A null model sets a null container.
		super.getAlarmsTable().setContainer((AlarmsContainer) model);
	}

	public void setVersionSupport(MLSupport ver)
	{
		// All three PM buttons take the same support value from getDS1PMSupport(); ver must not be
		// null.
		b_pmconfig.setSupport(ver.getDS1PMSupport());

		b_pminit.setSupport(ver.getDS1PMSupport());

		b_pmview.setSupport(ver.getDS1PMSupport());

	}

	/**
	 * Order matters here: superclass refresh first, then peer navigation and the warning, then the
	 * fields that depend on the enabled state, and last the fields written in every case.
	 */
	public void refreshFromModel()
	{
		super.refreshFromModel();
		// This local variable shadows the model field for the rest of the method.
		T3ATMModel model = (T3ATMModel) getModel();
		// refresh the navigation button
		if (model.isPeerAccessible())
		{
			// The command becomes "navigate:peer:" plus the peer AID when the NE is attached, else
			// "navigate:attached:" plus the AID. When the peer is not accessible, the command is
			// empty.
			StringBuffer actionCommand = new StringBuffer();
			actionCommand.append("navigate:");
			actionCommand.append(model.getMetaLightNE().isAttached() ? "peer" : "attached");
			actionCommand.append(":");
			actionCommand.append(model.getPeerAID().toString());
			b_ViewPeer.setActionCommand(actionCommand.toString());
		}
		else
			b_ViewPeer.setActionCommand("");
		// only disable the button if it is currently enabled
		if (b_ViewPeer.isEnabled())
		{
			// This check runs only while the button is enabled, so it can turn the button off but
			// never back on.
			b_ViewPeer.setEnabled(model.isPeerAccessible());
		}
		// if the DS3 type of the peers is different, show a warning message
		l_WarningLabel.setVisible(model.getDS3Type() != model.getPeerDS3Type() && model.isPeerAccessible());
		// refresh the configuration (do not refresh if the entity is disabled)
		if (model.isEnabled())
		{
			// Re-enables every field caption, including the four connection captions that an
			// earlier refresh may have greyed out in the else branch below.
			AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
			// A null model value gives empty text; a non-null value is used as a resource key for
			// its localized text.
			l_Framing.setText(model.getFTM() != null ? GlobalResources.getLocalString(model.getFTM()) : "");
			// With a non-null LBO setting, the text is its localized value, a space, and the
			// localized "LineBuildOut.Feet" unit.
			l_LBO.setText(
				model.getLBOSet() != null
					? GlobalResources.getLocalString(model.getLBOSet()) + " " + GlobalResources.getLocalString("LineBuildOut.Feet")
					: "");
			l_Linecode.setText(model.getLineCode() != null ? GlobalResources.getLocalString(model.getLineCode()) : "");
			// Three states: true shows Enabled, false shows Disabled, and null shows empty text.
			l_Scrambler.setText(
				model.getATMScrambler() != null
					? (model.getATMScrambler().booleanValue()
						? GlobalResources.getLocalString("ATMScrambler.Enabled")
						: GlobalResources.getLocalString("ATMScrambler.Disabled"))
					: "");
			l_HECCOSET.setText(
				model.getATMHECCOSet() != null
					? (model.getATMHECCOSet().booleanValue()
						? GlobalResources.getLocalString("ATMHECCOSet.Enabled")
						: GlobalResources.getLocalString("ATMHECCOSet.Disabled"))
					: "");
			// Unlike most fields, a null loopback type shows the None text rather than blank.
			l_Loopback.setText(
				model.getLoopbackType() != null
					? GlobalResources.getLocalString(model.getLoopbackType())
					: GlobalResources.getLocalString("LoopbackStatus.None"));

			// Timing reference is written only for a CO entity; for other entities it is cleared
			// further down.
			if (model.isEntityInCO())
			{
				l_TimingReference.setText(
					model.getTimingReference() != null ? GlobalResources.getLocalString(model.getTimingReference()) : "");
			}

			// refresh the connection panel if needed
			if (model.isCOAccessible() && model.isEnabled())
			{
				// A null priority shows the ConnectionPriority.None text.
				v_ConnPriority.setText(
					model.getConnPriority() != null
						? GlobalResources.getLocalString(model.getConnPriority())
						: GlobalResources.getLocalString("ConnectionPriority.None"));
				// The format receives two arguments: the kbps value and its cell count from
				// Connection.kbps2cells. For example, a required bandwidth of 1000 passes 1000 and
				// kbps2cells(1000). A null value shows the None text.
				v_ConnBWReq.setText(
					model.getBWRequired() != null
						? MessageFormat.format(
							GlobalResources.getLocalString("T3ATMView.ConnBWReqFormat"),
							model.getBWRequired(),
							new Integer(Connection.kbps2cells(model.getBWRequired())))
						: GlobalResources.getLocalString("ConnectionBandwidthReq.None"));
				// Available bandwidth uses the same format key as required bandwidth, so both show
				// kbps and cells the same way.
				v_ConnBWAvail.setText(
					model.getBWAvailable() != null
						? MessageFormat.format(
							GlobalResources.getLocalString("T3ATMView.ConnBWReqFormat"),
							model.getBWAvailable(),
							new Integer(Connection.kbps2cells(model.getBWAvailable())))
						: GlobalResources.getLocalString("ConnectionBandwidthReq.None"));
				// A null status gives empty text here, whereas the inaccessible branch shows the
				// ConnectionStatus.None text.
				v_ConnStatus.setText(
					model.getConnectionStatus() != null
						? GlobalResources.getLocalString(model.getConnectionStatus())
						: "");
			}
			else
			{
				// With the CO not accessible, all four connection values show None texts and their
				// captions are greyed; the next enabled refresh restores the captions through
				// setAllFieldLabelsEnabled.
				v_ConnPriority.setText(GlobalResources.getLocalString("ConnectionPriority.None"));
				v_ConnStatus.setText(GlobalResources.getLocalString("ConnectionStatus.None"));
				v_ConnBWReq.setText(GlobalResources.getLocalString("ConnectionBandwidthReq.None"));
				l_ConnBWReq.setEnabled(false);
				l_ConnPriority.setEnabled(false);
				l_ConnStatus.setEnabled(false);
				l_ConnBWAvail.setEnabled(false);
				v_ConnBWAvail.setText(GlobalResources.getLocalString("ConnectionBandwidthReq.None"));
			}
			// Keeps the button enabled only if it already was and the peer is accessible.
			b_ViewPeer.setEnabled(b_ViewPeer.isEnabled() && model.isPeerAccessible());

		}
		else
		{ // erase all the text
			// For a disabled entity, every caption is greyed and every value label blanked; the
			// code after this if/else then restores the DS3 type and primary state.
			AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
			AlarmedConfigView.setAllValueLabelsText("", this);
		}

		// the DS3 type is always updated even if the entity is disabled.
		l_DS3TypeLabel.setEnabled(true);
		// Re-enabled after the possible blanking above, so the DS3 type stays readable for a
		// disabled entity.
		l_DS3Type.setEnabled(true);
		l_DS3Type.setText(model.getDS3Type() != null ? GlobalResources.getLocalString(model.getDS3Type()) : "");

		// Clears the timing text for non-CO entities, where it is also hidden just below.
		if (!model.isEntityInCO())
		{
			l_TimingReference.setText("");
		}

		// The timing reference row is shown only for an entity in the CO.
		l_TimingReference.setVisible(model.isEntityInCO());
		l_TimingReferenceLabel.setVisible(model.isEntityInCO());

		// The primary state caption is enabled and its text written in every case, so a disabled
		// entity shows the Disabled text.
		l_PrimaryStateLabel.setEnabled(true);
		l_PrimaryState.setText(
			model.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
		// No loopback type gives the Activate text; any loopback type gives the Release text. This
		// replaces the Release text set in jbInit.
		b_Loopback.setText(
			model.getLoopbackType() == null
				? GlobalResources.getLocalString("T3ATMView.Button.ActivateLoopback")
				: GlobalResources.getLocalString("T3ATMView.Button.ReleaseLoopback"));
		// The clock link is visible only for a CO entity; the connections link is enabled only
		// when the CO is accessible.
		b_clock.setVisible(model.isEntityInCO());
		b_viewConn.setEnabled(model.isCOAccessible());
		// The peer button text is reset on every refresh.
		b_ViewPeer.setText(GlobalResources.getLocalString("T3ATMView.Button.ViewPeer"));
	}

	/**
	 * Casts the model field, so it needs a T3ATMModel to have been set.
	 */
	public PerformanceMonitoring getPerformanceMonitoring()
	{
		return ((T3ATMModel) model).getPM();
	}
	/**
	 * Builds the component tree. This panel has three rows: row 0 is the configuration panel, row
	 * 1 is the alarms panel with all vertical weight, and row 2 is the details panel.
	 */
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayout1);
		// The alarms panel comes from the superclass; it must be fetched before it is titled,
		// given buttons and added below.
		p_Alm = super.getAlaramsPanel();
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
		l_PrimaryStateLabel.setText(GlobalResources.getLocalString("T3ATMView.PrimaryState"));
		l_LBOLabel.setText(GlobalResources.getLocalString("T3ATMView.LBO"));
		l_LinecodeLabel.setText(GlobalResources.getLocalString("T3ATMView.LineCode"));
		l_FramingLabel.setText(GlobalResources.getLocalString("T3ATMView.Framing"));
		l_DS3TypeLabel.setText(GlobalResources.getLocalString("T3ATMView.DS3Type"));
		l_LoopbackLabel.setText(GlobalResources.getLocalString("T3ATMView.Loopback"));
		l_TimingReferenceLabel.setText(GlobalResources.getLocalString("T3ATMView.TimingReference"));
		l_ConnStatus.setText(GlobalResources.getLocalString("T3ATMView.ConnStatus"));
		l_ConnPriority.setText(GlobalResources.getLocalString("T3ATMView.ConnPriority"));
		l_WarningLabel.setText(GlobalResources.getLocalString("T3ATMView.WarningDifferntMode"));
		// Action commands take the form "invokedialog:" plus dialog content classes (b_Conf names
		// two) or "navigate:co:" plus a model class.
		b_Loopback.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.LoopbackDialogContent");
		b_Conf.setActionCommand(
			"invokedialog:com.taldaTia.pcgui.view.DualDialogContent:com.taldaTia.pcgui.view.dialog.T3DialogContent");
		b_clock.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.COClockModel");
		b_viewConn.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel");
		// The "---" placeholders show until the first refreshFromModel replaces them.
		l_Linecode.setText("---");
		l_Framing.setText("---");
		l_LBO.setText("---");
		l_DS3Type.setText("---");
		l_Loopback.setText("---");
		l_TimingReference.setText("---");
		v_ConnPriority.setText("---");
		v_ConnStatus.setText("---");
		jPanel1.setLayout(gridLayout1);
		jPanel1.setOpaque(false);
		// Text shown while the peer button is disabled: the ViewPeer label with "(not accessible)"
		// appended.
		b_ViewPeer.setDisabledText(GlobalResources.getLocalString("T3ATMView.Button.ViewPeer") + "(not accessible)");
		b_Conf.setText(GlobalResources.getLocalString("T3ATMView.Button.Config"));
		b_pmconfig.setText(GlobalResources.getLocalString("T3ATMView.Button.PMConfig"));
		b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("T3ATMView.Button.ViewPMConfig"));
		b_pminit.setText(GlobalResources.getLocalString("T3ATMView.Button.PMInit"));
		b_pmview.setText(GlobalResources.getLocalString("T3ATMView.Button.PMView"));
		b_pmconfig.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMConfigDialogContent");
		b_pminit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMInitDialogContent");
		b_pmview.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMViewDialogContent");
		gridLayout1.setHgap(4);
		// Initial loopback button text; refreshFromModel sets it from the loopback type.
		b_Loopback.setText(GlobalResources.getLocalString("T3ATMView.Button.ReleaseLoopback"));
		// The loopback button gets a 140 by 19 minimum and preferred size.
		b_Loopback.setMinimumSize(new Dimension(140, 19));
		b_Loopback.setPreferredSize(new Dimension(140, 19));
		jPanel3.setLayout(gridLayout2);
		jPanel4.setLayout(gridBagLayout2);
		jPanel5.setLayout(gridBagLayout3);
		jPanel4.setOpaque(false);
		jPanel5.setOpaque(false);
		jPanel3.setOpaque(false);
		jPanel6.setLayout(gridLayout3);
		jPanel7.setLayout(gridBagLayout4);
		jPanel6.setOpaque(false);
		jPanel7.setOpaque(false);
		l_PrimaryState.setText("---");
		fieldLabel1.setText(GlobalResources.getLocalString("T3ATMView.Scrambler"));
		l_Scrambler.setText("---");
		fieldLabel2.setText(GlobalResources.getLocalString("T3ATMView.CountHeaderCRC"));
		l_HECCOSET.setText("---");
		l_ConnBWReq.setText(GlobalResources.getLocalString("T3ATMView.BWRequired"));
		v_ConnBWReq.setText("---");
		l_ConnBWAvail.setText(GlobalResources.getLocalString("T3ATMView.BWAvailable"));
		v_ConnBWAvail.setText("---");
		b_clock.setText(GlobalResources.getLocalString("T3ATMView.ViewClock"));
		b_viewConn.setText(GlobalResources.getLocalString("T3ATMView.ViewConn"));
		// jPanel4 goes first, so it takes the left cell of the one-row grid.
		jPanel3.add(jPanel4, null);
		jPanel3.add(jPanel5, null);
		// jPanel5 layout: captions in column 0, values in column 1, with rows 0 framing, 1 line
		// code and 2 LBO. Only row 2 has a vertical weight, so it takes the spare height and the
		// rows above stay at the top.
		jPanel5.add(
			l_LBO,
			new GridBagConstraints(
				1,
				2,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(3, 5, 0, 0),
				0,
				0));
		jPanel5.add(
			l_LBOLabel,
			new GridBagConstraints(
				0,
				2,
				1,
				1,
				0.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0),
				0,
				0));
		jPanel5.add(
			l_Linecode,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(3, 5, 0, 0),
				0,
				0));
		jPanel5.add(
			l_LinecodeLabel,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0),
				0,
				0));
		jPanel5.add(
			l_Framing,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(3, 5, 0, 0),
				0,
				0));
		jPanel5.add(
			l_FramingLabel,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0),
				0,
				0));
		// jPanel4 layout: rows 0 primary state, 1 DS3 type, 2 scrambler, 3 header CRC count and 4
		// timing reference. Captions are indented by 19.
		jPanel4.add(
			l_PrimaryStateLabel,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0),
				0,
				0));
		jPanel4.add(
			l_PrimaryState,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(3, 5, 0, 0),
				0,
				0));
		jPanel4.add(
			l_DS3TypeLabel,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0),
				0,
				0));
		jPanel4.add(
			l_DS3Type,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0),
				0,
				0));
		jPanel4.add(
			fieldLabel1,
			new GridBagConstraints(
				0,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0),
				0,
				0));
		jPanel4.add(
			l_Scrambler,
			new GridBagConstraints(
				1,
				2,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0),
				0,
				0));
		// Rows 3 and 4 both have a vertical weight of 1.0, so spare height is split between them.
		jPanel4.add(
			fieldLabel2,
			new GridBagConstraints(
				0,
				3,
				1,
				1,
				0.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0),
				0,
				0));
		jPanel4.add(
			l_HECCOSET,
			new GridBagConstraints(
				1,
				3,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0),
				0,
				0));
		jPanel4.add(
			l_TimingReferenceLabel,
			new GridBagConstraints(
				0,
				4,
				1,
				1,
				0.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0),
				0,
				0));
		// The timing value spans two columns and fills horizontally.
		jPanel4.add(
			l_TimingReference,
			new GridBagConstraints(
				1,
				4,
				2,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(3, 5, 0, 0),
				0,
				0));
		// The configuration panel holds jPanel3 across three columns in row 0. Row 1 holds the
		// warning in column 0, the clock link at the east of column 1 and jPanel1 with the config
		// button in column 2.
		p_Configuration.add(
			jPanel3,
			new GridBagConstraints(
				0,
				0,
				3,
				1,
				1.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0),
				0,
				0));
		p_Configuration.add(
			l_WarningLabel,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL,
				new Insets(3, 19, 0, 0),
				0,
				0));
		p_Configuration.add(
			jPanel1,
			new GridBagConstraints(
				2,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(3, 0, 0, 3),
				0,
				0));
		jPanel1.add(b_Conf, null);
		p_Configuration.add(
			b_clock,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.EAST,
				GridBagConstraints.NONE,
				new Insets(3, 0, 0, 5),
				0,
				0));
		// The alarms panel fills both ways with full weight, so it absorbs resizing of the view.
		this.add(
			p_Alm,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.CENTER,
				GridBagConstraints.BOTH,
				new Insets(4, 0, 0, 0),
				0,
				0));
		// The three PM buttons are placed in the alarms panel rather than in this view's own
		// panels.
		p_Alm.addButton(b_pminit);
		p_Alm.addButton(b_pmview);
		p_Alm.addButton(b_pmconfig);
		this.add(
			p_Configuration,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(2, 0, 0, 0),
				0,
				0));
		this.add(
			p_Details,
			new GridBagConstraints(
				0,
				2,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(4, 0, 2, 0),
				0,
				0));
		// jPanel7 goes first, so loopback is left of the connection sub-panel.
		jPanel6.add(jPanel7, null);
		jPanel6.add(p_Connection, null);
		jPanel7.add(
			l_LoopbackLabel,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE,
				new Insets(3, 19, 0, 0),
				0,
				0));
		jPanel7.add(
			l_Loopback,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				1.0,
				1.0,
				GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(3, 5, 0, 0),
				0,
				0));
		// The details panel holds jPanel6 across three columns in row 0. Row 1 holds the peer link
		// in column 0, the connections link in column 1 and the loopback button in column 2.
		p_Details.add(
			jPanel6,
			new GridBagConstraints(
				0,
				0,
				3,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 0, 0, 0),
				0,
				0));
		p_Details.add(
			b_ViewPeer,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.SOUTHWEST,
				GridBagConstraints.NONE,
				new Insets(3, 10, 0, 0),
				0,
				0));
		p_Details.add(
			b_Loopback,
			new GridBagConstraints(
				2,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.SOUTHEAST,
				GridBagConstraints.NONE,
				new Insets(3, 0, 0, 3),
				0,
				0));

		p_Details.add(
			b_viewConn,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.SOUTHWEST,
				GridBagConstraints.NONE,
				new Insets(3, 5, 0, 0),
				0,
				0));
		// Connection sub-panel rows: 0 priority, 1 status, 2 required bandwidth and 3 available
		// bandwidth, with captions in column 0 and values in column 1.
		p_Connection.add(
			l_ConnPriority,
			new GridBagConstraints(
				0,
				0,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(0, 9, 0, 0),
				0,
				0));
		p_Connection.add(
			l_ConnStatus,
			new GridBagConstraints(
				0,
				1,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(1, 9, 0, 0),
				0,
				0));
		p_Connection.add(
			v_ConnPriority,
			new GridBagConstraints(
				1,
				0,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0),
				0,
				0));
		p_Connection.add(
			v_ConnStatus,
			new GridBagConstraints(
				1,
				1,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.HORIZONTAL,
				new Insets(1, 5, 0, 0),
				0,
				0));
		p_Connection.add(
			l_ConnBWReq,
			new GridBagConstraints(
				0,
				2,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(1, 9, 0, 0),
				0,
				0));
		p_Connection.add(
			v_ConnBWReq,
			new GridBagConstraints(
				1,
				2,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(1, 5, 0, 0),
				0,
				0));
		p_Connection.add(
			l_ConnBWAvail,
			new GridBagConstraints(
				0,
				3,
				1,
				1,
				0.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(1, 9, 0, 0),
				0,
				0));
		p_Connection.add(
			v_ConnBWAvail,
			new GridBagConstraints(
				1,
				3,
				1,
				1,
				1.0,
				0.0,
				GridBagConstraints.WEST,
				GridBagConstraints.NONE,
				new Insets(1, 5, 0, 0),
				0,
				0));
		// Panel titles are set after the layout, from localized resources.
		p_Details.setTitle(GlobalResources.getLocalString("T3ATMView.DetailsPanelTitle"));
		p_Configuration.setTitle(GlobalResources.getLocalString("T3ATMView.ConfigurationPanelTitle"));
		p_PortParams.setTitle(GlobalResources.getLocalString("T3ATMView.PortParamsPanelTitle"));
		p_Connection.setTitle(GlobalResources.getLocalString("T3ATMView.ConnectionPanelTitle"));

	}

}
