/*
 * Represents one step of a configuration wizard and the screen model it opens. A step is built
 * from a SAX element's attributes or copied from another step, and it is chained to its neighbours
 * through setPrevious and setNext, which isFirst and isLast read. checkEnterCondition decides
 * whether the step may be entered, based on the attached element's first HSL. The getModel methods
 * start at the pair tree's root and keep only top-level nodes whose element fits the subtree type
 * (checkCFG). They then search each kept node depth-first for a node whose type is in specList,
 * optionally matching an aid as well.
 */
package com.taldaTia.pcgui.wizard;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.metalight.IHSL;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.pcgui.IWizardStep;
import com.actelis.pcgui.model.IPairModel;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.logic.HSLOperationStatus;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.HSLAid;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.model.config.ConnectionsModel;

import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.tree.DefaultMutableTreeNode;

import org.xml.sax.Attributes;

public class WizardStep implements IWizardStep
                                    
{
	/**
	 * Subtree names compared with equals against nodeType; checkCFG turns each one into a test on
	 * the node's network element.
	 */
	private static final String CO_NODE = "CO";
	private static final String RT_NODE = "RT";
	private static final String CPE_NODE = "CPE";
	private static final String MGMT_NODE = "MGMT";
	private static final String ATTACHED_NODE = "ATTACHED";
	private static final String PEER_NODE = "PEER";
	/**
	 * Accepted values of hslCondition, tested in checkEnterCondition; any other value imposes no
	 * condition.
	 */
	public static final String HSL_UP_CONDITION = "UP";
	public static final String HSL_UPMGMT_CONDITION = "UPMGMT";
	/**
	 * Compared case-insensitively with fileName in isEntityLinkEnable.
	 */
	public static final String CALIBRATE_HSL_FILE = "CO_CalibrateHSL";
	
	
	/**
	 * Neighbour links, null until the package-private setters run; a null link marks the start or
	 * end of the chain.
	 */
	private WizardStep next;
	private WizardStep prev;
	private String id;
	private String nextID;

	private String nodeType;
	/**
	 * ConfigViewTypeSpecifier values parsed from the node attribute, kept in attribute order;
	 * getModel matches tree nodes against them.
	 */
	private ArrayList specList;
	private String fileName;
	private String hslCondition; // values UP, UPMGMT
	private boolean peerCondition;
	private boolean multiPoint;
	private boolean cpeEnabled;
	private boolean cpeChangeDisable;
	private String NextTransparantModeID;	// next ID used in CFM mode (Transparent)
	private String PrevTransparantModeID;	// prev ID used in CFM mode (Transparent)
	private String NextHubModeID;			// next ID used in CFM mode (Hub)
	private String PrevHubModeID;			// prev ID used in CFM mode (Hub)
	
	private String NextDtagModeID;			// next ID used in CFM mode (Dtag)
	private String PrevDtagModeID;			// prev ID used in CFM mode (Dtag)

	private String NextUserModeID;			// next ID used in CFM mode (User)
	private String PrevUserModeID;			// prev ID used in CFM mode (User)

	private String NextWizardRunningID;	// next ID used while the wizard is running
	private String PrevWizardRunningID;	// prev ID used while the wizard is running



