/*
 * Base for entities bound to one NE: it keeps the owning MetaLightNE, cast from the IMetaLightNE
 * given, and an optional AID. getTimout returns the craft timeouts when the NE is reached through
 * a serial TL1 interface and the TCP timeouts otherwise; getAidStr turns a null AID into an empty
 * string.
 */
package com.taldaTia.metalight;

import com.actelis.metalight.CAgentEntity;
import com.actelis.mlenum.CAid;
import com.actelis.tl1.TL1SerialInterface;
import com.actelis.utils.groupOperations.IMetaLightNE;

public abstract class AgentEntity extends CAgentEntity {

	private CAid aid;

	protected MetaLightNE metaLightNe;

	protected AgentEntity(IMetaLightNE ne) {
		super(ne);
		this.metaLightNe = (MetaLightNE) ne;
	}

	protected AgentEntity(CAid aid, IMetaLightNE ne) {
		super(ne);
		this.metaLightNe = (MetaLightNE) ne;
		this.aid = aid;
	}

	public MetaLightNE getMetaLightNE() {
		return this.metaLightNe;
	}

	public CAid getAid() {
		return this.aid;
	}

	public int[] getTimout() {
		if (this.getMetaLightNE().getInterface().getTL1NetworkInterface() instanceof TL1SerialInterface) {
			return craftTimeout;
		} else {
			return tcpTimeout;
		}
	}

	public String getAidStr() {
		if (aid == null) {
			return "";
		}
		return aid.toString();
	}
}
