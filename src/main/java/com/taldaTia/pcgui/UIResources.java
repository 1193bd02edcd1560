/*
 * Reads a properties bundle of UI look settings once, when the class is loaded, turns every entry
 * into a Color or Font object, and keeps them in one static map that the getters read by key. The
 * public String constants are the key names that callers pass to getColorResource and
 * getFontResource. A key ending in FONT is parsed as "name,style,size" and every other key as
 * "r,g,b". load is public and can be called again; it then overwrites entries with the same key
 * and keeps any others. Looking up a key that is absent throws InternalSoftwareException instead
 * of returning null.
 */
package com.taldaTia.pcgui;

import com.actelis.util.BrowserControl;
import com.taldaTia.util.InternalSoftwareException;

import java.awt.Color;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.PropertyResourceBundle;
import java.util.ResourceBundle;

public class UIResources {
  /**
   * Shared by all callers for the life of the class. Keys ending in FONT map to Font values and
   * all other keys map to Color values, so the getter used must match the key's suffix.
   */
  private static HashMap resources=new HashMap();
  
  /**
   * Each constant's value is the exact bundle key, because lookups compare the whole string. The
   * suffix decides how load parses the entry: FONT gives a Font, and anything else (BG, FG, COLOR)
   * gives a Color.
   */
  public static final String MenuBar_BG="MenuBar.BG";
  public static final String MenuBar_FG="MenuBar.FG";
  public static final String MenuBar_FONT="MenuBar.FONT";

  public static final String Tree_Title_BG="Tree.Title.BG";
  public static final String Tree_Title_FG="Tree.Title.FG";
  public static final String Tree_Title_FONT="Tree.Title.FONT";

  public static final String Tree_HistoryButton_BG="Tree.HistoryButton.BG";
  public static final String Tree_HistoryButton_FG="Tree.HistoryButton.FG";
  public static final String Tree_HistoryButton_FONT="Tree.HistoryButton.FONT";

  /**
   * The key text is used as it stands, so the bundle must spell this entry the same way or
   * getColorResource throws for it.
   */
  public static final String Tree_SrcollBar_COLOR="Tree.SrcollBar.COLOR";

  public static final String Tree_BG="Tree.BG";
  public static final String Tree_FG="Tree.FG";
  public static final String Tree_FONT="Tree.FONT";

  public static final String Tree_Selection_BG="Tree.Selection.BG";
  public static final String Tree_Selection_FG="Tree.Selection.FG";
  public static final String Tree_Selection_FONT="Tree.Selection.FONT";

  public static final String Tree_Focus_Border_COLOR="Tree.Focus.Border.COLOR";

  public static final String Tree_Critical_FG="Tree.Critical.FG";
  public static final String Tree_Disabled_FG="Tree.Disabled.FG";

  public static final String Tree_ScrollBar_Thumb_COLOR="Tree.ScrollBar.Thumb.COLOR";
  public static final String Tree_ScrollBar_ArrowButton_COLOR="Tree.ScrollBar.ArrowButton.COLOR";
  public static final String Tree_ScrollBar_BG="Tree.ScrollBar.BG";
  public static final String Tree_ScrollBar_TrackHighlight_COLOR="Tree.ScrollBar.TrackHighlight.COLOR";

  public static final String ObjectArea_AlarmsTable_Frame_COLOR="ObjectArea.AlarmsTable.Frame.COLOR";
  public static final String ObjectArea_AlarmsTable_Grid_COLOR="ObjectArea.AlarmsTable.Grid.COLOR";
  public static final String ObjectArea_AlarmsTable_Heading_Border_COLOR="ObjectArea.AlarmsTable.Heading.Border.COLOR";
  public static final String ObjectArea_AlarmsTable_Heading_BG="ObjectArea.AlarmsTable.Heading.BG";
  public static final String ObjectArea_AlarmsTable_Heading_FG="ObjectArea.AlarmsTable.Heading.FG";
  public static final String ObjectArea_AlarmsTable_Heading_FONT="ObjectArea.AlarmsTable.Heading.FONT";
  public static final String ObjectArea_AlarmsTable_BG="ObjectArea.AlarmsTable.BG";
  public static final String ObjectArea_AlarmsTable_FG="ObjectArea.AlarmsTable.FG";
  public static final String ObjectArea_AlarmsTable_FONT="ObjectArea.AlarmsTable.FONT";
  public static final String ObjectArea_AlarmsTable_Selection_BG="ObjectArea.AlarmsTable.Selection.BG";
  public static final String ObjectArea_AlarmsTable_Selection_FG="ObjectArea.AlarmsTable.Selection.FG";
  public static final String ObjectArea_AlarmsTable_Selection_FONT="ObjectArea.AlarmsTable.Selection.FONT";
  public static final String ObjectArea_AlarmsTable_ScrollCorner_COLOR="ObjectArea.AlarmsTable.ScrollCorner.COLOR";

