package com.taldaTia.formatter;

import com.taldaTia.mlenum.AutonomousReport;
import com.taldaTia.mlenum.AutonomousSeverity;
import com.taldaTia.mlenum.ErrorCode;
import com.taldaTia.util.InternalSoftwareException;

/**
 * Immutable holder for the parsed header fields of a TL1 message.
 */
public class TL1Header {
	
	private String all_data;
	private String echo;
	private String content;
	private String sid;
	private String date;
	private String time;
	private String tag;
	
	private AutonomousReport event;
	private AutonomousSeverity severity;
	
	private String errCode;
	private String errDesc;
	
	private String mainReport;
	
	/**
	 * The constructor is package-private, so headers are built by the parser.
	 */
	TL1Header(String all_data,String echo,String sid,String date,String time,String tag,
		  AutonomousReport event,AutonomousSeverity severity,
		  String errCode,String errDesc,String content, String mainReport) {
		
		this.all_data = all_data;
		this.echo = echo;		
		this.content = content;
		this.sid = sid;
		this.date = date;
		this.time = time;
		this.tag = tag;
		this.event = event;
		this.severity = severity;
		this.errCode = errCode;
		this.errDesc = errDesc;
		this.mainReport = mainReport;
	}
	
	/**
	 * A response counts as an error when an error code is present, and as autonomous when an event
	 * is set.
	 */
	public boolean isError() { return errCode != null; }
	
	public boolean isAutonomous() { return event != null; }
	
        /**
         * gets the Content attribute of the TL1Header object
         * 
         * @return   The Content value
         */
	public String getContent() { return content; }
	

        /**
         * gets the Sid attribute of the TL1Header object
         * 
         * @return   The Sid value
         */
	public String getSID() { return sid; }
	

        /**
         * gets the Tag attribute of the TL1Header object
         * 
         * @return   The Tag value
         */
	public String getTag() { return tag;}
	

        /**
         * gets the Date attribute of the TL1Header object
         * 
         * @return   The Date value
         */	
	public String getDate(){ return date; }

        
        /**
         * gets the Time attribute of the TL1Header object
         * 
         * @return   The Time value
         */	

	public String getTime(){ return time; }
	
	/**
	 * Gets the report of the TL1Header object.
	 * @return    The Report value
	 */

	public AutonomousReport getReport(){ return event; }
	
	
        /**
         * gets the Severity attribute of the TL1Header object
         * 
         * @return   The Severity value
         */	
	public AutonomousSeverity getSeverity(){ return severity; }

        /**
         * gets the ErrorCode attribute of the TL1Header object
         * 
         * @return   The ErrorCode value
         */
	public ErrorCode getErrorCode() {
		// An unknown code string gives null rather than an exception, and so does a null errCode
		// if valueOf raises InternalSoftwareException for it.
		try {
			return ErrorCode.valueOf(this.errCode);
		}
		catch (InternalSoftwareException e) {
			return null;
		}
	}
	
        /**
         * gets the ErrorCode attribute of the TL1Header object as String
         * 
         * @return   The ErrorCode value
         */
	public String getErrorCodeString() {
		return this.errCode;
	}


        /**
         * gets the ErrorDescription attribute of the TL1Header object
         * 
         * @return   The ErrorDescription value
         */
	public String getErrorDescription() { return this.errDesc; }
	
	public String getEcho() { return this.echo; }
	
	/**
	 * Returns the message text from the header match onward; the text before it is in the echo.
	 */
	public String getAsString() { return this.all_data; }

	public String getMainReport() { return this.mainReport; }
}
