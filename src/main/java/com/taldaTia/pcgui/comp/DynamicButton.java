package com.taldaTia.pcgui.comp;

import com.actelis.metalight.IAgentEntity;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.util.BrowserControl;
import com.taldaTia.metalight.EnabledAgentEntity;
import com.taldaTia.pcgui.UIResources;
import com.taldaTia.pcgui.model.AlarmedScreenModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.version.MLSupport;
import com.taldaTia.version.MLSupportUtil;
import com.taldaTia.version.MLSupportable;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Swing button whose enabled state follows the selection of an attached EntityTable, the user
 * privilege, the entity's enabled state and wizard mode; refresh() recomputes all of these
 * together.
 */
public class DynamicButton extends JButton
	implements ListSelectionListener, MLSupportable {
	
	/**
	 * Kept alongside MLSupportUtil; when it equals 1, paint draws nothing.
	 */
	private int supportType = MLSupport.ALWAYS;

    /**
     * A selection-related criterion for button enabling. Specifies that
     * the button is enabled when exactly one entity in the table is selected.
     */
    public static final int SINGLE_SELECTION = 0;

    /**
     * A selection-related criterion for button enabling. Specifies that
     * the button is enabled when a non-empty selection exists.
     */
    public static final int NONEMPTY_SELECTION = 1;

    /**
     * A selection-related criterion for button enabling. Specifies that
     * the button is enabled when any selection exists (including an empty one).
     */
    public static final int ANY_SELECTION = 2;
    
    /**
     * A selection-related criterion for button enabling. Specifies that
     * the button is enabled when a non-empty selection of entities of
     * the same type exists.
     */
    public static final int ENTITY_TYPE_SELECTION = 3;

    protected EntityTable entityTable = null;

    /**
     * The config view that contains this button.
     */
    protected ConfigView containingConfigView;

	/**
	 * A text shown to a user having read-only permissions.
	 */
	protected String readOnlyPermissionText;

	/**
	 * A text shown to a user having write permissions.
	 */
	protected String writePermissionText;

    /**
     * Whether this button is enabled for a user with read-only
     * permissions.
     */
    protected boolean enabledOnReadOnly;

    /**
     * Whether this button is enabled on any selection including selection of
     * a disabled entity
     */
    protected boolean enabledWhenEntityDisabled;

    /**
     * Whether this button is enabled on wizard mode
     */
    protected boolean enabledOnWizardMode;

    private boolean isDynamicRefreshEnabled;
    
    /**
     * Class of entities for which it is enabled. Null means all classes.
     */
    protected  Class entityClass;

    /**
     * Criterion for button enabling. By default, set according to {@link #ANY_SELECTION}.
     */
    protected int enableCriterion = ANY_SELECTION;
    private boolean disableIfNotAdmin;

	/**
	 * Defaults: disabled for read-only users and for disabled entities, enabled in wizard mode,
	 * dynamic refresh on. A failure in jbInit is printed and the button is still built.
	 */
	public DynamicButton() {
        enabledOnReadOnly = false;
        enabledWhenEntityDisabled = false;
        enabledOnWizardMode = true;
        isDynamicRefreshEnabled = true;
		disableIfNotAdmin=false;
       setFocusPainted(false);
		
		try {
			jbInit();
            // A non-link button whose text is empty after styling gets a fixed placeholder label.
            if (!(this instanceof LinkButton) &&
                "".equals((getText())) ) {
                setText("configure pm threshold ");
                readOnlyPermissionText = null;
            }
		}
		catch(Exception e) {
			e.printStackTrace();
		}		
	}

    /**
     * A non-null table replaces the reference and starts listening, but any previous table keeps
     * this listener. Null detaches from the current table, if there is one.
     */
    public void setEntityTable(EntityTable entityTable) {
        if (entityTable != null) {
            this.entityTable = entityTable;
            entityTable.getSelectionModel().addListSelectionListener(this);
        }
        else if (this.entityTable != null) {
            this.entityTable.getSelectionModel().removeListSelectionListener(this);
            this.entityTable = null;
        }
    }

    public void setDynamicRefreshEnabled(boolean newIsDynamicRefreshEnabled) {
        isDynamicRefreshEnabled = newIsDynamicRefreshEnabled;
    }

    public void setEnableCriterion(int newEnableCriterion) {
        enableCriterion = newEnableCriterion;
    }

    public void setEntityClass(Class newEntityClass) {
        entityClass = newEntityClass;
    }

    public void setEnabledOnReadOnly(boolean enabledOnReadOnly) {
        this.enabledOnReadOnly = enabledOnReadOnly;
    }

    public void setEnabledOnWizardMode(boolean enabledOnWizardMode) {
        this.enabledOnWizardMode = enabledOnWizardMode;
    }

    public void setReadOnlyPermissionText(String readOnlyPermissionText) {
        this.readOnlyPermissionText = readOnlyPermissionText;
    }

    public void setWritePermissionText(String writePermissionText) {
        this.writePermissionText = writePermissionText;
    }

    public void setEnabledWhenEntityDisabled(boolean enabledWhenEntityDisabled) {
        this.enabledWhenEntityDisabled = enabledWhenEntityDisabled;
    }

    /**
     * Refreshing needs the model of the containing view, so selection events that arrive before
     * addNotify finds a view with a model are ignored.
     */
    public void valueChanged(ListSelectionEvent evt) {
        if (containingConfigView != null && containingConfigView.getModel() != null)
            refresh();
    }

    /**
     * The containing view is looked up only here, so refresh() has no view until the button is
     * inside a ConfigView hierarchy.
     */
    public void addNotify() {
    	super.addNotify();
		containingConfigView = (ConfigView)SwingUtilities.getAncestorOfClass(ConfigView.class,
																			   this);
        // on non-Windows platforms use a fixed button height of 19
		if (!BrowserControl.isWindowsPlatform())
		{
	        setPreferredSize(new Dimension(getPreferredSize().width,19));
			
	   	}
    }

    /**
     * Precondition: containingConfigView and its model are non-null, since every path past the
     * table checks dereferences them. The button text is also reset here.
     */
    public void refresh() {
        if (!isDynamicRefreshEnabled)
            return;
        boolean enabled = true;
        if (entityTable != null) {
            // A fake clear of the selection leaves both enabled state and text as they are.
            if (entityTable.isFakeClearSeleation())
                return;

            // ANY_SELECTION and unknown values fall through and leave the button enabled.
            switch (enableCriterion) {
                case SINGLE_SELECTION:
                    enabled = entityTable.getSelectedRowCount() == 1;
                    break;
                case NONEMPTY_SELECTION:
                    enabled = entityTable.getSelectedRowCount() != 0;
                    break;
                case ENTITY_TYPE_SELECTION:
                    enabled = entityTable.getSelectedRowCount() != 0;
                    if (enabled) {
                        IAgentEntity[] entities = entityTable.getSelectedEntities();
                        // Safe to index 0 because the selected row count was just found to be
                        // non-zero. Every other entity must be an instance of the first one's
                        // class. Example: with a subclass first and its base class second, the
                        // button is disabled.
                        Class c = entities[0].getClass();
                        for (int i = 1; i < entities.length; i++)
                            if (!c.isInstance(entities[i]))
                                enabled = false;
                    }
                    break;
            }
            // Every selected entity must be an entityClass instance. An empty selection passes
            // this test.
            if (enabled && entityClass != null) {
                IAgentEntity[] entities = entityTable.getSelectedEntities();
                for (int i = 0; i < entities.length; i++)
                    if (!entityClass.isInstance(entities[i])) {
                        enabled = false;
                        break;
                    }
            }

            IAgentEntity[] entities = entityTable.getSelectedEntities();
            // One disabled EnabledAgentEntity in the selection is enough to disable the button.
            // Entities of other types are never counted as disabled.
            if (enabled && !enabledWhenEntityDisabled && entities.length > 0){
                for (int i = 0; i < entities.length; i++){
                    if (  (entities[ i ] instanceof  EnabledAgentEntity) &&
                        !((EnabledAgentEntity)entities[ i ]).isEnabled() ){
                            enabled = false;
                            break;
                    }
                }
            }
        }

        String text = writePermissionText;
        // Read-only users either get a disabled button or, when enabledOnReadOnly is set, an
        // enabled one showing readOnlyPermissionText.
        if (!enabledOnReadOnly) {
            if (enabled) {
                boolean usarPrivilageReadOnly = containingConfigView.getModel().getPrivilege().equals(UserPrivilege.R);
                enabled = !usarPrivilageReadOnly;
            }
        }
        else {
            boolean usarPrivilageReadOnly = containingConfigView.getModel().getPrivilege().equals(UserPrivilege.R);

            text = usarPrivilageReadOnly ?
                   readOnlyPermissionText :
                   writePermissionText;
        }

		// disable unless the user has admin privilege, if so requested
		if (disableIfNotAdmin && !containingConfigView.getModel().getPrivilege().equals(UserPrivilege.RWA)) {
			enabled = false;
		}



        // On an alarmed screen, the screen's own entity must also be enabled unless
        // enabledWhenEntityDisabled is set.
        if (containingConfigView.getModel() instanceof AlarmedScreenModel && enabled && !enabledWhenEntityDisabled)
            enabled = ((AlarmedScreenModel)containingConfigView.getModel()).getEntity().isEnabled();
        if (enabled)
            enabled = !containingConfigView.getModel().getNetworkElement().getTopFrame().isWizardMode()
                || enabledOnWizardMode;
        // super.setText is used so the permission texts stored by this class's setText stay as
        // they are.
        super.setText(text);
        setEnabled(enabled);
    }
	
	private void jbInit() throws Exception {
 
		 setBackground(UIResources.
				 getColorResource("ObjectArea.Button.BG"));
		 setFont(UIResources.
				 getFontResource("ObjectArea.Button.FONT"));
		 setForeground(UIResources.
				 getColorResource("ObjectArea.Button.FG"));
				 String version = System.getProperty("java.version");
			}
			
			public void setSupport(int supportType) {
				this.supportType = supportType;
				MLSupportUtil.setSupport(this, supportType);
			}
		  
			public int getSupportType() { return supportType; }
													       
			public void paint(Graphics g) {
				if (supportType != MLSupport.NEVER)
					super.paint(g);
			}
		 
	    /**
	     * Routed through MLSupportUtil with supportType; the label color then follows the
	     * requested state.
	     */
	    public void setEnabled(boolean enabled) {
			MLSupportUtil.setEnabled(this, supportType, enabled);
			// set label color according to enabled status
			setForeground(enabled ? 
					 UIResources.getColorResource("ObjectArea.FieldLabel.FG")
					 : (Color)UIManager.get("Label.disabledForeground"));
	    }
	
	/**
	 * Bypasses the MLSupportUtil routing and the color change done in setEnabled.
	 */
	public void doEnable(boolean enabled) {
			super.setEnabled(enabled);
	}
	
	/**
	 * Every call overwrites writePermissionText. The read-only text is set only once, the first
	 * time, so a later setText does not change it.
	 */
	public void setText(String text) {
	super.setText(text);
	setWritePermissionText (text);
	if (readOnlyPermissionText==null)
	{
		setReadOnlyPermissionText(text);
		
	}
	
	}
	
	public void setMargin(Insets insets) {
	// Only on Java versions starting with "1.4" are the top and bottom margins zeroed. The Insets
	// object passed in is itself modified.
	if (System.getProperty("java.version").startsWith("1.4")) {
	insets.top = 0;
	insets.bottom = 0;
	}
	super.setMargin(insets);
	}

	public void setDisableIfNotAdmin(boolean newDisableIfNotAdmin) {
		disableIfNotAdmin = newDisableIfNotAdmin;
	}
}
