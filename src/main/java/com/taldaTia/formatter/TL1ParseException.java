/*
 * Unchecked exception for TL1 parse failures that can carry the raw TL1 text.
 */
package com.taldaTia.formatter;

public class TL1ParseException extends RuntimeException{

    private String tl1data;
    
    public TL1ParseException(){}

    public TL1ParseException(String msg){super(msg);}

    public TL1ParseException(String msg, String tl1data){
        this(msg);
        this.tl1data = tl1data;
    }

    /**
     * When the text is present, it is added after a Response line and wrapped in double quotes.
     */
    public String toString(){
        if(tl1data == null)
            return super.toString();
        else
            return super.toString() + "\nResponse:\n\""+tl1data+"\"";
    }
    
}
