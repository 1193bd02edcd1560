/*
 * Activates or releases a loopback on a T1, E1 or T3 port or on an external clock. initFromView
 * finds the entity either from a detail view's model or from a list view's selection.
 * setLoopbackType chooses between activating a given type and releasing, and performEdit applies
 * that choice. hasActiveConnection asks the pair's CO NE whether the port has an enabled,
 * unsuspended connection, and canBeSkipped reports whether a port already has a loopback type.
 */
package com.taldaTia.pcgui.model.dialog;

import com.actelis.metalight.IConnection;
import com.actelis.mlenum.CAid;
import com.actelis.utils.groupOperations.ICOMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.E1Port;
import com.taldaTia.metalight.ExternalClock;
import com.taldaTia.metalight.T1Port;
import com.taldaTia.metalight.T3Port;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.DSFacilityAid;
import com.taldaTia.mlenum.LpbkType;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.mlenum.PortFacilityAid;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.config.E1PortListView;
import com.taldaTia.pcgui.view.config.E1View;
import com.taldaTia.pcgui.view.config.ExtClkListView;
import com.taldaTia.pcgui.view.config.ExtClkView;
import com.taldaTia.pcgui.view.config.T1PortListView;
import com.taldaTia.pcgui.view.config.T1View;
import com.taldaTia.pcgui.view.config.T3ATMView;
import com.taldaTia.pcgui.view.config.T3ChannView;
import com.taldaTia.pcgui.view.config.T3UnchannView;
import com.taldaTia.util.InternalSoftwareException;

public class LoopbackDialogModel extends DialogModel
{
	private NodeConfig neConfig;
	private ConfigurableAgentEntity entity;
	/**
	 * Null, the default, means release; a non-null value means activate that type. External clocks
	 * ignore this field.
	 */
	private LpbkType lpbkType;
	
	public void initFromView(ConfigView view)
	{
		super.initFromView(view);
		// Detail views expose the entity through their AlarmedScreenModel and list views through
		// their current selection. Any other view is rejected with InternalSoftwareException.
		if (view instanceof T1View 
				|| view instanceof T3ChannView
				|| view instanceof T3UnchannView
				|| view instanceof T3ATMView 
				|| view instanceof E1View
				|| view instanceof ExtClkView)
			entity = ((AlarmedScreenModel) view.getModel()).getEntity();
		else
			if (view instanceof T1PortListView)
				entity = ((T1PortListView) view).getSelectedPort();
			else
				if (view instanceof E1PortListView)
					entity = ((E1PortListView) view).getSelectedPort();
				else
					if (view instanceof ExtClkListView)
						entity = ((ExtClkListView) view).getSelectedClock();
					else
						throw new InternalSoftwareException("Not a T1Port, T3Port, E1port or ExternalClock related view");
	}
	
	public NodeConfig getNEConfig()
	{
		return (NodeConfig) ne.getSystemParams().getNodeConfig();
	}
	
	public void setLoopbackType(LpbkType lpbkType)
	{
		this.lpbkType = lpbkType;
	}
	
	public CAid getEntityAID()
	{
		return entity.getAid();
	}
	
	/**
	 * Three-valued result: TRUE when a checked connection is enabled and not suspended, FALSE when
	 * none is, and null when the pair has no CO NE to ask. A suspended flag of null counts as not
	 * suspended.
	 */
	public Boolean hasActiveConnection()
	{
		ICOMetaLightNE co = ne.getPair().getCO();
		if (co != null)
		{
			if ((entity instanceof T1Port) || (entity instanceof E1Port)
					|| ((entity instanceof T3Port)
							&& entity.getMetaLightNE().getSystemParams().getDS3Type() != DS3Type.CHANN))
			{
				// For a T1, an E1 or an unchannelized T3, only the port's own connection is looked
				// up; with no connection the result falls through to FALSE.
				IConnection conn = co.getConnection((PortFacilityAid) entity.getAid());
				if (conn != null)
				{
					return (conn.isEnabled() && (conn.getIsSuspended() != Boolean.TRUE)) ? Boolean.TRUE : Boolean.FALSE;
				}
			}
			else
			{
				// Channelized T3: check the connections of its T1 channels
				T3Port entity = (T3Port) this.entity;
				// The post-decrement test runs the body with i from 28 down to 1. The first check,
				// 29 > 1, leaves i at 28, and the last check, 2 > 1, runs the body with 1.
				int i = 29;
				while (i-- > 1)
				{
					IConnection conn = co.getConnection((DSFacilityAid) entity.getT1Channel(i).getAid());
					if (conn != null && conn.isEnabled() && conn.getIsSuspended() != Boolean.TRUE)
						return Boolean.TRUE;
				}
			}
			return Boolean.FALSE;
		}
		// No CO is available
		return null;
	}
	
	@Override
	public boolean performEdit()
	{
		// External clocks toggle on their current loopback state, while ports follow lpbkType.
		if (entity instanceof ExternalClock)
		{
			if (((ExternalClock) entity).getIsLoopback() == Boolean.TRUE)
				((ExternalClock) entity).releaseLoopback();
			else
				((ExternalClock) entity).activateLoopback();
		}
		else
			if (lpbkType == null)
			{
				if (entity instanceof T1Port)
					((T1Port) entity).releaseLoopback();
				else
					if (entity instanceof T3Port)
						((T3Port) entity).releaseLoopback();
					else
						if (entity instanceof E1Port)
							((E1Port) entity).releaseLoopback();
			}
			else
			{
				// lpbkType holds the requested loopback type
				if (entity instanceof T1Port)
					((T1Port) entity).activateLoopback(lpbkType);
				else
					if (entity instanceof T3Port)
						((T3Port) entity).activateLoopback(lpbkType);
					else
						if (entity instanceof E1Port)
							((E1Port) entity).activateLoopback(lpbkType);
			}
		return true;
	}
	
	public Object[] getTitleParams()
	{
		// The prefix name is looked up under the key AIDPrefix.<prefix>.Single, followed by the
		// AID, the node configuration and the TID.
		return new Object[]{
			GlobalResources.getLocalString("AIDPrefix." + entity.getAid().getPrefix() + ".Single"),
			entity.getAid(), ne.getSystemParams().getNodeConfig(), ne.getTID()
		};
	}

	@Override
	public boolean canBeSkipped()
	{
		// Clocks are always skippable. A port is skippable when it already reports a loopback
		// type, and any other entity defers to the base class.
		if (entity instanceof ExternalClock)
        {
            return true;
        }

        if (entity instanceof T1Port)
        {
            return ((T1Port) entity).getLoopbackType() != null;
        }

		else if (entity instanceof T3Port)
        {
            return ((T3Port) entity).getLoopbackType() != null;
        }

		else if (entity instanceof E1Port)
        {
            return ((E1Port) entity).getLoopbackType() != null;
        }

		else
        {
            return super.canBeSkipped();
        }
	}
	
}
