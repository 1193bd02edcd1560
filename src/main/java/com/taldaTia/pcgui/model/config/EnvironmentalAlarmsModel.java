package com.taldaTia.pcgui.model.config;

import com.actelis.commontoversion.IAlarmCondition;
import com.actelis.metalight.AlarmsContainer;
import com.actelis.metalight.event.AlarmListEvent;
import com.actelis.metalight.event.AlarmListListener;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.EnvAlmAid;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;

/**
 * The Class EnvironmentalAlarmsModel.
 */
public class EnvironmentalAlarmsModel extends ConfigScreenModel implements AlarmsContainer, AlarmListListener {

		public static final String AID_PROP = "Aid";
		public static final String STATE_PROP = "Assigned";
		public static final String ALMTYPE_PROP = "AlarmType";
		public static final String NOTIFICATION_PROP = "NotificationCode";
		public static final String DESC_PROP = "Description";
		
	    /** my table data */
		private EntityTableData tableData;
		/** is this a all CPEs list */
		private boolean isAllCPEsList = false;
		/** is this a CO list */
		private boolean isCOList = false;
		/** the CPE Id when this is for a single CPE */
		private int cpeId = -1;

		
		/**
		 * Instantiates a new environmental alarms model.
		 *
		 * @param newMetaLightNE the new meta light NE
		 * @param isCO specify whether the list is for CO or CPE.
		 * @param cpe the cpe Id, or -1 for all cpes
		 * @param newNetworkElement the new network element
		 */
		public EnvironmentalAlarmsModel(MetaLightNE newMetaLightNE, boolean isCO, int cpe, VersionNetworkElement newNetworkElement) {
			super(ConfigViewTypeSpecifier.ENVALAMRMS, newMetaLightNE, newNetworkElement);
			// A cpe of -1 means all CPEs; any other value is a single CPE id.
			this.isAllCPEsList = (cpe == -1);
			this.cpeId = cpe;
			this.isCOList = isCO;
			ConfigurableAgentEntity[] ents = null;
			// With isCO, "all" gives every environmental alarm and a specific cpe gives only the
			// CO alarms. Without isCO, "all" gives every CPE alarm and a specific cpe gives just
			// that CPE's alarm.
			if (isCO)
			{
				if (isAllCPEsList) 
				{
					ents = metaLightNE.getEnvironmentalAlarmSet().getEnvironmentalAlarms();
				}
				else
				{
					ents = metaLightNE.getEnvironmentalAlarmSet().getCOEnvironmentalAlarm();
				}
			}
			else
			{
				if (isAllCPEsList)
				{
					ents = metaLightNE.getEnvironmentalAlarmSet().getCPEEnvironmentalAlarm();
				}
				else
				{
					ents = new ConfigurableAgentEntity[1];
					// Single-CPE list holds exactly one entry, which may be null if the set has no
					// alarm for that CPE.
					ents[0] = metaLightNE.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(cpe));
				}				
			}
			
			for (int i = 0; i < ents.length; ++i)
			{
				/** entries may be null */
				if (ents[i] != null)
				{
					ents[i].addAgentChangeListener(this);
				}
			}
			// Alarm list changes recompute the tree status through alarmListChanged.
			this.metaLightNE.getEnvironmentalAlarmSet().addAlarmListListener(this);
			this.tableData = new EntityTableData(ents);
			

