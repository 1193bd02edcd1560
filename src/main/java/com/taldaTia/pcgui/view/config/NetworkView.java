/*
 * Builds and refreshes a Swing network diagram for a configuration tree leaf. The left column
 * holds the management PC, its connection line, the CO device with its alarm icon, and a
 * NetworkNodePanel. The right column is a wrapping row of up to 100 CPE tiles, where tile i stands
 * for HSL i+1. The constructor creates every component, lays them out in jbInit and then hides all
 * tiles. setModelObject shows one tile per CPE, and refreshFromModel pulls the NetworkModel state
 * into labels, icons, tooltips and navigation commands. Shared flags (iconModel, isBPL23,
 * isSupportGigaEth, isCOAttached, isTCPConnect) carry state between refreshes into
 * setIconsByConnectionType, and the filter combo box hides tiles and stores its choice back in the
 * model.
 */
package com.taldaTia.pcgui.view.config;

import com.actelis.mlenum.CEthAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.mlenum.NEModel;
import com.taldaTia.mlenum.NotificationCode;
import com.actelis.pcgui.NeMng;
import com.actelis.pcgui.graphics.ResourceLoader;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.Site;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.LinesBorder;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.ActionLabel;
import com.taldaTia.pcgui.comp.CustomScrollPane;
import com.taldaTia.pcgui.comp.DialogComboBox;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.LinkLabel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.NetworkModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.HashMap;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

/** 
 *
 *<br> The Network <code>ConfigTree</code> leaf view.
 *<br> Managed by the Network <code>ConfigTree</code> <code>ConfigTreeNode</code>
 *<br> The model: {@link com.taldaTia.pcgui.model.config.NetworkModel}
 * 
 */
public class NetworkView extends ConfigView
{
	/**
	 * Static borders shared by every NetworkView instance; which lines each one draws is set once
	 * in the static block below, so changing one here affects every open view.
	 */
	public static final LinesBorder	borderEnabled		= new LinesBorder( UIResources.getColorResource( "ObjectArea.NetworkView.Title.Enabled.BG" ), 2 );
	public static final LinesBorder	borderDisabled		= new LinesBorder( UIResources.getColorResource( "ObjectArea.NetworkView.Title.Disabled.BG" ), 2 );
	
	/**
	 * borderLinkGray, borderTableGray and borderPanelGray use the same enabled-title background
	 * colour and differ only in the drawLine calls made on them.
	 */
	public static final LinesBorder	borderLinkWhite		= new LinesBorder( Color.white, 2 );
	public static final LinesBorder	borderLinkGray		= new LinesBorder( UIResources.getColorResource( "ObjectArea.NetworkView.Title.Enabled.BG" ), 2 );
	public static final LinesBorder	borderTableGray		= new LinesBorder( UIResources.getColorResource( "ObjectArea.NetworkView.Title.Enabled.BG" ), 2 );
	public static final LinesBorder	borderPanelGray		= new LinesBorder( UIResources.getColorResource( "ObjectArea.NetworkView.Title.Enabled.BG" ), 2 );

	/**
	 * Same colour resource as bgTitleEnabled and the gray borders, so CPE link backgrounds match
	 * the enabled title background.
	 */
	public static final Color bgCPELink = UIResources.getColorResource( "ObjectArea.NetworkView.Title.Enabled.BG" );
	
	public static final Color fgTitleEnabled	= UIResources.getColorResource( "ObjectArea.NetworkView.Title.Enabled.FG" );
	public static final Color	fgTitleDisabled			= UIResources.getColorResource( "ObjectArea.NetworkView.Title.Disabled.FG" );
	public static final Color	bgTitleEnabled			= UIResources.getColorResource( "ObjectArea.NetworkView.Title.Enabled.BG" );
	public static final Color	bgTitleDisabled			= UIResources.getColorResource( "ObjectArea.NetworkView.Title.Disabled.BG" );
	public static final Color	color_FieldLabelEnabled	= UIResources.getColorResource( "ObjectArea.NetworkView.FieldLabelBold.FG" );

	/**
	 * Kept in a field so destroy can detach this exact listener from the filter combo box.
	 */
	NetworkView_filter_actionAdapter networkViewFilterActionAdapter;



	/**
	 * Runs once at class load, after the border fields above are built; the enabled and disabled
	 * title borders get identical drawLine calls, so they differ only in colour.
	 */
	static
	{
		borderEnabled.drawLine( 2 );
		borderEnabled.drawLine( 3 );
		borderEnabled.drawLine( 1 );

		borderDisabled.drawLine( 2 );
		borderDisabled.drawLine( 3 );
		borderDisabled.drawLine( 1 );
		
		borderLinkWhite.drawLine( 1 );

		borderLinkGray.drawLine( 1 );
		
		borderTableGray.drawLine( 0 );
		
		borderPanelGray.drawLine( 1 );
		borderPanelGray.drawLine( 2 );
		borderPanelGray.drawLine( 3 );
	}
	
	
	/**
	 * Maps a NotificationCode to the table alarm icon shown beside the CO label; CL, NA and SC
	 * share one icon, and a code missing from the map makes HashMap.get return null, which clears
	 * the icon. The instance initializer fills it before the constructor body runs.
	 */
	HashMap icons = new HashMap();
	{
		icons.put( NotificationCode.CR, com.actelis.pcgui.UIResources.ICON_ALARM_CR_TABLE );
		icons.put( NotificationCode.MG, com.actelis.pcgui.UIResources.ICON_ALARM_MG_TABLE );
		icons.put( NotificationCode.MN, com.actelis.pcgui.UIResources.ICON_ALARM_MN_TABLE );
		icons.put( NotificationCode.CL, com.actelis.pcgui.UIResources.ICON_ALARM_NA_TABLE );
		icons.put( NotificationCode.NA, com.actelis.pcgui.UIResources.ICON_ALARM_NA_TABLE );
		icons.put( NotificationCode.SC, com.actelis.pcgui.UIResources.ICON_ALARM_NA_TABLE );
	}