  public static final String ObjectArea_BG="ObjectArea.BG";

  public static final String ObjectArea_Button_BG="ObjectArea.Button.BG";
  public static final String ObjectArea_Button_FG="ObjectArea.Button.FG";
  public static final String ObjectArea_Button_FONT="ObjectArea.Button.FONT";

  public static final String ObjectArea_EntityTable_Frame_COLOR="ObjectArea.EntityTable.Frame.COLOR";
  public static final String ObjectArea_EntityTable_Grid_COLOR="ObjectArea.EntityTable.Grid.COLOR";
  /**
   * Unlike the AlarmsTable heading key, this key joins Border and COLOR with an underscore, so the
   * bundle entry must use that exact form. It still ends in COLOR and is therefore parsed as a
   * Color.
   */
  public static final String ObjectArea_EntityTable_Heading_Border_COLOR="ObjectArea.EntityTable.Heading.Border_COLOR";
  public static final String ObjectArea_EntityTable_Heading_BG="ObjectArea.EntityTable.Heading.BG";
  public static final String ObjectArea_EntityTable_Heading_FG="ObjectArea.EntityTable.Heading.FG";
  public static final String ObjectArea_EntityTable_Heading_FONT="ObjectArea.EntityTable.Heading.FONT";
  public static final String ObjectArea_EntityTable_BG="ObjectArea.EntityTable.BG";
  public static final String ObjectArea_EntityTable_FG="ObjectArea.EntityTable.FG";
  public static final String ObjectArea_EntityTable_FONT="ObjectArea.EntityTable.FONT";
  public static final String ObjectArea_EntityTable_Selection_BG="ObjectArea.EntityTable.Selection.BG";
  public static final String ObjectArea_EntityTable_Selection_FG="ObjectArea.EntityTable.Selection.FG";
  public static final String ObjectArea_EntityTable_Selection_FONT="ObjectArea.EntityTable.Selection.FONT";
  public static final String ObjectArea_EntityTable_DisabledEntity_FG="ObjectArea.EntityTable.DisabledEntity.FG";

  public static final String ObjectArea_EntityTable_ScrollBar_Thumb_COLOR="ObjectArea.EntityTable.ScrollBar.Thumb.COLOR";
  public static final String ObjectArea_EntityTable_ScrollBar_ArrowButton_COLOR="ObjectArea.EntityTable.ScrollBar.ArrowButton.COLOR";
  public static final String ObjectArea_EntityTable_ScrollBar_BG="ObjectArea.EntityTable.ScrollBar.BG";
  public static final String ObjectArea_EntityTable_ScrollBar_TrackHighlight_COLOR="ObjectArea.EntityTable.ScrollBar.TrackHighlight.COLOR";

  public static final String ObjectArea_FieldLabel_FG="ObjectArea.FieldLabel.FG";
  public static final String ObjectArea_FieldLabel_Error_FG="ObjectArea.FieldLabel.Error.FG";
  public static final String ObjectArea_FieldLabel_FONT="ObjectArea.FieldLabel.FONT";
  
  public static final String ObjectArea_FieldLabelPlain_FG="ObjectArea.FieldLabelPlain.FG";
  public static final String ObjectArea_FieldLabelPlain_FONT="ObjectArea.FieldLabelPlain.FONT";
  public static final String ObjectArea_FieldLabel_Disabled_FG="ObjectArea.FieldLabel.Disabled.FG";

