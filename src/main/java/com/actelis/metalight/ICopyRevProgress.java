package com.actelis.metalight;

public interface ICopyRevProgress extends IAgentEntity {

	public void commitSW();

	public void downloadHttp(String fileName);

	public void invokeSW();

	public void setFTPPassword(String pwd);

	public void setFTPUser(String user);

	public void setFileName(String file);

	public void setSingleOperation(boolean singleOperation);

	public void updateAgent();
}
