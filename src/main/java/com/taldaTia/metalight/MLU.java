/*
 * Represents a line-unit card in a numbered slot and keeps the accessibility flags of its MLP
 * entities in step with how many MLPs the card can carry. That count comes from getMLPCount, which
 * tries the system's maximum MLP density first, then a digit in the product model, then the
 * configured card type. Accessibility is recomputed once at construction for slot 1 on MLxx
 * systems, and otherwise on each agent change. Each recomputation fires one AccessibilityEvent
 * listing only the MLPs whose flag flipped. The init, protection switch, lock and release commands
 * all refresh the card afterwards, even when the command throws.
 */
package com.taldaTia.metalight;

import com.actelis.formatter.MetaLightCommand;
import com.taldaTia.metalight.event.AccessibilityEvent;
import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.mlenum.CommandModifier;
import com.actelis.mlenum.CommandVerb;
import com.actelis.mlenum.MLPAid;
import com.actelis.mlenum.StringEnumeration;
import com.actelis.version.SupportItem;
import com.taldaTia.formatter.properties210.EQPTProperty;
import com.taldaTia.mlenum.CardSST;
import com.taldaTia.mlenum.CardType;
import com.taldaTia.mlenum.EQPTAid;
import com.taldaTia.mlenum.ProtSwitchMode;

import java.util.ArrayList;

public class MLU extends Card
{
	protected int slotNumber;
	private CardSST prevStatus;
	/**
	 * Card type seen at the last agent change; the listener compares it by reference with
	 * configCType to detect a type change.
	 */
	private StringEnumeration oldCType;
	
	MLU(int slotNumber, final MetaLightNE ne)
	{
		super(EQPTAid.MLU(slotNumber), ne);
		this.slotNumber = slotNumber;
				
		// Index i maps to MLP number i+1, so this marks MLPs 2 to 64 of this slot inaccessible
		// before anything else runs.
		for(int i = 1; i < 64; i++)
		{
			MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, i+1));
			