  public static final String ObjectArea_Group_Frame_COLOR="ObjectArea.Group.Frame.COLOR";
  public static final String ObjectArea_Group_FG="ObjectArea.Group.FG";
  public static final String ObjectArea_Group_FONT="ObjectArea.Group.FONT";

  public static final String ObjectArea_Link_FG="ObjectArea.Link.FG";
  public static final String ObjectArea_Link_FONT="ObjectArea.Link.FONT";
  public static final String ObjectArea_Link_Selected_FG="ObjectArea.Link.Selected.FG";

  public static final String ObjectArea_NetworkView_Title_FONT="ObjectArea.NetworkView.Title.FONT";
  public static final String ObjectArea_NetworkView_Title_Enabled_FG="ObjectArea.NetworkView.Title.Enabled.FG";
  public static final String ObjectArea_NetworkView_Title_Enabled_BG="ObjectArea.NetworkView.Title.Enabled.BG";
  public static final String ObjectArea_NetworkView_Title_Disabled_FG="ObjectArea.NetworkView.Title.Disabled.FG";
  public static final String ObjectArea_NetworkView_Title_Disabled_BG="ObjectArea.NetworkView.Title.Disabled.BG";
  public static final String ObjectArea_NetworkView_TitleHSL_Disabled_FG="ObjectArea.NetworkView.TitleHSL.Disabled.FG";
  
  public static final String ObjectArea_NetworkView_FieldLabelPlain_FONT="ObjectArea.NetworkView.FieldLabelPlain.FONT";
  public static final String ObjectArea_NetworkView_FieldLabelPlain_FG="ObjectArea.NetworkView.FieldLabelPlain.FG";
  public static final String ObjectArea_NetworkView_LabelDisabled_FG="ObjectArea.NetworkView.LabelDisabled.FG";
  public static final String ObjectArea_NetworkView_FieldLabelBold_FG="ObjectArea.NetworkView.FieldLabelBold.FG";
  public static final String ObjectArea_NetworkView_FieldLabelBold_FONT="ObjectArea.NetworkView.FieldLabelBold.FONT";
  public static final String ObjectArea_NetworkView_LinkLabel_FG="ObjectArea.NetworkView.LinkLabel.FG";
  public static final String ObjectArea_NetworkView_LinkLabel_FONT="ObjectArea.NetworkView.LinkLabel.FONT";

  public static final String ObjectArea_RedLabel_FG="ObjectArea.RedLabel.FG";
  
  public static final String ObjectArea_Section_BG="ObjectArea.Section.BG";
  public static final String ObjectArea_Section_FG="ObjectArea.Section.FG";
  public static final String ObjectArea_Section_Disabled_FG="ObjectArea.Section.Disabled.FG";
  public static final String ObjectArea_Section_FONT="ObjectArea.Section.FONT";

  public static final String ObjectArea_Title_BG="ObjectArea.Title.BG";
  public static final String ObjectArea_Title_FG="ObjectArea.Title.FG";
  public static final String ObjectArea_Title_FONT="ObjectArea.Title.FONT";

  public static final String ObjectArea_Tooltip_BG="ObjectArea.Tooltip.BG";
  public static final String ObjectArea_Tooltip_FG="ObjectArea.Tooltip.FG";
  public static final String ObjectArea_Tooltip_FONT="ObjectArea.Tooltip.FONT";

  public static final String ObjectArea_ValueLabel_FG="ObjectArea.ValueLabel.FG";
  public static final String ObjectArea_ValueLabel_FONT="ObjectArea.ValueLabel.FONT";

  public static final String ObjectArea_ValueLabelBold_FG="ObjectArea.ValueLabelBold.FG";
  public static final String ObjectArea_ValueLabelBold_FONT="ObjectArea.ValueLabelBold.FONT";

  public static final String ObjectArea_NoteLabel_FONT="ObjectArea.NoteLabel.FONT";
  public static final String ObjectArea_NoteLabel_FG="ObjectArea.NoteLabel.FG";

  public static final String ObjectArea_NoteRedLabel_FG="ObjectArea.NoteRedLabel.FG";
  
