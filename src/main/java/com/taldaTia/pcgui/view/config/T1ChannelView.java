/*
 * Shows one T1 channel's configuration in three stacked groups: the state and timing reference, an
 * alarms table that also holds three performance-monitoring dialog buttons, and connection details
 * with navigation links. The constructor builds the layout through jbInit, then sets the title
 * formats and which buttons stay usable in read-only mode or when the entity is disabled.
 * setModelObject binds the alarms table to the model. refreshFromModel reads the T1ChannelModel on
 * every refresh to fill the labels and set button state and action commands.
 * getPerformanceMonitoring exposes the model's PerformanceMonitoring object through
 * PerformanceMonitoredView.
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
import com.taldaTia.pcgui.comp.SubGroupPanel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.T1ChannelModel;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;
import com.taldaTia.pcgui.view.PerformanceMonitoredView;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

public class T1ChannelView extends AlarmedConfigView implements PerformanceMonitoredView
{
	/**
	 * Not created here: jbInit takes it from the superclass, so it stays null until jbInit runs.
	 */
	AlarmsTablePanel	p_Alm;

	GridBagLayout	gridBagLayout1	= new GridBagLayout();
	GroupPanel	p_Conf	= new GroupPanel();
	GroupPanel	p_Details	= new GroupPanel();
	FieldLabel	l_StateLabel	= new FieldLabel();
	ValueLabel	l_State	= new ValueLabel();
	SubGroupPanel	p_Connection	= new SubGroupPanel();
	FieldLabel	l_TimingReferenceLabel	= new FieldLabel();
	ValueLabel	l_TimingReference	= new ValueLabel();
	FieldLabel	l_ConnPriorityLabel	= new FieldLabel();
	FieldLabel	l_ConnStatusLabel	= new FieldLabel();
	ValueLabel	l_ConnPriority	= new ValueLabel();
	ValueLabel	l_ConnStatus	= new ValueLabel();
	DynamicButton	b_pmconfig	= new DynamicButton();
	DynamicButton	b_pminit	= new DynamicButton();
	DynamicButton	b_pmview	= new DynamicButton();
	LinkButton	b_viewConn	= new LinkButton();
	LinkButton	b_viewClock	= new LinkButton();
	LinkButton	b_viewPeer	= new LinkButton();

	public T1ChannelView()
	{
		super(ConfigViewTypeSpecifier.T1CHANNEL);
		
		// A failure in jbInit is printed and swallowed, so construction goes on with a partly
		// built layout, and the format and button settings below still run.
		try {
			jbInit();
		}
		catch(Exception e) {
			e.printStackTrace();
		}

		// titleFormat and treeLabelFormat are inherited fields, filled from localized
		// MessageFormat patterns.
		titleFormat = new MessageFormat(GlobalResources.getLocalString("T1ChannelView.TitleFormat"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("T1ChannelView.TreeLabelFormat"));
		// The three link buttons and the PM view and config buttons stay enabled in read-only
		// mode, and only the links stay enabled for a disabled entity; b_pminit gets neither
		// setting.
		b_viewPeer.setEnabledOnReadOnly(true);
		b_viewPeer.setEnabledWhenEntityDisabled(true);
		b_viewClock.setEnabledOnReadOnly(true);
		b_viewClock.setEnabledWhenEntityDisabled(true);
		b_viewConn.setEnabledOnReadOnly(true);
		b_viewConn.setEnabledWhenEntityDisabled(true);
		b_pmview.setEnabledOnReadOnly(true);
		b_pmconfig.setEnabledOnReadOnly(true);
	}

	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// The model passed in must also implement AlarmsContainer, or this cast throws
		// ClassCastException.
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
	}
	
	public void refreshFromModel()
	{
		super.refreshFromModel();
		
		T1ChannelModel model = (T1ChannelModel)getModel();
		// The peer link needs both an accessible peer and a known peer AID. The side is chosen by
		// the local NE: an attached NE links to "navigate:peer:<aid>", and the other side links to
		// "navigate:attached:<aid>".
		if (model.isPeerAccessible() && (model.getPeerAID() != null)) {
			StringBuffer actionCommand = new StringBuffer();
			actionCommand.append("navigate:");
			actionCommand.append(model.getMetaLightNE().isAttached() ? "peer" : "attached");
			actionCommand.append(":");
			actionCommand.append(model.getPeerAID().toString());
			b_viewPeer.setActionCommand(actionCommand.toString());
			// Re-applies the button's current enabled flag rather than forcing it on, so the state
			// left by the superclass refresh and the read-only rules stays in effect.
			b_viewPeer.setEnabled(b_viewPeer.isEnabled());
		}
		else {
			// With no reachable peer the command is cleared and the link disabled.
			b_viewPeer.setActionCommand("");
			b_viewPeer.setEnabled(false);
		}
		// For an enabled entity all field labels come on, but the two connection labels follow CO
		// accessibility. For a disabled entity all labels go off and every value label is blanked.
		if (model.isEnabled()) {
			AlarmedConfigView.setAllFieldLabelsEnabled(true, this);
			l_ConnPriorityLabel.setEnabled(model.isCOAccessible());
			l_ConnStatusLabel.setEnabled(model.isCOAccessible());
			if (model.isEntityInCO()) {
				// The timing reference is filled only for an entity in the CO; a null reference
				// shows as empty text.
				l_TimingReference.setText( (model.getTimingReference() != null) ? GlobalResources.getLocalString( model.getTimingReference()) : "" );
			}
		}
		else {
			AlarmedConfigView.setAllFieldLabelsEnabled(false, this);
			AlarmedConfigView.setAllValueLabelsText("", this);
		}

		// Outside the CO the timing value is blanked with a single space, and its label and the
		// clock link are hidden further down.
		if (! model.isEntityInCO())
			l_TimingReference.setText(" ");
		
		// Connection values show only when the CO is reachable and the entity enabled; a null
		// priority or status shows the localized "None" text. Otherwise both values are blanked
		// and their labels disabled, overriding the enabling done above.
		if(model.isCOAccessible() && model.isEnabled()) {
			l_ConnPriority.setText((model.getConnPriority() != null) ?
				GlobalResources.getLocalString(model.getConnPriority()) : GlobalResources.getLocalString("ConnectionPriority.None"));
			if (model.getConnStatus() != null) {
				l_ConnStatus.setText(GlobalResources.getLocalString(model.getConnStatus()));
			}
			else {
				l_ConnStatus.setText(GlobalResources.getLocalString("ConnectionStatus.None"));
			}
		}
		else {
			l_ConnPriority.setText("");
			l_ConnStatus.setText("");
			l_ConnPriorityLabel.setEnabled(false);
			l_ConnStatusLabel.setEnabled(false);
		}
		l_TimingReferenceLabel.setVisible(model.isEntityInCO());
		// Re-enables the state label after a disabled entity turned all field labels off, and the
		// next statement rewrites l_State, which that branch had blanked, so the state row always
		// reads Enabled or Disabled.
		l_StateLabel.setEnabled(true);
		b_viewClock.setVisible(model.isEntityInCO());
		b_viewConn.setEnabled(model.isCOAccessible());
		l_State.setText(model.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") :
				GlobalResources.getLocalString("PrimaryState.Disabled"));
		// The peer button text is reset on every refresh.
		b_viewPeer.setText(GlobalResources.getLocalString("T1ChannelView.ViewPeerButton"));
	}
	
	public PerformanceMonitoring getPerformanceMonitoring()
	{
		// Reads the inherited model field directly, so this throws NullPointerException if no
		// model has been set.
		return ((T1ChannelModel)model).getPM();
	}
	
	/**
	 * Stacks p_Conf, the alarms panel and p_Details in rows 0 to 2. Only the alarms row has
	 * weighty 1.0, so it takes all extra vertical space.
	 */
	private void jbInit() throws Exception
	{
		setLayout(gridBagLayout1);
		p_Alm = super.getAlaramsPanel();
		p_Alm.setTitle(GlobalResources.getLocalString("AlarmsTablePanel.PMTitle"));
		l_StateLabel.setText(GlobalResources.getLocalString("T1ChannelView.Enabled"));
		b_viewConn.setText(GlobalResources.getLocalString("T1ChannelView.ViewConn"));
		b_viewClock.setText( (GlobalResources.getLocalString("T1ChannelView.ViewClock")));
		// The disabled-state text adds "(not accessible)" to the localized peer label.
		b_viewPeer.setDisabledText(GlobalResources.getLocalString("T1ChannelView.ViewPeerButton")+"(not accessible)");
		l_ConnPriorityLabel.setText(GlobalResources.getLocalString("T1ChannelView.ConnPriority"));
		l_ConnStatusLabel.setText(GlobalResources.getLocalString("T1ChannelView.ConnStatus"));
		l_TimingReferenceLabel.setText(GlobalResources.getLocalString("T1ChannelView.TimingReference"));
		b_pmconfig.setText(GlobalResources.getLocalString("T1ChannelView.Button.PMConfig"));
		b_pmconfig.setReadOnlyPermissionText(GlobalResources.getLocalString("T1ChannelView.Button.ViewPMConfig"));
		b_pminit.setText(GlobalResources.getLocalString("T1ChannelView.Button.PMInit"));
		b_pmview.setText(GlobalResources.getLocalString("T1ChannelView.Button.PMView"));
		// Commands take the form "invokedialog:<class>" or "navigate:co:<model class>". The class
		// names are plain text, so renaming those classes will not update these strings.
		b_pmconfig.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMConfigDialogContent");
		b_pminit.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMInitDialogContent");
		b_pmview.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.PMViewDialogContent");
		b_viewClock.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.COClockModel");
		b_viewConn.setActionCommand("navigate:co:com.taldaTia.pcgui.model.config.ConnectionsModel");
		// Placeholder text shown until the first refresh.
		l_TimingReference.setText(" ---");
		l_State.setText(" ---");
		add(p_Conf,    new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
					,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		// In p_Conf, column 0 holds labels and column 1 holds values. Row 0 is the state, row 1
		// the timing reference, and row 2 the clock link anchored to the south-east.
		p_Conf.add(l_TimingReferenceLabel,  new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
					,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		p_Conf.add(l_TimingReference,   new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
					,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 5, 0, 0), 0, 0));
		p_Conf.add(l_StateLabel,   new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		p_Conf.add(l_State,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		p_Conf.add(b_viewClock, 	new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
					,GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, 3), 0, 0));
		add(p_Alm,		new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
					,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 0, 0, 0), 0, 0));
		p_Alm.addButton(b_pminit);
		p_Alm.addButton(b_pmview);
		p_Alm.addButton(b_pmconfig);
		add(p_Details,    new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
					,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 0), 0, 0));
		// The connection subgroup spans three columns of row 0 in p_Details, and the peer and
		// connections links sit below it in columns 0 and 1.
		p_Details.add(p_Connection,      new GridBagConstraints(0, 0, 3, 1, 1.0, 1.0
					,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 9, 0, 3), 0, 0));
		p_Connection.add(l_ConnPriorityLabel,     new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 9, 0, 0), 0, 0));
		p_Connection.add(l_ConnStatusLabel,     new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 9, 0, 0), 0, 0));
		p_Connection.add(l_ConnPriority,   new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		p_Connection.add(l_ConnStatus,     new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
					,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		p_Details.add(b_viewPeer,    new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
					,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 9, 0, 0), 0, 0));
		p_Details.add(b_viewConn,    new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0
					,GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		p_Conf.setTitle(GlobalResources.getLocalString("T1ChannelView.ConfTitle"));
		p_Details.setTitle(GlobalResources.getLocalString("T1ChannelView.DetailsTitle"));
		p_Connection.setTitle(GlobalResources.getLocalString("T1ChannelView.ConnectionTitle"));
	}
}
