/*
 * Builds a Swing configuration screen for a point-to-point link, with a drawing row (PC, CO
 * device, HSL link, remote device) above a data row that holds per-node panels and an HSL summary
 * panel. The constructor lays out the components, colors the labels, then sets an initial state
 * from the persisted last-connect version string. setModelObject passes the model to the four node
 * panels. Each refreshFromModel then reads a NetworkPTPModel and sets link commands, tooltips,
 * icons, enabled flags, HSL texts and visibility before refreshing those panels. The fields
 * iconModel, peerIconModel, isCOAttached and isTCPConnect persist between refreshes and feed
 * setIconsByConnectionType.
 */
package com.taldaTia.pcgui.view.config;

import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.mlenum.NEModel;
import com.actelis.pcgui.NeMng;
import com.actelis.version.MLVersion;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.LinesBorder;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.ActionLabel;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.LinkLabel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.config.NetworkPTPModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.util.Persistency;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportView;
import com.taldaTia.version.ProductSupport;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.MessageFormat;

import javax.swing.JPanel;

/**
 * Network view for a two-node link; all state comes from the NetworkPTPModel set through
 * setModelObject, and the static helpers at the end walk component trees recursively.
 */
public class NetworkPTPView extends ConfigView {

	/**
	 * Both borders are static and shared by every instance, so the static block below configures
	 * them once at class load.
	 */
	public static final LinesBorder borderEnabled = new LinesBorder(
			UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG"), 2);
	public static final LinesBorder borderDisabled = new LinesBorder(
			UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG"), 2);
	/**
	 * Title colors are read from UIResources once at class load; bgTitleDisabled is also passed in
	 * the constructor as the disabled foreground for every FieldLabel.
	 */
	public static final Color fgTitleEnabled = UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.FG");
	public static final Color fgTitleDisabled = UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.FG");
	public static final Color bgTitleEnabled = UIResources.getColorResource("ObjectArea.NetworkView.Title.Enabled.BG");
	public static final Color bgTitleDisabled = UIResources.getColorResource("ObjectArea.NetworkView.Title.Disabled.BG");
	public static final Color color_FieldLabelEnabled = UIResources
			.getColorResource("ObjectArea.NetworkView.FieldLabelBold.FG");
	GridBagLayout gridBagLayout1 = new GridBagLayout();
	JPanel p_graphics = new JPanel();
	JPanel p_data = new JPanel();
	GridBagLayout gridBagLayout2 = new GridBagLayout();
	ActionLabel l_GraphicsPCLabelCO = new ActionLabel();
	ActionLabel l_GraphicsPCLabelRT = new ActionLabel();
	FieldLabel l_CO = new FieldLabel();
	ActionLabel l_GraphicsLineCO = new ActionLabel();
	FieldLabel l_HSL = new FieldLabel();
	ActionLabel l_GraphicsLineRT = new ActionLabel();
	ActionLabel l_GraphicsCODevice = new ActionLabel();
	ActionLabel l_GraphicsHSLLink = new ActionLabel();
	ActionLabel l_GraphicsRTDevice = new ActionLabel();
	/**
	 * The full CO panel and the CO PTP-only panel sit in the same grid cell of p_data, and
	 * likewise the two RT panels; setVersionSupport shows the full panels and hides the PTP-only
	 * ones so only one per cell is visible. The full remote panel is built with CPE, the PTP-only
	 * one with RT.
	 */
	NetworkPTPNodePanel p_COData = new NetworkPTPNodePanel(NodeConfig.CO);
	NetworkPTPNodePanel p_RTData = new NetworkPTPNodePanel(NodeConfig.CPE);
	NetworkPTPOnlyNodePanel p_COPTPOnlyData = new NetworkPTPOnlyNodePanel(NodeConfig.CO);
	NetworkPTPOnlyNodePanel p_RTPTPOnlyData = new NetworkPTPOnlyNodePanel(NodeConfig.RT);
	JPanel p_HSLData = new JPanel();
	GridBagLayout gridBagLayout3 = new GridBagLayout();
	GridBagLayout gridBagLayout5 = new GridBagLayout();
	JPanel jPanel5 = new JPanel();
	JPanel jPanel6 = new JPanel();
	JPanel jPanel7 = new JPanel();
	JPanel jPanelDummy1 = new JPanel();
	GridBagLayout gridBagLayout9 = new GridBagLayout();
	LinkLabel l_TitleHSL = new LinkLabel();
	JPanel jPanel12 = new JPanel();
	GridBagLayout gridBagLayout13 = new GridBagLayout();
	FieldLabel l_CalibStateHSL = new FieldLabel();
	ValueLabel v_CalibState1HSL = new ValueLabel();
	ValueLabel v_CalibState2HSL = new ValueLabel();
	ValueLabel v_CalibMode = new ValueLabel();
	FieldLabel l_ctcHSL = new FieldLabel();
	ValueLabel v_ctcHSL = new ValueLabel();
	LinkLabel l_ModemsHSL = new LinkLabel();
	ValueLabel v_ModemsHSL = new ValueLabel();
	JPanel p_hsl_modems = new JPanel();
	FieldLabel l_BWLabelHSL = new FieldLabel();
	ValueLabel v_BWAvailableHSL = new ValueLabel();
	LinkLabel l_ConnEthHSL = new LinkLabel();
	ValueLabel v_ConnEthHSL = new ValueLabel();
	GridBagLayout gridBagLayout4 = new GridBagLayout();
	GridBagLayout gridBagLayout6 = new GridBagLayout();
	GridBagLayout gridBagLayout8 = new GridBagLayout();
	GridBagLayout gridBagLayout7 = new GridBagLayout();
	GridBagLayout gridBagLayout10 = new GridBagLayout();
	GridBagLayout gridBagLayout11 = new GridBagLayout();
	GridBagLayout gridBagLayout12 = new GridBagLayout();
	FieldLabel l_CalibMode = new FieldLabel();
	FlowLayout flowLayout1 = new FlowLayout();
	/**
	 * Both flags keep their last value when a refresh gives no new information: isCOAttached
	 * changes only for a CO, CPE or RT local config, and isTCPConnect only while connected.
	 */
	boolean isCOAttached = true;
	boolean isTCPConnect = true;
	/**
	 * Device icon choices for the left (CO) and right (remote) positions; setInitState replaces
	 * these defaults before any icon is set.
	 */
	NEModel iconModel = NEModel.ML100E;
	NEModel peerIconModel = NEModel.ML100E;

	static {
		// Sets up line drawing on the shared borders; both borders get the same three calls.
		borderEnabled.drawLine(2);
		borderEnabled.drawLine(3);
		borderEnabled.drawLine(1);
		borderDisabled.drawLine(2);
		borderDisabled.drawLine(3);
		borderDisabled.drawLine(1);
	}

	/**
	 * Order matters: jbInit must fill the container tree first, because the recursive color and
	 * font helpers only reach components already added. setInitState runs last since it calls
	 * setVersionSupport, which changes panel visibility.
	 */
	public NetworkPTPView() {
		super(ConfigViewTypeSpecifier.NETWORKPTP);
		// Until a model is attached the title uses the empty format; setModelObject switches to
		// the full title format.
		titleFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormatEmpty"));
		treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TreeLabelFormat"));
		try {
			// A layout exception is only printed, so construction continues with whatever part of
			// the tree was built.
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		setAllFieldLabelsDisabledColor(bgTitleDisabled, this);
		initLabels();
		setInitState();
	}

	@Override
	public void setVersionSupport(MLSupport ver) {
		l_ctcHSL.setSupport(ver.getCTCSupport());
		v_ctcHSL.setSupport(ver.getCTCSupport());
		l_ConnEthHSL.setSupport(ver.getEthernetSupport());
		v_ConnEthHSL.setSupport(ver.getEthernetSupport());
		p_COData.setVersionSupport(ver);
		p_RTData.setVersionSupport(ver);
		p_COData.setVisible(true);
		p_RTData.setVisible(true);
		jPanel5.setVisible(true);
		jPanel6.setVisible(true);
		p_COPTPOnlyData.setVisible(false);
		p_RTPTPOnlyData.setVisible(false);
		l_ConnEthHSL.setVisible(ver.getEthernetSupport() == 3);
	}

	@Override
	public void refreshFromModel() {
		super.refreshFromModel();
		NetworkPTPModel model = (NetworkPTPModel) getModel();
		setLinksActionCommand(model);
		setToolTipTexts(model);
		setAttachedGraphicsConnectionState(model);
		setNEsGraphicsEnabledState(model);
		setHSLGraphicsEnabledState(model);
		// HSL texts are filled when at least one of RT, CPE or CO is accessible; otherwise every
		// HSL value label is blanked and disabled.
		if ((model.isNodeAccessible(NodeConfig.RT)) || (model.isNodeAccessible(NodeConfig.CPE))
				|| (model.isNodeAccessible(NodeConfig.CO))) {
			setAllHSLDataEnabled(true);
			setHSLData(model);
		} else {
			setAllHSLDataEnabled(false);
		}
		// Repeated here because wizard mode can change between refreshes, and it decides whether
		// the link labels navigate.
		setLinksStatus();
		p_COPTPOnlyData.refreshFromModel();
		p_RTPTPOnlyData.refreshFromModel();
		p_COData.refreshFromModel();
		p_RTData.refreshFromModel();
		// When the CO reports an empty detected-CPE list, the remote panel, HSL panel, link icon,
		// remote device icon and HSL label are hidden. For example, 0 detected CPEs hides them and
		// 1 shows them. A null pair or null CO falls into the else branch and shows everything.
		if ((model.getPair() != null) && (model.getPair().getCO() != null)
				&& (model.getPair().getCO().getIDetectedCPEsList().getDetectedCPEs().length == 0)) {
			p_RTData.setVisible(false);
			p_HSLData.setVisible(false);
			l_GraphicsHSLLink.setVisible(false);
			l_GraphicsRTDevice.setVisible(false);
			l_HSL.setVisible(false);
		} else {
			p_RTData.setVisible(true);
			p_HSLData.setVisible(true);
			l_GraphicsHSLLink.setVisible(true);
			l_GraphicsRTDevice.setVisible(true);
			l_HSL.setVisible(true);
		}
	}

	@Override
	public void setModelObject(ConfigScreenModel model) {
		super.setModelObject(model);
		if (model != null) {
			p_COPTPOnlyData.setModelObject(model);
			p_RTPTPOnlyData.setModelObject(model);
			p_COData.setModelObject(model);
			p_RTData.setModelObject(model);
			setLinksStatus();
		}
		titleFormat = new MessageFormat(GlobalResources.getLocalString("NetworkView.TitleFormat"));
	}

	/**
	 * Reads the inherited model field rather than a parameter, so a model must already be set. In
	 * wizard mode all six link labels have linking turned off; outside it they are turned on.
	 */
	private void setLinksStatus() {
		NetworkPTPModel model = (NetworkPTPModel) this.model;
		boolean isLink = !model.getNetworkElement().getTopFrame().isWizardMode();
		l_GraphicsCODevice.setLinkingEnabled(isLink);
		l_GraphicsRTDevice.setLinkingEnabled(isLink);
		l_GraphicsHSLLink.setLinkingEnabled(isLink);
		l_TitleHSL.setLinkingEnabled(isLink);
		l_ConnEthHSL.setLinkingEnabled(isLink);
		l_ModemsHSL.setLinkingEnabled(isLink);
	}

	/**
	 * Commands take the form "navigate:<attached|peer>:<model class name>". "attached" is used
	 * when the accessible node is the local node config. Example: with CO local and CO accessible,
	 * the CO device label gets "navigate:attached:...SystemModel".
	 */
	private void setLinksActionCommand(NetworkPTPModel model) {
		String navigate = "navigate:";
		String delim = ":";

		if (model.isNodeAccessible(NodeConfig.CO)) {
			String ne = model.getLocalNodeConfig() == NodeConfig.CO ? "attached" : "peer";
			l_GraphicsCODevice.setActionCommand(navigate + ne + delim + "com.taldaTia.pcgui.model.config.SystemModel");
			l_ConnEthHSL
					.setActionCommand(navigate + ne + delim + "com.taldaTia.pcgui.model.config.ConnectionsModel");
			l_GraphicsHSLLink
					.setActionCommand(navigate + ne + delim + "com.taldaTia.pcgui.model.config.COHSLModel");
		}

		// An accessible RT gets a plain SystemModel command. For a CPE, the detected CPE on the
		// CO's HSL 1 is looked up, and its IP is used to ask the NeMng singleton for an NE. Only
		// when that NE exists and its connection level equals the LOGGED_IN level does the remote
		// device label get "navigateToLink:<ip>"; otherwise its command is cleared to null.
		if (model.isNodeAccessible(NodeConfig.RT)) {
			String ne = model.getLocalNodeConfig() == NodeConfig.RT ? "attached" : "peer";
			l_GraphicsRTDevice.setActionCommand(navigate + ne + delim + "com.taldaTia.pcgui.model.config.SystemModel");
		} else if (model.isNodeAccessible(NodeConfig.CPE)) {
			if ((NeMng.getInstance().getNe(
					model.getPair().getCO().getIDetectedCPEsList()
							.getDetectedCPEByHSL(model.getPair().getCO().getIHSL(1)).getDetectedCpeIp()) != null)
					&& (NeMng.getInstance()
							.getNe(model.getPair().getCO().getIDetectedCPEsList()
									.getDetectedCPEByHSL(model.getPair().getCO().getIHSL(1)).getDetectedCpeIp())
							.getConnectionManager().getConnectionStatus()
							.getLevel() == NEConnectionStatus.LOGGED_IN.getLevel())) {
				String navigateTo = "navigateToLink:" + model.getPair().getCO().getIDetectedCPEsList()
						.getDetectedCPEByHSL(model.getPair().getCO().getIHSL(1)).getDetectedCpeIp();
				l_GraphicsRTDevice.setActionCommand(navigateTo);
			} else {
				l_GraphicsRTDevice.setActionCommand(null);
			}
		}
		// The HSL command uses the aid of the CO's HSL 1 when CO is accessible, else the RT's HSL
		// 1. With neither node accessible, hslCommand stays null and both HSL link labels get a
		// null command.
		String ne = null;
		String hslCommand = null;
		if (model.isNodeAccessible(NodeConfig.CO)) {
			ne = model.getLocalNodeConfig() == NodeConfig.CO ? "attached" : "peer";
			hslCommand = navigate + ne + delim + model.getPair().getCO().getIHSL(1).getAid().toString();
		} else if (model.isNodeAccessible(NodeConfig.RT)) {
			ne = model.getLocalNodeConfig() == NodeConfig.RT ? "attached" : "peer";
			hslCommand = navigate + ne + delim + model.getPair().getRT().getHSL(1).getAid().toString();
		} else {
			l_GraphicsHSLLink.setToolTipText(null);
		}
		l_GraphicsHSLLink.setActionCommand(hslCommand);
		l_TitleHSL.setActionCommand(hslCommand);
		// The modems command uses whatever ne the branch above chose.
		l_ModemsHSL.setActionCommand(navigate + ne + delim + "com.taldaTia.pcgui.model.config.MLPListModel");
	}

	/**
	 * Three argument sets feed the localized patterns: CO with its TID, CPE aid 1, and RT with its
	 * TID. The CO device, Ethernet and remote device tooltips are set on every call. The HSL and
	 * modems tooltips change only when CO or RT is accessible.
	 */
	private void setToolTipTexts(NetworkPTPModel model) {
		Object[] co_params = { NodeConfig.CO, model.getTID(NodeConfig.CO) };
		Object[] cpe_params = { EQPTAid.CPE(1) };
		Object[] rt_params = { NodeConfig.RT, model.getTID(NodeConfig.RT) };
		l_GraphicsCODevice.setToolTipText(MessageFormat
				.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoSystem"), co_params));
		l_ConnEthHSL.setToolTipText(MessageFormat
				.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoEthConn"), co_params));
		l_GraphicsRTDevice.setToolTipText(MessageFormat
				.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoCPE"), cpe_params));
		if (model.isNodeAccessible(NodeConfig.CO)) {
			// For a CO whose model passes isModel50, the HSL tooltips use the CPE pattern with CPE
			// aid 1; any other CO model uses the plain HSL pattern with the CO arguments.
			if (NEModel.isModel50(model.getModel(NodeConfig.CO))) {
				l_GraphicsHSLLink.setToolTipText(MessageFormat
						.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSLCpe"), cpe_params));
				l_TitleHSL.setToolTipText(MessageFormat
						.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSLCpe"), cpe_params));
			} else {
				l_GraphicsHSLLink.setToolTipText(MessageFormat
						.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), co_params));
				l_TitleHSL.setToolTipText(MessageFormat
						.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), co_params));
			}
			l_ModemsHSL.setToolTipText(MessageFormat
					.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), co_params));
		} else {
			// With CO inaccessible and RT accessible, the HSL and modems tooltips switch to RT
			// arguments; with neither, they keep the text from an earlier refresh.
			if (model.isNodeAccessible(NodeConfig.RT)) {
				l_GraphicsHSLLink.setToolTipText(MessageFormat
						.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), rt_params));
				l_TitleHSL.setToolTipText(MessageFormat
						.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoHSL"), rt_params));
				l_ModemsHSL.setToolTipText(MessageFormat
						.format(GlobalResources.getLocalString("NetworkView.ToolTip.GotoModems"), rt_params));
			}
		}
	}

	private void setAttachedGraphicsConnectionState(NetworkPTPModel model) {
		// When the attached NE is logged in, both icon models are first set to its product model.
		// A logged-in peer then overrides one of them: iconModel (left) if the peer is a
		// COMetaLightNE, otherwise peerIconModel (right). Example: attached remote side plus a
		// logged-in CO peer gives iconModel from the peer and peerIconModel from the attached NE.
		if ((model != null) && (model.getPair() != null)
				&& (model.getPair().getAttachedStatus() == NEConnectionStatus.LOGGED_IN)) {
			iconModel = ((ProductSupport) model.getPair().getAttached().getIProductSupport()).getModel();
			peerIconModel = ((ProductSupport) model.getPair().getAttached().getIProductSupport()).getModel();
		}
		if ((model != null) && (model.getPair() != null)
				&& (model.getPair().getPeerStatus() == NEConnectionStatus.LOGGED_IN)) {
			if ((model.getPair().getPeer() instanceof COMetaLightNE)) {
				iconModel = ((ProductSupport) model.getPair().getPeer().getIProductSupport()).getModel();
			} else {
				peerIconModel = ((ProductSupport) model.getPair().getPeer().getIProductSupport()).getModel();
			}
		}
		if (model.getLocalNodeConfig() == NodeConfig.CO) {
			isCOAttached = true;
		} else if (model.getLocalNodeConfig() == NodeConfig.CPE) {
			isCOAttached = false;
		} else if (model.getLocalNodeConfig() == NodeConfig.RT) {
			isCOAttached = false;
		}
		// A serial connection selects laptop and serial-line icons, and TCP selects PC icons;
		// while disconnected the previous choice is kept.
		if ((model.isSerialConnection()) && (model.isConnected())) {
			isTCPConnect = false;
		} else if ((model.isTCPConnection()) && (model.isConnected())) {
			isTCPConnect = true;
		}
		setIconsByConnectionType(isTCPConnect);

		// Only one PC-and-line pair is visible, on the side of the attached node; the enabled
		// flags below follow isConnected for both pairs whether visible or not.
		l_GraphicsPCLabelRT.setVisible(!isCOAttached);
		l_GraphicsLineRT.setVisible(!isCOAttached);
		l_GraphicsPCLabelCO.setVisible(isCOAttached);
		l_GraphicsLineCO.setVisible(isCOAttached);

		l_GraphicsPCLabelCO.setEnabled(model.isConnected());
		l_GraphicsPCLabelRT.setEnabled(model.isConnected());
		l_GraphicsLineCO.setEnabled(model.isConnected());
		l_GraphicsLineRT.setEnabled(model.isConnected());
	}

	private void setNEsGraphicsEnabledState(NetworkPTPModel model) {
		// The CO device and CO label follow CO accessibility. The remote device follows CPE
		// accessibility only when the pair has an attached NE; otherwise it is disabled.
		l_GraphicsCODevice.setEnabled(model.isNodeAccessible(NodeConfig.CO));
		l_CO.setEnabled(model.isNodeAccessible(NodeConfig.CO));
		if ((model != null) && (model.getPair() != null) && (model.getPair().getAttached() != null)) {
			l_GraphicsRTDevice.setEnabled(model.isNodeAccessible(NodeConfig.CPE));
		} else {
			l_GraphicsRTDevice.setEnabled(false);
		}
	}

	private void setHSLGraphicsEnabledState(NetworkPTPModel model) {
		// The link label carries separate enabled and disabled icons set in jbInit, so isHSLUp
		// decides which of the two appears.
		l_GraphicsHSLLink.setEnabled(model.isHSLUp());
		l_HSL.setEnabled(model.isHSLUp());
	}

	private void setHSLData(NetworkPTPModel model) {
		// set HSL Status1
		if (model.isPlanningFault()) {
			Object[] status_format_params = { GlobalResources.getLocalString(model.getHSLOperationStatus()),
					GlobalResources.getLocalString("NetworkView.PlanningFault") };
			v_CalibState1HSL.setText(
					MessageFormat.format(GlobalResources.getLocalString("COHSLView.Value.HSLStatus.Format"),
							status_format_params));
		} else {
			v_CalibState1HSL.setText(GlobalResources.getLocalString(model.getHSLOperationStatus()));
		}
		v_CalibState1HSL.setText(GlobalResources.getLocalString(model.getHSLOperationStatus()));
		// set HSL Status2
		v_CalibState2HSL.setText(GlobalResources.getLocalString(model.getHSLStatus()));
		// set Mode
		v_CalibMode.setText(GlobalResources.getLocalString(model.getCalibMode()));
		// set HSL MLPs NO
		int hsl_mlps = model.getMLPAct();
		// Counts above zero are shown as digits, and zero or negative counts show the localized
		// ZeroValue text. For example, 4 shows "4" and 0 shows the ZeroValue text.
		v_ModemsHSL.setText(hsl_mlps > 0 ? String.valueOf(hsl_mlps)
				: (GlobalResources.getLocalString("ZeroValue")));

		// set HSL BW Status
		l_BWLabelHSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
		// A null available bandwidth shows an empty string; otherwise the bandwidth is the single
		// argument of the localized pattern.
		v_BWAvailableHSL.setText(model.getHSLAvailableBW() == null ? ""
				: MessageFormat.format(GlobalResources.getLocalString("NetworkView.Value.HSLBWAvailableFormat"),
						model.getHSLAvailableBW()));

		if (model.isNodeAccessible(NodeConfig.CO)) {
			String pattern = null;
			Object[] args = null;
		}

		// set HSL Ethernet Connections data
		if (model.isNodeAccessible(NodeConfig.CO)) {
			// Ethernet connection bandwidth is shown only while CO is accessible; otherwise the
			// value is blanked.
			v_ConnEthHSL.setText(MessageFormat
					.format(GlobalResources.getLocalString("NetworkView.Value.EthConnFormat"), model.getEthConnBW()));

		} else {
			v_ConnEthHSL.setText("");
		}

		// set HSL CTC mode
		v_ctcHSL.setText(model.getCTC() == null ? ""
				: GlobalResources
						.getLocalString(model.getCTC().booleanValue() ? "SystemView.Value.Mode.ON"
								: "SystemView.Value.Mode.OFF"));
		// Set after setAllHSLDataEnabled(true) in refreshFromModel, so this CO-only rule takes
		// precedence for the Ethernet label.
		l_ConnEthHSL.setEnabled(model.isNodeAccessible(NodeConfig.CO));
	}

	/**
	 * Sets the enabled state of every FieldLabel and ActionLabel nested under p_HSLData, and
	 * switches the HSL title color. Disabling also blanks every value label, so the old numbers do
	 * not stay on screen; setHSLData refills them when the panel is enabled again.
	 */
	private void setAllHSLDataEnabled(boolean enabled) {
		ConfigView.setAllFieldLabelsEnabled(enabled, p_HSLData);
		setAllActionLabelsEnabled(enabled, p_HSLData);
		l_TitleHSL.setForeground(enabled ? fgTitleEnabled
				: UIResources.getColorResource("ObjectArea.NetworkView.TitleHSL.Disabled.FG"));
		if (!enabled) {
			ConfigView.setAllValueLabelsText("", p_HSLData);
		}
	}

	private void setInitState() {
		// With no persisted last-connect value, both icon models default to the same constant;
		// otherwise MLVersion derives the model from the stored string.
		String ver_string = Persistency.getProperty("ConnectionManager.last_connect");
		if (ver_string == null) {
			iconModel = NEModel.ML100E;
			peerIconModel = NEModel.ML100E;
		} else {
			iconModel = MLVersion.getNeModel(ver_string);
			peerIconModel = MLVersion.getNeModel(ver_string);
		}
		// Everything starts disabled until the first refresh reports accessibility and connection
		// state.
		setAllHSLDataEnabled(false);
		l_GraphicsLineCO.setEnabled(false);
		l_GraphicsLineRT.setEnabled(false);
		l_GraphicsHSLLink.setEnabled(false);
		l_GraphicsCODevice.setEnabled(false);
		l_GraphicsRTDevice.setEnabled(false);
		l_CO.setEnabled(false);
		l_HSL.setEnabled(false);

		// isCOAttached starts true, so initially the CO-side PC and line are the visible pair.
		l_GraphicsPCLabelRT.setVisible(!isCOAttached);
		l_GraphicsLineRT.setVisible(!isCOAttached);
		l_GraphicsPCLabelCO.setVisible(isCOAttached);
		l_GraphicsLineCO.setVisible(isCOAttached);

		setIconsByConnectionType(isTCPConnect);
		l_ConnEthHSL.setSupport(1);
		v_ConnEthHSL.setSupport(1);
		// Builds a support object from the persisted version string's model and major build, so
		// field support matches the last connected device before any model is attached.
		setVersionSupport(new MLSupportView(new ProductSupport(MLVersion.getNeModel(ver_string),
				MLVersion.getNeMajorBuild(ver_string), 1, "", null)));
	}

	/**
	 * The parameter shadows the field of the same name; both callers pass the field. The left
	 * device icon comes from iconModel and the right one from peerIconModel, each in four tiers.
	 * The right side tests the 50 family with isModel50, while the left lists its constants
	 * explicitly.
	 */
	private void setIconsByConnectionType(boolean isTCPConnect) {
		if (iconModel == NEModel.ML1500) {
			l_GraphicsCODevice.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE);
			l_GraphicsCODevice.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
		} else if ((iconModel == NEModel.ML100E_E1) || (iconModel == NEModel.ML100E1) || (iconModel == NEModel.ML150)) {
			l_GraphicsCODevice.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
			l_GraphicsCODevice.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
		} else if ((iconModel == NEModel.ML51) || (iconModel == NEModel.ML52N) || (iconModel == NEModel.ML52)
				|| (iconModel == NEModel.ML54N) || (iconModel == NEModel.ML54C) || (iconModel == NEModel.ML58N)
				|| (iconModel == NEModel.ML58C)) {
			l_GraphicsCODevice.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
			l_GraphicsCODevice.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
		} else {
			l_GraphicsCODevice.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E);
			l_GraphicsCODevice.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
		}
		if (peerIconModel == NEModel.ML1500) {
			l_GraphicsRTDevice.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE);
			l_GraphicsRTDevice.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
		} else if ((peerIconModel == NEModel.ML100E_E1) || (peerIconModel == NEModel.ML100E1)
				|| (peerIconModel == NEModel.ML150)) {
			l_GraphicsRTDevice.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E_E1);
			l_GraphicsRTDevice.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E_E1);
		} else if (NEModel.isModel50(peerIconModel)) {
			l_GraphicsRTDevice.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG);
			l_GraphicsRTDevice.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_50_BIG_INACCESSIBLE);
		} else {
			l_GraphicsRTDevice.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_100E);
			l_GraphicsRTDevice.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE_100E);
		}

		// In TCP mode both PC labels get PC icons, and the line icon variant depends only on
		// iconModel, not on peerIconModel. In serial mode both sides get laptop and serial-line
		// icons.
		if (isTCPConnect) {
			l_GraphicsPCLabelCO.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_ON);
			l_GraphicsPCLabelCO.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_OFF);
			l_GraphicsPCLabelRT.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_ON);
			l_GraphicsPCLabelRT.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_OFF);
			if (iconModel == NEModel.ML1500) {
				l_GraphicsLineCO.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
				l_GraphicsLineCO.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
				l_GraphicsLineRT.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
				l_GraphicsLineRT.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF);
			} else {
				l_GraphicsLineCO.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
				l_GraphicsLineCO.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
				l_GraphicsLineRT.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON_100E);
				l_GraphicsLineRT.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_OFF_100E);
			}
		} else {
			l_GraphicsPCLabelCO.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_ON);
			l_GraphicsPCLabelCO.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF);
			l_GraphicsPCLabelRT.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_ON);
			l_GraphicsPCLabelRT.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_LAPTOP_OFF);
			l_GraphicsLineCO.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON);
			l_GraphicsLineCO.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF);
			l_GraphicsLineRT.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_ON);
			l_GraphicsLineRT.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_SERIAL_LINE_OFF);
		}
	}

	/**
	 * Applies the link-label foreground colors (enabled and disabled) and the link font to
	 * LinkLabels nested in the listed data panels; each call walks its whole subtree.
	 */
	private void initLabels() {
		setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"),
				p_COData);
		setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"),
				p_COPTPOnlyData);
		setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"),
				p_HSLData);
		setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"),
				p_RTData);
		setAllLinkLabelsEnabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LinkLabel.FG"),
				p_RTPTPOnlyData);
		setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"),
				p_COData);
		setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"),
				p_COPTPOnlyData);
		setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"),
				p_HSLData);
		setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"),
				p_RTData);
		setAllLinkLabelsDisabledFG(UIResources.getColorResource("ObjectArea.NetworkView.LabelDisabled.FG"),
				p_RTPTPOnlyData);
		setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"),
				p_COData);
		setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"),
				p_COPTPOnlyData);
		setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"),
				p_HSLData);
		setAllLinkLabelsFont(UIResources.getFontResource("ObjectArea.NetworkView.LinkLabel.FONT"),
				p_RTPTPOnlyData);
		l_TitleHSL.setFont(UIResources.getFontResource("ObjectArea.NetworkView.Title.FONT"));
	}

	/**
	 * Builds the fixed component tree. Numeric GridBagConstraints use AWT values: anchor 10
	 * CENTER, 11 NORTH, 13 EAST, 15 SOUTH, 17 WEST, 18 NORTHWEST; fill 0 NONE, 1 BOTH, 3 VERTICAL.
	 */
	private void jbInit() throws Exception {
		this.setLayout(gridBagLayout1);
		p_graphics.setOpaque(false);
		p_graphics.setLayout(gridBagLayout2);
		p_data.setOpaque(false);
		p_data.setVerifyInputWhenFocusTarget(true);
		p_data.setLayout(gridBagLayout4);
		l_GraphicsPCLabelRT.setIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_ON);
		l_GraphicsPCLabelRT.setLinkingEnabled(false);
		l_GraphicsPCLabelCO.setIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_ON);
		l_GraphicsPCLabelCO.setLinkingEnabled(false);
		l_CO.setText(GlobalResources.getLocalString("NetworkView.Title.CO"));
		l_GraphicsLineCO.setIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
		l_GraphicsLineCO.setActionCommand("");
		l_GraphicsLineCO.setLinkingEnabled(false);
		l_HSL.setText(GlobalResources.getLocalString("NetworkView.HSL"));
		l_GraphicsLineRT.setIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_PC_LINE_ON);
		l_GraphicsLineRT.setLinkingEnabled(false);
		l_GraphicsCODevice.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE);
		l_GraphicsCODevice.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
		l_GraphicsHSLLink.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_HSL);
		l_GraphicsHSLLink.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_HSL_DOWN);
		l_GraphicsRTDevice.setEnabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE);
		l_GraphicsRTDevice.setDisabledIcon(com.actelis.pcgui.UIResources.ICON_NETWORK_VIEW_NE_INACCESSIBLE);
		p_HSLData.setLayout(gridBagLayout5);
		jPanel6.setLayout(gridBagLayout9);
		l_TitleHSL.setText(GlobalResources.getLocalString("NetworkView.Title.HSL"));
		jPanelDummy1.setOpaque(false);
		p_HSLData.setOpaque(false);
		// A maximum width of 32767 (Short.MAX_VALUE) lets the title strip stretch horizontally
		// while its height stays at most 25.
		jPanel5.setMaximumSize(new Dimension(32767, 25));
		jPanel5.setMinimumSize(new Dimension(101, 18));
		jPanel5.setOpaque(false);
		jPanel5.setPreferredSize(new Dimension(101, 18));
		jPanel5.setLayout(flowLayout1);
		jPanel6.setOpaque(false);
		jPanel12.setLayout(gridBagLayout13);
		l_CalibStateHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CalibStatus"));
		l_CalibMode.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CalibMode"));
		v_CalibState1HSL.setText("---");
		v_CalibState2HSL.setText("---");
		v_CalibMode.setText("---");
		jPanel12.setOpaque(false);
		l_ctcHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.CTC"));
		v_ctcHSL.setText("---");
		l_ModemsHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.Modems"));
		v_ModemsHSL.setText("---");
		l_BWLabelHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.BWTitle"));
		v_BWAvailableHSL.setText("---");
		l_ConnEthHSL.setText(GlobalResources.getLocalString("NetworkView.Label.HSL.EthConns"));
		v_ConnEthHSL.setText("---");
		jPanel7.setOpaque(false);
		jPanel7.setLayout(gridBagLayout11);
		p_hsl_modems.setLayout(gridBagLayout12);
		p_hsl_modems.setOpaque(false);
		// With zero gaps, the HSL title in jPanel5 sits flush inside its 18-pixel preferred
		// height.
		flowLayout1.setHgap(0);
		flowLayout1.setVgap(0);
		// The graphics row keeps its natural size, while the data row below takes all extra width
		// (weightx 1) and fills its cell both ways.
		this.add(p_graphics, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(10, 0, 0, 0), 0, 0));
		this.add(p_data, new GridBagConstraints(0, 1, 1, 1, 1.0D, 0.0D, 10, 1, new Insets(10, 0, 0, 0), 0, 0));
		// Full and PTP-only node panels share the same cell with the same constraints, relying on
		// visibility to show just one of them.
		p_data.add(p_COData, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 11, 3, new Insets(0, 3, 2, 0), 0, 0));
		p_data.add(p_COPTPOnlyData, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 11, 3, new Insets(0, 3, 2, 0), 0,
				0));
		// The HSL panel in column 1 takes all extra width and height, and anchors NORTHWEST; ipadx
		// 40 adds 40 pixels to its minimum width.
		p_data.add(p_HSLData, new GridBagConstraints(1, 0, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 8, 3, 0), 40, 0));
		p_data.add(p_RTData, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 11, 3, new Insets(0, 0, 2, 3), 0, 0));
		p_data.add(p_RTPTPOnlyData, new GridBagConstraints(2, 0, 1, 1, 0.0D, 0.0D, 11, 3, new Insets(0, 0, 2, 3), 0,
				0));
		// Drawing grid: row 0 holds the PC icons, row 1 the CO label, lines and HSL label, row 2
		// the CO device, link and remote device. The HSL label's bottom inset of -5 lets it
		// overlap the row below.
		p_graphics.add(l_GraphicsPCLabelCO, new GridBagConstraints(0, 0, 2, 1, 0.0D, 0.0D, 13, 0, new Insets(0, 0, 0, 0), 0, 0));
		p_graphics.add(l_GraphicsPCLabelRT, new GridBagConstraints(3, 0, 2, 1, 0.0D, 0.0D, 13, 0, new Insets(0, 0, 0, 0), 0, 0));
		p_graphics.add(l_CO, new GridBagConstraints(0, 1, 2, 1, 0.0D, 0.0D, 15, 0, new Insets(0, 0, 3, 15), 0, 0));
		p_graphics.add(l_GraphicsLineCO, new GridBagConstraints(1, 1, 1, 1, 0.0D, 1.0D, 13, 0, new Insets(0, 0, 0, 0), 0, 0));
		p_graphics.add(l_HSL, new GridBagConstraints(2, 1, 1, 1, 0.0D, 1.0D, 15, 0, new Insets(0, 0, -5, 0), 0, 0));
		p_graphics.add(l_GraphicsLineRT, new GridBagConstraints(3, 1, 2, 1, 0.0D, 1.0D, 13, 0, new Insets(0, 0, 0, 0), 0, 0));
		p_graphics.add(l_GraphicsCODevice, new GridBagConstraints(0, 2, 2, 1, 0.0D, 0.0D, 11, 0, new Insets(0, 0, 0, 0), 0, 0));
		p_graphics.add(l_GraphicsHSLLink, new GridBagConstraints(2, 2, 1, 1, 0.0D, 0.0D, 10, 0, new Insets(0, 0, 0, 0), 0, 0));
		p_graphics.add(l_GraphicsRTDevice, new GridBagConstraints(3, 2, 1, 1, 0.0D, 0.0D, 11, 0, new Insets(0, 0, 0, 0), 0, 0));
		// Inside jPanel6, rows 0 to 3 hold status, mode, bandwidth and CTC, row 4 is empty, row 5
		// is a filler, and rows 6 and 7 hold modems and Ethernet.
		p_HSLData.add(jPanel5, new GridBagConstraints(0, 0, 1, 1, 1.0D, 0.0D, 11, 0, new Insets(0, 0, 0, 0), 0, 0));
		jPanel5.add(l_TitleHSL, null);
		p_HSLData.add(jPanel6, new GridBagConstraints(0, 2, 1, 1, 1.0D, 1.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
		jPanel6.add(l_CalibStateHSL, new GridBagConstraints(0, 0, 1, 1, 0.0D, 0.0D, 18, 1, new Insets(0, 0, 0, 0), 0, 0));
		jPanel6.add(l_CalibMode, new GridBagConstraints(0, 1, 1, 1, 0.0D, 0.0D, 18, 0, new Insets(2, 0, 0, 0), 0, 0));
		jPanel6.add(v_CalibState1HSL, new GridBagConstraints(1, 0, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(0, 5, 0, 0), 0, 0));
		jPanel6.add(v_CalibMode, new GridBagConstraints(1, 1, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(2, 5, 0, 0), 0, 0));
		jPanel6.add(l_BWLabelHSL, new GridBagConstraints(0, 2, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(3, 0, 0, 0), 0, 0));
		jPanel6.add(v_BWAvailableHSL, new GridBagConstraints(1, 2, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(3, 5, 0, 0), 0,
				0));
		jPanel6.add(l_ctcHSL, new GridBagConstraints(0, 3, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(2, 0, 0, 0), 0, 0));
		jPanel6.add(v_ctcHSL, new GridBagConstraints(1, 3, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(2, 5, 0, 0), 0, 0));
		// The filler has weighty 1, so it takes all the spare height and pushes the modems and
		// Ethernet rows to the bottom.
		jPanel6.add(jPanelDummy1, new GridBagConstraints(0, 5, 1, 1, 0.0D, 1.0D, 17, 1, new Insets(5, 5, 0, 0), 0, 0));
		// A top inset of -1 pulls the modems and Ethernet rows one pixel up.
		jPanel6.add(l_ModemsHSL, new GridBagConstraints(0, 6, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(-1, 0, 0, 0), 0, 0));
		jPanel6.add(v_ModemsHSL, new GridBagConstraints(1, 6, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(-1, 5, 0, 0), 0, 0));
		jPanel6.add(l_ConnEthHSL, new GridBagConstraints(0, 7, 1, 1, 0.0D, 0.0D, 17, 0, new Insets(-1, 0, 0, 0), 0, 0));
		jPanel6.add(v_ConnEthHSL, new GridBagConstraints(1, 7, 1, 1, 1.0D, 0.0D, 17, 0, new Insets(-1, 5, 0, 0), 0, 0));
	}

	/**
	 * Like the helpers below, walks children from last to first (a count of 3 visits 2, 1, 0). It
	 * recurses into any child Container that is not a FieldLabel, so deeply nested labels are
	 * reached, but a matching label's own children are not visited.
	 */
	public static void setAllFieldLabelsDisabledColor(Color color, Container c) {
		for (int i = c.getComponentCount(); i-- > 0;) {
			Component comp = c.getComponent(i);
			if ((comp instanceof FieldLabel)) {
				((FieldLabel) comp).setDisabledForeground(color);
			} else if ((comp instanceof Container)) {
				setAllFieldLabelsDisabledColor(color, (Container) comp);
			}
		}
	}

	/**
	 * Same recursive walk, setting the enabled flag on every ActionLabel in the subtree.
	 */
	public static void setAllActionLabelsEnabled(boolean b, Container c) {
		for (int i = c.getComponentCount(); i-- > 0;) {
			Component comp = c.getComponent(i);
			if ((comp instanceof ActionLabel)) {
				((ActionLabel) comp).setEnabled(b);
			} else if ((comp instanceof Container)) {
				setAllActionLabelsEnabled(b, (Container) comp);
			}
		}
	}

	/**
	 * Same recursive walk, setting the enabled foreground on every LinkLabel.
	 */
	public static void setAllLinkLabelsEnabledFG(Color color, Container c) {
		for (int i = c.getComponentCount(); i-- > 0;) {
			Component comp = c.getComponent(i);
			if ((comp instanceof LinkLabel)) {
				((LinkLabel) comp).setEnabledForeground(color);
			} else if ((comp instanceof Container)) {
				setAllLinkLabelsEnabledFG(color, (Container) comp);
			}
		}
	}

	/**
	 * Same recursive walk, setting the disabled foreground on every LinkLabel.
	 */
	private static void setAllLinkLabelsDisabledFG(Color color, Container c) {
		for (int i = c.getComponentCount(); i-- > 0;) {
			Component comp = c.getComponent(i);
			if ((comp instanceof LinkLabel)) {
				((LinkLabel) comp).setDisabledForeground(color);
			} else if ((comp instanceof Container)) {
				setAllLinkLabelsDisabledFG(color, (Container) comp);
			}
		}
	}

	/**
	 * Same recursive walk, setting the font on every LinkLabel in the subtree.
	 */
	public static void setAllLinkLabelsFont(Font font, Container c) {
		for (int i = c.getComponentCount(); i-- > 0;) {
			Component comp = c.getComponent(i);
			if ((comp instanceof LinkLabel)) {
				((LinkLabel) comp).setFont(font);
			} else if ((comp instanceof Container)) {
				setAllLinkLabelsFont(font, (Container) comp);
			}
		}
	}

	/**
	 * This view's title cannot be changed; it always answers false.
	 */
	@Override
	public boolean canChangeTitle() {
		return false;
	}
}