  /**
   * The NetworkAlarms keys mirror the ObjectArea alarms-table keys but are separate entries, so
   * each one needs its own line in the bundle.
   */
  public static final String NetworkAlarms_BG="NetworkAlarms.BG";

  public static final String NetworkAlarms_Title_BG="NetworkAlarms.Title.BG";
  public static final String NetworkAlarms_Title_FG="NetworkAlarms.Title.FG";
  public static final String NetworkAlarms_Title_FONT="NetworkAlarms.Title.FONT";

  public static final String NetworkAlarms_AlarmsTable_Frame_COLOR="NetworkAlarms.AlarmsTable.Frame.COLOR";
  public static final String NetworkAlarms_AlarmsTable_Grid_COLOR="NetworkAlarms.AlarmsTable.Grid.COLOR";
  public static final String NetworkAlarms_AlarmsTable_Heading_Border_COLOR="NetworkAlarms.AlarmsTable.Heading.Border.COLOR";
  public static final String NetworkAlarms_AlarmsTable_Heading_BG="NetworkAlarms.AlarmsTable.Heading.BG";
  public static final String NetworkAlarms_AlarmsTable_Heading_FG="NetworkAlarms.AlarmsTable.Heading.FG";
  public static final String NetworkAlarms_AlarmsTable_Heading_FONT="NetworkAlarms.AlarmsTable.Heading.FONT";
  public static final String NetworkAlarms_AlarmsTable_BG="NetworkAlarms.AlarmsTable.BG";
  public static final String NetworkAlarms_AlarmsTable_FG="NetworkAlarms.AlarmsTable.FG";
  public static final String NetworkAlarms_AlarmsTable_FONT="NetworkAlarms.AlarmsTable.FONT";
  public static final String NetworkAlarms_AlarmsTable_Selection_BG="NetworkAlarms.AlarmsTable.Selection.BG";
  public static final String NetworkAlarms_AlarmsTable_Selection_FG="NetworkAlarms.AlarmsTable.Selection.FG";
  public static final String NetworkAlarms_AlarmsTable_Selection_FONT="NetworkAlarms.AlarmsTable.Selection.FONT";

  public static final String NetworkAlarms_AlarmsTable_ScrollCorner_COLOR="NetworkAlarms.AlarmsTable.ScrollCorner.COLOR";

  public static final String NetworkAlarms_Label_FONT="NetworkAlarms.Label.FONT";
  public static final String NetworkAlarms_Label_FG="NetworkAlarms.Label.FG";
  public static final String NetworkAlarms_LabelDisabled_FG="NetworkAlarms.LabelDisabled.FG";

  public static final String NetworkAlarms_LittleTable_SeverityCellExtBorder_COLOR="NetworkAlarms.LittleTable.SeverityCellExtBorder.COLOR";
  public static final String NetworkAlarms_LittleTable_SeverityCellIntBorder_COLOR="NetworkAlarms.LittleTable.SeverityCellIntBorder.COLOR";
  public static final String NetworkAlarms_LittleTable_SeverityCell_BG="NetworkAlarms.LittleTable.SeverityCell.BG";

  public static final String NetworkAlarms_LittleTable_CountCell_FONT="NetworkAlarms.LittleTable.CountCell.FONT";
  public static final String NetworkAlarms_LittleTable_CountCell_FG="NetworkAlarms.LittleTable.CountCell.FG";
  public static final String NetworkAlarms_LittleTable_CountCellCritical_FG="NetworkAlarms.LittleTable.CountCellCritical.FG";
  public static final String NetworkAlarms_LittleTable_CountCell_BG="NetworkAlarms.LittleTable.CountCell.BG";
  public static final String NetworkAlarms_LittleTable_CountCellExtBorder_COLOR="NetworkAlarms.LittleTable.CountCellExtBorder.COLOR";
  public static final String NetworkAlarms_LittleTable_CountCellIntBorder_COLOR="NetworkAlarms.LittleTable.CountCellIntBorder.COLOR";

