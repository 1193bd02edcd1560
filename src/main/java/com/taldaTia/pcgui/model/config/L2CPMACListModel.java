package com.taldaTia.pcgui.model.config;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.pcgui.AgentEntityStatus;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.L2CPMAC;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.VersionNetworkElement;
import com.taldaTia.pcgui.comp.EntityTableData;
import com.taldaTia.pcgui.comp.EntityTableData.RetrieveLogic;
import com.taldaTia.pcgui.model.ConfigScreenModel;

import java.text.MessageFormat;
import java.util.Arrays;

/**
 * The L2CPMAC List model.
 */
public class L2CPMACListModel extends ConfigScreenModel {
	/**
	 * The entities used to initialize the entity table data.
	 */
	private ConfigurableAgentEntity[] entities;

	/**
	 * The table data of MetalightNE's entities;
	 */
	private EntityTableData tableData;
	/**
	 * macAddress PROPERTY.
	 */
	public static final String MACADDRESS_PROPERTY = "macAddress";
	/**
	 * protocol PROPERTY.
	 */
	public static final String PROTOCOL_PROPERTY = "protocol";
	/**
	 * Description PROPERTY.
	 */
	public static final String DESCRIPTION_PROPERTY = "description";



	/**
	 * Instantiates a new L2CP MAC List model.
	 * 
	 * @param newMetaLightNE
	 *            the meta light ne
	 * @param newNetworkElement
	 *            the new network element
	 */
	public L2CPMACListModel(MetaLightNE newMetaLightNE, VersionNetworkElement newNetworkElement) {
		super(ConfigViewTypeSpecifier.L2PCMACVIEW, newMetaLightNE, newNetworkElement);

		// The array is sized from one getAllMACAdresses() call and filled from a second, so both
		// must return the same number of addresses.
		entities = new ConfigurableAgentEntity[metaLightNE.getL2CP().getAllMACAdresses().size()];
		Object[] addreses = metaLightNE.getL2CP().getAllMACAdresses().toArray();
		for (int i = 0; i < addreses.length; i++) {
			// Every element of the MAC address collection must be a ConfigurableAgentEntity, or
			// this cast throws.
			entities[i] = (ConfigurableAgentEntity) addreses[i];
		}
		// get NEs and populate entities table
		tableData = new EntityTableData(entities);
		tableData.setRetrieveLogic(MACADDRESS_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				final L2CPMAC mac = (L2CPMAC) ent;
				return mac.getMACAddress();
			}
		});
		tableData.setRetrieveLogic(PROTOCOL_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				final L2CPMAC mac = (L2CPMAC) ent;
				// A missing protocol is shown as an empty string rather than null.
				String protocol = "";
				if (mac.getProtocol() != null) {
					protocol = mac.getProtocol().toString();
				}
				return protocol;
			}
		});
		tableData.setRetrieveLogic(DESCRIPTION_PROPERTY, new RetrieveLogic() {
			@Override
			public Object getEntityProperty(IAgentEntity ent) {
				final L2CPMAC mac = (L2CPMAC) ent;
				return mac.getDescription();
			}
		});
		// Only the L2CP container is listened to, not the individual MAC entries.
		metaLightNE.getL2CP().addAgentChangeListener(this);
		treeLabelFormat = new MessageFormat("L2CP");
	}

	/**
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#doRefreshFromNE()
	 */
	@Override
	public void doRefreshFromNE() {
	}

	/**
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#recalculateSelfStatus()
	 */
	@Override
	protected void recalculateSelfStatus() {
		setSelfStatus(AgentEntityStatus.Unchanging);
	}

	/**
	 * Gets the table data.
	 * 
	 * @return the table data
	 */
	public EntityTableData getTableData() {
		return tableData;
	}

	/**
	 * Perform any necessary actions before GC.
	 * 
	 * @see com.taldaTia.pcgui.model.ConfigScreenModel#destroy()
	 */
	@Override
	protected void destroy() {
		metaLightNE.getL2CP().removeAgentChangeListener(this);
		super.destroy();
		// The array is cleared after super.destroy(); the L2CP listener added in the constructor
		// is removed before it.
		Arrays.fill(entities, null);
		entities = null;
	}
}
