/*
 * A non-editable Swing combo box that lists the constants of an enum class, or the values
 * ObjectEnumerationType returns for any other class, and renders them as localized strings.
 * setEnumClass fills the values array and rebuilds the model. indexOf and setDefaultValue check
 * against that array. setDefaultValueSelected selects the stored default, or else the result of a
 * static getDefaultValue found by reflection. Every constructor installs the same renderer and a
 * key selection manager that passes Enter to the root pane. Painting and setEnabled follow a Multi
 * Language support type, while doEnable reaches the superclass directly.
 */
package com.taldaTia.pcgui.comp;

import com.actelis.mlenum.ObjectEnumerationType;
import com.taldaTia.mlenum.DS3Type;
import com.taldaTia.mlenum.NodeConfig;
import com.taldaTia.pcgui.GlobalResources;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.event.KeyEvent;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;

/** No extra data members should be added, this class is used as a
 * generic class for all enumeration combo-boxes, which will relay on
 * the ObjectEnumerationType interface, each of them have to implement
 * it.
 */
public class DialogComboBox extends JComboBox implements MLSupportable {
	private static final long serialVersionUID = 1L;
	/**
	 * Stays null until setEnumClass runs; getEnumClass throws InternalSoftwareException while it
	 * is null.
	 */
	private Class<?> enumClass;
  /**
   * When non-null, this overrides the reflective getDefaultValue in setDefaultValueSelected.
   */
  private Object defValue;
    /**
     * Holds the array from the last setEnumClass call; setItems alone does not update it, so
     * indexOf only sees enum-loaded items.
     */
    private Object [] values;
    /**
     * The default manager, which handles every key except Enter.
     */
    private KeySelectionManager oldKSM;
    
  /**
   * Read by paint and setEnabled; ALWAYS until setSupport changes it.
   */
  private int supportType = MLSupport.ALWAYS;
  
  public  DialogComboBox(Class<?> enumsType) {
    this();
    
    setEnumClass(enumsType);
  }

  public  DialogComboBox(Class<?> enumType, boolean sorted) {
    this();
    
    setEnumClass(enumType, sorted);
  }

	public  DialogComboBox(ComboBoxModel model){
		super(model);
		fixSelectionMgr();
		setEditable(false);
		putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
		setRenderer(new EnumComboBoxRenderer());
	}
	
	public  DialogComboBox(Object[] values){
		super(values);
		fixSelectionMgr();
		setEditable(false);
		putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
		setRenderer(new EnumComboBoxRenderer());
	}
  
  public DialogComboBox() {
  	setEditable(false);
  	fixSelectionMgr();
    putClientProperty("background", UIResources.getColorResource("ObjectArea.EntityTable.ScrollBar.Thumb.COLOR"));
    setRenderer(new EnumComboBoxRenderer());
  }

  public void setEnumClass(Class<?> enumClass) {
    this.enumClass = enumClass;

    // Enum constants come back in declaration order.
    if(enumClass.isEnum()) {
        values = enumClass.getEnumConstants();
    } else {
        values = ObjectEnumerationType.getValues(enumClass);
    }
    // Replaces the whole model; a DefaultComboBoxModel built from a non-empty array starts with
    // its first item selected.
    setItems(values);
  }

  public void setEnumClass(Class<?> enumClass, boolean sorted) {
      this.enumClass = enumClass;

      if(enumClass.isEnum()) {
          values = enumClass.getEnumConstants();
      } else {
          values = ObjectEnumerationType.getValues(enumClass);
      }
      setItems(values);
  }
  
  public Class getEnumClass() {
    if(enumClass == null)
      throw new InternalSoftwareException("EnumerationJComboBox is not initialized");
    
    return enumClass;
  }
  
  public String getEnumClassName() {
      String name = enumClass.getName();
      // The result keeps the leading dot: for a class named a.b.Foo it returns .Foo.
      return name.substring(name.lastIndexOf('.'));
  }
    
  public void setDefaultValueSelected() {
      try {
          // invoke(null) requires getDefaultValue to be static and take no arguments.
          setSelectedItem((defValue == null) ? getEnumClass().getMethod("getDefaultValue").invoke(null) : defValue);
      } catch (NoSuchMethodException e) {
          throw new InternalSoftwareException("Method getDefaultValue() not found in " + enumClass.getName());
      } catch (Exception e) {
          throw new InternalSoftwareException("Method getDefaultValue() failed to invoke in " + enumClass.getName());
      }
  }
  
  public void setDefaultValue(Object value) {
      // Null is accepted and clears the default; any other value must be one of the loaded values.
      if (indexOf(value) == -1 && value != null)
          throw new InternalSoftwareException("Value doesn't match the enumeration type");
      defValue = value;
  }
  
  public int indexOf(Object value) {
      if (values != null)
      for (int i = 0; i < values.length; i++) {
          // Matches by identity, not equals, so an equal but distinct object gives -1.
          if (values[i] == value)
              return i;
      }
      return -1;
  }

  public ObjectEnumerationType getEnumValue() {
    // Returns null when nothing is selected; a selected item that is not an ObjectEnumerationType
    // causes a ClassCastException.
    return (ObjectEnumerationType)getSelectedItem();
  }

