/*
 * Shows and clears Ethernet traffic counters for a port or LAG picked in one of several config
 * views. initFromView chooses the statistics source from the view's type and refreshes it. For
 * CPE-side ports it also loads the counters of the HSL named by the first AID index, and of
 * Ethernet port 1 when the NE supports ETH_PORTS_50_EFM. The main getters switch to WAN counters
 * for CPE ports, and the HSL and ETH getters return null when their source was never loaded.
 * performEdit resets and performRefresh re-reads every loaded source; all of them depend on
 * initFromView having set stats first.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IEthernetStatistics;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.CEthAid;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.EthernetPort;
import com.taldaTia.metalight.LAG;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.EthCpePortListView;
import com.taldaTia.pcgui.view.config.EthernetPortListView;
import com.taldaTia.pcgui.view.config.EthernetPortView;
import com.taldaTia.pcgui.view.config.LAGListView;
import com.taldaTia.pcgui.view.config.LAGView;

public class ETHStatsDialogModel extends DialogModel
{
    /**
     * Counters of the selected port or LAG; assigned only in initFromView, so every getter and
     * action needs that call first.
     */
    protected IEthernetStatistics stats;
    /**
     * HSL counters, loaded only when cpeStats is true; otherwise null, which the HSL getters pass
     * on as null.
     */
    protected IEthernetStatistics hslStats;
    /**
     * Counters of Ethernet port 1, loaded only for CPE stats on an NE supporting ETH_PORTS_50_EFM;
     * otherwise null.
     */
    protected IEthernetStatistics ethPortStats;

    /**
     * True for an EthernetPortView whose AID has a CPE prefix, or for any EthCpePortListView; it
     * makes the main getters read WAN counters and makes initFromView load hslStats.
     */
    private boolean cpeStats=false;
    private ConfigView view;

    @Override
    public void initFromView(ConfigView view)
    {
        this.view=view;
        // The CPE flag depends only on the view type and its AID; list views of plain ports and
        // both LAG views leave it false.
        if (view instanceof EthernetPortView)
        {
            cpeStats=((CEthAid)view.getModel().getAid()).isPrefixCPE();
        }
        else if (view instanceof EthCpePortListView)
        {
            cpeStats=true ;
        }
        // Superclass setup goes through the overridable init hook and runs before ne is used
        // further down.
        init(view);
        // The view must be one of these five types; with any other, stats stays null and the
        // refresh below throws NullPointerException.
        if (view instanceof EthernetPortListView)
        {
            stats=((EthernetPortListView)view).getSelectedPort().getEthernetStatistics();
        }
        else if (view instanceof EthCpePortListView)
        {
            stats=((EthCpePortListView)view).getSelectedPort().getEthernetStatistics();
        }
        else if (view instanceof EthernetPortView)
        {
            ConfigScreenModel model=view.getModel();
            stats=((EthernetPort)((AlarmedScreenModel)model).getEntity()).getEthernetStatistics();
        }
        else if (view instanceof LAGListView)
        {
            stats=((LAGListView)view).getSelectedPort().getEthernetStatistics();
        }
        else if (view instanceof LAGView)
        {
            ConfigScreenModel model=view.getModel();
            stats=((LAG)((AlarmedScreenModel)model).getEntity()).getEthernetStatistics();
        }

        // Refreshing here makes the dialog open with current values rather than whatever the
        // statistics object last held.
        stats.refresh();
        if (cpeStats)
        {
            // The first AID index of a CPE port selects its HSL: for indexes {3, 2}, the counters
            // of HSL 3 are loaded.
            int hslId=stats.getAid().getIndexes()[0];
            hslStats=ne.getHSL(hslId).getEthernetStatistics();
            hslStats.refresh();

            // Without this feature the ETH getters all return null.
            if (isSupported(SupportItem.ETH_PORTS_50_EFM))
            {
                ethPortStats=ne.getEthernetPort(1).getEthernetStatistics();
                ethPortStats.refresh();
            }
        }
    }

    /**
     * Overridable hook around the superclass initialisation, called from initFromView between
     * setting cpeStats and resolving stats.
     */
    protected void init(ConfigView view)
    {
        super.initFromView(view);
    }

    public boolean isCpeStats()
    {
        return cpeStats;
    }

    public boolean needsInitialization()
    {
    	return true;
    }

    /**
     * For CPE stats the totals and error counts come from the WAN side of the same statistics
     * object; otherwise from its plain counters.
     */
    public Long getRxFrames()
    {
        if (cpeStats) {
			return stats.getWANRxFrames();
		}
		return stats.getRxFrames();
    }

    /**
     * The per-class frame counters ignore cpeStats and always read stats directly.
     */
    public Long getRxUFrames()
    {
        return stats.getRxUFrames();
    }

    public Long getRxBFrames()
    {
        return stats.getRxBFrames();
    }

    public Long getRxMFrames()
    {
        return stats.getRxMFrames();
    }

    public Long getRxBytes()
    {
        if (cpeStats){
			return stats.getWANRxBytes();
		}
		return stats.getRxBytes();
    }

    public Long getRxCrcErrors()
    {
        if (cpeStats) {
			return stats.getWANRxCrcErrors();
		}
		return stats.getRxCrcErrors();
    }

    public Long getRxAlignErrors()
    {
        if (cpeStats) {
			return stats.getWANRxAlignErrors();
		}
		return stats.getRxAlignErrors();
    }

    public Long getRxUndersizeErrors()
    {
        if (cpeStats) {
			return stats.getWANRxUndersizeErrors();
		}
		return stats.getRxUndersizeErrors();
    }

    public Long getRxOversizeErrors()
    {
        if (cpeStats) {
			return stats.getWANRxOversizeErrors();
		}
		return stats.getRxOversizeErrors();
    }

    public Long getRxDiscards()
    {
        if (cpeStats) {
			return stats.getWANRxDiscards();
		}
		return stats.getRxDiscards();
    }

    public Long getTxFrames()
    {
        if (cpeStats) {
			return stats.getWANTxFrames();
		}
		return stats.getTxFrames();
    }

    public Long getTxBytes()
    {
        if (cpeStats) {
			return stats.getWANTxBytes();
		}
		return stats.getTxBytes();
    }

    public Long getTxErrors()
    {
        if (cpeStats) {
			return stats.getWANTxErrors();
		}
		return stats.getTxErrors();
    }

    public Long getTxDiscards()
    {
        if (cpeStats) {
			return stats.getWANTxDiscards();
		}
		return stats.getTxDiscards();
    }

    /**
     * CPE stats report no collision count at all, so callers get null instead of a WAN value.
     */
    public Long getCollisions()
    {
        if (cpeStats)
        {
        	return null;
        }
        return stats.getCollisions();
    }

    /**
     * The LAN getters read stats regardless of cpeStats.
     */
    public Long getLANRxFrames()
    {
        return stats.getLANRxFrames();
    }

    public Long getLANRxBytes()
    {
        return stats.getLANRxBytes();
    }

    public Long getLANRxCrcErrors()
    {
        return stats.getLANRxCrcErrors();
    }

    public Long getLANRxAlignErrors()
    {
        return stats.getLANRxAlignErrors();
    }

    public Long getLANRxUndersizeErrors()
    {
        return stats.getLANRxUndersizeErrors();
    }

    public Long getLANRxOversizeErrors()
    {
        return stats.getLANRxOversizeErrors();
    }

    public Long getLANRxDiscards()
    {
        return stats.getLANRxDiscards();
    }

    public Long getLANTxFrames()
    {
        return stats.getLANTxFrames();
    }

    public Long getLANTxBytes()
    {
        return stats.getLANTxBytes();
    }

    public Long getLANTxErrors()
    {
        return stats.getLANTxErrors();
    }

    public Long getLANTxDiscards()
    {
        return stats.getLANTxDiscards();
    }

    public Long getLANCollisions()
    {
        return stats.getLANCollisions();
    }


    /**
     * Each HSL getter returns null when hslStats was not loaded, that is whenever cpeStats is
     * false.
     */
    public Long getHSLRxFrames()
    {
        if (hslStats==null) {
			return null;
		}
		return hslStats.getRxFrames();
    }

    public Long getHSLRxBytes()
    {
        if (hslStats==null) {
			return null;
		}
		return hslStats.getRxBytes();
    }

    public Long getHSLRxCrcErrors()
    {
        if (hslStats==null) {
			return null;
		}
		return hslStats.getRxCrcErrors();
    }

    public Long getHSLRxAlignErrors()
    {
        if (hslStats==null) {
			return null;
		}
		return hslStats.getRxAlignErrors();
    }

    public Long getHSLRxUndersizeErrors()
    {
        if (hslStats==null) {
			return null;
		}
		return hslStats.getRxUndersizeErrors();
    }

    public Long getHSLRxOversizeErrors()
    {
        if (hslStats==null) {
			return null;
		}
		return hslStats.getRxOversizeErrors();
    }

    public Long getHSLRxDiscards()
    {
        if (hslStats==null) {
			return null;
		}
		return hslStats.getRxDiscards();
    }

    public Long getHSLTxFrames()
    {
        if (hslStats==null) {
			return null;
		}
		return hslStats.getTxFrames();
    }

    public Long getHSLTxBytes()
    {
        if (hslStats==null) {
			return null;
		}
		return hslStats.getTxBytes();
    }

    public Long getHSLTxErrors()
    {
        if (hslStats==null) {
			return null;
		}
		return hslStats.getTxErrors();
    }

    public Long getHSLTxDiscards()
    {
        if (hslStats==null) {
			return null;
		}
		return hslStats.getTxDiscards();
    }

    public Long getHSLCollisions()
    {
        if (hslStats==null) {
			return null;
		}
		return hslStats.getCollisions();
    }

    /**
     * Each ETH getter returns null unless Ethernet port 1 was loaded during initFromView.
     */
    public Long getETHRxFrames()
    {
    	if (ethPortStats==null) {
			return null;
		}
		return ethPortStats.getRxFrames();
    }

    public Long getETHRxBytes()
    {
    	if (ethPortStats==null) {
			return null;
		}
		return ethPortStats.getRxBytes();
    }

    public Long getETHRxCrcErrors()
    {
    	if (ethPortStats==null) {
			return null;
		}
		return ethPortStats.getRxCrcErrors();
    }

    public Long getETHRxAlignErrors()
    {
    	if (ethPortStats==null) {
			return null;
		}
		return ethPortStats.getRxAlignErrors();
    }

    public Long getETHRxUndersizeErrors()
    {
    	if (ethPortStats==null) {
			return null;
		}
		return ethPortStats.getRxUndersizeErrors();
    }

    public Long getETHRxOversizeErrors()
    {
    	if (ethPortStats==null) {
			return null;
		}
		return ethPortStats.getRxOversizeErrors();
    }

    public Long getETHRxDiscards()
    {
    	if (ethPortStats==null) {
			return null;
		}
		return ethPortStats.getRxDiscards();
    }

    public Long getETHTxFrames()
    {
    	if (ethPortStats==null) {
			return null;
		}
		return ethPortStats.getTxFrames();
    }

    /**
     * Like their receive counterparts, these transmit counters read stats without checking
     * cpeStats.
     */
    public Long getTxBFrames()
    {
        return stats.getTxBFrames();
    }

    public Long getTxUFrames()
    {
        return stats.getTxUFrames();
    }

    public Long getTxMFrames()
    {
        return stats.getTxMFrames();
    }
    public Long getETHTxBytes()
    {
    	if (ethPortStats==null) {
			return null;
		}
		return ethPortStats.getTxBytes();
    }

    public Long getETHTxErrors()
    {
    	if (ethPortStats==null) {
			return null;
		}
		return ethPortStats.getTxErrors();
    }

    public Long getETHTxDiscards()
    {
    	if (ethPortStats==null) {
			return null;
		}
		return ethPortStats.getTxDiscards();
    }

    public Long getETHCollisions()
    {
    	if (ethPortStats==null) {
			return null;
		}
		return ethPortStats.getCollisions();
    }

    /**
     * Compares only the AID prefix of the main statistics source.
     */
    public boolean isHslPort()
    {
    	return stats.getAid().getPrefix()==AIDPrefix.HSL;
    }


    /**
     * Resets counters on stats and, if loaded, on the HSL; always returns true.
     */
    public boolean performEdit()
    {
        stats.initStatistics();
        // Port 1 counters are reset only if the port is enabled at the moment of the edit, checked
        // on each call.
        if (ethPortStats!=null  && ne.getEthernetPort(1).isEnabled() ) {
			ethPortStats.initStatistics();
		}
		if (hslStats!=null) {
			hslStats.initStatistics();
		}
		return true;
    }

    /**
     * Re-reads every loaded source; sources left null by initFromView are skipped.
     */
    public void performRefresh() {
        stats.refresh();
        if (ethPortStats!=null) {
			ethPortStats.refresh();
		}
		if (hslStats!=null){
			hslStats.refresh();
		}
	}


    @Override
    public Object[]getTitleParams()
    {
        // Three title shapes are chosen by the AID prefix of stats.
        if (stats.getAid().getPrefix()==AIDPrefix.ETH ||
            stats.getAid().getPrefix()==AIDPrefix.COLAN||
            stats.getAid().getPrefix()==AIDPrefix.HSL   ||
            stats.getAid().getPrefix()==AIDPrefix.GBE   ||
            stats.getAid().getPrefix() == AIDPrefix.LAG       )
        {
            // Four parameters: the localised single name under the key
            // "AIDPrefix.<prefix>.Single", the AID, the node configuration and the TID.
            return  new Object[]
            {
                GlobalResources.getLocalString("AIDPrefix."+stats.getAid().getPrefix()+".Single"),
                stats.getAid(),
                ne.getSystemParams().getNodeConfig(),
                ne.getTID()
            };
        }
        else if (stats.getAid().getPrefix()==AIDPrefix.ETHCPE)
        {
            // The two AID indexes give the CPE unit and port: indexes {3, 2} give the CPE AID for
            // unit 3 and the text "Port 2".
            String s1=GlobalResources.getLocalString("CPEUnit");
            EQPTAid aid= EQPTAid.CPE(stats.getAid().getIndexes()[0]);
            String portStr="Port " +  stats.getAid().getIndexes()[1];

            return  new Object[]
            {
                "Ethernet",
                portStr,
                s1,
                aid
            };


        }
        else
        {
            // Any other prefix gets only two parameters, the CPE unit label and the CPE AID built
            // from the first index.
            String s1=GlobalResources.getLocalString("CPEUnit");
            EQPTAid aid= EQPTAid.CPE(stats.getAid().getIndexes()[0]);

            return  new Object[]
            {
                s1,
                aid
            };
        }
    }
}
