package com.taldaTia.formatter;

import java.util.ArrayList;

/**
 * Assembles a TL1 command string from up to seven blocks that are joined by ':'.
 */
public class TL1Command {

	// array of StringBuffers which hold the different command parts
	StringBuffer[] blocks = new StringBuffer[7];

	/**
	 * Never read or written in this class.
	 */
	private ArrayList parameters = new ArrayList();

	private final static int CMD_BLOCK = 0;
	private final static int TID_BLOCK = 1;
	private final static int AID_BLOCK = 2; 
	private final static int CTAG_BLOCK = 3; 

	/**
	 * Trailing empty blocks are dropped, and inner null blocks are kept as empty fields; for
	 * example, a CMD of "X" plus a CTAG of "1" gives "X:::1".
	 */
	public String getCommand(){
		StringBuffer buff = new StringBuffer(256);
		// the index of the last non-empty block
		int lastNonEmptyBlock = -1;

		// find the last non empty block
		for (int i=blocks.length-1; i >= 0; i--){
			// If every block is empty, lastNonEmptyBlock stays -1 and the append after the loop
			// throws.
			if(blocks[i] != null && blocks[i].length()!=0){
				lastNonEmptyBlock = i;
				break;
			}
		}

		// append all blocks before the last non empty block, each followed by ':'
		for (int i=0; i < lastNonEmptyBlock; i++){
			buff.append(blocks[i]!=null?blocks[i].toString():"");
			buff.append(':');
		}

		// append the last non empty block to buffer without ending with ':'
		buff.append(blocks[lastNonEmptyBlock].toString());

		return buff.toString();
	}

	public String toString(){
		return getCommand();
	}

	/**
	 * sets the command verb for this TL1Command
	 */
	public void setCommand(String cmdVerb){
		// Any earlier verb is replaced, not added to.
		blocks[CMD_BLOCK] = new StringBuffer();
		blocks[CMD_BLOCK].append(cmdVerb);
	}

	/**
	 * sets the target id for this TL1Command
	 */
	public void setTid(String tid) {
		blocks[TID_BLOCK] = new StringBuffer();
		// A TID that contains a TL1 delimiter or a space is wrapped in double quotes, so a TID of
		// "a b" becomes "\"a b\"". A null TID throws here.
		if(needsQuotes(tid)){
			blocks[TID_BLOCK].append('"');
			blocks[TID_BLOCK].append(tid);
			blocks[TID_BLOCK].append('"');
		}
		else {
			blocks[TID_BLOCK].append(tid);
		}
	}

	/**
	 * sets the AID for this TL1Command
	 */
	public void setAid(String aid){
		blocks[AID_BLOCK] = new StringBuffer();
		blocks[AID_BLOCK].append(aid);
	}

	/**
	 * sets the CTAG for this TL1Command
	 */
	public void setCtag(String ctag){
		blocks[CTAG_BLOCK] = new StringBuffer();
		blocks[CTAG_BLOCK].append(ctag);
	}

	/**
	 * adds a parameter to the command
	 */
	public void addParameter(TL1Parameter p,int block){
		// Parameters after the first in a block are separated by commas. A null parameter still
		// creates the block or adds a comma.
		if(blocks[block] != null)
			blocks[block].append(',');
		else
			blocks[block] = new StringBuffer();
		if (p != null){
			appendParameter(p,blocks[block]);
		}
	}

	/**
	 * Appends to the TID block without a comma and without quoting.
	 */
	public void addPeerName(TL1Parameter p){
		if(blocks[TID_BLOCK] == null)
			blocks[TID_BLOCK] = new StringBuffer();
		appendParameter(p,blocks[TID_BLOCK]);
	}


	public String getTid(){
		return blocks[TID_BLOCK]!=null?blocks[TID_BLOCK].toString():null;
	}

	public String getAid(){
		return blocks[AID_BLOCK]!=null?blocks[AID_BLOCK].toString():null;
	}

	public String getCtag(){
		return blocks[CTAG_BLOCK]!=null?blocks[CTAG_BLOCK].toString():null;
	}


	/**
	 * A named parameter is always written as name=value, with an empty value if the value is null.
	 * A positional parameter with a null value writes nothing.
	 */
	private void appendParameter(TL1Parameter p,StringBuffer block){
		if (!p.isPositional()){
			block.append(p.name);
			block.append('=');
			block.append(p.value!=null?p.value:"");
		}
		else if (p.value!=null){
			block.append(p.value);
		}
	}

	private static boolean needsQuotes(String tid){
		return    (tid.indexOf(':') != -1)
		||(tid.indexOf(';') != -1)
		||(tid.indexOf(',') != -1)
		||(tid.indexOf(' ') != -1);
	}
}