  /**
   * An attribute that is absent leaves its String field null, and each flag is true only for the
   * exact string "true", so "TRUE" or a missing value gives false. The node attribute must be
   * present, because it is tokenized unconditionally.
   */
  public WizardStep(Attributes atts)
  {
    specList = new ArrayList();
    id = atts.getValue("id"); //NOI18N
    nextID= atts.getValue("nextid"); //NOI18N
    nodeType= atts.getValue("subtree"); //NOI18N
    fileName= atts.getValue("file"); //NOI18N
    hslCondition =  atts.getValue("hsl"); //NOI18N
    peerCondition= "true".equals(atts.getValue("peer")); //NOI18N

    NextTransparantModeID =	atts.getValue("NextTransparantModeID"); //NOI18N
    PrevTransparantModeID =  atts.getValue("PrevTransparantModeID"); //NOI18N
    
    NextHubModeID =	atts.getValue("NextHubModeID"); //NOI18N
    PrevHubModeID =  atts.getValue("PrevHubModeID"); //NOI18N

    NextDtagModeID =	atts.getValue("NextDtagModeID"); //NOI18N DTAG
    PrevDtagModeID =  atts.getValue("PrevDtagModeID"); //NOI18N

    NextUserModeID =	atts.getValue("NextUserModeID"); //NOI18N
    PrevUserModeID =  atts.getValue("PrevUserModeID"); //NOI18N

    multiPoint =  "true".equals(atts.getValue("multiPoint")); //NOI18N
    cpeEnabled =  "true".equals(atts.getValue("cpeEnabled")); //NOI18N
    cpeChangeDisable =  "true".equals(atts.getValue("cpeChangeDisable")); //NOI18N
    
    NextWizardRunningID =	atts.getValue("NextWizardRunningID"); //NOI18N
    PrevWizardRunningID =  atts.getValue("PrevWizardRunningID"); //NOI18N

    // Splits on commas and trims each token, so node="COHSL, CARD" yields [COHSL, CARD].
    StringTokenizer strtok = new StringTokenizer( atts.getValue("node"),","); //NOI18N
    while(strtok.hasMoreElements())
    {
      specList.add( ConfigViewTypeSpecifier.valueOf( strtok.nextToken().trim()));
    }
  }
  /**
   * Copies only the spec list (into a new ArrayList), id, nextID, nodeType, fileName, hslCondition
   * and cpeChangeDisable. The mode IDs stay null, the peer, multiPoint and cpeEnabled flags stay
   * false, and prev and next stay unlinked.
   */
  public WizardStep(IWizardStep step)
  {
    specList= new ArrayList( step.getSpecList());
    id = step.getID();
    nextID = step.getNextID();
    nodeType = step.getNodeType();
    fileName = step.getFileName();
    hslCondition = step.getHSLCondition();
    cpeChangeDisable = step.isCpeChangeDisable();
  }
  
  /**
   * return ArrayList of ConfigViewTypeSpecifier elements
   */
  public ArrayList getSpecList()
  {
    // Returns the step's own list rather than a copy, so changes made by a caller alter what
    // getModel matches.
    return specList;
  }

  public boolean isCpeChangeDisable() {
	return cpeChangeDisable;
  }


  /**
   * Package-private, so only code in this package can build the chain.
   */
  void setPrevious(WizardStep prev)
  {
    this.prev = prev;
  }

  void setNext(WizardStep next)
  {
    this.next = next;
  }


  public String getNextID()
  {
    return nextID;
  }

public String getNextTransparantModeNextID()
{
	return NextTransparantModeID;
}
public String getPrevTransparantModeNextID()
{
	return PrevTransparantModeID;
}

public String getNextHubModeNextID()
{
	return NextHubModeID;
}

public String getPrevHubModeNextID()
{
	return PrevHubModeID;
}

public String getNextDtagModeNextID()
{
	return NextDtagModeID;
}

public String getPrevDtagModeNextID()
{
	return PrevDtagModeID;
}

public String getNextUserModeNextID()
{
	return NextUserModeID;
}

public String getPrevUserModeNextID()
{
	return PrevUserModeID;
}

public String getNextWizardRunningID() {
	return NextWizardRunningID;
}
public String getPrevWizardRunningID() {
	return PrevWizardRunningID;
}

  public String getID()
  {
    return id;
  }

  
  /**
   * @return the subtree node type
   */
  public String getNodeType()
  {
    return nodeType;
  }

  /**
   * These subtree tests call equals on nodeType, so the subtree attribute must have been set.
   */
  public boolean isCOSubtree()
  {
    return nodeType.equals(CO_NODE);
  }
  
  public boolean isRTSubtree()
  {
    return nodeType.equals(RT_NODE);
  }

  public boolean isPeerSubtree()
  {
    return nodeType.equals(PEER_NODE);
  }

  public boolean isAttachedSubtree()
  {
    return nodeType.equals(ATTACHED_NODE);
  }
  public boolean isCPESubtree()
  {
    return nodeType.equals(CPE_NODE);
  }
    public boolean requrePeer()
  {
    return peerCondition;
  }
    
  public boolean isMultiPoint()
  {
    return multiPoint;
  }

  public boolean isCPEEnabled()
  {
    return cpeEnabled;
  }

  public String getHSLCondition()
  {
    return hslCondition;
  }

