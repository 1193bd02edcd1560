/*
 * Routes Swing action commands from menus, buttons, action labels and table clicks to dialogs,
 * tree navigation, wizards and named commands. Each command is a colon-separated string such as
 * "navigate:peer:X". actionPerformed splits it and picks a handler by the first token, and each
 * handler reads the pair model, config screen panel or top frame from the shared
 * versionNetworkElement. The TopFrame constructor builds a global key listener and a tree
 * selection listener. init attaches this controller and those listeners to the menu bar and trees,
 * and destroy detaches them in reverse order, so init must run before destroy.
 */
package com.taldaTia.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.guipackage.Link;
import com.actelis.metalight.IAgentEntity;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.actelis.pcgui.IController;
import com.actelis.pcgui.NeMng;
import com.actelis.pcgui.view.NEListControlDialog;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.utils.groupOperations.MultiJMenuItem;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.ConfigurableAgentEntity;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.metalight.RTMetaLightNE;
import com.taldaTia.mlenum.Aid;
import com.taldaTia.pcgui.comp.ActionLabel;
import com.taldaTia.pcgui.comp.AlarmsSortableTableModel;
import com.taldaTia.pcgui.comp.EntityTable;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.model.PairTreeModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.config.AlarmsView;
import com.taldaTia.pcgui.wizard.WizardDialog;
import com.taldaTia.pcgui.wizard.WizardDialogContent;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.Persistency;
import com.taldaTia.util.XMLGenerator;

import java.awt.AWTEvent;
import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.AWTEventListener;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * 
 * Controller. All GUI Controlling tasks implemented here.
 * Link the different views and actions of the application 
 *
 */
