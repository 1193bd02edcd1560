/*
 * Queries a network element for the performance-monitoring thresholds of one monitoring type over
 * a set of entity aids, and tells callers which monitoring types and location/direction
 * combinations apply to the owning entity. A static table keyed by entity kind feeds
 * getAvailableMonTypesThreshold and getMonTypeValidParams. getPMThresholdData builds one RTRV-TH
 * command, reissues it with different time periods and locations, and merges the responses into
 * PMThresholdData objects, one per threshold line. A threshold level is kept only when every aid
 * reports the same value. The blocking network queries are kept off the Swing event thread.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.CLine;
import com.actelis.formatter.MetaLightCommand;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties.PMThresholdProperty;
import com.taldaTia.mlenum.MonTypeThreshold;
import com.taldaTia.mlenum.TimePer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.SwingUtilities;

public class PerformanceMonitoringThreshold extends AgentEntity {

	/**
	 * Identity-only keys that select one of the three threshold tables; getMonTypeKey picks among
	 * them from the owning entity's class and the element's feature support.
	 */
	private static final Object E1_MODEL_MLP_PORT__KEY = new Object();
	private static final Object E1_NODEL_E1_PORT_KEY = new Object();
	private static final Object ML_50_KEY = new Object();
	/**
	 * Maps each key to a map from MonTypeThreshold to the locations and directions allowed for
	 * that type; it is filled once in the static block and only read afterwards.
	 */
	private static final Map availableMonThresholdTypes;

	static {
		availableMonThresholdTypes = new HashMap();
		availableMonThresholdTypes.put(E1_MODEL_MLP_PORT__KEY, new HashMap());
		HashMap map = (HashMap) availableMonThresholdTypes.get(E1_MODEL_MLP_PORT__KEY);
		// Every entry in these tables allows near end only, and the direction is receive only
		// except for the last two E1 port entries below.
		map.put(MonTypeThreshold.T_ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_ESL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_SESL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_UASL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_LOSWSL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_CVL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		
		availableMonThresholdTypes.put(E1_NODEL_E1_PORT_KEY, new HashMap());
		map = (HashMap) availableMonThresholdTypes.get(E1_NODEL_E1_PORT_KEY);
		map.put(MonTypeThreshold.T_ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_CV_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_ES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_SES_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_UAS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		// The only entry in any table that allows both the receive and the transmit direction.
		map.put(MonTypeThreshold.T_UCSS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV, Direction.TRMT }));
		map.put(MonTypeThreshold.T_SUSS_L, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.TRMT }));
		
		// Holds the same types and parameters as the MLP table above, and is chosen instead of it
		// when the element supports ML50 thresholds.
		availableMonThresholdTypes.put(ML_50_KEY, new HashMap());
		map = (HashMap) availableMonThresholdTypes.get(ML_50_KEY);
		map.put(MonTypeThreshold.T_ALL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_ESL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_SESL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_UASL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_LOSWSL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		map.put(MonTypeThreshold.T_CVL, new MonTypeParams(new Location[] { Location.NEND }, new Direction[] { Direction.RCV }));
		
	}

	/**
	 * The port or module whose thresholds are queried; its class decides which table applies.
	 */
	private ConfigurableAgentEntity entity;

	public PerformanceMonitoringThreshold(ConfigurableAgentEntity entity, MetaLightNE ne) {
		super(ne);
		this.entity = entity;
		// Passes a single-element array holding 120000 to the base class.
		setTcpTimeout(new int[] { 120000 });
	}

	/**
	 * Returns the keys of the selected table sorted by MonTypeThreshold's natural order, for
	 * example six types for an MLP.
	 */
	public MonTypeThreshold[] getAvailableMonTypesThreshold() {
		Map montypeMap = (Map) availableMonThresholdTypes.get(getMonTypeKey());
		MonTypeThreshold[] types = new MonTypeThreshold[montypeMap.size()];
		montypeMap.keySet().toArray(types);
		Arrays.sort(types);
		return types;
	}

	/**
	 * E1Port is tested first; an MLP gets the ML50 table only when the element reports
	 * ML50_PM_THRESHOLD support. Any other entity yields null.
	 */
	private Object getMonTypeKey() {
		if (entity instanceof E1Port)
			return E1_NODEL_E1_PORT_KEY;
		if (entity instanceof MLP)
			if (getMetaLightNE().isSupported(SupportItem.ML50_PM_THRESHOLD))
				return ML_50_KEY;
			else
				return E1_MODEL_MLP_PORT__KEY;
		return null;
	}

	/**
	 * Looks up the allowed locations and directions for one type in the same table; a type absent
	 * from that table gives null.
	 */
	public MonTypeParams getMonTypeValidParams(MonTypeThreshold type) {
		Map montypeMap = (Map) availableMonThresholdTypes.get(getMonTypeKey());
		return (MonTypeParams) montypeMap.get(type);
	}

	public void refresh() {
	}
	
	/**
	 * Public entry point that delegates to the thread-aware query below.
	 */
	public PMThresholdData[] getPMThresholdData(MonTypeThreshold type, Location loc, TimePer period, CAid[] aids){
		return  refreshPMThresholdData(type, loc, period, aids);
	}

	private PMThresholdData[] refreshPMThresholdData(final MonTypeThreshold type, final Location loc,
			final TimePer period, final CAid[] aids) {
		// Network calls block, so on the Swing event thread the same query is queued on the
		// element's TL1 worker and null is returned at once; callers on that thread get no data
		// from this call.
		if (SwingUtilities.isEventDispatchThread()) { 
			getNetworkElement().getTL1Worker().invokeLater(new Runnable() {
				public void run() {
					refreshPMThresholdData(type, loc, period, aids);
				}
			});
			return null;
		} else {
			// One command object is reused for every query below; each setProperty overwrites the
			// previous value, so only the properties changed between executions differ.
			MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.TH);
			cmd.setProperty(PMThresholdProperty.T_RTRV_MONTYPE, type);
			
			// All aids go into one command, so each response holds lines for every aid;
			// createPMThresholdDataFromLines relies on that grouping.
			cmd.setAID(aids);			
			
			// Up to four response batches; the unused ones stay as empty arrays so that
			// analyzeLinesAndCreateData can treat all four alike.
			CLine[] lines1tmp, lines2tmp, lines3tmp, lines4tmp;
			if(period!=null && loc!=null){
				//both period and location are EXACTLY needed
				cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, period);
				cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, loc);
				lines1tmp = getMetaLightNE().getInterface().executeCommand(
						cmd.createTL1Command(),
						getTimout()).getLines();
				lines2tmp = new CLine[0];
				lines3tmp = new CLine[0];
				lines4tmp = new CLine[0];
			}else if(period!=null && loc==null){
				//period is EXACTLY needed. location is NEND, plus FEND if supported.
				cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, period);
				// With no location given, near end is always queried and far end only when the
				// element supports PM_LOC_FEND.
				cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);
				lines1tmp = getMetaLightNE().getInterface().executeCommand(
						cmd.createTL1Command(),
						getTimout()).getLines();
				if(getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)){
					cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
					lines2tmp = getMetaLightNE().getInterface().executeCommand(
							cmd.createTL1Command(), 
							getTimout()).getLines();
				}else{
					lines2tmp = new CLine[0];
				}			
				lines3tmp = new CLine[0];
				lines4tmp = new CLine[0];
			}else if(period==null && loc!=null){
				// location is EXACTLY needed. period for both is EXACTLY 15MIN (for reg interval) and 1DAY (for summary interval)
				cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, loc);
				// With no period given, the regular 15-minute period and the daily summary period
				// are each queried for the given location.
				cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.MIN_15);
				lines1tmp = getMetaLightNE().getInterface().executeCommand(
						cmd.createTL1Command(),
						getTimout()).getLines();
				cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.DAY_1);
				lines2tmp = getMetaLightNE().getInterface().executeCommand(
						cmd.createTL1Command(),
						getTimout()).getLines();
				lines3tmp = new CLine[0];
				lines4tmp = new CLine[0];
			}else{
				//location and period are NOT needed.  period for both is EXACTLY 15MIN (for reg interval) and 1DAY (for summary interval)-location is NEND, plus FEND if supported.				
				cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.MIN_15);
				// Up to four queries run in order: 15-minute near end, 15-minute far end, daily
				// near end, daily far end. The far-end batches stay empty without PM_LOC_FEND
				// support.
				cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);
				lines1tmp = getMetaLightNE().getInterface().executeCommand(
						cmd.createTL1Command(),
						getTimout()).getLines();
				if(getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)){
					cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
					lines2tmp = getMetaLightNE().getInterface().executeCommand(
							cmd.createTL1Command()
							,getTimout()).getLines();
				}else{
					lines2tmp = new CLine[0];
				}
				cmd.setProperty(PMThresholdProperty.T_RTRV_TMPER, TimePer.DAY_1);				
				// Location must be reset to NEND here because the previous step may have left it
				// at FEND.
				cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.NEND);
				lines3tmp = getMetaLightNE().getInterface().executeCommand(
						cmd.createTL1Command(),
						getTimout()).getLines();
				if(getMetaLightNE().isSupported(SupportItem.PM_LOC_FEND)){
					cmd.setProperty(PMThresholdProperty.T_RTRV_LOCATION, Location.FEND);
					lines4tmp = getMetaLightNE().getInterface().executeCommand(
							cmd.createTL1Command(),
							getTimout()).getLines();
				}else{
					lines4tmp = new CLine[0];
				}
			}
			
			// The order of the batches fixes the order of the returned array.
			return analyzeLinesAndCreateData(lines1tmp, lines2tmp, lines3tmp, lines4tmp, aids);
		}
	}

	/**
	 * Concatenates the per-batch results in order, lines1 to lines4. The total length uses the
	 * same integer division as createPMThresholdDataFromLines, so each copy fits exactly: with 2
	 * aids and batches of 6, 6, 0 and 0 lines, the result holds 3 + 3 = 6 entries.
	 */
	private PMThresholdData[] analyzeLinesAndCreateData(CLine[] lines1, CLine[] lines2, CLine[] lines3, CLine[] lines4, CAid[] aids){
		PMThresholdData[] pmDataThreshold = new PMThresholdData[lines1.length/aids.length + lines2.length/aids.length + lines3.length/aids.length + lines4.length/aids.length];
		
		PMThresholdData[] pmDataThresholdTemp1 = createPMThresholdDataFromLines(lines1, aids);
		PMThresholdData[] pmDataThresholdTemp2 = createPMThresholdDataFromLines(lines2, aids);
		PMThresholdData[] pmDataThresholdTemp3 = createPMThresholdDataFromLines(lines3, aids);
		PMThresholdData[] pmDataThresholdTemp4 = createPMThresholdDataFromLines(lines4, aids);		
		
		System.arraycopy(pmDataThresholdTemp1, 0, pmDataThreshold, 0, pmDataThresholdTemp1.length);
		System.arraycopy(pmDataThresholdTemp2, 0, pmDataThreshold, pmDataThresholdTemp1.length, pmDataThresholdTemp2.length);
		System.arraycopy(pmDataThresholdTemp3, 0, pmDataThreshold, pmDataThresholdTemp1.length + pmDataThresholdTemp2.length,
				pmDataThresholdTemp3.length);
		System.arraycopy(pmDataThresholdTemp4, 0, pmDataThreshold, pmDataThresholdTemp1.length + pmDataThresholdTemp2.length + pmDataThresholdTemp3.length,
				pmDataThresholdTemp4.length);		
				
		return pmDataThreshold;
	}
	
	private PMThresholdData[] createPMThresholdDataFromLines(CLine[] lines, CAid[] aids){
		// Response lines are taken as grouped by aid, numOfDataLines per aid; any remainder left
		// by the integer division is ignored.
		int numOfDataLines = lines.length/aids.length;
		PMThresholdData[] pmDataThreshold = new PMThresholdData[numOfDataLines];
		int numOfEntities = aids.length;
		int lineIndex;
		for(int i=0; i<numOfDataLines; i++){
			pmDataThreshold[i] = new PMThresholdData(getMetaLightNE(), aids);
			pmDataThreshold[i].assignPropertiesFromResponseLine(lines[i]);			
		}						

		//check each data line for similarities between the different agent entities.
		for(int i=0; i<numOfDataLines; i++){
			// Compares entry i with the matching line in every other aid's block; the first
			// mismatch sets the level to null, which also ends the inner loop.
			for(int j=1; j<numOfEntities && pmDataThreshold[i].getThresholdLevel()!=null; j++){				
				lineIndex = j*numOfDataLines + i;
				if(!pmDataThreshold[i].getThresholdLevel().equals((Integer)lines[lineIndex].getPropertyValue(PMThresholdProperty.T_RTRV_THRESHOLD_LEVEL))){
					pmDataThreshold[i].setThresholdLevel(null);
				}
			}
		}
		
		return pmDataThreshold;
	}	

}
