/*
 * Fetches a log file from a network element over a raw socket speaking HTTP and writes the
 * response body to a local file. It posts form data with credentials when the element's product
 * support reports the SECURITY item, and sends a plain GET otherwise. The outer object reads
 * product support and ACL support once in its constructor, and each download is a Thread subclass
 * that reads those values and networkElement through the enclosing instance. A download strips the
 * response header in a way that depends on the model, writes a banner first when appending, and
 * reports failures through an error dialog.
 */
package com.taldaTia.util;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.NEModel;
import com.actelis.version.IProductSupport;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.mlenum.CopyLogOperation;
import com.taldaTia.mlenum.LogAid;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.MessageDialog;
import com.taldaTia.pcgui.ProcessWindow;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.Socket;
import java.net.SocketException;

public class HTTPDownloader
{
	/**
	 * Base added to the number taken from the element key; e.g. a key tail of 12 gives port 8012.
	 */
	private static final int port_prefix = 8000;
	private IProductSupport ps;
	/**
	 * Cached at construction; it selects which communication-error text the download threads show
	 * on a SocketException.
	 */
	private boolean isACLSupport;
	private IVersionNetworkElement networkElement;
	
	/**
	 * Product support is read from the attached element once here, so the SECURITY and ACL checks
	 * made later use the support object captured at this point.
	 */
	public HTTPDownloader(IVersionNetworkElement networkElement)
	{
		this.networkElement = networkElement;
		ps = networkElement.getAttached().getIProductSupport();
		isACLSupport = ps.isSupported(SupportItem.ACL);
	}
	
	/**
	 * With switchContext true the download gets its own thread and this call returns at once. With
	 * false it runs on the calling thread and returns only after the file is written or the error
	 * dialog is shown. Under SECURITY support isCo is not passed on; without it, user and password
	 * are not used.
	 */
	public void run(CopyLogOperation operation, String host, CAid logAid,
					String user, String password,
					String target, NEModel neModel, 
					boolean isCo, boolean appendToFile, boolean switchContext)
	{
	 	if(switchContext)
	 	{
	 		if(ps.isSupported(SupportItem.SECURITY))
		    	new SecuDownloader(operation, host, logAid, user, password, target, neModel, appendToFile).start();
	    	else    	
				new Downloader(operation, host, logAid, target, neModel, isCo, appendToFile).start();	 		
	 	}
	 	else
	 	{
	    	if(ps.isSupported(SupportItem.SECURITY))
		    	new SecuDownloader(operation, host, logAid, user, password, target, neModel, appendToFile).run();
	    	else    	
				new Downloader(operation, host, logAid, target, neModel, isCo, appendToFile).run();	 		
	 	}	 		
	}
	
	/**
	 * Always starts a new thread, so it returns before the download finishes; the downloader is
	 * chosen the same way as in the other overload.
	 */
	public void run(CopyLogOperation operation, String host, CAid logAid,
			String user, String password,
			String target, NEModel neModel, 
			boolean isCo, boolean appendToFile)
	{
	 	if(ps.isSupported(SupportItem.SECURITY))
	    	new SecuDownloader(operation, host, logAid, user, password, target, neModel, appendToFile).start();
	 	else    	
			new Downloader(operation, host, logAid, target, neModel, isCo, appendToFile).start();	 		
	}

	/**
	 * Posts the credentials, a log operation name and the CPE number as multipart form data to
	 * /getfile, then saves what follows the reply's header break.
	 */
	private class SecuDownloader extends Thread
	{
		private String host, target;
		private int port;
		private int cpeNum;
		private CAid logAid;
		private CopyLogOperation operation;
		private String user, passwd;
		private NEModel model;
		private boolean appendToFile;


