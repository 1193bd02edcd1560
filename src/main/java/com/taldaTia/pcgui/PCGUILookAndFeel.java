/*
 * Pushes the application's colours and fonts into Swing's two default tables, and cannot be
 * instantiated. Swing UI delegates read these defaults when they are installed, so setDefaults()
 * has to run before the affected components are created. Values put into UIManager.getDefaults()
 * take precedence over the look-and-feel table.
 */
package com.taldaTia.pcgui;

import com.actelis.pcgui.UIResources;

import java.awt.Color;

import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class PCGUILookAndFeel {

  private PCGUILookAndFeel() {}

  public static void setDefaults() {
    // set Look&Feel defaults
    UIDefaults lfDefs = UIManager.getLookAndFeelDefaults();
    // All the control shades come from the button background: the shadow is two steps darker, the
    // plain highlight is the background itself, and the light highlight is two steps brighter.
    lfDefs.put( "controlShadow", UIResources.getColorResource("Dialog.Button.BG").darker().darker() );
    lfDefs.put( "controlDkShadow", Color.black );
    lfDefs.put( "controlHighlight", UIResources.getColorResource("Dialog.Button.BG") );
    lfDefs.put( "controlLtHighlight", UIResources.getColorResource("Dialog.Button.BG").brighter().brighter() );
    // Disabled menu items are skipped during keyboard navigation.
    lfDefs.put( "MenuItem.disabledAreNavigable", Boolean.FALSE );

    UIDefaults uiDefs = UIManager.getDefaults();
    uiDefs.put( "PasswordField.background", Color.white );
    uiDefs.put( "PasswordField.font", UIResources.getFontResource("Dialog.UserInput.FONT") );
    uiDefs.put( "TextField.background", Color.white );
    uiDefs.put( "TextField.font", UIResources.getFontResource("Dialog.UserInput.FONT") );
    uiDefs.put( "ComboBox.background", Color.white );
    uiDefs.put( "ComboBox.font", UIResources.getFontResource("Dialog.UserInput.FONT") );
    uiDefs.put( "ComboBox.disabledBackground", Color.white );
    uiDefs.put( "ToolTip.background", UIResources.getColorResource("ObjectArea.Tooltip.BG") );
    uiDefs.put( "ToolTip.foreground", UIResources.getColorResource("ObjectArea.Tooltip.FG") );
    uiDefs.put( "ToolTip.font", UIResources.getFontResource("ObjectArea.Tooltip.FONT") );
    uiDefs.put( "List.background", Color.white );
    uiDefs.put( "ScrollBar.trackHighlight", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.TrackHighlight.COLOR") );
    uiDefs.put( "ScrollBar.background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.BG") );
    uiDefs.put( "ScrollBar.thumb", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR") );
    uiDefs.put( "PopupMenu.background", UIResources.getColorResource("MenuBar.BG") );

    // Maps UI class IDs to delegate class names; the "$" is the binary-name form for nested
    // classes, which Swing needs to load them by name.
    uiDefs.put( "PCGUIFileChooserUI", "com.taldaTia.pcgui.LogWindow$PCGUIFileChooserUI" );
    uiDefs.put( "FieldLabelUI", "com.taldaTia.pcgui.comp.FieldLabel$FieldLabelUI" );
  }

  /**
   * Empty entry point with no effect.
   */
  public static void main( String[] args ) {}
}
