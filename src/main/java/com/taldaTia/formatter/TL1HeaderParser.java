package com.taldaTia.formatter;

import com.taldaTia.mlenum.AutonomousReport;
import com.taldaTia.mlenum.AutonomousSeverity;
import com.taldaTia.util.RegexParser;

/**
 * Parses a TL1 header made of a SID/date/time line, a code and tag line, and then either a
 * confirmation line with an optional error code and description, or a REPT event line.
 */
public class TL1HeaderParser extends RegexParser{

	private final static String REGEX_SID = "(([^\\s]{1,20})|(\".{1,20}\"))";
	private final static String REGEX_DATE = "((\\d{4}|\\d{2})-([0][1-9]|[1][0-2])-([0][1-9]|[12][0-9]|[3][01]))";
	private final static String REGEX_TIME = "(([01][0-9]|[2][0-4]):([0-5][0-9]):([0-5][0-9]))";
	private final static String REGEX_TAG = "([0-9a-zA-Z]{1,6})";
	private final static String REGEX_SPACES = "([\\t| ]+)";
	private final static String REGEX_NEWLINE = "([\\r|\\n]+)";
	private final static String REGEX_SEC_LINE_START = "([Mm]|\\*[Cc]|\\*\\*|\\*|[Aa])";
	private final static String REGEX_REPT = "(REPT|rept)";
	private final static String REGEX_CONFIRM = "((COMPLD|compld|DENY|deny)|(PRTL|prtl))";
	private final static String REGEX_ERRCODE = "([a-zA-Z]{4})";
	private final static String REGEX_DESC = "(/\\*(.*?)\\*/)";
	private final static String REGEX_EVENT_NAME = "([^\\s].*[^\\s])";

	/**
	 * The group numbers in the getters below depend on the order and nesting of every parenthesis
	 * here. Adding or removing a group shifts all of them.
	 */
	private static String REGEX =
		REGEX_NEWLINE + REGEX_SPACES +"?"	// begin of TL1 message with empty lines and spaces
		+ REGEX_SID + REGEX_SPACES	// SID 
		+ REGEX_DATE + REGEX_SPACES	// Date
		+ REGEX_TIME	+ REGEX_SPACES +"?"	// Time
		+ REGEX_NEWLINE + REGEX_SPACES + "?"	// new line while ignoring empty lines and spaces
		+ REGEX_SEC_LINE_START + REGEX_SPACES	// severity: should be /[Mm]|\*[Cc]|\*\*|\*|[Aa]/
		+ REGEX_TAG + REGEX_SPACES			// TAG
		+ "("	// (COMPLD CONFIRMATION/CONTINUTION/FORMAT or PRTL CONTINOUATION/FORMAT
		+ "" + REGEX_CONFIRM + REGEX_SPACES + "?" + REGEX_NEWLINE // COMPLD of PRTL confirmation line with possible spaces and  new line
		+ "("	// four possibilities 
		+		"(" + REGEX_SPACES + "?" + REGEX_ERRCODE + REGEX_SPACES + "?" + REGEX_NEWLINE + ")?"	// optional error code possibility 1
		+		REGEX_SPACES + "?" + REGEX_DESC + REGEX_SPACES + "?" + REGEX_NEWLINE 	// description with possible spaces and new line
		+ ")?"	// optional description possibility 3+4
		+ "|"	// or
		+ REGEX_REPT + REGEX_SPACES + REGEX_EVENT_NAME + REGEX_SPACES + "?" + REGEX_NEWLINE 	// alarm event name line
		+ ")" // possibility 5
		;
	