		SecuDownloader(CopyLogOperation operation, String host, CAid logAid,
					String user, String passwd,
					String target, NEModel model, boolean appendToFile)
		{

			if(host.equals("0.0.0.0")){
				String key = networkElement.getKey();
				// use the IP address of the CO connection for the log server
				MetaLightNE metalightCO = null;
				if(networkElement.getCO() instanceof MetaLightNE){
					metalightCO = (MetaLightNE)networkElement.getCO();
				}
				// Throws out of this constructor, and so out of HTTPDownloader.run, when the key
				// has four characters or fewer or its tail is not a number.
				this.port = translateHSLnumberTOport(key);
				if(metalightCO != null) {
					this.host = metalightCO.getCommunication().getIPAddr().toString();
				}else{
					this.host = networkElement.getCommonConnectionParameters().getIp_address();
				}
			}else{
				this.port = 80;
				this.host = host;
			}
			
			this.operation = operation;
			this.target = target;
			this.logAid = logAid;
			this.user = user;
			this.passwd = passwd;
			// Only the first index of the log AID is sent as CpeNum and passed to the banner; 0
			// selects a model-based label in addHeader.
			this.cpeNum = logAid.getIndexes()[0];
			this.model = model;
			this.appendToFile = appendToFile;
		}




		/**
		 * Method for translating The HSL number from element key 
		 * into port number
		 * 
		 * @param hslNumber - the HSL number from elem. key
		 * @return the port number
		 */
		private int translateHSLnumberTOport(String hslNumber){
			// length - (length - 4) is 4, so this keeps everything after the fourth character;
			// e.g. "ABCD12" gives "12" and port 8012.
			String portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4 ), hslNumber.length());
			int portNumber = Integer.parseInt(portStr);
			