			mlp.setAccessble(false);					
		}

		if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD) && slotNumber == 1)
		{		
			ArrayList<AgentEntity> array = new ArrayList<AgentEntity>();
			// Example: a count of 8 makes MLPs 1 to 8 accessible and 9 to 64 inaccessible, and
			// only MLPs whose flag actually changes are collected.
			int shouldBeAccessible = getMLPCount();			
		
			for(int i = 0; i < shouldBeAccessible; i++)
			{
				MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, i+1));
				
				if(!mlp.isAccessible())
				{
					array.add(mlp);
					mlp.setAccessble(true);
				}
			}
			
			for(int i = shouldBeAccessible; i < 64; i++)
			{
				MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(this.slotNumber, i+1));
				
				if(mlp.isAccessible())
				{
					array.add(mlp);					
					mlp.setAccessble(false);
				}
			}
			
			AgentEntity[] list = new AgentEntity[array.size()];
			array.toArray(list);
			
			// All flipped MLPs go out in one event, which is fired even when the list is empty.
			getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));		
		}
		else
		{
			addAgentChangeListener(new AgentChangeListener()
			{			
				public void agentChanged(AgentChangeEvent event)
				{
					// Recompute when the configured card type object differs from the last one
					// seen, except on slot 4 when FORMATER_PROPERTY_3000 is unsupported, and
					// always for slot 1 on MLxx systems.
					if((getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) && (oldCType != configCType)) ||
					  (!getMetaLightNE().isSupported(SupportItem.FORMATER_PROPERTY_3000) && (oldCType != configCType) && (slotNumber != 4)) ||
					  (getMetaLightNE().isSupported(SupportItem.MLxx_CARD) && slotNumber == 1))
					{
						ArrayList<AgentEntity> array = new ArrayList<AgentEntity>();
						int shouldBeAccessible = getMLPCount();
									
						for(int i = 0; i < shouldBeAccessible; i++)
						{
							MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i+1));
							
							if(!mlp.isAccessible())
							{
								array.add(mlp);
								mlp.setAccessble(true);
							}
						}
						
						for(int i = shouldBeAccessible; i < 64; i++)
						{
							MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i+1));
							
							if(mlp.isAccessible())
							{
								array.add(mlp);					
								mlp.setAccessble(false);
							}
						}
						
						AgentEntity[] list = new AgentEntity[array.size()];
						array.toArray(list);
						
						getMetaLightNE().fireAccessibilityEvent(new AccessibilityEvent(list));
					}		
					
					// Recorded after every change, whether or not accessibility was recomputed, so
					// the next comparison uses the latest type.
					oldCType= configCType;					
				}
	
			});
		}
	}
	
	@Override
	public void destroy()
	{
		// Hides MLPs 2 to 64 of this slot before the base teardown, the same range the constructor
		// starts from.
		for(int i = 1; i < 64; i++)
		{
			MLP mlp = (MLP) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, i+1));
			
			mlp.setAccessble(false);					
		}	
	
		super.destroy();
	}

	public boolean isFakeMLU8()
	{
		// True only when the inherited part number equals this literal; a null part number gives
		// false.
		return "503R20013".equals(partNumber);
	}

	public boolean hasEnteredFakeModems()
	{
		// Checks only MLPs 9 to 12 of this slot, and each of them must be an EnabledAgentEntity or
		// the cast fails.
		return isFakeMLU8() &&
		       (((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 9))).isEnabled() ||
		        ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 10))).isEnabled() ||
		        ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 11))).isEnabled() ||
		        ((EnabledAgentEntity) getMetaLightNE().getEntity(MLPAid.MLP(slotNumber, 12))).isEnabled());
	}

	public int getSlotNumber()
	{
		return slotNumber;
	}

	public void init()
	{
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INIT, getAid());

		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			// The refresh sits in finally, so the card state is re-read even when the command
			// throws; the exception still propagates.
			refresh();
		}
	}

	public void protSwitch(ProtSwitchMode mode)
	{
		// Slot 4 switches to working (TOWKG); every other slot switches to protection (TOPROTN).
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.SW, getSlotNumber() == 4 ? CommandModifier.TOWKG : CommandModifier.TOPROTN, getAid());

		cmd.setProperty(EQPTProperty.PROT_SW_MODE, mode);

		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			refresh();
		}
	}

	public void protLock()
	{
		// INH blocks switching, with the modifier chosen by slot as in protSwitch.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.INH, getSlotNumber() == 4 ? CommandModifier.SWTOWKG : CommandModifier.SWTOPROTN, getAid());

		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			refresh();
		}
	}

	public void releaseProtLock()
	{
		// ALW lifts the block set by protLock, using the same slot rule for the modifier.
		MetaLightCommand cmd = new MetaLightCommand(CommandVerb.ALW, getSlotNumber() == 4 ? CommandModifier.SWTOWKG : CommandModifier.SWTOPROTN, getAid());

		try
		{
			getMetaLightNE().getInterface().executeCommand(cmd.createTL1Command());
		}
		finally
		{
			refresh();
		}
	}
	
	public CardSST getStatus()
	{
		CardSST ret = null;

		// Reads the isEnabled field directly, so the MLxx rule in isEnabled() does not apply here.
		if(isEnabled)
		{
			// The substring checks run in a fixed priority: if sst holds both INIT and FLT, INIT
			// wins, and if it holds none of the three the result is READY.
			if(sst.indexOf(CardSST.INIT.toString()) != -1)
			{
				return CardSST.INIT;
			}

			if(sst.indexOf(CardSST.UEQ.toString()) != -1)
			{
				return CardSST.UEQ;
			}

			if(sst.indexOf(CardSST.FLT.toString()) != -1)
			{
				return CardSST.FLT;
			}

			return CardSST.READY;
		}

		// A disabled card reports EQ when a card type is configured, and null otherwise.
		if(getCTypeConfig() != null)
		{
			ret = CardSST.EQ;
		}

		return ret;
	}

	public int getMLPCount()
	{
		if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
		{
			// System parameters are refreshed on every call, so the density read next is current.
			getMetaLightNE().getSystemParams().refresh();
			
			if(getMetaLightNE().getSystemParams().getMaxMlpDensity() != null)
			{
				return getMetaLightNE().getSystemParams().getMaxMlpDensity().intValue();
			}
			
			if(getMetaLightNE().isSupported(SupportItem.ML60_CARD))
			{
				String model = getMetaLightNE().getProductSupport().getModel().toString();
				// index is the position just after the first '6'. Example: with '6' at position 2,
				// index is 3, so the character at position 4 is parsed first, and the one at
				// position 3 is used if that substring or parse fails.
				int index = model.indexOf("6") + 1;
				
				try
				{					
					return Integer.parseInt(model.substring(index + 1, index + 2));
				}
				catch(Exception e)
				{				
					return Integer.parseInt(model.substring(index, index+1));
				}
			}
			else
			{
				if(getMetaLightNE().isSupported(SupportItem.ML50_CARD))
				{
					String model = getMetaLightNE().getProductSupport().getModel().toString();
					// On ML50 systems, the single character right after the first '5' in the model
					// is the count.
					int index = model.indexOf("5") + 1;
				
					return Integer.parseInt(model.substring(index, index+1));
				}
			}
			
			// With no density value and neither ML60 nor ML50 support, fall back to the configured
			// card type's value; isEnabled() is always true under MLxx, so this branch always
			// returns.
			if(isEnabled())
			{
				return ((CardType) configCType).intValue();
			}			
		}
		else
		{
			if(isEnabled())
			{
				return ((CardType) configCType).intValue();
			}
		}
			
		// Reached only on non-MLxx systems with the card disabled.
		return 0;
	}
	
	public boolean isCtcSupported()
	{
		if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
		{
		    // On MLxx systems, CTC support comes from a trailing 'C' in the product model;
		    // otherwise the configured type must be one of the three C variants.
		    return getMetaLightNE().getProductSupport().getModel().toString().endsWith("C");
		}
		
		return getCTypeConfig() == CardType.MLU_16C || getCTypeConfig() == CardType.MLU_8C || getCTypeConfig() == CardType.MLU_4C;
	}
	
	public boolean isEnabled()
	{
		// Under MLxx support every card counts as enabled, whatever the field holds.
		if(getMetaLightNE().isSupported(SupportItem.MLxx_CARD))
		{
			return true;
		}
		
	    return isEnabled;
	}
}
