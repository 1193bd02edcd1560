/*
 * Extends the multiple-entity dialog model to the two sides of a pair: after initFromView, peer
 * holds the other element of the pair. createPeerModel then builds a model of the same concrete
 * class that targets the peer, with entities matched by AID, so initFromView must run before it.
 */
package com.taldaTia.pcgui.model;

import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.MetaLightPair;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.util.InternalSoftwareException;

public abstract class DualDialogModel extends MultipleEntitiesDialogModel
{
  protected MetaLightNE peer;
  public void initFromView (ConfigView view)
  {
    super.initFromView (view);
    // A COMetaLightNE gets the RT side as its peer; any other element gets the CO side.
    peer = (ne instanceof COMetaLightNE ?
            (MetaLightNE)((MetaLightPair)ne.getPair()).getRT () :
            (MetaLightNE)((MetaLightPair)ne.getPair()).getCO());
  }
  
  public DualDialogModel createPeerModel ()
  {
    DualDialogModel ret = null;
    try
    {
      // Reflection needs each concrete subclass to have an accessible no-argument constructor,
      // otherwise InternalSoftwareException is thrown.
      ret = (DualDialogModel)getClass ().newInstance ();
    }
    catch (Exception exc)
    {
      throw new InternalSoftwareException ("failed to instantiate perr model for " +
                                           getClass ().getName ());
    }
    initPeerModel (ret);
    return ret;
  }
  
  public void initPeerModel (DualDialogModel peermodel)
  {
    peermodel.ne = peer;
    ConfigurableAgentEntity entities[] = new ConfigurableAgentEntity[this.entities.length];
    for (int i = 0; i < entities.length; i ++)
    {
      // Each entity is looked up on the peer by its AID, so index i in both arrays refers to the
      // same AID.
      entities[i] = (ConfigurableAgentEntity)peer.getEntity (this.entities[i].getAid ());
    }
    peermodel.entities = entities;
  }
  
  abstract public Object[] getInnerTitleParams ();
}
