/*
 * Backs a dialog that edits alarm provisioning and the maintenance flag for one or several alarmed
 * entities at once. initFromView must run first. It may swap the selected entities for alternates
 * built from an AID type and prefix, reloads each entity's alarm conditions and decides
 * editability. It picks a group handler for MLP or T1Channel selections and merges the
 * notification codes that all entities share. Condition getters read the first entity, setters
 * write every entity or go through the group handler, and performEdit pushes maintenance and
 * provisioning to the agents.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CEthAid;
import com.taldaTia.mlenum.Direction;
import com.taldaTia.mlenum.Location;
import com.taldaTia.mlenum.NotificationCode;
import com.taldaTia.mlenum.ServiceEffect;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.AlarmProvisioningSet;
import com.taldaTia.metalight.AlarmedAgentEntity;
import com.taldaTia.metalight.AlarmedEntitiesGroup;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.LAG;
import com.taldaTia.metalight.MLP;
import com.taldaTia.metalight.MLPsGroup;
import com.taldaTia.metalight.PortsGroup;
import com.taldaTia.metalight.SystemParams;
import com.taldaTia.metalight.T1Channel;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.MultipleEntitiesDialogModel;
import com.taldaTia.pcgui.view.ConfigView;

public class AlarmEditDialogModel extends MultipleEntitiesDialogModel
{
	/**
	 * Notification code per condition position, shared by all entities, or null where any entity
	 * differs; sized from the first entity's condition count.
	 */
	private NotificationCode codes[];
	/**
	 * False for read-only or unknown privilege, for an MLP in test access, and for a LAG when the
	 * NE supports LAG Ethernet ports.
	 */
	private boolean editable;
	/**
	 * Group handler for MLP or T1Channel selections; null otherwise, which makes setMaintenance
	 * and performEdit handle each entity on its own.
	 */
	private AlarmedEntitiesGroup multiEntitiesHandler;
	/**
	 * Set from view arguments or setAlternateAid; replaceEntitiesWithAlternateEntities runs only
	 * when both aidType and aidPrefix are non-null.
	 */
	String aidType;
	String aidPrefix;

	public boolean needsInitialization()
	{
		return true;
	}

	public boolean isEditable()
	{
		return editable;
	}

	public void initFromView(ConfigView cv)
	{
		super.initFromView(cv);

		String args[] = getArgs();

		// With fewer than two args, values set earlier by setAlternateAid are kept.
		if (null != args && args.length >= 2)
		{
			aidType		= args[0];
			aidPrefix	= args[1];
		}

		if (null != aidType && null != aidPrefix)
		{
			replaceEntitiesWithAlternateEntities();
		}

		// A null privilege is treated as not editable; only a non-null privilege other than R
		// allows editing.
		editable = cv.getModel().getPrivilege() != null && cv.getModel().getPrivilege() != UserPrivilege.R;
		// Each entity's provisioning is refreshed before any codes are read from it below.
		for (int i = 0; i < entities.length; i ++)
			((AlarmedAgentEntity)entities[i]).getAlarmProvisioining().refresh();
		// Only the first entity's type picks the handler, and the group receives the whole
		// entities array.
		if (entities[0] instanceof MLP)
		{
			if (((MLP)entities[0]).isInTestAccess())
				editable = false;
			multiEntitiesHandler = new MLPsGroup(cv.getModel().getMetaLightNE());
			((MLPsGroup)multiEntitiesHandler).setEntities(entities);
		}
		else if (entities[0] instanceof T1Channel)
		{
			multiEntitiesHandler = new PortsGroup(cv.getModel().getMetaLightNE());
			((PortsGroup)multiEntitiesHandler).setEntities(entities);
		}
		else if (getMetaLightNE().isSupported(SupportItem.LAG_ETH_PORTS) && entities[0] instanceof LAG)
			editable = false;
		AlarmProvisioningSet aps = ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining();

		// The count comes from the first entity, and the merge loop reads the other entities at
		// the same positions.
		codes = new NotificationCode[aps.getConditionsCount()];
		for (int i = 0; i < codes.length; i ++)
		{
			codes[i] = aps.getConditionAt(i).getNotificationCode();
		}

		// Example: codes [A, B] on entity 0 and [A, C] on entity 1 give codes [A, null], so the
		// second condition shows as mixed.
		for (int i = 0; i < codes.length; i ++)
		{
			for (int j = 1; j < entities.length; j ++)
			{
				AlarmProvisioningSet pt = ((AlarmedAgentEntity)entities[j]).getAlarmProvisioining();
				NotificationCode nc = pt.getConditionAt(i).getNotificationCode();
				if (nc != codes[i])
				{
					codes[i] = null;
					break;
				}
			}
		}
	}

	/**
	 * 
	 * @return - the maintenance flag of this entity (depends on the 
	 * entity type - T1 or MLP
	 * returns null if not all entities has the same value. (the same value for all entities)
	 */
	public Boolean getMaintenance()
	{
		Boolean ret = ((AlarmedAgentEntity)entities[0]).getMaintenance();
		for (int i = 1; i < entities.length; i ++)
		{
			if (((AlarmedAgentEntity)entities[i]).getMaintenance() != ret)
			{
				ret = null;
				break;
			}
		}
		return ret;
	}
	
	/**
	 * This count and the condition type, effect, location and direction getters read the first
	 * entity only; codes is the only merged view.
	 */
	public int getItemsCount()
	{
		return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionsCount();
	}

	public String getConditionTypeAt(int i)
	{
		return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionAt(i).getConditionTypeString();
	}

	/**
	 * Null means the entities disagreed at position i when initFromView ran.
	 */
	public NotificationCode getNotificationCodeAt(int i)
	{
		return codes[i];
	}

	public ServiceEffect getServiceEffectAt(int i)
	{
		return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionAt(i).getServiceEffect();
	}

	public Location getLocationAt(int i)
	{
		return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionAt(i).getLocation();
	}

	public Direction getDirectionAt(int i)
	{
		return ((AlarmedAgentEntity)entities[0]).getAlarmProvisioining().getConditionAt(i).getDirection();
	}

	public void setNotificationCodeAt(int i, NotificationCode code)
	{
		// Writes the code into condition i on every entity, last to first; the codes array is not
		// updated, so getNotificationCodeAt still returns the value from initFromView.
		for (int j = entities.length; j-- > 0;)
		{
			AlarmProvisioningSet pt = ((AlarmedAgentEntity)entities[j]).getAlarmProvisioining();
			pt.getConditionAt(i).setNotificationCode(code);
		}
	}

	public void setMaintenance(boolean b)
	{
		// Without a group handler, an entity changes only when its maintenance value is non-null
		// and differs from b; entities with a null value are left alone.
		if (null == multiEntitiesHandler)
		{
			for (int i = entities.length; i-- > 0;)
			{
				AlarmedAgentEntity ent = (AlarmedAgentEntity)entities[i];
				if (ent.getMaintenance() != null && ent.getMaintenance().booleanValue() != b)
					ent.setMaintenance(b);
			}
		}
		else
			multiEntitiesHandler.setMaintenance(b);
	}

	public boolean performEdit()
	{
		// With a group handler, maintenance goes out once through the group; otherwise each entity
		// calls updateAgent. Alarm provisioning is updated per entity in both cases, and the
		// result is always true.
		if (multiEntitiesHandler != null)
			multiEntitiesHandler.updateMaintenance();
		for (int i = entities.length; i-- > 0;)
		{
			AlarmedAgentEntity ent = (AlarmedAgentEntity)entities[i];
			if (null == multiEntitiesHandler)
				ent.updateAgent();
			ent.getAlarmProvisioining().update();
		}
		return true;
	}

	public boolean isCOMAttributes()
	{
		// True only for exactly one selected entity that is a SystemParams.
		return entities.length == 1 && entities[0] instanceof SystemParams;
	}

	/**
	 * Takes effect only if called before initFromView, which performs the swap, and view args with
	 * two or more entries overwrite these values.
	 */
	public void setAlternateAid(String type, String prefix)
	{
		aidType		= type;
		aidPrefix	= prefix;
	}

	private void replaceEntitiesWithAlternateEntities()
	{
		AIDType type = AIDType.valueOf(aidType);

		for (int i = 0; i < entities.length; i ++)
		{
			// Only the first index of each original AID is kept; prefix X and index 3 give the AID
			// string X-3.
			int index = entities[i].getAid().getIndexes()[0];

			if (type.equals(AIDType.ETH))
			{
				// ETH types resolve through CEthAid with this class's package; every other type
				// goes through Aid.valueOf.
				entities[i] = (ConfigurableAgentEntity)ne.getEntity(CEthAid.valueOf(AlarmEditDialogModel.class.getPackage(), aidPrefix + "-" + index));
			}
			else
			{
				entities[i] = (ConfigurableAgentEntity)ne.getEntity(Aid.valueOf(aidPrefix + "-" + index));
			}
		}
	}

	public Object[] getTitleParams()
	{
		String pref;

		// Ethernet CPE AIDs use the key ETHCPE, HSL AIDs HslType, and the rest the prefix's string
		// form; the suffix .Multiple or .Single follows isMultiple().
		if (entities[0].getAid().getAIDType().equals(AIDType.ETH) && entities[0].getAid().getPrefix().equals(AIDPrefix.CPE))
		{
			pref = "ETHCPE";
		}
		else if (entities[0].getAid().getAIDType().equals(AIDType.HSL))
		{
			pref = "HslType";
		}
		else
		{
			pref = entities[0].getAid().getPrefix().toString();
		}

		String prefix = GlobalResources.getLocalString("AIDPrefix." + pref + (isMultiple() ? ".Multiple" : ".Single"));

		// The entity's own AID is included only for a single non-SystemParams entity, giving four
		// title params in that case and three otherwise.
		return !isMultiple() && !(entities[0] instanceof SystemParams) ?
			new Object[] { prefix, entities[0].getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID() } :
			new Object [] { prefix, ne.getSystemParams().getNodeConfig(), ne.getTID() };
	}
}
