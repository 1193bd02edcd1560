/*
 * Models one MetaLIGHT network element on the client side: it builds an entity object for each
 * addressable part (ports, cards, logs, system sets), keyed by AID, keeps those objects in step
 * with the element over TL1, and collects their alarms. Construction waits while an upgrade commit
 * is in progress, creates entities according to the supported features, fills the refresh lists,
 * and only then subscribes to ALM and DBCHG autonomous messages, which update alarms or trigger
 * targeted refreshes. doRefreshHandle, called repeatedly from the GUI, drives a chunked periodic
 * refresh, a round-robin extra refresh queue, keep-alive commands and SSH rekeying. Refresh
 * methods run their TL1 commands on the TL1 worker thread and then apply the parsed lines to
 * entities on the Swing event thread through invokeAndWait. Alarm changes reported by entities are
 * diffed into the NE alarm list, copied into a bounded event buffer and announced to listeners.
 */
package com.taldaTia.metalight;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Autonomous;
import com.actelis.formatter.TL1Response;
import com.actelis.guipackage.Link;
import com.actelis.metalight.AlarmsContainer;
import com.actelis.metalight.CAgentEntity;
import com.actelis.metalight.IACL;
import com.actelis.metalight.IBWStatistics;
import com.actelis.metalight.IBridge;
import com.actelis.metalight.ICESClock;
import com.actelis.metalight.ICFMDomainsSet;
import com.actelis.metalight.ICFMMASet;
import com.actelis.metalight.ICFMMepSet;
import com.actelis.metalight.ICard;
import com.actelis.metalight.ICommunication;
import com.actelis.metalight.ICopyRevProgress;
import com.actelis.metalight.IDSX1Port;
import com.actelis.metalight.IDetectedCPEsList;
import com.actelis.metalight.IDetectedEthsList;
import com.actelis.metalight.IErpsRingSet;
import com.actelis.metalight.IEthernetPort;
import com.actelis.metalight.IHSL;
import com.actelis.metalight.IIGMP;
import com.actelis.metalight.IL2CP;
import com.actelis.metalight.ILAG;
import com.actelis.metalight.ILLDP;
import com.actelis.metalight.ILogSet;
import com.actelis.metalight.IMEFSet;
import com.actelis.metalight.IMLP;
import com.actelis.metalight.IMetaLightPair;
import com.actelis.metalight.IPort;
import com.actelis.metalight.IRadius;
import com.actelis.metalight.ISNMP;
import com.actelis.metalight.ISNMPUsers;
import com.actelis.metalight.ISSHServer;
import com.actelis.metalight.ISTP;
import com.actelis.metalight.ISession;
import com.actelis.metalight.ISwKeysSet;
import com.actelis.metalight.ISystemDate;
import com.actelis.metalight.ISystemParams;
import com.actelis.metalight.IUserDB;
import com.actelis.metalight.IVLANSet;
import com.taldaTia.metalight.event.AccessibilityEvent;
import com.taldaTia.metalight.event.AccessibilityListener;
import com.actelis.metalight.event.AlarmListEvent;
import com.actelis.metalight.event.AlarmListListener;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.taldaTia.mlenum.AutonomousReport;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.Location;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.mlenum.NEModel;
import com.taldaTia.mlenum.NotificationCode;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.pcgui.AlarmsManager;
import com.taldaTia.tl1.AutonomousClient;
import com.taldaTia.tl1.NoOutputFromTL1Exception;
import com.actelis.tl1.TL1NEInterface;
import com.actelis.tl1.TL1SSHInterface;
import com.actelis.upgrade.interfaces.IUpgradeAgent;
import com.actelis.util.ParseUtil;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.tl1.TL1ActivityListener;
import com.actelis.version.IProductSupport;
import com.actelis.version.MLVersion;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.EditPassword;
import com.taldaTia.formatter.Property;
import com.taldaTia.formatter.RetrieveConditions;
import com.taldaTia.formatter.RetrieveInventory;
import com.taldaTia.formatter.properties.LogProperty;
import com.taldaTia.formatter.properties.SystemProperty;
import com.taldaTia.formatter.properties210.PMProperty;
import com.taldaTia.metalight.logic.CardStatus;
import com.taldaTia.metalight.logic.EthernetPortStatus;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.metalight.logic.LAGStatus;
import com.taldaTia.metalight.logic.MLPStatus;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.Command;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.EFacilityAid;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.EnvAlmAid;
import com.taldaTia.mlenum.ExtClkAid;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.HSLSecondaryState;
import com.taldaTia.mlenum.LogAid;
import com.taldaTia.mlenum.MLPSecondaryState;
import com.taldaTia.mlenum.PrimaryState;
import com.taldaTia.mlenum.Qual;
import com.taldaTia.mlenum.Site;
import com.taldaTia.mlenum.SysAid;
import com.taldaTia.mlenum.UpgState;
import com.taldaTia.pcgui.ExcHandler;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.ProcessWindow;
import com.taldaTia.pcgui.VersionSupport;
import com.taldaTia.pcgui.bandwidthProfile.metalight.BwProfile;
import com.taldaTia.pcgui.bandwidthProfile.metalight.HSLProfile;
import com.taldaTia.pcgui.detectedCpes.metalight.DetectedCPEsList;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.logic.EthPriorityLogic;
import com.taldaTia.util.AudioAlarms;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.ListenerList;
import com.taldaTia.version.ProductSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;

import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** This class represents a MetaLIGHT. The class maintains references for all the entities
 *  that exist in the MetaLIGHT (Using AID references).
 *  The class maintains an automatic refresh cycle for the data of all the entities. A call to
 *  the <code>refresh()</code> method cycles through all the attached entities and executes their
 *  refresh method, this allows to remain sync with the MetaLIGHTs config data.<br>
 *  This class listens for autonomous messages (alarms and database changes) and dispatches them accordingly.
 *  periodic calls to the <code>doRefreshHandle()</code> must be performed to allow
 *  proper maintenance of the automatic refresh framework.
 * @see SystemParams
 * @see HSL
 *
 **/

public abstract class MetaLightNE implements AlarmsContainer, TL1ActivityListener, IMetaLightNE
{
	/**
	 * Milliseconds; doRefreshHandle waits this long after a periodic cycle ends before starting
	 * the next one, while PERIODIC_REFRESH_RESOLUTION is the minimum gap between two chunks of a
	 * running cycle.
	 */
	public		static final int PERIODIC_REFRESH_DELAY = 390000;     //6 1/2 minutes
	public		static final int PERIODIC_REFRESH_RESOLUTION = 30000; //30 seconds
	/**
	 * Default for keepAliveInterval; a keep-alive goes out only when no TL1 traffic in either
	 * direction has been seen for this long.
	 */
	public	    static final int KEEP_ALIVE_INTERVAL = 15000;		  //15 seconds
	/**
	 * Minimum gap between two turns of the extra refresh queue; doExtraRefresh serves one queued
	 * item per turn.
	 */
	public 		static final int EXTRA_REFRESH_INTERVAL = 10000; 	  //10 seconds
	/**
	 * Age of the current key after which doRefreshHandle asks the SSH transport of an attached NE
	 * to rekey.
	 */
	public 		static final int REPLACE_SESSION_KEY = 3000000; 	 //50 minutes

	/**
	 * States of the periodic refresh, visited in the order DELAY, ALARMED, MONITOR, ENABLED,
	 * CONFIG and back to DELAY; doNextRefreshChunk advances them, and doRefreshHandle leaves DELAY
	 * once the cycle delay has passed.
	 */
	private		static final	int		PR_DELAY = 0;		// periodic refresh states
	private		static final	int		PR_ALARMED = 1;
	private		static final	int		PR_MONITOR = 2;
	private		static final	int		PR_ENABLED = 3;
	private		static final	int		PR_CONFIG = 4;


	//--------------------------------------------------------------------------
	// these constants are used for creation of the entities maps
	protected	static final		int	T1PORT_COUNT = 4;
	protected   static final        int T3PORT_COUNT = 1;
	protected   static final        int T1CHANNEL_COUNT = 28;
	protected	static final		int	MLU_COUNT = 4;
	protected	static final 		int   SDU_COUNT = 2;
	/**
	 * Sets how many HSL aids init lists for both the ETH and the HSL types; the number of HSL
	 * entities actually created comes from getHSLCount instead.
	 */
	protected   static final        int HSL_COUNT = 100;
	protected	static final 		int MLP_COUNT = 64;
	protected	static final		int	ETH_COUNT = 10;
	protected	static final		int	ETH_COUNT_100 = 2;
	protected	static final		int	ETH_COUNT_100L = 1;
	protected	static final		int	ETH_COUNT_50 = 1;
	protected	static final		int	ETH_COUNT_60 = 4;
	protected	static final		int	ETH_COUNT_320 = 2;
	protected	static final		int	ETH_COUNT_340 = 6;
	protected	static final		int	ETH_COUNT_WITHOUT_GBE = 4;
	protected   static final        int CPE_ETH_COUNT = 128;
	protected   static final        int GBE_ETH_COUNT = 1;
	protected	static final		int	E1PORT_COUNT = 4;
	/**
	 * Default CPE count, and so HSL count, when no HSL density is given and neither ML130 nor ML50
	 * card support applies; see getCPECount.
	 */
	protected   static final        int CPE_COUNT = 100;
	protected   static final        int SFP_COUNT = 2;
	protected   static final        int SFP_COUNT_60 = 1;
	protected   static final        int CPE_COUNT_130 = 16;
	protected   static final        int CPE_COUNT_50 = 1;
	protected   static final        int SDU_LOG_COUNT = 5;
	protected   static final        int CPE_LOG_COUNT = 3;
	protected   static final        int EXT_CONTROL_COUNT	= 4;
	protected   static final        int EXT_CONTROL_COUNT_60	= 1;
	protected   static final        int ENV_ALARM_COUNT	  	 = 4;
	protected   static final        int ENV_ALARM_COUNT_60 	 = 2;
	protected   static final        int ENV_ALARM_COUNT_50	 = 1;
	protected   static final        int PFU_COUNT = 1;
	protected   static final        int LAG_COUNT = 5;
	//--------------------------------------------------------------------------
	private Map<AIDType, CAid[]> aidTypeToAidList;

	/**
	 * Builds the fixed list of aids for each AID type, which refreshAlarmedEntity, getMlps and
	 * destroyMetaLightNE walk to find entities. It must run before anything calls getAidList, so
	 * the constructor calls it first. Array sizes are the totals of the loops: T1 holds 4 ports
	 * plus 1 x 28 channels = 32, MLP holds 4 x 64 = 256, and EQPT holds 4 MLU + 2 SDU + 2 x 2 SFP
	 * + 1 PFU + 7 single modules = 18. The lists cover every possible position, not just the
	 * supported ones, so getEntity returns null for aids whose entity was never created.
	 */
	private void init()
	{
		aidTypeToAidList = new HashMap<AIDType, CAid[]>();
		int i, j, idx;

		//T1 ports
		idx = 0;
		// T1 ports take indexes 0-3 and the T1 channels of the T3 port continue at 4-31, because
		// idx is not reset between the two loops.
		CAid[] array = new CAid[32];
		aidTypeToAidList.put(AIDType.T1, array);

		for (i = 1; i <= T1PORT_COUNT; i++)
		{
			array[idx++] = DSFacilityAid.T1(i);
		}
		//T1 channels
		for (i = 1; i <= T3PORT_COUNT; i++)
		{
			for (j = 1; j <= T1CHANNEL_COUNT; j++)
			{
				array[idx++] = DSFacilityAid.T1(i, j);
			}
		}

		//T3 ports
		idx = 0;
		array = new CAid[T3PORT_COUNT];
		aidTypeToAidList.put(AIDType.T3, array);

		for (i = 1; i <= T3PORT_COUNT; i++)
		{
			array[idx++] = DSFacilityAid.T3(i);
		}

		//E1 ports
		idx = 0;
		array = new CAid[E1PORT_COUNT];
		aidTypeToAidList.put(AIDType.E1, array);

		for (i = 1; i <= E1PORT_COUNT; i++)
		{
			array[idx++] = EFacilityAid.E1(i);
		}

		//MLPs
		idx = 0;
		array = new CAid[256];
		aidTypeToAidList.put(AIDType.MLP, array);

		for (i = 1; i <= MLU_COUNT; i++)
		{
			for (j = 1; j <= MLP_COUNT; j++)
			{
				array[idx++] = MLPAid.MLP(i, j);
			}
		}

		// ETHs
		idx = 0;
		// Filled in the order Eth 1-10, Hsl 1-100, COLAN, GBE 1, so 10 + 100 + 1 + 1 uses all 112
		// slots exactly.
		array = new CAid[112];
		aidTypeToAidList.put(AIDType.ETH, array);

		for (i = 1; i <= ETH_COUNT; i++)
		{
			array[idx++] = CEthAid.Eth(i);
		}

		for (i = 1; i <= HSL_COUNT; i++)
		{
			array[idx++] = CEthAid.Hsl(i);
		}

		array[idx++] = CEthAid.COLAN();

		for (i = 1; i <= GBE_ETH_COUNT; i++)
		{
			array[idx++] = CEthAid.GBE(i);
		}

		//EQPTs
		idx = 0;
		array = new CAid[18];

		aidTypeToAidList.put(AIDType.EQPT, array);

		for (i = 1; i <= MLU_COUNT; i++)
		{
			array[idx++] = EQPTAid.MLU(i);
		}
		for (i = 1; i <= SDU_COUNT; i++)
		{
			array[idx++] = EQPTAid.SDU(i);
		}

		// SFP aids are ordered by SDU first: SFP(1,1), SFP(1,2), SFP(2,1), SFP(2,2).
		for (j = 1; j <= SDU_COUNT; j++)
		{
			for (i = 1; i <= SFP_COUNT; i++)
			{
				array[idx++] = EQPTAid.SFP(j, i);
			}
		}

		for (j = 1; j <= PFU_COUNT; j++)
		{
			array[idx++] = EQPTAid.PFU(j);
		}

		array[idx++] = EQPTAid.PFM();
		array[idx++] = EQPTAid.RLM();
		array[idx++] = EQPTAid.FCM();
		array[idx++] = EQPTAid.SCM();
		array[idx++] = EQPTAid.BPL();
		array[idx++] = EQPTAid.ML50();
		array[idx++] = EQPTAid.ML60();

		//Logs
		idx = 0;
		// Eight slots but only five log aids are set, so the last three entries of the LOG list
		// stay null, and code walking this list has to skip nulls.
		array = new CAid[8];
		aidTypeToAidList.put(AIDType.LOG, array);

		array[idx++] = LogAid.AUDIT_SDU();
		array[idx++] = LogAid.INFO_SDU();
		array[idx++] = LogAid.COMMAND_SDU();
		array[idx++] = LogAid.BLACKBOX_SDU();
		array[idx++] = LogAid.INSTALL_SDU();

		aidTypeToAidList.put(AIDType.LOG, array);

		//HSLs
		idx = 0;
		array = new CAid[HSL_COUNT];
		aidTypeToAidList.put(AIDType.HSL, array);

		for (i = 1; i <= HSL_COUNT; i++)
		{
			array[idx++] = HSLAid.HSL(i);
		}

		//LAGs
		idx = 0;
		array = new CAid[LAG_COUNT];
		aidTypeToAidList.put(AIDType.LAG, array);

		for (i = 1; i <= LAG_COUNT; i++)
		{
			array[idx++] = CEthAid.Lag(i);
		}

		//EXTCLK
		idx = 0;
		// Two external clock aids, EXTCLK-1 and EXTCLK-2, with no support check.
		array = new CAid[2];
		aidTypeToAidList.put(AIDType.EXTCLK, array);

		for (i = 1; i <= 2; i++)
		{
			array[idx++] = ExtClkAid.EXTCLK(i);
		}

	}

	/**
	 * Returns the array stored by init itself, so a caller writing into it changes what every
	 * later caller sees; an AID type with no list, such as COM, gives null.
	 */
	public CAid[] getAidList(AIDType aidType)
	{
		return aidTypeToAidList.get(aidType);
	}

    /**
	 * the time between keep alive messages
	 */
	public void setKeepAliveInterval(int ka)
	{
		// keepAliveInterval is static, so a value set through any NE applies to every NE in the
		// process; doRefreshHandle compares it, in milliseconds, with the time since the last TL1
		// activity.
		keepAliveInterval = ka;
	}

	/**
	 * Static switch read by the doRefreshHandle of every NE; when false, no keep-alive command is
	 * sent by any of them.
	 */
	public static void setKeepAliveEnabled(boolean kaEnabled)
	{
		keepAliveEnabled = kaEnabled;
	}
	public static boolean isKeepAliveEnabled()
	{
		return keepAliveEnabled;
	}
	private static boolean keepAliveEnabled = true;
	private static int keepAliveInterval = KEEP_ALIVE_INTERVAL;
	/**
	 * When false, every DBCHG is handled as if another user made it, so the broader remote
	 * handling runs even for changes made by this session; see dbchgClient.
	 */
	private boolean DBCHFileterOnUserEnabled = true;
	private IMetaLightPair pair; // the generic pair this NE connects through
	private TL1NEInterface iface;
	private String rev;
	private String tl1Ver;
	private Session session;
	private SystemDate systemDate;
	private UserDB userDB;
	private Communication communication;
	private Bridge bridge;
	private ForwardDB forwardDB;
	private DuplicateMacDB duplicateMacDB;
	private BridgeTracer bridgeTracer;
	private SNMP snmp;
	private VLANSet vlans;
	private TCASet tca;
	private LogSet logs;
	private L2PrioSet l2PrioSet;
	private L3PrioSet l3PrioSet;
	private ACL acl;
	private SSHServer sshServer;
	private SystemParams systemParams;
	private CopyRevProgress copyRev;
	private SetupBackup setupBackup;
	private EnvironmentalAlarmSet envAlmSet;
	private ExternalControlSet extContSet;
	private STP stp;
	private BWStatistics bwStats;
	private List<IAlarmCondition> alarms; // list of current alarms
	private ListenerList listenerList;
	private EventBuffer eventBuffer;
	private DetectedCPEsList detectedCPEsList;
	private BwProfile bwProfile;
	private L2PriorityMarkingIngressSet l2PriorityMarkingIngressSet;
	private L2PriorityMarkingEgressSet l2PriorityMarkingEgressSet;

