/*
 * Builds and refreshes a fixed-size summary card for one node of a point-to-point network view,
 * selected by the NodeConfig given at construction (CO or another config such as CPE). The
 * constructor lays out the labels and greys the card out. setModelObject must be called before
 * refreshFromModel does anything: it stores the NetworkPTPModel and picks which rows are visible
 * for this node kind. Each refresh then sets navigation commands, tooltips, link enabling and
 * finally the displayed values, all read from the shared model and config fields. Greying and
 * un-greying go through static helpers and colours on NetworkPTPView and NetworkView.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.mlenum.NEModel;
import com.actelis.pcgui.NeMng;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.ActionLabel;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.LinkLabel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.NetworkPTPModel;
import com.taldaTia.version.MLSupport;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * One card per node; the rows shown and the values filled differ between the CO node and other
 * nodes, as chosen by config.
 */
public class NetworkPTPNodePanel extends JPanel
{
	/**
	 * A single layout instance is installed on this panel and on jPanel2 to jPanel6.
	 */
	GridBagLayout gridBagLayout = new GridBagLayout();
	JPanel jPanel1 = new JPanel();
	JPanel jPanel2 = new JPanel();
	JPanel jPanel3 = new JPanel();
	JPanel jPanel4 = new JPanel();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	
	ActionLabel l_TitleTid = new ActionLabel();
	LinkLabel l_Session = new LinkLabel();
	ValueLabel v_Session = new ValueLabel();
	FieldLabel l_Login = new FieldLabel();
	ValueLabel v_Login = new ValueLabel();
	LinkLabel l_Alarms = new LinkLabel();
	JPanel p_Alarms = new JPanel();
	BorderLayout borderLayout1 = new BorderLayout();
	FieldLabel l_Model = new FieldLabel();
	ValueLabel v_Model = new ValueLabel();
	LinkLabel l_Rev = new LinkLabel();
	ValueLabel v_Rev = new ValueLabel();
	LinkLabel l_Eqpt = new LinkLabel();
	ValueLabel v_Eqpt = new ValueLabel();
	LinkLabel l_Modems = new LinkLabel();
	ValueLabel v_Modems = new ValueLabel();
	FieldLabel l_ip = new FieldLabel();
	ValueLabel v_ip = new ValueLabel();
	
	LinkLabel l_EthPorts = new LinkLabel();
	ValueLabel v_EthPorts = new ValueLabel();
	
	LinkLabel l_conn = new LinkLabel();
	ValueLabel l_linkBw = new ValueLabel();
	
	/**
	 * Null until setModelObject runs; refreshFromModel returns early while it is null.
	 */
	NetworkPTPModel model;
	/**
	 * Which node this card shows; passed to every per-node model query and compared against
	 * NodeConfig.CO and NodeConfig.CPE to choose branches.
	 */
	private NodeConfig config;
	
