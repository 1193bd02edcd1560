package com.actelis.metalight;

public interface ISNMP extends IAgentEntity {

	public String getContact();

	public String getPhyLocation();

	public String getReadCommunityStr();

	public String getSysName();

	public String getTrapSourceOidString();

	public String getWriteCommunityStr();

	public void setContact(String s);

	public void setPhyLocation(String s);

	public void setReadCommunityStr(String s);

	public void setSysName(String s);

	public void setWriteCommunityStr(String s);

	public void updateAgent();
}
