/*
 * Builds and keeps a Swing tree of configuration-screen models for the attached network element of
 * a pair, under a NetworkModel root. connectionStatusChanged drives the lifecycle: a move into
 * LOGGED_IN runs createTree, and a move out of it runs destroyTree. createTree first sets the
 * logical or physical order from the persisted "treeview" property, then calls initNE, which fills
 * the category fields and their children, and finally attaches those categories to the root and
 * fires one structure change. After that, accessibility events add or remove MLP and T1 channel
 * nodes one at a time, and SystemParams agent changes refresh the system node. fireNodeChanged
 * turns the root's worst status into a severity string and pushes it to the pair's network
 * element.
 */
package com.taldaTia.pcgui.model;

import com.actelis.guipackage.linkstree.TreeChangeEventType;
import com.actelis.metalight.CAgentEntity;
import com.taldaTia.metalight.event.AccessibilityEvent;
import com.taldaTia.metalight.event.AccessibilityListener;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COHSL;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.LAG;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.metalight.SystemParams;
import com.taldaTia.metalight.T1Channel;
import com.taldaTia.mlenum.EnvAlmAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.detectedCpes.model.DetectedCPEsListModel;
import com.taldaTia.pcgui.model.config.ACLModel;
import com.taldaTia.pcgui.model.config.AdminModel;
import com.taldaTia.pcgui.model.config.AlarmsModel;
import com.taldaTia.pcgui.model.config.BWMonitorModel;
import com.taldaTia.pcgui.model.config.BWProfileModel;
import com.taldaTia.pcgui.model.config.BridgeModel;
import com.taldaTia.pcgui.model.config.BridgeTracerModel;
import com.taldaTia.pcgui.model.config.COHSLModel;
import com.taldaTia.pcgui.model.config.CardModel;
import com.taldaTia.pcgui.model.config.EQPTListModel;
import com.taldaTia.pcgui.model.config.EVCModel;
import com.taldaTia.pcgui.model.config.EnvironmentalAlarmsModel;
import com.taldaTia.pcgui.model.config.EthernetPortListModel;
import com.taldaTia.pcgui.model.config.EthernetPortModel;
import com.taldaTia.pcgui.model.config.ExternalControlsModel;
import com.taldaTia.pcgui.model.config.HSLListModel;
import com.taldaTia.pcgui.model.config.L2CPMACListModel;
import com.taldaTia.pcgui.model.config.L2PrioModel;
import com.taldaTia.pcgui.model.config.L2PriorityMarkingModel;
import com.taldaTia.pcgui.model.config.L3PrioModel;
import com.taldaTia.pcgui.model.config.LAGListModel;
import com.taldaTia.pcgui.model.config.LAGModel;
import com.taldaTia.pcgui.model.config.LogListModel;
import com.taldaTia.pcgui.model.config.MEFModel;
import com.taldaTia.pcgui.model.config.ML50Model;
import com.taldaTia.pcgui.model.config.MLPListModel;
import com.taldaTia.pcgui.model.config.MLPModel;
import com.taldaTia.pcgui.model.config.MgmtInterfacesModel;
import com.taldaTia.pcgui.model.config.NetworkModel;
import com.taldaTia.pcgui.model.config.RuleModel;
import com.taldaTia.pcgui.model.config.SDUModel;
import com.taldaTia.pcgui.model.config.SNMPModel;
import com.taldaTia.pcgui.model.config.SNTPModel;
import com.taldaTia.pcgui.model.config.SSHServerModel;
import com.taldaTia.pcgui.model.config.STPPortListModel;
import com.taldaTia.pcgui.model.config.SWReleaseModel;
import com.taldaTia.pcgui.model.config.SecurityModel;
import com.taldaTia.pcgui.model.config.ServiceModel;
import com.taldaTia.pcgui.model.config.SetupBackupModel;
import com.taldaTia.pcgui.model.config.SystemModel;
import com.taldaTia.pcgui.model.config.T1ChannelListModel;
import com.taldaTia.pcgui.model.config.T1ChannelModel;
import com.taldaTia.pcgui.model.config.TCAModel;
import com.taldaTia.pcgui.model.config.UserListModel;
import com.taldaTia.pcgui.model.config.VLANModel;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.Persistency;

import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;

/**
 * this class handles pair tree 
 */