	public TL1HeaderParser() {
		super(REGEX);
	}
	/**
         * create a TL1Header from a String with a TL1 message
         * 
	 * @return  a TL1Header object
         * @param   input tl1 string
         */
	public com.taldaTia.formatter.TL1Header createTL1Header(String input) {
		String data = null, echo = null;
		String content = null;
		String sid = null, date = null, time = null;
		AutonomousSeverity severity = null;
		String tag = null;
		AutonomousReport event = null;
		String errCode = null, errDesc = null;
		String mainReport = null;
		
		// Whatever comes before the header match is kept as the echo, and the matched text onward
		// is kept as data.
		if (isMatch(input, 2)) {
			int matchStart = getMatchStartIndex();
			data = input.substring (matchStart);
			echo = input.substring (0,matchStart);
			
			sid = getSid();
			tag = getTag();
			time = getTime();
			date = getDate();
                        mainReport = getMainReport();
			// The severity code group decides the branch, comparing the result against RESPONSE.
			severity = AutonomousSeverity.valueOf(getSeverityCode());
			
			// a response to a command may carry an error code and a description
			if ( severity == AutonomousSeverity.RESPONSE ) {
				// The getters return null when the optional groups did not take part in the match.
				if (getErrorCode() != null)
					errCode = getErrorCode();
				if (getDescription() != null)
					errDesc = getDescription();
				content = input.substring(getMatchEndIndex());
			}
			else {// autonomous message
				String reportStr = getReport();
                                // Any report that starts with the ALM name is treated as ALM,
                                // whatever follows it; any other report must match an
                                // AutonomousReport name exactly.
                                if ( reportStr.startsWith( AutonomousReport.ALM.toString() ) )
                                    event = AutonomousReport.ALM;
                                else
                                    event = AutonomousReport.valueOf( reportStr );

				content = input.substring(getMatchEndIndex());
			}
			
			return new com.taldaTia.formatter.TL1Header(data,echo,sid,date,time,tag,event,severity,errCode,errDesc,content, mainReport);
		}
		else {
			
			// Input that does not match gives null, not an exception.
			return null;
		}
	}

	/**
	 * gets the SID of the TL1 message
	 * @return   The Sid value
	 */	
	/*
	 * This code checks if the sid starts and ends with quotes. If it does,
	 * the quotes are stripped away.
	 */
	public String getSid() {
		if(this.getResult() == null)
			return null;
		// The quotes are stripped only when at least one character lies between them, so a bare
		// `""` is kept as it is.
		String sid_str = this.getResult().group(3);
		String sid;
		if((sid_str.length() > 2)&&(sid_str.charAt(0)=='\"')&&(sid_str.charAt(sid_str.length()-1)=='\"')){
			// Remove the quotes
			sid = sid_str.substring(1,sid_str.length()-1);
		} else
			sid = sid_str;
		return sid;
	}
	
	/**
	 * gets the Date attribute of the TL1Header object
	 * @return   The Date value
	 */		
	public String getDate() {
		if(this.getResult() == null)
			return null;
		return this.getResult().group(7);
	}
	
	/**
	 * gets the Time attribute of the TL1Header object
	 * @return   The Time value
	 */		
	public String getTime() {
		if(this.getResult() == null)
			return null;
		return this.getResult().group(12);
	}

	/**
	 * gets the SeverityCode attribute of the TL1Header object
	 * @return   The SeverityCode value
	 */		
	public String getSeverityCode(){
		if(this.getResult() == null)
			return null;
		// The groups here are read from the last match in this parser, so calls must follow
		// createTL1Header or isMatch.
		return this.getResult().group(19);
	}
	
	/**
	 * gets the Tag attribute of the TL1Header object
	 * 
	 * @return   The Tag value
	 */		
	public String getTag() {
		if(this.getResult() == null)
			return null;
		return this.getResult().group(21);
	}

	public String getMainReport() {
		if(this.getResult() == null)
			return null;
		return this.getResult().group(24);
	}

	/**
	 * gets the ErrorCode attribute of the TL1Header object
	 * 
	 * @return   The ErrorCode value
	 */		
	public String getErrorCode(){
		if(this.getResult() == null)
			return null;
		// This group is set only on a response that has an error code line.
		return this.getResult().group(32);
	}
	
	/**
	 * checks whether the TL1 message carries an error code
	 * 
	 * @return   true if an error code is present
	 */		
	public boolean isError(){
		return this.getErrorCode() != null;
	}

	/**
	 * gets the Description attribute of the TL1Header object
	 * 
	 * @return   The Description value
	 */		
	public String getDescription() {
		if(this.getResult() == null)
			return null;
		return this.getResult().group(37);
	}

	/**
	 * gets the Report attribute of the TL1Header object
	 * 
	 * @return   The Report value
	 */		
	public String getReport() {
		if(this.getResult() == null)
			return null;
		// This group is set only on REPT messages; on a response it is null, and createTL1Header
		// would then throw.
		return this.getResult().group(42);
	}
        /**
         * Manual check on a quoted SID that contains a space.
         */
        public static void main(String args[]){
                String s0 =
                        "\n" +
                        "   \"e rt\" 2003-01-07 14:42:44\n" +
                        "M  GB0035 COMPLD\n" +
                        ";\n";

                System.out.println(new com.taldaTia.formatter.TL1HeaderParser().isMatch(s0,2));
	}

}