  private class EnumComboBoxRenderer extends DefaultListCellRenderer {
    public Component getListCellRendererComponent
        (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
      JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
      // Because && binds tighter than ||, this reads as a non-null ObjectEnumerationType or any
      // Integer. If localization throws, the text falls back to toString.
      if(value != null && value instanceof ObjectEnumerationType || value instanceof Integer) {
        try {
          label.setText(GlobalResources.getLocalString(value));
        }  catch(Exception e) {
          e.printStackTrace();
          label.setText((value).toString());
        }
      }
      else if (value!=null){
      // Any other non-null value shows its toString; null keeps whatever text the superclass
      // renderer set.
      label.setText((value).toString());
      }

      return label;
    }
  }

  /**
   * Sets the Multi Language Supportable textual item behaviour.
   * @param supportType
   */
  public void setSupport(int supportType) {
    this.supportType = supportType;
    // The field is set first because paint and setEnabled read it.
    MLSupportUtil.setSupport(this, supportType);
  }

  /**
   * Support type NEVER hides the box by filling its area with the dialog background instead of
   * painting it.
   */
  public void paint(Graphics graph) {
      // Support type NEVER paints the dialog background over the box instead of the box itself.
      if (supportType != MLSupport.NEVER)
          super.paint(graph);
      else {
          graph.setColor(UIResources.getColorResource("Dialog.Window.BG"));
          graph.fillRect(0, 0, getSize().width, getSize().height);
      }
  }

  public void setEnabled(boolean enabled) {
      // Enabling goes through MLSupportUtil with the current support type rather than straight to
      // the superclass.
      MLSupportUtil.setEnabled(this, supportType, enabled);
  }
  
  /**
   * Enables the component and switches its double buffering along with it.
   */
  public void doEnable(boolean enabled){
      super.setEnabled(enabled);
      super.setDoubleBuffered(enabled);
  }

  public void setItems(Object [] items){
      setModel(new DefaultComboBoxModel(items));
  }
  
  public void setItems(Object [] items, Comparator comparator){
        try {
            // Sorts the caller's array in place. If the comparator throws, the trace is printed
            // and the items keep their existing order.
            Arrays.sort(items, comparator);
        } catch (Exception e) {
            e.printStackTrace();
        } 
        
  	setModel(new DefaultComboBoxModel(items));
  }
  
  public void setItems(List items){
  	// The list is copied into an array of its exact size and then passed to the array overload.
  	Object[] obj = new Object[items.size()];
      items.toArray(obj);
      setItems(obj);
  }
  
  public int getSupport() {
    return supportType;
  }
  
   /**
     * Replaces the superclass's keySelectionManager with one that passes
     * the enter key on to the root pane.
     */
    protected void fixSelectionMgr() {
        // The default manager is captured before it is replaced, so the new manager can delegate
        // to it.
        oldKSM = createDefaultKeySelectionManager();
        this.setKeySelectionManager(new KeySelectionManager() {
        public int selectionForKey(char key, ComboBoxModel model) {
          // pass on newline to the default ok button of the window, ignore here
          if(key == KeyEvent.VK_ENTER || key == '\r')
          {
            JRootPane rootPane = SwingUtilities.getRootPane(DialogComboBox.this);
            if(rootPane != null) {
              // A synthetic KEY_PRESSED Enter lets the root pane's default button act on it.
              rootPane.dispatchEvent(
                new KeyEvent(DialogComboBox.this, KeyEvent.KEY_PRESSED, 0, 0, KeyEvent.VK_ENTER, '\n'));
            }
            // Returning -1 leaves the selection unchanged.
            return -1;
          }
          // pass off to the default manager
          return oldKSM.selectionForKey(key, model);
        }
      });
    }
    
    /**
     * Returns if a specified value is in the ComboBox.
     * @param value, the value of the ComboBox.
     * @return True is the value is in the ComboBox.
     */
    public boolean containsValue(Object value)
    {
        for (int i = 0; i < this.getItemCount(); i++)
        {
            // Uses the item's equals with the value as argument.
            if (this.getItemAt(i).equals(value))
            {
                return true;
            }
        }
        
        return false;
    }

    public boolean isItemExists(Object item) {
        if (item != null){
            ComboBoxModel model = getModel();
            for (int i=0;i<model.getSize();i++){
                Object obj = model.getElementAt(i);
                // An item matches by equals or by case-insensitive toString, so "abc" matches a
                // "ABC" entry. A null item always gives false.
                if (item.equals(obj) || (obj!=null && item.toString().equalsIgnoreCase(obj.toString()))){
                    return true;
                }
            }
        }
        return false;
    }
    
    public static void main (String a[]){
        // The first box is discarded; only the NodeConfig box is shown, with its default selected.
        DialogComboBox box = new DialogComboBox(DS3Type.class);
        box = new DialogComboBox(NodeConfig.class);
        box.setDefaultValueSelected();
        
        JFrame frame = new JFrame();
        frame.getContentPane().add(box);
        frame.setBounds(100,100,200,70);
        frame.setVisible(true);
        
    }
}
