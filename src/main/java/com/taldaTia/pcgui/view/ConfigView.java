/*
 * Base Swing panel for configuration screens that binds to a ConfigScreenModel and refreshes its
 * DynamicButtons from it. setModelObject moves the agent listener and the showing flag from the
 * old model to the new one. After that, agent-change and connection-status events call
 * refreshFromModel. When the panel gets its native peer, addNotify collects DynamicButtons from
 * the component tree, refreshes them and registers extra refresh entities. destroy undoes this by
 * clearing the children, unregistering and detaching the model. Static helpers walk container
 * trees to enable labels or set value text.
 */
package com.taldaTia.pcgui.view;

import com.actelis.metalight.event.AgentChangeEvent;
import com.actelis.metalight.event.AgentChangeListener;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.taldaTia.pcgui.ConfigViewTypeSpecifier;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.comp.DynamicButton;
import com.taldaTia.pcgui.comp.FieldLabel;
import com.taldaTia.pcgui.comp.ValueLabel;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.view.config.NetworkView;
import com.taldaTia.version.MLSupport;

import java.awt.Component;
import java.awt.Container;
import java.text.MessageFormat;
import java.util.ArrayList;

import javax.swing.JPanel;

public class ConfigView extends JPanel implements AgentChangeListener,
                                                      ConnectionStatusListener {

  protected MessageFormat treeLabelFormat;
  protected MessageFormat titleFormat;
  
  private ConfigViewTypeSpecifier type;
  private ArrayList<Component> buttons; //dynamic buttons found anywhere in the component tree
  protected ConfigScreenModel model;

  public ConfigView(final ConfigViewTypeSpecifier newType) {
    type = newType;
    setBackground(UIResources.getColorResource("ObjectArea.BG"));
    setOpaque(true);
    // Default formats take one argument: titleFormat applied to "Port" yields "Port View".
    // Subclasses can replace these protected fields.
    treeLabelFormat = new MessageFormat("{0}");
    titleFormat = new MessageFormat("{0} View");
    buttons = new ArrayList<Component>();
  }

  public ConfigView() {
    this(null);
  }
  
  public void unregisterExtraRefreshEntitites() {
    if (model != null) {
      model.unregisterExtraRefreshEntities();
    }
  }
  
  public void registerExtraRefreshEntities() {
    if (model != null) {
      model.registerExtraRefreshEntities();
      //the network view itself is refreshed along with the extra entities
      if (this instanceof NetworkView) {
        model.registerExtraRefreshView(this);
      }
    }
  }
  
  public void refreshFromModel() {
    // Every entry was added by findDynamicButtons, so the cast to DynamicButton holds. The loop
    // runs from the last index down to 0.
    for (int i = buttons.size(); i-->0;) {
      ((DynamicButton)buttons.get(i)).refresh();
    }
  }
  
  /**
   * @return Returns the type.
   */
  public ConfigViewTypeSpecifier getType() {
    return type;
  }

  /**
   * Does nothing without a model. Otherwise the model reloads from the network element first, so
   * the refresh that follows sees the new data.
   */
  public void doRefreshFromNE() {
    if (model != null) {
      model.doRefreshFromNE();
      refreshFromModel();
    }
  }
  
  public ConfigScreenModel getModel() {
    return model;
  }
  
  public void setModelObject(ConfigScreenModel model) {
    // Passing the current model again does nothing, which keeps its listener registration and
    // showing flag untouched.
    if (this.model != model) {
      if (this.model != null) {
        this.model.removeAgentListener(this);//just in case
        this.model.setIsShowing(false);
      }
      
      this.model = model;
      if (this.model != null) {
        this.model = model;
        // Removing before adding means the view is registered at most once, even if it was already
        // a listener of this model.
        this.model.removeAgentListener(this); //just in case
        this.model.addAgentListener(this);
        this.model.setIsShowing(true);
      }
      
    }
  }
  
  public void agentChanged(final AgentChangeEvent evt) {
    refreshFromModel();
  }

  /**
   * Without a model there is nothing to refresh from, so the event is ignored.
   */
  public void connectionStatusChanged(ConnectionStatusEvent evt) {
    if (model != null) {
      refreshFromModel();
    }
  }
  
  public MessageFormat getTreeLabelFormat() {
    return treeLabelFormat;
  }
  
  public MessageFormat getTitleFormat() {
    return titleFormat;
  }
  
  public void addNotify() {
    super.addNotify();
    // Buttons are searched only now that the child components exist; the results are appended to
    // the buttons list.
    findDynamicButtons(this);
    refreshFromModel();
    registerExtraRefreshEntities();
  }
  
  /**
   * Recursive search; a DynamicButton's own children are not searched further.
   */
  private void findDynamicButtons(Container c) {
    for (int i = c.getComponentCount(); i-->0;) {
      Component comp = c.getComponent(i);
      if (comp instanceof DynamicButton) {
        buttons.add(comp);
      } else if (comp instanceof Container) {
        findDynamicButtons((Container)comp);
      }
    }
  }
  
  /**
   * Enables or disables every FieldLabel and ValueLabel under c, recursing through nested
   * containers but not into the labels themselves.
   */
  public static void setAllFieldLabelsEnabled(final boolean b, final Container c) {
    for (int i = c.getComponentCount(); i-->0;) {
      Component comp = c.getComponent(i);
      if ((comp instanceof FieldLabel) || (comp instanceof ValueLabel)) {
        comp.setEnabled(b);
      } else if (comp instanceof Container) {
        setAllFieldLabelsEnabled(b, (Container)comp);
      }
    }
  }

  /**
   * Sets the same text on every ValueLabel in the tree under c.
   */
  public static void setAllValueLabelsText(final String s, final Container c) {
    for (int i = c.getComponentCount(); i-->0;) {
      Component comp = c.getComponent(i);
      if (comp instanceof ValueLabel) {
        ((ValueLabel)comp).setText(s);
      } else if (comp instanceof Container) {
        setAllValueLabelsText(s, (Container)comp);
      }
    }
  }
  
  /**
   * Empty hook for subclasses that adapt to the product version.
   */
  public void setVersionSupport(MLSupport p_ver) {}
  
  public boolean useProcessWindowWithCancelButton() {
    return false;
  }
  
  public boolean canChangeTitle() {
    return true;
  }
  
  /**
   * Extra entities are unregistered while the model is still set, because unregistering does
   * nothing once setModelObject(null) has cleared it.
   */
  public void destroy() {
    removeAll();
    unregisterExtraRefreshEntitites();
    setModelObject(null);
  }
  
  public String toString() {
    if (type == null) {
      return "ConfigView - NULL TYPE";
    }
    return type.toString();
  }

  /**
   * Returns the model's aid, or null when no model is bound.
   */
  public Object getSelectedTreeNode() {
    if (getModel() != null) {
      return getModel().getAid();
    }
    return null;
  }
  
  protected Object getSelectedTableAid() {
    return null;
  }
}
