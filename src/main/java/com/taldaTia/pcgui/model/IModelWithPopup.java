/*
 * Declares what a model supplies to drive a popup: title, message, checkbox text, ignore flag and
 * close callback.
 */
package com.taldaTia.pcgui.model;

public interface IModelWithPopup
{
  public void callShowPopup();
  public void setIgnoreFuturePopups(boolean ignore);
  public boolean getIgnoreFuturePopups();
  public String getPopupMessage();
  public String getPopupCheckBoxMessage();
  public void popupWindowClosed(boolean containerAborted);
  public String getTitle();
}