	GridBagLayout		gridBagLayout1		= new GridBagLayout();
	JPanel				p_graphics			= new JPanel();
	JPanel				p_system			= new JPanel();
	CustomScrollPane	scroll				= new CustomScrollPane();
	JPanel				p_CPEs				= new JPanel();
	JPanel				p_CPEList			= new JPanel();
	GridBagLayout		gridBagLayout2		= new GridBagLayout();
	ActionLabel			l_GraphicsPCLabelCO	= new ActionLabel();
	FieldLabel			l_CO				= new FieldLabel();
	ActionLabel			l_GraphicsLineCO	= new ActionLabel();

	/**
	 * Fixed capacity of 100 tiles; every per-CPE array below uses the same index, where slot i
	 * holds the widgets for HSL i+1 (slot 0 is HSL 1).
	 */
	ActionLabel[]		l_GraphicsCPEDevices	= new ActionLabel[100];

	LinkLabel[]			l_CPELinks			= new LinkLabel[100];
	ValueLabel[]		l_types				= new ValueLabel[100];
	ValueLabel[]		l_pairs				= new ValueLabel[100];
	FieldLabel[]		l_linkStatus		= new FieldLabel[100];
	JPanel[]			p_BorderPanel		= new JPanel[100];
	JPanel[]			p_LabelPanel		= new JPanel[100];

	JLabel[]			l_cpeAlarmIcon	= new JLabel[100];

	JLabel				l_coAlarmIcon	= new JLabel();
	
	JPanel				p_labelPanel	= new JPanel();

	ActionLabel	l_GraphicsCODevice	= new ActionLabel();
	/**
	 * Node data panel built for the CO node; it receives the model, version support and the filter
	 * combo box from this view.
	 */
	NetworkNodePanel			p_COData			= new NetworkNodePanel(NodeConfig.CO);
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	GridBagLayout gridBagLayout6 = new GridBagLayout();
	GridBagLayout gridBagLayout8 = new GridBagLayout();
	GridBagLayout gridBagLayout7 = new GridBagLayout();

	GridBagLayout gridBagLayout10 = new GridBagLayout();
	FlowLayout flowLayout2 = new FlowLayout();
	DialogComboBox filter = new DialogComboBox();
	/**
	 * Connection-state flags that persist between refreshes: they change only when the model
	 * reports a known node type or an active connection, so otherwise the last known value is
	 * kept.
	 */
	boolean isCOAttached = true;
	boolean isTCPConnect = true;
	/**
	 * Chooses the CO device and line icons in setIconsByConnectionType; setInitState overwrites
	 * this start value with ML1300, and a logged-in attached NE replaces it with its own model.
	 */
	NEModel iconModel = NEModel.ML3000;
	boolean isBPL23 = false;
	boolean isSupportGigaEth = true;

	/**
	 * Construction order matters: the per-slot widgets must exist before jbInit adds them, and the
	 * colour and font walkers must run after jbInit so the component tree is already populated.
	 */
	public NetworkView()
	{
		super( ConfigViewTypeSpecifier.NETWORK );
		
		// Fills all 100 slots up front so later loops over 0..99 never hit a null element; every
		// tile panel shares gridBagLayout4.
		for( int i=0; i< 100; ++i)
		{
			p_BorderPanel[i] = new JPanel();
			p_LabelPanel[i] = new JPanel();
			p_LabelPanel[i].setOpaque(false);
			l_CPELinks[i] = new LinkLabel();
			l_GraphicsCPEDevices[i] = new ActionLabel();
			l_types[i] = new ValueLabel();
			l_pairs[i] = new ValueLabel();
			l_cpeAlarmIcon[i] = new JLabel();
			l_linkStatus[i] = new FieldLabel();
			l_CPELinks[i].setOpaque(false);
			p_BorderPanel[i].setLayout(gridBagLayout4);
			p_BorderPanel[i].setOpaque(false);
		}

		// Four filter items are added in jbInit, so with three visible rows the popup scrolls.
		filter.setMaximumRowCount( 3 );
		// Starts with the title format meant for no label; setModelObject swaps in the full format
		// once a model is attached.
		this.titleFormat = new MessageFormat( GlobalResources.getLocalString( "NetworkView.TitleFormatEmpty" ) );	// title format with no label
		treeLabelFormat = new MessageFormat( GlobalResources.getLocalString( "NetworkView.TreeLabelFormat" ) );			// tree label format
		// A layout failure is only printed, so construction continues and the later setup steps
		// still run on whatever jbInit managed to add.
		try
		{
			jbInit();
		} catch( Exception e )
		{
			e.printStackTrace();
		}

		// disabled field labels color
		setAllFieldLabelsDisabledColor( bgTitleDisabled, this );
		// Applies colours and fonts to the link labels inside the node panel and the CPE list,
		// then setInitState hides every tile and disables the filter until a model arrives.
		initLabels();
		setInitState();
	}


	// view manages version
	public void setVersionSupport( MLSupport ver )
	{
		// Version support goes only to the node panel; nothing else in this view reads it.
		p_COData.setVersionSupport( ver );
	}



	
	