  /**
   * These status bar keys end in COLOR and are parsed as r,g,b like any other colour, whatever
   * their names suggest.
   */
  public static final String NetworkAlarms_AlarmsStatusBarTable_RED_COLOR="NetworkAlarms.AlarmsStatusBarTable.RED.COLOR";
  public static final String NetworkAlarms_AlarmsStatusBarTable_GREEN_COLOR="NetworkAlarms.AlarmsStatusBarTable.GREEN.COLOR";
  public static final String NetworkAlarms_AlarmsStatusBarTable_ORANGE_COLOR="NetworkAlarms.AlarmsStatusBarTable.ORANGE.COLOR";
  public static final String NetworkAlarms_AlarmsStatusBarTable_YELLOW_COLOR="NetworkAlarms.AlarmsStatusBarTable.YELLOW.COLOR";
  public static final String NetworkAlarms_AlarmsStatusBarTable_BLUE_COLOR="NetworkAlarms.AlarmsStatusBarTable.BLUE.COLOR";

  public static final String ProgressBar_Border_COLOR="ProgressBar.Border.COLOR";

  public static final String ProgressBar_Label_FONT="ProgressBar.Label.FONT";
  public static final String ProgressBar_Label_FG="ProgressBar.Label.FG";
  public static final String ProgressBar_Label_BG="ProgressBar.Label.BG";

  public static final String ProgressBar_Bar_Border_COLOR="ProgressBar.Bar.Border.COLOR";
  public static final String ProgressBar_Bar_BG="ProgressBar.Bar.BG";
  public static final String ProgressBar_Bar_FG="ProgressBar.Bar.FG";

  public static final String MessageDialog_Message_FONT="MessageDialog.Message.FONT";
  public static final String MessageDialog_Message_FG="MessageDialog.Message.FG";

  public static final String MessageDialog_Button_FONT="MessageDialog.Button.FONT";
  public static final String MessageDialog_Button_FG="MessageDialog.Button.FG";

  public static final String MessageDialog_Window_BG="MessageDialog.Window.BG";
  public static final String MessageDialog_Window_Border_COLOR="MessageDialog.Window.Border.COLOR";

  public static final String Dialog_Button_FONT="Dialog.Button.FONT";
  public static final String Dialog_Button_FG="Dialog.Button.FG";
  public static final String Dialog_Button_BG="Dialog.Button.BG";

  public static final String Dialog_Border_COLOR="Dialog.Border.COLOR";
  public static final String Dialog_Window_BG="Dialog.Window.BG";

  public static final String Dialog_SubGroupTitle_FONT="Dialog.SubGroupTitle.FONT";
  public static final String Dialog_SubGroupTitle_FG="Dialog.SubGroupTitle.FG";

  public static final String Dialog_PlainLabel_FONT="Dialog.PlainLabel.FONT";
  public static final String Dialog_PlainLabel_FG="Dialog.PlainLabel.FG";

  public static final String Dialog_BoldLabel_FONT="Dialog.BoldLabel.FONT";
  public static final String Dialog_BoldLabel_FG="Dialog.BoldLabel.FG";

  public static final String Dialog_UserInput_FONT="Dialog.UserInput.FONT";

  public static final String Dialog_NoteLabel_FONT="Dialog.NoteLabel.FONT";
  public static final String Dialog_NoteLabel_FG="Dialog.NoteLabel.FG";
  
  public static final String Wizard_BG="Wizard.BG";

  public static final String Wizard_Button_FONT="Wizard.Button.FONT";
  public static final String Wizard_Button_FG="Wizard.Button.FG";
  public static final String Wizard_Button_BG="Wizard.Button.BG";

  /**
   * The TL1 log pairs a colour and a font for each message kind, so a log area needs both the FG
   * and the FONT key of that kind present.
   */
  public static final String TL1Log_LogArea_Autonomus_FG="TL1Log.LogArea.Autonomus.FG";
  public static final String TL1Log_LogArea_Autonomus_FONT="TL1Log.LogArea.Autonomus.FONT";

  public static final String TL1Log_LogArea_Echo_FG="TL1Log.LogArea.Echo.FG";
  public static final String TL1Log_LogArea_Echo_FONT="TL1Log.LogArea.Echo.FONT";