	//common mechanisms
	private long lastExtraRefresh;
	/**
	 * Timestamps in milliseconds for doRefreshHandle: lastRefreshChunk gates chunks,
	 * lastRefreshCycle marks the end of the last full cycle, lastTL1Activity is updated by the TL1
	 * activity callbacks and gates keep-alives, and lastKeyChange gates rekeying.
	 */
	private long lastRefreshChunk;
	private long lastRefreshCycle;
	private long lastTL1Activity;
	private long lastKeyChange;
	/**
	 * Current phase of the periodic refresh; it starts in DELAY, so the first cycle begins only
	 * PERIODIC_REFRESH_DELAY after construction.
	 */
	private int periodicRefreshState = PR_DELAY;
	/**
	 * Position in the list walked by the current phase; shared by the ALARMED and CONFIG phases
	 * and reset to 0 whenever a phase finishes its list.
	 */
	private int entityRefreshIndex = 0;

	//states and constants
	private MLVersion mlVersion;
	private ProductSupport productSupport;
	private HSLProfile hslProfile;
	private L2CP l2cp;
	private MEFSet mefSet;
	private Integer hslDensity; //number of installed HSLs, when only part of them is installed
	//timer that fire when inactive for a period of time from the latest init of MLPs
	private Timer mlpsInitStateTimer = new Timer(210000 /* 3.5 min */, new ActionListener() {
		public void actionPerformed(ActionEvent evt)
		{
			// The Swing timer fires on the event thread, where refreshAlarmedEntity only posts the
			// work to the TL1 worker.
			refreshAlarmedEntity(AIDType.MLP, false);
		}
	});

	/**
	 * Round-robin queue served by doExtraRefresh. It may hold AgentEntity, CAid, AIDType or
	 * ConfigView objects, each refreshed in a different way, and duplicates are kept, so an object
	 * registered twice gets two turns per round.
	 */
	protected LinkedList<Object> extraRefreshQueue;
	/**
	 * Maps each aid to the entity built for it. Lookups build a fresh aid through the same static
	 * factories, for example CEthAid.Eth(3), so a hit depends on those factories producing keys
	 * equal to the ones stored in initEntities.
	 */
	protected Map<CAid, Object> aidToEntity;

	protected ArrayList<AIDType> alarmedEntitiesForRefresh; //holds references to the entities which
	//states may me faulty
	protected ArrayList<AgentEntity> configurableEntitiesForRefresh;
	// holds references to the entities which
	//have configuration attributes

	protected ArrayList<AIDType> performanceMonitoredEntitiesForRefresh;
	/**
	 * Receives ALM autonomous messages whose SID matches this NE's TID and passes each to the
	 * entity named by its ENTITY property; system-level COM alarms go to systemParams, and
	 * messages for aids with no entity are dropped.
	 */
	private AutonomousClient alarmsClient = new AutonomousClient()
	{
		public void notifyNewAutonomous(TL1Autonomous message)
		{
			CAid aid = (CAid) message.getLine().getPropertyValue(Property.ENTITY);
				// A Loss Of Signal report that parses as an EQPT aid is read again with the
				// Ethernet form of the ENTITY property, so it reaches the Ethernet port entity
				// instead of the card.
				if (message.getLine().toString().indexOf("Loss Of Signal")!=-1 && aid.getAIDType()==AIDType.EQPT){
					aid = (CAid) message.getLine().getEthPropertyValue(Property.ENTITY);
				}

			// Any aid other than COM must map to an AlarmedAgentEntity, or the cast fails.
			AlarmedAgentEntity entity = (aid.getAIDType() == AIDType.COM ? systemParams :
				(AlarmedAgentEntity) getEntity(aid));
			if (entity != null)
			{
				entity.updateAlarmsByAutonomous(message);
			}
		}

		public boolean accept(TL1Autonomous message)
		{
			// Filter the dispatcher applies before notifyNewAutonomous; it reads systemParams,
			// which initEntities creates before the constructor adds this client.
			return (message.getReport() == AutonomousReport.ALM && message.getSid().equals(systemParams.getTID()));
		}
	};

	/**
	 * Receives DBCHG autonomous messages for this NE and decides whether this session made the
	 * change, in which case handleLocalUserDBCHG refreshes only a few dependent views, or someone
	 * else did, in which case handleRemoteUserDBCHG runs the full dispatch.
	 */
	private AutonomousClient dbchgClient = new AutonomousClient()
	{

		public void notifyNewAutonomous(TL1Autonomous message)
		{
			String user = getPair().getUser(MetaLightNE.this);
			String linkId = null;

			try
			{
				// The local host address serves as this client's link id; if the lookup fails
				// linkId stays null, and with IP_LINK_ID support no change can then count as
				// local.
				linkId = InetAddress.getLocalHost().getHostAddress();
			}
			catch (UnknownHostException ex)
			{
				ex.printStackTrace();
			}
			String dbchuser = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_USERID);
			String dbchLinkId = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_LINKID);
			// For remote access the reported link id is cut at the first '-', so for example
			// HOST-2 becomes HOST before the comparison below.
			if (isRemoteAccess() && dbchLinkId != null)
			{
				StringTokenizer strtok = new StringTokenizer(dbchLinkId, "-");
				if (strtok.countTokens() >= 1)
				{
					dbchLinkId = strtok.nextToken();
				}
			}