			return port_prefix + portNumber;
		}

		public void run()
		{
			String path = null;
			// The five SDU log AIDs, compared by reference, get the local prefix and every other
			// AID gets peer. The prefix is joined to the lower-cased AID text with no separator.
			if(logAid == LogAid.AUDIT_SDU() ||
					logAid == LogAid.BLACKBOX_SDU() ||
					logAid == LogAid.COMMAND_SDU() ||
					logAid == LogAid.INFO_SDU() ||
					logAid == LogAid.INSTALL_SDU())
			{
				path = "local";
			}
			else
			{
				path = "peer";
			}
			String logname = logAid.toString().toLowerCase();
			logname = path + logname;
			Socket sock = null;
			FileOutputStream file = null;
			
			try {
				
				// The form body is built in memory first so it can be written to the socket in one
				// call after the request headers.
				StringWriter strw = new StringWriter();
				PrintWriter cout = new PrintWriter(strw);
				cout.print("-----------------------------27702494331522\n");
				
				cout.print("Content-Disposition: form-data; name=\"username\"\n");
				cout.print("\n");
				cout.print(user);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				
				cout.print("Content-Disposition: form-data; name=\"password\"\n");
				cout.print("\n");
				cout.print(passwd);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				
				cout.print("Content-Disposition: form-data; name=\"operation\"\n");
				cout.print("\n");
				cout.print(logname);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				
				cout.print("Content-Disposition: form-data; name=\"CpeNum\"\n");
				cout.print("\n");
				cout.print(cpeNum);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");

				cout.print("Content-Disposition: form-data; name=\"getfile\"\n");
				cout.print("\n");
				cout.print("Get");
				cout.print("\n");
				cout.print("-----------------------------27702494331522--\n");
				cout.flush();
				
				String content = strw.toString();
				int length = content.length();
				
				// ProcessWindow.reset is called once the connection is made, and again in both
				// error branches.
				sock = new Socket(host, port);
				ProcessWindow.reset();
				OutputStream out = sock.getOutputStream();
				PrintWriter sout = new PrintWriter(out);
				sout.print("POST /getfile HTTP/1.1\n");
				sout.print("Host: ");
				sout.print(host);
				sout.print(":80\n");
				sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
				sout.print("\n");
				// The PrintWriter buffers, so it must be flushed before the body is written
				// straight to the raw stream. Otherwise the body bytes could reach the socket
				// ahead of the request line and headers.
				sout.flush();
				
				// getBytes uses the platform default charset for the user name and password text.
				out.write(content.getBytes());
				sout.flush();
				
				InputStream in = sock.getInputStream();
				byte[] buffer = new byte[1024];
				
				// appendToFile false truncates the target file; true keeps its contents and adds
				// after them.
				file = new FileOutputStream(target, appendToFile);
				int read = 0;
				// skip the http header section (ends with CR LF CR LF).
				while(read != -1 )
				{
					// Reads one byte at a time; after a CR the next three bytes must be LF, CR,
					// LF, and otherwise scanning resumes after the first byte that did not match.
					// If the stream ends first, read becomes -1, the loop stops and the copy loop
					// below finds nothing more.
					if((read = in.read()) == 13)
					{
						if((read = in.read()) == 10 && (read = in.read()) == 13 && (read = in.read()) == 10)
						{
							break;
						}
					}
				}
				// The banner goes after the header skip and before the body, and only when
				// appending.
				if(appendToFile)
					addHeader(file, (LogAid)logAid, cpeNum, this.model);

				// Copies the body in chunks of up to 1024 bytes until the server closes the
				// connection; no Content-Length is read.
				while((read = in.read(buffer)) != -1)
				{
					file.write(buffer, 0, read);
				}

				
			} catch(SocketException e) {
				// A SocketException shows the communication error, using the ACL variant when the
				// element supports ACL. Any other failure, including file errors or a logAid that
				// is not a LogAid, shows the disk error.
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(isACLSupport ? GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialogWithACL") : GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialog"));
			}catch(Exception exc) {
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("CopyLogDialogContent.ErrorDiskDialog"));
			}finally {
				try {
					sock.close();
					file.close();
				}catch(Exception exc){}
			}
		}
	}

	/**
	 * Same form post as SecuDownloader, but always on port 80 and without CpeNum. It chooses local
	 * or peer from the operation, and the header break it looks for depends on the model.
	 */
	private class SecuPTPDownloader extends Thread
	{
		private String host, target;
		private CAid logAid;
		private CopyLogOperation operation;
		private String user, passwd;
		private NEModel model;
		private boolean isCo;
		private boolean appendToFile;

		SecuPTPDownloader(CopyLogOperation operation, String host, CAid logAid,
					String user, String passwd,
					String target, NEModel model, boolean isCo, boolean appendToFile)
		{
			this.operation = operation;
			this.host = host;
			this.target = target;
			this.logAid = logAid;
			this.user = user;
			this.passwd = passwd;
			this.model = model;
			this.isCo = isCo;
			this.appendToFile = appendToFile;
		}
		
		public void run()
		{
			// PEERTOHOST and PEERSTBYTOHOST select peer; every other operation selects local.
			String path = (operation == CopyLogOperation.PEERSTBYTOHOST || operation == CopyLogOperation.PEERTOHOST) ? "peer" : "local";
			String logname = logAid.toString().toLowerCase();
			logname = path + logname;
			Socket sock = null;
			FileOutputStream file = null;
			
			try {
				
				StringWriter strw = new StringWriter();
				PrintWriter cout = new PrintWriter(strw);
				cout.print("-----------------------------27702494331522\n");
				
				cout.print("Content-Disposition: form-data; name=\"username\"\n");
				cout.print("\n");
				cout.print(user);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				
				cout.print("Content-Disposition: form-data; name=\"password\"\n");
				cout.print("\n");
				cout.print(passwd);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");
				
				cout.print("Content-Disposition: form-data; name=\"operation\"\n");
				cout.print("\n");
				cout.print(logname);
				cout.print("\n");
				cout.print("-----------------------------27702494331522\n");

				cout.print("Content-Disposition: form-data; name=\"getfile\"\n");
				cout.print("\n");
				cout.print("Get");
				cout.print("\n");
				cout.print("-----------------------------27702494331522--\n");
				cout.flush();
				
				String content = strw.toString();
				int length = content.length();
				
				sock = new Socket(host, 80);
				ProcessWindow.reset();
				OutputStream out = sock.getOutputStream();
				PrintWriter sout = new PrintWriter(out);
				sout.print("POST /getfile HTTP/1.1\n");
				sout.print("Host: ");
				sout.print(host);
				sout.print(":80\n");
				sout.print("Content-Type: multipart/form-data; boundary=---------------------------27702494331522\n");
				sout.print("\n");
				sout.flush();
				
				out.write(content.getBytes());
				sout.flush();
				
				InputStream in = sock.getInputStream();
				byte[] buffer = new byte[1024];
				
				file = new FileOutputStream(target, appendToFile);
				int read = 0;
				// skip the http header section.
				if(model != NEModel.ML1500)
				{
					// ML1500 replies are taken to end their header at LF LF; replies from every
					// other model end it at CR LF CR LF, using the same scan as SecuDownloader.
					while(read != -1 )
					{
						if((read = in.read()) == 13)
						{
							if((read = in.read()) == 10 && (read = in.read()) == 13 && (read = in.read()) == 10)
							{
								break;
							}
						}
					}
				}
				else
				{
					while(read != -1 )
					{
						if((read = in.read()) == 10)
						{
							if((read = in.read()) == 10)
							{
								break;
							}
						}
					}
				}

				// Uses the CO/RT banner rather than the per-equipment one.
				if(appendToFile)
					addHeader(file, (LogAid)logAid, isCo);

				while((read = in.read(buffer)) != -1)
				{
					file.write(buffer, 0, read);
				}
				
			} catch(SocketException e) {
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(isACLSupport ? GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialogWithACL") : GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialog"));
			}catch(Exception exc) {
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("CopyLogDialogContent.ErrorDiskDialog"));
			}finally {
				try {
					sock.close();
					file.close();
				}catch(Exception exc){}
			}
		}
	}

	/**
	 * Writes a banner wrapped in PRE tags that names the log prefix and the CO or RT side; e.g.
	 * isCo true gives "Start of <prefix> Log of CO". Being static synchronized, banners written
	 * from concurrent downloads do not interleave with one another, but the body copies are not
	 * covered by the lock.
	 */
	public static synchronized void addHeader(FileOutputStream file, LogAid logAid, boolean isCo) throws IOException
	{
		file.write("<PRE>".getBytes());
		file.write("\r\n\r\n".getBytes());
		file.write("===============================================================".getBytes());
		file.write("\r\n".getBytes());
		file.write(("Start of " + logAid.getPrefix() + " Log of " + (isCo ? "CO" : "RT")).getBytes());
		file.write("\r\n".getBytes());
		file.write("===============================================================".getBytes());
		file.write("\r\n\r\n".getBytes());
		file.write("</PRE>".getBytes());
	}
	
	/**
	 * Index 0 labels the equipment from the model text: ML50 for MetaLIGHT-5 or ML5, ML60 for
	 * MetaLIGHT-6 or ML6, and SDU otherwise. Any other index gives CPE-n; e.g. 3 gives "Start of
	 * <prefix> Log for CPE-3".
	 */
	private static synchronized void addHeader(FileOutputStream file, LogAid logAid, int index, NEModel model) throws IOException
	{ 
		String eqpt;
		if(index == 0)
		{
			if((model.toString().indexOf("MetaLIGHT-5") != -1) || (model.toString().indexOf("ML5") != -1))
			{
				eqpt = "ML50";
			}
			else if ((model.toString().indexOf("MetaLIGHT-6") != -1) || (model.toString().indexOf("ML6") != -1))
			{
				eqpt =  "ML60";
			}
			else
			{
				eqpt = "SDU";
			}
		}
		else
			eqpt = "CPE-" + index;
			
		file.write("<PRE>".getBytes());
		file.write("\r\n\r\n".getBytes());
		file.write("===============================================================".getBytes());
		file.write("\r\n".getBytes());
		file.write(("Start of " + logAid.getPrefix() + " Log for " + eqpt).getBytes());
		file.write("\r\n".getBytes());
		file.write("===============================================================".getBytes());
		file.write("\r\n\r\n".getBytes());
		file.write("</PRE>".getBytes());

	}

	/**
	 * Plain request on port 80 without credentials; the request is a single GET line with no
	 * protocol version or headers.
	 */
	private class Downloader extends Thread
	{
		private String host;
		private String target;
		private CAid logAid;
		private CopyLogOperation operation;
		private NEModel model;
		private boolean isCo;
		private boolean appendToFile;

		Downloader(CopyLogOperation operation, String host, CAid logAid,
					String target, NEModel model, boolean isCO, boolean appendToFile)
		{
			this.operation = operation;
			this.host = host;
			this.target = target;
			this.logAid = logAid;
			this.model = model;
			this.isCo = isCO;
			this.appendToFile = appendToFile;
		}
		
		public void run()
		{
			// Example: PEERSTBYTOHOST with an AID that prints as ABC requests GET
			// /copy-log/peer/abc-stby.log. An operation that is neither peer nor stand-by requests
			// /copy-log/abc.log.
			String path = (operation == CopyLogOperation.PEERSTBYTOHOST || operation == CopyLogOperation.PEERTOHOST) ? "peer/" : "";
			String suffix = (operation == CopyLogOperation.LOCALSTBYTOHOST || operation == CopyLogOperation.PEERSTBYTOHOST) ? "-stby" : "";
			String logname = logAid.toString().toLowerCase();
			
			String command = "GET /copy-log/" + path + logname + suffix + ".log\n";
			Socket sock = null;
			FileOutputStream file = null;
			
			try {
				sock = new Socket(host, 80);
				ProcessWindow.reset();
				sock.getOutputStream().write(command.getBytes());
				sock.getOutputStream().flush();
				InputStream in = sock.getInputStream();
				byte[] buffer = new byte[1024];
				
				file = new FileOutputStream(target, appendToFile);
				int read = 0;
				// Only ML1500 replies have a header stripped, ending at LF LF; for other models
				// every byte received is written to the file.
				if(model == NEModel.ML1500)
				{
					// skip the http header section.
					while(read != -1 )
					{
						if((read = in.read()) == 10)
						{
							if((read = in.read()) == 10)
							{
								break;
							}
						}
					}
				}
				if(appendToFile)
					addHeader(file, (LogAid)logAid, isCo);
					
				while((read = in.read(buffer)) != -1)
				{
					file.write(buffer, 0, read);
				}
				
			} catch(SocketException e) {
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(isACLSupport ? GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialogWithACL") : GlobalResources.getLocalString("CopyLogDialogContent.ErrorCommDialog"));
			}catch(Exception exc) {
				ProcessWindow.reset();
				MessageDialog.showErrorDialog(GlobalResources.getLocalString("CopyLogDialogContent.ErrorDiskDialog"));
			}finally {
				try {
					sock.close();
					file.close();
				}catch(Exception exc){}
			}
		}
		
		/**
		 * Method for translating The HSL number from element key 
		 * into port number
		 * 
		 * @param hslNumber - the HSL number from elem. key
		 * @return the port number
		 */
		private int translateHSLnumberTOport(String hslNumber){
			String portStr = hslNumber.substring(hslNumber.length() - (hslNumber.length() - 4 ), hslNumber.length());
			int portNumber = Integer.parseInt(portStr);
			
			return port_prefix + portNumber;
		}
	}

	/**
	 * Opening without append truncates an existing file to zero length or creates an empty one;
	 * any failure is ignored.
	 */
	public static synchronized void clearFile(String fileName)
	{
		FileOutputStream file = null;
		
		try {
			file = new FileOutputStream(fileName);
			file.close();
		}catch(Exception ex) {
			
		}
	}
}