  /**
   * fileName must be non-null here; the match ignores case, unlike isFinishCPEFile.
   */
  public boolean isEntityLinkEnable()
  {
    return fileName.equalsIgnoreCase(CALIBRATE_HSL_FILE);
  }


  /**
   * The HSL check runs only when hslCondition is set and the attached element is logged in;
   * otherwise, and for any unrecognised condition value, the method returns true. The model is
   * cast to PairModel, so callers must pass that type.
   */
  public boolean checkEnterCondition( IPairModel model)
  {
    if( hslCondition != null)
    {
      // UP demands an operational status of exactly UP for HSL index 1, while UPMGMT accepts any
      // status other than DOWN.
      if( hslCondition.equals( HSL_UP_CONDITION))
      {
        if( ((PairModel)model).getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
        {
          IHSL hsl = ((PairModel)model).getAttached().getIHSL( 1);
          return HSLOperationStatus.getOperationalStatus( hsl.getSST()) == HSLOperationStatus.UP;
        }
      }
      else if( hslCondition.equals( HSL_UPMGMT_CONDITION))
      {
        if( ((PairModel)model).getAttachedStatus() == NEConnectionStatus.LOGGED_IN)
        {
          IHSL hsl = ((PairModel)model).getAttached().getIHSL( 1);
          return HSLOperationStatus.getOperationalStatus( hsl.getSST()) != HSLOperationStatus.DOWN;
        }
      }
    }
    if( cpeEnabled)
    {
    }
    return true;
  }

  public String getFileName()
  {
    return fileName;
  }

 
  /**
   * True for a step whose predecessor was never set.
   */
  public boolean isFirst()
  {
    return prev == null;
  }

  public boolean isLast()
  {
    return next == null;
  }
  
  public IWizardStep getPrev()
  {
    return prev;
  }

  public IWizardStep getNext()
  {
    return next;
  }


  /**
   * A step whose only spec is NETWORK or NETWORKPTP receives the root itself. Otherwise the first
   * match from findModel among eligible top-level nodes is returned, or null if none matches.
   */
  public DefaultMutableTreeNode getModel(IVersionNetworkElement networkElement)
  {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)((VersionNetworkElement)networkElement).getPairModel().getPairTreeModel().getRoot();
    if( specList.size() == 1 && (specList.get(0) == ConfigViewTypeSpecifier.NETWORK
    								|| specList.get(0) == ConfigViewTypeSpecifier.NETWORKPTP
    								))
      return (ConfigScreenModel)root;
    ConfigScreenModel newModel = null;
    for( int i=0; i<specList.size(); i++)
    {
      System.out.println("list is "+   specList.get(i).getClass());
    }
    // Walks the children from last to first: with three children the post-decrement visits indexes
    // 2, 1, 0 and then stops.
    for( int i = root.getChildCount(); i-- > 0;)
    {
      ConfigScreenModel node =  (ConfigScreenModel)root.getChildAt(i);
      // Nodes without a MetaLightNE are skipped before checkCFG, which dereferences it.
      if( node.getMetaLightNE() != null && checkCFG( node.getMetaLightNE()))
      {
    	  if( (newModel = findModel(node)) != null)
          return newModel;
        System.out.println( "Node is "+ node.getTypeSpecifier().getClass());
      }
    }
    return null;
  }
  
  /**
   * Same root shortcut and top-level filtering as the tree-only getModel, but a node must also
   * satisfy comapreModel for the given aid.
   */
  public ConfigScreenModel getModel( CAid aid, VersionNetworkElement networkElement)
  {
    DefaultMutableTreeNode root = (DefaultMutableTreeNode)networkElement.getPairModel().getPairTreeModel().getRoot();
    if( specList.size() == 1 && (specList.get(0) == ConfigViewTypeSpecifier.NETWORK
    								|| specList.get(0) == ConfigViewTypeSpecifier.NETWORKPTP)
    								)
      return (ConfigScreenModel)root;
    ConfigScreenModel newModel = null;
    for( int i = root.getChildCount(); i-- > 0;)
    {
      ConfigScreenModel node =  (ConfigScreenModel)root.getChildAt(i);
      if( node.getMetaLightNE() != null && checkCFG( node.getMetaLightNE()))
      {
          if( (newModel = findModel(node,aid)) != null)
          return newModel;
      }
    }
    return null;
  }

