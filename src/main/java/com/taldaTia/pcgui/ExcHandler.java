package com.taldaTia.pcgui;

import com.taldaTia.tl1.NoOutputFromTL1Exception;
import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;

/**
 * General-purpose top-level exception handler. Writes exceptions to the trace
 * output and, if enabled, to a log file. If printEnabled is true, all
 * InternalSoftwareExceptions and TL1ErrorExceptions are also written to the
 * log window. OperationFailedExceptions and TL1ErrorExceptions are shown in an
 * error dialog.<p>
 *
 * The log file output is controlled by two values: saveEnabled and LOG_FILE_MAX_BYTE_SIZE.
 * When saveEnabled is false, nothing is written to the file. If the file is beyond
 * LOG_FILE_MAX_BYTE_SIZE when it is opened, the file is emptied before writing.
 */

public class ExcHandler {

  private static boolean printEnabled = true;      // enable logging of certain exceptions

  private static boolean saveEnabled = true;        // enable logging to file

  private static final String LOG_FILE_NAME = "exceptions.log";       
  /** size above which the existing log file is emptied */
  private static final long LOG_FILE_MAX_BYTE_SIZE = 1000000; //1M
  private static boolean logHeaderPrinted = false;
  
  private PrintStream fileWriter;        

  /**
   * Set to true to write to the MetaASSIST log window when an
   * InternalSoftwareException or a TL1ErrorException occurs.
   */

  public static void setPrintToLogEnabled( boolean printEnabled ) {
    ExcHandler.printEnabled = printEnabled;
  }

  /**
   * Set to true to write exceptions to a log file named "exceptions.log".
   * Set to false to disable file output.
   */

  public static void setSaveToLogEnabled( boolean saveEnabled ) {
    ExcHandler.saveEnabled = saveEnabled;
  }

  /** Returns the current setting of printEnabled */
  public static boolean isPrintToLogEnabled() { return printEnabled; }
  /** Returns the current setting of saveEnabled */
  public static boolean isSaveToLogEnabled() { return saveEnabled; }

  /** Toggles printEnabled, returning the new value */
  public static boolean togglePrintToLog() {
    printEnabled = !printEnabled;
    return printEnabled;
  }

  /** Toggles saveEnabled, returning the new value */
  public static boolean toggleSaveToLog() {
    saveEnabled = !saveEnabled;
    return saveEnabled;
  }

  /**
   * Report the exception stack trace to the trace output and, if enabled,
   * to the log file and log window. For certain exception types, also shows
   * an error dialog. Exits the application on OutOfMemoryError.
   */

  public  void handle(final Throwable thr) {
    // trace output
    DebugUtil.println("Version6.20 ExcHandler --", 2);
    DebugUtil.println("Exception Handler: " + new Date() + " :", 2);
    
    // On OutOfMemoryError the handler writes to the file if enabled and then ends the process with
    // status -2, so nothing below runs for it.
    if (thr instanceof OutOfMemoryError){
    System.err.println("Version6.20 ExcHandler OutOfMemoryError !!" + thr.getMessage());
    if (saveEnabled) {
      // open file
      initLogFile();
      if (fileWriter != null) {
        fileWriter.println();
        thr.printStackTrace(fileWriter);
        fileWriter.println();
      }
    } 
    System.exit(-2);
    }

    if (thr instanceof NoOutputFromTL1Exception) {
      DebugUtil.println(((NoOutputFromTL1Exception)thr).getCommand(), 2);
    }
    // Every throwable reaches the trace output; the file and the log window are optional extras.
    DebugUtil.printStackTrace(thr, 2);

    if (saveEnabled) {
      // open file
      initLogFile();
      if (fileWriter != null) {
        fileWriter.println();
        thr.printStackTrace(fileWriter);
        fileWriter.println();
      }
    }

    // log window display
    if ((thr instanceof InternalSoftwareException ||
        thr instanceof TL1ErrorException) && printEnabled) {
      StringWriter str = new StringWriter();
      PrintWriter pwr = new PrintWriter(str);
      pwr.println();
      thr.printStackTrace(pwr);
      pwr.println();
      pwr.flush();
      LogWindow.getInstance().addToLog(str.getBuffer().toString(), -1, null);      
    }
    
    if (thr instanceof NoOutputFromTL1Exception) {
      System.err.println("ExcHandler handle NO output !!!");
      
    }

    if (thr instanceof OperationFailedException) {
      // The dialogs are posted to the event thread, so handle may be called from any thread.
      SwingUtilities.invokeLater(
        new Runnable () {
        public void run() {
          // When the failure came only from TL1 errors, the TL1 message key is used and the first
          // original exception is cast to TL1ErrorException.
          if (((OperationFailedException)thr).tl1ErrorOnly()) {
            TL1ErrorException err = (TL1ErrorException) ((OperationFailedException)thr).getOriginalExceptionList().getFirst();

           MessageDialog.showErrorDialog(
             GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException"),thr);
          }
          else
            MessageDialog.showErrorDialog(
           GlobalResources.getLocalString("Exception.OperationFailed"),thr);
        }
      });
    }
    else if (thr instanceof TL1ErrorException) {
      SwingUtilities.invokeLater(
        new Runnable () {
          public void run() {
            MessageDialog.showErrorDialog(
              GlobalResources.getLocalString("MessageDialog.OperaionFailedException.TL1ErrorException"),thr);
          }
        });
    }
  }

  /**
   * Open the exceptions log - overwrite if too large.
   */

  private void initLogFile() {

    try {
      System.out.println("init log file");

      // The size is checked on the file under user.dir, but the stream opens the bare name, which
      // resolves against the current directory.
      File f = new File((String) System.getProperties().get("user.dir"),
                          LOG_FILE_NAME);
      f.createNewFile();
      // Past 1,000,000 bytes the file is truncated; below that new output is appended.
      if (f.length() > LOG_FILE_MAX_BYTE_SIZE)
        fileWriter = new PrintStream(new FileOutputStream(LOG_FILE_NAME, false));
      else
        fileWriter = new PrintStream(new FileOutputStream(LOG_FILE_NAME, true));
             
      // The header is a static flag, so it is written once per process even across handler
      // instances.
      if(!logHeaderPrinted){
        fileWriter.println();
        fileWriter.println();
        fileWriter.println("**********************MetaAssist**********************");
        fileWriter.print("                      Version ");
        fileWriter.println(VersionSupport.getMetaASSISTRelease());
        SimpleDateFormat date=new SimpleDateFormat();
        String str=date.format(new Date(System.currentTimeMillis()));
        fileWriter.print("******************* ");
        fileWriter.print(str);
        fileWriter.println(" *******************");
        fileWriter.println("******************************************************");
        fileWriter.flush();
        logHeaderPrinted=true;
      }
    }
    catch (IOException e) {
      fileWriter = null;
      e.printStackTrace(System.out);
    }
  }
}