public class PairTreeModel extends DefaultTreeModel implements ConnectionStatusListener,
																															 AgentChangeListener,
																															 AccessibilityListener {
	
	
	/**
	 * Root node of the tree, also passed to DefaultTreeModel in the constructor; destroyTree and
	 * destroy set this field to null, and createTree recovers it from getRoot() when it is null.
	 */
	private NetworkModel root;
	private SystemModel att_model;
	private DetectedCPEsListModel detectedCpeListModel;
	private HSLListModel hsl_list;
	private BridgeModel bridgeModel;
	private SecurityModel security_list;
	private AdminModel admin_list;
	private MgmtInterfacesModel mgmtModel;
	/**
	 * Chosen in createTree before initNE runs, because initNEForPtmp reads it to decide how
	 * equipment and other children are arranged.
	 */
	private boolean isLogicalOrder;
	private EthernetPortListModel ports;
	private MLPListModel mlp_list;
	private EQPTListModel eqpt_list;
	/**
	 * Built only when the element supports MLxx_CARD; otherwise it stays null and the SDU and card
	 * nodes are used instead.
	 */
	private ML50Model mlxxCard;
	/**
	 * Created only when LAG_ETH_PORTS is supported, and it is added to the tree only in logical
	 * order.
	 */
	private LAGListModel lag_list;
	/**
	 * Created only when MEF_MODEL is supported; EVC, service, rule and bandwidth profile nodes are
	 * added under it.
	 */
	private MEFModel mefModel;
	
	private PairModel pairModel;

	
	/**
	 * The tree content is not built here; it stays empty until a LOGGED_IN connection event
	 * reaches connectionStatusChanged.
	 */
	public PairTreeModel(PairModel model, NetworkModel networkModel) {
		super(networkModel);
		pairModel = model;
		root = networkModel;
	}
	
	/** <B>Access Function.</B><BR>
	 * @return the pair model
	 */
	public PairModel getPairModel() {
		return pairModel;
	}

	/** <B>Access Function.</B><BR>
	 * @return the ConfigScreenModel representing <data>key</data>.
	 */
	public ConfigScreenModel getConfigScreenModel(IMetaLightNE ne, Object key) {
		// An EnvAlmAid key is kept out of the id search and resolved to the environmental alarms
		// node of ne; a Class key matches instances of that class or its subclasses; any other key
		// gives null.
		if (key instanceof CAid && !(key instanceof EnvAlmAid))
			return getConfigScreenModel(root, ne, (CAid)key); // find by ID
		if (key instanceof Class)
			return getConfigScreenModel(root, ne, (Class)key); // find models whose class is <c>key</c>
		if (key instanceof EnvAlmAid)
			return getConfigScreenModel(root, ne, EnvironmentalAlarmsModel.class);
		return null;
	}

	/**
	 * Depth-first preorder search from parent: the node itself is tested first, then each child
	 * subtree in order, and the first match wins; both ne and aid are compared by reference.
	 */
	private ConfigScreenModel getConfigScreenModel(ConfigScreenModel parent, IMetaLightNE ne, CAid aid) {
		if (parent.getMetaLightNE() == ne && parent.getAid() == aid)
			return parent;
		for (Enumeration e = parent.children(); e.hasMoreElements();) {
			ConfigScreenModel model = getConfigScreenModel((ConfigScreenModel)e.nextElement(), ne, aid);
			if (model != null)
				return model;
		}
		return null;
	}

	/**
	 * Same preorder walk as the aid search, but the match uses isInstance, so a subclass of
	 * screenClass also counts.
	 */
	private ConfigScreenModel getConfigScreenModel(ConfigScreenModel parent, IMetaLightNE ne, Class screenClass) {
		if (parent.getMetaLightNE() == ne && screenClass.isInstance(parent))
			return parent;
		for (Enumeration e = parent.children(); e.hasMoreElements();) {
			ConfigScreenModel model = getConfigScreenModel((ConfigScreenModel)e.nextElement(), ne, screenClass);
			if (model != null)
				return model;
		}
		return null;
	}

	private void createTree() {
		if (root == null)
			root = (NetworkModel)getRoot();
		// Removing first keeps root registered at most once with the pair when a later login
		// builds the tree again.
		pairModel.removeConnectionStatusListener(root); // make sure we don't receive double events
		MetaLightNE ne = null;
		// The tree is built only when the pair has a CO element; ne is that CO and is used only
		// for the top-level isSupported checks, while the nodes themselves are built from the
		// attached element.
		if ((MetaLightNE)((MetaLightPair)pairModel.getPair()).getCO()!=null){
			ne = (MetaLightNE)((MetaLightPair)pairModel.getPair()).getCO();
			pairModel.addConnectionStatusListener(root);
			root.setPair((MetaLightPair)pairModel.getPair());
			// in case attached is already connected, we add listeners at this stage, since we may miss the event of attached becoming connected
			if (pairModel.getPair().getAttached() != null && pairModel.getPair().getAttached().isConnected()) {
				// Removing before adding keeps the attached element's listeners on root from being
				// registered twice.
				root.removeListeners( (MetaLightNE)pairModel.getPair().getAttached());
				root.addListeners((MetaLightNE)pairModel.getPair().getAttached());
			}

			// Defaults to logical order; a stored "treeview" value overrides it, and it has to be
			// set before initNE reads it.
			isLogicalOrder = true;
			if (Persistency.getBooleanProperty("treeview") != null)
				isLogicalOrder = Persistency.getBooleanProperty("treeview").booleanValue();
			
			// initNE fills every category field used by the root.add calls below, so it must run
			// before them.
			att_model = initNE( (MetaLightNE)pairModel.getAttached(), true ); // CO side
			// Accessibility events from the attached element drive accessibilityChanged, which
			// adds or removes nodes after the initial build.
			pairModel.getAttached().addAccessibilityListener(this);
			
			if (isLogicalOrder) { // populate the tree in logical order
				root.add(att_model);
				root.add(eqpt_list);
				root.add(hsl_list);
				if (ne.isSupported(SupportItem.REMOTE_LOGIN_ACCESS))
					root.add(detectedCpeListModel);
				root.add(mlp_list);
				if (ne.isSupported(SupportItem.ETH_PORTS))
					root.add(ports);
				if (ne.isSupported(SupportItem.ETH_BRIDGE))
					root.add(bridgeModel);
				if (ne.isSupported(SupportItem.MEF_MODEL))
					root.add(mefModel);
				root.add(mgmtModel);
				root.add(security_list);
				root.add(admin_list);
			}
			else { // add in physical order
				// In physical order, the equipment list comes first unless the element has an MLxx
				// card; in that case it is added later, after the MLP list.
				if(!ne.isSupported(SupportItem.MLxx_CARD)) {
					root.add(eqpt_list);
				}
				if (ne.isSupported(SupportItem.ETH_BRIDGE))
					root.add(bridgeModel);
				if (ne.isSupported(SupportItem.MEF_MODEL))
					root.add(mefModel);
				if (ne.isSupported(SupportItem.ETH_PORTS))
					root.add(ports);
				root.add(hsl_list);
				root.add(security_list);
				root.add(mgmtModel);
				root.add(mlp_list);
				if (ne.isSupported(SupportItem.MLxx_CARD)) {
					root.add(eqpt_list);
				}
				if (ne.isSupported(SupportItem.REMOTE_LOGIN_ACCESS))
					root.add(detectedCpeListModel);
				root.add(att_model);
				root.add(admin_list);
			}
			// The status is computed once the whole tree is attached; the single
			// nodeStructureChanged then makes views reload it, because the children were added
			// without events.
			root.initTreeStatus();
			nodeStructureChanged(root);
			// listen for agent changes only after all model nodes were added
			att_model.addAgentListener(this);
		}
		}
	/**
	 * Undoes createTree: it drops the accessibility listener, destroys all child nodes, clears the
	 * pair from root and nulls the category fields so the next login builds fresh ones.
	 */
	private void destroyTree() {
		
		pairModel.getAttached().removeAccessibilityListener(this);
		root.destroyAllChildren();
		
		root.setPair(null);

		att_model = null;
		mlxxCard = null;
		eqpt_list = null;
		security_list = null;
		admin_list = null;
		detectedCpeListModel = null;
		hsl_list = null;
		bridgeModel = null;
		mgmtModel = null;
		ports = null;
		mlp_list = null;
		pairModel.removeConnectionStatusListener(root);
		// After root is destroyed and the field is set to null, the next createTree takes the root
		// back from getRoot().
		root.destroy();
		root = null;
		
	}

	/**
	 * The SystemModel becomes the top system node; the isAttached flag is passed through to it,
	 * and the equipment, port and other category nodes are built as a side effect into the fields.
	 */
	private SystemModel initNE(MetaLightNE ne, boolean isAttached) {
		SystemModel sys = new SystemModel(ne, isAttached, pairModel.getNetworkElement());

	
		initNEForPtmp(ne, sys);
		return sys;
	}

	/**
	 * Both order branches below add the same children, except that only the logical branch places
	 * the LAG list and its LAG entries under the Ethernet ports. The category nodes are not yet
	 * attached to root here, so addToTree fires no events and createTree's final
	 * nodeStructureChanged covers everything.
	 */
	private void initNEForPtmp(MetaLightNE ne, SystemModel sys) {
		eqpt_list = new EQPTListModel(ne, pairModel.getNetworkElement());
		
		if (ne.isSupported(SupportItem.MLxx_CARD)) {
			mlxxCard = new ML50Model(ne.getMLxx(), pairModel.getNetworkElement());
		}
		mlp_list = new MLPListModel(ne, pairModel.getNetworkElement());

		LogListModel log_list = new LogListModel(ne, pairModel.getNetworkElement());
		security_list= new SecurityModel(ne, pairModel.getNetworkElement());
		admin_list = new AdminModel(ne, pairModel.getNetworkElement());
		
		if (ne.isSupported(SupportItem.REMOTE_LOGIN_ACCESS))
			detectedCpeListModel = new DetectedCPEsListModel((MetaLightNE)pairModel.getAttached(),pairModel.getNetworkElement()); 
		
		hsl_list = new HSLListModel((MetaLightNE)pairModel.getAttached(), pairModel.getNetworkElement());

		bridgeModel=new BridgeModel(ne, pairModel.getNetworkElement());
		mgmtModel = new MgmtInterfacesModel(ne, pairModel.getNetworkElement());
		ports = new EthernetPortListModel(ne, pairModel.getNetworkElement());
		if (ne.isSupported(SupportItem.MEF_MODEL))
			mefModel = new MEFModel(ne, pairModel.getNetworkElement());
		
		if (ne.isSupported(SupportItem.LAG_ETH_PORTS))
			lag_list = new LAGListModel(ne, pairModel.getNetworkElement());
		
		if (isLogicalOrder) { // populate the tree in logical order
			if(ne.isSupported(SupportItem.MLxx_CARD)) {
				addToTree(eqpt_list, mlxxCard);
				if (ne.isSupported(SupportItem.SFP_CARD))
					for (int port = 1; port <= ne.getSFPCount(); port++) {
						// With an MLxx card, SFP cards are read with SDU index 1 and placed
						// straight under the equipment list; without one, each SDU gets its own
						// SFP cards as children, so 2 SDUs with 4 SFPs each give 8 card nodes, 4
						// under each SDU.
						addToTree(eqpt_list, new CardModel(ne.getSFP(1, port), pairModel.getNetworkElement()));
					}
				if (ne.isSupported(SupportItem.PFU_CARD))
					for (int slot = 1; slot <= ne.getPFUCount(); slot++) {
						addToTree(eqpt_list, new CardModel(ne.getPFU(slot), pairModel.getNetworkElement()));
					}
			}
			else {
				for (int sdu = 1; sdu <= ne.getSDUCount(); sdu++) {
					SDUModel sduModel = new SDUModel(ne.getSDU(sdu), pairModel.getNetworkElement());
					addToTree(eqpt_list, sduModel);
					if (ne.isSupported(SupportItem.SFP_CARD))
						for (int port = 1; port <= ne.getSFPCount(); port++) {
							addToTree(sduModel, new CardModel(ne.getSFP(sdu, port), pairModel.getNetworkElement()));
						}
					
				}
			}
			
			// When MLU_CARD_SINGLE is supported the count is forced to 1; otherwise the element's
			// MLU count is used. The same count limits both the MLU card nodes and the MLP scan
			// below.
			int mlu_count = (ne.isSupported(SupportItem.MLU_CARD_SINGLE) == false)? ne.getMLUsCount() : 1;
			
			if(!ne.isSupported(SupportItem.MLxx_CARD)) {
				// Without an MLxx card, the equipment list gets the MLU cards, then an optional
				// SCM, then FCM, PFM, an optional RLM and BPL, in that order.
				for (int i = 1; i <= mlu_count; i++)
					addToTree(eqpt_list, new CardModel(ne.getMLU(i), pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.SCM_CARD))
					addToTree(eqpt_list, new CardModel(ne.getSCM(), pairModel.getNetworkElement()));
				addToTree(eqpt_list, new CardModel(ne.getFCM(), pairModel.getNetworkElement()));
				addToTree(eqpt_list, new CardModel(ne.getPFM(), pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.RLM_CARD))
					addToTree(eqpt_list, new CardModel(ne.getRLM(), pairModel.getNetworkElement()));
				addToTree(eqpt_list, new CardModel(ne.getBPL(), pairModel.getNetworkElement()));
			}

			if (ne.isSupported(SupportItem.ETH_PORTS)) {
				for (int i = 1; i <= ne.getEthPortCount(); i++) {
					// The port list order is Ethernet ports, then HSL ports, then GBE ports, and
					// the CO LAN port last.
					addToTree(ports, new EthernetPortModel(ne.getEthernetPort(i), pairModel.getNetworkElement()));
				}
				// add HSL ports after ethernet ports
				for (int i = 1; i <= ne.getHSLCount(); i++) {
					addToTree(ports, new EthernetPortModel(ne.getHSLPort(i), pairModel.getNetworkElement()));
				}
			}

			if (ne.isSupported(SupportItem.ETH_GBE_PORTS)) {
				for (int i = 1; i <= ne.getGBEPortCount(); i++) {
					addToTree(ports, new EthernetPortModel(ne.getGBEPort(i), pairModel.getNetworkElement()));
				}
			}		
			if (ne.isSupported(SupportItem.ETH_PORTS)) {
				addToTree(ports, new EthernetPortModel(ne.getCOLanPort(), pairModel.getNetworkElement()));
				
				if (ne.isSupported(SupportItem.LAG_ETH_PORTS)) {
					// This guard matches the one that created lag_list, so the list is never null
					// here.
					addToTree(ports, lag_list);
					for (int i = 1; i <= ne.getLAGCount(); i++) {
						addToTree(lag_list, new LAGModel(((LAG)ne.getLAG(i)), pairModel.getNetworkElement()));
					}
				}
			}

			
			for (int i = 1; i <= mlu_count; i++) {
				// Each MLU has 64 MLP slots, and only accessible MLPs get a node; with mlu_count
				// 2, 128 aids are checked. MLPs that become accessible later are added through
				// accessibilityChanged.
				for (int j = 1; j <= 64; j++) {
					MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(i, j));
					if (mlp.isAccessible())
						addToTree(mlp_list, new MLPModel(mlp, pairModel.getNetworkElement()));
				}
			}
			
		
			if (ne.isSupported(SupportItem.EXT_CTRL))
				addToTree(sys, new ExternalControlsModel(ne, pairModel.getNetworkElement()));
			
			//add the environmental alarms model
			if (ne.isSupported(SupportItem.ENV_ALARM_CO))
				addToTree(sys, new EnvironmentalAlarmsModel(ne, true, 0,pairModel.getNetworkElement()));
			for (int i = 1; i <= ne.getHSLCount(); i++) {
				// The casts require ne to be a COMetaLightNE whose HSLs are COHSL; any other
				// element type throws ClassCastException here.
				addToTree(hsl_list, new COHSLModel( (COHSL)((COMetaLightNE)ne).getHSL(i),pairModel.getNetworkElement()));
			}
			if (ne.isSupported(SupportItem.ETH_BRIDGE)) {
				addToTree(bridgeModel, new STPPortListModel(ne, pairModel.getNetworkElement()));
				
				if (ne.isSupported(SupportItem.L2CP))
					addToTree(bridgeModel,new L2CPMACListModel(ne, pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.VLANS))
					addToTree(bridgeModel, new VLANModel(ne, pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.L2PRIO)) {
					addToTree(bridgeModel, new L2PrioModel(ne, pairModel.getNetworkElement()));
				}
				if (ne.isSupported(SupportItem.L2PRIO_MARKING)) {
					addToTree(bridgeModel, new L2PriorityMarkingModel(ne, pairModel.getNetworkElement()));
				}
				if (ne.isSupported(SupportItem.L3PRIO))
					addToTree(bridgeModel, new L3PrioModel(ConfigViewTypeSpecifier.L3PRIO,ne, pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.BRIDGE_TRACER))
					addToTree(bridgeModel, new BridgeTracerModel(ne, pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.BW_MONITOR))
					addToTree(bridgeModel, new BWMonitorModel(ne, pairModel.getNetworkElement()));
			}
			if (ne.isSupported(SupportItem.EVC))
				addToTree(mefModel, new EVCModel(ne, pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.SERVICE))
				addToTree(mefModel, new ServiceModel(ne, pairModel.getNetworkElement()));
			// RULE_EXTENDED takes precedence over RULE, so at most one RuleModel is added.
			if (ne.isSupported(SupportItem.RULE_EXTENDED))
				addToTree(mefModel, new RuleModel(ne, pairModel.getNetworkElement(), ConfigViewTypeSpecifier.RULE_EXTENDED));
			else if (ne.isSupported(SupportItem.RULE))
				addToTree(mefModel, new RuleModel(ne, pairModel.getNetworkElement(), ConfigViewTypeSpecifier.RULE));
			if (ne.isSupported(SupportItem.BW_PROFILE))
				addToTree(mefModel, new BWProfileModel(ne, pairModel.getNetworkElement()));
			
			addToTree(security_list, new UserListModel(ne, pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.ACL))
				addToTree(security_list, new ACLModel(ne, pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.SSH))
				addToTree(security_list, new SSHServerModel(ne, pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.SNMP))
				addToTree(security_list, new SNMPModel(ne, pairModel.getNetworkElement()));
			
			if (ne.isSupported(SupportItem.SNTP))
				addToTree(admin_list, new SNTPModel(ne, pairModel.getNetworkElement()));
			// The admin children follow call order: optional SNTP, alarms (with optional TCA),
			// log, software release, then optional setup backup.
			addAlaramsModelNode(admin_list,ne);
			addToTree(admin_list, log_list);
			addToTree(admin_list, new SWReleaseModel(ne.getCopyRevProgress(), pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.SETUP_BACKUP))
				addToTree(admin_list, new SetupBackupModel(ne.getSetupBackup(), pairModel.getNetworkElement()));
		}
		else { // physical order
			if(ne.isSupported(SupportItem.MLxx_CARD)) {
				addToTree(eqpt_list, mlxxCard);
				if (ne.isSupported(SupportItem.SFP_CARD))
					for (int port = 1; port <= ne.getSFPCount(); port++) {
						addToTree(eqpt_list, new CardModel(ne.getSFP(1, port), pairModel.getNetworkElement()));
					}
				if (ne.isSupported(SupportItem.PFU_CARD))
					for (int slot = 1; slot <= ne.getPFUCount(); slot++) {
						addToTree(eqpt_list, new CardModel(ne.getPFU(slot), pairModel.getNetworkElement()));
					}
			}
			else {
				for (int sdu = 1; sdu <= ne.getSDUCount(); sdu++) {
					SDUModel sduModel = new SDUModel(ne.getSDU(sdu), pairModel.getNetworkElement());
					addToTree(eqpt_list, sduModel);
					if (ne.isSupported(SupportItem.SFP_CARD))
						for (int port = 1; port <= ne.getSFPCount(); port++) {
							addToTree(sduModel, new CardModel(ne.getSFP(sdu, port), pairModel.getNetworkElement()));
						}
				}
			}
			int mlu_count = (ne.isSupported(SupportItem.MLU_CARD_SINGLE) == false)? ne.getMLUsCount() : 1;
			
			if (!ne.isSupported(SupportItem.MLxx_CARD)) {
				for (int i = 1; i <= mlu_count; i++)
					addToTree(eqpt_list, new CardModel(ne.getMLU(i), pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.SCM_CARD))
					addToTree(eqpt_list, new CardModel(ne.getSCM(), pairModel.getNetworkElement()));
				addToTree(eqpt_list, new CardModel(ne.getFCM(), pairModel.getNetworkElement()));
				addToTree(eqpt_list, new CardModel(ne.getPFM(), pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.RLM_CARD))
					addToTree(eqpt_list, new CardModel(ne.getRLM(), pairModel.getNetworkElement()));
				addToTree(eqpt_list, new CardModel(ne.getBPL(), pairModel.getNetworkElement()));
			}

			if (ne.isSupported(SupportItem.ETH_PORTS)) {
				for (int i = 1; i <= ne.getEthPortCount(); i++) {
					addToTree(ports, new EthernetPortModel(ne.getEthernetPort(i), pairModel.getNetworkElement()));
				}
				// add HSL ports after ethernet ports
				for (int i = 1; i <= ne.getHSLCount(); i++) {
					addToTree(ports, new EthernetPortModel(ne.getHSLPort(i), pairModel.getNetworkElement()));
				}
			}

			if (ne.isSupported(SupportItem.ETH_GBE_PORTS)) {
				for (int i = 1; i <= ne.getGBEPortCount(); i++) {
					addToTree(ports, new EthernetPortModel(ne.getGBEPort(i), pairModel.getNetworkElement()));
				}
			}		
			if (ne.isSupported(SupportItem.ETH_PORTS)) {
				addToTree(ports, new EthernetPortModel(ne.getCOLanPort(), pairModel.getNetworkElement()));
			}

			for (int i = 1; i <= mlu_count; i++) {
				for (int j = 1; j <= 64; j++) {
					MLP mlp = (MLP)ne.getEntity(MLPAid.MLP(i, j));
					if (mlp.isAccessible())
						addToTree(mlp_list, new MLPModel(mlp, pairModel.getNetworkElement()));
				}
			}
			
			

			if (ne.isSupported(SupportItem.EXT_CTRL))
				addToTree(sys, new ExternalControlsModel(ne, pairModel.getNetworkElement()));
			//add the environmental alarms model
			if (ne.isSupported(SupportItem.ENV_ALARM_CO))
				addToTree(sys, new EnvironmentalAlarmsModel(ne, true, 0,pairModel.getNetworkElement()));
			for (int i = 1; i <= ne.getHSLCount(); i++) {
				addToTree(hsl_list, new COHSLModel( (COHSL)((COMetaLightNE)ne).getHSL(i),pairModel.getNetworkElement()));
			}
			if (ne.isSupported(SupportItem.ETH_BRIDGE)) {
				addToTree(bridgeModel, new STPPortListModel(ne, pairModel.getNetworkElement()));
				
				if (ne.isSupported(SupportItem.L2CP))
					addToTree(bridgeModel,new L2CPMACListModel(ne, pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.VLANS))
					addToTree(bridgeModel, new VLANModel(ne, pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.L2PRIO)) {
					addToTree(bridgeModel, new L2PrioModel(ne, pairModel.getNetworkElement()));
				}
				if (ne.isSupported(SupportItem.L2PRIO_MARKING)) {
					addToTree(bridgeModel, new L2PriorityMarkingModel(ne, pairModel.getNetworkElement()));
				}
				if (ne.isSupported(SupportItem.L3PRIO))
					addToTree(bridgeModel, new L3PrioModel(ConfigViewTypeSpecifier.L3PRIO,ne, pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.BRIDGE_TRACER))
					addToTree(bridgeModel, new BridgeTracerModel(ne, pairModel.getNetworkElement()));
				if (ne.isSupported(SupportItem.BW_MONITOR))
					addToTree(bridgeModel, new BWMonitorModel(ne, pairModel.getNetworkElement()));
			}
			if (ne.isSupported(SupportItem.EVC))
				addToTree(mefModel, new EVCModel(ne, pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.SERVICE))
				addToTree(mefModel, new ServiceModel(ne, pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.RULE_EXTENDED))
				addToTree(mefModel, new RuleModel(ne, pairModel.getNetworkElement(), ConfigViewTypeSpecifier.RULE_EXTENDED));
			else if (ne.isSupported(SupportItem.RULE))
				addToTree(mefModel, new RuleModel(ne, pairModel.getNetworkElement(), ConfigViewTypeSpecifier.RULE));
			if (ne.isSupported(SupportItem.BW_PROFILE))
				addToTree(mefModel, new BWProfileModel(ne, pairModel.getNetworkElement()));
			
			addToTree(security_list, new UserListModel(ne, pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.ACL))
				addToTree(security_list, new ACLModel(ne, pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.SSH))
				addToTree(security_list, new SSHServerModel(ne, pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.SNMP))
				addToTree(security_list, new SNMPModel(ne, pairModel.getNetworkElement()));
			
			if (ne.isSupported(SupportItem.SNTP))
				addToTree(admin_list, new SNTPModel(ne, pairModel.getNetworkElement()));
			addAlaramsModelNode(admin_list,ne);
			addToTree(admin_list, log_list);
			addToTree(admin_list, new SWReleaseModel(ne.getCopyRevProgress(), pairModel.getNetworkElement()));
			if (ne.isSupported(SupportItem.SETUP_BACKUP))
				addToTree(admin_list, new SetupBackupModel(ne.getSetupBackup(), pairModel.getNetworkElement()));
		}
	}
	
	/** 
   update severity image in pair tree
   the rule is that pair tree leaf icon is like the worse status of his children
   */
	public void fireNodeChanged() {
		String severity = null;
		// A null root counts as Inaccessible. Any status other than the four mapped ones returns
		// early and leaves the network element's severity as it was.
		AgentEntityStatus status = root == null ? AgentEntityStatus.Inaccessible : root.getMaxStatus();
		
		if (status == AgentEntityStatus.Critical) {
			severity = "CR";
		}
		else if (status == AgentEntityStatus.Major) {
			severity = "MJ";
		}
		else if (status == AgentEntityStatus.Minor) {
			severity = "MN";
		}
		else if (status == AgentEntityStatus.NonAlarmed) {
			severity = "NonAlarmed";
		}
		else
			return;
		// The severity is set first, so the tree change event sent next already carries the new
		// value.
		pairModel.getNetworkElement().setSeverity(severity);
		pairModel.getNetworkElement().commonTreeChanged(TreeChangeEventType.SEVERITY_STATUS_CHANGED);
	} 
	
	
	public void fireNodeChanged(ConfigScreenModel node) {
		// Notifies views for the node's path; when the node is the NetworkModel root, the
		// pair-level severity is recomputed as well.
		super.fireTreeNodesChanged(this, super.getPathToRoot(node), null, null);
		if(node instanceof NetworkModel)
			fireNodeChanged();
	}
		
	@Override
	public void connectionStatusChanged(ConnectionStatusEvent evt) {
		DebugUtil.println( pairModel.getNetworkElement().getKey()+" PairTreeModel::connectionStatusChanged");
		// Only moves into or out of LOGGED_IN matter; any other change of status is ignored.
		if (evt.getNewStatus().equals(NEConnectionStatus.LOGGED_IN)) {
			createTree();
		}
		else if (evt.getOldStatus().equals(NEConnectionStatus.LOGGED_IN)) {
			destroyTree();
		}
	}

	@Override
	public void agentChanged(AgentChangeEvent evt) {
		if (evt.getSource() instanceof SystemParams) {
			// This listener is registered only at the end of createTree, so att_model has already
			// been built when it fires.
			fireNodeChanged(att_model); // fire system model update when system params change
		}
	}

	@Override
	public void accessibilityChanged(AccessibilityEvent evt) {
		// Each entity in the event is handled on its own: an accessible one gets a node created
		// and inserted, and an inaccessible one has its node removed.
		for (int i = 0; i < evt.getEntities().length; i++) {
			if (evt.getEntities()[i].isAccessible())
				addNodeFor(evt.getEntities()[i]);
			else
				removeNodeOf(evt.getEntities()[i]);
		}
	}

	/**
	 * Depth-first search that tests the node itself first, then its children from last to first;
	 * it returns the first model whose isModelFor accepts the entity, or null.
	 */
	private ConfigScreenModel getModelOf(CAgentEntity ent, ConfigScreenModel root) {
		if (root.isModelFor(ent))
			return root;
		for (int i = root.getChildCount(); i-- > 0; ) {
			ConfigScreenModel child = (ConfigScreenModel)root.getChildAt(i);
			ConfigScreenModel ret = getModelOf(ent, child);
			if (ret != null)
				return ret;
		}
		return null;
	}
	
	private ConfigScreenModel getParentOf(ConfigScreenModel model) {
		// Postorder visits the deepest nodes before their ancestors, and root last, so the deepest
		// node that claims parenthood wins.
		for (Enumeration nodes = root.postorderEnumeration(); nodes.hasMoreElements(); ) {
			ConfigScreenModel ret = (ConfigScreenModel)nodes.nextElement();
			if (ret.isParentOf(model))
				return ret;
		}
		return null;
	}
	
	private void addNodeFor(CAgentEntity ent) {
		ConfigScreenModel model = createModelFor(ent);
		addModel(model);
	}

	/**
	 * When no parent exists, one is created by createParentFor and added first through recursion;
	 * for a T1 channel this inserts a T1ChannelListModel for its T3 port before the channel
	 * itself.
	 */
	private void addModel(ConfigScreenModel model) {
		ConfigScreenModel parent = getParentOf(model);
		if (parent == null) {
			parent = createParentFor(model);
			addModel(parent);
		}
		
		// insert before the first bigger sibling, otherwise append
		boolean added = false;
		// Keeps siblings sorted: if the children are ordered 1 and 3 and model 2 arrives, child 3
		// is the first bigger one, so model 2 goes in at index 1; if no sibling is bigger, it is
		// appended.
		for (int i = 0; i < parent.getChildCount(); i++) {
			if (((ConfigScreenModel)parent.getChildAt(i)).isBigger(model)) {
				parent.insert(model, i);
				added = true;
				break;
			}
		}
		if (!added)
			addToTree(parent, model);
		// The parent's status is recomputed before the event so views show the new aggregate
		// state.
		parent.initTreeStatus();
		nodeStructureChanged(parent);
	}

	private void removeNodeOf(CAgentEntity ent) {
		ConfigScreenModel model = getModelOf(ent, root);
		removeModel(model);
	}

	private void removeModel(ConfigScreenModel model) {
		// Card models are detached but not destroyed, and their removal never prunes the parent.
		// Any other model is destroyed, and empty ancestors that ask to be removed as leaves are
		// removed upward by recursion.
		ConfigScreenModel parent = (ConfigScreenModel)model.getParent();
			
			parent.remove(model);
			if (model instanceof CardModel) { // card models are not destroyed
				parent.initTreeStatus();
				nodeChanged(parent);
				nodeStructureChanged(parent);
				return;
			}

		model.destroy();

		// in case the path becomes empty as a result of a node removal, we should prune all empty nodes from the root
		if (parent.getChildCount() == 0 && parent.removeWhenLeaf()) 
			removeModel(parent);
		else {
			parent.initTreeStatus();
			nodeChanged(parent);
			nodeStructureChanged(parent);
		}
	}

	/**
	 * Only MLP and T1Channel entities get a model here; any other entity gives null.
	 */
	private ConfigScreenModel createModelFor(CAgentEntity entity) {
		if (entity instanceof MLP)
			return new MLPModel ((MLP)entity, pairModel.getNetworkElement());
		if (entity instanceof T1Channel)
			return new T1ChannelModel((T1Channel)entity, pairModel.getNetworkElement());
		return null;
	}
	
	/**
	 * Only T1 channel models get a parent, built for the T3 port that matches the channel's port
	 * index; any other model gives null.
	 */
	private ConfigScreenModel createParentFor(ConfigScreenModel child) {
		if (child instanceof T1ChannelModel)
			return new T1ChannelListModel(child.getMetaLightNE().getT3Port(((T1ChannelModel)child).getPortIndex()), pairModel.getNetworkElement());
		return null;
	}
	
	/**
	 * Adds without firing any tree event; callers such as createTree and addModel send
	 * nodeStructureChanged once the change is complete.
	 */
	private void addToTree(ConfigScreenModel root, ConfigScreenModel newModel) {	
		root.add(newModel);
	}
		
	private void addAlaramsModelNode(ConfigScreenModel alarmsRoot,MetaLightNE ne){
		// The alarms node is attached to alarmsRoot before its optional TCA child is added under
		// it.
		AlarmsModel alarmsModel = new AlarmsModel(ne, pairModel.getNetworkElement());
		addToTree(alarmsRoot,alarmsModel);
		if (ne.isSupported(SupportItem.TCA))
			addToTree(alarmsModel, new TCAModel(ne, pairModel.getNetworkElement()));
	}
		
    
   /** called when the tree model is no longer needed; releases the root node
   */
	void destroy() {
		// Views are told before the field is cleared; the DefaultTreeModel root itself is left in
		// place.
		nodeStructureChanged(root);
		root = null;
	} 
	void calculateRootStatus() {
		// Needs a non-null root, so it cannot be called after destroyTree or destroy without a new
		// createTree first.
		root.calculateNewTreeStatus(true);
	}
}
