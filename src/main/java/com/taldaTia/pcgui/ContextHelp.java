/*
 * Shows a JavaHelp topic, loading the help set and its broker on the first call and reusing them
 * afterwards.
 */
package com.taldaTia.pcgui;

import java.net.URL;

import javax.help.HelpBroker;
import javax.help.HelpSet;

public class ContextHelp {
    
    private HelpSet hs;
    private HelpBroker hb;
    
    /**
     * Returns false only when the help set cannot be found or loaded; hb then stays null, so the
     * next call tries again.
     */
    public boolean ShowHelp( String strTopic, String strHelpSet ) {
        if( hb == null ) {
            ClassLoader  loader = getClass().getClassLoader();
            try {
                URL url = HelpSet.findHelpSet( loader, strHelpSet );
                hs = new HelpSet( loader, url );
            } catch ( Exception e ) {
                e.printStackTrace();
                return false;
            }
            hb = hs.createHelpBroker();
        }        
        hb.setCurrentID( strTopic );
        hb.setDisplayed( true );
        
        return true;
    }
    
}
