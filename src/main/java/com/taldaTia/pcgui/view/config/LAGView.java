/*
 * Builds and fills a Swing configuration screen for one LAG entity, stacking a configuration
 * group, an alarms group and a details group in rows 0, 1 and 2 of one grid-bag layout. The
 * constructor builds the components through jbInit, and every value label shows "---" until the
 * first refresh. setModelObject binds the model to the alarms table and points the STP link at the
 * attached port list. refreshFromModel then reads the LAGModel, fills the labels, and shows or
 * hides fields by the AID prefix and by what the network element supports.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.metalight.AlarmsContainer;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.BoolYN;
import com.actelis.mlenum.CEthAid;
import com.actelis.version.SupportItem;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.GroupPanel;
import com.taldaTia.pcgui.comp.LinkButton;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.LAGModel;
import com.taldaTia.pcgui.model.config.STPPortListModel;
import com.taldaTia.pcgui.view.AlarmedConfigView;
import com.taldaTia.pcgui.view.AlarmsTablePanel;
import com.taldaTia.pcgui.view.logic.EthPriorityLogic;
import com.taldaTia.pcgui.view.logic.RedRenderer;
import com.taldaTia.version.MLSupport;

import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * View of LAG.
 *
 */
public class LAGView extends AlarmedConfigView
{
	/**
	 * Not created here: jbInit takes it from the superclass, and it must be set before
	 * initPanelAlarms runs.
	 */
	private AlarmsTablePanel panelAlarms;
	private GridBagLayout gridBagLayoutMain = new GridBagLayout();
	private GroupPanel panelConfiguration = new GroupPanel();
	private GroupPanel panelDetails = new GroupPanel();
	private JPanel panelDetailsLeft = new JPanel();
	private JPanel panelDetailsRight = new JPanel();
	private JPanel panelDetailsButtons = new JPanel();
	private GridBagLayout layoutDetailsLeft = new GridBagLayout();
	private GridBagLayout layoutDetailsRight = new GridBagLayout();
	private FlowLayout layoutDetailsButtons = new FlowLayout();
	private FieldLabel labelState = new FieldLabel();
	private ValueLabel valueState = new ValueLabel();
	private JPanel panelConfigurationButtons = new JPanel();
	private JPanel panelConfigurationLeft = new JPanel();
	private JPanel panelConfigurationMiddle = new JPanel();
	private JPanel panelConfigurationValues = new JPanel();
	private JPanel panelConfigurationRight = new JPanel();
	/**
	 * Built with no arguments, so it lays its children out in one row of equal-width columns, one
	 * per child.
	 */
	private GridLayout layoutConfigValues = new GridLayout();
	private DynamicButton buttonConfiguration = new DynamicButton();
	private DynamicButton buttonStatistics = new DynamicButton();
	private GridBagLayout layoutConfigLeft = new GridBagLayout();
	private GridBagLayout layoutConfigMiddle = new GridBagLayout();
	private GridBagLayout layoutConfigRight = new GridBagLayout();
	private FieldLabel labelMode = new FieldLabel();
	private FieldLabel labelPriority = new FieldLabel();
	private ValueLabel valueMode = new ValueLabel();
	private ValueLabel valuePriority = new ValueLabel();
	private FieldLabel labelFlowControl = new FieldLabel();
	private FieldLabel labelLlcf = new FieldLabel();
	private ValueLabel valueLlcf = new ValueLabel();
	private FieldLabel labelStatus = new FieldLabel();
	private ValueLabel valueStatus = new ValueLabel();
	private LinkButton linkButtonSTP = new LinkButton();
	private FlowLayout flowLayoutButtonsConfig = new FlowLayout();
	private DynamicButton buttonDetails = new DynamicButton();
	private FieldLabel labelMac = new FieldLabel();
	private ValueLabel valueMac = new ValueLabel();
	private FieldLabel labelPortList = new FieldLabel();
	private ValueLabel valuePortList = new ValueLabel();
	private FieldLabel labelBalance = new FieldLabel();
	private ValueLabel valueBalance = new ValueLabel();
	private FieldLabel labelWred = new FieldLabel();
	private ValueLabel valueWred = new ValueLabel();
	private JLabel labelDummyConfig = new JLabel();
	
