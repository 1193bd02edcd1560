/*
 * Setters gather a file name, FTP user and password, protocol, source host and copy operation;
 * updateAgent, downloadHttp, invokeSW and commitSW are the calls that act.
 */
package com.actelis.metalight;

import com.actelis.util.IPAddress;
import com.taldaTia.mlenum.CopyRevOperation;
import com.taldaTia.mlenum.Protocol;

public interface ICopyRevProgress extends IAgentEntity {

	public void commitSW();

	public void downloadHttp(String fileName);

	public void invokeSW();

	public void setFTPPassword(String pwd);

	public void setFTPUser(String user);

	public void setFileName(String file);

	public void setSingleOperation(boolean singleOperation);

	public void updateAgent();

	public String getRunningRelease();

	/**
	 * Operation, protocol and source host each take either a typed value or a String.
	 */
	public void setCopyOperation(CopyRevOperation oper);

	public void setCopyOperation(String operation);

	public void setProtocol(Protocol protocol);

	public void setProtocol(String protocol);

	public void setSrcHost(IPAddress host);

	public void setSrcHost(String sourceHost);
}
