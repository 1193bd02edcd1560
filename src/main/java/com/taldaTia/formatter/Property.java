/*
 * Describes where a value sits in a TL1 command and in its response, together with its value class
 * and whether it is quoted. The fields repeat what the superclass constructor receives, and the
 * getters here answer from these local copies. A null command position marks a property that
 * appears only in responses, and a null response position marks one that appears only in commands.
 * Shared constants give the default positions of the entity, state, error-description and TID
 * fields.
 */
package com.taldaTia.formatter;

import com.actelis.formatter.TL1Position;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.mlenum.PrimaryState;

public class Property extends com.actelis.formatter.Property{

	private TL1Position commandPos = null;
	private TL1Position responsePos = null;
	private Class type = null;
	private boolean quoted = false;


	// get methods
	
	public Class getType(){return type;}
	
	public TL1Position getResponsePosition(){return responsePos;}
	public TL1Position getCommandPosition(){return commandPos;}
	
	public boolean isCommandProperty(){return commandPos != null;}
	public boolean isResponseProperty(){return responsePos != null;}
	public boolean isQuoted(){return quoted;}


		// property type-specific constructors
	protected Property(TL1Position commandPos,TL1Position responsePos,Class type,boolean quoted){
		super(commandPos,responsePos,type,quoted);
		this.commandPos = commandPos;
		this.responsePos = responsePos;
		this.type = type;
		this.quoted = quoted;
	}
	
	protected Property(TL1Position commandPos,TL1Position responsePos,Class type){
		this(commandPos,responsePos,type,false);
	}

	/**
	 * This is the response-only form: the command position is null, so isCommandProperty returns
	 * false.
	 */
	protected Property(TL1Position responsePos,Class type){
		this(null,responsePos,type,false);
	}


	// default properties
	public static final Property ENTITY = new Property(new TL1Position(0,0),Aid.class);
	public static final Property PST = new Property(new TL1Position(2,0),PrimaryState.class);
	public static final Property SST = new Property(new TL1Position(2,1),String.class);
	/**
	 * SYS_PST and ERR_DESC share response position (1,0).
	 */
	public static final Property SYS_PST = new Property(new TL1Position(1,0),PrimaryState.class);
	public static final Property SYS_SST = new Property(new TL1Position(1,1),String.class);
	public static final Property ERR_DESC = new Property(new TL1Position(1,0),String.class);
	/**
	 * TID is the only default with a command position, (1,0), and no response position, so
	 * isResponseProperty returns false for it.
	 */
	public static final Property TID = new Property(new TL1Position(1,0),null,String.class);

	

	public String toString(){
		return "Command Position: " + commandPos + ". Response Position: " + responsePos;
	}
}
