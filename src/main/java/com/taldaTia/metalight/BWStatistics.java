/*
 * Tracks at most four monitored ports for bandwidth statistics, keyed by the AID string followed
 * by the port type string. setMonitoredPort creates a BWStatisticsPort, stores it, and then polls
 * every 500 ms until that port has finished its first retrieval. clearMonitoredPort and destroy
 * stop ports before dropping them. Every change calls refresh, which marks the entity changed and
 * fires events without sending any command. The service-monitoring methods return null, zero or do
 * nothing.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.metalight.CAgentEntity;
import com.actelis.metalight.IAgentEntity;
import com.actelis.metalight.IBWStatistics;
import com.actelis.metalight.IBWStatisticsPort;
import com.actelis.metalight.IBWStatisticsServ;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.StringEnumeration;
import com.taldaTia.mlenum.PortType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BWStatistics extends AgentEntity implements IBWStatistics,AgentChangeListener
{

	public static final int NUM_OF_MONITORED_PORTS=4;
	private Map monitoredPorts = new HashMap();

	private Long rxBw;
	private Long txBw;
	private Long sn;


	public BWStatistics(MetaLightNE ne){
		super(ne);
	}

	public void setMonitoredPort(CAid aid, StringEnumeration type){
		// When four ports are already monitored, a new request is ignored silently; an existing
		// key is ignored too, so the same port is never monitored twice.
		if(monitoredPorts.size()==NUM_OF_MONITORED_PORTS)
			return;
		
		String key = getKey(aid,type);
		if(monitoredPorts.containsKey(key)){
			return;
		}


		IBWStatisticsPort bwStatisticsPort = new BWStatisticsPort((MetaLightNE)getIMetaLightNE(),aid,(PortType)type);

		monitoredPorts.put(key, bwStatisticsPort);

		// wait until the port has done its first retrieval, whether it succeeded or failed
		while(((BWStatisticsPort)bwStatisticsPort).isFirstRtrv()){
			try {
				Thread.sleep(500);
			} catch (InterruptedException e) {
			
			}
		}
		refresh();
	}
	public IBWStatisticsPort getMonitoredPort(CAid aid, StringEnumeration type){
		String key = getKey(aid,type);
		if(monitoredPorts.containsKey(key)){
			return (BWStatisticsPort) monitoredPorts.get(key);
		}
		return null;
	}

	public void clearMonitoredPort(CAid aid, StringEnumeration type){
		String key = getKey(aid,type);

		IBWStatisticsPort port = (IBWStatisticsPort) monitoredPorts.get(key);
		if(port != null){
			((BWStatisticsPort)port).stop();
			monitoredPorts.remove(key);
			refresh();
		}
	}

	public void deleteMonitoredServ(String servId){

	}
	public IBWStatisticsServ addMonitoredService(String servId){
		return null;
	}
	
	public int getMaxNumberOfPortMonitors(){
		return 0;
	}
	public int getMaxNumberOfServMonitors(){
		return 0;
	}

	public int getCurrNumberOfPortMonitorsInSystem(){
		return 0;
	}
	public int getCurrNumberOfServMonitorsInSystem(){
		return 0;
	}



	/**
	 * Concatenates the two strings with no separator; for example, aid "1-1" with type "ETH" gives
	 * "1-1ETH". updateSamples builds its key the same way.
	 */
	private String getKey(CAid aid, StringEnumeration type){
		return aid.toString()+type.toString();
	}

	
	/**
	 * Only fires change events; getRefreshCommand returns null.
	 */
	public void refresh() {
		super.entityChanged=true;
		super.manageEvents();
	}

	public IBWStatisticsPort[] getPorts()
	{
		IBWStatisticsPort[] ret = new IBWStatisticsPort[monitoredPorts.size()];
		monitoredPorts.values().toArray(ret);
		return ret;
	}

	public IAgentEntity[] getPortsAgents()
	{
		IAgentEntity[] ret = new IAgentEntity[monitoredPorts.size()];
		monitoredPorts.values().toArray(ret);
		return ret;
	}

	public IBWStatisticsServ[] getServs()
	{		
		return null;
	}

	public CAgentEntity[] getServsAsAgents()
	{
		// Returns the monitored ports, not services, as AgentEntity.
		AgentEntity[] ret=new AgentEntity[monitoredPorts.size()];
		monitoredPorts.values().toArray(ret);
		return ret;
	}

	public Map getPortsMap(){
		return monitoredPorts;
	}

	protected MetaLightCommand getRefreshCommand()
	{

		return null;
	}

	public void agentChanged(AgentChangeEvent e) {
		// Reacts only when the event's entity is a BWStatistics.
		if(e.getEntity() instanceof BWStatistics){
			refresh();
		}

	}

	public void destroy(){
		if(monitoredPorts!=null){

			Iterator ports = monitoredPorts.values().iterator();
			IBWStatisticsPort port =null;
			while(ports.hasNext()){
				port= ((BWStatisticsPort)ports.next());
				if(port!=null){
					((BWStatisticsPort)port).stop();				
				}
			}
			monitoredPorts.clear();
			// Nulling the map makes a second destroy skip the stop loop.
			monitoredPorts=null;
		}



		super.destroy();
	}
	/**
	 * A port that is not monitored yields null from the map, and the call then throws
	 * NullPointerException.
	 */
	public void updateSamples(CEthAid port, PortType type){
		((BWStatisticsPort)monitoredPorts.get(port.toString()+type.toString())).updateSamples();
	}
}
