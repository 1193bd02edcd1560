/*
 * Declares the MLPProperty constants, each tying a keyword TL1Position slot to a value type.
 * MAXRATE, LOWSNRMTH and HIATTNTH have a command position at 6 and a response position at 1, so
 * they appear on both sides. Every other constant passes only a response position at 1.
 */
package com.taldaTia.formatter.properties;

import com.actelis.formatter.TL1Position;
import com.actelis.mlenum.MLPAid;
import com.taldaTia.formatter.Property;
import com.taldaTia.mlenum.MaxRate;
import com.taldaTia.mlenum.Qual;

public class MLPProperty extends Property {

    public final static MLPProperty MAXRATE = new MLPProperty(new TL1Position(6,"MAXRATE"), new TL1Position(1,"MAXRATE"), MaxRate.class);

    public final static MLPProperty CALIBRATE = new MLPProperty(new TL1Position(1,"CALIBRATE"),Integer.class);
    public final static MLPProperty INITCALIBRATE = new MLPProperty(new TL1Position(1,"INITCALIBRATE"),Integer.class);
    public final static MLPProperty CURRATE = new MLPProperty(new TL1Position(1,"CURRATE"),Integer.class);
    public final static MLPProperty QUAL = new MLPProperty(new TL1Position(1,"QUAL"),Qual.class);
    public final static MLPProperty PEERMLP = new MLPProperty(new TL1Position(1,"PEERMLP"),MLPAid.class);

    public final static MLPProperty SNR = new MLPProperty(new TL1Position(1,"SNR"),Integer.class);
    public final static MLPProperty REMOTESNR = new MLPProperty(new TL1Position(1,"REMOTESNR"),Integer.class);
    /**
     * LOWSNRMTH and HIATTNTH are the only Integer fields here with a command position. The
     * readings SNR, REMOTESNR, ATTN and PEERATTN are response-only.
     */
    public final static MLPProperty LOWSNRMTH = new MLPProperty(new TL1Position(6,"LOWSNRMTH"), new TL1Position(1,"LOWSNRMTH"),Integer.class);
    public final static MLPProperty HIATTNTH = new MLPProperty(new TL1Position(6,"HIATTNTH"), new TL1Position(1,"HIATTNTH"),Integer.class);
    public final static MLPProperty ATTN = new MLPProperty(new TL1Position(1,"ATTN"),Integer.class);
    public final static MLPProperty PEERATTN = new MLPProperty(new TL1Position(1,"PEERATTN"),Integer.class);

    private MLPProperty(TL1Position commandPos, TL1Position responsePos, Class type){ super(commandPos,responsePos,type);}
    /**
     * Takes only a response position and is used by every constant except MAXRATE, LOWSNRMTH and
     * HIATTNTH.
     */
    private MLPProperty(TL1Position responsePos, Class type){ super(responsePos,type);}
}
