/*
 * Collects the logs of the attached network element into one local file, with all the work done in
 * the constructor. It registers with the VersionNetworkElement, takes the pair model from it and,
 * unless the element is reached over a serial interface, opens a file chooser at the last used
 * path. Once a file is approved, a background task downloads each log with HTTPDownloader, and the
 * chosen path is stored with Persistency for the next run. The null-checked getters supply host,
 * user, password and model for the downloads.
 */
package com.taldaTia.pcgui;

import com.actelis.metalight.ILog;
import com.actelis.mlenum.NEModel;
import com.actelis.pcgui.model.IPairModel;
import com.actelis.tl1.TL1SerialInterface;
import com.taldaTia.mlenum.CopyLogOperation;
import com.taldaTia.mlenum.LogAid;
import com.taldaTia.util.HTTPDownloader;
import com.taldaTia.util.Persistency;

import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

public class CollectLogsDialog extends ModalDialog {
  IPairModel model ;
  private VersionNetworkElement versionNetworkElement;
  private BrowseDialog browse;

  /**  Creates a new CollectLogsDialog Dialog.
   */
  public CollectLogsDialog(final VersionNetworkElement newNetworkElement)  {
    super(GlobalResources.getComTopFrame() , GlobalResources.getLocalString("CollectLogsDialog.Title"));
    ControlDialog.showDialog=false;
    versionNetworkElement=newNetworkElement;
    versionNetworkElement.setModalDialog(this);

    browse=null;
    try {
      jbInit();
    }
    catch(Exception e) {
      e.printStackTrace();
    }
    // Must run before the serial check below, which dereferences model.
    setModelObject();

    String lastFileName = Persistency.getProperty("collectlogs.filename");
    File lastFile;
    if (lastFileName == null) {
        lastFile = new File(".");
    } else {
        lastFile = new File(lastFileName);
    }

    // Over a serial interface only a notification is shown and no chooser or download is started.
    if (model.getAttached().getInterface().getTL1NetworkInterface() instanceof TL1SerialInterface ){
        MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CollectLogsDialog.SerialError"));
    } else {
      browse=new BrowseDialog(lastFile);
      int  returnVal = browse.showSaveDialog(this);
      if (returnVal == JFileChooser.APPROVE_OPTION) {
          File selected=browse.getSelectedFile();
          String fname =browse.getSelectedFile().getName();
          int sufixIndex=fname.lastIndexOf(".");
          // Example with the text filter selected: "logs" gets ".txt" added, "logs.log" becomes
          // "logs.log.txt", and "logs.TXT" is kept because the suffix check ignores case; under
          // any other filter the name is used unchanged.
          boolean wrongSufix=(sufixIndex>=0)&&!fname.substring(sufixIndex).equalsIgnoreCase(BrowseDialog.txtsuffix);
          boolean hasSufix=sufixIndex>=0;
          String fileName;

          if (browse.getFileFilter().getDescription().equals(
            GlobalResources.getLocalString("CollectLogsDialog.OpenDialog.txtFileFilter"))&&(wrongSufix||!hasSufix))
              fileName=selected.getAbsolutePath() + BrowseDialog.txtsuffix;
          else
              fileName=selected.getAbsolutePath();
          execute(fileName);
          // The path is saved so the next dialog's chooser starts at this file.
          Persistency.setProperty("collectlogs.filename", fileName);
          Persistency.save();
      }
    }
  }
  /**
   * Component initialization.
   *
   * @throws Exception if any initialization error occur
   */
  private void jbInit()  throws Exception  {

   }
  /**
   * Collects all logs of the attached element into the given file.
   */
  private void execute( final String fileName )
  {
    final String  logsFileName = fileName;

    MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CollectLogsDialog.StartOfCollecting"));


    Thread task = new Thread() {
        public void run() {
            try {
                Thread.sleep(2000);
            } catch (InterruptedException ex) {
            }
            // With no model nothing is downloaded and no end notification appears.
            if (model!=null){

                // The file is cleared once before the loop, and every log is then downloaded into
                // the same file name.
                HTTPDownloader.clearFile(logsFileName);
                ILog[] logs=model.getAttached().getILogSet().getAllILogs();
                for (int i=0;i<logs.length;i++){
                    // Each log's aid is cast to LogAid, so every log in the set must carry one.
                    LogAid logAid=(LogAid)logs[i].getAid();

                    // Each download uses the local-to-host operation and the attached element's
                    // host, credentials and model; any of these is null when its part of the model
                    // is missing.
                    new HTTPDownloader(versionNetworkElement).run(
                        getAttachedOpeartion(),
                        getAttachedHost(),
                        logAid,
                        getAttachedUser(),
                        getAttachedPasswd(),
                        logsFileName,
                        getAttachedModel(),
                        true,
                        true,
                        false
                        );
                }
                MessageDialog.showNotificationDialog(GlobalResources.getLocalString("CollectLogsDialog.EndOfCollecting"));
            }
  	} // end of the thread run method
 	};
 	// The task thread is not started here; it is passed to a ProcessWindow built for the model's
 	// network element.
 	ProcessWindow processWindow = new ProcessWindow( model.getINetworkElement() );
 	processWindow.start( task , GlobalResources.getLocalString(
                ("ProcessWindow.MSG.Editing")) );

  }