  /**
   * CO and RT compare the element's node configuration, ATTACHED and PEER split on isAttached, and
   * CPE accepts any element. Any other nodeType, MGMT included, rejects every node.
   */
  private boolean checkCFG( MetaLightNE ne)
  {
    if( nodeType.equals( CO_NODE))
    {
      return ne.getSystemParams().getNodeConfig() == NodeConfig.CO;
    }
    else if( nodeType.equals( RT_NODE))
    {
      return ne.getSystemParams().getNodeConfig() == NodeConfig.RT;
    }
    else if( nodeType.equals( ATTACHED_NODE))
    {
      return ne.isAttached();
    }
    else if( nodeType.equals( PEER_NODE))
    {
      return !ne.isAttached();
    }
    else if( nodeType.equals( CPE_NODE))
    {
      return true;
    }
    return false;
  }
  
  /**
   * Pre-order search: the node itself is tested first, by comparing the toString of its type
   * specifier with each spec, and only then are its children searched, last child first. The first
   * hit returns immediately.
   */
  private ConfigScreenModel findModel( ConfigScreenModel node)
  {
    for( int i=0; i<specList.size(); i++)
    {
      if( node.getTypeSpecifier().toString().equals( specList.get(i).toString()) )
        return node;
    }
    for( int i= node.getChildCount(); i-- > 0;)
    {
      ConfigScreenModel child = (ConfigScreenModel)node.getChildAt(i);    
      ConfigScreenModel ret = findModel(child);
      if( ret != null)
        return ret;
    }
    return null;
  }
  /**
   * Unlike the tree-only search, type specifiers are compared by identity, and a type match also
   * needs comapreModel to accept the aid.
   */
  private ConfigScreenModel findModel( ConfigScreenModel node, CAid aid)
  {
    for( int i=0; i<specList.size(); i++)
    {
      if( node.getTypeSpecifier() == specList.get(i)  && comapreModel(node,aid))
        return node;
    }
    for( int i= node.getChildCount(); i-- > 0;)
    {
      ConfigScreenModel child = (ConfigScreenModel)node.getChildAt(i);
      ConfigScreenModel ret = findModel(child,aid);
      if( ret != null)
        return ret;
    }
    return null;
  }
  /**
   * Only the aid's first index is used; for example, index 2 on a COHSL node matches only when the
   * node's aid is HSL(2). Any other type specifier returns false.
   */
  private boolean comapreModel( ConfigScreenModel node, CAid aid)
  {
    ConfigViewTypeSpecifier type = node.getTypeSpecifier();
    // This test is a separate if, so a COHSL node that fails it falls through the chain below and
    // ends at false.
    if( type == ConfigViewTypeSpecifier.COHSL)
    {
      if( node.getAid() == HSLAid.HSL( aid.getIndexes()[0]))
        return true;
    }
    if( type == ConfigViewTypeSpecifier.CONNECTIONS)
    {
      if( ((ConnectionsModel)node).getConnSource() == CEthAid.Hsl(aid.getIndexes()[0]))
        return true;
    }
    else if( type == ConfigViewTypeSpecifier.CARD)
    {
      if(node.getAid() == EQPTAid.CPE(aid.getIndexes()[0]))
        return true;
    }
    else if( type == ConfigViewTypeSpecifier.ETHERNETPORT)
    {
    	if(node.getAid() == CEthAid.CPE(aid.getIndexes()[0]))
    			return true;
    	
    }
    return false;
  }
  
  /**
   * Exact, case-sensitive comparison; fileName must be non-null.
   */
  public boolean isFinishCPEFile()
  {
    return fileName.equals( "FinishCPE");    //NOI18N
  }
  
/**
 * The flag is ignored; the call delegates to the one-argument getModel.
 */
public DefaultMutableTreeNode getModel(IVersionNetworkElement networkElement,boolean flag) {
	return getModel(networkElement);
}
/**
 * The interface members from here on return fixed defaults: empty strings, and false for the
 * boolean queries.
 */
public String getPreviousDialog() {
	return "";
}
public String getAfterDialog() {
	return "";
}
public boolean isDialog() {
	return false;
}
public boolean isKeepCPE() {
	return false;
}
public String getTree() {
	return "";
}
public String getSupportedNEModel() {
	return "";
}
public boolean isSubFiltered(String value) {
	return false;
}
public boolean isFiltered(String value) {
	return false;
}
}
