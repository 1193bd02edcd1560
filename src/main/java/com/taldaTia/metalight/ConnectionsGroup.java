/*
 * Groups connection entities of one element so that a priority or required bandwidth can be
 * applied to all of them at once. The setters write into one shared command template, setEntities
 * sorts the entities' AIDs by kind into arrays, and update then either commits the template per
 * kind or deletes the connections, depending on enabled. setEntities must run before update,
 * because the arrays are only assigned there.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.taldaTia.formatter.properties.ConnectionProperty;
import com.taldaTia.mlenum.ConnPriority;

import java.util.ArrayList;

public class ConnectionsGroup extends EntitiesGroup {
	/**
	 * A single template shared by every update call; properties set through the setters are
	 * carried by it into each updateConnections call.
	 */
	MetaLightCommand cmd = new MetaLightCommand();
	CAid[] ds1Channels;
	CAid[] ds1Ports;
	CAid[] ds3Ports;
	CAid[] ethConnections;
	CAid[] e1Connections;

    public ConnectionsGroup(MetaLightNE ne) {
        super(ne);

		cmd.setCommandModifier(CommandModifier.CONN );
    }


    public void setPriority(ConnPriority cp) {
		cmd.setProperty(ConnectionProperty.PRIORITY, cp);
	}

	public void setRequiredBW(Integer bw) {
		cmd.setProperty(ConnectionProperty.BWREQ, bw);
	}

    public void setRequiredBWEthernet(Integer bw) {
      // Uses the 100e BWREQ key, unlike setRequiredBW, which uses the 2.1 key.
      cmd.setProperty(com.taldaTia.formatter.properties100e.ConnectionProperty.BWREQ, bw);
    }


	public void setEntities(ConfigurableAgentEntity[] entities) {
		ArrayList	channelList = new ArrayList();
		ArrayList	t1List = new ArrayList();
		ArrayList	t3List = new ArrayList();
		ArrayList	ethList = new ArrayList();
		ArrayList	e1List = new ArrayList();

		// Walks backwards, so each array ends up in reverse of the input order. A T1 AID counts as
		// a DS1 channel when its prefix is T3 and as a DS1 port when its prefix is T1; ETH and HSL
		// types share one array, and AIDs of any other type or prefix are dropped.
		for (int i = entities.length; i-- > 0; ) {
			CAid aid = entities[i].getAid();
			if ((aid.getAIDType() == AIDType.T1 &&
					aid.getPrefix() == AIDPrefix.T3)) {
				channelList.add(aid);
			} else if (aid.getAIDType() == AIDType.T3 ) {
       	t3List.add(aid);
      } else if ((aid.getAIDType() == AIDType.T1
					&& aid.getPrefix() == AIDPrefix.T1)) {
				t1List.add(aid);
			} else if (aid.getAIDType() == AIDType.ETH || aid.getAIDType() == AIDType.HSL) {
       	ethList.add(aid);
			} else if (aid.getAIDType() == AIDType.E1) {
				e1List.add(aid);
			}
		}

		ds1Channels = new CAid[channelList.size()];
		channelList.toArray(ds1Channels);
		ds1Ports = new CAid[t1List.size()];
		t1List.toArray(ds1Ports);
    ds3Ports = new CAid[t3List.size()];
    t3List.toArray(ds3Ports);
		ethConnections = new CAid[ethList.size()];
		ethList.toArray(ethConnections);
		e1Connections = new CAid[e1List.size()];
		e1List.toArray(e1Connections);
	}

	@Override
	public void update() {
      if ( enabled )
      {
        // DS1 channels go out together in one call, while DS1, DS3 and E1 ports are each sent one
        // AID per call.
        if ( ds1Channels.length > 0 )
        { // commit ds1 channels in 1 command
        	super.updateConnections(ds1Channels, cmd);
        }
        // commit ds1 ports individually
        for (int i = ds1Ports.length; i-- > 0; )
        {
        	super.updateConnections(new CAid[] { ds1Ports[i] }, cmd);
        }
      // commit ds3 ports individually
        for (int i = ds3Ports.length; i-- > 0; )
        {
          super.updateConnections(new CAid[] { ds3Ports[i] }, cmd);
        }

        if ( ethConnections.length > 0 ){
          // The first Ethernet AID's prefix decides the path for the whole array: an HSL prefix
          // sends each AID separately, an ETH prefix sends them all in one call, and any other
          // prefix sends nothing.
          if ( ethConnections[0].getPrefix() == AIDPrefix.HSL )
          {
            for (int i = ethConnections.length; i-- > 0; )
            {
        	    super.updateEthConnections(new CAid[] { ethConnections[i] }, cmd);
            }
          } else
          if ( ethConnections[0].getPrefix() == AIDPrefix.ETH )
          {
            super.updateEthernetConnections(ethConnections, cmd);
          }
        }

        // commit e1s ports individually
        for (int i = e1Connections.length; i-- > 0; )
        {
        	super.updateConnections(new CAid[] { e1Connections[i] }, cmd);
        }
      } else
      { // disable connections
        // Deletion runs in the order channels, DS1, DS3, E1, then Ethernet, batching only the DS1
        // channels; Ethernet AIDs are deleted one per call whatever their prefix.
        if ( ds1Channels.length > 0 )
        { // delete ds1 channels in 1 command
          super.deleteConnections(ds1Channels);
          }
        // delete ds1 ports individually
        for (int i = ds1Ports.length; i-- > 0; )
        {
          super.deleteConnections(new CAid[] { ds1Ports[i] });
        }
      // delete ds3 ports individually
        for (int i = ds3Ports.length; i-- > 0; )
        {
          super.deleteConnections(new CAid[] { ds3Ports[i] });
        }
      // delete e1s ports individually
        for (int i = e1Connections.length; i-- > 0; )
        {
          super.deleteConnections(new CAid[] { e1Connections[i] });
        }
        // delete ethernet connections individually
        for (int i = ethConnections.length; i-- > 0; )
        {
          super.deleteConnections(new CAid[] { ethConnections[i] });
        }
      }
	}
}