			// With IP_LINK_ID support a change counts as local only if both the user and the link
			// id match, so the same user logged in from another host is handled as remote; without
			// that support the user name alone decides.
			if (isSupported(SupportItem.IP_LINK_ID) )
			{
				boolean sameUserWithSameLinkId = ((dbchuser != null) && (dbchuser.equals(user)) && (dbchLinkId != null) &&
					dbchLinkId.equals(linkId));
				if (DBCHFileterOnUserEnabled && sameUserWithSameLinkId)
				{
					handleLocalUserDBCHG(message);
				}
				else
				{
					handleRemoteUserDBCHG(message);
				}
			}
			else
			{
				if (DBCHFileterOnUserEnabled && (dbchuser != null) && dbchuser.equals(user))
				{
					handleLocalUserDBCHG(message);
				}
				else
				{
					handleRemoteUserDBCHG(message);
				}
			}
		}

		public boolean accept(TL1Autonomous message)
		{
			return (message.getReport() == AutonomousReport.DBCHG && message.getSid().equals(systemParams.getTID()));
		}
	};
	/**
	 * Convenience constructor with no HSL density, so the HSL and CPE counts come from the
	 * supported card type in getCPECount.
	 */
	public MetaLightNE(TL1NEInterface iface,
					   MetaLightPair pair,
					   MLVersion mlVer,
					   String rev,
					   String features,
					   CardType sduCType, String Tl1Ver)
	{
		this(iface, pair, mlVer, rev, features, sduCType, Tl1Ver, null);
	}
	/**
	 * Order matters here. init builds the aid lists, and productSupport is built from the parsed
	 * version because every isSupported call depends on it. Then the session and upgrade progress
	 * are loaded and the entities are created and registered for refresh. Only after that are the
	 * autonomous clients and the activity listener attached, so no message is dispatched before
	 * the entities exist.
	 */
	public MetaLightNE(TL1NEInterface iface,
					   MetaLightPair pair,
					   MLVersion mlVer,
					   String rev,
					   String features,
					   CardType sduCType, String Tl1Ver, Integer hslDensity)
	{
		init();
		this.pair = pair;
		 // key is what toString returns.
		 this.key=pair.getNetworkElement().getKey();
		this.iface = iface;
		this.mlVersion = mlVer;
		this.rev = rev;
		this.tl1Ver = tl1Ver;
		this.hslDensity = hslDensity;
		// getModel, getMajorVersion and getMinorVersion parse mlVersion and rev, so both must
		// already be set at this point.
		this.productSupport = new ProductSupport(getModel(), getMajorVersion(), getMinorVersion(),
			features, sduCType, Tl1Ver);
		this.alarms = new ArrayList<IAlarmCondition>();
		this.listenerList = new ListenerList();
		this.aidToEntity = new HashMap<CAid, Object>();
		this.extraRefreshQueue = new LinkedList<Object>();

		//recent list of traps
		this.eventBuffer = new EventBuffer(iface);

		//load session data without performing a direct refresh on the session entity
		session = createSession();
		// Upgrade progress is read before entities are created, because the loop below can hold
		// construction while a commit is in progress.
		copyRev = createCopyRevProgress();
		copyRev.refresh();
		{
			int waitForCommit = 0;
			boolean isCommitting = UpgState.COMMITING.equals(copyRev.getUpgradeState());

			// Waits while the upgrade state is COMMITING, sleeping 15 seconds between re-reads for
			// at most 7 rounds, so construction can block the calling thread for about 105
			// seconds; an exception in a round is printed and that round still counts.
			while (isCommitting && waitForCommit < 7)
			{
				if (UpgState.COMMITING.equals(copyRev.getUpgradeState()))
				{
					try
					{
						Thread.sleep(15000);
						 copyRev.refresh();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					isCommitting = false;
				}
				waitForCommit++;
			}
		}
		// initRefreshEntities reads the fields set by initEntities, so this order must be kept.
		initEntities();

		initRefreshEntities();

		mlpsInitStateTimer.setRepeats(false);

		iface.getAutonomousDispatcher().addClient(alarmsClient);
		iface.getAutonomousDispatcher().addClient(dbchgClient);

		// All timers start from now, so the first periodic cycle, extra refresh, keep-alive and
		// rekey each wait their full interval.
		lastRefreshCycle = lastRefreshChunk = lastTL1Activity =
							   lastExtraRefresh = lastKeyChange = System.currentTimeMillis();
		// From here on each TL1 send or receive updates lastTL1Activity through
		// incomingTL1Activity and outgoingTL1Activity.
		iface.addTL1ActivityListener(this);
	}

	public boolean isRemoteAccess()
	{
		return pair.getNetworkElement().isRemoteAccess();
	}

	public boolean isConnected()
	{
		// Only LOGGED_IN counts as connected; a null interface, as after destroy, gives false.
		return iface != null && iface.getConnectionStatus() == NEConnectionStatus.LOGGED_IN;
	}

	/**
	 * Detaches this NE from its TL1 interface and tears down the entity model, but unlike destroy
	 * it leaves the interface itself alive. The activity listener, the autonomous clients and the
	 * MLP timer are removed first, so none of them can reach entities that are being destroyed.
	 * Then the configurable entities, every entity found through the alarmed aid lists, upgrade
	 * progress, ACL, SSH server, enabled entities and the clock are destroyed, after which the
	 * fields and lists are cleared.
	 */
	public void destroyMetaLightNE()
	{
		this.iface.removeTL1ActivityListener(this);
		iface.getAutonomousDispatcher().deleteClient(alarmsClient);
		iface.getAutonomousDispatcher().deleteClient(dbchgClient);
		mlpsInitStateTimer.stop();

		userDB.destroy();
		{
			// Walked from the end; null entries for unsupported features are skipped.
			int i = configurableEntitiesForRefresh.size();
			while (i-- > 0)
			{
				if (configurableEntitiesForRefresh.get(i) != null)
				{
					configurableEntitiesForRefresh.get(i).destroy();
				}
			}
		}

		{
			int idx = alarmedEntitiesForRefresh.size();
			while (idx-- > 0)
			{
				// Entities are found through the fixed aid lists of each alarmed type, so an
				// entity whose aid is not in one of those lists is not destroyed by this loop.
				CAid [] aids = this.getAidList(alarmedEntitiesForRefresh.get(idx));
				int i = aids.length;
				while (i-- > 0)
				{
					if (getEntity(aids[i]) != null)
					{
						getEntity(aids[i]).destroy();
					}
				}
			}
		}

		if (copyRev != null)
		{
			copyRev.destroy();
		}
		if (acl != null)
		{
			acl.destroy();
		}
		if (sshServer != null)
		{
			sshServer.destroy();
		}
		destroyEnabledEntities();

		destroyClock();
		AudioAlarms.destroy(this);
		if (getSession().getPrivilege() != UserPrivilege.RWA)
		{
			logs.destroy();
		}
		bridge = null;
		session = null;
		systemDate = null;
		userDB = null;
		communication = null;
		systemParams = null;
		copyRev = null;
		setupBackup = null;
		acl = null;
		sshServer = null;
		alarms = null;

		eventBuffer = null;
		bridgeTracer = null;
		duplicateMacDB = null;
		forwardDB = null;
		snmp = null;
		vlans = null;
		logs = null;
		envAlmSet = null;
		extContSet = null;
		l2PrioSet = null;
		l3PrioSet = null;
		tca = null;
		stp = null;
		bwStats = null;
		detectedCPEsList = null;
		bwProfile = null;
		l2PriorityMarkingIngressSet = null;
		l2PriorityMarkingEgressSet = null;
		hslProfile = null;
		mefSet = null;
		Object[] agents = aidToEntity.values().toArray();
		for (int i = 0; i < agents.length; i++)
		{
			agents[i] = null;
		}
		agents = null;
		// After the map and the lists are cleared, getEntity returns null for every aid and the
		// refresh loops have nothing to walk.
		aidToEntity.clear();
		alarmedEntitiesForRefresh.clear();
		configurableEntitiesForRefresh.clear();
		performanceMonitoredEntitiesForRefresh.clear();
	}
    @Override
	public void setDBCHFileterOnUserEnabled(boolean DBCHFileterOnUserEnabled)
	{
		this.DBCHFileterOnUserEnabled = DBCHFileterOnUserEnabled;
	}

	/**
	 * Refreshes only a narrow set of views for a change made by this session: session data after
	 * SSH or ACL commands, the L2 priority set after L3PRIO, a single HSL or GBE port, STP after
	 * an Ethernet delete, connections after HSL or VLAN commands, and the MEF set after profile,
	 * EVC, service or rule commands. The first matching branch wins, so a command that matches
	 * several keywords gets only the first of these refreshes.
	 */
	public void handleLocalUserDBCHG(TL1Autonomous message)
	{
		String range = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
		// The command text is upper-cased once, so every keyword test below is case-insensitive;
		// the message must carry a command property.
		String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
		CAid[] aids = null;
		if (range != null && range.length()>0)
		{
			// Ethernet commands parse the aid range in Ethernet form (the true flag), so ranges
			// such as HSL-n or GBE-n become CEthAid values that the HSL and GBE branches can cast.
			if (cmd.indexOf("-" + CommandModifier.ETH) >=0)
			{
				aids = Aid.aidRangeToArray(range, true);
			}
			else
			{
				aids = Aid.aidRangeToArray(range);
			}
		}

		// indexOf(...) > 0 requires the keyword to start after the first character, so it matches
		// a modifier that follows the verb but not text at position 0.
		if (cmd.indexOf(CommandModifier.SSH.toString()) > 0)
		{
			session.refresh();
		}
		else if (cmd.indexOf(CommandModifier.ACL.toString()) > 0)
		{
			session.refresh();
		}
		else if (cmd.indexOf("-"+CommandModifier.L3PRIO)>0)
		{
			l2PrioSet.handleDBCHG(aids);
		}
		else if (aids != null && aids.length>0)
		{
			// Aid-specific branches run only when the range parsed to at least one aid, and they
			// look only at aids[0]; the CEthAid cast relies on the -ETH test before it, which made
			// the range parse in Ethernet form.
			if (cmd.indexOf("-" + CommandModifier.ETH) >=0 && ((CEthAid) aids[0]).isPrefixHSL()) // in case of HSL-n aid
			{
				getHSLPort(aids[0].getIndexes()[0]).refresh();
			}
			else if (cmd.indexOf("-" + CommandModifier.ETH) >=0 && aids[0].getPrefix().toString().equalsIgnoreCase(AIDPrefix.GBE.toString())) // in case of GBE port
			{
				getGBEPort(aids[0].getIndexes()[0]).refresh();
			}
			else if (cmd.indexOf("-" + CommandModifier.ETH) >=0 && cmd.indexOf("" + CommandVerb.DLT) >=0)
			{
				// An Ethernet delete re-reads STP ports, instances and instance ports; only the
				// last call passes true.
				getSTP().refreshStpPort(false);
				getSTP().refreshStpInstances(false);
				getSTP().refreshStpInstancesPorts(true);
			}
			else if (cmd.indexOf(CommandModifier.HSL.toString()) > 0)
			{
				refreshConnections(aids);
			}
			else if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0)
			{
				refreshConnections(aids);
			}
		}
		else if (!Command.isBridgeRelatedCommand(cmd))
		{

			// With no aids, only commands that are not bridge related reach this MEF check.
			if (cmd.indexOf(CommandModifier.BWPROFILE.toString()) > 0 ||
				cmd.indexOf(CommandModifier.EVC.toString()) > 0 || cmd.indexOf(CommandModifier.SERVICE.toString()) > 0 ||
				cmd.indexOf(CommandModifier.RULE.toString()) > 0)
			{
				mefSet.refresh();
			}
		}
	}

	/**
	 * Maps a database change made elsewhere to the narrowest refresh that covers it. Keyword tests
	 * run in a fixed order and the first match wins: user and security commands, TACC, forwarding
	 * DB, MAC spoofing, trigger, VLAN, SSH, ACL, SNMP, environment and control attributes, SID and
	 * PM day, priority sets, STP, MEF, and L2CP, which is matched but refreshes nothing. Any other
	 * command goes to an aid-driven branch when its range parsed to aids, or to a command-category
	 * branch when it did not.
	 */
	public void handleRemoteUserDBCHG(TL1Autonomous message)
	{
		String range = (String) message.getLine().getPropertyValue(LogProperty.DBCHG_AIDS);
		String cmd = ((String) message.getLine().getPropertyValue(LogProperty.DBCHG_COMMAND)).toUpperCase();
		CAid[] aids = null;
		if (range != null && range.length()>0)
		{
			if (cmd.indexOf("-" + CommandModifier.ETH) >=0)
			{
				aids = Aid.aidRangeToArray(range, true);
			}
			else
			{
				aids = Aid.aidRangeToArray(range);
			}
		}

		// The session is re-read first, because the user DB is handled only when the session has
		// RWA privilege.
		if (Command.isUserSecuRelatedCommand(cmd))
		{
			session.refresh();
			if (session.getPrivilege() == UserPrivilege.RWA)
			{
				userDB.handleDBCHG(message);
			}
		}
		else

			//to handle in dbchg if  any send traps is change by OPER user:
			if (cmd.indexOf(CommandModifier.TACC.toString()) > 0)
			{
				// TACC changes re-read all MLPs with their alarms and, when an RLM module exists,
				// mark it changed and refresh it.
				refreshAlarmedEntity(AIDType.MLP);
				if (getRLM() != null)
				{
					getRLM().entityChanged = true;
					getRLM().refresh();
				}
			}
			else if (cmd.indexOf(CommandModifier.FRWDB.toString()) > 0)
			{
				getForwardDB().handleDBCHG(message);
			}
			else if (cmd.indexOf(CommandModifier.MACSPOOF.toString()) > 0)
			{
				getDuplicateMacDB().handleDBCHG(message);
			}
			else if (cmd.indexOf(CommandModifier.TRIGGER.toString()) > 0)
			{
				bridgeTracer.handleDBCHG(message);
			}
			else if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0)
			{
				getVLANSet().handleDBCHG(message);
			}
			else if (cmd.indexOf(CommandModifier.SSH.toString()) > 0)
			{
				session.refresh();
				if (session.getPrivilege() == UserPrivilege.RWA)
				{
					getSSHServer().handleDBCHG(message);
				}
			}
			else if (cmd.indexOf(CommandModifier.ACL.toString()) > 0)
			{
				session.refresh();
				if (session.getPrivilege() == UserPrivilege.RWA)
				{
					getACL().handleDBCHG(message);
				}
			}
			else if (cmd.indexOf(CommandModifier.SNMP.toString()) > 0 || cmd.indexOf(CommandModifier.TRAPDEST.toString()) >
					 0)
			{
				getSNMP().handleDBCHG(message);
			}
			else if (cmd.indexOf("-" + CommandModifier.ATTR + "-" + AIDType.ENV) > 0)
			{
				// Environmental alarm attribute edits go to the environmental alarm set, and other
				// commands naming CONT after the verb go to the external control set.
				getEnvironmentalAlarmSet().handleDBCHG(message);
			}
			else if (cmd.indexOf("-" + AIDType.CONT) > 0)
			{
				getExternalControlSet().handleDBCHG(message);
			}
			else if (cmd.equalsIgnoreCase(CommandVerb.SET + "-" + CommandModifier.SID))
			{
				// SET-SID and SET-PMDAY must match the whole command (ignoring case), unlike the
				// substring tests around them.
				systemParams.handleDBCHG(message);
			}
			else if (cmd.equalsIgnoreCase(CommandVerb.SET + "-" + CommandModifier.PMDAY))
			{
				systemParams.handleDBCHG(message);
			}
			else if (cmd.indexOf("-" + CommandModifier.L2PRIO)>0)
			{
				l2PrioSet.handleDBCHG(aids);
			}
			else if (cmd.indexOf("-" + CommandModifier.L3PRIO)>0)
			{
				//numOfActivePrioBits prioBit2Queue1 etc..
				l3PrioSet.handleDBCHG(aids);
				// L3 priority changes refresh both the L3 and the L2 priority sets, while the
				// local handler refreshes only the L2 set for the same command.
				l2PrioSet.handleDBCHG(aids);
			}
			else if (cmd.indexOf(CommandModifier.STP.toString()) > 0)
			{
				stp.handleDBCHG(message);
			}
			else if (cmd.indexOf(CommandModifier.BWPROFILE.toString()) > 0 ||
					 cmd.indexOf(CommandModifier.EVC.toString()) > 0 || cmd.indexOf(CommandModifier.SERVICE.toString()) > 0
					 || cmd.indexOf(CommandModifier.RULE.toString()) > 0)
			{
				mefSet.refresh();
			}
			else if (cmd.indexOf(CommandModifier.L2CP.toString()) > 0)
			{
				//no need to REfresh do nothing
			}
			else
			{

				if (aids != null && aids.length>0)
				{
					// Log attribute edits refresh the single log named by DBCHG_AID, and only for
					// a local RWA session, the same condition under which logs joins the periodic
					// refresh list.
					if (cmd.indexOf("-" + CommandModifier.ATTR + "-" + CommandModifier.LOG) > 0)
					{
						if (session.getPrivilege() == UserPrivilege.RWA && !isRemoteAccess())
						{
							logs.refresh((EQPTAid) message.getLine().getPropertyValue(LogProperty.DBCHG_AID), null);
						}
					}
					else if (cmd.indexOf("-" + CommandModifier.ATTR + "-") > 0)
					{
						// Other attribute edits re-read only the alarms of the first aid's entity,
						// and only when that entity is an alarmed entity.
						CAgentEntity ent = getEntity(aids[0]);
						if (ent != null && ent instanceof AlarmedAgentEntity)
						{
							((AlarmedAgentEntity) ent).refreshAlarms();
						}
					}
					else if (cmd.indexOf(CommandModifier.PMMODE.toString()) > 0)
					{
						((PerformanceMonitoredEntity) getEntity(aids[0])).getPerformanceMonitoring().handleDBCHG(message);
					}
					else if (cmd.indexOf("-" + CommandModifier.ETH) >=0 && ((CEthAid) aids[0]).isPrefixHSL())
					{   // in case of HSL-n aid
						getHSLPort(aids[0].getIndexes()[0]).refresh();
					}

					else if (cmd.indexOf("-" + CommandModifier.ETH) >=0 && aids[0].getPrefix().toString().equalsIgnoreCase
							 (AIDPrefix.GBE.toString()))
					{   // in case of GBE port
						getGBEPort(aids[0].getIndexes()[0]).refresh();
					}
					else if (cmd.indexOf(CommandModifier.COMM.toString()) != -1 && cmd.indexOf(CommandModifier.CPE.toString()) != -1)
					{
						// send traps is change so we need refresh the alarmed entity
						// the alarmed entity class is CPE so we can use the aids[0]
						getCPE(aids[0].getIndexes()[0]).refreshCpeComm();
					}
					else
					{
						// Generic case: every aid in the range is refreshed in one batch, then
						// connections are also refreshed for connection, HSL or VLAN commands; the
						// HSL delete and Ethernet delete branches after them run only when none of
						// those three match.
						refreshEntities(aids);
						if (Command.isConnectionRelatedCommand(cmd))
						{
							refreshConnections(aids);
						}
						else
						if (cmd.indexOf(CommandModifier.HSL.toString()) > 0)
						{
							refreshConnections(aids);
						}
						else if (cmd.indexOf(CommandModifier.VLAN.toString()) > 0)
						{
							refreshConnections(aids);
						}
						else if (cmd.indexOf(CommandVerb.DLT.toString() + "-" + CommandModifier.HSL.toString()) >=0&&
								 aids[0] != null && (aids[0].getPrefix()).equals(AIDPrefix.HSL))
						{
							int id = aids[0].getIndexes()[0];
							if (getHSLPort(id) != null)
							{
								getHSLPort(id).refresh();
							}
						}
						else if (cmd.indexOf("-" + CommandModifier.ETH) >=0 && cmd.indexOf("" + CommandVerb.DLT) >=0)
						{
							getSTP().refreshStpPort(false);
							getSTP().refreshStpInstances(false);
							getSTP().refreshStpInstancesPorts(true);
						}
					}
				}

				else
				{
					// No aids: the refresh is chosen from the command category instead; a command
					// whose AID type is ALL is matched but does nothing.
					AIDType aidType = null;

					// remote user
					if (Command.isClkRelatedCommand(cmd))
					{
						refreshClock(message);
					}
					else if (Command.isSystemRelatedCommand(cmd))
					{
						systemParams.refresh();
					}
					else if (Command.isConnectionRelatedCommand(cmd))
					{
						refreshEnabledEntities();
					}
					else if (Command.isBridgeRelatedCommand(cmd))
					{
						//none of the commands above added specific AID, need to refresh all relevant entities
						bridge.refresh();
					}
					else
					{
						//time and date commands
						if (cmd.equalsIgnoreCase(Command.SET_DAT.toString()) || cmd.equalsIgnoreCase(Command.SET_TMZONE
							.toString()) || cmd.equalsIgnoreCase(Command.SET_DST.toString()) || cmd.equalsIgnoreCase(Command
							.ED_SNTP_CLIENT.toString()))
						{
							systemDate.refresh();
						}
						else if (cmd.equalsIgnoreCase(Command.ED_COMM.toString()))
						{
							communication.refresh();
						}
						else if ((aidType = Command.getAIDTypeFromCommand(cmd))!= null && aidType != AIDType.ALL && aidType !=
								 AIDType.LOG)
						{
							// Any other command that names an AID type, except ALL and LOG,
							// re-reads every entity of that type together with its alarms.
							refreshAlarmedEntity(aidType);
						}
						else if ((aidType = Command.getAIDTypeFromCommand(cmd))!= null && aidType == AIDType.LOG)
						{
							if (session.getPrivilege() == UserPrivilege.RWA && !isRemoteAccess())
							{
								logs.refresh();
							}
						}
						else if ((aidType = Command.getAIDTypeFromCommand(cmd))!= null && aidType == AIDType.ALL)
						{
						}
					}
				}

			}
	}

	public String getRevision()
	{
		return rev;
	}

	/**
	 * Creates the entity objects and stores them in aidToEntity under their aids, choosing which
	 * to create from productSupport, then creates the sets that have no aid (communication, date,
	 * users, logs and the optional feature sets). Anything unsupported is left out of the map, or
	 * its field stays null, so later code checks getEntity results and fields for null.
	 * systemParams is created first and stored under the COM aid.
	 */
	protected void initEntities() // called by the constructor so should be called only after all stuff is ready
	{
//--------------------------------------------------------------------------
		// holds references to all attached entities
		aidToEntity.put(SysAid.COM, systemParams = createSystemParams());
		//ETH entities
		if (isSupported(SupportItem.ETH_PORTS))
		{
			int i;


			// Eth ports 1 to getEthPortCount, then the COLAN port and one CPE Ethernet port per
			// CPE.
			for (i = 1; i <= getEthPortCount(); i++)
			{
				aidToEntity.put(CEthAid.Eth(i), createEthernetPort(i));
			}

			aidToEntity.put(CEthAid.COLAN(), createCOLAN());
			for (i = 1; i <= getCPECount(); i++)
			{
				aidToEntity.put(CEthAid.CPE(i), createCPEPort(i));
			}

		}
		//LAG Entities
		if (isSupported(SupportItem.LAG_ETH_PORTS))
		{
			for (int i = 1; i <= getLAGCount(); i++)
				aidToEntity.put(CEthAid.Lag(i), createLAG(i));
		}

		//HSL Entities
		for (int i = 1; i <= getHSLCount(); i++)
		{
			// HSL ports are created without a support check, one per getHSLCount, which equals
			// getCPECount and so follows hslDensity when one is given.
			aidToEntity.put(CEthAid.Hsl(i), createHSLPort(i));
		}

		if (isSupported(SupportItem.ETH_GBE_PORTS))
		{
			for (int i = 1; i <= GBE_ETH_COUNT; i++)
			{
				aidToEntity.put(CEthAid.GBE(i), createGBEPort(i));
			}
		}

		//MLP Entities
		for (int i = 1; i <= getMLUCount(); i++)
		{
			// MLPs
			for (int j = 1; j <= getMLPCount(); j++)
			{
				// For each MLU slot its MLPs are created before the MLU card itself; with four
				// MLUs this gives 256 MLP entities, matching the MLP aid list.
				aidToEntity.put(MLPAid.MLP(i, j), createMLP(i, j));
			}
			//MLU Card
			aidToEntity.put(EQPTAid.MLU(i), createMLUCard(i));
		}

		//SDU Card Entities
		for (int i = 1; i <= SDU_COUNT; i++)
		{
			// Both SDU entities are created whatever the card support, which getActiveSDU and
			// getNonActiveSDU depend on.
			aidToEntity.put(EQPTAid.SDU(i), createSDUCard(i));
		}

		//	CPE Entities
		for (int i = 1; i <= getCPECount(); i++)
		{
			aidToEntity.put(EQPTAid.CPE(i), createCPECard(i));
		}

		//	SFP Entities

		if (isSupported(SupportItem.SFP_CARD))
		{
			// Two SDUs times SFP_COUNT ports give four SFP entities, the same positions as the SFP
			// part of the EQPT aid list.
			for ( int sdu = 1; sdu<=2;sdu++)
				for (int port = 1; port <= SFP_COUNT; port++)
				{
					aidToEntity.put(EQPTAid.SFP(sdu, port), createSFPCard(sdu, port));
				}
		}

		//	PFU Entities
		if (isSupported(SupportItem.PFU_CARD))
		{
			for (int i = 1; i <= PFU_COUNT; i++)
			{
				aidToEntity.put(EQPTAid.PFU(i), createPFUCard(i));
			}
		}

		if (isSupported(SupportItem.PFM_CARD))
		{
			aidToEntity.put(EQPTAid.PFM(), createPFMModule());
		}

		if (isSupported(SupportItem.RLM_CARD))
		{
			aidToEntity.put(EQPTAid.RLM(), createRLMModule());
		}

		if (isSupported(SupportItem.FCM_CARD))
		{
			aidToEntity.put(EQPTAid.FCM(), createFCMModule());
		}

		if (isSupported(SupportItem.SCM_CARD))
		{
			aidToEntity.put(EQPTAid.SCM(), createSCMModule());
		}
		// ML58R support creates the ML50 entity and blocks the ML60 one; getMLxx and getIMLxx
		// apply the same rule when choosing which card to return.
		if (isSupported(SupportItem.ML50_CARD) || isSupported(SupportItem.ML58R_CARD))
		{
			aidToEntity.put(EQPTAid.ML50(), createML50Card());
		}
		if (isSupported(SupportItem.ML60_CARD) && !isSupported(SupportItem.ML58R_CARD))
		{
			aidToEntity.put(EQPTAid.ML60(), createML60Card());
		}
		// The BPL module is created with no support check.
		aidToEntity.put(EQPTAid.BPL(), createBPLModule());
		//Log Entities

		aidToEntity.put(LogAid.COMMAND_SDU(), createLog(LogAid.COMMAND_SDU()));
		// Command and info logs on the SDU are created for every NE; blackbox, audit and the
		// per-CPE logs need SECURITY support, and the SDU install log needs INSTALL_LOG_SUPPORT.
		aidToEntity.put(LogAid.INFO_SDU(), createLog(LogAid.INFO_SDU()));

		if(isSupported(SupportItem.SECURITY))
		{
			aidToEntity.put(LogAid.BLACKBOX_SDU(), createLog(LogAid.BLACKBOX_SDU()));
			aidToEntity.put(LogAid.AUDIT_SDU(), createLog(LogAid.AUDIT_SDU()));


			for (int i = 1; i <= getCPECount(); i++)
			{
				aidToEntity.put(LogAid.BLACKBOX_CPE(i), createLog(LogAid.BLACKBOX_CPE(i)));
				aidToEntity.put(LogAid.INFO_CPE(i), createLog(LogAid.INFO_CPE(i)));
				aidToEntity.put(LogAid.INSTALL_CPE(i), createLog(LogAid.INSTALL_CPE(i)));
			}
		}

		if ( getProductSupport().isSupported(SupportItem.INSTALL_LOG_SUPPORT))
			aidToEntity.put(LogAid.INSTALL_SDU(), createLog(LogAid.INSTALL_SDU()));

		communication = createCommunication();
		systemDate = createSystemDate();
		userDB = createUserDB();

		logs = createLogSet();
		// Only the locally attached NE, not its peer, is registered for audio alarms.
		if (isAttached())
		{
			AudioAlarms.registerNe(this);
		}
		if (isSupported(SupportItem.SETUP_BACKUP))
		{
			setupBackup = createSetupBackup();
		}

		if (isSupported(SupportItem.FWD_DB))
		{
			forwardDB = createForwardDB();
		}

		if (isSupported(SupportItem.DUPLICATE_MAC_ADDR))
		{
			duplicateMacDB = createDuplicateMacDB();
		}

		if (isSupported(SupportItem.BRIDGE_TRACER))
		{
			bridgeTracer = createBridgeTracer();
		}

		if (isSupported(SupportItem.SNMP))
		{
			snmp = createSNMP();
		}

		if (isSupported(SupportItem.VLANS))
		{
			vlans = createVLANSet();
		}

		if (isSupported(SupportItem.ACL))
		{
			acl = createACL();
		}

		if (isSupported(SupportItem.SSH))
		{
			sshServer = createSSHServer();
		}

		if (isSupported(SupportItem.ETH_BRIDGE))
		{
			bridge = createBridge();
		}
		if (isSupported(SupportItem.ENV_ALARM_CO))
		{
			envAlmSet = createEnvAlarms();
		}

		if (isSupported(SupportItem.EXT_CTRL))
		{
			extContSet = createExtControls();
		}

		if (isSupported(SupportItem.L2PRIO))
		{
			l2PrioSet = createL2PrioSet();
		}

		if (isSupported(SupportItem.L3PRIO))
		{
			l3PrioSet = createL3PrioSet();
		}

		// STP is created with no support check, so getSTP returns an object from construction
		// until a destroy path clears it.
		stp = createSTP();

		if (isSupported(SupportItem.L2CP))
		{
			l2cp = new L2CP(this);
		}

		if (isSupported(SupportItem.BW_MONITOR))
		{
			bwStats = createBwStats();
		}

		if (isSupported(SupportItem.REMOTE_LOGIN_ACCESS))
		{
			detectedCPEsList = createDetectedCPEsList();
		}
		if (isSupported(SupportItem.BANDWIDTH_PROFILE))
		{
			bwProfile = createBwProfile();
		}

		if (isSupported(SupportItem.HSL_PROFILE))
		{
			hslProfile = createHslProfile();
		}

		if (isSupported(SupportItem.TCA))
		{
			tca = createTCA();
		}

		if (isSupported(SupportItem.L2PRIO_MARKING))
		{
			l2PriorityMarkingIngressSet = createL2PriorityMarkingIngressSet();
		}

		if (isSupported(SupportItem.L2PRIO_MARKING_ENGRESS))
		{
			l2PriorityMarkingEgressSet = createL2PriorityMarkingEgressSet();
		}

		if (isSupported(SupportItem.MEF_MODEL))
		{
			mefSet = createMEFSet();
		}

	}

	/**
	 * Fills the three lists used by refresh and doNextRefreshChunk: configurable entity objects,
	 * alarmed AID types and performance-monitored AID types. Entries are chosen by the same
	 * support items initEntities used, and the configurable list may contain null for a feature
	 * object that was not created; the loops over that list skip nulls.
	 */
	protected void initRefreshEntities()
	{

		//Initialize members for periodic refresh mechanism
		configurableEntitiesForRefresh = new ArrayList<AgentEntity>(Arrays.asList(systemParams, communication, session,
			systemDate, envAlmSet));

		// refresh the session first so the privilege level is known
		session.refresh();
		// Privilege is known only after the session refresh above, which must therefore stay
		// before this check; logs join the periodic list only for a local RWA session.
		if (getSession().getPrivilege() == UserPrivilege.RWA && !isRemoteAccess())
		{
			configurableEntitiesForRefresh.add(logs);
		}

		if (isSupported(SupportItem.FWD_DB))
		{
			configurableEntitiesForRefresh.add(forwardDB);
		}

		if (isSupported(SupportItem.DUPLICATE_MAC_ADDR))
		{
			configurableEntitiesForRefresh.add(duplicateMacDB);
		}

		if (isSupported(SupportItem.BRIDGE_TRACER))
		{
			configurableEntitiesForRefresh.add(bridgeTracer);
		}

		if (isSupported(SupportItem.SNMP))
		{
			configurableEntitiesForRefresh.add(snmp);
		}

		if (isSupported(SupportItem.VLANS))
		{
			configurableEntitiesForRefresh.add(vlans);
		}


		// tca joins the periodic list under TCA_HISTORY, while it was created under TCA.
		if (isSupported(SupportItem.TCA_HISTORY))
		{
			configurableEntitiesForRefresh.add(tca);
		}

		if (isSupported(SupportItem.ETH_BRIDGE))
		{
			configurableEntitiesForRefresh.add(bridge);
		}

		if (isSupported(SupportItem.SETUP_BACKUP))
		{
			configurableEntitiesForRefresh.add(setupBackup);
		}

		if (isSupported(SupportItem.L2PRIO))
		{
			configurableEntitiesForRefresh.add(l2PrioSet);
		}

		if (isSupported(SupportItem.L3PRIO))
		{
			configurableEntitiesForRefresh.add(l3PrioSet);
		}

		if (isSupported(SupportItem.EXT_CTRL))
		{
			configurableEntitiesForRefresh.add(extContSet);
		}

		configurableEntitiesForRefresh.add(stp);
		if (isSupported(SupportItem.REMOTE_LOGIN_ACCESS))
		{
			configurableEntitiesForRefresh.add(detectedCPEsList);
		}

		if (isSupported(SupportItem.BANDWIDTH_PROFILE))
		{
			configurableEntitiesForRefresh.add(bwProfile);
		}
		if (isSupported(SupportItem.MEF_MODEL))
		{
			configurableEntitiesForRefresh.add(mefSet);
		}

		//supports periodic auto-refresh of alarmed entities inventory and conditions
		alarmedEntitiesForRefresh = new ArrayList<AIDType>();
		// All Ethernet kinds are refreshed as the single type ETH, which refreshAlarmedEntity
		// hands to EthernetPortSet.
		if (this.isSupported(SupportItem.ETH_PORTS) || this.isSupported(SupportItem.ETH_GBE_PORTS))
		{
			alarmedEntitiesForRefresh.add(AIDType.ETH);
		}
		if(isSupported(SupportItem.L2PRIO_MARKING))
		{
			configurableEntitiesForRefresh.add(l2PriorityMarkingIngressSet);
		}
		if(isSupported(SupportItem.L2PRIO_MARKING_ENGRESS))
		{
			configurableEntitiesForRefresh.add(l2PriorityMarkingEgressSet);
		}

		// EQPT and MLP are added unconditionally; with LAG support the order of the alarmed list
		// is ETH, EQPT, MLP, LAG.
		alarmedEntitiesForRefresh.add(AIDType.EQPT);
		alarmedEntitiesForRefresh.add(AIDType.MLP);
		if (isSupported(SupportItem.LAG_ETH_PORTS))
		{
			alarmedEntitiesForRefresh.add(AIDType.LAG);
		}

		if (isSupported(SupportItem.HSL_PROFILE))
		{
			configurableEntitiesForRefresh.add(hslProfile);
		}

		// supports periodic auto-refresh of monitored entities performance counters
		performanceMonitoredEntitiesForRefresh = new ArrayList<AIDType>(Arrays.asList());
		if (this.isSupported(SupportItem.PM) && isSupported(SupportItem.HSL_PM))
		{
			performanceMonitoredEntitiesForRefresh.add(AIDType.HSL);
		}
		if (this.isSupported(SupportItem.MLP_PM))
		{
			performanceMonitoredEntitiesForRefresh.add(AIDType.MLP);
		}
	}

	public IMetaLightPair getPair()
	{
		return pair;
	}

	public void setPair(MetaLightPair pair)
	{
		this.pair = pair;
	}

	/**
	 * determines if this instance of the MetaLightAdapter represents a peer NE.
	 * @return
	 */
	public boolean isPeer()
	{
		// Peer and attached are exact opposites, both read from whether the TL1 interface is the
		// local NE.
		return (!iface.isLocalNE());
	}

	public boolean isAttached()
	{
		return (iface.isLocalNE());
	}

	public String getTID()
	{
		return iface.getTID();
	}

	public TL1NEInterface getInterface()
	{
		return iface;
	}

	/**
	 * Returns null for aids never created; a stored value that is not a CAgentEntity fails the
	 * cast.
	 */
	public CAgentEntity getEntity(CAid aid)
	{
		return (CAgentEntity) (aidToEntity.get(aid));
	}

	/**
	 * called periodically to refresh the states of all entities.
	 */

	public void refresh()
	{

		// Full synchronous refresh, unlike the chunked periodic one. Configurable entities and
		// alarmed types are each walked from last to first, then come PM modes, progress monitors,
		// enabled entities, TCA and, for RWA sessions, the user DB, ACL and SSH server. Every step
		// except the TCA refresh is skipped once the process window's cancel button is pressed.
		int i = configurableEntitiesForRefresh.size();
		while (i-- > 0)
		{
			if (configurableEntitiesForRefresh.get(i) != null)
			{
				if (!ProcessWindow.isCancelButtonPressed())
				{
					configurableEntitiesForRefresh.get(i).refresh();
				}
			}
		}

		{
			int idx = alarmedEntitiesForRefresh.size();
			while (idx-- > 0)
			{
				if (!ProcessWindow.isCancelButtonPressed())
				{
					refreshAlarmedEntity(alarmedEntitiesForRefresh.get(idx));
				}
			}
		}


		// PM modes are refreshed when either PM or MLP_PM is supported; the list itself holds only
		// the types whose own support items passed in initRefreshEntities.
		if (isSupported(SupportItem.PM) ||  getProductSupport().isSupported(SupportItem.MLP_PM))
		{
			int idx = performanceMonitoredEntitiesForRefresh.size();
			while (idx-- > 0)
			{
				if (!ProcessWindow.isCancelButtonPressed())
				{
					refreshPerformanceMonitoredEntities(performanceMonitoredEntitiesForRefresh.get(idx));
				}
			}
		}

		if (!ProcessWindow.isCancelButtonPressed())
		{
			refreshProgressMonitors();
		}
		if (!ProcessWindow.isCancelButtonPressed())
		{
			refreshEnabledEntities();
		}

		if (isSupported(SupportItem.TCA_REFRESH))
		{
			tca.refresh();
		}

		if (getSession().getPrivilege() == UserPrivilege.RWA)
		{
			if (!ProcessWindow.isCancelButtonPressed())
			{
				userDB.refresh();
			}
		}

		if (isSupported(SupportItem.ACL))
		{
			if (getSession().getPrivilege() == UserPrivilege.RWA)
			{
				if (!ProcessWindow.isCancelButtonPressed())
				{
					acl.refresh();
				}
			}
		}

		if (isSupported(SupportItem.SSH))
		{
			if (getSession().getPrivilege() == UserPrivilege.RWA)
			{
				if (!ProcessWindow.isCancelButtonPressed())
				{
					sshServer.refresh();
				}
			}
		}

	}


	/**
	 * called periodically to refresh the states of all progress indication entities.
	 */

	protected void refreshProgressMonitors()
	{
		// Upgrade progress is re-read every time, log progress only for a local RWA session, which
		// is also when logs take part in the periodic refresh.
		getCopyRevProgress().refresh();
		if (getSession().getPrivilege() == UserPrivilege.RWA && !isRemoteAccess())
		{
			logs.refreshProgress();
		}

	}

	/**
	 * refreshes all the entities in the given array
	 */
	public void refreshAlarmedEntities(CAid[] aids, final boolean refreshAlarms)
	{
		// Every aid must map to an AlarmedAgentEntity; this makes one refresh call per aid.
		for (int i = 0; i < aids.length; i++)
		{
			((AlarmedAgentEntity) getEntity(aids[i])).refresh(refreshAlarms);
		}

	}

	/**
	 * Batch refresh of a set of aids that share one AID type. Called on the event thread, it only
	 * queues itself on the TL1 worker and returns at once. On the worker it sends one retrieve
	 * command for all the aids, plus an inventory query for EQPT or MLP, then applies the results
	 * on the event thread with invokeAndWait, so entity state is changed only there. An empty
	 * array does nothing.
	 */
	public void refreshEntities(final CAid[] aids)
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refreshEntities(aids);
				}
			});
			return;   //no exception needed
		}
		if (aids.length > 0)
		{
			{
				// The command template comes from the first aid's entity and is then widened to
				// all the aids, so every aid must accept the same retrieve command.
				MetaLightCommand cmd = ((ConfigurableAgentEntity) getEntity(aids[0])).getRefreshCommand();

				cmd.setAID(aids);
				// TL1 commands run here on the worker thread; only the application of their
				// results moves to the event thread.
				final TL1Response resp = getInterface().executeCommand(cmd.createTL1Command());
				final CLine[] lines = resp.getLines();
				final CLine[] inventory_lines;
				if (aids[0].getAIDType() == AIDType.EQPT)
				{
					MetaLightCommand cmd_inventory = new RetrieveInventory();
					cmd_inventory.setAID(aids);
					inventory_lines = getInterface().executeCommand(cmd_inventory.createTL1Command()).getLines();
				}
				else if (aids[0].getAIDType() == AIDType.MLP)
				{
					MetaLightCommand cmd_inventory = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.LINE);
					cmd_inventory.setAIDWithoutChangeModifier(aids);
					inventory_lines = getInterface().executeCommand(cmd_inventory.createTL1Command()).getLines();
				}
				else
				{
					inventory_lines = null;
				}
				try
				{
					SwingUtilities.invokeAndWait(new Runnable()
					{
						final AIDType type = aids[0].getAIDType();

						public void run()
						{
							CLine line;
							// Response lines are indexed by their ENTITY aid, read in Ethernet
							// form for ETH; lines without an aid are skipped, and because the walk
							// runs from the end, the earliest line in the response is kept for a
							// repeated aid.
							Map aidToResult = new HashMap();
							{
								int i = lines.length;
								while (i-- > 0)
								{
									line = lines[i];
									CAid wrongAid;
									if (type==AIDType.ETH)
									{
											wrongAid= (CAid) line.getEthPropertyValue(Property.ENTITY);
									}
									else{
									   wrongAid= (CAid) line.getPropertyValue(Property.ENTITY);
									}
									if (wrongAid == null)
									{
										continue;
									}
									aidToResult.put(wrongAid, line);
								}
							}
							{
								int aidIdx = aids.length;
								while (aidIdx-- > 0)
								{
									final ConfigurableAgentEntity entity = (ConfigurableAgentEntity) getEntity(aids[aidIdx]);
									// An aid that has a line gets its properties applied, is
									// marked enabled and takes the new primary state; an aid
									// missing from the response has its properties cleared and is
									// marked disabled.
									line = (CLine) aidToResult.get(aids[aidIdx]);
									if (line != null)
									{
										if (line.applyProperties(entity, entity.getProperties()))
										{
											entity.entityChanged = true;
										}
										if (entity instanceof EnabledAgentEntity)
										{
											((EnabledAgentEntity) entity).updateEnabledState(true);
										}
										if (entity instanceof AlarmedAgentEntity)
										{
											((AlarmedAgentEntity) entity).applyNewPST((PrimaryState) line.getPropertyValue(Property .PST));
										}
									}
									else
									{
										entity.clearProperties();
										if (entity instanceof EnabledAgentEntity)
										{
											((EnabledAgentEntity) entity).updateEnabledState(false);
										}
									}
								}
							}
							{
								// Events are managed only after every entity in the batch has been
								// updated.
								int manageIdx = aids.length;
								while (manageIdx-- > 0)
								{
									final CAgentEntity entity = getEntity(aids[manageIdx]);
									entity.manageEvents();
								}
							}
							// Inventory lines go into the same map and replace the configuration
							// lines for the same aids; inventory data is applied only to cards
							// that are not enabled.
							if (aids[0].getAIDType() == AIDType.EQPT)
							{
								int inventoryIdx = inventory_lines.length;
								while (inventoryIdx-- > 0)
								{
									line = inventory_lines[inventoryIdx];
									CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
									if (aid == null)
									{
										continue;
									}
									aidToResult.put(aid, line);
								}
								int cardIdx = aids.length;
								while (cardIdx-- > 0)
								{
									final Card card = (Card) getEntity(aids[cardIdx]);
									if (!card.isEnabled())
									{
										line = (CLine) aidToResult.get(aids[cardIdx]);
										if (line != null)
										{
											if (line.applyProperties(card, card .getInventoryProperties()))
											{
												card.entityChanged = true;
											}
										}
									}
								}
							}
							else if (aids[0].getAIDType() == AIDType.MLP)
							{
								int inventoryIdx = inventory_lines.length;
								while (inventoryIdx-- > 0)
								{
									line = inventory_lines[inventoryIdx];
									CAid aid = (CAid) line.getPropertyValue(Property.ENTITY);
									if (aid == null)
									{
										continue;
									}
									aidToResult.put(aid, line);
								}
								// MLP line data is applied only to enabled MLPs, whose events are
								// managed at once when a value changed; disabled MLPs have their
								// properties cleared.
								int mlpIdx = aids.length;
								while (mlpIdx-- > 0)
								{
									final MLP mlp = (MLP) getEntity(aids[mlpIdx]);
									if (mlp.isEnabled())
									{
										line = (CLine) aidToResult.get(aids[mlpIdx]);
										if (line != null)
										{
											if (line.applyProperties(mlp, mlp .getPropertiesLineMlp()))
											{
												mlp.entityChanged = true;
												mlp.manageEvents();
											}
										}
									}
									else
									{
										mlp.clearProperties();
									}
								}
							}
						}
					});
				}
				catch (java.lang.Exception exc)
				{
					new ExcHandler().handle(exc);
				}
			}
		}
	}

	/**
	 * Model-specific hooks: connection, clock and enabled-entity refresh and teardown are supplied
	 * by subclasses and called from the DBCHG handlers, the refresh cycle and the destroy paths.
	 */
	public abstract void refreshConnections(CAid[] aids);

	public abstract void refreshClock(TL1Autonomous message);

	public abstract void refreshEnabledEntities();

	public abstract Clock getClock();

	protected abstract void destroyClock();

	public abstract void destroyEnabledEntities();

	/**
	 * refreshes all the entities of the given type, including their alarms.
	 */
	public void refreshAlarmedEntity(AIDType aidType)
	{
		refreshAlarmedEntity(aidType, true);
	}

	/**
	 * Returns the first getMaxMlpDensity MLPs of the MLP aid list, which is ordered MLU by MLU, so
	 * index k holds MLP(k / 64 + 1, k % 64 + 1); a density of 128 gives MLP(1,1) to MLP(2,64). A
	 * null density gives an empty array, and an entry is null where no MLP entity exists for that
	 * aid.
	 */
	public MLP[] getMlps()
	{
		if (systemParams.getMaxMlpDensity() == null)
		{
			return new MLP[0];
		}
		CAid[] aidList = getAidList(AIDType.MLP);
		int actualNumOfMlps = systemParams.getMaxMlpDensity();
		final MLP[] mlpList = new MLP[actualNumOfMlps];
		for (int i = 0; i < actualNumOfMlps; i++)
		{
			mlpList[i] = (MLP) getEntity(aidList[i]);
		}
		return mlpList;
	}

	public MLP getMlpInTest()
	{
		MLP[] mlpList = getMlps();
		// The first MLP in aid order that reports test access is returned; null when none does.
		for (int i = 0; i < mlpList.length; i++)
		{
			if (mlpList[i].isInTestAccess())
			{
				return mlpList[i];
			}
		}
		return null;
	}

	public MLP getMlpInLoopback()
	{
		MLP[] mlpList = getMlps();
		for (int i = 0; i < mlpList.length; i++)
		{
			if (mlpList[i].isLoopbackOperated())
			{
				return mlpList[i];
			}
		}
		return null;
	}

	/**
	 * refreshes all the alarmed entity types registered for refresh.
	 */
	private void refreshAllAlarmedEntities()
	{

		// Walks the alarmed types in list order, refreshing each with its alarms; on the event
		// thread it first moves itself to the TL1 worker.
		if (SwingUtilities.isEventDispatchThread())
		{
			getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refreshAllAlarmedEntities();
				}
			});
			return;   //no exception needed
		}

		for (int i = 0; i < alarmedEntitiesForRefresh.size(); i++)
		{
			if (alarmedEntitiesForRefresh.get(i) != null)
			{
				refreshAlarmedEntity(alarmedEntitiesForRefresh.get(i));
			}
		}
	}

	/**
	 * posts a call to refresh all the entities in the given type.
	 */
	public void refreshAlarmedEntity(final AIDType aidType, final boolean refreshAlarms)
	{
		// On the event thread, the request is posted to the TL1 worker when the pair, its network
		// element and the worker exist, and is dropped otherwise. On the worker, ETH goes to
		// EthernetPortSet; any other type sends RTRV for the type, RTRV-COND when alarms are
		// wanted, an inventory query for EQPT, and line and performance retrieves for MLP.
		// Everything is then applied on the event thread through invokeAndWait, finishing with
		// manageEvents for each entity.
		if (SwingUtilities.isEventDispatchThread())
		{
			if (pair != null && pair.getNetworkElement() != null && getTL1Worker() != null)
			{
				getTL1Worker().invokeLater(new Runnable()
				{
					public void run()
					{
						refreshAlarmedEntity(aidType, refreshAlarms);
					}
				});
			}
			return;
		}
		MetaLightCommand cmd;
		CLine[] RTRV_lines_tmp = null;
		CLine[] ALM_lines_tmp = null;
		CLine[] EQPT_lines_tmp = null;
		CLine[] Line_lines_tmp = null;
		CLine[] performance_lines_tmp = null;
		if (aidType.equals(AIDType.ETH))
		{
			//refresh all Eth port types
			AlarmedEntitySet ethernetPortSet = new EthernetPortSet(this);
			ethernetPortSet.refresh(refreshAlarms);
			return;
		}
		cmd = new MetaLightCommand(CommandVerb.RTRV, aidType);
		RTRV_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
		if (refreshAlarms)
		{
			cmd = new RetrieveConditions(aidType);
			ALM_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
		}

		if (aidType == AIDType.EQPT)
		{
			cmd = new RetrieveInventory();
			EQPT_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
		}
		if (aidType == AIDType.MLP)
		{
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.INVENTORY, CommandModifier.LINE);
			Line_lines_tmp = getInterface().executeCommand(cmd.createTL1Command(), new int[]{120000}).getLines();
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.MLP, CommandModifier.LINE);
			performance_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
		}

		// Final copies let the event-thread runnable read the results gathered on the worker.
		final CLine[] RTRV_lines = RTRV_lines_tmp;
		final CLine[] ALM_lines = ALM_lines_tmp;
		final CLine[] EQPT_lines = EQPT_lines_tmp;
		final CLine[] Line_lines = Line_lines_tmp;
		final CLine[] performance_lines = performance_lines_tmp;
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					Object aid;
					Map<CAid, Object> aidToResult = new HashMap<CAid, Object>();
					AlarmedAgentEntity entity;
					AlarmCondition condition;
					Object[] spareAidList;
					// Entities are visited through the fixed aid list for the type, so only aids
					// listed by init are updated, and slots without an entity are skipped.
					spareAidList = getAidList(aidType);
					{
						if (RTRV_lines != null)
						{
							for (int i = RTRV_lines.length; i-- > 0; )
							{
								aid = RTRV_lines[i].getPropertyValue(Property.ENTITY);
								if (aid == null)
								{
									continue;
								}
								aidToResult.put((CAid) aid, RTRV_lines[i]);
							}
						}
						{
							CLine line;
							for (int i = spareAidList.length; i-- > 0; )
							{
								entity = (AlarmedAgentEntity) getEntity((CAid)spareAidList[i]);
								line = (CLine) aidToResult.get(spareAidList[i]);
								if (entity != null)
								{
									if (line != null)
									{
										if (line.applyProperties(entity, entity.getProperties()))
										{
											entity.entityChanged = true;
										}
										entity.updateEnabledState(true);
										entity.applyNewPST((PrimaryState) line.getPropertyValue(Property.PST));
									}
									else
									{
										entity.clearProperties();
										entity.updateEnabledState(false);
									}
								}
							}
						}
						// Alarm conditions are grouped into one list per aid, only for aids that
						// have an entity; each condition is created for that entity and filled
						// from its line.
						if (refreshAlarms)
						{
							aidToResult.clear();
							for (int i = ALM_lines.length; i-- > 0; )
							{
								if (aidType == AIDType.ETH)
								{
									aid = ALM_lines[i].getEthPropertyValue(Property.ENTITY);
								}
								else
								{
									aid = ALM_lines[i].getPropertyValue(Property.ENTITY);
								}
								if (aid == null)
								{
									continue;
								}
								if (getEntity((CAid) aid) == null)
								{
									continue;
								}
								List entityList = (List) aidToResult.get(aid);
								if (entityList == null)
								{
									entityList = new ArrayList();
									aidToResult.put((CAid) aid, entityList);
								}
								condition = new AlarmCondition((ConfigurableAgentEntity) getEntity((CAid) aid));
								ALM_lines[i].applyProperties(condition, condition.getProperties());

								entityList.add(condition);
							}
						}
						// Every entity of the type gets refreshAlarms, including those with no
						// conditions, which receive the null the map returns for an absent aid.
						if (refreshAlarms)
						{
							for (int i = spareAidList.length; i-- > 0; )
							{
								entity = (AlarmedAgentEntity) getEntity((CAid)spareAidList[i]);
								if (entity != null)
								{
									entity.refreshAlarms((List) aidToResult.get(entity.getAid()));
								}
							}
						}
						//handle the inventory details along with the regular refresh
						if (aidType == AIDType.EQPT)
						{
							Card card;
							aidToResult.clear();
							for (int i = EQPT_lines.length; i-- > 0; )
							{
								aid = EQPT_lines[i].getPropertyValue(Property.ENTITY);
								if (aid == null)
								{
									continue;
								}
								aidToResult.put((CAid) aid, EQPT_lines[i]);
							}
							// Inventory properties are applied to every card that has a line,
							// whatever its enabled state, unlike the batch path in
							// refreshEntities.
							for (int i = spareAidList.length; i-- > 0; )
							{
								card = (Card) getEntity((CAid)spareAidList[i]);
								CLine line = (CLine) aidToResult.get(spareAidList[i]);
								if (line != null && card != null)
								{
									if (line.applyProperties(card, card .getInventoryProperties()))
									{
										card.entityChanged = true;
									}
								}
							}
						}
						if (aidType == AIDType.MLP)
						{
							MLPAid[] keys;
							MLP mlp;
							//Case of line info
							aidToResult.clear();
							for (int i = Line_lines.length; i-- > 0; )
							{
								aid = Line_lines[i].getPropertyValue(Property.ENTITY);
								if (aid == null)
								{
									continue;
								}
								aidToResult.put((MLPAid) aid, Line_lines[i]);
							}
							// Here the keys come from the response lines, not from the aid list,
							// so MLPs missing from the response are left as they are; line data
							// marks the MLP changed in every case, performance data only when a
							// value differs.
							keys = new MLPAid[aidToResult.size()];
							keys = aidToResult.keySet().toArray(
								keys);
							for (int i = keys.length; i-- > 0; )
							{
								mlp = (MLP) getEntity(keys[i]);
								CLine line = (CLine) aidToResult.get(keys[i]);
								if (line != null && mlp != null)
								{
									line.applyProperties(mlp, mlp.getPropertiesLineMlp());
									mlp.entityChanged = true;
								}
							}
							//Case of performance  info
							aidToResult.clear();
							for (int i = performance_lines.length; i-- > 0; )
							{
								aid = performance_lines[i].getPropertyValue(Property.ENTITY);
								if (aid == null)
								{
									continue;
								}
								aidToResult.put((MLPAid) aid, performance_lines[i]);
							}
							keys = new MLPAid[aidToResult.size()];
							keys = aidToResult.keySet().toArray(
								keys);
							for (int i = keys.length; i-- > 0; )
							{
								mlp = (MLP) getEntity(keys[i]);
								CLine line = (CLine) aidToResult.get(keys[i]);
								if (line != null && mlp != null)
								{
									if (line.applyProperties(mlp, mlp.getPropertiesPerformanceMlp()))
									{
										mlp.entityChanged = true;
									}
								}
							}
						}
					}
					{
						CAgentEntity agentEntity;
						// manageEvents runs last for each entity in the aid list, after
						// configuration, alarms and inventory have all been applied.
						for (int i = spareAidList.length; i-- > 0; )
						{
							agentEntity = getEntity((CAid)spareAidList[i]);
							if (agentEntity != null)
							{
								agentEntity.manageEvents();
							}
						}
					}
				}
			});
		}
		catch (java.lang.Exception exc)
		{
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * Re-reads the alarms of all entities with one RTRV-COND-ALL, plus environmental alarms when
	 * ENV_CTRL is supported, and applies them on the event thread. Unlike refreshAlarmedEntity,
	 * only entities that appear in the response get refreshAlarms and manageEvents, while
	 * environmental alarms replace the whole set through refreshAllAlarms.
	 */
	public void refreshAlarmsAll()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refreshAlarmsAll();
				}
			});
			return;   //no exception needed
		}
		MetaLightCommand cmd;
		CLine[] ENVALM_lines_tmp = null;
		cmd = new RetrieveConditions(AIDType.ALL);
		final CLine[] ALM_lines = getInterface().executeCommand(cmd.createTL1Command()).getLines();
		if (isSupported(SupportItem.ENV_CTRL))
		{
			cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.ALM, AIDType.ENV);
			ENVALM_lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
		}

		final CLine[] ENVALM_lines = ENVALM_lines_tmp;
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					Object aid;
					AlarmCondition condition;
					Map aidToResult = new HashMap();
					for (int i = ALM_lines.length; i-- > 0; )
					{
						aid = (CAid) ALM_lines[i].getPropertyValue(Property.ENTITY);
						if (aid == null)
						{
							continue;
						}
						if (getEntity((CAid) aid) == null)
						{
							continue;
						}
						List entityList = (List) aidToResult.get(aid);
						if (entityList == null)
						{
							entityList = new ArrayList();
							aidToResult.put((CAid) aid, entityList);
						}
						condition = new AlarmCondition((ConfigurableAgentEntity) getEntity((CAid) aid));
						ALM_lines[i].applyProperties(condition, condition.getProperties());
						entityList.add(condition);
					}
					if (ENVALM_lines != null)
					{
						List<AlarmCondition> newAlarms = new ArrayList<AlarmCondition>();
						for (int i = ENVALM_lines.length; i-- > 0; )
						{
							// Environmental lines whose aid is missing or unknown to envAlmSet are
							// skipped.
							aid = (EnvAlmAid) ENVALM_lines[i].getPropertyValue(Property.ENTITY);
							//in case of unknown alarm do nothing
							if (aid == null || envAlmSet.getEnvironmentalAlarm((EnvAlmAid) aid) == null)
							{
								continue;
							}
							EnvironmentalAlarmCondition newAlarm = new EnvironmentalAlarmCondition(envAlmSet
								.getEnvironmentalAlarm((EnvAlmAid) aid));
							ENVALM_lines[i].applyProperties(newAlarm, newAlarm.getProperties());
							newAlarms.add(newAlarm);
						}
						//set new Alarms
						envAlmSet.refreshAllAlarms(newAlarms);
					}
					Iterator iter = aidToResult.keySet().iterator();
					while (iter.hasNext())
					{
						Object nextKey = iter.next();
						AlarmedAgentEntity entity = (AlarmedAgentEntity) getEntity((CAid)nextKey);
						entity.refreshAlarms((List) aidToResult.get(nextKey));
					}

					CAgentEntity entity;
					iter = aidToResult.keySet().iterator();
					while (iter.hasNext())
					{
						entity = getEntity((CAid) iter.next());
						entity.manageEvents();
					}
				}
			});
		}
		catch (java.lang.Exception exc)
		{
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * posts a call to refresh the performance monitoring mode of all the entities in the given type.
	 */
	private void refreshPerformanceMonitoredEntities(final AIDType aidType)
	{
		// Reads the near-end PM mode of all entities of the type with RTRV-PMMODE and LOCN=NEND on
		// the TL1 worker, then on the event thread copies the values into each entity's near-end
		// PMMode; lines for entities that are not performance monitored, or that have no near-end
		// mode, are skipped.
		if (SwingUtilities.isEventDispatchThread())
		{
			getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refreshPerformanceMonitoredEntities(aidType);
				}
			});
			return;
		}
		MetaLightCommand cmd;
		CLine[] lines_tmp = null;
		cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.PMMODE, aidType);
		cmd.setProperty(PMProperty.MODE_LOCN, Location.NEND);
		lines_tmp = getInterface().executeCommand(cmd.createTL1Command()).getLines();
		final CLine[] lines = lines_tmp;
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					for (int i = lines.length; i-- > 0; )
					{
						if (getEntity((CAid) lines[i].getPropertyValue(Property.ENTITY))!= null && getEntity((CAid) lines[i]
							.getPropertyValue(Property.ENTITY)) instanceof PerformanceMonitoredEntity)
						{
							PerformanceMonitoredEntity entity = (PerformanceMonitoredEntity) getEntity((CAid) lines[i]
								.getPropertyValue(Property.ENTITY));
							PerformanceMonitoring.PMMode pmMode = entity.getPerformanceMonitoring().getPMMode(Location.NEND);
							if (pmMode == null)
							{
								continue;
							}
							if (lines[i].applyValues(pmMode, pmMode.getProperties()))
							{
								((AgentEntity) entity).entityChanged = true;
							}
							((AgentEntity) entity).manageEvents();
						}
					}
				}
			});
		}
		catch (java.lang.Exception exc)
		{
			new ExcHandler().handle(exc);
		}
	}

	/**
	 * call from the GUI EDT,the regular refresh (periodic refresh). <br>
	 * the TL1 session is performed by the TL1NEInterface executeCommand
	 * mechanism.
	 */
    public void doRefreshHandle()
    {
        // no refresh while the selected tree node is not a link
        if (GlobalResources.getComTopFrame() != null && GlobalResources.getComTopFrame()
                .getLinksTreePanel() != null && GlobalResources.getComTopFrame()
                .getLinksTreePanel().getSelectedNode() != null &&
                GlobalResources.getComTopFrame().getLinksTreePanel()
                        .getSelectedNode().getUserObject() != null && !(GlobalResources
                    .getComTopFrame().getLinksTreePanel().getSelectedNode()
                    .getUserObject() instanceof Link)) {
            // Selecting a tree node whose user object is not a Link skips all work for that call,
            // including the extra refresh, keep-alive and rekey.
            return;
        }

		// Periodic refresh runs only while the selected NE has a top frame menu and periodic
		// refresh selected; the extra refresh, keep-alive and rekey below do not depend on this.
		if (GlobalResources.getSelectedNetworkElement() != null &&
				GlobalResources.getSelectedNetworkElement().hasTopFrameMenu() &&
				GlobalResources.getSelectedNetworkElement().isPeriodicRefreshSelected())
		{
			// Leaves DELAY once PERIODIC_REFRESH_DELAY has passed since the last cycle ended; from
			// then on at most one chunk runs per call, at least PERIODIC_REFRESH_RESOLUTION apart.
			if (periodicRefreshState == PR_DELAY)
			{
				if (System.currentTimeMillis() - lastRefreshCycle >= PERIODIC_REFRESH_DELAY)
				{
					periodicRefreshState = PR_ALARMED;
				}
			}
			if (periodicRefreshState != PR_DELAY)
			{
				if (System.currentTimeMillis() - lastRefreshChunk >= PERIODIC_REFRESH_RESOLUTION)
				{
					doNextRefreshChunk();
					// A chunk that ends the cycle puts the state back to DELAY, and its end time
					// starts the next delay. With three alarmed types and ten configurable
					// entries, a cycle takes 3 chunks for the types, 1 that also runs the
					// monitors, 1 for enabled entities, 10 for configurables and 1 closing chunk:
					// 16 in all, about 8 minutes at 30 seconds each.
					if (periodicRefreshState == PR_DELAY)
					{
						lastRefreshCycle = System.currentTimeMillis();
					}
				}
			}
		}
		// Strictly more than 10 seconds since the last turn; doExtraRefresh resets the time even
		// when the queue is empty.
		if (System.currentTimeMillis() - lastExtraRefresh > EXTRA_REFRESH_INTERVAL)
		{
			doExtraRefresh();
		}
		// Any TL1 traffic in either direction resets lastTL1Activity, so keep-alives go out only
		// on an idle link.
		if (isKeepAliveEnabled() && System.currentTimeMillis() - lastTL1Activity >= keepAliveInterval)
		{
			sendKeepAlive();
		}
		if (isAttached() && System.currentTimeMillis() - lastKeyChange > REPLACE_SESSION_KEY)
		{
			// Rekeying applies only to an SSH transport, and lastKeyChange advances only then, so
			// an attached NE without SSH repeats this type check on every call.
			if (getInterface().getTL1NetworkInterface() instanceof TL1SSHInterface)
			{
				((TL1SSHInterface) getInterface().getTL1NetworkInterface()).startReKey();
				lastKeyChange = System.currentTimeMillis();
			}
		}
	}

	/**
	 * Runs one step of the periodic cycle and records the time. ALARMED refreshes one alarmed type
	 * per call; when the list is used up it resets the index and falls through without a break, so
	 * that same call also refreshes the progress monitors. ENABLED refreshes the enabled entities,
	 * and CONFIG handles one configurable entry per call, refreshing it only when it reports that
	 * a periodic refresh is needed.
	 */
	private void doNextRefreshChunk()
	{
		switch (periodicRefreshState)
		{
			case PR_ALARMED:
				if (entityRefreshIndex < alarmedEntitiesForRefresh.size())
				{
					AIDType type = alarmedEntitiesForRefresh.get(entityRefreshIndex++);
					refreshAlarmedEntity(type);
					break;
				}
				else
				{
					entityRefreshIndex = 0;
					periodicRefreshState = PR_MONITOR;
				}
			case PR_MONITOR:
				refreshProgressMonitors();
				periodicRefreshState = PR_ENABLED;
				break;
			case PR_ENABLED:
				refreshEnabledEntities();
				periodicRefreshState = PR_CONFIG;
				break;
			case PR_CONFIG:
				if (entityRefreshIndex < configurableEntitiesForRefresh.size())
				{
					if (configurableEntitiesForRefresh.get(entityRefreshIndex) != null)
					{
						if (configurableEntitiesForRefresh.get(entityRefreshIndex).isPeriodicRefreshNeeded())
						{
							configurableEntitiesForRefresh.get(entityRefreshIndex++).refresh();
						}
						else
						{
							// Entries that need no refresh, and null entries, still use up a
							// chunk.
							entityRefreshIndex++;
						}
					}
					else
					{
						// skip entities that are not supported
						entityRefreshIndex++;
					}
				}
				else
				{
					// Reaching the end of the configurable list ends the cycle; doRefreshHandle
					// then records lastRefreshCycle.
					entityRefreshIndex = 0;
					periodicRefreshState = PR_DELAY;
				}
				break;
		}
		lastRefreshChunk = System.currentTimeMillis();
	}

	/**
	 * Sends RTRV-HDR only to produce TL1 traffic and discards the result; a missing output or any
	 * other exception is just printed, so it does not reach doRefreshHandle.
	 */
	private void sendKeepAlive()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.HDR);
		try
		{
			getInterface().executeCommand(cmd.createTL1Command());
		}
		catch (NoOutputFromTL1Exception ntl)
		{
			System.err.println("MetalightNE sendKeepAlive NO output !!!");
		}
		catch (Exception exc)
		{
			exc.printStackTrace();
		}
	}
	/** Allows non-standard reports by sending ALW-NSREPT.
	 */

	public void allowNonStandardReports()
	{
		try
		{
			getInterface().executeCommand(new MetaLightCommand(CommandVerb.ALW, CommandModifier.NSREPT).createTL1Command());
		}
		catch (Exception exc)
		{
			DebugUtil.println("allowNonStandardReports " + exc.getMessage());
		}
	}
	/**
	 * Writes the client version and build, formatted with the localized MAVVer.ReleaseFormat
	 * pattern, into the NE with SET-INFO; any failure, such as an NE that rejects the command, is
	 * only logged.
	 */
	public void updateVersionToMetaLIGHTLog()
	{
		try
		{
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SET, CommandModifier.INFO);
			cmd.setProperty(SystemProperty.MAV_VER, MessageFormat.format(GlobalResources.getLocalString(
				"MAVVer.ReleaseFormat"),
				VersionSupport.getMetaASSISTVersion(),
				VersionSupport.getMetaASSISTBuild()));
			getInterface().executeCommand(cmd.createTL1Command());
		}
		catch (Exception exc)
		{
			DebugUtil.println("SET-INFO is not supported for this version");
		}
	}

	/**
	 * Serves one queued item per turn by moving the head to the tail and refreshing it, so with k
	 * items each gets a turn every k turns, a little over 10 x k seconds apart when
	 * doRefreshHandle runs often enough; three registered views are each refreshed about every 30
	 * seconds. Entities run their extra refresh, aids refresh one alarmed entity without alarms,
	 * types refresh every entity of the type without alarms, and views reload from the model;
	 * anything else is only rotated.
	 */
	private void doExtraRefresh()
	{
		if (extraRefreshQueue.size() != 0)
		{
			Object obj = extraRefreshQueue.removeFirst();
			extraRefreshQueue.addLast(obj);
			if (obj instanceof AgentEntity)
			{
				((AgentEntity) obj).perfromExtraRefresh();
			}
			else if (obj instanceof CAid)
			{
				((AlarmedAgentEntity) getEntity((CAid) obj)).refresh(false);
			}
			else if (obj instanceof AIDType)
			{
				refreshAlarmedEntity((AIDType) obj, false);
			}
			else if (obj instanceof ConfigView)
			{
				((ConfigView) obj).refreshFromModel();
			}
		}
		lastExtraRefresh = System.currentTimeMillis();
	}

	/**
	 * Appends to the end of the queue, so a new item waits until every item already queued has had
	 * its turn.
	 */
	public void registerExtraRefreshEntity(ConfigView view)
	{
		extraRefreshQueue.addLast(view);
	}

	public void registerExtraRefreshEntity(CAid aid)
	{
		extraRefreshQueue.addLast(aid);
	}

	/**
	 * A CAgentEntity that is not an AgentEntity is queued, but doExtraRefresh only rotates it and
	 * never refreshes it.
	 */
	public void registerExtraRefreshEntity(CAgentEntity entity)
	{
		extraRefreshQueue.addLast(entity);
	}

	public void registerExtraRefreshEntities(AIDType type)
	{
		extraRefreshQueue.addLast(type);
	}

	public void unregisterAllExtraRefreshEntities()
	{
		extraRefreshQueue.clear();
	}

    public boolean isSupported(Object item)
    {
           return productSupport.isSupported(item);
    }

    /**
     * Peer support check for GUI
     * @param item SupportItem need to be int because the peer may have version that doesn't know the item
     * @return true in case the item supported or false in case the item not supported or the peer not expected
     * or with invalid version.
     */
    public boolean isPeerSupported(int item)
    {
        boolean res=false;
        // Without a pair or a peer the answer is false; otherwise the peer's own product support
        // decides.
        if (getPair()!=null && getPair().getPeer()!=null)
        {
            res=getPair().getPeer().getIProductSupport().isSupported(item);
        }
        return res;
    }

	/**
	 * Returns a representation of the MetaLIGHT model for this MetaLightNE.
	 *
	 */
    @Override
	public NEModel getModel()
	{
		// The version string is split at its last '-': for a string of the form A-B-2.1 the model
		// name is A-B, which must be the name of an NEModel constant or valueOf throws, and
		// getMajorVersion reads 2.1.
		String modelAndMajorBuild = mlVersion.toString();
        int modelLoc = modelAndMajorBuild.lastIndexOf("-");
		return NEModel.valueOf(modelAndMajorBuild.substring(0, modelLoc));
	}


    /*
     * Returns the major build of this MetaLIGHT.
     */
	private double getMajorVersion()
    {
		String modelAndMajorBuild = mlVersion.toString();
        int majorLoc = modelAndMajorBuild.lastIndexOf("-");
		// Text after the last '-', parsed as a double; for A-B-2.1 this gives 2.1.
		return Double.valueOf(modelAndMajorBuild.substring(majorLoc+1, modelAndMajorBuild.length()));
    }

	/**
     * Returns the minor build of this MetaLIGHT
     */
	private int getMinorVersion()
    {
       // Text after the first '/' of rev, so a rev of 3/12 gives 12; a rev without '/' is parsed
       // whole, because indexOf returns -1 and the substring then starts at 0.
       int minorLoc = rev.indexOf("/");
	   return Integer.valueOf(rev.substring(minorLoc+1, rev.length()));
    }

    /**
     * Returns the major version of the revision .
     * @param revSw - SW revision
     * @return Parsed value.
     */
    public double getMajorVersion(String revSw)
    {
        // Takes the text before the first '/' as the major version, so 3/12 gives 3.0, and null or
        // empty gives 0. With no '/', or if that part fails to parse, the whole string is parsed
        // instead, so 4.5 gives 4.5, and a string that is not a plain number throws
        // NumberFormatException.
        try
        {
            if (revSw == null || revSw.isEmpty())
            {
                return 0;
            }
            int majorLoc = revSw.trim().indexOf("/");

            if (majorLoc > 0)
            {
                return Double.valueOf(revSw.substring(0, majorLoc));
            }
        }
        catch (Exception e)
        {
        }
        return Double.valueOf(revSw);

    }

    public IProductSupport getIProductSupport()
    {
        return productSupport;
    }

	public ProductSupport getProductSupport()
    {
        return productSupport;
    }

    public MLVersion getMLVersion()
    {
        return mlVersion;
    }
	public MLVersion getIMLVersion()
	{
		return mlVersion;
	}

    public SDU getSDU(int slot)
    {
		return (SDU) aidToEntity.get(EQPTAid.SDU(slot));
	}

	public CPE getCPE(int slot)
	{
		return (CPE) aidToEntity.get(EQPTAid.CPE(slot));
	}

	public ICard getICPE(int slot)
	{
		return (ICard) aidToEntity.get(EQPTAid.CPE(slot));
	}

    public SFP getSFP(int sdu, int port)
    {
		return (SFP) aidToEntity.get(EQPTAid.SFP(sdu, port));
	}

    public PFU getPFU(int slot)
    {
		return (PFU) aidToEntity.get(EQPTAid.PFU(slot));
	}

    public SDU getActiveSDU()
    {
		// SDU 2 is returned only when it reports active; otherwise SDU 1, including when neither
		// reports active.
		if (getSDU(2).isActive())
		{
			return getSDU(2);
		}
		else
		{
			return getSDU(1);
		}
	}
    @Override
    public ICard getActiveISDU()
    {
		if (getSDU(2).isActive())
		{
			return getSDU(2);
		}
		else
		{
			return getSDU(1);
		}
	}

    public SDU getNonActiveSDU()
    {
		// Mirror of getActiveSDU: when neither SDU reports active, this returns SDU 2.
		if (getSDU(2).isActive())
		{
			return getSDU(1);
		}
		else
		{
			return getSDU(2);
		}
	}

    public ML50 getML50()
    {
        return (com.taldaTia.metalight.ML50) aidToEntity.get(EQPTAid.ML50());
    }

	public ML60 getML60()
	{
		return (com.taldaTia.metalight.ML60) aidToEntity.get(EQPTAid.ML60());
	}

	public MLxx getMLxx()
	{
		// Prefers ML60 unless ML58R is supported, the same rule initEntities used to create the
		// cards; the result is null when the chosen card was not created.
		if (isSupported(SupportItem.ML60_CARD) && !isSupported(SupportItem.ML58R_CARD))
		{
			return (ML60) aidToEntity.get(EQPTAid.ML60());
		}
		return (com.taldaTia.metalight.ML50) aidToEntity.get(EQPTAid.ML50());
	}

	public int getSDUCount()
    {
		return (isSupported(SupportItem.SDU_CARD_SINGLE) ? 1 : SDU_COUNT);
	}

    public int getMLUCount()
    {
		return (isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : MLU_COUNT);
	}

    public int getMLPCount()
    {
		return MLP_COUNT;
	}

	public int getCPECount()
    {
		// A given HSL density overrides the card defaults: 16 with ML130 support, 1 with ML50,
		// otherwise 100; ML130 is checked before ML50.
		if (hslDensity == null)
		{
			return  (isSupported(SupportItem.ML130_CARD) ? CPE_COUNT_130 :( isSupported(SupportItem.ML50_CARD) ? CPE_COUNT_50  :
				CPE_COUNT ));
		}
		else
		{
			return hslDensity;
		}
	}

    public int getSFPCount()
    {
    	// GBE support gives 1, then ML60 gives SFP_COUNT_60, otherwise SFP_COUNT; this count is
    	// separate from the four SFP entities initEntities creates.
    	if (isSupported(SupportItem.ETH_GBE_PORTS)){
			return 1;
		}
    	if (isSupported((SupportItem.ML60_CARD))){
    		return SFP_COUNT_60;
		}

		return SFP_COUNT;
	}
	public int getPFUCount()
	{
		return PFU_COUNT;
	}

	public PFM getPFM()
    {
        return (PFM) aidToEntity.get(EQPTAid.PFM());
    }

	public RLM getRLM()
	{
		return (RLM) aidToEntity.get(EQPTAid.RLM());
	}
	public FCM getFCM()
	{
		return (FCM) aidToEntity.get(EQPTAid.FCM());
	}
	public SCM getSCM()
	{
		return (SCM) aidToEntity.get(EQPTAid.SCM());
	}

	public BPL getBPL()
    {
        return (BPL) aidToEntity.get(EQPTAid.BPL());
    }

    public ICard getIBPL()
    {
        return (ICard) aidToEntity.get(EQPTAid.BPL());
    }

	public int getMLUsCount()
	{
		return (isSupported(SupportItem.MLU_CARD_SINGLE) ? 1 : MLU_COUNT);
	}

	public MLU getMLU(int mluNumber)
	{
		return (MLU) aidToEntity.get(EQPTAid.MLU(mluNumber));
	}

    @Override
	public ICard getIMLU(int mluNumber)
    {
		return (ICard) aidToEntity.get(EQPTAid.MLU(mluNumber));
	}

	public abstract HSL getHSL(int index);
	public abstract IHSL getIHSL(int index);

	/**
	 * The HSL count equals the CPE count, so it also follows hslDensity.
	 */
	public int getHSLCount()
	{
			return getCPECount();
	}

	public int getLAGCount()
	{
		return LAG_COUNT;
	}

	public Session getSession()
	{
		return session;
	}

    public ISession getISession()
    {
		return getSession();
	}

	public SystemDate getSystemDate()
	{
		return systemDate;
	}

    public Log getLog(LogAid aid)
    {
		return (Log) aidToEntity.get(aid);
	}

    public UserDB getUserDB()
	{
        return userDB;
	}

	public Communication getCommunication()
	{
		return communication;
	}

    @Override
	public ICommunication getICommunication()
    {
		return communication;
	}

	public SystemParams getSystemParams()
    {
		return systemParams;
	}

    public ISystemParams getISystemParams()
    {
		return systemParams;
	}

    public CopyRevProgress getCopyRevProgress()
	{
		return copyRev;
	}

    @Override
    public ICopyRevProgress getICopyRevProgress()
    {
		return copyRev;
	}

	public SetupBackup getSetupBackup()
    {
		return setupBackup;
	}

	public T1Port getT1Port(int port)
	{
		return (T1Port) aidToEntity.get(DSFacilityAid.T1(port));
	}

	public E1Port getE1Port(int port)
	{
		return (E1Port) aidToEntity.get(EFacilityAid.E1(port));
	}

    public IPort getT1IPort(int port)
    {
    	return (T1Port) aidToEntity.get(DSFacilityAid.T1(port));
	}

	public IPort getT3IPort(int port) {
    	return (IPort) aidToEntity.get(DSFacilityAid.T3(port));
	}

	public IPort getE1IPort(int port) {
		return (IPort) aidToEntity.get(EFacilityAid.E1(port));
	}
	public int getT1PortsCount()
	{
		return T1PORT_COUNT;
	}

	public int getE1PortsCount()
	{
		return E1PORT_COUNT;
	}

	public T1Channel getT1Channel(int t3port, int channel)
    {
		return (T1Channel) aidToEntity.get(DSFacilityAid.T1(t3port, channel));
	}

	public int getT3PortsCount()
	{
		return T3PORT_COUNT;
	}

	public T3Port getT3Port(int port)
    {
		return (T3Port) aidToEntity.get(DSFacilityAid.T3(port));
	}

	/**
	 * Checks run in order and the first match decides: ML50 EFM or ML58R gives 1, ML60 gives 4 or
	 * 5 with SFP support, no ETH2 support gives 1, SDU 320 gives 4 with giga ports or 2 without,
	 * SDU 340 gives 6, giga ports give 10, and anything else gives 4.
	 */
	public int getEthPortCount()
    {
		if (isSupported(SupportItem.ETH_PORTS_50_EFM) || isSupported(SupportItem.ML58R_CARD)){
			return ETH_COUNT_50;
		}
    	if (isSupported(SupportItem.ML60_CARD))

    	{
			if (isSupported(SupportItem.SFP_CARD))
			{
				return ETH_COUNT_60 + 1;
			}
			return ETH_COUNT_60;
		}
        if(!isSupported(SupportItem.ETH_PORTS_ETH2)){
            return 1;
        }
        if (isSupported(SupportItem.SDU_CARD_320))
        {
            if (isSupported(SupportItem.ETH_GIGA_PORTS)  )
            {
                return 4;
            }
            else
            {
                return ETH_COUNT_320;
			}
		}
		else if (isSupported(SupportItem.SDU_CARD_340))
		{
			return ETH_COUNT_340;
		}
		else if (isSupported(SupportItem.ETH_GIGA_PORTS))
		{
			return ETH_COUNT;
		}
		return ETH_COUNT_WITHOUT_GBE;
	}
	public int getGBEPortCount()
	{
			return GBE_ETH_COUNT;
    }

	/**
	 * Same order as getEthPortCount with the GBE port added: ML50 EFM or ML58R gives 2, ML60 gives
	 * 5 or 6, no ETH2 support 2, SDU 320 gives 5 or 3, SDU 340 gives 7, GBE or giga support gives
	 * 11, and anything else 5.
	 */
	public int getTotalEthPortCount()
    {
		if (isSupported(SupportItem.ETH_PORTS_50_EFM) || isSupported(SupportItem.ML58R_CARD))
		{
			return ETH_COUNT_50 + GBE_ETH_COUNT;
		}
		if (isSupported(SupportItem.ML60_CARD))
		{
			if (isSupported(SupportItem.SFP_CARD))
			{
				return ETH_COUNT_60 + 1 + GBE_ETH_COUNT;
			}
			return ETH_COUNT_60 + GBE_ETH_COUNT;
		}
        if(!isSupported(SupportItem.ETH_PORTS_ETH2)){
            return 2;
        }
        if (isSupported(SupportItem.SDU_CARD_320))
        {
            if (isSupported(SupportItem.ETH_GIGA_PORTS) )
            {
                return 5;
            }
            else
            {
                return ETH_COUNT_320 + 1;
			}
		}
		else if (isSupported(SupportItem.SDU_CARD_340))
		{
			return ETH_COUNT_340 + 1;
		}
		if (isSupported(SupportItem.ETH_GBE_PORTS) || isSupported(SupportItem.ETH_GIGA_PORTS))
		{
			return ETH_COUNT + GBE_ETH_COUNT;
        }
        return ETH_COUNT_WITHOUT_GBE + GBE_ETH_COUNT;
	}

    /**
     * The first SFP position is 2 on SDU 320 and 4 otherwise, and getFirstGigaEth is the next
     * position up, 3 or 5.
     */
    public int getFirstSfpOffset()
    {
        if (isSupported(SupportItem.SDU_CARD_320))
        {
            return 2;
        }
        else
        {
            return 4;
        }
    }

    public int getFirstGigaEth()
    {
        if (isSupported(SupportItem.SDU_CARD_320))
        {
            return 3;
        }
        else
        {
            return 5;
        }
    }

	public EthernetPort getEthernetPort(CEthAid aid)
	{
		return (EthernetPort) aidToEntity.get(aid);
	}

    public EthernetPort getEthernetPort(int port)
    {
		return (EthernetPort) aidToEntity.get(CEthAid.Eth(port));
	}

    public COLanPort getCOLanPort()
    {
		return (COLanPort) aidToEntity.get(CEthAid.COLAN());
	}
    @Override
    public IEthernetPort getIEthernetPort(CAid aid)
    {
		return (IEthernetPort) aidToEntity.get(aid);
	}

    public IEthernetPort getIEthernetPort(int port)
    {
		return (IEthernetPort) aidToEntity.get(CEthAid.Eth(port));
	}

    public IEthernetPort getICOLanPort()
    {
		return (IEthernetPort) aidToEntity.get(CEthAid.COLAN());
	}

    public CPEPort getCPEPort(int port)
    {
		return (CPEPort) aidToEntity.get(CEthAid.CPE(port));
	}

	public IEthernetPort getICPEPort(int port){
		return (IEthernetPort) aidToEntity.get(CEthAid.CPE(port));
	}


	public HSLPort getHSLPort(int port)
	{
		return (HSLPort) aidToEntity.get(CEthAid.Hsl(port));
	}

	public IEthernetPort getIHSLPort(int port)
	{
		return (IEthernetPort) aidToEntity.get(CEthAid.Hsl(port));
	}

	public ILAG getLAG(int port)
	{
		return (ILAG) aidToEntity.get(CEthAid.Lag(port));
	}

	public GBEPort getGBEPort(int port)
	{
		return (GBEPort) aidToEntity.get(CEthAid.GBE(port));
	}

	/**
	 * @return number of ExtControl aids
	 */
	public int getExtControlCount()
	{
		if (isSupported(SupportItem.ML60_CARD))
		{
			return EXT_CONTROL_COUNT_60 ;
		}
		return EXT_CONTROL_COUNT;
	}

    @Override
	public int getEnvAlarmCount()
	{
		// ML60 is checked before ML50, so a product that supports both gets ENV_ALARM_COUNT_60.
		if (isSupported(SupportItem.ML60_CARD))
		{
			return ENV_ALARM_COUNT_60;
		}
		if (isSupported(SupportItem.ML50_CARD))
		{
			return ENV_ALARM_COUNT_50;
		}
		return ENV_ALARM_COUNT;
	}

	public Bridge getBridge()
	{
		return bridge;
	}
    @Override
	public IBridge getIBridge()
    {
		return bridge;
	}


	public ForwardDB getForwardDB()
    {
        return forwardDB;
    }

    public DuplicateMacDB getDuplicateMacDB()
    {
        return duplicateMacDB;
    }

	public BridgeTracer getBridgeTracer()
	{
		return bridgeTracer;
	}

	public VLANSet getVLANSet()
	{
		return vlans;
	}
    public IVLANSet getIVLANSet()
    {
		return vlans;
	}

	public LogSet getLogSet()
	{
		return logs;
	}

    public ILogSet getILogSet()
    {
		return logs;
	}

	public L2PrioSet getL2PrioSet()
	{
		return l2PrioSet;
	}

	public L3PrioSet getL3PrioSet()
	{
		return l3PrioSet;
	}

	public ACL getACL()
    {
        return acl;
	}

	public SSHServer getSSHServer()
	{
		return sshServer;
	}

	public SNMP getSNMP()
    {
        return snmp;
    }

	public EnvironmentalAlarmSet getEnvironmentalAlarmSet()
    {
		return envAlmSet;
	}

	public ExternalControlSet getExternalControlSet()
    {
		return extContSet;
	}


	public TCASet getTCA()
    {
		return tca;
	}


	public STP getSTP()
	{
		return stp;
	}

	public ISTP getISTP()
	{
		return stp;
	}

	public L2CP getL2CP()
	{
		return l2cp;
	}

	public BWStatistics getBWStat()
	{
		return bwStats;
	}

	public IBWStatistics getIBWStat()
	{
		return bwStats;
	}

	public DetectedCPEsList getDetectedCPEsList()
	{
		return detectedCPEsList;
	}
    @Override
    public IDetectedCPEsList getIDetectedCPEsList()
    {
		return detectedCPEsList;
	}

	public BwProfile getBwProfile()
	{
		return bwProfile;
	}

	public HSLProfile getHslProfile()
	{
		return hslProfile;
	}

	public L2PriorityMarkingIngressSet getL2PriorityMarkingIngressSet()
	{
		return l2PriorityMarkingIngressSet;
	}

	public L2PriorityMarkingEgressSet getL2PriorityMarkingEgressSet()
	{
		return l2PriorityMarkingEgressSet;
	}

	public MEFSet getMEFSet()
	{
		return mefSet;
	}
    public IMEFSet getIMEFSet()
    {
  		return mefSet;
  	}

	/**
	 * provides the real connection status of the NE, as maintained by the
	 * TL1Interface.
	 *
	 * @return
	 */
    @Override
	public NEConnectionStatus getConnectionStatus()
	{
		// Null after destroy, which clears iface.
		return (iface == null ? null : iface.getConnectionStatus());
	}


    @Override
    public ICard getSystemCard(IMetaLightNE ne)
    {
        // Prefers the MLxx card of the given NE and falls back to its active SDU when there is
        // none.
        ICard card = ne.getIMLxx();

        if(card==null)
        {
            card = (ne).getActiveISDU();
        }
        return card;
    }

	/**
	 * Uses the password the pair holds for this NE as the old password.
	 */
	public void editPassword(String newPassword)
	{
		editPassword(getPair().getPassword(this), newPassword);
	}

    @Override
    public void editPassword(String oldPassword, String newPassword)
    {
        // The NE is changed first; the interface and the pair are updated only after
        // executeCommand returns, so an exception from the command leaves both stored passwords as
        // they were.
        EditPassword cmd = new EditPassword(getPair().getUser(this), oldPassword, newPassword);
        getInterface().executeCommand(cmd.createTL1Command());
        getInterface().setPassword(newPassword);
        getPair().setPassword(this, newPassword);
    }


    /**
     * Restarting pushes the 210-second MLP refresh out again, so repeated calls keep postponing it
     * until they stop.
     */
    void restartMLPsINITStateTimer()
	{
		if (mlpsInitStateTimer.isRunning())
		{
			mlpsInitStateTimer.stop();
		}
		mlpsInitStateTimer.start();
	}


	/**
	 * Called with the complete current alarm list of one entity. The pair is updated first, then
	 * the NE list is diffed against the new one: conditions of that entity missing from the new
	 * list are removed, and conditions not yet held are added, using equals through contains. For
	 * example, held {A, B} and new {B, C} remove A and add C. Listeners get one event only if
	 * something changed, and only the added conditions go to the event buffer.
	 */
	public void maintainAlarmsList(List<IAlarmCondition> alarms, CAgentEntity entity)
	{
		this.pair.maintainAlarmsList(alarms, entity);
		ArrayList<IAlarmCondition> added = new ArrayList<IAlarmCondition>();
		ArrayList<IAlarmCondition> removed = new ArrayList<IAlarmCondition>();
		for (int i = 0; i < this.alarms.size(); i++)
		{
			IAlarmCondition cond = this.alarms.get(i);
			// Identity comparison: only conditions whose entity is this exact object can be
			// removed.
			if (cond.getEntity() == entity && !alarms.contains(cond))
			{
				removed.add(cond);
			}
		}
		for (int i = 0; i < alarms.size(); i++)
		{
			IAlarmCondition cond = alarms.get(i);
			if (!(this.alarms.contains(cond)))
			{
				added.add(cond);
			}
		}
		this.alarms.addAll(added);
		this.alarms.removeAll(removed);
		if (added.size() != 0 || removed.size() != 0)
		{
			fireAlarmEvent();
		}
		if (added.size() != 0)
		{
			eventBuffer.maintainAlarmsList(added);
		}
	}

	/**
	 * Adds a single event to the event buffer without touching the current alarm list.
	 */
	void maintainEventList(AlarmCondition cond)
	{
		eventBuffer.maintainEventList(cond);
	}

	public int getAlarmsCount()
	{
		return alarms.size();
	}

	public IAlarmCondition getAlarmConditionAt(int index)
	{
		return alarms.get(index);
	}

	public void addAlarmListListener(com.actelis.metalight.event.AlarmListListener listener)
	{
		listenerList.add(AlarmListListener.class, listener);
	}

	public void removeAlarmListListener(com.actelis.metalight.event.AlarmListListener listener)
	{
		listenerList.remove(AlarmListListener.class, listener);
	}

	/**
	 * ListenerList stores class and listener in pairs, so the loop steps by two from the end and
	 * the most recently added listener is notified first; alarm and accessibility listeners share
	 * this list and are told apart by their class entry.
	 */
	private void fireAlarmEvent()
	{
		com.actelis.metalight.event.AlarmListEvent evt = new com.actelis.metalight.event.AlarmListEvent(this);
		Object []listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == AlarmListListener.class)
			{
				((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
			}
		}
	}

    public AlarmsContainer getEventBuffer()
	{
		return eventBuffer;
	}

	public void clearEventBuffer()
	{
		eventBuffer.clear();
	}

    /**
     * Reads from envAlmSet, which exists only with ENV_ALARM_CO support, for the CPE's
     * environmental aid.
     */
    public NotificationCode getCPEAlarmNotificationCode(int cpeIndex, int alarmNum)
    {
        return envAlmSet.getCPEAlarmConditionAt(EnvAlmAid.ECCPE(cpeIndex), alarmNum).getNotificationCode();
    }

    public int getCPEAlarmsCount(int cpeIndex)
	{
		return envAlmSet.getCPEAlarmsCount(EnvAlmAid.ECCPE(cpeIndex));
	}

	/**
	 * Bounded history of alarm conditions and events with its own listener list, so its listeners
	 * are notified separately from the NE's. A condition is stored once (by equals), and once the
	 * size passes MAX_EVENT_BUFFER_SIZE the entries with the oldest dates are dropped.
	 */
	private final static class EventBuffer implements AlarmsContainer
	{
		private static final int MAX_EVENT_BUFFER_SIZE = 200;
		private ListenerList listenerList;
		private List buffer = new ArrayList();

		EventBuffer(TL1NEInterface iface)
		{
			this.listenerList = new ListenerList();
		}

		void destroy()
		{
			this.buffer.clear();
			this.listenerList.removeAll();
			this.buffer = null;
			this.listenerList = null;
		}

		/**
		 * One event is fired for the whole batch, and only when at least one condition was new.
		 */
		void maintainAlarmsList(List alarms)
		{
			boolean updated = false;
			for (int i = alarms.size(); i-- > 0; )
			{
				IAlarmCondition cond = (IAlarmCondition) alarms.get(i);
				if (!buffer.contains(cond))
				{
					buffer.add(cond);
					updated = true;
				}
			}
			if (updated)
			{
				checkBufferSize();
				fireAlarmEvent();
			}
		}

        public void maintainEventList(IAlarmCondition cond)
		{
			if (!buffer.contains(cond))
			{
				buffer.add(cond);
				checkBufferSize();
				fireAlarmEvent();
			}
		}

		void clear()
		{
			this.buffer.clear();
			fireAlarmEvent();
		}


		/**
		 * Removes one entry per pass, the one with the earliest date, until at most 200 remain.
		 * The scan runs from the end with a strict comparison, so among entries sharing the oldest
		 * date the one with the highest index goes first. Every entry must be an AlarmCondition
		 * with a date.
		 */
		private void checkBufferSize()
		{
			// drop the oldest events while the buffer is too big
			while (buffer.size() > MAX_EVENT_BUFFER_SIZE)
			{
				long oldestDate = Long.MAX_VALUE;
				int oldestidx = -1;
				for (int i = buffer.size(); i-- > 0; )
				{
					AlarmCondition alarm = (AlarmCondition) buffer.get(i);
					long thisDate = alarm.getDate().getTime();
					if (thisDate < oldestDate)
					{
						oldestidx = i;
						oldestDate = thisDate;
					}
				}
				buffer.remove(oldestidx);
			}
		}

		public int getAlarmsCount()
		{
			return buffer.size();
		}

        public IAlarmCondition getAlarmConditionAt(int index)
		{
			return (AlarmCondition) buffer.get(index);
		}

        public void addAlarmListListener(AlarmListListener listener)
		{
			listenerList.add(AlarmListListener.class, listener);
		}

        public void removeAlarmListListener(AlarmListListener listener)
		{
			listenerList.remove(AlarmListListener.class, listener);
		}

		private void fireAlarmEvent()
		{
			AlarmListEvent evt = new AlarmListEvent(this);
			Object []listeners = listenerList.getListenerList();
			for (int i = listeners.length - 2; i >= 0; i -= 2)
			{
				if (listeners[i] == AlarmListListener.class)
				{
					((AlarmListListener) listeners[i + 1]).alarmListChanged(evt);
				}
			}
		}

	}

    /**
     * Both directions update lastTL1Activity, the time doRefreshHandle compares with the
     * keep-alive interval.
     */
    public synchronized void incomingTL1Activity(int bytes)
	{
		lastTL1Activity = System.currentTimeMillis();
	}

	public synchronized void outgoingTL1Activity(int bytes)
	{
		lastTL1Activity = System.currentTimeMillis();
	}

	/**
	 *       Factory methods for Entity Creation.
	 */

	protected T1Port createT1Port(int idx)
	{
		// Each factory passes this NE to the new object; being protected they can be overridden by
		// subclasses, and initEntities decides which of them are called.
		return new T1Port(idx, this);
	}

	protected E1Port createE1Port(int idx)
	{
		return new E1Port(idx, this);
	}

	protected T1Channel createT1Channel(int t3idx, int idx)
	{
		return new T1Channel(t3idx, idx, this);
	}

	protected T3Port createT3Port(int idx)
	{
		return new T3Port(idx, this);
	}

	protected EthernetPort createEthernetPort(int idx)
	{
		return new EthernetPort(idx, this);
	}

	protected COLanPort createCOLAN()
	{
		return new COLanPort(this);
	}

	protected CPEPort createCPEPort(int idx)
	{
		return new CPEPort(idx, this);
	}

	protected HSLPort createHSLPort(int idx)
	{
		return new HSLPort(idx, this);
	}

	protected LAG createLAG(int idx)
	{
		return new LAG(idx, this);
	}
	protected GBEPort createGBEPort(int idx)
	{
		return new GBEPort(idx, this);
	}

	protected MLU createMLUCard(int slot)
	{
		return new MLU(slot, this);
	}

	protected MLP createMLP(int slot, int idx)
	{
		return new MLP(slot, idx, this);
	}

	protected SDU createSDUCard(int idx)
	{
		return new SDU(idx, this);
	}

	protected CPE createCPECard(int idx)
	{
		return new CPE(idx, this);
	}

	protected SFP createSFPCard(int sdu, int port)
    {
		return new SFP(sdu, port, this);
	}
	protected PFU createPFUCard(int slot)
	{
		return new PFU(slot, this);
	}

	protected ML50 createML50Card()
	{
		return new com.taldaTia.metalight.ML50(this);
	}

	protected ML60 createML60Card()
	{
		return new com.taldaTia.metalight.ML60(this);
	}

	protected PFM createPFMModule()
	{
		return new PFM(this);
	}

	protected RLM createRLMModule()
	{
		return new RLM(this);
	}

	protected FCM createFCMModule()
	{
		return new FCM(this);
	}

	protected SCM createSCMModule()
	{
		return new SCM(this);
	}

	protected BPL createBPLModule()
	{
		return new BPL(this);
	}

	protected Log createLog(LogAid aid)
	{
		return new Log(aid, this);
	}

	protected Communication createCommunication()
	{
		return new Communication(this);
	}

	protected SystemParams createSystemParams()
	{
		return new SystemParams(this);
	}

	protected CopyRevProgress createCopyRevProgress()
	{
		return new CopyRevProgress(this);
	}

	protected SetupBackup createSetupBackup()
	{
		return new SetupBackup(this);
	}

	protected SystemDate createSystemDate()
	{
		return new SystemDate(this);
	}

	protected Session createSession()
	{
		return new Session(this);
	}

	protected UserDB createUserDB()
	{
		return new UserDB(this);
	}

	protected VLANSet createVLANSet()
	{
		return new VLANSet(this);
	}

	protected LogSet createLogSet()
	{
		return new LogSet(this);
	}

	protected L2PrioSet createL2PrioSet(){
		return new L2PrioSet(this);
	}

	protected L3PrioSet createL3PrioSet(){
		return new L3PrioSet(this);
	}

	protected ACL createACL()
	{
		return new ACL(this);
	}
	protected SSHServer createSSHServer()
	{
		return new SSHServer(this);
	}

	protected Bridge createBridge()
	{
		return new Bridge(this);
	}

	protected ForwardDB createForwardDB()
	{
		return new ForwardDB(this);
	}

	protected DuplicateMacDB createDuplicateMacDB()
	{
		return new DuplicateMacDB(this);
	}

	protected BridgeTracer createBridgeTracer()
	{
		return new BridgeTracer(this);
	}

	protected SNMP createSNMP()
	{
		return new SNMP(this);
	}

	protected TCASet createTCA()
	{
		return new TCASet(this);
	}

	protected STP createSTP()
	{
		return new STP(this);
	}

	protected L2PriorityMarkingIngressSet createL2PriorityMarkingIngressSet()
	{
		return new L2PriorityMarkingIngressSet(this);
	}
	protected L2PriorityMarkingEgressSet createL2PriorityMarkingEgressSet() {
		return new L2PriorityMarkingEgressSet(this);
	}

	protected BWStatistics createBwStats()
	{
		return new BWStatistics(this);
	}

	protected EnvironmentalAlarmSet createEnvAlarms()
	{
		return new EnvironmentalAlarmSet(this);
	}

	protected ExternalControlSet createExtControls()
	{
		return new ExternalControlSet(this);
	}

	protected BWProfileSet createBwProfiles()
	{
		return new BWProfileSet(this);
	}

	protected EVCSet createEVCSet()
	{
		return new EVCSet(this);
	}

	protected ServiceSet createServiceSet()
	{
		return new ServiceSet(this);
	}

	protected RuleSet createRuleSet()
	{
		return new RuleSet(this);
	}

	protected MEFSet createMEFSet()
	{
		return new MEFSet(this);
	}


	public void addAccessibilityListener(AccessibilityListener l)
	{
		listenerList.add(AccessibilityListener.class, l);
	}
	public void removeAccessibilityListener(AccessibilityListener l)
	{
		listenerList.remove(AccessibilityListener.class, l);
	}

	/**
	 * Same pair-walking scheme as fireAlarmEvent, notifying only AccessibilityListener entries,
	 * newest first.
	 */
	void fireAccessibilityEvent(AccessibilityEvent evt)
	{

		Object [] listeners = listenerList.getListenerList();
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			if (listeners[i] == AccessibilityListener.class)
			{
				((AccessibilityListener) listeners[i + 1]).accessibilityChanged(evt);
			}
		}
	}

	/**
	 * called at the very end of life to release all system resources.
	 *
	 */
	public void destroy()
	{
		// Full teardown, including the TL1 interface itself, which is destroyed and cleared first,
		// so afterwards getConnectionStatus returns null and isConnected false. Sets that exist
		// only with some features are null-checked, while session, userDB, communication, logs,
		// systemParams and copyRev are destroyed directly.
		iface.destroy();
		iface = null;

		session.destroy();
		session = null;

		userDB.destroy();
		userDB = null;

		communication.destroy();
		communication = null;

		if (bridge != null) bridge.destroy();
		bridge = null;

		if (forwardDB != null)
		{
			// Dynamic forwarding entries are cleared before the forwarding DB is destroyed.
			forwardDB.clearDynamicForwardEntries();
			forwardDB.destroy();
		}
		forwardDB = null;

		if (duplicateMacDB != null) duplicateMacDB.destroy();
		duplicateMacDB = null;

		if (bridgeTracer != null) bridgeTracer.destroy();
		bridgeTracer = null;

		if (snmp != null) snmp.destroy();
		snmp = null;

		if (vlans != null) vlans.destroy();
		vlans = null;

		logs.destroy();
		logs = null;

		if (l2PrioSet != null) l2PrioSet.destroy();
		l2PrioSet = null;

		if (l3PrioSet != null) l3PrioSet.destroy();
		l3PrioSet = null;

		if (acl != null) acl.destroy();
		acl = null;

		if (sshServer != null) sshServer.destroy();
		sshServer = null;

		systemParams.destroy();
		systemParams = null;

		copyRev.destroy();
		copyRev = null;

		if (setupBackup != null) setupBackup.destroy();
		setupBackup = null;

		if (envAlmSet != null) envAlmSet.destroy();
		envAlmSet = null;

		if (extContSet != null) extContSet.destroy();
		extContSet = null;

		if (alarms != null)
		{
			alarms.clear();
            alarms = null;
            // Alarms for this NE's key are also cleared in the global AlarmsManager; getNEKey
            // still works here because pair is not cleared.
            AlarmsManager.getInstance().clearAlarms(getNEKey());
		}
		listenerList.removeAll();
		eventBuffer.destroy();
		mlVersion = null;
		productSupport = null;

		mlpsInitStateTimer = null;

		extraRefreshQueue.clear();
		extraRefreshQueue = null;

		aidToEntity.clear();
		aidToEntity = null;

		if (detectedCPEsList != null) detectedCPEsList.destroy();
		detectedCPEsList = null;

		if (bwProfile != null) bwProfile.destroy();
		bwProfile = null;

        if (l2PriorityMarkingIngressSet != null) l2PriorityMarkingIngressSet.destroy();
        l2PriorityMarkingIngressSet=null;

        if (l2PriorityMarkingEgressSet != null) l2PriorityMarkingEgressSet.destroy();
        l2PriorityMarkingEgressSet=null;

		alarmedEntitiesForRefresh.clear();
		alarmedEntitiesForRefresh = null;

		configurableEntitiesForRefresh.clear();
		configurableEntitiesForRefresh = null;

		performanceMonitoredEntitiesForRefresh.clear();
		performanceMonitoredEntitiesForRefresh = null;
		if (tca != null) tca.destroy();
		tca = null;

        if (bwStats != null)
        {
            bwStats.destroy();
            bwStats=null;
        }
		if (mefSet!=null)
		{
			mefSet.destroy();
			mefSet=null;
		}

		if(l2cp != null)
		{
			l2cp.destroy();
			l2cp=null;
		}

        if (hslProfile!=null){
            hslProfile.destroy();
            hslProfile=null;
        }


        System.out.println("MetalightNE destroy");
    }

	private DetectedCPEsList createDetectedCPEsList()
    {
		return new DetectedCPEsList( this);
	}

	private BwProfile createBwProfile()
    {
		return new BwProfile(this);
	}
	private HSLProfile createHslProfile()
	{
		return new HSLProfile(this);
	}

	@Override
	public IMetaLightPair getMetaLightPair()
	{
		return pair;
	}

	/**
	 * The refresh methods in this class post their off-thread work to this worker, which belongs
	 * to the network element reached through the pair.
	 */
	public com.taldaTia.metalight.TL1Worker getTL1Worker()
    {
        return pair.getNetworkElement().getTL1Worker();
    }

    public String getNEKey()
    {
        return getMetaLightPair() != null && getMetaLightPair().getNetworkElement() != null
            ? getMetaLightPair().getNetworkElement().getKey() : "";
    }

    @Override
    public IUserDB getIUserDB()
    {
        return userDB;
    }
    @Override
    public IACL getIACL()
    {
        return acl;
    }
    @Override
    public ISNMP getISNMP()
    {
        return snmp;
    }
    @Override
    public ISystemDate getISystemDate()
    {
		return systemDate;
	}
	public IUpgradeAgent getUpgradeAgent()
	{
		return copyRev;
	}
    @Override
    public ISSHServer getISSHServer()
    {
		return sshServer;
	}


	public ICFMDomainsSet getICFMDomainSet()
	{
		return null;
	}

    public void clearEthernetStatistics()
    {
       EthernetStatistics.clearEthStatistics(this);

    }


    public StringEnumeration getEthernetPortStatus(CAid aid, IMetaLightNE ne)
    {
        return EthernetPortStatus.getEthernetPortStatus((CEthAid)aid, this );
    }

    @Override
    public StringEnumeration getHslOperationalStatus(String hslSst)
    {
        return HSLOperationStatus.getOperationalStatus(hslSst);
    }

    public String getEthPriorityLogic(IEthernetPort ethPort, boolean isSupportL2_3)
    {
        return EthPriorityLogic.getPriority((EthernetPort) ethPort, isSupportL2_3);
    }

    public StringEnumeration getLAGStatus(CAid aid, IMetaLightNE ne)
    {
        return LAGStatus.getLAGStatus(aid, ne);
    }

	public StringEnumeration getDSX1PortStatus(String sst)
	{
		return null;
	}

    public ICard getIPFU(int slot)
    {
        return (ICard) aidToEntity.get(EQPTAid.PFU(slot));
    }

    public ICard getIPFU()
    {
        return (ICard) aidToEntity.get(EQPTAid.PFU(1));
    }
    @Override
    public ICard getIMLxx()
    {
		if (isSupported(SupportItem.ML60_CARD) && !isSupported(SupportItem.ML58R_CARD))
		{
			return (ML60) aidToEntity.get(EQPTAid.ML60());
		}
		return (com.taldaTia.metalight.ML50) aidToEntity.get(EQPTAid.ML50());
    }

    public ICard getIPFM()
    {
       return (ICard) aidToEntity.get(EQPTAid.PFM());
    }

    public ICard getIRLM()
    {
		return (ICard) aidToEntity.get(EQPTAid.RLM());
	}
    public ICard getIFCM()
    {
		return (ICard) aidToEntity.get(EQPTAid.FCM());
	}
    public ICard getISCM()
    {
		return (ICard) aidToEntity.get(EQPTAid.SCM());
	}
    public ICard getISDU(int slot)
    {
        return (ICard) aidToEntity.get(EQPTAid.SDU(slot));
    }
    public ICard getISFP(int sdu,int port)
{
	return (ICard) aidToEntity.get(EQPTAid.SFP(sdu, port));
}

    public Boolean isPortInMaintenace(CAid aid, IMetaLightNE ne)
    {
        return ne.getIEthernetPort(aid).getMaintenance();
    }

	public StringEnumeration getEthernetPortMirrorStatus(CAid aid, IMetaLightNE ne)
	{
		return null;
	}

	public int getFirstGigaEth(IProductSupport newProductSupport)
    {
		return 1;
    }

	public int getEthPortCount(IProductSupport newProductSupport)
    {
		return 0;
    }

	public boolean isSlave()
    {
		return false;
    }
	public String getTl1Ver()
	{
		return productSupport.getTl1Ver();
	}

	public IL2CP getIL2CP()
	{
		return null;
	}

	/**
	 * Get indexes for SDU as a string
	 * @return
	 */
	public String getStringSDUIndex()
	{
		return "";
	}

	public boolean isLogInSDU()
	{
		return false;
	}

	public ICESClock getICesClock()
	{
		return null;
	}

	public IDSX1Port getIDSx1Port(int ces, int port)
	{
		return null;
	}

	public int getDSx1PortCount()
	{
		return 1;
	}

	public int getCESPortCount()
	{
		return 1;
	}

	public boolean isDSX1PortLineModeLong(CAid aid, IMetaLightNE ne)
	{
		return false;
	}

	public boolean isDSX1CLKState(String sst)
	{
		return false;
	}

	/**
	 * Index 1 maps to SDU 2 and any other SDU index to SDU 1; an aid without the SDU prefix throws
	 * InternalSoftwareException.
	 */
	public CAid getOpositeSDU(CAid aid)
	{
		if (aid.getPrefix().equals(AIDPrefix.SDU))
		{
			return (aid.getIndexes()[0] == 1 ? EQPTAid.SDU(2) : EQPTAid.SDU(1));
		}
		throw new InternalSoftwareException("getOpositeSDU( " + aid + " ) is not SDU card");

	}
	/**
	 * Set in the constructor from the network element's key and returned by toString.
	 */
	String key = null;

	/**
	 * Derives a display status from the MLP's states; the first rule that applies wins. Disabled
	 * gives NOSYNC, a null secondary state gives null, primary state OOS_MT gives DEACT with
	 * MAINT_WARNING support and MAINT without, a SYNC token gives SYNC and an SGEO token gives
	 * UNKNOWN; the remaining TRYSYNC or NOSYNC choice is below. The secondary state is split on
	 * '&', so A&SYNC yields the tokens A and SYNC.
	 */
	public MLPStatus getMLPOperationalStatus(MLP mlp){
			if (mlp.isEnabled())
			{
				String sst = ((EnabledAgentEntity)mlp).getSST();
				if (sst == null) return null;
				StringTokenizer t = new StringTokenizer (sst, "&", false);
				String []tokens = new String[t.countTokens()];
				for (int i = 0; i < tokens.length; i++)
				{
					tokens [i] = t.nextToken();
				}
				if ( mlp.getPrimaryState()==PrimaryState.OOS_MT )
				{
					if (mlp.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING))
						return MLPStatus.DEACT;
					else
                        return MLPStatus.MAINT;
				}

				if (ParseUtil.findString(MLPSecondaryState.SYNC.toString(), tokens, true) != -1)
				{
					return MLPStatus.SYNC;
				}
				if (ParseUtil.findString(MLPSecondaryState.SGEO.toString(), tokens, true) != -1)
				{
					return MLPStatus.UNKNOWN;
				}
				// TRYSYNC needs a qualifier outside FLTEXCT, FLTLOWRATE and FLTNOSYNC, and either
				// a qualifier other than NONE or an HSL secondary state containing FIXRATE, DIAG
				// or CALIBPEND; the HSL is the one the MLP belongs to, or HSL 1 when it has none.
				// Anything else gives NOSYNC.
				if (mlp.getQual() != Qual.FLTEXCT && mlp.getQual() != Qual.FLTLOWRATE && mlp.getQual() != Qual.FLTNOSYNC
						&& (mlp.getQual() != Qual.NONE ||
									mlp.getMetaLightNE().getIHSL( mlp.getHSL()== null ? 1 : ((CAid) mlp.getHSL()).getIndexes()[0] ).getSST().indexOf(HSLSecondaryState.FIXRATE.toString())!=-1
									|| mlp.getMetaLightNE().getIHSL( mlp.getHSL()== null ? 1 : ((CAid) mlp.getHSL()).getIndexes()[0] ).getSST().indexOf(HSLSecondaryState.DIAG.toString())!=-1
									|| mlp.getMetaLightNE().getIHSL( mlp.getHSL()== null ? 1 : ((CAid) mlp.getHSL()).getIndexes()[0] ).getSST().indexOf(HSLSecondaryState.CALIBPEND.toString())!=-1
							))
				{
					return MLPStatus.TRYSYNC;
				}
				return MLPStatus.NOSYNC;

			}
			else
			{
				return MLPStatus.NOSYNC;
			}
	}

		public boolean isSupportCFM()
		{
			return false;
		}

		public StringEnumeration getPFUStatus(ICard pfu)
		{
			return CardStatus.getCardStatus((Card) pfu);
		}

		/**
		 * Same rules as the MLP overload for the interface type; the HSL is found through
		 * getHSLAid, and the primary state is read through a cast to MLP.
		 */
		public StringEnumeration getMLPOperationalStatus(IMLP mlp)
		{
			if (mlp.isEnabled())
			{
				String sst = mlp.getSST();
				if (sst == null)
				{
					return null;
				}

				StringTokenizer t = new StringTokenizer(sst, "&", false);
				String[] tokens = new String [t.countTokens()];
				for (int i = 0; i < tokens.length; i++)
				{
					tokens [i] = t.nextToken();
				}
				if (((MLP) mlp).getPrimaryState() == PrimaryState.OOS_MT)
				{
					if (mlp.getMetaLightNE().getIProductSupport().isSupported(SupportItem.MAINT_WARNING))
					{
						return MLPStatus.DEACT;
					}
                    else
                        return MLPStatus.MAINT;
				}
				if (ParseUtil.findString(MLPSecondaryState.SYNC.toString(), tokens, true) != -1)
				{
					return MLPStatus.SYNC;
				}
				if (ParseUtil.findString(MLPSecondaryState.SGEO.toString(), tokens, true) != -1)
				{
					return MLPStatus.UNKNOWN;
				}
				if (mlp.getQual() != Qual.FLTEXCT && mlp.getQual() != Qual.FLTLOWRATE && mlp.getQual() != Qual.FLTNOSYNC
					&& (mlp.getQual() != Qual.NONE ||
								mlp.getMetaLightNE().getIHSL( mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0] ).getSST().indexOf(HSLSecondaryState.FIXRATE.toString())!=-1
								|| mlp.getMetaLightNE().getIHSL( mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0] ).getSST().indexOf(HSLSecondaryState.DIAG.toString())!=-1
								|| mlp.getMetaLightNE().getIHSL( mlp.getHSLAid() == null ? 1 : mlp.getHSLAid().getIndexes()[0] ).getSST().indexOf(HSLSecondaryState.CALIBPEND.toString())!=-1
						))
				{
					return MLPStatus.TRYSYNC;
				}
				return MLPStatus.NOSYNC;
			}
			else
			{
				return MLPStatus.NOSYNC;
			}
		}

	public boolean isHSLPeer()
	{
		return false;
	}

	public Integer getSfpDensity()
	{
		return null;
	}

	public ISwKeysSet getISWkey()
	{
		return null;
	}
	/**
	 * A substring test on the features string, so a name contained in a longer feature name also
	 * matches; false when there is no features string.
	 */
	public boolean isFeatureSupported(String feature)
	{
		if (productSupport != null && productSupport.getFeatures() != null)
		{
			return productSupport.getFeatures().indexOf(feature.toString()) != -1;
		}
		return false;
	}
	/**
	 *
	 * @return true in case the MAIN card is ML2G card
	 */
	public boolean isML2G()
	{
		// True only when the system card exists, has a part number, and that number contains the
		// letter G anywhere.
		return getMLxx() == null ? false : getMLxx().getPartNumber() == null ? false : getMLxx().getPartNumber().contains("G")
			? true : false;
	}

	public Package getMetaLightPackage()
	{
		return MetaLightNE.class.getPackage();
	}

    /**
     * @return true in case user operations should be replaced with drop and continue signals
     */
    public boolean is688_698DropAndContinue(){
        return false;
    }

	/**
	 * This method checks if the NE has any HSL that is connected
	 * to a CPE
	 * @return
	 */
	public boolean isAtLeastOneHslIsCPE(){
		// Scans HSLs from getFirstIndexOfHSL to getHSLCount inclusive and stops at the first whose
		// site is STU_R; each HSL returned by getIHSL must be a COHSL.
		COHSL hslTemp;

		int firstHSL = this.getFirstIndexOfHSL();
		int lastHsl = this.getHSLCount();
		for (int i = firstHSL; i <= lastHsl; i++) {
			hslTemp = (COHSL) this.getIHSL(i);

			if (hslTemp.getSite() != null && Site.STU_R.equals(hslTemp.getSite())) {
				return true;
			}
		}

		return false;
	}

	/**
	 * This method checks if the NE has any operational HSL
	 * @return
	 */
	public boolean isAtLeastOneHslIsUP() {
		// Same inclusive scan, stopping at the first HSL that reports up.
		COHSL hslTemp;

		int firstHSL = this.getFirstIndexOfHSL();
		int lastHsl = this.getHSLCount();
		for (int i = firstHSL; i <= lastHsl; i++) {
			hslTemp = (COHSL) this.getIHSL(i);

			if(hslTemp.isUp())
			{
				return true;
			}
		}

		return false;
	}


	public IIGMP getIIGMP()
    {
        return null;
    }

    public boolean isY1731()
    {
        return false;
    }

    public ICFMMASet getICFMMASet()
    {
        return null;
    }

    public ICFMMepSet getICFMMEPSet()
    {
        return null;
    }

    public IErpsRingSet getIErpsRingSet(){
        return null;
    }

    public IDetectedEthsList getIDetectedEthsList()
    {
        return null;
    }

    public ILLDP getILLDP(){
        return null;
    }
	@Override
	public StringEnumeration getChasiType()
	{
		return null;
	}

    public ISNMPUsers getISNMPUsers() {
        return null;
    }

	public IRadius getIRadius() {
        return null;
    }

    public boolean isTl1VerSupportandUp(String tl1Ver, double tl1Rev) {
        return ProductSupport.isTl1VerSupportandUp(tl1Ver, tl1Rev);
    }

	public String getPartNumber()
	{
		// Part number of the card getSystemCard picks, or an empty string when there is no card.
		ICard card = getSystemCard(this);
		if (card != null)
		{
			return card.getPartNumber();
		}
		else
		{
			return "";
		}
	}

    @Override
    public String toString()
	{
		// The key copied from the network element in the constructor; a later change of the
		// element's key does not show here.
		return key;
	}
}