	/**
	 * Constructor.
	 */
	public LAGView()
	{
		// The type specifier passed to the superclass marks this as the LAG configuration view.
		// The tree label and title formats are set next, before any component is built.
		super(ConfigViewTypeSpecifier.LAG);
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("LAGView.TreeLabelFormat"));
		titleFormat = new MessageFormat(GlobalResources.getLocalString("LAGView.TitleFormat"));
		try
		{
			// Any exception from building the layout is printed and swallowed, so construction
			// goes on with a partly built screen.
			this.jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// The configuration button stays enabled when the entity is disabled but not for read-only
		// users. The statistics button and STP link stay enabled in read-only mode.
		buttonConfiguration.setEnabledWhenEntityDisabled(true);
		buttonConfiguration.setEnabledOnReadOnly(false);
		buttonStatistics.setEnabledOnReadOnly(true);
		linkButtonSTP.setEnabledOnReadOnly(true);
	}

	@Override
	public void refreshFromModel()
	{
		// The superclass refresh runs first. The cast assumes the bound model is a LAGModel, and a
		// null model fails at isEnabled.
		super.refreshFromModel();
		LAGModel myModel = (LAGModel) this.getModel();
		// Only an enabled entity gets its configuration values filled. A disabled one has its
		// field labels greyed and every value label cleared to "".
		if (myModel.isEnabled())
		{
			setAllFieldLabelsEnabled(true, this);
			valueMode.setText(GlobalResources.getLocalString(myModel.getMode()));
			// The priority text depends on whether the network element supports L2PRIO, which is
			// passed to EthPriorityLogic together with the LAG.
			valuePriority.setText(EthPriorityLogic.getPriority(myModel.getLAG(), myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.L2PRIO)));
			// Only BoolYN.YES shows "On". Any other value, null included, shows "Off".
			valueLlcf.setText(myModel.getLLCF() == BoolYN.YES ? GlobalResources.getLocalString("SystemConfigDialogContent.On") : GlobalResources.getLocalString("SystemConfigDialogContent.Off"));
			valueStatus.setText(GlobalResources.getLocalString(myModel.getStatus()));
			valueBalance.setText(GlobalResources.getLocalString(myModel.getBalance()));
			valueWred.setText(RedRenderer.getRedRenderer(myModel.getWred()));
		}
		else
		{
			setAllFieldLabelsEnabled(false, this);
			setAllValueLabelsText("", this);
		}
		// The state label is re-enabled in both branches because the state row is always shown,
		// even after the disabled branch greyed every field label.
		labelState.setEnabled(true);
		// "Suspended" needs MAINT_WARNING support and a non-null true maintenance flag. The null
		// check comes first so the Boolean is never unboxed from null. Otherwise the text follows
		// isEnabled.
		if ( myModel.getMetaLightNE().getProductSupport().isSupported(SupportItem.MAINT_WARNING) && myModel.isMaintenance() != null && myModel.isMaintenance() )
			valueState.setText(GlobalResources.getLocalString("PrimaryState.Suspended"));
		else
			valueState.setText(myModel.isEnabled() ? GlobalResources.getLocalString("PrimaryState.Enabled") : GlobalResources.getLocalString("PrimaryState.Disabled"));
		// Both buttons are forced on whatever the enabled state. Read-only handling comes from the
		// flags set in the constructor.
		buttonConfiguration.setEnabled(true);
		linkButtonSTP.setEnabled(true);
		// MAC is set after the branch above, so it also shows for a disabled entity whose values
		// were just cleared.
		valueMac.setText(myModel.getMac());
		
		// A null or "NONE" (any case) port string leaves the list empty. Otherwise '&' separators
		// are shown as commas, so "1&2&3" displays as "1,2,3".
		if ( myModel.getPorts() != null && ! myModel.getPorts().equalsIgnoreCase("NONE"))
        {
           String ports = myModel.getPorts();
           ports = ports.replace('&', ',');
           valuePortList.setText(ports);
        }
		else
           valuePortList.setText(null);
		
		labelPortList.setVisible(true);
		valuePortList.setVisible(true);
		