	/**
	 * Set the state of the labels corresponding the the model properties
	 */
	public void refreshFromModel()
	{
		// Superclass state is refreshed first; a null model then stops everything, leaving the
		// widgets as they were.
		super.refreshFromModel();

		NetworkModel model = (NetworkModel)getModel();

		// Past this check every helper below may dereference the model; the helpers run in a fixed
		// order so that action commands and icons are in place before enabled states and per-CPE
		// texts are set.
		if (model == null)
		{
			return;
		}

		// link labels  
		setLinksActionCommand( model );
		
		// CPE icons & tooltips
		setCpesIconsAndToolTip( model );

		// set attached computer & line connectivity
		setAttachedGraphicsConnectionState( model );

		// NEs connectivity state
		setNEsGraphicsEnabledState( model );
		
		// links enabled state
		setLinksStatus();
		
		// The node panel refreshes from its own copy of the model, which it received in
		// setModelObject.
		p_COData.refreshFromModel();		
		
		// When the CO is reachable, the alarm severity is converted to a NotificationCode to look
		// up its icon, and each CPE slot gets one of three states; otherwise every slot is blanked
		// and hidden.
		if ( model.isNodeAccessible( NodeConfig.CO ) )
		{
			model.getCoAlarmSeverity();
			l_coAlarmIcon.setIcon( (Icon)icons.get( NotificationCode.fromAgentEntityStatus( model.getCoAlarmSeverity() ) ) );

			filter.setEnabled( true );
			
			// Iterates only up to the attached NE's CPE count, so slots beyond it keep their
			// earlier texts and visibility.
			for( int i=0; i< model.getPair().getAttached().getCPECount(); ++i  )
			{
			// First case: the CPE is enabled but its HSL is not active, so the device stays
			// enabled and the link reads the HSL name followed by "(Down)"; for slot 0 the HSL
			// index is 1.
			if ( model.isCPEEnabled( i+1 ) && !(model.isCPEHslActive( i+1 )) )
			{
				l_GraphicsCPEDevices[i].setEnabled( true );
				l_CPELinks[i].setText( CEthAid.Hsl(i+1).toString()+ "(Down)" );
			}
			else if (model.isCPEHslActive( i+1 ))
			{
				// Second case: an active HSL shows the "NE-via-" text, the connected label, the
				// card type and the link foreground colour; this branch does not check
				// isCPEEnabled.
				l_CPELinks[i].setText( "NE-via-" + CEthAid.Hsl(i+1).toString() );
				l_linkStatus[i].setText( GlobalResources.getLocalString( "NetworkView.Label.Conn" ) );
				l_GraphicsCPEDevices[i].setEnabled( true );
				l_CPELinks[i].setEnabledForeground( UIResources.getColorResource( "ObjectArea.Link.FG" ) );
				l_types[i].setText( model.getCPECType( i+1 ) );
			}
			else
			{
				// Remaining case (disabled and inactive): the device is greyed and the alarm icon,
				// type, pair and status texts are cleared.
				l_GraphicsCPEDevices[i].setEnabled( false );
				l_CPELinks[i].setEnabledForeground( UIResources.getColorResource( "Tree.Disabled.FG" ) );
				l_cpeAlarmIcon[i].setIcon( null );
				l_types[i].setText( null );
				l_pairs[i].setText( null );
				l_linkStatus[i].setText( null );
			}
			}
			// Restores the filter choice that filter_actionPerformed stored with setFilterValue,
			// so the selection survives model refreshes.
			filter.setSelectedIndex( model.getFilterValue() );
		}
		else // NodeConfig.CO is not accessible
		{
			// Clears texts to empty strings rather than null and hides all 100 tiles, whatever the
			// CPE count.
			for( int i=0; i< 100; ++i  )
			{
				l_types[i].setText( "" );
				l_pairs[i].setText( "" );
				l_linkStatus[i].setText( "" );
				p_BorderPanel[i].setVisible( false );
			}
			filter.setEnabled( false );
			l_coAlarmIcon.setIcon( null );
		}

	}	// end of function RefreshFromModel




	/**
	 * Attaching a model switches to the full title format, even when the model is null.
	 */
	public void setModelObject( ConfigScreenModel model )
	{
		super.setModelObject( model );
		this.titleFormat = new MessageFormat( GlobalResources.getLocalString( "NetworkView.TitleFormat" ) );

		if ( model == null )
		{
			return;
		}

		// Hands the model to the node panel, then recomputes link enablement before any tile is
		// shown.
		p_COData.setModelObject( model );
		setLinksStatus();
		
		// init state on CPEs if pair/attached exist
		if( model != null && ((NetworkModel)model).getPair() != null && ((NetworkModel)model).getPair().getAttached() != null )
		{
			// Hides every tile, then shows the first maxCpes; for example, a CPE count of 4 makes
			// slots 0 to 3 (HSL 1 to 4) visible and hides the other 96. When the pair or the
			// attached NE is missing, visibility is left unchanged.
			for( int i=0; i< 100; ++i )
			{
				p_BorderPanel[i].setVisible( false );
			}

			int maxCpes =  ((NetworkModel)model).getPair().getAttached().getCPECount();
			for( int i=0; i< 100; ++i ) 
			{
				if( i < maxCpes )
				{
					p_BorderPanel[i].setVisible( true );
				}
			}
		}
	}