public class Controller implements
		ActionListener, IController {
	
	/**
	 * Registered on the default toolkit in the TopFrame constructor, then removed and set to null
	 * in destroy.
	 */
	private AWTEventListener awtEventListener;
	/**
	 * A single instance is added to both the pair tree and the common multi-NE tree, so it must
	 * also be removed from both.
	 */
	private TreeSelectionListener treeSelectionListener;
	/**
	 * Every handler reads the pair model, config screen panel and common top frame through this
	 * element; both constructors set it.
	 */
	private VersionNetworkElement versionNetworkElement;

	/**
	 * Menu, tree, wizard and navigation calls go through this frame; it stays null when the
	 * VersionNetworkElement constructor is used.
	 */
	private TopFrame topFrame;

	/**
	 * Create the Controller instance
	 * 
	 * @param newVersionNetworkElement the VersionNetworkElement instance
	 */
	public Controller(VersionNetworkElement newVersionNetworkElement){
		// Only the element is stored here; topFrame and both listeners stay null, so init, destroy
		// and frame navigation need an instance built with the TopFrame constructor.
		this.versionNetworkElement=newVersionNetworkElement;
	}

	public Controller(TopFrame newTopFrame) {
		this.topFrame = newTopFrame;
		// The element comes from the frame, so the frame and the element always belong together
		// for instances built this way.
		this.versionNetworkElement=topFrame.getVersionNetworkElement();
		// This AWTEventListener listens for "Keystrokes" combinations which
		// have meaning in every window.
		awtEventListener = new AWTEventListener() {
			@Override
			public void eventDispatched(AWTEvent e) {
				// The cast holds because the listener is registered only with KEY_EVENT_MASK, so
				// only KeyEvents arrive here.
				KeyEvent evt = (KeyEvent) e;
				// Only Ctrl+Shift key releases on a window are handled
				if (!(evt.getSource() instanceof Window)) {
					return;
				}
				if (evt.getID() != KeyEvent.KEY_RELEASED) {
					return;
				}
				// The modifiers must equal exactly Shift+Ctrl; a release with Alt also held, for
				// example, fails this test and returns.
				if (evt.getModifiers() != (KeyEvent.SHIFT_MASK | KeyEvent.CTRL_MASK)) {
					return;
				}
				switch (evt.getKeyCode()) {
				default:
					break;
				}
			}
		};
		// The listener is application-wide and sees key events from every window until destroy
		// removes it.
		Toolkit.getDefaultToolkit().addAWTEventListener(awtEventListener,
				AWTEvent.KEY_EVENT_MASK);

		// Handles selection changes from both trees; which branch runs depends on whether a path
		// was added and on which tab is shown.
		this.treeSelectionListener = new TreeSelectionListener() {
			@Override
			public void valueChanged(TreeSelectionEvent e) {
				// isAddedPath is true for the path that became selected and false for a path that
				// was deselected.
				if (e.isAddedPath()) {
					// Selecting a config screen model in either tree switches the config screen
					// panel to that screen; when there is no panel, nothing navigates.
					if (e.getPath().getLastPathComponent() instanceof ConfigScreenModel) {
						final ConfigScreenModel model = (ConfigScreenModel) e
								.getPath().getLastPathComponent();
						try {
							if (versionNetworkElement
									.getConfigScreenPanel() != null) {

								((ConfigScreenPanel) versionNetworkElement
										.getConfigScreenPanel())
										.navigate(model);
							}
						} catch (final RuntimeException exc) {
							// The RuntimeException is rethrown later on the event dispatch thread,
							// so it escapes the selection model's listener notification, the
							// history update below still runs, and the failure reaches the EDT's
							// uncaught-exception handling.
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {
									throw exc;
								}

							});
						}
						// History is recorded only while the physical tab is selected, and the
						// logical tree selection is then cleared so that only one tree shows a
						// selection.
						if (topFrame != null && topFrame.getTreePanel() != null && topFrame.isPhysicalTabSelected()) {
							topFrame.getTreePanel().updateHistory(model);

							// Clear logical tab selection
							GlobalResources
									.getCommonMultiNeTreePanel().getTree()
									.clearSelection();
						}
					} else if (GlobalResources.getComTopFrame()
							.isLogicalTabShown()) {
						try {
							if (e.getPath().getLastPathComponent() instanceof ConfigScreenModel) {
								final ConfigScreenModel model = (ConfigScreenModel) e
										.getPath().getLastPathComponent();
								if (versionNetworkElement
										.getConfigScreenPanel() != null) {
									((ConfigScreenPanel) versionNetworkElement
											.getConfigScreenPanel())
											.navigate(model);
								} else {
									((ConfigScreenPanel) versionNetworkElement
											.getConfigScreenPanel())
											.navigateDefaultConnectionView();
								}
							}
						} catch (final RuntimeException exc) {
							SwingUtilities.invokeLater(new Runnable() {

								@Override
								public void run() {
									throw exc;
								}

							});
						}
					}
				} else if (GlobalResources.getComTopFrame()
						.isLogicalTabShown()) {
					try {
						// Removal events are handled here while the logical tab is shown. The path
						// is the one being deselected. With no config screen panel there is no
						// view to navigate, so nothing is called.
						if (e.getPath().getLastPathComponent() instanceof ConfigScreenModel) {
							final ConfigScreenModel model = (ConfigScreenModel) e
									.getPath().getLastPathComponent();
							if (versionNetworkElement
									.getConfigScreenPanel() != null) {
								((ConfigScreenPanel) versionNetworkElement
										.getConfigScreenPanel())
										.navigate(model);
							} else if (versionNetworkElement
									.getConfigScreenPanel() != null) {
								((ConfigScreenPanel) versionNetworkElement
										.getConfigScreenPanel())
										.navigateDefaultConnectionView();
							}
						}
					} catch (final RuntimeException exc) {
						SwingUtilities.invokeLater(new Runnable() {

							@Override
							public void run() {
								throw exc;
							}

						});
					}
				}
			}
		};
	}

	/**
	 * initialize the Add the listeners to the top frame tree lefe panel menu
	 * and buttons
	 */
	void init() {
		// Menu listeners are attached first and tree listeners second; destroy undoes these steps
		// in reverse order.
		addToMenu();
		addToTree();
	}

	/**
	 * Destroy the controller associated resources.
	 */
	public void destroy() {
		// After the tree and menu are released, the key listener is removed from the toolkit and
		// set to null, which drops the toolkit's reference to this controller through the
		// anonymous listener.
		removeFromTree();
		removeFromMenu();
		Toolkit.getDefaultToolkit().removeAWTEventListener(this.awtEventListener);
		awtEventListener = null;
	}

	/**
	 * Remove the tree components listener
	 */
	private void removeFromTree() {
		// The same listener instance is removed that addToTree added, and it is removed from the
		// same two trees.
		PairTree pairTree = this.topFrame.getTreePanel().getTree();
		pairTree.getSelectionModel().removeTreeSelectionListener(
				this.treeSelectionListener);
		// Mirrors addToTree, which made this controller the ActionListener of every JButton in the
		// tree panel.
		this.removeFromViewButtons((Container) this.topFrame.getTreePanel());

		GlobalResources.getCommonMultiNeTreePanel().getTree()
				.getSelectionModel().removeTreeSelectionListener(
						this.treeSelectionListener);

		// This runs after the listener has been removed from both trees, so no selection model
		// still refers to it.
		this.treeSelectionListener = null;
		
	}

	/**
	 * Add the tree components listener
	 */
	private void addToTree() {
		// The shared listener is added to the pair tree's selection model, and buttons in the tree
		// panel send their action commands to actionPerformed.
		PairTree pairTree = this.topFrame.getTreePanel().getTree();
		pairTree.getSelectionModel().addTreeSelectionListener(
				this.treeSelectionListener);
		this.addToViewButtons((Container) this.topFrame.getTreePanel());

		// The same listener is added to the common multi-NE tree, which is why the handler checks
		// the logical tab state.
		GlobalResources.getCommonMultiNeTreePanel().getTree()
				.getSelectionModel().addTreeSelectionListener(
						this.treeSelectionListener);
		
		
	}

	
	/**
	 * Add ActionListeners to the buttons contained in view pointed by view
	 * @param view
	 */
	void addButtons(ConfigView view) {
	 // Every button and action label found by a recursive walk of the view then sends its action
	 // command to actionPerformed.
	 addToViewButtons((Container)view);	
	 addToViewActionLabels((Container)view);
	}

	/**
	 * Remove ActionListeners from the buttons contained in view pointed by view
	 * @param view
	 */
	public void removeButtons(ConfigView view) {
		// Each call removes one registration of this controller from each button and label,
		// matching one earlier addButtons call.
		removeFromViewButtons((Container) view); 
		removeFromViewActionLabels((Container) view);
	}

	/**
	 * Add the mouse listeners
	 * @param view
	 */
	public void addMouseActions(ConfigView view) {
		// The view's entity table gets double-click navigation. An AlarmsView also has one shared
		// listener placed on both its alarms table and its events table.
		this.addToEntityTables((Container)view);
		if (view instanceof AlarmsView) {
			MouseListener tableClickListener = addMouseToAlarmView();
			((AlarmsView) view).getAlarmsTable().addMouseListener(tableClickListener);
			((AlarmsView) view).getEventsTable().addMouseListener(tableClickListener);
		}
		
	}

	/**
	 * Remove the mouse listeners
	 * @param view
	 */
	void removeMouseActions(ConfigView view) {
		this.removeFromEntityTables(view);
	}

	/**
	 * Searches the component tree depth-first, from the last child to the first, and stops at the
	 * first EntityTable it finds. The true result tells every caller up the recursion to stop, so
	 * at most one table per view gets the listener. With two EntityTables at child indexes 0 and
	 * 1, only the one at index 1 is wired.
	 */
	private boolean addToEntityTables(Container view) {
		int i = view.getComponentCount();
		// i-- > 0 visits indexes count-1 down to 0, and a container with no children skips the
		// loop.
		while (i-- > 0) {
			Component c = view.getComponent(i);
			if (c instanceof EntityTable) {
				c.addMouseListener(new MouseAdapter() {

					@Override
					public void mouseClicked(MouseEvent e) {
						// Only double-clicks navigate; single clicks are left to the table's
						// normal selection handling.
						if (e.getClickCount() == 2) {
							EntityTable table = (EntityTable) e.getSource();
							// rowAtPoint gives -1 when the click is below the last row, and such
							// clicks are ignored.
							int row = table.rowAtPoint(e.getPoint());
							if (row != -1) {
								IAgentEntity agent_entity = table
										.getEntityTableData().getEntityAt(row);
								// Only a ConfigurableAgentEntity provides the NE and Aid needed to
								// look up its config screen model.
								if (agent_entity instanceof ConfigurableAgentEntity) {
									ConfigurableAgentEntity entity = (ConfigurableAgentEntity) agent_entity;
									ConfigScreenModel model = ((PairTreeModel) Controller.this.versionNetworkElement
											.getPairModel().getPairTreeModel()).getConfigScreenModel(entity
											.getMetaLightNE(), entity.getAid());
									// A null model means the tree model has no config screen for
									// that NE and Aid, so no navigation happens.
									if (model != null) {
										// Outside wizard mode the click always navigates. In
										// wizard mode it navigates only when the wizard panel has
										// links enabled.
										if ((!Controller.this.topFrame.isWizardMode() || (Controller.this.topFrame.getWizardPanel().isLinkEnable()))) {
											Controller.this.topFrame.navigate(model);
										}
									}
								}
							}
						}
					}

				});
				return true;
			}
			// Any other container is searched recursively, and a true result from a child ends
			// this level's loop as well.
			if (c instanceof Container) {
				if (addToEntityTables((Container) c)) {
					return true;
				}
			}
		}
		return false;
	}
	
 /**
  * Builds the double-click listener shared by the alarms and events tables. It takes the row from
  * the table's current selection rather than from the click point, and looks the entity up through
  * AlarmsSortableTableModel, so both tables' models must be of that type.
  */
 private MouseListener addMouseToAlarmView(){
	 MouseListener tableClickListener =new MouseAdapter() {

		  @Override
		  public void mouseClicked(MouseEvent e) {
		   JTable table = (JTable)e.getSource();
		   if(e.getClickCount()==2){
		    ConfigurableAgentEntity entity=((AlarmsSortableTableModel)table.getModel()).getEntityAt(table.getSelectedRow());
		    // A null entity for the selected row means nothing is navigated.
		    if(entity!=null){
		     ConfigScreenModel model=((PairTreeModel)Controller.this.versionNetworkElement.getPairModel().getPairTreeModel()).getConfigScreenModel(entity.getMetaLightNE(), entity.getAid());
		     Controller.this.topFrame.navigate(model);
		   }
		   }
		  }

		 };
		 return tableClickListener;
 }
 
	private boolean removeFromEntityTables(Container view) {
		return true;
	}

	/**
	 * Add ActionListener to all buttons in the ConfigView.
	 * That is done recursively.
	 * Twin method: removeFromViewButtons()
	 * @param view the view containing the buttons.
	 */
	public void addToViewButtons(Container view) {
		// Walks children in reverse and recurses into any container that is not a JButton, so
		// components nested inside a button are not searched.
		int i = view.getComponentCount();
		while (i-- > 0) {
			Component c = view.getComponent(i);
			// Each call adds this controller again, so two calls on the same view make every click
			// dispatch twice; removeFromViewButtons removes one registration per call.
			if (c instanceof JButton) {
				((JButton) c).addActionListener(this);
			} else if (c instanceof Container) { 
				this.addToViewButtons((Container) c);
			}
		}
	}

	/**
	 * Remove ActionListeners from all buttons contained in the ConfigView.
	 * Twin method: addToViewButtons()
	 * @param view the view containing the buttons
	 */
	public void removeFromViewButtons(Container view) {
		// Uses the same walk as addToViewButtons, so it reaches exactly the buttons that method
		// registered on, provided the component tree has not changed in between.
		int i = view.getComponentCount();
		while (i-- > 0) {
			Component c = view.getComponent(i);
			if (c instanceof JButton) {
				((JButton) c).removeActionListener(this);
			} else if (c instanceof Container) { 
				this.removeFromViewButtons((Container) c);
			}
		}
	}

	/**
	 * Add Action listeners to all (recursively) ActionLabels contained in the view
	 * @param view
	 */
	private void addToViewActionLabels(Container view) {
		// Action labels are found by the same reverse recursive walk used for buttons; a label's
		// children are not searched.
		int i = view.getComponentCount();
		while (i-- > 0) {
			Component c = view.getComponent(i);
			if (c instanceof ActionLabel) {
				((ActionLabel) c).addActionListener(this);
			} else if (c instanceof Container) { 
				this.addToViewActionLabels((Container) c);
			}
		}
	}

	/**
	 * Remove Action listeners from all (recursively) ActionLabels contained in the view
	 * @param view
	 */
	private void removeFromViewActionLabels(Container view) {
		int i = view.getComponentCount();
		while (i-- > 0) {
			Component c = view.getComponent(i);
			if (c instanceof ActionLabel) {
				((ActionLabel) c).removeActionListener(this);
			} else if (c instanceof Container) { 
				this.removeFromViewActionLabels((Container) c);
			}
		}
	}

	/**
	 * Add listeners to all elements inside the menu.
	 * @param menu the menu to handle.
	 */
	private void addToJMenu(JMenu menu) {
		// Null menus are skipped; JMenuBar.getMenu returns null when the component at that index
		// is not a JMenu.
		if (menu != null) {
			int j = menu.getMenuComponentCount();
			while (j-- > 0) {
				Component c = menu.getMenuComponent(j);
				if (menu.isMenuComponent(c)) {
					// JMenu is tested before JMenuItem because JMenu extends JMenuItem. Otherwise
					// a submenu would be given the listener instead of being walked into.
					if (c instanceof JMenu) {
						this.addToJMenu((JMenu) c);
					} else if (c instanceof JMenuItem) {
						((JMenuItem) c).addActionListener(this);
					} else if (c instanceof JCheckBoxMenuItem) {
						((JCheckBoxMenuItem) c).addActionListener(this);
					}
				}
			}
		}
	}

	/**
	 * Add listeners to all elements of the menu bar.
	 */
	private void addToMenu() {
		// Walks every top-level menu of the frame's menu bar from the last to the first, wiring
		// each item to actionPerformed.
		JMenuBar menuBar = this.topFrame.getMenu();
		int i = menuBar.getMenuCount();
		while (i-- > 0) {
			JMenu menu = menuBar.getMenu(i);
			this.addToJMenu(menu);
		}
	}

	/**
	 * Remove listeners from all elements inside the menu.
	 * @param menu the menu to handle.
	 */
	private void removeFromJMenu(JMenu menu) {
		// Mirrors addToJMenu: the same checks and branch order, with removeActionListener.
		if (menu != null) {
			int j = menu.getMenuComponentCount();
			while (j-- > 0) {
				Component c = menu.getMenuComponent(j);
				if (menu.isMenuComponent(c)) {
					if (c instanceof JMenu) {
						this.removeFromJMenu((JMenu) c);
					} else if (c instanceof JMenuItem) {
						((JMenuItem) c).removeActionListener(this);
					} else if (c instanceof JCheckBoxMenuItem) {
						((JCheckBoxMenuItem) c).removeActionListener(this);
					}
				}
			}
		}
	}

	/**
	 * Remove listeners from all elements of the menu bar.
	 */
	private void removeFromMenu() {
		// Uses the same walk as addToMenu so that every item it registered is released.
		JMenuBar menuBar = this.topFrame.getMenu();
		int i = menuBar.getMenuCount();
		while (i-- > 0) {
			JMenu menu = menuBar.getMenu(i);
			this.removeFromJMenu(menu);
		}
	}


	/* 
	 * doInvokeDialog - opens a dialog for the given modal dialog source
	 */
	public void doInvokeDialog(String[] arg, ModalDialog src, VersionNetworkElement newVersionNtworkElement) {
		// arg[0] names the dialog class; an empty argument list is a programming error and throws.
		if (arg.length==0) throw new InternalSoftwareException("'invokedialog' action command not followed by dialog class name");
			// The dialog's owner frame comes from this controller's element, while src and the
			// passed element are handed to the dialog.
			new ControlDialog(this.versionNetworkElement.getCommonTopFrame(), src, arg, newVersionNtworkElement);
	}

	/* 
	 * doInvokeDialogMultiNetworkElements - opens a dialog for the current config view
	 */
	public void doInvokeDialogMultiNetworkElements(String[] arg, Component src) {
		// src is not used; the dialog is tied to the config view currently shown in this element's
		// config screen panel.
		new ControlDialog(versionNetworkElement.getCommonTopFrame(), ((ConfigScreenPanel)this.versionNetworkElement.getConfigScreenPanel())
		.getCurrentConfigView(), arg, false);
	}

	/* 
	 * doInvokeDialogMultiNetworkElements - opens a dialog for this network element
	 */
	@Override
	public void doInvokeDialogMultiNetworkElements(String[] arg, Component src, boolean isSingle) {
		// Reached through another element's controller from actionPerformed's "multi" and
		// "multiLowerVer" branches, with params that start with the version-specific dialog name.
		if (arg.length == 0) {
			throw new InternalSoftwareException(
					"'invokedialog' action command not followed by dialog class name");
		}
		// The dialog opens for this controller's element, so the caller chooses the target element
		// by choosing whose controller it calls.
		new ControlDialog(versionNetworkElement.getCommonTopFrame(), arg, this.versionNetworkElement,false);
			
	}
	

	public void doInvokeDialogConnectivity(String[] arg, Component src) {
		if (arg.length == 0) {
			throw new InternalSoftwareException(
					"'invokedialog' action command not followed by dialog class name");
		}
		// Opens the dialog for this controller's element with the full argument list; an empty
		// list throws first.
		new ControlDialog(versionNetworkElement.getCommonTopFrame(), arg, this.versionNetworkElement);
		
	}

	public void doInvokeDialogConnectivity(String[] arg, Component src, IAgentEntity entity) {
	
	}
	
	/* 
	 * doInvokeDialog - called from listeners
	 */
	public void doInvokeDialog(String[] arg, Component src) {
		if (arg.length == 0) {
			throw new InternalSoftwareException(
					"'invokedialog' action command not followed by dialog class name");
		}
		// getAncestorOfClass walks up src's parents and returns null when no ConfigView encloses
		// it.
		boolean invokeFromView = SwingUtilities.getAncestorOfClass(ConfigView.class, src) != null ? true
				: false;
		if (invokeFromView) {
			ConfigView view = (ConfigView) SwingUtilities.getAncestorOfClass(
					ConfigView.class, src);
			// A component inside a ConfigView gets that view as the dialog's context.
			new ControlDialog(this.versionNetworkElement.getCommonTopFrame(), view, arg, true);
		} else {
			// Otherwise src is cast to DialogContent, so a source that is neither inside a
			// ConfigView nor a DialogContent throws ClassCastException.
			new ControlDialog(this.versionNetworkElement.getCommonTopFrame(), (DialogContent) src,
					arg, this.versionNetworkElement);
		}
	}

	/**
	 * Show the specified error dialog.
	 * @param arg the error message.
	 */
	private void doShowErrorDialog(String[] arg) {
		if (arg.length == 0) {
			throw new InternalSoftwareException(
					"'showerror' action command not followed by a mesasge");
		}
		// arg[0] is a resource key whose localized text becomes the message; any further arguments
		// are ignored.
		String message = GlobalResources.getLocalString(arg[0]);
		MessageDialog.showErrorDialog(this.versionNetworkElement.getCommonTopFrame(), message);
	}

	/**
	 * Handle a navigation action which changes the selection of the tree view.
	 * Valid navigation actions are: attached, peer, co, rt, back, forward. All
	 * actions that are not "back" or "forward" must be followed either by a
	 * Class object or by a AID object that will be the identifying object of
	 * the target ConfigView.
	 * 
	 * @param arg
	 *            the array of action arguments.
	 */
	private synchronized void doNavigate(String[] arg) {
		// A bare "navigate" with no parameters throws instead of doing nothing.
		if (arg.length < 1) {
			throw new InternalSoftwareException(
					"Wrong number of navigation arguments");
		}
		// These four actions each need exactly one target, as in "navigate:peer:X", which gives
		// arg = ["peer", "X"].
		if (arg[0].equalsIgnoreCase("attached")|| arg[0].equalsIgnoreCase("peer")|| arg[0].equalsIgnoreCase("co")|| arg[0].equalsIgnoreCase("rt")) {
			if (arg.length != 2) {
				throw new InternalSoftwareException(
						"Wrong number of navigate peer arguments");
			}
			Object key;
			try {
				// arg[1] is first read as an Aid name and otherwise as a class name. Aid.valueOf
				// returns null for a class name, which leads to the class lookup.
				key = (Aid.valueOf(arg[1]) != null) ? Aid.valueOf(arg[1])
						: Class.forName(arg[1]);
			} catch (ClassNotFoundException e) {
				throw new InternalSoftwareException(
						"Failed to get config view Class");
			}
			// The pair model provides the attached and peer NEs, from which the target NE is
			// chosen.
			PairModel model = (PairModel) this.versionNetworkElement.getPairModel();
			IMetaLightNE ne = null;
			if (arg[0].equalsIgnoreCase("attached")) {
				ne = model.getAttached();
			} else if (arg[0].equalsIgnoreCase("peer")) {
				ne = model.getPeer();
			} else if (arg[0].equalsIgnoreCase("co")) {
				// "co" picks whichever side is the COMetaLightNE. If the attached NE is an
				// RTMetaLightNE, for example, "co" gives the peer and "rt" gives the attached NE.
				ne = (model.getAttached() instanceof COMetaLightNE) ? model
					.getAttached() : model.getPeer();
			} else if (arg[0].equalsIgnoreCase("rt")) {
				ne = (model.getAttached() instanceof RTMetaLightNE) ? model
					.getAttached() : model.getPeer();
			}
			// Navigation happens only to a logged-in NE; a null or disconnected target leaves the
			// view as it is without an error.
			if (ne != null
				&& ne.getConnectionStatus() == NEConnectionStatus.LOGGED_IN) {
				this.topFrame.navigate(model.getTreeModel()
					.getConfigScreenModel((MetaLightNE) ne, key));
			}
		} else if (arg[0].equalsIgnoreCase("back")) {
			// Back and forward replay the history that the tree selection listener records; first
			// words other than the listed ones are ignored.
			this.topFrame.getTreePanel().navigateBack();
		} else if (arg[0].equalsIgnoreCase("forward")) {
			this.topFrame.getTreePanel().navigateForward();
		}
	}
	
	
	private void doNavigateToLink(String[] arg){
		// Exactly one parameter is expected: more than one throws, and none fails at arg[0] with
		// ArrayIndexOutOfBoundsException.
		if (arg.length > 1) {
			throw new InternalSoftwareException(
					"Wrong number of navigation arguments");
		}
		// arg[0] serves both as the key NeMng uses to find the NE and as the element that the NE's
		// links tree then selects.
		NeMng.getInstance().getNe(arg[0]).getVerNetworkElement().getCommonLinksTreePanel().navigateToElementInTree(arg[0]);
		
	}

	/**
	 * Show the Wizard Dialog
	 */
	public void doShowWizard(String[] arg) {
		// Delegates with skip false, so a single-word command creates its content through the
		// no-argument constructor.
		doShowWizard(arg, false);
	}

	public void doShowWizard(String[] arg , boolean skip) {

		if (arg.length == 0) {
			throw new InternalSoftwareException(
					"'showwizard' action command not followed by parameter");
		}
		String commandName = arg[0];

		// The wizard name is stored before the class lookup, so it is stored even when no matching
		// content class exists.
		this.topFrame.setWizardNamePersistency(commandName);
		WizardDialogContent content = null;
		try {
			// The class is built from the command name. For example "Foo" loads
			// com.taldaTia.pcgui.wizard.FooWizardDialogContent.
			Class<?> contentClass = Class
					.forName("com.taldaTia.pcgui.wizard."
							+ commandName + "WizardDialogContent");

			// Three constructor shapes are used. With one word and skip set, the Boolean[]
			// constructor receives {true}. With one word and no skip, the no-argument constructor
			// is used. With more words, the String[] constructor receives the words after the
			// first, so "showwizard:Foo:a:b" builds FooWizardDialogContent(new String[]{"a","b"}).
			if ((arg.length <= 1) && skip){
				Constructor<?> c = null;
				c = contentClass.getConstructor(new Class[] {Boolean[].class});
			    Boolean[] bo= new Boolean[1];
				bo[0]=true;
				// The array is wrapped in Object[] so that newInstance passes it as the single
				// constructor argument and does not spread it as varargs.
				content = (WizardDialogContent) c.newInstance(new Object[] {bo});	
			} else if (arg.length <= 1) {
				content = (WizardDialogContent) contentClass.newInstance();
			} else {
				String forwardArg[] = new String[arg.length - 1];
				System.arraycopy(arg, 1, forwardArg, 0, arg.length - 1);
				Constructor<?> c = null;
				c = contentClass.getConstructor(new Class[] { String[].class });
				content = (WizardDialogContent) c.newInstance(new Object[] {
						forwardArg });
			}
		} catch (ClassNotFoundException cnfe) {
		} catch (IllegalAccessException iae) {
		} catch (InstantiationException ie) {
		} catch (SecurityException ex) {
		} catch (InvocationTargetException ex) {
		} catch (NoSuchMethodException ex) {
		}

		// Any reflection failure is caught above and leaves content null, so nothing is shown and
		// no error is reported.
		if (content != null) {
			// Outside wizard selection mode a dialog is opened. In selection mode the content gets
			// the pair model and the top frame enters wizard mode with its name and selected Aid.
			if (!this.versionNetworkElement.getCommonTopFrame().getWizardSelectionMode()) {
				new WizardDialog(this.versionNetworkElement.getCommonTopFrame(),
						content, this.versionNetworkElement);
			} else {
				content
						.setModel((PairModel) this.versionNetworkElement.getPairModel());
				this.versionNetworkElement.getTopFrame().setWizardMode(content.getWizardName(), content.getSelectedAid());
			}
		}
	}

	/**
	 * Perform the specified do action. The first parameter is the name of the
	 * action to perform, and the rest of the parameters depends on the
	 * specified action name.
	 * 
	 * @param arg
	 *            the array of action parameters.
	 */
	private void doPerformDo(String[] arg) {
		if (arg.length == 0) {
			throw new InternalSoftwareException(
					"'do' action command not followed by parameter");
		}
		final ProcessWindow processWindow = new ProcessWindow(this.versionNetworkElement);
		// Command names are matched without regard to case, so "Refresh" and "refresh" run the
		// same branch.
		String commandName = arg[0];
		if (commandName.equalsIgnoreCase("logindialog")) {
		} else if (commandName.equalsIgnoreCase("showtl1command")) {
			final TL1CommandDialog tL1CommandDialog = new TL1CommandDialog(this.versionNetworkElement);
			tL1CommandDialog.showDialog();
			// The top frame is refreshed after showDialog returns, so changes made through the
			// dialog appear in the frame.
			this.versionNetworkElement.commonTopFrameRefresh();
		} else if (commandName.equalsIgnoreCase("collectdb")) {
			new XMLGenerator(this.versionNetworkElement).generateFile();
		} else if (commandName.equalsIgnoreCase("showtechloglistdialog")) {
			final TechLogListDialog techLogListDialog = new TechLogListDialog(this.versionNetworkElement);
			techLogListDialog.showDialog();
			this.versionNetworkElement.commonTopFrameRefresh();
		} else if (commandName.equalsIgnoreCase("showcollectlogsdialog")) {
			final CollectLogsDialog collectLogsDialog = new CollectLogsDialog(this.versionNetworkElement);
			collectLogsDialog.showDialog();
		}  else if(commandName.equalsIgnoreCase("AudioAlarmsConfigDialog")){
			AudioAlarmsConfigDialog.showDialog();
		} else if (commandName.equalsIgnoreCase("NEListControlDialog")) {
			NEListControlDialog.showDialog();
		} else if (commandName.equalsIgnoreCase("showsession")) {
			final SessionStatusDialog sessionStatusDialog = new SessionStatusDialog(this.versionNetworkElement);
			sessionStatusDialog.showDialog();
		} else if (commandName.equalsIgnoreCase("showabout")) {
			AboutDialog.showAboutDialog();
		} else if (commandName.equalsIgnoreCase("GenerateClientKeyDialog")) {
			GenerateClientKeyDialog.showDialog();
		} else if (commandName.equalsIgnoreCase("showhelp")) {
			topFrame.showHelp();
		} else if (commandName.equalsIgnoreCase("showtl1log")) {
			LogWindow.getInstance().setVisible(true);
		} else if (commandName.equalsIgnoreCase("disconnect")) {
			// Starts a disconnect from this side on the common network element.
			this.versionNetworkElement.getCommmonNetworkElement().initiatedDisconnect();
		} else if (commandName.equalsIgnoreCase("logintopeer")||commandName.equalsIgnoreCase("logoutfrompeer")) {
		}
		else if (commandName.equalsIgnoreCase("editpiddialog")) {
			EditPasswordDialog editPasswordDialog = new EditPasswordDialog(this.versionNetworkElement);
			editPasswordDialog.showDialog();
		} else if (commandName.equalsIgnoreCase("exit")) {
			this.versionNetworkElement.exit();
		} else if (commandName.equalsIgnoreCase("logicaltree")) {
			// Passes the negation of the current tree order (the check box has already toggled).
			this.setTreeView(!this.topFrame.getMenu().getTreeOrder());
		} else if (commandName.equalsIgnoreCase("periodicrefresh")) {
			// The periodic refresh state is read from the menu's current setting and only
			// persisted.
			this.setPeriodicRefresh(this.topFrame.getMenu().getPeriodicRefresh());
		} else if (commandName.equalsIgnoreCase("refresh")) {
			// The pair model refresh is handed to processWindow.start together with the localized
			// "Refreshing" message.
			Runnable refreshProcess = new Runnable() {

				@Override
				public void run() {
					
						Controller.this.versionNetworkElement.getPairModel().refresh();
					
				}

			};
			processWindow.start(refreshProcess,
					GlobalResources
							.getLocalString("ProcessWindow.MSG.Refreshing"),
					null, true);
		} else if (commandName.equalsIgnoreCase("refreshscreen")) {
			Runnable refreshProcess = new Runnable() {

				@Override
				public void run() {
						((ConfigScreenPanel) Controller.this.versionNetworkElement
							.getConfigScreenPanel()).getCurrentConfigView()
							.getModel().doRefreshFromNE();
			
				}

			};
			// Unlike the plain refresh, which passes true, the last argument comes from the
			// current view's useProcessWindowWithCancelButton.
			processWindow.start(
					refreshProcess,
					GlobalResources
							.getLocalString("ProcessWindow.MSG.Refreshing"),
					null,
					((ConfigScreenPanel) this.versionNetworkElement
							.getConfigScreenPanel()).getCurrentConfigView()
							.useProcessWindowWithCancelButton());
		} else if (commandName.equalsIgnoreCase("addNe")) {
			
		} else if (commandName.equalsIgnoreCase("deleteNe")) {
			// Deletes whatever element is currently selected in the common top frame's links tree.
			this.versionNetworkElement.getCommonTopFrame().getLinksTreePanel().deleteSelectedElement();
		} else {
			// Any unlisted name throws, so every "do:" command attached to a menu item or button
			// must match one of the branches above.
			throw new InternalSoftwareException(
					"'do' action command followed by unknown parameter: "
							+ commandName);
		}
	}

	

	/**
	 * Perform the specified toggle action. The first parameter is the name of
	 * the action to perform. Whether the toggle is switched on is taken from
	 * the selection state of the event source, if it is a check box menu item.
	 * 
	 * @param arg
	 *            the array of action parameters.
	 * @param evt
	 *            the action event.
	 */
	private void doToggle(String[] arg, ActionEvent evt) {
		if (arg.length == 0) {
			throw new InternalSoftwareException(
					"'toggle' action command not followed by parameter");
		}
		String commandName = arg[0];
		boolean switchON = false;
		// A source that is not a check box menu item always gives switchON false.
		if (evt.getSource() instanceof JCheckBoxMenuItem) {
			switchON = ((JCheckBoxMenuItem) evt.getSource()).isSelected();
		}
		// "extrarefresh" turns navigation refresh on the config screen panel on or off; any other
		// toggle name throws.
		if (commandName.equalsIgnoreCase("extrarefresh")) {
			((ConfigScreenPanel)this.versionNetworkElement.getConfigScreenPanel()).setNavigationRefreshEnabled(switchON);
		} else {
			throw new InternalSoftwareException(
					"'toggle' action command followed by unknown parameter: "
							+ commandName);
		}
	}

	/**
	 * Perform the action that corresponds to a button press.
	 * 
	 * @param evt
	 *            the involving action event.
	 */
    @Override
    public void actionPerformed(ActionEvent evt) {
     // A null or empty command is ignored, so components without an action command do nothing
     // here.
     String actCommand = evt.getActionCommand();
        if ((actCommand ==null) ||(actCommand.length() == 0)) {
                return;
        }
        // Splits on colons: "navigate:peer:X" gives command "navigate" and parameters ["peer",
        // "X"]. StringTokenizer skips empty tokens, so "do::refresh" gives ["refresh"].
        StringTokenizer strtok = new StringTokenizer(actCommand, ":");
        String command = strtok.nextToken();
        ArrayList<String> tmp = new ArrayList<String>();
        while (strtok.hasMoreTokens()) {
                tmp.add(strtok.nextToken());
        }
        String[] parameters = new String[tmp.size()];
        tmp.toArray(parameters);
        // The source must be a MultiJMenuItem; the action it carries is applied to every selected
        // element.
        if (command.equalsIgnoreCase("multiAction")) {
                versionNetworkElement
                                .actionOnAllSelected(((MultiJMenuItem) evt.getSource()).getActionToPerform());
        } else if (command.equalsIgnoreCase("multi")) {
                IVersionNetworkElement ver = null;
                String  dialogToLoad;
                String[] params=null;
                // Walks the selected rows of the common links tree; ver keeps the element of the
                // last row examined.
                int numOfSelected = GlobalResources.getCommonLinksTreePanel().getSelectionRows().length;
                for (int index = 0; index < numOfSelected; index++) {
                        DefaultMutableTreeNode treeNode = GlobalResources.getCommonLinksTreePanel().getSelectedNode(index);
                        if(treeNode!=null){
                                Link link =((Link)treeNode.getUserObject());
                                ver = GlobalResources.getCommonLinksTreePanel().getNetworkElement(link).getVerNetworkElement();
                                // parameters[0] is mapped to the dialog name that suits this
                                // element's version.
                                dialogToLoad=com.actelis.pcgui.GlobalResources.getDialogVersionToLoad(ver, parameters[0]);
                                ArrayList<String> listParms = new ArrayList<String>();
                        	    listParms.add(dialogToLoad);
                                SupportItem supportItem=null;
                                // Later parameters that name a SupportItem are removed from the
                                // forwarded list and remembered, the last one winning. For example
                                // ["Dlg", "x", "S"] with S a SupportItem gives params [mapped Dlg,
                                // "x"] and supportItem S.
                                for(int i=1;i<parameters.length;i++){
                                        boolean isSupportItem = true;
                                        try {
                                        	 // valueOf throws IllegalArgumentException for a name
                                        	 // that is not a SupportItem constant, which marks the
                                        	 // parameter as an ordinary argument.
                                        	 supportItem = SupportItem.valueOf(parameters[i]);
                                		} catch (IllegalArgumentException ex) {
                                			isSupportItem = false;
                                		}
                                	if(!isSupportItem){
                                		listParms.add(parameters[i]);
                                	}
                                }
                                params = new String[listParms.size()];
                                listParms.toArray(params);
                                // Stop at the first element that needs no support item or supports it
                                if ((supportItem == null) || ((ver != null) && (ver.getAttached() != null) && (ver.getAttached().isSupported(supportItem)))) {
                                        break;
                                }
                        }else{
                                // A selected row with no node clears ver, so if it is the last row
                                // examined, the fallback below is used.
                                ver=null;
                        }
                }
                // If the loop ends without a break, ver is still the last element examined, and
                // that element opens the dialog. Otherwise this element opens it with the original
                // parameters.
                if (ver != null) {
                	ver.getIController().doInvokeDialogMultiNetworkElements(params,
                                        (Component)evt.getSource(),false);
                	return;
                }
                versionNetworkElement.doInvokeDialog(parameters,
                                (Component)evt.getSource());
        } else if(command.equalsIgnoreCase("multiLowerVer")){
        	// When the element reports a lowest version, that version's controller opens the
        	// version-specific dialog with all remaining parameters unchanged; otherwise the
        	// command does nothing.
        	if(versionNetworkElement.getLowestVersion()!=null){
        		IVersionNetworkElement ver = versionNetworkElement.getLowestVersion();
        		String dialogToLoad=com.actelis.pcgui.GlobalResources.getDialogVersionToLoad(ver, parameters[0]);
		        ArrayList<String> listParms = new ArrayList<String>();
        	    listParms.add(dialogToLoad);
        	    for(int i=1;i<parameters.length;i++){
        	    	listParms.add(parameters[i]);
        	    }
        	    String[] params = new String[listParms.size()];
        	    listParms.toArray(params);
	            ver.getIController().doInvokeDialogMultiNetworkElements(params,
	                                (Component)evt.getSource(),false);
        	}
        } else if (command.equalsIgnoreCase("invokedialog")) {
                doInvokeDialog(parameters,(Component)evt.getSource());
        } else if (command.equalsIgnoreCase("showerror")) {
                doShowErrorDialog(parameters);
        } else if (command.equalsIgnoreCase("do")) {
                doPerformDo(parameters);
        } else if (command.equalsIgnoreCase("navigate")) {
                doNavigate(parameters);
        } else if(command.equalsIgnoreCase("navigateToLink")){
        	doNavigateToLink(parameters);
        } else if (command.equalsIgnoreCase("toggle")) {
                doToggle(parameters, evt);
        } else if (command.equalsIgnoreCase("showwizard")) {
				// The selected nodes are saved before the wizard content is built from the same
				// parameters.
				versionNetworkElement.getCommonTopFrame().saveSelectedNodes(
						parameters);
                doShowWizard(parameters);
        }
    }

	/**
	 * Enable / Disable the Logical View of the NEs Tree.
	 * 
	 * @param logiaclTree
	 *            a boolean that indicates whether to enable or disable the
	 *            logical view.
	 */
	private void setTreeView(boolean logiaclTree) {
		// The requested state is sent to the common controller and saved to persistency.
		this.versionNetworkElement.getCommonController().setTreeView(logiaclTree);
		// Stored under "treeview" and saved at once, so the choice is written out right away.
		Persistency.setProperty("treeview", logiaclTree);
		Persistency.save();
	}

	/**
	 * Enable / Disable the periodic refresh mechanismus
	 * 
	 * @param enabled
	 *            a boolean that indicates whether to enable or disable the
	 *            periodic refresh mechanism.
	 */
	private void setPeriodicRefresh(boolean enabled) {
		// Only persisted here; this method does not notify any other component of the change.
		Persistency.setProperty("periodicrefresh", enabled);
		Persistency.save();

	}
	
}