    /**
     * Hides the dialog later on the event dispatch thread.
     */
    public void showDialog()  {
	// Queued on the event dispatch thread, so the hide happens after the current event has been
	// handled.
	SwingUtilities.invokeLater(
           new Runnable(){
              public void run(){
           	CollectLogsDialog.this.setVisible(false);
              }
                    }
	);
    }//->showDialog

  /**
   * File chooser with its own UI class ID and a filter for .txt files, used to pick the target
   * file.
   */
  private static class BrowseDialog extends JFileChooser {
        private static final String uiClassID = "PCGUIFileChooserUI";
        private static final String txtsuffix=".txt";

        BrowseDialog(File lastFile) {
            super(lastFile);
            setDialogType(JFileChooser.OPEN_DIALOG);
            setDialogTitle(GlobalResources.getLocalString("SetupSaveDialogContent.SaveDialog.Title"));
            setMultiSelectionEnabled(false);
            setFileSelectionMode(JFileChooser.FILES_ONLY);
            addChoosableFileFilter(new FileFilter(){
                  public boolean accept(File f){
                      String fname=f.getName();
                      int   sufixIndex=f.getName().lastIndexOf(".");
                      // Directories are accepted so the user can move through folders while only
                      // .txt files, in any letter case, are listed.
                      return ((sufixIndex>=0)&&fname.substring(sufixIndex).equalsIgnoreCase(txtsuffix))||f.isDirectory();
                  }
                  public String getDescription(){ return GlobalResources.getLocalString("CollectLogsDialog.OpenDialog.txtFileFilter");
                  } // required by FileFilter
            });
        }

        public void addNotify() {
            super.addNotify();
            // Finds the JDialog that JFileChooser builds around itself once added, to make it
            // fixed-size and give it the dialog background color.
            JDialog d = (JDialog) SwingUtilities.getAncestorOfClass(JDialog.class, this);
            d.setResizable(false);
            d.getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        }

        public String getUIClassID() {
           // Swing asks the UIManager for the delegate registered under this ID, here
           // PCGUIFileChooserUI instead of the standard chooser UI.
           return(uiClassID);
        }
    }// of FileDialog

public String getAttachedHost(){
  // Each attached getter returns null when the model, its attached side or that side's
  // communication object is missing.
  if(model!=null && model.getAttached()!=null && model.getAttached().getICommunication()!=null )
     return model.getAttached().getICommunication().getIPAddr().toString();
  return null;
}

public String getAttachedUser(){
  if(model!=null && model.getAttached()!=null && model.getAttached().getICommunication()!=null )
     return model.getAttached().getPair().getUser();
  return null;
}

public String getAttachedPasswd(){
  if(model!=null && model.getAttached()!=null && model.getAttached().getICommunication()!=null )
     return model.getAttached().getPair().getPassword();
  return null;
}

public CopyLogOperation getAttachedOpeartion(){
 return CopyLogOperation.LOCALTOHOST;
}

public NEModel getAttachedModel(){
  if(model!=null && model.getAttached()!=null && model.getAttached().getISystemParams()!=null )
     return model.getAttached().getISystemParams().getModel();
  return null;
}

/**
 * Return the IP address of the device at the other side of the connection
 * @return
 */
public String getPeerHost(){
  // Peer getters mirror the attached ones for the device at the other side, with PEERTOHOST as
  // their direction.
  if(model!=null && model.getPeer()!=null && model.getPeer().getICommunication()!=null )
     return model.getPeer().getICommunication().getIPAddr().toString();
  return null;
}

/**
 * Return the user name of the device at the other side of the connection
 * @return
 */
public String getPeerUser(){
  if(model!=null && model.getPeer()!=null && model.getPeer().getICommunication()!=null )
     return model.getPeer().getPair().getUser();
  return null;
}

/**
 * Return the password of the device at the other side of the connection
 * @return
 */
public String getPeerPasswd(){
  if(model!=null && model.getPeer()!=null && model.getPeer().getICommunication()!=null )
     return model.getPeer().getPair().getPassword();
  return null;
}

/**
 * Return the direction of the File transfer operation.
 */
public CopyLogOperation getPeerOpeartion(){
 return CopyLogOperation.PEERTOHOST;
}

/**
 * Return the model of the device at the other side of the connection
 * @return
 */
public NEModel getPeerModel(){
  if(model!=null && model.getPeer()!=null && model.getPeer().getISystemParams()!=null )
     return model.getPeer().getISystemParams().getModel();
  return null;
}

  /**
  * Set the model interface from the version object
  */
    private void setModelObject(){
      model = versionNetworkElement.getPairModel();
    }
    public void dispose(){
        // browse stays null on the serial path, hence the check; cancelling closes an open chooser
        // before the dialog is disposed.
        if (browse!=null)
            browse.cancelSelection();
        super.dispose();
    }
}//- of the CollectLogsDialog