  public static final String TL1Log_LogArea_Error_FG="TL1Log.LogArea.Error.FG";
  public static final String TL1Log_LogArea_Error_FONT="TL1Log.LogArea.Error.FONT";

  public static final String TL1Log_LogArea_Response_FG="TL1Log.LogArea.Response.FG";
  public static final String TL1Log_LogArea_Response_FONT="TL1Log.LogArea.Response.FONT";

  public static final String TL1Log_LogArea_Exception_FG="TL1Log.LogArea.Exception.FG";
  public static final String TL1Log_LogArea_Exception_FONT="TL1Log.LogArea.Exception.FONT";

  public static final String TL1Log_Window_BG="TL1Log.Window.BG";

  public static final String TL1Log_TabLabel_FG="TL1Log.TabLabel.FG";
  public static final String TL1Log_TabLabel_FONT="TL1Log.TabLabel.FONT";

  public static final String TL1Log_LogArea_BG="TL1Log.LogArea.BG";
  
  public static final String TL1Command_Window_BG="TL1Command.Window.BG";
  
  public static final String TL1Command_Text_BG="TL1Command.Text.BG";
  public static final String TL1Command_Text_FG="TL1Command.Text.FG";
  public static final String TL1Command_Text_FONT="TL1Command.Text.FONT";
  
  public static final String StatusBar_Date_FONT="StatusBar.Date.FONT";
  public static final String StatusBar_Date_FG="StatusBar.Date.FG";
  
  public static final String Dialog_TextField_BG="Dialog.TextField.BG";

  public static final String IPSearchDialog_Table_FONT="IPSearchDialog.Table.FONT";
  public static final String IPSearchDialog_Table_Heading_BG="IPSearchDialog.Table.Heading.BG";
  public static final String IPSearchDialog_Table_Heading_FG="IPSearchDialog.Table.Heading.FG";
  public static final String IPSearchDialog_Table_Heading_FONT="IPSearchDialog.Table.Heading.FONT";
  public static final String IPSearchDialog_Table_Heading_Border_COLOR="IPSearchDialog.Table.Heading.Border.COLOR";
  public static final String IPSearchDialog_Table_Frame_COLOR="IPSearchDialog.Table.Frame.COLOR";
  public static final String IPSearchDialog_Table_Grid_COLOR="IPSearchDialog.Table.Grid.COLOR";
  
  // Static initializer
  static {
    // Runs load before any getter can be reached. If load throws, the JVM wraps the exception in
    // an ExceptionInInitializerError, and later uses of the class fail with NoClassDefFoundError.
    load();
  }
  
  /**
   * Converts each bundle entry and puts it into the map. Entries already present under the same
   * key are replaced, and keys missing from the bundle keep whatever value they had.
   */
  public static void load() {
    try {
      // read and parse UI resource file
      ResourceBundle bundle=PropertyResourceBundle.getBundle("com.taldaTia.pcgui.uiresource");
      // getBundle above resolves the base name for the default locale through the class loader and
      // throws MissingResourceException if it finds nothing; the catch below turns that into
      // InternalSoftwareException. getKeys also yields keys inherited from parent bundles in the
      // locale chain.
      Enumeration keys=bundle.getKeys();
      while (keys.hasMoreElements()) {
        String key=(String)keys.nextElement();
        String value=bundle.getString(key);

        // The suffix test is case-sensitive, so a key ending in "Font" is treated as a colour and
        // fails the r,g,b parse, which aborts the whole load.
        if (key.endsWith("FONT")) {
          // parse FONT entry
          int idx1=0;
          // Only the name is trimmed. For example, "Dialog ,bold,12" gives name "Dialog", style
          // BOLD and size 12. A value with no comma makes indexOf return -1, and substring then
          // throws StringIndexOutOfBoundsException.
          int idx2=value.indexOf(',');
          String name=value.substring(idx1,idx2).trim();
          idx1=idx2+1;
          idx2=value.indexOf(',',idx1);
          // The style text is passed without trimming, so " bold" with a leading space fails
          // equalsIgnoreCase and throws IllegalArgumentException. The style word must sit directly
          // between the two commas.
          int style=string2FontStyle(value.substring(idx1,idx2));
          idx1=idx2+1;
          idx2=value.length();
          // The size is everything after the second comma and is not trimmed, so a trailing space
          // or a third comma makes parseInt throw NumberFormatException.
          int size=Integer.parseInt(value.substring(idx1,idx2));
          resources.put(key,new Font(name,style,size));
        } else {
          // parse COLOR entry
          int idx1=0;
          // Each component is trimmed before parsing. For example, "255, 128 ,0" gives
          // Color(255,128,0). A missing comma throws from substring, and a component outside
          // 0..255 makes the Color constructor throw IllegalArgumentException.
          int idx2=value.indexOf(',');
          int r=Integer.parseInt(value.substring(idx1,idx2).trim());
          idx1=idx2+1;
          idx2=value.indexOf(',',idx1);
          int g=Integer.parseInt(value.substring(idx1,idx2).trim());
          idx1=idx2+1;
          idx2=value.length();
          int b=Integer.parseInt(value.substring(idx1,idx2).trim());
          // A duplicate key replaces the earlier value, so the last entry read wins.
          resources.put(key, new Color(r,g,b));
        }
      }
    } catch (Exception exc) {
      // error reading or parsing resource file
      exc.printStackTrace();
      // Any failure stops the loop partway through. Entries put before the failing one stay in the
      // map and later ones are absent, and the caller gets InternalSoftwareException carrying the
      // original message.
      throw new InternalSoftwareException("couldn't read UIResources: "+exc.getMessage());
    }
  } // load 
  
