/*
 * Hosts a pluggable content panel inside a dialog whose buttons run edit, refresh and cancel
 * against a network element. Each constructor reads an argument array whose first element names a
 * DialogContent class, builds that content by reflection, and builds the DialogModel class the
 * content reports. When the model needs loading, the load runs inside a ProcessWindow and init is
 * posted to the Swing event thread afterwards; otherwise the load and init happen at once. init
 * saves a snapshot of every input value, and doOK compares a fresh snapshot with it to decide
 * whether an edit is needed. Edits and refreshes run in ProcessWindow runnables, and TL1 errors
 * from them become user messages through handleTL1Error.
 */
package com.taldaTia.pcgui;

import com.actelis.tl1.TL1ErrorException;
import com.taldaTia.pcgui.comp.DialogBoldLabel;
import com.taldaTia.pcgui.comp.DialogButton;
import com.taldaTia.pcgui.comp.MultiValueCheckBox;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.DialogModel;
import com.taldaTia.pcgui.view.ConfigView;
import com.taldaTia.pcgui.view.DialogContent;
import com.taldaTia.pcgui.view.DualDialogContent;
import com.taldaTia.pcgui.view.MultiDialogContent;
import com.taldaTia.pcgui.view.MultipleEntitiesDialogContent;
import com.taldaTia.tl1.TimeoutException;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JRadioButton;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class ControlDialog extends ModalDialog
{

    /**
     * Assigned only through setVersionNetworkElement, which also registers this dialog with it;
     * every ProcessWindow and the wizard-mode check in init read it.
     */
    private VersionNetworkElement versionNetworkElement;
    /**
     * Shared by every instance. init sets it to true at its start and tests it only after handing
     * the model to the content, so a false value at that point disposes the dialog instead of
     * building and showing it.
     */
    public static boolean showDialog = true ;


    // ACTIONS for control buttons
    //============================

    public final Action OK_ACTION = new AbstractAction(GlobalResources.getLocalString("ControlDialog.OKButton"))
    {
        // Runs the change check, validation and edit in doOK. init may rename this action for a
        // content and dispose restores its default label.
        public void actionPerformed(ActionEvent e)
        {
            doOK();
        }
    };
    public final Action REFRESH_ACTION = new AbstractAction(GlobalResources.getLocalString("ControlDialog.RefreshButton"))
    {
        public void actionPerformed(ActionEvent e)
        {
            // Refresh reloads the content from the device through doRefresh and keeps the dialog
            // open.
            doRefresh();
        }
    };
    public final Action CANCEL_ACTION = new AbstractAction(GlobalResources.getLocalString("ControlDialog.CancelButton"))
    {
        public void actionPerformed(ActionEvent e)
        {
            // Closes without editing; the overridden dispose also clears the top frame's modal
            // mode and disposes model and content.
            dispose();
        }
    };

    /**
     * init compares each action from the content's getActions by identity with these three, so a
     * content must return these exact instances to get the built-in buttons.
     */
    public final Action[] DEFAULT_ACTIONS =
    {
        OK_ACTION,
        REFRESH_ACTION,
        CANCEL_ACTION
    };


    // Components
    //=====================

    private JPanel jPanel1 = new JPanel();
    /**
     * The three buttons are bound to their actions, so a label set with putValue(Action.NAME)
     * shows on the button; each is added to the button row only in init, and only when the content
     * lists its action.
     */
    private DialogButton okButton = new DialogButton(OK_ACTION);
    private DialogButton cancelButton = new DialogButton(CANCEL_ACTION);
    private DialogButton refreshButton = new DialogButton(REFRESH_ACTION);
    private GridLayout gridLayout1 = new GridLayout();
    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JPanel contentArea = new JPanel();
    private BorderLayout borderLayout1 = new BorderLayout();
    /**
     * Made visible only for multi-selection content; its text depends on which content type init
     * finds.
     */
    private DialogBoldLabel noteLabel = new DialogBoldLabel();

    private DialogContent dialogContent;
    private ConfigScreenModel viewModel;
    private DialogModel model;
    /**
     * Baseline snapshot filled once by saveInitialValues; keys are components or Point(row,
     * column) table cells, values are their text, selection or cell value.
     */
    private HashMap compToValueMap = new HashMap();	// for value-change detection

    /**
     * Stays true unless one of the two constructors that take a singleSelection flag sets it.
     */
    private boolean singleSelection = true;

    /**
     * Built from a config view: the view's model supplies the network element, and the model loads
     * from the view plus the arguments after the class name.
     */
    ControlDialog(Frame parent, ConfigView view, String[] arg, boolean singleSelection)
    {
        this(parent);

        this.singleSelection = singleSelection;

        // The content has to exist before the model, because the content names the model class.
        dialogContent = createDialogContent(arg);
        viewModel = view.getModel();
        setVersionNetworkElement(viewModel.getNetworkElement());
        try
        {
            // Class.newInstance needs an accessible no-argument constructor; any failure is
            // wrapped with the model class name.
            model = (DialogModel)(dialogContent.getModelClass().newInstance());
        }
        catch (Exception exc)
        {
            throw new InternalSoftwareException("failed to instantiate "
                                               + "dialog model of class "
                                               + dialogContent.getModelClass().getName()
                                               + ": "
                                               + exc);
        }
        // Slow loads run inside a ProcessWindow with the "preparing" message. On a timeout the
        // window is stopped, the dialog is disposed and an error is shown, and init is never
        // reached.
        if (model.needsInitialization())
        {
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        // Receives the argument array without its first element, the content class
                        // name.
                        model.initFromView(view, createForwardArg(arg));
                    }
                    catch (TimeoutException e)
                    {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement.getKey(), 2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(
                            GlobalResources.getComTopFrame(),
                            GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    // Posted with invokeLater so the Swing components are built on the event
                    // thread once loading has finished.
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            init(true);
                        }
                    });
                }
            },
            GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
            GlobalResources.getComTopFrame());
        }
        else
        {
            // No background work is needed, so the model loads and the dialog is built on the
            // calling thread.
            model.initFromView(view, createForwardArg(arg));
            init(true);
        }
    }

    /**
     * Variant whose model initializes from another modal dialog instead of a view; viewModel stays
     * unset here.
     */
    ControlDialog(Frame parent, ModalDialog modalDialog, String[] arg, final VersionNetworkElement versionNetworkElement)
    {
        this(parent);

        dialogContent = createDialogContent(arg);
        setVersionNetworkElement(versionNetworkElement);
        try
        {
            model = (DialogModel)(dialogContent.getModelClass().newInstance());
        }
        catch (Exception exc)
        {
            throw new InternalSoftwareException("failed to instantiate "
                                               + "dialog model of class "
                                               + dialogContent.getModelClass().getName()
                                               + ": "
                                               + exc);
        }
        if (model.needsInitialization())
        {
            // Final copy so the anonymous Runnable can capture the non-final parameter.
            final ModalDialog dialog = modalDialog;
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        model.initFromDialog(dialog);
                    }
                    catch (TimeoutException e)
                    {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement.getKey(), 2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(
                            GlobalResources.getComTopFrame(),
                            GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            init();
                        }
                    });
                }
            },
            GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
            GlobalResources.getComTopFrame());
        }
        else
        {
            model.initFromDialog(modalDialog);
            init();
        }
    }

    /**
     * The parameter dialogContent shadows the field: the field gets a new content built from arg,
     * and the parameter is only the source the model initializes from.
     */
    ControlDialog(Frame parent, DialogContent dialogContent, String[] arg, final VersionNetworkElement versionNetworkElement)
    {
        this(parent);

        // this.dialogContent is the freshly created content; the unqualified dialogContent in this
        // constructor always means the parameter.
        this.dialogContent = createDialogContent(arg);
        setVersionNetworkElement(versionNetworkElement);
        try
        {
            model = (DialogModel)(this.dialogContent.getModelClass().newInstance());
        }
        catch (Exception exc)
        {
            throw new InternalSoftwareException("failed to instantiate "
                                               + "dialog model of class "
                                               + this.dialogContent.getModelClass().getName()
                                               + ": "
                                               + exc);
        }
        if (model.needsInitialization())
        {
            final DialogContent theContent = dialogContent;
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        model.initFromDialog(theContent);
                    }
                    catch (TimeoutException e)
                    {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement.getKey(), 2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(
                            GlobalResources.getComTopFrame(),
                            GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            init();
                        }
                    });
                }
            },
            GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
            GlobalResources.getComTopFrame());
        }
        else
        {
            // The unqualified name is the parameter here, so the model reads from the caller's
            // content, not the one just created.
            model.initFromDialog(dialogContent);
            init();
        }
    }

    /**
     * Variant whose model initializes from the network element alone, and which records the
     * caller's selection mode.
     */
    ControlDialog(Frame parent, String[] arg, final VersionNetworkElement versionNetworkElement, boolean singleSelection)
    {
        this(parent);

        this.singleSelection = singleSelection;

        dialogContent = createDialogContent(arg);
        setVersionNetworkElement(versionNetworkElement);
        try
        {
            model = (DialogModel)(dialogContent.getModelClass().newInstance());
        }
        catch (Exception exc)
        {
            throw new InternalSoftwareException("failed to instantiate "
                                               + "dialog model of class "
                                               + dialogContent.getModelClass().getName()
                                               + ": "
                                               + exc);
        }
        if (model.needsInitialization())
        {
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        model.initFromDialog(versionNetworkElement);
                    }
                    catch (TimeoutException e)
                    {
                        DebugUtil.println("ControlDialog: TimeoutException",versionNetworkElement.getKey(),  2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(
                            GlobalResources.getComTopFrame(),
                            GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            init();
                        }
                    });
                }
            },
            GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
            GlobalResources.getComTopFrame());
        }
        else
        {
            model.initFromDialog(versionNetworkElement);
            init();
        }
    }

    /**
     * Drops the first element. Example: {"pkg.Content", "x", "y"} gives {"x", "y"}, and a
     * one-element array gives an empty array. An empty arg makes the array size -1 and throws
     * NegativeArraySizeException.
     */
    private String[] createForwardArg(String[] arg)
    {
        String[] forwardArg = new String[arg.length - 1];
        System.arraycopy(arg, 1, forwardArg, 0, (arg.length - 1));
        return (forwardArg);
    }

    /**
     * Picks the constructor by argument count. {"pkg.Content"} calls Content(ControlDialog), while
     * {"pkg.Content", "1"} calls Content(ControlDialog, String[]{"1"}). The content receives this
     * dialog after jbInit has run but before the model and network element are set.
     */
    private DialogContent createDialogContent(String[] arg)
        throws InternalSoftwareException
    {
        String contentClassName = arg[0];
        String[] forwardArg = createForwardArg(arg);
        DialogContent content = null;

        try
        {
            Class contentClass = Class.forName(contentClassName);
            Constructor c;
            if (forwardArg.length == 0)
            {
                c = contentClass.getConstructor(new Class[] { ControlDialog.class });
                content = (DialogContent)(c.newInstance(new Object[] { this }));
            }
            else
            {
                c = contentClass.getConstructor(new Class[] { ControlDialog.class, String[].class });
                content = (DialogContent)(c.newInstance(new Object[] { this, forwardArg }));
            }
            return (content);
        }
        catch (Exception exc)
        {
            // Any reflection failure, including a missing constructor or a class that is not a
            // DialogContent, is printed and rethrown with the class name and cause.
            exc.printStackTrace();
            throw new InternalSoftwareException("failed to instantiate DialogContent of " + contentClassName, exc);
        }
    }

    /**
     * Public entry that always requests a modal dialog.
     */
    public void init() { init(true); }

    /**
     * Gives the model to the content, then either runs the edit at once through doSkip or builds
     * the dialog: content, title, baseline snapshot, button row, sizing, modality and focus, and
     * finally shows it.
     */
    private void init(boolean isModal)
    {
        showDialog = true ;

        dialogContent.setModelObject(model);

        if(showDialog)
        {
            boolean isMultiple = false;
            // Only these three content types can turn on the note and set its text; every other
            // content leaves isMultiple false, so the note stays hidden.
            if (dialogContent instanceof MultipleEntitiesDialogContent)
            {
                isMultiple = ((MultipleEntitiesDialogContent)dialogContent).isMultipleSelection();
                noteLabel.setText(GlobalResources.getLocalString("ControlDialog.LongOperationNote"));
            }
            else if (dialogContent instanceof DualDialogContent)
            {
                isMultiple = ((DualDialogContent)dialogContent).isMultipleSelection();
                noteLabel.setText(GlobalResources.getLocalString("ControlDialog.LongOperationNote"));
            }
            else if (dialogContent instanceof MultiDialogContent)
            {
                isMultiple = ((MultiDialogContent)dialogContent).isMultipleSelection();
                noteLabel.setText(GlobalResources.getLocalString("ControlDialog.NoteMultiEditNEs"));
            }
            noteLabel.setVisible(isMultiple);

            // A skippable model never shows the dialog; doSkip checks and runs the edit directly.
            if (model.canBeSkipped())
            {
                doSkip();
            }
            else
            {
                contentArea.add(dialogContent, BorderLayout.CENTER);
                setTitle(dialogContent.getTitle());

                Action[] actions;
                // The snapshot is taken after the content is in place and before the user can
                // type, so it is the baseline doOK compares against.
                saveInitialValues();
                actions = dialogContent.getActions();
                // Buttons appear in the order the content lists its actions. OK and Refresh are
                // added only when the content enables them, Cancel is added whenever listed, and
                // any other action gets a new button.
                for (int i = 0; i < actions.length; i++)
                {
                    if (actions[i] == OK_ACTION)
                    {
                        if (dialogContent.isOKEnabled())
                        {
                            // A null or blank label falls back to the localized default. Example:
                            // "  " trims to length 0, so the button reads the default OK text.
                            if (dialogContent.getOKButtonLabel() == null || dialogContent.getOKButtonLabel().trim().length() == 0)
                                OK_ACTION.putValue(Action.NAME, GlobalResources.getLocalString("ControlDialog.OKButton"));
                            else
                                OK_ACTION.putValue(Action.NAME, dialogContent.getOKButtonLabel());

                            jPanel1.add(okButton);
                        }
                    }
                    else if (actions[i] == CANCEL_ACTION)
                    {
                        if (dialogContent.getCancelButtonLabel() == null || dialogContent.getCancelButtonLabel().trim().length() == 0)
                            CANCEL_ACTION.putValue(Action.NAME, GlobalResources.getLocalString("ControlDialog.CancelButton"));
                        else
                            CANCEL_ACTION.putValue(Action.NAME, dialogContent.getCancelButtonLabel());

                        jPanel1.add(cancelButton);
                    }
                    else if (actions[i] == REFRESH_ACTION)
                    {
                        if (dialogContent.isRefreshEnabled())
                        {
                            if (dialogContent.getRefreshButtonLabel() == null || dialogContent.getRefreshButtonLabel().trim().length() == 0)
                                REFRESH_ACTION.putValue(Action.NAME, GlobalResources.getLocalString("ControlDialog.RefreshButton"));
                            else
                                REFRESH_ACTION.putValue(Action.NAME, dialogContent.getRefreshButtonLabel());

                            jPanel1.add(refreshButton);
                        }
                    }
                    else
                    {
                        jPanel1.add(new DialogButton(actions[i]));
                    }
                }

                // Packed after the buttons are added so the computed size includes the button row.
                pack();

                super.setLocationRelativeTo(GlobalResources.getComTopFrame());

                // in wizard mode the dialog is non-modal and the top frame is put into modal mode instead
                VersionNetworkElement ne = this.versionNetworkElement;
                // dispose later calls setModalMode(false) on the network element's common top
                // frame, which clears the modal mode set here.
                if(ne.getTopFrame() != null && ne.getTopFrame().isWizardMode())
                {
                    super.setModal(false);
                    GlobalResources.getComTopFrame().setModalMode( true );
                }
                else
                    super.setModal(isModal);

                // One-shot listener: once the dialog first appears, it defers setting the default
                // button and content focus until showing completes, then removes itself so later
                // shows do not repeat it.
                this.addComponentListener(new ComponentAdapter()
                {
                    public void componentShown(ComponentEvent e)
                    {
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                getRootPane().setDefaultButton(okButton);
                                dialogContent.setDefaultFocus();
                            }
                        });
                        removeComponentListener(this);
                    }
                });
                // For a modal dialog this call blocks in Swing until the dialog is hidden.
                setVisible(true);
            }
        }
        else // showDialog false
        {
            // showDialog was cleared during setModelObject, so nothing is shown.
            dispose();
        }
    }

    /**
     * Every public constructor chains here; an exception from jbInit is printed but does not stop
     * construction.
     */
    private ControlDialog(Frame parent)
    {
        super(parent);
        try
        {
            jbInit();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Same as the network-element variant with a selection flag, except singleSelection stays at
     * its default true.
     */
    ControlDialog(Frame parent, String[] args, final VersionNetworkElement versionNetworkElement)
    {
        this(parent);

        dialogContent = createDialogContent(args);
        setVersionNetworkElement(versionNetworkElement);
        try
        {
            model = (DialogModel)(dialogContent.getModelClass().newInstance());
        }
        catch (Exception exc)
        {
            throw new InternalSoftwareException("failed to instantiate "
                                               + "dialog model of class "
                                               + dialogContent.getModelClass().getName()
                                               + ": "
                                               + exc);
        }
        if (model.needsInitialization())
        {
            ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
            processWindow.start(new Runnable()
            {
                public void run()
                {
                    try
                    {
                        model.initFromDialog(versionNetworkElement);
                    }
                    catch (TimeoutException e)
                    {
                        DebugUtil.println("ControlDialog: TimeoutException", versionNetworkElement.getKey(), 2);
                        processWindow.stop();
                        dispose();
                        MessageDialog.showErrorDialog(
                            GlobalResources.getComTopFrame(),
                            GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                        return;
                    }
                    SwingUtilities.invokeLater(new Runnable()
                    {
                        public void run()
                        {
                            init();
                        }
                    });
                }
            },
            GlobalResources.getLocalString("ProcessWindow.MSG.Preparing"),
            GlobalResources.getComTopFrame());
        }
        else
        {
            model.initFromDialog(versionNetworkElement);
            init();
        }
    }

    /**
     * Lays the content pane out in three grid-bag rows. The content area sits in row 0 and takes
     * all extra space (weights 1.0, fill BOTH), the note sits in row 1 anchored west, and the
     * button row sits in row 2 anchored northeast. The default GridLayout is one row with any
     * number of columns, so the buttons share a row with equal widths and a 5-pixel gap.
     */
    private void jbInit() throws Exception
    {
        jPanel1.setLayout(gridLayout1);
        this.getContentPane().setLayout(gridBagLayout1);
        getContentPane().setBackground(UIResources.getColorResource("Dialog.Window.BG"));
        ((JPanel)getContentPane()).setBorder(BorderFactory.createLineBorder(UIResources.getColorResource("Dialog.Border.COLOR"),1));
        gridLayout1.setHgap(5);
        contentArea.setLayout(borderLayout1);
        contentArea.setOpaque(false);
        jPanel1.setOpaque(false);

        this.getContentPane().add(noteLabel,              new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 3), 0, 0));
        this.getContentPane().add(jPanel1,              new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, new Insets(7, 8, 3, 5), 0, 0));
        this.getContentPane().add(contentArea, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 7, 0, 7), 0, 0));
    }

    /**
     * Picks the content responsible for the error. For dual content, an error whose sid equals the
     * view NE's TID goes to the local side and any other goes to the peer. A multi-entity wrapper
     * is then replaced by its inner content. The content's own message is preferred, then the
     * manager's message for the error code. A non-empty message is shown; otherwise the exception
     * is rethrown to the caller's runnable.
     */
    private void handleTL1Error(TL1ErrorException e)
    {
        DialogContent theContent = dialogContent;
        if (dialogContent instanceof DualDialogContent)
        {
            theContent = (viewModel.getMetaLightNE().getTID().equals(e.getTL1Error().getSid()))?
                ((DualDialogContent)dialogContent).getLocalContent():
                ((DualDialogContent)dialogContent).getPeerContent();
        }
        if (theContent instanceof MultipleEntitiesDialogContent)
        {
            theContent = ((MultipleEntitiesDialogContent)theContent).getInnerContent();
        }
        String msg = theContent.getOutputErrorMessage(e.getTL1Error());
        if (msg == null) msg = TL1ErrorManager.getUserMessage(theContent, e.getTL1Error().getErrorCodeString());
        if ((msg != null) && (msg.length() > 0))
        {
            MessageDialog.showErrorDialog(
                GlobalResources.getComTopFrame(),
                msg);
            return;
        }
        throw e;
    }

    /**
     * Edit path for a model that can be skipped: it stops on an unavailable operation or a
     * declined warning, otherwise it starts performEdit in a ProcessWindow using the content's
     * update delay. dispose is called right after start returns.
     */
    private void doSkip()
    {
        if (!dialogContent.isOperationAvailable())
        {
            MessageDialog.showErrorDialog(
                dialogContent,
                dialogContent.getDenyReason());
            dispose();
            return;
        }
        if (dialogContent.needWarning())
        {
            if (!MessageDialog.showWarningDialog(
                GlobalResources.getComTopFrame(),
                dialogContent.getWarningMessage()))
            {
                dispose();
                return;
            }
        }

        final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
        Runnable process = new Runnable()
        {
            public void run()
            {
                try
                {
                    dialogContent.performEdit();
                }
                catch (TimeoutException e)
                {
                    processWindow.stop();
                    MessageDialog.showErrorDialog(
                        GlobalResources.getComTopFrame(),
                        GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                    // After the message, the timeout is also passed to ExcHandler.
                    new ExcHandler().handle(e);
                }
                catch (TL1ErrorException e)
                {
                    processWindow.stop();
                    handleTL1Error(e);
                }
            }
        };
        processWindow.start(process, GlobalResources.getLocalString("ProcessWindow.MSG.Editing"), null, dialogContent.getUpdateDelay());
        dispose();
    }

    /**
     * Nothing is sent when the snapshot matches the baseline and the content both disposes after
     * edit and allows skipping. The remaining checks run in order (availability, then input
     * errors), and either failure leaves the dialog open with a message.
     */
    private void doOK()
    {
        final Map currentValues = new HashMap();
        // collect current values of input components
        putComponentsValuesToMap(dialogContent, currentValues);

        // nothing changed and the content allows skipping the edit: just close
        if (sameComponentsValues(currentValues, compToValueMap) && dialogContent.disposeAfterEdit() && dialogContent.skipEditWhenNoUserInput())
        {
            dispose();
            return;
        }

        if (!dialogContent.isOperationAvailable())
        {
            MessageDialog.showErrorDialog(
                dialogContent,
                dialogContent.getDenyReason());
        }
        else if(dialogContent.hasInputErrors())
        {
            MessageDialog.showErrorDialog(
                dialogContent,
                dialogContent.getInputErrorMessage());
            dialogContent.setFocusOnErrorField();
        }
        else
        {
            executeOKAction();
        }
    }

    /**
     * Public, so callers can reach it without doOK's change and input checks. A declined warning
     * repaints and keeps the dialog open. The optional edit runs only when the content has an
     * option message and the user accepts it, and it always runs before performEdit.
     */
    public void executeOKAction()
    {
        if (dialogContent.needWarning())
        {
            if (!MessageDialog.showWarningDialog(
                dialogContent,
                dialogContent.getWarningMessage()))
            {
                dialogContent.repaint();
                return;
            }
        }
        final boolean doOptionalEdit = dialogContent.getOptionMessage() != null && MessageDialog.showWarningDialog(dialogContent, dialogContent.getOptionMessage());

        // The runnable reports TL1 errors and timeouts itself. Its finally block runs on every
        // outcome, including the simulate-mode return.
        final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
        final Runnable process = new Runnable()
        {
            public void run()
            {
                try
                {
                    // In simulate mode no edit is sent, and the process delay below becomes 1000
                    // instead of the content's update delay.
                    if (com.actelis.pcgui.TopFrame.isSimulateMode())
                        return;
                    else
                    {
                        if (doOptionalEdit)
                            dialogContent.performOptionalEdit();
                        dialogContent.performEdit();
                    }
                        
                }
                catch (TL1ErrorException e)
                {
                    processWindow.stop();
                    handleTL1Error(e);
                    return;
                }
                catch (TimeoutException e)
                {
                    processWindow.stop();
                    MessageDialog.showErrorDialog(
                        GlobalResources.getComTopFrame(),
                        GlobalResources.getLocalString("ControlDialog.Error.Timeout"));
                    return;
                }
                finally
                {
                    // A dialog that stays open reloads its fields from the model so the user sees
                    // the result; content that asks for it is disposed once the process finishes.
                    if (!dialogContent.disposeAfterEdit())
                    {
                        dialogContent.getFromModel();
                    }

                    if (dialogContent.disposeAfterProcessEdit())
                    {
                        dispose();
                    }
                }
            }
        };

        // close the dialog before the process window starts when the content asks for it
        if(dialogContent.disposeAfterEdit())
            dispose();

        // The content chooses between a window with a null message and one with the "editing"
        // text; both pass the same delay and cancel-button flag.
        if (dialogContent.useProcessWindowWithText())
        {
            processWindow.startWithMsg(
                        process,
                        null,
                        com.actelis.pcgui.TopFrame.isSimulateMode() ? 1000 : dialogContent.getUpdateDelay(),
                        dialogContent.useProcessWindowWithCancelButton());
        }
        else
        {
            processWindow.start(
                        process,
                        GlobalResources.getLocalString("ProcessWindow.MSG.Editing"),
                        null,
                        com.actelis.pcgui.TopFrame.isSimulateMode() ? 1000 : dialogContent.getUpdateDelay(),
                        dialogContent.useProcessWindowWithCancelButton());
        }
    }

    /**
     * Runs performRefresh in a ProcessWindow, passing this dialog as the third argument where
     * doSkip passes null. TL1 errors go through handleTL1Error, and other failures show a generic
     * error. The finally block reloads the fields from the model on every outcome, and the dialog
     * stays open.
     */
    private void doRefresh()
    {
        final ProcessWindow processWindow = new ProcessWindow(versionNetworkElement);
        Runnable process = new Runnable()
        {
            public void run()
            {
                try
                {
                    dialogContent.performRefresh();
                }
                catch (TL1ErrorException e)
                {
                    processWindow.stop();
                    handleTL1Error(e);
                    return;
                }
                catch (OperationFailedException e)
                {
                    processWindow.stop();
                    MessageDialog.showErrorDialog(
                        dialogContent,
                        "Some generic failure occured",
                        e);
                    return;
                }
                finally
                {
                    dialogContent.getFromModel();
                }
            }
        };
        processWindow.start(process, GlobalResources.getLocalString("ProcessWindow.MSG.Refreshing"), this);
    }

    /**
     * Every constructor calls this before any model work, so the element must not be null;
     * registering lets the element reach this dialog.
     */
    private void setVersionNetworkElement(VersionNetworkElement vne)
    {
        versionNetworkElement = vne;
        versionNetworkElement.setControlDialog(this);
    }

    /**
     * True when the view has no meta NE, otherwise that NE's attached state; it reads viewModel,
     * which only the view-based constructor sets.
     */
    public boolean isAttached()
    {
        return (viewModel.getMetaLightNE() == null) || viewModel.getMetaLightNE().isAttached();
    }

    /**
     * Forwards to the content so it can recheck the peer side.
     */
    public void updatePeerAvailability()
    {
        dialogContent.checkPeerAvailability();
    }

    /**
     * Clears the top frame's modal mode, which undoes the wizard-mode setting from init, then
     * disposes model and content before the window. The OK label is then reset to the localized
     * default, since init may have changed it.
     */
    public void dispose()
    {
        if(versionNetworkElement != null && versionNetworkElement.getCommonTopFrame() != null)
            versionNetworkElement.getCommonTopFrame().setModalMode( false );

        model.dispose();
        dialogContent.dispose();
        super.dispose();
        OK_ACTION.putValue(Action.NAME, GlobalResources.getLocalString("ControlDialog.OKButton"));
    }

    /**
     * Fills the baseline map from the current content values; init calls it once per show.
     */
    private void saveInitialValues()
    {
        putComponentsValuesToMap(dialogContent, compToValueMap);
    }

    public boolean isSingleSelection()
    {
        return singleSelection;
    }

    /**
     * Public entry to the same checks and edit the OK button triggers.
     */
    public void okPressed()
    {
        doOK();
    }

    /**
     * Walks the container tree from the last child to the first, recording one value per input
     * component; unmatched containers are walked recursively. Check order matters: JPasswordField
     * is a JTextField, so it is tested first, and MultiValueCheckBox is tested before JCheckBox so
     * its own getSelected value is kept. Labels are included, so a label text change counts as a
     * change.
     */
    private static void putComponentsValuesToMap(Container container, Map map)
    {
        int i = container.getComponentCount();
        while (i-- > 0)
        {
            Component comp = container.getComponent(i);

            if (comp instanceof JLabel)
            {
                map.put(comp, ((JLabel)comp).getText());
            }
            else if (comp instanceof JPasswordField)
            {
                // The password chars become a String so equals can compare two snapshots.
                map.put(comp, new String(((JPasswordField)comp).getPassword()));
            }
            else if (comp instanceof JTextField)
            {
                map.put(comp, ((JTextField)comp).getText());
            }
            else if (comp instanceof JTextArea)
            {
                map.put(comp, ((JTextArea)comp).getText());
            }
            else if (comp instanceof MultiValueCheckBox)
            {
                map.put(comp, ((MultiValueCheckBox)comp).getSelected());
            }
            else if (comp instanceof JCheckBox)
            {
                map.put(comp, (((JCheckBox)comp).isSelected()? Boolean.TRUE: Boolean.FALSE));
            }
            else if (comp instanceof JComboBox)
            {
                map.put(comp, ((JComboBox)comp).getSelectedItem());
            }
            else if (comp instanceof JRadioButton)
            {
                map.put(comp, (((JRadioButton)comp).isSelected()? Boolean.TRUE: Boolean.FALSE));
            }
            else if (comp instanceof JTable)
            {
                JTable table = (JTable)comp;
                // Stops the active edit through the table's default editor for the editing
                // column's class, so a typed value reaches the model before it is read.
                if (table.isEditing())
                {
                    table.getDefaultEditor(
                        table.getColumnClass(table.getEditingColumn())).stopCellEditing();
                }
                // Cells are keyed by Point(row, column), which compares by coordinates. Example: a
                // 2x3 table adds six keys from (1,2) down to (0,0), and the same cell in a later
                // snapshot matches its earlier key.
                int r = table.getRowCount();
                while (r-- > 0)
                {
                    int c = table.getColumnCount();
                    while (c-- > 0)
                    {
                        map.put(new Point(r, c), table.getValueAt(r, c));
                    }
                }
            }
            else if (comp instanceof Container)
            {
                putComponentsValuesToMap((Container)comp, map);
            }
        }
    }

    /**
     * Equal sizes plus every key of map1 present in map2 means the key sets are identical. Values
     * must then be both null or equal, and containsKey tells a missing key apart from a null
     * value. Example: {field:"a"} against {field:"b"} returns false.
     */
    public static boolean sameComponentsValues(Map map1, Map map2)
    {
        if (map1.size() != map2.size()) return (false);
        Iterator i = map1.keySet().iterator();
        while (i.hasNext())
        {
            Object comp = i.next();
            if ((!map2.containsKey(comp)) ||
	        ((map1.get(comp) == null) && (map2.get(comp) != null)) ||
    	        ((map1.get(comp) != null) && (map2.get(comp) == null)) ||
                (map1.get(comp) != null) && (map2.get(comp) != null) && (!map1.get(comp).equals(map2.get(comp))))
            {
                return (false);
            }
        }
        return (true);
    }

    /**
     * Changes only the OK button component, not OK_ACTION, so any other button bound to that
     * action is unaffected.
     */
    public void setOkButtonEnabled(boolean b)
    {
        okButton.setEnabled(b);
    }

}
