package com.taldaTia.mlenum;

import com.taldaTia.formatter.TL1ParseException;
import com.actelis.mlenum.AIDPrefix;
import com.actelis.mlenum.AIDType;
import com.actelis.mlenum.CAid;
import com.actelis.mlenum.CEthAid;
import com.actelis.mlenum.MLPAid;
import com.actelis.util.Tokenizer;

import java.util.HashMap;
import java.util.Map;

/**
The base class for all AIDs.
*/
public class Aid extends CAid {
	/**
	* the storage of all created AIDs by their string representation.
	*/
	private static Map stringToAID = new HashMap();

	static {
		// every port at once, as INIT-L2CP::ALL names them
		new Aid(AIDType.ALL).setPrefix(AIDPrefix.ALL);
	}

	/**
	* the prefix of this AID
	*/
	private AIDPrefix aidPrefix;
	
	/**
	Constructor with specified aidType; both indexes are 0.
	@param type the AID type
	*/
	protected Aid( AIDType type){
		super( type,0,0);
	}

	/**
	Constructor with specified aidType and index1.
	@param type the AID type
	@param index1 the 1st index value
	*/
	public Aid( AIDType type, int index1){
		super( type, index1, 0);
	}

	/**
	Constructor with specified aidType, index1 and index2.
	@param type the AID type
	@param index1 the 1st index value
	@param index2 the 2nd index value
	*/
	public Aid( AIDType type, int index1, int index2){
		super( type, index1, index2);
	}

	/**
	Constructor with specified aidType, index1, index2, index3 and index4.
	@param type the AID type
	@param index1 the 1st index value
	@param index2 the 2nd index value
	@param index3 the 3rd index value
	@param index4 the 4th index value
	*/
	public Aid( AIDType type, int index1, int index2, int index3, int index4){
		super( type, index1, index2, index3, index4);
	}

	/**
	Constructor with specified aidType, index1 and index2,index3.
	@param type the AID type
	@param index1 the 1st index value
	@param index2 the 2nd index value
	@param index3 the 3rd index value
	*/
	public Aid( AIDType type, int index1, int index2, int index3){
		super( type,index1,index2,index3);
	}

	/**
	* Set the prefixof this AID
	* @param prefix the specified prefix
	*/
	public void setPrefix(AIDPrefix prefix){
		super.setPrefix( prefix );
		aidPrefix = prefix;
		// The registry key is the string form after the prefix is set, so an AID is only findable
		// by valueOf once setPrefix has run; a later AID with the same string replaces the earlier
		// entry.
		stringToAID.put( toString(), this );
	}

	/**
	* Return the CAid as concrete subclass instance with the specified aidStr
	* @param aid_str the string representation of the AID
	* @return an instance of the concrete subclass or <code>null</code>
	*         if the specified class is not found.
	*/
	public static CAid valueOf(String aid_str) {
		// Keys are looked up upper-cased, so lookup ignores the case of the input; a null string
		// throws rather than returning null.
		return( (CAid) stringToAID.get( aid_str.toUpperCase() ));
	}

	/**
	* Translates the specified AID range string to the array of AID objects.
	* The syntax can be as follows:<br>
	*  &nbsp; &nbsp; &nbsp; &lt;aid&gt;&amp;&lt;aid&gt;...,&lt;prefix&gt;-&lt;slot-from&gt;&&lt;prefix&gt;-&lt;slot-to&gt;<br>
	  Example: FXFR-5&&FXFR-8<br>
	  . . . &nbsp; . . &nbsp;MLP-4-1&&MLP-7-2<br>
	  . . . &nbsp; . . &nbsp;T1-3-1&&T1-4-5<br>
	* @param aidRange the string representation of the AID range
	* @return   array of AIDs or <code>null</code> if the AID range string syntax
	*           is not correct or the specified AIDs are not found
	* @exception TL1ParseException if exceptionally fatal error occured
	*/
	public static CAid[] aidRangeToArray(String aidRange){ 
		return(aidRangeToArray(aidRange,false));
	}