  /**
   * Maps PLAIN to "plain" and BOLD to "bold". Every other value, including ITALIC and BOLD|ITALIC,
   * gives "italic", so combined styles do not round-trip.
   */
  private static final String fontStyle2String(int style) {
    switch (style) {
      case Font.PLAIN: return "plain";
      case Font.BOLD: return "bold";
      default: return "italic";
    }
  }

  /**
   * The match is case-insensitive, so "Bold" and "BOLD" both give Font.BOLD. Only the three single
   * words are accepted, so a bold-italic font cannot be described in the bundle.
   */
  private static final int string2FontStyle(String style) {
    if (style.equalsIgnoreCase("plain")) return Font.PLAIN;
    if (style.equalsIgnoreCase("bold")) return Font.BOLD;
    if (style.equalsIgnoreCase("italic")) return Font.ITALIC;
    throw new IllegalArgumentException("illegal font style: "+style);
  }
  
  /**
   * A missing key gives null from the map and is turned into an exception. A FONT key passed here
   * fails the cast with ClassCastException before the null check is reached.
   */
  public static Color getColorResource(String name) {
    Color ret=(Color)resources.get(name);
    if (ret==null) throw new InternalSoftwareException("Color resource "+name+" not found");
    return ret;
  }
  
  /**
   * The stored Font is returned as is only on Windows. Elsewhere deriveFont builds a new 10-point
   * Font with the same name and style on every call and leaves the map entry unchanged. For
   * example, an entry "Dialog,bold,14" gives 14-point bold on Windows and 10-point bold on other
   * platforms.
   */
  public static Font getFontResource(String name) {
    Font ret=(Font)resources.get(name);
    if (ret==null) throw new InternalSoftwareException("Font resource "+name+" not found");
    // Which branch runs depends only on what BrowserControl reports for the platform, so the size
    // set in the bundle applies only when it reports Windows.
    if (!BrowserControl.isWindowsPlatform()) {
	    ret=ret.deriveFont(10.0f);
    }
    return ret;
  }
  
  /**
   * Prints the font family names installed locally, one per line, which is useful when choosing
   * names for FONT entries. Running this also initializes the class first, so a missing or
   * malformed bundle makes it fail before anything is printed.
   */
  public static void main(String[] args) {
    GraphicsEnvironment ge=GraphicsEnvironment.getLocalGraphicsEnvironment();
    String[] fontList=ge.getAvailableFontFamilyNames();
    // i-->0 tests and then decrements, so the indexes run from length-1 down to 0 and the names
    // print in reverse order. An empty array prints nothing.
    for (int i=fontList.length;i-->0;) {
      System.out.println(fontList[i]);
    }
  }

}