		// For an HSL-prefixed AID the mode row and the flow-control label are hidden. The
		// priority, LLCF and WRED rows are not affected by this check.
		boolean isHSLView = myModel.getAid().getPrefix().equals(AIDPrefix.HSL);
		labelMode.setVisible(!isHSLView);
		valueMode.setVisible(!isHSLView);
		labelFlowControl.setVisible(!isHSLView);
		

		// The LLCF and WRED rows appear only when the network element supports them. Both checks
		// return false when no model is bound, so the rows stay hidden before binding.
		labelLlcf.setVisible(this.isLLCFSupported());
		valueLlcf.setVisible(this.isLLCFSupported());
		valueLlcf.setEnabled(this.isLLCFSupported());
		labelWred.setVisible(this.isWredSupported());
		valueWred.setVisible(this.isWredSupported());
		valueWred.setEnabled(this.isWredSupported());
	}
	
	@Override
	public void setModelObject(ConfigScreenModel model)
	{
		super.setModelObject(model);
		// The model is handed to the alarms table as its alarm source, so it must also implement
		// AlarmsContainer.
		super.getAlarmsTable().setContainer((AlarmsContainer)model);
		
		// With a model bound, the STP link navigates to the STPPortListModel attached to this
		// entity.
		if (model != null)
			linkButtonSTP.setActionCommand("navigate:attached:" + STPPortListModel.class.getName());
	}
	
	/**
	 * Intentionally empty. Feature support is checked per refresh against the model's network
	 * element instead.
	 */
	@Override
	public void setVersionSupport(MLSupport ver)
	{
	}
	
	private void jbInit() throws Exception
	{
		this.setLayout(gridBagLayoutMain);
		// The alarms panel is owned and built by the superclass; this view only titles it, places
		// it and adds a button to it.
		panelAlarms = super.getAlaramsPanel();
		labelState.setText(GlobalResources.getLocalString("LAGView.State"));
		buttonConfiguration.setText(GlobalResources.getLocalString("LAGView.Button.Config"));
		buttonStatistics.setText(GlobalResources.getLocalString("LAGView.Button.Statistics"));
		valueState.setText("---");
		buttonDetails.setText(GlobalResources.getLocalString("LAGView.Button.EthernetPortsDetails"));
		// Each action command is "invokedialog:" followed by dialog class names. The configuration
		// command wraps the LAG dialog inside the multiple-entities dialog.
		buttonStatistics.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ETHStatsDialogContent");
		buttonConfiguration.setActionCommand("invokedialog:com.taldaTia.pcgui.view.MultipleEntitiesDialogContent:com.taldaTia.pcgui.view.dialog.LAGDialogContent");
		buttonDetails.setActionCommand("invokedialog:com.taldaTia.pcgui.view.dialog.ETHListDetailsDialogContent");
		labelMode.setText(GlobalResources.getLocalString("LAGView.Mode"));
		labelPriority.setText(GlobalResources.getLocalString("LAGView.Priority"));
		labelFlowControl.setText(GlobalResources.getLocalString("LAGView.FlowControl"));
		labelLlcf.setText(GlobalResources.getLocalString("LAGView.LLCF"));
		labelWred.setText(GlobalResources.getLocalString("LAGView.Wred"));
		valueMode.setText("---");
		valuePriority.setText("---");
		valueLlcf.setText("---");		
		valueWred.setText("---");
		labelStatus.setText(GlobalResources.getLocalString("LAGView.Status"));
		valueStatus.setText("---");
		// The empty 15-pixel right border spaces the STP link from the configuration button beside
		// it.
		linkButtonSTP.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 15));
		// This text is what the link shows when the user has read-only permission.
		linkButtonSTP.setReadOnlyPermissionText(GlobalResources.getLocalString("LAGView.Link.ViewSTP"));
		flowLayoutButtonsConfig.setHgap(4);
		flowLayoutButtonsConfig.setVgap(0);
		labelMac.setText(GlobalResources.getLocalString("LAGView.Mac"));
		labelPortList.setText(GlobalResources.getLocalString("LAGView.PortList"));
		labelBalance.setText(GlobalResources.getLocalString("LAGView.Balance"));
		labelDummyConfig.setText(" ");
		
		// The three groups take consecutive main-layout rows: configuration 0, alarms 1, details
		// 2.
		int panelsRow = 0;
		initPanelConfiguration(panelsRow ++);
		initPanelAlarms(panelsRow ++);
		initPanelDetails(panelsRow);
	}
	
	/**
	 * Init the Views Details screen part.
	 * @param panelsRow the row of the main layout.
	 */
	private void initPanelDetails(int panelsRow)
	{
		panelDetails.setTitle(GlobalResources.getLocalString("LAGView.TitleDetails"));
		panelDetailsButtons.setOpaque(false);
		
		panelDetailsLeft.setLayout(layoutDetailsLeft);
		panelDetailsRight.setLayout(layoutDetailsRight);
		panelDetailsButtons.setLayout(layoutDetailsButtons);
		panelDetailsLeft.setOpaque(false);
		panelDetailsRight.setOpaque(false);
		
		// Details take the full width (weightx 1) but no extra height (weighty 0), so spare
		// vertical space goes to the alarms row.
		this.add(panelDetails, new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		panelDetails.add(panelDetailsLeft, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		panelDetails.add(panelDetailsRight, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The buttons sit at column 1, row 2 with weighty 1, which pushes them to the bottom
		// right. The -1 right inset moves them one pixel past the panel edge.
		panelDetails.add(panelDetailsButtons, new GridBagConstraints(1, 2, 1, 1, 0.0, 1.0,
				GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));
		panelDetailsButtons.add(buttonDetails, null);
		
		initPanelDetailsLeft();
	}
	
	/** 
	 * Init the Views details Left screen part.
	 */
	private void initPanelDetailsLeft() 
	{
		// Status, MAC and port list fill rows 0 to 2. The 19-pixel left inset matches the left
		// column of the configuration group, so the labels line up.
		int rowDetailsLeft = 0;
		panelDetailsLeft.add(labelStatus, new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0.0, 0.00,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valueStatus, new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1.0, 0.00,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsLeft++;
		panelDetailsLeft.add(labelMac, new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0.0, 0.00,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valueMac, new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1.0, 0.00,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		rowDetailsLeft++;
		panelDetailsLeft.add(labelPortList, new GridBagConstraints(0, rowDetailsLeft, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelDetailsLeft.add(valuePortList, new GridBagConstraints(1, rowDetailsLeft, 1, 1, 1.0, 0.0, 
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	}
	
	/** 
	 * Init the Views Alarms screen part.
	 * @param panelsRow the row of the main layout.
	 */
	private void initPanelAlarms(int panelsRow)
	{
		panelAlarms.setTitle(GlobalResources.getLocalString("LAGView.TitleAlarms"));
		
		// The alarms panel is the only group with weighty 1.0 and BOTH fill, so it grows with the
		// view.
		this.add(panelAlarms, new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 1.0,
				GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(2, 0, 0, 0), 0, 0));
		// The statistics button lives on the alarms panel, not in the configuration button row.
		panelAlarms.addButton(buttonStatistics);
	}
	
	/**
	 * Init the Views Configuration screen part.
	 * @param panelsRow the row of the main layout.
	 */
	private void initPanelConfiguration(int panelsRow)
	{
		panelConfiguration.setTitle(GlobalResources.getLocalString("LAGView.TitleConf"));
		// The values panel gets the left, middle and right sub-panels in that order, which become
		// three equal columns.
		panelConfigurationValues.setLayout(layoutConfigValues);
		panelConfigurationLeft.setLayout(layoutConfigLeft);
		panelConfigurationMiddle.setLayout(layoutConfigMiddle);
		panelConfigurationRight.setLayout(layoutConfigRight);
		panelConfigurationButtons.setLayout(flowLayoutButtonsConfig);
		panelConfigurationButtons.setOpaque(false);
		panelConfigurationRight.setOpaque(false);
		panelConfigurationMiddle.setOpaque(false);
		panelConfigurationValues.setOpaque(false);
		panelConfigurationLeft.setOpaque(false);
		
		this.add(panelConfiguration, new GridBagConstraints(0, panelsRow, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(2, 0, 0, 0), 0, 0));
		panelConfiguration.add(panelConfigurationValues, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
				GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The button row goes under the values in row 1, anchored SOUTHEAST with no fill, so the
		// link and configuration button stay at their preferred size on the right.
		panelConfiguration.add(panelConfigurationButtons, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
				GridBagConstraints.SOUTHEAST, GridBagConstraints.NONE, new Insets(5, 0, 0, -1), 0, 0));
		panelConfigurationValues.add(panelConfigurationLeft, null);
		panelConfigurationValues.add(panelConfigurationMiddle, null);
		panelConfigurationValues.add(panelConfigurationRight, null);
		panelConfigurationButtons.add(linkButtonSTP, null);
		panelConfigurationButtons.add(buttonConfiguration, null);
		
		initPanelConfigurationLeft();
		initPanelConfigurationMiddle();
		initPanelConfigurationRight();
	}

	/** 
	 * Init the Views Configuration Right screen part.
	 */
	private void initPanelConfigurationRight()
	{
		// Balance is on row 0 and WRED on row 2. Grid bag gives the unused row 1 no height, and
		// the label's weighty 1.0 takes the spare height on row 0.
		panelConfigurationRight.add(labelBalance, 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationRight.add(valueBalance, 
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 1, 0, 0), 0, 0));
		panelConfigurationRight.add(labelWred, 
						new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
							GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		panelConfigurationRight.add(valueWred, 
			new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 1, 0, 0), 0, 0));	
	}

	/** 
	 * Init the Views Configuration Middle screen part.
	 */
	private void initPanelConfigurationMiddle()
	{
		// This uses the same row 0 / row 2 scheme as the right column: priority, then LLCF, which
		// refreshFromModel may hide.
		panelConfigurationMiddle.add(labelPriority, 
				new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 0, 0, 0), 0, 0));
		panelConfigurationMiddle.add(valuePriority, 
				new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
						GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
		panelConfigurationMiddle.add(labelLlcf, 
						new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
							GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		panelConfigurationMiddle.add(valueLlcf, 
			new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
	}

	/** 
	 * Init the Views Configuration Left screen part.
	 */
	private void initPanelConfigurationLeft()
	{
		// State is on row 0 and mode on row 2. The larger 5-pixel top inset on state matches the
		// first rows of the other two columns.
		panelConfigurationLeft.add(labelState, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.00,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 19, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueState, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.00,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		panelConfigurationLeft.add(labelMode, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.00,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 19, 0, 0), 0, 0));
		panelConfigurationLeft.add(valueMode, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.00,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 5, 0, 0), 0, 0));
	}
	
	@Override
	public MessageFormat getTitleFormat()
	{
		// Without a model the superclass format is used. With one, a new format is built on each
		// call from the same key the constructor uses.
		if (model == null)
			return super.getTitleFormat();
		else
			return new MessageFormat(GlobalResources.getLocalString("LAGView.TitleFormat"));
	}
	
	/**
	 * Getter for the AID of the selected lag.
	 * @return the LAG AID.
	 */
	public CEthAid getSelectedLAG()
	{
		// The AID is cast to CEthAid, so an AID of another type throws ClassCastException here.
		LAGModel model = (LAGModel) getModel();
		return (CEthAid) model.getAid();
	}
	
	/**
	 * Checks if LLCF is supported.
	 * @return true if LLCF is supported. false otherwise.
	 */
	private boolean isLLCFSupported()
	{
		// This reads the model field directly and returns false when it is null, so it is safe to
		// call before binding. Otherwise it reports ETH_LLCF support of the model's network
		// element.
		LAGModel model = (LAGModel) this.model;
		if ( model == null )
			return false;
		else
			return model.getMetaLightNE().isSupported(SupportItem.ETH_LLCF);
	}
	
	/**
	 * Same null handling as isLLCFSupported, but it checks ETH_RED support, which drives the WRED
	 * row.
	 */
	private boolean isWredSupported()
	{
		LAGModel model = (LAGModel) this.model;
		if ( model == null )
			return false;
		else
			return model.getMetaLightNE().isSupported(SupportItem.ETH_RED);
	}	
}