	/**
	* Translates the specified AID range string to the array of AID objects.
	* A single Ethernet AID is looked up through CEthAid when isEth is set.
	* The syntax can be as follows:<br>
	*  &nbsp; &nbsp; &nbsp; &lt;aid&gt;&amp;&lt;aid&gt;...,&lt;prefix&gt;-&lt;slot-from&gt;&&lt;prefix&gt;-&lt;slot-to&gt;<br>
	  Example: FXFR-5&&FXFR-8<br>
	  . . . &nbsp; . . &nbsp;MLP-4-1&&MLP-7-2<br>
	  . . . &nbsp; . . &nbsp;T1-3-1&&T1-4-5<br>
	* @param aidRange the string representation of the AID range
	* @param isEth define if a single AID is to be looked up as an Ethernet AID
	* @return array of AIDs or <code>null</code> if the AID range string syntax
	*           is not correct or the specified AIDs are not found
	* @exception TL1ParseException if exceptionally fatal error occured
	*/
	public static CAid[] aidRangeToArray(String aidRange,boolean isEth){
	final String AID_LIST_DELIM = "&";
	final String AID_RANGE_DELIM = "&&";
		// "&&" contains "&", so the range test must come first and the list test excludes it; as
		// written both flags can never be true together.
		boolean isAidRange = aidRange.indexOf(AID_RANGE_DELIM) >= 0;
		boolean isAidList =  (aidRange.indexOf(AID_LIST_DELIM) >= 0) && (isAidRange == false);
		if (isAidList && isAidRange)
			return(null);
		
		// Only the working copy is upper-cased, so the exception message still shows the caller's
		// original text.
		String range = aidRange.toUpperCase();
		if (isAidList){
			Tokenizer t = new Tokenizer( range, AID_LIST_DELIM );
			CAid []aids= new CAid[ t.countTokens() ];
			for (int i=0; i<aids.length; ++i){
				// Unknown tokens leave a null slot in the array rather than failing the whole
				// list.
				aids[i] = Aid.valueOf( t.nextToken() );
			}
			return( aids );
		}
		else if (isAidRange){
			CAid firstAid, lastAid;
			Tokenizer t = new Tokenizer( range, AID_RANGE_DELIM );
			// Anything other than exactly two endpoints, such as "A&&B&&C", is rejected with null.
			if (t.countTokens() != 2)
				return(null);
			
			firstAid =  Aid.valueOf( t.nextToken() );
			lastAid =  Aid.valueOf( t.nextToken() );
			if (firstAid == null || lastAid == null)
				return(null);
			
			int[] aid1, aid2;
			aid1 = firstAid.getIndexes();
			aid2 = lastAid.getIndexes();
			
			if (firstAid.getAIDType() == AIDType.MLP){
    			// MLP index2 runs 1..64 per index1; for MLP-4-1&&MLP-5-2 this gives 64 + 2 = 66
    			// entries.
    			CAid [] aids = new CAid[ calcNumberOfAids(aid1,aid2,64)];
	    		int index = 0;
				// If the last AID sorts before the first, the loops run zero times and an empty
				// array is returned.
				for (int i=aid1[0]; i<=aid2[0]; ++i)
					for (int j=(i==aid1[0]? aid1[1] : 1); j<=(i==aid2[0]? aid2[1] : 64); ++j, ++index)
						aids[index] = MLPAid.MLP(i, j);
		    		
				return( aids );
			}
			else if (firstAid.getAIDType() == AIDType.T1 && aid1[1] != 0){                   
    			// Example: T1-8-3&&T1-10-2 gives 26 + 28 + 2 = 56 entries.
    			CAid [] aids = new CAid[ calcNumberOfAids(aid1,aid2,DSFacilityAid.NOF_T1_CHANNS) ]; // 28 DS-1 within every DS-3 frame
	    		int index = 0;
				for (int i=aid1[0]; i<=aid2[0]; ++i)
					for (int j=(i==aid1[0]? aid1[1] : 1); j<=(i==aid2[0]? aid2[1] : DSFacilityAid.NOF_T1_CHANNS); ++j, ++index)
						aids[index] = DSFacilityAid.T1(i, j);
		    		
				return( aids );
			}
			else if (aid1[0] > 0 && aid1[1] == 0){
				CAid [] aids = new CAid[ aid2[0] - aid1[0] +1 ];
				for (int i=aid1[0]; i<=aid2[0]; ++i)
					aids[i-aid1[0]] =  Aid.valueOf(firstAid.getPrefix() + "-"+i);
				return( aids );
						
			}
			// invalid AID
			throw new TL1ParseException("Invalid Aid range: " + aidRange);
		}
		else { // not a range
			CAid aid;
			// The Ethernet lookup is scoped to this class's package.
			if (isEth)
				aid = CEthAid.valueOf( Aid.class.getPackage(),range);
			else
				aid = Aid.valueOf( range );
			return (aid==null ? null : (new CAid[] { aid }) );
		}
	}

	/**
	* Calculates the number of AIDs within the specified range.<br>
	* Example: calcNumberOfAids(8-3, 10-2, 28)=56.<br>
	* @param aid1 the starting AID indexes
	* @param aid2 the ending AID indexes
	* @param maxIndex2 the max value of index2
	* @return the number of AIDs within the specified range
	*/ 
	private static int calcNumberOfAids( int []aid1, int []aid2, int maxIndex2 ) {
		// Counts with the same loop bounds as the fill loops so the array size always matches; an
		// inverted range counts 0.
		int result = 0; 
		for (int i=aid1[0]; i<=aid2[0]; ++i)
			for (int j=(i==aid1[0]? aid1[1] : 1); j<=(i==aid2[0]? aid2[1] : maxIndex2); ++j)
				++result; 
		return( result );
	}
	
} // end class