			treeLabelFormat = new MessageFormat(GlobalResources.getLocalString("EnvironmentalAlarmsView.TreeLabelFormat"));

		}
		
		
		@Override
		protected void destroy() {
			if((metaLightNE != null) && (metaLightNE.getEnvironmentalAlarmSet() != null)
					&& (metaLightNE.getEnvironmentalAlarmSet().getEnvironmentalAlarms() != null)) {
				// Listeners are removed from the full alarm list, a superset of any list this
				// model hooked, so every variant is unhooked.
				ConfigurableAgentEntity[] ents = metaLightNE.getEnvironmentalAlarmSet().getEnvironmentalAlarms();
				for(int i = ents.length; i-->0;)
					if (ents[i] != null)
						ents[i].removeAgentChangeListener(this);
				metaLightNE.getEnvironmentalAlarmSet().removeAlarmListListener(this);
			}
			super.destroy();
		}
		

		/**
		 * Gets the my entity table data.
		 *
		 * @return the entity table data
		 */
		public EntityTableData getEntityTableData() {
			return this.tableData;
		}
		
		/**
		 * Gets the alarm set as its alarms container.
		 *
		 * @return the alarms container
		 */
		public AlarmsContainer getAlarmsContainer() {
			return this.metaLightNE.getEnvironmentalAlarmSet();
		}
		
		
		/**
		 * check whether the grid is for all CPEs.
		 *
		 * @return true, if is all CPEs list
		 */
		public boolean isAllCPEsList() {
			return isAllCPEsList;
		}


		/**
		 * checks if is CO list.
		 *
		 * @return true, if is CO list
		 */
		public boolean isCOList() {
			return isCOList;
		}

		/**
		 * request the environmental alarm set to refresh itself
		 */
		@Override
		public void doRefreshFromNE() {
			metaLightNE.getEnvironmentalAlarmSet().refresh();
		}

		
		/**
		 * recalculate self status, drawing it from environmental alarm set.
		 */
		@Override
		protected void recalculateSelfStatus() {
			// With no NE the screen is Inaccessible; the branches below mirror the constructor's
			// choice of list.
			if (this.getMetaLightNE() == null)
			{
				this.setSelfStatus(AgentEntityStatus.Inaccessible);
			}
			else if (isCOList())
			{
				if (isAllCPEsList())
				{
					this.setSelfStatus(AgentEntityStatus.fromAlarmStatus(metaLightNE.getEnvironmentalAlarmSet().getAlarmStatus()));
				}
				else
				{
					this.setSelfStatus(AgentEntityStatus.fromAlarmStatus(metaLightNE.getEnvironmentalAlarmSet().getCOAlarmStatus()));					
				}
			}
			else
			{
				if (isAllCPEsList())
				{
					this.setSelfStatus(AgentEntityStatus.fromAlarmStatus(metaLightNE.getEnvironmentalAlarmSet().getCPEAlarmStatus()));
				}
				else
				{
					// A single CPE with no alarm entry or no alarm type set is shown as Disabled
					// instead of taking a status from its alarms.
					if (metaLightNE.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(this.cpeId)) == null
							|| metaLightNE.getEnvironmentalAlarmSet().getEnvironmentalAlarm(EnvAlmAid.ECCPE(this.cpeId)).getAlarmType() == null)
					{
						this.setSelfStatus(AgentEntityStatus.Disabled);
					}
					else
					{
						this.setSelfStatus(AgentEntityStatus.fromAlarmStatus(metaLightNE.getEnvironmentalAlarmSet().getCPEAlarmStatus(EnvAlmAid.ECCPE(this.cpeId))));
					}
				}
			}
		}
		
		/*
		 * AlarmsContainer interface delegated to EnvironmentalAlarmSet
		 */
		
		/**
		 * @see com.actelis.metalight.AlarmsContainer#getAlarmsCount()
		 */
		@Override
		public int getAlarmsCount() {

			int tmp = 0;

			// Count and condition lookups use the same CO and all-CPE branching, so indexes from
			// getAlarmConditionAt match this count.
			if (this.isCOList())
			{
				if (this.isAllCPEsList())
				{
					tmp = metaLightNE.getEnvironmentalAlarmSet().getAlarmsCount();
				}
				else
				{
					tmp = metaLightNE.getEnvironmentalAlarmSet().getCOAlarmsCount();
				}
			}
			else
			{
				if (this.isAllCPEsList())
				{
					tmp = metaLightNE.getEnvironmentalAlarmSet().getCPEAlarmsCount();
				}
				else
				{
					tmp = metaLightNE.getEnvironmentalAlarmSet().getCPEAlarmsCount(EnvAlmAid.ECCPE(this.cpeId));
				}
			}

			return tmp;
		}

		/**
		 * @see com.actelis.metalight.AlarmsContainer#getAlarmConditionAt(int)
		 */
		@Override
		public IAlarmCondition getAlarmConditionAt(int index) {

			IAlarmCondition tmp = null;
			
			if (this.isCOList())
			{
				if (this.isAllCPEsList())
				{
					tmp = metaLightNE.getEnvironmentalAlarmSet().getAlarmConditionAt(index);
				}
				else
				{
					tmp = metaLightNE.getEnvironmentalAlarmSet().getCOAlarmConditionAt(index);
				}
			}
			else
			{
				if (this.isAllCPEsList())
				{
					tmp = metaLightNE.getEnvironmentalAlarmSet().getCPEAlarmConditionAt(index);
				}
				else
				{
					tmp = metaLightNE.getEnvironmentalAlarmSet().getCPEAlarmConditionAt(EnvAlmAid.ECCPE(this.cpeId), index);
				}
			}

			return tmp;
		}

		/**
		 * @see com.actelis.metalight.AlarmsContainer#addAlarmListListener(com.actelis.metalight.event.AlarmListListener)
		 */
		@Override
		public void addAlarmListListener(AlarmListListener listener) {
			// Listeners are registered on the shared alarm set, so they hear changes for every CO
			// and CPE alarm, not just this list's subset.
			metaLightNE.getEnvironmentalAlarmSet().addAlarmListListener(listener);

		}

		/**
		 * @see com.actelis.metalight.AlarmsContainer#removeAlarmListListener(com.actelis.metalight.event.AlarmListListener)
		 */
		@Override
		public void removeAlarmListListener(AlarmListListener listener) {
			metaLightNE.getEnvironmentalAlarmSet().removeAlarmListListener(listener);

		}

		/**
		 * @see com.actelis.metalight.event.AlarmListListener#alarmListChanged(com.actelis.metalight.event.AlarmListEvent)
		 */
		@Override
		public void alarmListChanged(AlarmListEvent evt) {
			this.calculateNewTreeStatus();
		}

		/**
		 * get title label args
		 */
		@Override
		public Object[] getTitleLabelArgs() {
			return new Object[] { this.metaLightNE.getSystemParams().getNodeConfig(), this.metaLightNE.getTID() };
		}

	
}
