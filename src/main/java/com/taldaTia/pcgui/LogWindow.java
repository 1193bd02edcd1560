/*
 * Adapts the shared com.actelis.pcgui.LogWindow to the ConnectionLogger interface: each instance
 * method forwards to the object returned by getComInstance. Loading the class fetches that shared
 * window and creates one adapter, whose constructor registers it with GlobalResources as the
 * logger. destroy nulls both static references, and the next getInstance or getComInstance call
 * fetches or recreates them.
 */
package com.taldaTia.pcgui;

import com.actelis.pcgui.NetworkElement;
import com.taldaTia.tl1.ConnectionLogger;

/**
 * Connection logger that delegates to the shared com.actelis.pcgui.LogWindow
 */
public class LogWindow implements ConnectionLogger {

    /**
     * Cached delegate; getComInstance refetches it once destroy has cleared it.
     */
    private static com.actelis.pcgui.LogWindow  instance = com.actelis.pcgui.LogWindow.getInstance();
    /**
     * Created during class initialization, so the adapter registers itself as the global logger as
     * soon as the class loads.
     */
    private static LogWindow verInstance = new LogWindow();

    /**
     * Each construction replaces the logger held by GlobalResources with this instance.
     */
    public LogWindow(){
        GlobalResources.setLogger(this);
    }


    public void setVisible(boolean b){
        getComInstance().setVisible(b);
    }

    public void addToLog(String message, NetworkElement networkElement){
        getComInstance().addToLog(message,networkElement);
    }
    public void addToLog(String message, int type, NetworkElement networkElement){
        getComInstance().addToLog(message,type,networkElement);
    }
    public void setLongBufferEnabled(boolean enabled){
        getComInstance().setLongBufferEnabled(enabled);
    }
    public boolean isLongBufferEnabled(){
        return getComInstance().isLongBufferEnabled();
    }
    public boolean toggleLongBuffer(){
        return getComInstance().toggleLongBuffer();
    }
    public  boolean isLogEnabled(){
        return getComInstance().isLogEnabled();
    }
    public  void setLogEnabled(boolean isEnabled) {
        getComInstance().setLogEnabled(isEnabled);
    }
    /**
     * Also refreshes the delegate cache; after destroy a new adapter is built, which registers
     * with GlobalResources again.
     */
    public static LogWindow getInstance() {
        if (instance == null) {
            instance = com.actelis.pcgui.LogWindow.getInstance();
        }
        if (verInstance == null)
            verInstance = new LogWindow();
        return verInstance;
    }
    public static com.actelis.pcgui.LogWindow getComInstance(){
        if (instance == null) {
            instance = com.actelis.pcgui.LogWindow.getInstance();
        }
        return instance;
    }

    public static void destroy(){
        instance = null;
        verInstance = null;
    }

    /** The file choosers' UI (PCGUILookAndFeel maps "PCGUIFileChooserUI" here). */
    public static class PCGUIFileChooserUI extends javax.swing.plaf.metal.MetalFileChooserUI {
        public PCGUIFileChooserUI(javax.swing.JFileChooser chooser) {
            super(chooser);
        }

        public static javax.swing.plaf.ComponentUI createUI(javax.swing.JComponent c) {
            return new PCGUIFileChooserUI((javax.swing.JFileChooser) c);
        }
    }
}