	/**
	 * Tiles act as links only when the model's network element has a top frame that is not in
	 * wizard mode; a null model, element or frame leaves isLink false and disables all tile links.
	 */
	private void setLinksStatus()
	{
		// links enabled state
		NetworkModel model = ((NetworkModel)this.model);
		boolean isLink = false;
		if( model != null &&  model.getNetworkElement() != null && model.getNetworkElement().getTopFrame() != null )
		{
			isLink =  !model.getNetworkElement().getTopFrame().isWizardMode();
		}
		// The CO device is never a link, whatever the wizard mode.
		l_GraphicsCODevice.setLinkingEnabled( false );
		for( int i=0; i< 100; ++i )
		{
			l_GraphicsCPEDevices[i].setLinkingEnabled( isLink );
			l_CPELinks[i].setLinkingEnabled( isLink );
		}
	}
	
	
	
	/**
	 * Builds each tile's navigation command, in the form prefix, target side, ":" and destination,
	 * and gives the same command to both the link label and the device icon of that slot.
	 */
	private void setLinksActionCommand( NetworkModel model )
	{
		String navigate = "navigate:";
		String ne;
		String delim = ":";
		String navigateTo;

		// link labels  
		if( model.isNodeAccessible( NodeConfig.CO ) )
		{
			// The side token is "attached" when this PC is connected to the CO and "peer"
			// otherwise.
			if( model.getLocalNodeConfig() == NodeConfig.CO )
			{
				ne = "attached";
			}
			else
			{
				ne = "peer";
			}
			for( int i=0; i< model.getPair().getAttached().getCPECount(); ++i )
			{
				// An HSL counts as up only when it is not disabled and is active; both conditions
				// are needed before the detected-CPE branch is taken.
				if (( !model.getPair().getCO().getIHSL(i+1).isDisabled()) && (model.getPair().getCO().getIHSL(i+1).isActive()))
				{
					// A detected CPE that is logged in over IP gets a direct "navigateToLink:"
					// command carrying its identifier.
					if( (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i+1)) != null) && (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i+1)).isIPLoggedIn()))
					{
						navigateTo = "navigateToLink"+delim+model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i+1)).getDetectedCpeIdentifier();
					}
					else
					{
						// An up HSL without a logged-in detected CPE navigates to the detected-CPE
						// list screen, named by its model class.
						navigateTo = navigate +ne+delim+ "com.taldaTia.pcgui.detectedCpes.model.DetectedCPEsListModel";
					}
				}
				else
				{
					// A down or disabled HSL navigates to that HSL's own screen; for example, with
					// the local node RT and HSL 3 down, the command is "navigate:peer:" followed
					// by the AID of HSL 3.
					navigateTo = navigate +ne+delim+ model.getPair().getCO().getIHSL(i+1).getAid().toString();
				}
				
				// Commands are set only inside the CO-accessible branch, so an unreachable CO
				// keeps the previous commands.
				l_CPELinks[i].setActionCommand( navigateTo );
				l_GraphicsCPEDevices[i].setActionCommand( navigateTo );
			}
		}
	}


	/**
	 *  set iCons & TT for graph CPEs
	 */
	private void setCpesIconsAndToolTip( NetworkModel model )
	{
		// if CO is not accessible
		if( model.isNodeAccessible( NodeConfig.CO ) == false )
		{
			return;
		}

		// Sets per-tile icons and tooltips from the detected CPE behind each HSL. It loops over
		// the CO's CPE count, and the loop variables are reused across iterations.
		String tip 		= "";
		String tid 		= ""; 
		String ip 		= "";
		String alarms 	= "";
		NEModel	cardModel 	= null;

		// link labels  
		for( int i=0; i< model.getPair().getCO().getCPECount(); ++i ) 
		{
			// Only an active HSL that has a detected CPE gets a card-specific icon and a tooltip;
			// the others fall to the default icon with no tooltip.
			if( model.isCPEHslActive( i+1 ) && model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i+1)) != null ) 
			{
				// The bandwidth comes from the CO side of the HSL and is passed to the tooltip
				// format as an Integer.
				Integer hslBw =  ((COHSL)model.getPair().getCO().getIHSL(i+1)).getBWAvailable();
				tid = model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i+1)).getDetectedCpeTid();
				ip =  model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i+1)).getDetectedCpeIp();
				cardModel = model.getCpeCardType( i+1 );
				if (cardModel != null)
				{			
					// Picks the small icon pair by card family; any other family, and a null card
					// model, uses the default small icon pair.
					if(NEModel.isModel50(cardModel))
					{
						l_GraphicsCPEDevices[i].setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_SMALL );
						l_GraphicsCPEDevices[i].setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_SMALL_INACCESSIBLE );	
					}
					else if(NEModel.isModel58R(cardModel))
					{
						l_GraphicsCPEDevices[i].setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_58R_SMALL );
						l_GraphicsCPEDevices[i].setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_58R_SMALL_INACCESSIBLE );	
					}
					else if(NEModel.isModel1000(cardModel))
					{
						l_GraphicsCPEDevices[i].setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_130_SMALL );
						l_GraphicsCPEDevices[i].setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_130_SMALL_INACCESSIBLE );	
					}
					else
					{
						l_GraphicsCPEDevices[i].setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL );
						l_GraphicsCPEDevices[i].setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE );	
					}

				}
				else
				{
					l_GraphicsCPEDevices[i].setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL );
					l_GraphicsCPEDevices[i].setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE );	
				}

				// Alarm severity is read from the NE registered under the CPE's IP.
				if( NeMng.getInstance().getNe( ip ) != null )
				{
					alarms = NeMng.getInstance().getNe( ip ).getSeverity();
				}
				// A null card model shows as an empty type; the tooltip format receives five
				// arguments in this order: tid, ip, type, bandwidth, alarms.
				String cType = (cardModel == null) ? "" : cardModel.toString();
				tip = MessageFormat.format( GlobalResources.getLocalString( "NetworkView.CpeTooltipFormat" ), tid, ip, cType, hslBw, alarms );
				l_CPELinks[i].setToolTipText( tip );
				l_GraphicsCPEDevices[i].setToolTipText( tip );
			}
			else
			{
				// Clearing the tooltip and resetting the default icons keeps a stale card icon
				// from staying on an HSL that went down.
				l_CPELinks[i].setToolTipText( null );
				l_GraphicsCPEDevices[i].setToolTipText( null );
				l_GraphicsCPEDevices[i].setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL );
				l_GraphicsCPEDevices[i].setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE );	
			}
		}	// end of loop
	}


	/**
	 * setup enabled state / icons of the attached graphics components
	 */
	private void setAttachedGraphicsConnectionState( NetworkModel model )
	{
		// get icon model of the attached NE for peripheral icons
		if( ( model != null ) && ( model.getPair() != null ) && 
			(model.getPair().getAttachedStatus() == NEConnectionStatus.LOGGED_IN))
		{
			// Reads the attached NE only once it is logged in: its product model drives the CO
			// icon, and its card support sets isBPL23 and isSupportGigaEth. The node type and
			// connection type then set the PC and line graphics.
			iconModel = model.getPair().getAttached().getIProductSupport().getModel();
			if( model.getPair().getAttached().getIProductSupport().isSupported( SupportItem.MLxx_CARD ) == false )
			{
				// isBPL23 becomes true only when MLxx_CARD is unsupported and the backplane
				// inventory type is none of the three listed chassis types.
				if( ! ((MetaLightNE)model.getPair().getAttached()).getBPL().getCTypeInventory().equals( CardType.CHS1000_19 ) &&
					! ((MetaLightNE)model.getPair().getAttached()).getBPL().getCTypeInventory().equals( CardType.CHS1000_19MT ) &&
					! ((MetaLightNE)model.getPair().getAttached()).getBPL().getCTypeInventory().equals( CardType.CHS2000_19 ) )
				{
					isBPL23 = true;
				}
			}
			// Without SFP_CARD support, the optional "G" is dropped from the CO icon name.
			if( model.getPair().getAttached().getIProductSupport().isSupported( SupportItem.SFP_CARD ) == false )
			{
				isSupportGigaEth = false;
			}
		}
		
		// CO sets isCOAttached true and RT sets it false; any other node config keeps the last
		// value.
		if( model.getLocalNodeConfig() == NodeConfig.CO )
		{
			isCOAttached = true;
		}
		else if((model.getLocalNodeConfig() == NodeConfig.RT))
		{
			isCOAttached = false;
		}

		// The connection type is updated only while connected, so a dropped link keeps showing the
		// last known icon set (serial or TCP).
		if( model.isSerialConnection() && model.isConnected() )
		{
			isTCPConnect = false;
		}
		else if( model.isTCPConnection() && model.isConnected() )
		{
			isTCPConnect = true;
		}

		// The PC and line graphics are shown only for the CO attachment and are enabled only while
		// connected.
		setIconsByConnectionType( isTCPConnect );
		l_GraphicsPCLabelCO.setVisible( isCOAttached );
		l_GraphicsLineCO.setVisible( isCOAttached );
		l_GraphicsPCLabelCO.setEnabled( model.isConnected() );
		l_GraphicsLineCO.setEnabled( model.isConnected() );
	}


	/**
	 * Enable / Disable the graphics of the CO NE
	 */
	private void setNEsGraphicsEnabledState( NetworkModel model )
	{
		// The CO device icon and its caption follow the CO's accessibility together.
		l_GraphicsCODevice.setEnabled( model.isNodeAccessible( NodeConfig.CO ) );
		l_CO.setEnabled( model.isNodeAccessible( NodeConfig.CO ) );
	}


	/**
	 * Populate the specific icons related to each graphical component, graphics integrity
	 */
	private void setInitState()
	{
		// Initial state before any model: both PC graphics and the CO device are disabled, every
		// tile is hidden, and the filter is off until refreshFromModel finds the CO reachable.
		iconModel = NEModel.ML1300;
		l_GraphicsLineCO.setEnabled( false );
		l_GraphicsCODevice.setEnabled( false );
		l_CO.setEnabled( false );
		
		l_GraphicsPCLabelCO.setVisible( isCOAttached );
		l_GraphicsLineCO.setVisible( isCOAttached );

		for( int i=0; i< 100; ++i )
		{
			p_BorderPanel[i].setVisible( false );
		}

		setIconsByConnectionType( isTCPConnect );

		filter.setEnabled( false );
	}

	/**
	 * The isTCPConnect parameter shadows the field of the same name. CPE icons are filled in only
	 * where none is set, so icons chosen by setCpesIconsAndToolTip are not overwritten.
	 */
	private void setIconsByConnectionType( boolean isTCPConnect )
	{
		
		for( int i=0 ; i<100 ; i++ )
		{
			if( l_GraphicsCPEDevices[i].getEnabledIcon() == null )
			{
				l_GraphicsCPEDevices[i].setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL );
			}
			if( l_GraphicsCPEDevices[i].getDisabledIcon() == null )
			{
				l_GraphicsCPEDevices[i].setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_SMALL_INACCESSIBLE );	
			}
		}

		// CO device icon by iconModel: a fixed pair for ML1500, built file names for the
		// 3000/1300/2300 family and for ML130, fixed pairs for the other families, and a default
		// pair for anything else.
		if( iconModel == NEModel.ML1500 )
		{
			l_GraphicsCODevice.setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE );
			l_GraphicsCODevice.setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE );
		}
		else if( iconModel == NEModel.ML3000 || iconModel == NEModel.ML1300 || iconModel == NEModel.ML1300_OLD || iconModel == NEModel.ML2300 )
		{
			// The file name is a fixed prefix, 19 or 23, an optional "G" and ".gif", with "_dis"
			// added for the disabled icon; for example, isBPL23 true with no gigabit support gives
			// prefix+"23.gif" and prefix+"23_dis.gif".
			int bpl = ( isBPL23 == true ) ? 23 : 19;
			String giga = ( isSupportGigaEth == true ) ? "G" : "";			
			String iconName = "Metalight1300-" + bpl + giga + ".gif";
			String iconNameDis = "Metalight1300-" + bpl + giga + "_dis" + ".gif";
			l_GraphicsCODevice.setEnabledIcon( new ImageIcon(ResourceLoader.getResource( iconName ) ));
			l_GraphicsCODevice.setDisabledIcon( new ImageIcon(ResourceLoader.getResource( iconNameDis ) ));
		}
		else if( iconModel == NEModel.ML100E_E1 || iconModel == NEModel.ML100E1 )
		{
			l_GraphicsCODevice.setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E_E1 );
			l_GraphicsCODevice.setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1 );
		}
		else if(NEModel.isModel50(iconModel))
		{
			l_GraphicsCODevice.setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG );
			l_GraphicsCODevice.setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE );
		}
		else if(NEModel.isModel58R(iconModel))
		{
			l_GraphicsCODevice.setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_58R_BIG );
			l_GraphicsCODevice.setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE );
		}
		else if(NEModel.isModel60(iconModel))
		{
			l_GraphicsCODevice.setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_BIG );
			l_GraphicsCODevice.setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_60_BIG_INACCESSIBLE );
		}
		else if(iconModel == NEModel.ML130)
		{
			// Same name scheme without the number: an optional "G" and "_dis" for the disabled
			// icon.
			String giga = ( isSupportGigaEth == true ) ? "G" : "";			
			String iconName = "Metalight130" + giga + ".gif";
			String iconNameDis = "Metalight130" + giga + "_dis" + ".gif";
			l_GraphicsCODevice.setEnabledIcon( new ImageIcon(ResourceLoader.getResource( iconName ) ));
			l_GraphicsCODevice.setDisabledIcon( new ImageIcon(ResourceLoader.getResource( iconNameDis ) ));
		}
		else // default
		{
			l_GraphicsCODevice.setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E );
			l_GraphicsCODevice.setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E );
		}



		// Over TCP the PC icon is a desktop and the line icon depends on the device family; over
		// serial, fixed laptop and serial-line icons are used for every family.
		if( isTCPConnect )
		{
			l_GraphicsPCLabelCO.setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_ON );
			l_GraphicsPCLabelCO.setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_OFF );

			if( iconModel == NEModel.ML1500 )
			{
				l_GraphicsLineCO.setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON );
				l_GraphicsLineCO.setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF );
			}
			else if( iconModel == NEModel.ML3000 || iconModel == NEModel.ML2300 || iconModel == NEModel.ML1300 || iconModel == NEModel.ML1300_OLD )
			{
				l_GraphicsLineCO.setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON );
				l_GraphicsLineCO.setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF );
			}
			else
			{
				l_GraphicsLineCO.setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E );
				l_GraphicsLineCO.setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E );
			}
		}
		else
		{
			l_GraphicsPCLabelCO.setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_ON );
			l_GraphicsPCLabelCO.setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF );
			l_GraphicsLineCO.setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON );
			l_GraphicsLineCO.setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF );
		}
	}



	/**
	 * Walks the node panel and the CPE list, so these colours and fonts reach only LinkLabels
	 * under those two containers.
	 */
	private void initLabels()
	{
		setAllLinkLabelsEnabledFG( UIResources.getColorResource( "ObjectArea.NetworkView.LinkLabel.FG" ), p_COData );
		setAllLinkLabelsDisabledFG( UIResources.getColorResource( "ObjectArea.NetworkView.LabelDisabled.FG" ), p_COData );
	
		setAllLinkLabelsDisabledFG( UIResources.getColorResource( "ObjectArea.NetworkView.LabelDisabled.FG" ), p_CPEList );

		
		setAllLinkLabelsFont( UIResources.getFontResource( "ObjectArea.NetworkView.LinkLabel.FONT" ), p_COData );
	}



	/**
	 * Left column (p_system, no extra weight) stacks the graphics panel above the node panel.
	 * Right column (p_CPEs, weightx 1.0) takes any extra width. The CPE list uses a left-aligned
	 * FlowLayout, so fixed-size tiles wrap onto new rows.
	 */
	private void jbInit() throws Exception
	{
		this.setLayout( gridBagLayout1 );

		p_graphics.setOpaque( false );
		p_graphics.setLayout( gridBagLayout2 );
		p_CPEs.setOpaque( false );
		p_CPEs.setLayout( gridBagLayout4 );
		p_CPEList.setOpaque( false );
		p_CPEList.setLayout( flowLayout2 );
		flowLayout2.setAlignment( FlowLayout.LEFT );
		p_system.setOpaque( false );
		l_GraphicsPCLabelCO.setIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_ON );
		l_GraphicsPCLabelCO.setLinkingEnabled( false );
		l_CO.setText( GlobalResources.getLocalString( "NetworkView.Title.CO" ) );
		l_GraphicsLineCO.setIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON );
		l_GraphicsLineCO.setActionCommand( "" );
		l_GraphicsLineCO.setLinkingEnabled( false );
		l_GraphicsCODevice.setEnabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE );
		l_GraphicsCODevice.setDisabledIcon( com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE );
		p_system.setLayout( gridBagLayout4 );
		p_labelPanel.setOpaque( false );
		// Item order fixes the indices stored by setFilterValue: 0 all, 1 enabled, 2 disabled, 3
		// alarmed.
		filter.addItem( GlobalResources.getLocalString( "NetworkView.Filter.ViewAll" ) );
		filter.addItem( GlobalResources.getLocalString( "NetworkView.Filter.ViewEnabled" ) );
		filter.addItem( GlobalResources.getLocalString( "NetworkView.Filter.ViewDisabled" ) );
		filter.addItem( GlobalResources.getLocalString( "NetworkView.Filter.ViewAlarmed" ) );

		// Equal minimum, maximum and preferred sizes pin the node panel to 188x180 whatever space
		// is available.
		p_COData.setMinimumSize( new Dimension( 188, 180 ) );
		p_COData.setMaximumSize( new Dimension( 188, 180 ) );
		p_COData.setOpaque( false );
		p_COData.setPreferredSize( new Dimension( 188, 180 ) );
		p_COData.setRequestFocusEnabled( true );
		networkViewFilterActionAdapter = new NetworkView_filter_actionAdapter(this);
		filter.addActionListener( networkViewFilterActionAdapter );
		// The filter listener is attached before getSelectedIndex is ever read, so every later
		// selection change goes through filter_actionPerformed.
		this.add( p_system, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets( 10, 20, 19, 15 ), 0, 0 ) );

		p_system.add( p_graphics, new GridBagConstraints( 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 10, 0 ), 0, 0 ) );
		
		// filter as parameter to the node panel
		p_COData.addFilterCpe( filter );

		p_system.add( p_COData, new GridBagConstraints( 0, 1, 1, 1, 0.0, 0.0
				, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets( 5, 0, 0, 0 ), 0, 0 ) );

		this.add( p_CPEs, new GridBagConstraints( 1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 10, 0, 0, 0 ), 0, 0 ) );

		p_CPEs.add( p_CPEList, new GridBagConstraints( 1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		// Graphics grid: PC icon in row 0 spanning two columns, connection line in row 1 (weighty
		// 1.0 stretches it vertically), CO device in row 2, and the alarm icon plus CO caption in
		// row 3.
		p_graphics.add( l_GraphicsPCLabelCO, new GridBagConstraints( 0, 0, 2, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 2, 0, 0, 0 ), 0, 0 ) );

		p_graphics.add( p_labelPanel, new GridBagConstraints( 1, 3, 1, 1, 0.0, 0.0
				, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 5, 0, 0, 0 ), 0, 0 ) );
		p_labelPanel.add( l_coAlarmIcon, null );
		p_labelPanel.add( l_CO, null );

		p_graphics.add( l_GraphicsLineCO, new GridBagConstraints( 1, 1, 1, 1, 0.0, 1.0
				, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );

		p_graphics.add( l_GraphicsCODevice, new GridBagConstraints( 0, 2, 2, 1, 0.0, 0.0
				, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );

		// CPEs contents
		for( int i=0; i< 100; ++i )
		{
			// Each link label starts with its HSL name, which refreshFromModel later replaces with
			// the "(Down)" or "NE-via-" texts.
			l_CPELinks[i].setText( CEthAid.Hsl(i+1).toString() );
			// All four size setters pin every tile to 70x35 so the FlowLayout wraps them into even
			// rows.
			p_BorderPanel[i].setMaximumSize( new Dimension( 70, 35 ) );
			p_BorderPanel[i].setMinimumSize( new Dimension( 70, 35 ) );
			p_BorderPanel[i].setPreferredSize( new Dimension( 70, 35 ) );
			p_BorderPanel[i].setSize( new Dimension( 70, 35 ) );
			// Every tile is added now, hidden or not, so filtering and model changes only toggle
			// visibility and never add or remove components.
			p_CPEList.add( p_BorderPanel[i], null );
			p_LabelPanel[i].add( l_CPELinks[i], null );
			p_BorderPanel[i].add( l_GraphicsCPEDevices[i], new GridBagConstraints( 0, 0, 2, 1, 0.0, 0.0
					, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );

			p_BorderPanel[i].add( p_LabelPanel[i], new GridBagConstraints( 0, 1, 2, 1, 0.0, 0.0
					, GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets( 0, 0, 0, 0 ), 0, 0 ) );
		}
	}	// end of function jbInit


	/**
	 * Utility function for handling FieldLabels
	 */

	public static void setAllFieldLabelsDisabledColor( Color color, Container c )
	{
		// Walks the tree from the last child to the first; a FieldLabel gets the colour and is not
		// descended into, while any other Container is recursed. An empty container does nothing.
		int len = c.getComponentCount();
		while( len-- > 0 )
		{
			Component comp = c.getComponent( len );
			if( comp instanceof FieldLabel )
			{
				((FieldLabel)comp).setDisabledForeground( color );
			}
			else if( comp instanceof Container )
			{
				setAllFieldLabelsDisabledColor( color, (Container)comp );
			}
		}
	}



	/**
	 * Same walk as above, enabling or disabling each ActionLabel found; this view does not call
	 * it.
	 */
	public static void setAllActionLabelsEnabled( boolean b, Container c )
	{
		int len = c.getComponentCount();
		while( len-- > 0 )
		{
			Component comp = c.getComponent( len );
			if( comp instanceof ActionLabel )
			{
				((ActionLabel)comp).setEnabled( b );
			}
			else if( comp instanceof Container )
			{
				setAllActionLabelsEnabled( b, (Container)comp );
			}
		}

	}


	/**
	 * Utility function for handling LinkLabels
	 */

	public static void setAllLinkLabelsEnabledFG( Color color, Container c )
	{
		// Same walk pattern, applied to the enabled foreground of LinkLabels.
		int len = c.getComponentCount();
		while( len-- > 0 )
		{
			Component comp = c.getComponent( len );
			if( comp instanceof LinkLabel )
			{
				((LinkLabel)comp).setEnabledForeground( color );
			}
			else if( comp instanceof Container )
			{
				setAllLinkLabelsEnabledFG( color, (Container)comp );
			}
		}

	}



	/**
	 * Same walk pattern, applied to the disabled foreground of LinkLabels.
	 */
	private static void setAllLinkLabelsDisabledFG( Color color, Container c )
	{
		int len = c.getComponentCount();
		while( len-- > 0 )
		{
			Component comp = c.getComponent( len );
			if( comp instanceof LinkLabel )
			{
				((LinkLabel)comp).setDisabledForeground( color );
			}
			else if( comp instanceof Container )
			{
				setAllLinkLabelsDisabledFG( color, (Container)comp );
			}
		}
	}


	/**
	 * Same walk pattern, setting the font of each LinkLabel.
	 */
	public static void setAllLinkLabelsFont( Font font, Container c )
	{
		int len = c.getComponentCount();
		while( len-- > 0 )
		{
			Component comp = c.getComponent( len );
			if( comp instanceof LinkLabel )
			{
				((LinkLabel)comp).setFont( font );
			}
			else if( comp instanceof Container )
			{
				setAllLinkLabelsFont( font, (Container)comp );
			}
		}

	}

	/**
	 * @see com.taldaTia.pcgui.view.ConfigView#canChangeTitle()
	 */
	public boolean canChangeTitle()
	{
		// The title of this view cannot be changed by the user.
		return false;
	}


	/**
	 * Recomputes tile visibility from the selected filter text and stores the selected index in
	 * the model. Each tile starts hidden and is shown only when its rule matches.
	 */
	void filter_actionPerformed( ActionEvent e )
	{
		NetworkModel model = (NetworkModel)getModel();
		boolean visible = false;
		// nothing to filter if there is no pair/attached
		if( model == null || model.getPair() == null || model.getPair().getAttached() == null )
		{
			// With no pair or attached NE there are no tiles to filter, and the stored filter
			// value is left unchanged.
			return;
		}
		else
		{
			for( int i=0; i< model.getPair().getAttached().getCPECount(); ++i ) 
			{
				visible = false;
				// An HSL that is enabled with site STU_R is always hidden, whatever the filter
				// choice.
				if( ! ( ((COHSL)model.getPair().getCO().getIHSL(i+1)).isEnabled() && ((COHSL)model.getPair().getCO().getIHSL(i+1)).getSite().equals( Site.STU_R ) ) )
				{
					String ip;
					String alarms;
					// Compares the selected item to the same localized strings used to fill the
					// combo box, so both must come from the same resource keys.
					if( filter.getSelectedItem().equals( GlobalResources.getLocalString( "NetworkView.Filter.ViewEnabled" ) ))
					{
						if( model.isCPEEnabled( i+1 )  == true )
						{
							visible = true;
						}
					}
					else if( filter.getSelectedItem().equals( GlobalResources.getLocalString( "NetworkView.Filter.ViewDisabled" ) ))
					{
						if( model.isCPEEnabled( i+1 ) != true )
						{
							visible = true;
						}
					}
					else if( filter.getSelectedItem().equals( GlobalResources.getLocalString( "NetworkView.Filter.ViewAll" ) ))
					{
						visible = true;
					}
					else if( filter.getSelectedItem().equals( GlobalResources.getLocalString( "NetworkView.Filter.ViewAlarmed" ) ) )
					{
						// Alarmed means a detected CPE exists and its NE severity is non-empty and
						// not "NonAlarmed" in any letter case; a missing NE or detected CPE leaves
						// the tile hidden.
						if (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i+1)) != null)
						{
							ip =  model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(i+1)).getDetectedCpeIp();
							alarms = null;
							if( NeMng.getInstance().getNe( ip ) != null )
							{
								alarms = NeMng.getInstance().getNe( ip ).getSeverity();
							}

							if( alarms != null && alarms.length() > 0 && alarms.compareToIgnoreCase( "NonAlarmed" ) != 0 )
							{
								visible = true;
							}
						}
					}
				}
				// Tiles beyond the CPE count are not touched here.
				p_BorderPanel[i].setVisible( visible );
			}
			// Saved so refreshFromModel can restore the same choice later.
			model.setFilterValue( filter.getSelectedIndex() );
		}
	}


	public void destroy()
	{
		// Detaches the filter listener before the superclass cleanup, so later combo events no
		// longer call back into this view.
		filter.removeActionListener( networkViewFilterActionAdapter );
		networkViewFilterActionAdapter = null;
		super.destroy();
	}

  //////////////////////////////////////////////////////////////////////////////
  //Inner class(es)//////////////////////////////////////////////////////
  //////////////////////////////////////////////////////////////////////////////

  class NetworkView_filter_actionAdapter implements ActionListener {
    /**
     * Forwards filter combo box events to the view that created it.
     */
    NetworkView adaptee;

    NetworkView_filter_actionAdapter(NetworkView adaptee) {
      this.adaptee = adaptee;
    }

    public void actionPerformed(ActionEvent e) {
      adaptee.filter_actionPerformed(e);
    }
  }
}