	/**
	 * Builds the layout first, then disables everything so the card starts greyed with blank
	 * values until the first refresh. The Ethernet support level of 1 set here stays in force
	 * until setVersionSupport supplies the real level.
	 */
	public NetworkPTPNodePanel(NodeConfig config)
	{
		this.config = config;
		try
		{
			// A failure in jbInit is only printed, so construction continues and the card is still
			// greyed out below.
			jbInit();
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
		// Besides dimming, this blanks every value label, replacing the "---" placeholders that
		// jbInit just set.
		setAllDataEnabled(false);
		l_EthPorts.setSupport(1);
		v_EthPorts.setSupport(1);
	}
	
	/**
	 * The cast throws ClassCastException for any model that is not a NetworkPTPModel. The
	 * visibility set here is not revisited by refreshFromModel, so a node kind fixes its rows
	 * once.
	 */
	public void setModelObject(ConfigScreenModel model)
	{
		this.model = (NetworkPTPModel)model; 
		// Non-CO nodes show the IP row and hide session, revision and the modems sub-panel; the CO
		// branch does the reverse. The bandwidth label stays hidden in both cases.
		if (config != NodeConfig.CO)
		{
			l_conn.setVisible(true);
			l_linkBw.setVisible(false);
			l_Session.setVisible(false);
			v_Session.setVisible(false);
			jPanel2.setVisible(false);
			l_Rev.setVisible(false);
			v_Rev.setVisible(false);
			l_conn.setVisible(false);
			l_ip.setVisible(true);
			v_ip.setVisible(true);
		}
		else
		{
			l_conn.setVisible(false);
			l_linkBw.setVisible(false);
			l_Session.setVisible(true);
			v_Session.setVisible(true);
			jPanel2.setVisible(true);
			l_Rev.setVisible(true);
			v_Rev.setVisible(true);
			l_ip.setVisible(false);
			v_ip.setVisible(false);
		
		}
		// Applies link enabling at once so links reflect wizard mode before the first refresh.
		setLinksStatus();
		
	}
	
	
	/**
	 * The order matters: setData runs last because it re-enables the whole card and recomputes
	 * linking for the session and title labels that setLinksStatus also sets. Hidden cards are
	 * skipped, so a card shown later keeps stale values until the next refresh.
	 */
	public void refreshFromModel()
	{
		if (model == null)
			return;
		if (!isVisible())
			return;
		setLinksActionCommand();
		setToolTipTexts();
		setLinksStatus();
		setData();
	}
	
	/**
	 * Every navigation link is disabled while the top frame is in wizard mode. The session and
	 * title links also need the node to be accessible. Example: not in wizard mode with the node
	 * unreachable leaves Alarms, Eqpt and the others linkable, but not session or title.
	 */
	public void setLinksStatus()
	{
		boolean isLink = (!model.getNetworkElement().getTopFrame().isWizardMode());
		l_Alarms.setLinkingEnabled(isLink);
		l_Session.setLinkingEnabled(isLink);
		l_Rev.setLinkingEnabled(isLink);
		l_Eqpt.setLinkingEnabled(isLink);
		l_EthPorts.setLinkingEnabled(isLink);
		l_Modems.setLinkingEnabled(isLink);
		l_conn.setLinkingEnabled(isLink);
		
		// If the model is null the link is disabled
		if (model != null)
		{
			// Overrides the plain wizard-mode value set a few lines above for these two labels.
			l_Session.setLinkingEnabled(isLink && (model.isNodeAccessible(config)));
			l_TitleTid.setLinkingEnabled((isLink) && (model.isNodeAccessible(config)));
		}
		else
		{
			l_Session.setLinkingEnabled(false);
			l_TitleTid.setLinkingEnabled(false);
		}
	}
	
	/**
	 * Commands are only written while the node is accessible; otherwise each label keeps whatever
	 * command it had before. Each "navigate:attached:" command ends with the name of the model
	 * class to open.
	 */
	private void setLinksActionCommand()
	{
		
		if (model.isNodeAccessible(config))
		{
			String prefix = "navigate:attached:";
			if (config == NodeConfig.CO)
			{
				// The CO title opens the system screen.
				l_TitleTid.setActionCommand(prefix+"com.taldaTia.pcgui.model.config.SystemModel");
	
			}
			else
			{ 
				// For a non-CO node, looks up the CPE detected on the CO's HSL 1, takes its IP and
				// asks NeMng for that network element. Navigation is offered only when that
				// element exists and its connection status level equals LOGGED_IN.
				if ((NeMng.getInstance().getNe(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(1)).getDetectedCpeIp()) != null)
						&& (NeMng.getInstance().getNe(model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(1)).getDetectedCpeIp()).getConnectionManager().getConnectionStatus().getLevel() == NEConnectionStatus.LOGGED_IN.getLevel()))
				{
					// Produces "navigateToLink:" followed by the detected CPE IP, so the title
					// jumps to that element's own session.
					String navigateTo = "navigateToLink:"+model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEByHSL(model.getPair().getCO().getIHSL(1)).getDetectedCpeIp();
					l_TitleTid.setActionCommand(navigateTo);
				}
				else
					l_TitleTid.setActionCommand(null);
			}
			l_Alarms.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.AlarmsModel");
			l_Session.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.MgmtInterfacesModel");
			l_Eqpt.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.EQPTListModel");
			l_Rev.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.SWReleaseModel");
			l_EthPorts.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.EthernetPortListModel");
			l_Modems.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.MLPListModel");
			l_conn.setActionCommand(prefix + "com.taldaTia.pcgui.model.config.ConnectionsModel");
		}
	}
	
	private void setToolTipTexts()
	{
		// CoParam fills {0} with the node config and {1} with its TID in the resource patterns.
		// CpeParam fills {0} with the text of EQPTAid.CPE(1).
		String tid = model.getTID(config);
		Object[] CoParam = 
		{
			config, tid
		};
		Object[] CpeParam = 
		{
			EQPTAid.CPE(1).toString()
		};
		if (config == NodeConfig.CO)
		{
			l_TitleTid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), CoParam));
			l_Rev.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSWRelease"), CoParam));
			l_Modems.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), CoParam));
		}
		else
		{
			l_TitleTid.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPE"), CpeParam));
			l_Rev.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPESWRelease"), CpeParam));
			l_Modems.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPEModems"), CpeParam));
			// Only non-CO nodes get a tooltip on the connection link.
			l_conn.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoConn"), CpeParam));	
		}
		// These four tooltips use the CO parameters whatever the node kind.
		l_Alarms.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoAlarms"), CoParam));
		l_Session.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoMgmtInterface"), CoParam));
		l_Eqpt.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEqpt"), CoParam));
		l_EthPorts.setToolTipText(MessageFormat.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthPorts"), CoParam));
		
	}
	
	/**
	 * Both Ethernet labels receive the version's support level, but the link label is visible only
	 * when that level is exactly 3.
	 */
	public void setVersionSupport(MLSupport ver)
	{
		l_EthPorts.setSupport(ver.getEthernetSupport());
		v_EthPorts.setSupport(ver.getEthernetSupport());
		l_EthPorts.setVisible(ver.getEthernetSupport() == 3);
	}
	
	/**
	 * Turns the card on once the node is accessible or its HSL is up, but never turns it off; only
	 * the constructor greys it. Individual labels then follow accessibility alone, so an HSL that
	 * is up on an unreachable node gives an enabled frame with greyed labels.
	 */
	private void setData()
	{

		boolean accessible = model.isNodeAccessible(config);
		if ((accessible) || (model.isHSLUp()))
		{
			setAllDataEnabled(true);
		}
		l_Alarms.setEnabled(accessible);
		l_Model.setEnabled(accessible);
		l_ip.setEnabled(accessible);
		v_ip.setEnabled(accessible);
		l_Rev.setEnabled(accessible);
		l_Eqpt.setEnabled(accessible);
		l_EthPorts.setEnabled(accessible);
		l_Modems.setEnabled(accessible);
		l_Session.setEnabled(accessible);
		l_EthPorts.setEnabled(accessible);
		l_Session.setLinkingEnabled(accessible && !model.getNetworkElement().getTopFrame().isWizardMode());
		l_conn.setEnabled(accessible);
		// The title is blank while the node is unreachable, and otherwise shows the TID through
		// the title format.
		l_TitleTid.setText(accessible ? MessageFormat.format(GlobalResources
				.getLocalString("NetworkView.NETitleFormat"), model.getTID(config)) : "");
		l_TitleTid.setLinkingEnabled(accessible && !model.getNetworkElement().getTopFrame().isWizardMode());
		// Only the locally attached CO describes its physical session: serial shows the baud rate,
		// SSH shows the attached IP, and anything else uses the TCP format with that IP. Every
		// other node reports it is reached via HSL.
		if (model.getLocalNodeConfig() == config && config == NodeConfig.CO)
		{
			String session;
			if (model.isSerialConnection())
			{
				session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSerialFormat"), model.getBoudRate());
			}
			else if(model.isSSHConnection())
			{
				session = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.PhyConnSSHFormat"), model.getAttachedIP());
			}
			else
			{
				session = MessageFormat.format(GlobalResources
						.getLocalString("NetworkView.Value.PhyConnTCPFormat"), model.getAttachedIP());
			}
			v_Session.setText(session);
		}
		else
		{
			v_Session.setText(GlobalResources.getLocalString("NetworkView.Value.PhyConnViaHSL"));
		}
		
		// The NEModel value itself is passed as the resource key for the model text.
		v_Model.setText(GlobalResources.getLocalString(model.getModel(config)));
		// The IP row is filled only for CPE nodes, matching the row that setModelObject made
		// visible for non-CO nodes.
		if (config == NodeConfig.CPE)
			v_ip.setText(model.getCpeIp());
		v_Rev.setText(model.getRevision(config));
		
		
		// The equipment summary, Ethernet count and modem count are computed only for an
		// accessible CO.
		if (accessible && config == NodeConfig.CO)
		{
			int mlus = model.getMLUEnabled(config);
			boolean mluprot = model.isMLUProtectionON(config);
			boolean sduprot = model.isSDUProtectionON(config);
			String mlusubstr, sdusubstr;
			int count;
			
			// With MLU protection on, the count shown is one less than the enabled MLUs. Example:
			// 3 enabled with protection gives 2 in the Prot format, while 3 without protection
			// gives 3 in the NOProt format.
			if (mluprot)
				mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.Prot"), 
						new Integer(mlus-1));
			else
				mlusubstr = MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.MLUFormat.NOProt"), 
						new Integer(mlus));
			
			if (sduprot)
				sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUProt");
			else
				sdusubstr = GlobalResources.getLocalString("NetworkView.Value.SDUNOProt");
			NEModel neModel = model.getModel(config);
			// The listed models replace the SDU/MLU summary with a fixed resource text.
			if (neModel == NEModel.ML51 ||
					neModel == NEModel.ML52 || 
					neModel == NEModel.ML52N ||
					neModel == NEModel.ML54N ||
					neModel == NEModel.ML58N ||
					neModel == NEModel.ML54C ||
					neModel == NEModel.ML58C)
			{
				v_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Value.ML50"));
			}
			else
			{
				// With no MLUs only the SDU text shows. Otherwise a comma joins the two, for
				// example the SDU text plus ", " plus the formatted count of 2.
				v_Eqpt.setText(sdusubstr + (mlus == 0 ? "" : (", " + mlusubstr)));
			}
			
			
			
			count = model.getEthPortCount(config);
			// A zero or negative count shows the ZeroValue resource text instead of a number; the
			// modem count below follows the same rule.
			v_EthPorts.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));
			count = model.getMLPEnabled(config);
			v_Modems.setText(count > 0 ? String.valueOf(count) : GlobalResources.getLocalString("ZeroValue"));
		}
		else if (accessible && config == NodeConfig.CPE)
		{
			// For an accessible CPE the bandwidth text is null when the CPE is disabled. It is
			// ConnNoBW when the HSL is inactive or the bandwidth is neither partial nor full, and
			// otherwise the partial or full format filled with getCPEConnBw.
			if (model.isCPEEnabled())
			{
				if (model.isCPEHslActive())
				{
					if (model.isCPEConnPartialBw())
					{
						l_linkBw.setText(MessageFormat.format(GlobalResources
								.getLocalString("NetworkView.Value.ConnPartialBW"), model.getCPEConnBw()));
					}
					else if (model.isCPEConnFullBw())
					{
						l_linkBw.setText(MessageFormat.format(GlobalResources
								.getLocalString("NetworkView.Value.ConnFullBW"), model.getCPEConnBw()));
					}
					else
					{
						l_linkBw.setText(GlobalResources.getLocalString("NetworkView.Value.ConnNoBW"));
						
					}
				}
				else
				{
					l_linkBw.setText(GlobalResources.getLocalString("NetworkView.Value.ConnNoBW"));
					
				}
			}
			else
			{
				l_linkBw.setText(null);
			}
		}
		else
		{
			// For an unreachable node, or any config other than CO or CPE, the derived values are
			// cleared. This includes the session text assigned just above.
			v_Eqpt.setText("");
			v_EthPorts.setText("");
			v_Modems.setText("");
			l_linkBw.setText("");
			v_Session.setText("");
		}
	}
	
	/**
	 * Dimming uses the static NetworkPTPView helpers that walk this panel's labels, plus
	 * NetworkView borders and title colours. Disabling also blanks value texts, but enabling does
	 * not restore them; setData rewrites the ones it knows.
	 */
	private void setAllDataEnabled(boolean enabled)
	{
		NetworkPTPView.setAllFieldLabelsEnabled(enabled, this);
		NetworkPTPView.setAllActionLabelsEnabled(enabled, this);
		jPanel2.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		jPanel3.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		jPanel4.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		jPanel5.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		jPanel6.setBorder(enabled ? NetworkView.borderEnabled : NetworkView.borderDisabled);
		l_TitleTid.setForeground(enabled ? NetworkView.fgTitleEnabled : NetworkView.fgTitleDisabled);
		jPanel1.setBackground(enabled ? NetworkView.bgTitleEnabled : NetworkView.bgTitleDisabled);
		if (!enabled)
			NetworkPTPView.setAllValueLabelsText("", this);
	}

	//Component initialization
	void jbInit() throws Exception
	{
		// Builds a one-column grid: row 0 is the title strip, row 1 holds model and revision, row
		// 2 the modems, and row 3 holds session, connection and IP. Row 3 has weighty 1, so it
		// takes any extra height.
		this.setLayout(gridBagLayout);
		jPanel2.setLayout(gridBagLayout);
		jPanel3.setLayout(gridBagLayout);
		jPanel4.setLayout(gridBagLayout);
		jPanel5.setLayout(gridBagLayout);
		jPanel6.setLayout(gridBagLayout);
		l_TitleTid.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
		this.setMinimumSize(new Dimension(188, 235));
		this.setPreferredSize(new Dimension(188, 235));
		this.setOpaque(false);
		jPanel2.setOpaque(false);
		jPanel3.setOpaque(false);
		jPanel4.setOpaque(false);
		jPanel5.setOpaque(false);
		jPanel6.setOpaque(false);
		v_ip.setToolTipText("");
		v_ip.setText(" ---");
		
		
		// An ipady of -8 makes the title strip 8 pixels shorter than its preferred height.
		this.add(jPanel1, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, -8));
		this.add(jPanel6, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(jPanel2, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		this.add(jPanel4, new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		
		jPanel1.add(l_TitleTid, null);
		jPanel4.add(l_Session, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		// The negative top inset moves the session value up one pixel relative to its link label.
		jPanel4.add(v_Session, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(-1, 5, 0, 0), 0, 0));
		jPanel4.add(l_conn, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		// The connection label and l_ip share cell (0,1), and l_linkBw and v_ip share cell (1,1).
		// Visibility from setModelObject decides which of each pair shows.
		jPanel4.add(l_linkBw, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(-1, 5, 0, 0), 0, 0));
		
		jPanel4.add(l_ip, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanel4.add(v_ip, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));
		jPanel6.add(l_Model, new GridBagConstraints(0, 0, 1, 1, 0.0, 1.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanel6.add(v_Model, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanel6.add(l_Rev, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanel6.add(v_Rev, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		
		jPanel5.add(l_Eqpt, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanel5.add(v_Eqpt, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		
		jPanel2.add(l_Modems, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 0, 0));
		jPanel2.add(v_Modems, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(1, 5, 0, 0), 0, 0));
		
		
		
		// Labels below mostly get a fixed 62-pixel width, so value columns start at the same x in
		// each sub-panel.
		jPanel3.setMinimumSize(new Dimension(48, 55));
		jPanel3.setPreferredSize(new Dimension(48, 55));
		jPanel1.setPreferredSize(new Dimension(27, 25));
		l_Modems.setMaximumSize(new Dimension(62, 21));
		l_Modems.setMinimumSize(new Dimension(62, 21));
		l_Modems.setPreferredSize(new Dimension(62, 21));
		l_ip.setMaximumSize(new Dimension(62, 15));
		l_ip.setMinimumSize(new Dimension(62, 15));
		l_ip.setPreferredSize(new Dimension(62, 15));
		
		l_Modems.setText(GlobalResources.getLocalString("NetworkView.Label.Modems"));
		l_ip.setText("IP:");
		v_Modems.setText("---");
		l_Eqpt.setMaximumSize(new Dimension(62, 21));
		l_Eqpt.setMinimumSize(new Dimension(62, 21));
		l_Eqpt.setPreferredSize(new Dimension(62, 21));
		l_Eqpt.setText(GlobalResources.getLocalString("NetworkView.Label.Eqpt"));
		v_Eqpt.setText("---");
		l_conn.setText(GlobalResources.getLocalString("NetworkView.Label.Connection"));
		l_Session.setMaximumSize(new Dimension(62, 21));
		l_Session.setMinimumSize(new Dimension(62, 21));
		l_Session.setPreferredSize(new Dimension(62, 15));
		l_Session.setText(GlobalResources.getLocalString("NetworkView.Label.PhyConnection"));
		v_Session.setText("---");
		
		l_conn.setMaximumSize(new Dimension(62, 21));
		l_conn.setMinimumSize(new Dimension(62, 21));
		l_conn.setPreferredSize(new Dimension(62, 15));
		
		l_linkBw.setText("---");
		
		
		
		l_Login.setMaximumSize(new Dimension(62, 15));
		l_Login.setMinimumSize(new Dimension(62, 15));
		l_Login.setPreferredSize(new Dimension(62, 15));
		l_Login.setText(GlobalResources.getLocalString("NetworkView.Label.Login"));
		v_Login.setText("---");
		l_Alarms.setMaximumSize(new Dimension(62, 21));
		l_Alarms.setMinimumSize(new Dimension(62, 21));
		l_Alarms.setPreferredSize(new Dimension(62, 21));
		l_Alarms.setText(GlobalResources.getLocalString("NetworkView.Label.Alarms"));
		p_Alarms.setOpaque(false);
		p_Alarms.setLayout(borderLayout1);
		l_Model.setMaximumSize(new Dimension(62, 15));
		l_Model.setMinimumSize(new Dimension(62, 15));
		l_Model.setPreferredSize(new Dimension(62, 15));
		l_Model.setText(GlobalResources.getLocalString("NetworkView.Label.Model"));
		v_Model.setText("---");
		l_Rev.setMaximumSize(new Dimension(62, 21));
		l_Rev.setMinimumSize(new Dimension(62, 21));
		l_Rev.setPreferredSize(new Dimension(62, 21));
		l_Rev.setText(GlobalResources.getLocalString("NetworkView.Label.Revision"));
		v_Rev.setText("---");
		
		
		// The Ethernet ports label is sized like the others; whether it shows is decided later by
		// setVersionSupport.
		l_EthPorts.setMaximumSize(new Dimension(62, 21));
		l_EthPorts.setMinimumSize(new Dimension(62, 21));
		l_EthPorts.setPreferredSize(new Dimension(62, 21));
		l_EthPorts.setText(GlobalResources.getLocalString("NetworkView.Label.EthPorts"));
		v_EthPorts.setText("---");
		
	}
}
