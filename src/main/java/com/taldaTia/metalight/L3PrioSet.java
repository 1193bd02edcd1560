/*
 * Edits and reloads layer-3 priority settings over TL1 for a chosen list of equipment aids.
 * Callers set the aids, traffic class and priority list and then call update, or call init for the
 * listed aids or initAll with no aid list. Each of these sends its command and then calls refresh,
 * which retrieves every L3PRIO line and applies it to the L3Prio of a card chosen by product
 * model. Change events and database-change calls simply trigger refresh.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.actelis.formatter.TL1Response;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.util.Tokenizer;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties100e.EthBridgeProperty;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.EthPriority;

import javax.swing.SwingUtilities;

public class L3PrioSet extends AgentEntity implements AgentChangeListener
{

	private CAid[] aids;
	private EthPriority trfclass;
	private String priolist;

	public L3PrioSet(MetaLightNE ne)
	{
		super(ne);

	}

	/**
	 * The aids passed in are ignored; every database change reloads all lines.
	 */
	void handleDBCHG(CAid[] aids)
	{
		refresh();
	}

	public void refresh()
	{
		if (SwingUtilities.isEventDispatchThread())
		{
			// On the Swing event thread the call reposts itself to the pair's network element TL1
			// worker and returns, so the retrieve runs off that thread.
			getMetaLightNE().getPair().getNetworkElement().getTL1Worker().invokeLater(new Runnable()
			{
				public void run()
				{
					refresh();
				}
			});
			return;
		}

		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.RTRV, CommandModifier.L3PRIO);

		TL1Response resp = getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		L3Prio l3Prio = null;
		int i = resp.getLines().length;
		while (i-- > 0)
		{
			// Model 50 or an ML58R card uses the ML50 card; otherwise a model 60 uses ML60 and any
			// other model uses SDU 1.
			if (!getMetaLightNE().getProductSupport().isModel50() && !getMetaLightNE().isSupported(SupportItem.ML58R_CARD))
			{
				if (getMetaLightNE().getProductSupport().isModel60())
				{
					l3Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML60())).getL3Prio();
				}
				else
				{
					l3Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.SDU(1))).getL3Prio();
				}

			}
			else
			{
				l3Prio = ((Card) getMetaLightNE().getEntity(EQPTAid.ML50())).getL3Prio();
			}

			if (l3Prio == null ||  ! resp.getLines()[i].applyProperties(l3Prio, l3Prio.getProperties()))
			{
			}
		}
		super.entityChanged = true;
		super.manageEvents();
	}

	public void setAIDs(CAid[] aids)
	{
		this.aids = aids;
	}

	public void setTrafficClass(EthPriority trafficClass)
	{
		trfclass = trafficClass;
	}

	public void setPrioList(String prioList)
	{
		this.priolist = prioList;
	}

	private String getEqptString()
	{
		// Joins the aids with "&", so aids a and b give "a&b"; null aids give an empty string.
		StringBuffer aid_block = new StringBuffer();

		if (aids != null)
		{
			for (int i = 0; i < aids.length; i++)
			{
				if (i > 0)
				{
					aid_block.append("&");
				}
				aid_block.append(aids[i].toString());
			}
		}
		return aid_block.toString();
	}

	public void update()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ED, CommandModifier.L3PRIO);
		// Sends whatever aids, priority list and traffic class were last set; none of them are
		// cleared after sending.
		cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());
		cmd.setProperty(EthBridgeProperty.PRIOLIST, priolist);
		cmd.setProperty(EthBridgeProperty.TRFCLASS, trfclass);

		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		refresh();
	}

	public void init()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L3PRIO);
		cmd.setProperty(EthBridgeProperty.EQPT_AIDS, getEqptString());

		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		refresh();
	}

	public void initAll()
	{
		// Unlike init, the command carries no aid list.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, CommandModifier.L3PRIO);

		getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		refresh();
	}

	/**
	 * Inverse of getEqptString: "a&b" yields a two-element array in the same order, filled from
	 * the last token down; null or empty input yields an empty array.
	 */
	public CAid[] getEqptArray(String eqptStr)
	{
		if (eqptStr != null && eqptStr.length() > 0)
		{
			Tokenizer t = new Tokenizer(eqptStr, "&");

			CAid[] aids = new CAid[t.countTokens()];

			for (int i = t.countTokens(); i-- > 0;)
			{
				aids[i] = Aid.valueOf(t.getTokenAt(i));
			}
			return aids;
		}
		else
		{
			return new CAid[0];
		}
	}

	public void agentChanged(AgentChangeEvent e)
	{
		refresh();
	}

}
