/*
 * Runs a step-by-step configuration wizard for one network element: an HTML pane shows the current
 * step's page above a row of Prev, Next, Close, CPE and Help buttons. setWizard loads a wizard
 * definition file, starts at its root step and renders it. Each move then goes through navigateTo,
 * which may hand the step to the wizard panel of a CPE or CO element, checks the step's enter
 * condition, privilege and peer login, skips steps that have no model, and finally calls
 * refreshDisplay to show the step's page and config screen. Panels pass the current step, wizard
 * and name to each other through readStepInfoFromPanel, with one-shot flags marking a handoff.
 * Connection status events either replace the page with a reconnect or no-link page or re-render
 * the step.
 */
package com.taldaTia.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.mlenum.CAid;
import com.taldaTia.mlenum.NEConnectionStatus;
import com.taldaTia.mlenum.UserPrivilege;
import com.actelis.pcgui.IWizard;
import com.actelis.pcgui.IWizardPanel;
import com.actelis.pcgui.IWizardStep;
import com.actelis.tl1.ConnectionStatusEvent;
import com.actelis.tl1.ConnectionStatusListener;
import com.actelis.utils.groupOperations.IMetaLightNE;
import com.actelis.version.SupportItem;
import com.taldaTia.metalight.COMetaLightNE;
import com.taldaTia.metalight.MetaLightNE;
import com.taldaTia.pcgui.model.ConfigScreenModel;
import com.taldaTia.pcgui.model.PairModel;
import com.taldaTia.pcgui.wizard.Wizard;
import com.taldaTia.pcgui.wizard.WizardCPEDialog;
import com.taldaTia.pcgui.wizard.WizardStep;
import com.taldaTia.util.DebugUtil;
import com.taldaTia.util.InternalSoftwareException;
import com.taldaTia.util.Persistency;
import com.netclue.xml.gui.event.DocListener;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.MessageFormat;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/**
 * Acts as the wizard view and as a connection listener, so login changes on the element can redraw
 * the current step.
 */
public class WizardPanel extends JPanel implements
        ConnectionStatusListener, IWizardPanel {
    /**
     * Step shown now; Next and Prev follow its links. navigateTo replaces it only when a step
     * passes checkModel, or while skipping over steps that have no model.
     */
    private IWizardStep currentContent;
    private IWizard currentWizard;
    /**
     * Raw name passed to setWizard; it picks the .wiz file, builds the localized title key and
     * decides the minimum privilege.
     */
    private String wizardName;
    private MouseAdapter mouseAdapter;
    private DocListener docListener;
    /**
     * Element whose wizard this panel runs; cast to VersionNetworkElement to reach its frames, and
     * replaced by the next element when doCloseWiazard continues a selection run.
     */
    private IVersionNetworkElement versionnNetworkElement;

    private GridBagLayout gridBagLayout1 = new GridBagLayout();
    private JTextPane jEditorPane1;
    private JPanel jPanel1 = new JPanel();
    private JPanel jPanel2 = new JPanel();
    private JButton b_close = new JButton();
    private JButton b_cpe = new JButton();
    private JButton b_next = new JButton();
    private JButton b_prev = new JButton();
    private JButton b_help = new JButton();
    private FlowLayout flowLayout1 = new FlowLayout();

    /**
     * Holds the button row; when setControlSensitive(false) makes its glass pane visible, the pane
     * takes mouse presses so the buttons can't be clicked.
     */
    private JRootPane controlRoot = new JRootPane();
    /**
     * Preferred button sizes in pixels; the CPE button is 170 wide instead of 80 to fit its longer
     * label.
     */
    private Dimension buttonSize = new Dimension(80, 17);
    private Dimension cpeButtonSize = new Dimension(170, 17);
    private boolean wizardRunning = false;
    /**
     * Set when this panel took over a step from a CO panel; together with isFinishCPEFile it
     * decides whether the CPE button shows during CPE Initial Setup.
     */
    private boolean nestedCPEMode = false;
    /**
     * One-shot flag set by the panel that hands a step over; the next selectCPE call on this panel
     * clears it and sets up wizard mode instead of handing the step on again.
     */
    private boolean modeCurrentlyChanged = false;
    /**
     * Limits initHtmlViewer to the first setWizard call, so later wizards reuse the same pane.
     */
    private boolean firstWizardShowing = true;

    /**
     * Appended to the wizard directory to find the CSS that initHtmlViewer reads.
     */
    static final private String STYLE_FILE_RELATIVE_PATH = "/style/styles.css";

    /**
     * Builds the button row, then adds a glass-pane listener that beeps on each press while
     * controls are disabled; a failing jbInit is only printed and leaves a partly built panel.
     */
    public WizardPanel(VersionNetworkElement newNetworkElement) {
        this.versionnNetworkElement = newNetworkElement;
        try {
            jbInit();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.controlRoot.getGlassPane().addMouseListener(this.mouseAdapter = new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                Toolkit.getDefaultToolkit().beep();
            }
        });
    }

    public String getCurrentWizardName() {
        // Looks up the localized title; for example, wizardName "InitCPE" gives the key
        // "WizardPanel.InitCPE.Name". navigateTo compares this localized text, not the raw name.
        return GlobalResources.getLocalString("WizardPanel." + wizardName + ".Name");
    }

    public void setSelectedCPE(CAid cpeAid) {
    }

    private void initXContainer() {
    }

    // use html editorPane
    public void initHtmlViewer() {
        // Creates the HTML pane; if the style file is missing or unreadable, the error is printed
        // and the pane uses an empty stylesheet.
        jEditorPane1 = new JTextPane();
        HTMLEditorKit htmlKit = new HTMLEditorKit();
        StyleSheet styles = new StyleSheet();
        try {
            String styleText = readFile(GlobalResources.getWizardDir() + STYLE_FILE_RELATIVE_PATH);
            // Create CSS stylesheet from file and configure the kit.
            styles.addRule(styleText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        htmlKit.setStyleSheet(styles);
        jEditorPane1.setEditorKit(htmlKit);
        jEditorPane1.setOpaque(false);
        jEditorPane1.setEditable(false);
        // Cell (0,0) with both weights 1.0, so the page takes all spare space above controlRoot in
        // row 1.
        add(jEditorPane1, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
    }

    /**
     * Reads the whole file as text and ends every line with the platform separator; used only for
     * the stylesheet.
     */
    private static String readFile(String filename) throws IOException {
        String lineSep = System.getProperty("line.separator");
        BufferedReader br = new BufferedReader(new FileReader(filename));
        String nextLine = "";
        StringBuffer sb = new StringBuffer();
        while ((nextLine = br.readLine()) != null) {
            sb.append(nextLine);
            sb.append(lineSep);
        }
        return sb.toString();
    }

    //*****************************************************************************************************************************************
    public void setWizard(String wizardName, VersionNetworkElement verNE) {
        this.wizardName = wizardName;
        // getWizardConfigFile reads the attached element's model to choose the file and throws
        // InternalSoftwareException if no file exists, so nothing below runs.
        this.currentWizard = Wizard.readWizard(getWizardConfigFile(wizardName));
        // The CPE button stays hidden until navigateTo decides a step allows it.
        this.b_cpe.setVisible(false);
        this.currentContent = this.currentWizard.getRoot();
        // The root step's model is built for the verNE argument, not for the panel's own element.
        ConfigScreenModel model = (ConfigScreenModel) ((WizardStep) currentContent).getModel(verNE);
        if (firstWizardShowing) {
            initHtmlViewer();
        }
        ((VersionNetworkElement) this.versionnNetworkElement).getTopFrame().getAlarmStatusPanel().revalidate();
        ((VersionNetworkElement) this.versionnNetworkElement).getTopFrame().getAlarmStatusPanel().repaint();
        ((VersionNetworkElement) this.versionnNetworkElement).getTopFrame().repaint();
        ((VersionNetworkElement) this.versionnNetworkElement).getTopFrame().refresh();
        // Needs currentContent, which was set from the root step above.
        refreshDisplay(model);
        firstWizardShowing = false;
    }

    /**
     * Tries a model-specific file first, then the generic one. Because runningVer is fixed at
     * "Ver2", wizard "InitWizardCO" on model file name M looks for wizardDir +
     * "InitWizardCO_M_Ver2.wiz" and then wizardDir + "InitWizardCO.wiz".
     */
    private String getWizardConfigFile(String wizardName) {
        String runningVer = "Ver2";
        String name;
        if (runningVer.equals("Ver")) {
            name = GlobalResources.getWizardDir() + wizardName + "_"
                    + versionnNetworkElement.getPairModel().getAttached().getMLVersion().getModelToFileName() + ".wiz";
        } else {
            name = GlobalResources.getWizardDir() + wizardName + "_"
                    + versionnNetworkElement.getPairModel().getAttached().getMLVersion().getModelToFileName() + "_" + runningVer + ".wiz";
        }
        File file = new File(name);
        if (file.exists()) {
            return name;
        } else {
            name = GlobalResources.getWizardDir() + wizardName + ".wiz";
            file = new File(name);
            if (file.exists()) {
                return name;
            }
        }
        // The message shows the last path tried, which is the generic file name.
        throw new InternalSoftwareException("Cannot find wizard configuration for " + name + " wizard");
    }

    //*****************************************************************************************************************************************
    private void navigateNext() {
        // Forward move; false makes steps without a model be skipped forward.
        navigateTo(this.currentContent.getNext(), false);
    }

    //*****************************************************************************************************************************************
    private void navigatePrev() {
        // Backward move; true makes steps without a model be skipped backward and stops selectCPE
        // from opening the CPE choice.
        navigateTo(this.currentContent.getPrev(), true);
    }

    //**********************************************************************
    @Override
    public IWizardStep getCurrentContent() {
        return currentContent;
    }

    //**********************************************************************
    @Override
    public IWizard getCurrentWizard() {
        return currentWizard;
    }

    //**********************************************************************
    @Override
    public String getWizardName() {
        return wizardName;
    }

    //**********************************************************************
    @Override
    public void readStepInfoFromPanel(IWizardPanel panel) {
        // Takes over another panel's position, so after a handoff this panel continues at the same
        // step of the same wizard.
        this.currentContent = panel.getCurrentContent();
        this.currentWizard = panel.getCurrentWizard();
        this.wizardName = panel.getWizardName();
        initXContainer();
    }

    //**********************************************************************
    public void setNestedCPEMode() {
        this.nestedCPEMode = true;
    }

    //**********************************************************************    
    @Override
    public void setModeCurrentlyChanged(boolean value) {
        this.modeCurrentlyChanged = value;
    }

    //**********************************************************************
    private IWizardStep getNextCOStep(WizardStep step) {
        IWizardStep currStep;
        for (currStep = step; ((currStep.getNext() != null) || (currStep.getNext().isCOSubtree())); currStep = currStep.getNext()) {
            ;
        }
        return (currStep.getNext());
    }

    //**********************************************************************
    private IWizardStep getPrevCOStep(WizardStep step) {
        IWizardStep currStep;
        for (currStep = step; ((currStep.getPrev() != null) || (currStep.getPrev().isCOSubtree())); currStep = currStep.getPrev()) {
            ;
        }
        return (currStep.getPrev());
    }

    //**********************************************************************
    private boolean selectCPE(IWizardStep currStep, IWizardStep nextStep, boolean isPrevStep) {
        /* in case the current actual mode is not the description of the step, the parameter is set back to false
         (to clear the impact of that parameter as it will be used one round later)*/
        if (modeCurrentlyChanged) {
            // This panel has just received a handoff: it turns on wizard mode in the common frame,
            // makes the tree insensitive and removes the menu bar, then returns false so
            // navigateTo shows the step here.
            this.setModeCurrentlyChanged(false);
            ((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().setWizardMode(true);
            ((VersionNetworkElement) this.versionnNetworkElement).getTopFrame().getTreePanel().setSensitive(false);
            ((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().setJMenuBar(null);
            return (false);
        }
        // A move from a CO step to a CPE step goes to the chosen CPE's panel. True tells
        // navigateTo that this panel is done, whether the handoff happened or was stopped.
        if ((currStep.isCOSubtree()) && (nextStep.isCPESubtree())) {
            ((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().setCurrentCO(versionnNetworkElement);
            // With no detected CPE there is nothing to switch to, so the move is refused with an
            // error.
            if (versionnNetworkElement.getMetaLightNE().getIDetectedCPEsList().getDetectedCPEs().length == 0) { // there is no relevant CPE - cannot move to CPE
                MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.CPEMissing"));
                return (true);
            }
            // Only forward moves from a step that allows CPE change ask for a CPE. The target step
            // is stored in the frame so doLoopCPEWizard can restart from it later.
            if ((!isPrevStep) && (!(currStep.isCpeChangeDisable()))) {
                new WizardCPEDialog(((VersionNetworkElement) versionnNetworkElement).getCommonTopFrame());
                ((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().setCurrentSwitchWizardStep(nextStep);
            }
            // The CPE held by the frame, chosen now or earlier, is the target; with none set,
            // navigation stays on this panel.
            IVersionNetworkElement cpe = ((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().getCurrentCPE();
            if (cpe == null) {
                return (true);
            }
            ((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().getLinksTreePanel().navigateToElementInTree(cpe.getKey());
            cpe.setWizardModeEnabled(true);
            // The CPE panel copies this panel's step, is marked nested and changed, then
            // navigates. The changed flag makes its own selectCPE let the step through instead of
            // handing it back.
            WizardPanel cpeWizardPanel = (WizardPanel) cpe.getWizardPanel();
            if (cpeWizardPanel != null) {
                cpeWizardPanel.readStepInfoFromPanel(this);
                cpeWizardPanel.setNestedCPEMode();
                cpeWizardPanel.setModeCurrentlyChanged(true);
                cpeWizardPanel.navigateTo(nextStep, isPrevStep);
            }
            return (true);
        } else if ((currStep.isCPESubtree()) && (nextStep.isCOSubtree())) {
            // CPE to CO: leaves wizard mode in this frame and hands the step to the stored CO
            // element's panel in the same way.
            IVersionNetworkElement co = ((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().getCurrentCO();
            ((VersionNetworkElement) this.versionnNetworkElement).getTopFrame().setWizardModeEnabled(false);
            ((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().getLinksTreePanel().navigateToElementInTree(co.getKey());
            co.setWizardModeEnabled(true);
            IWizardPanel cpeWizardPanel = co.getWizardPanel();
            cpeWizardPanel.readStepInfoFromPanel(this);
            cpeWizardPanel.setModeCurrentlyChanged(true);
            cpeWizardPanel.navigateTo(nextStep, isPrevStep);
            return (true);
        } else {
            // Moves that stay within one subtree are left to navigateTo.
            return (false);
        }
    }

    //**********************************************************************
    private void doLoopCPEWizard() {
        // Lets the user pick another CPE, then reruns the CPE part of the wizard from the step
        // selectCPE stored when the CO wizard first entered the CPE subtree.
        new WizardCPEDialog(((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame());
        IVersionNetworkElement cpe = ((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().getCurrentCPE(); // the dialog is already opened at this stage
        if(cpe == null) {
            return;
        }
        // The stored step also becomes this panel's step, so readStepInfoFromPanel below passes it
        // on.
        currentContent = ((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().getCurrentSwitchWizardStep();
        ((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().getLinksTreePanel().navigateToElementInTree(cpe.getKey());
        WizardPanel cpeWizardPanel = (WizardPanel) cpe.getWizardPanel();
        cpeWizardPanel.readStepInfoFromPanel(this);
        cpeWizardPanel.setNestedCPEMode();
        cpeWizardPanel.setModeCurrentlyChanged(true);
        cpeWizardPanel.navigateTo(currentContent, false);
    }

    
    //**********************************************************************
    public boolean isLinkEnable() {
        // Needs a current step, so call it only after setWizard or a handoff.
        return currentContent.isEntityLinkEnable();
    }

//*****************************************************************************************************************************************
    @Override
    public void navigateTo(IWizardStep step, boolean isPrevStep) {
        // The handoff check comes first; if another panel took the step, or the move was refused,
        // nothing more happens here.
        if (this.selectCPE(this.currentContent, step, isPrevStep)) {
            return;
        }
        // Checks the enter condition against the element pair. A failing step is not entered, and
        // a message shows only for the "UP" and "UPMGMT" conditions.
        if (!step.checkEnterCondition(this.versionnNetworkElement.getPairModel())) {
            if (step.getHSLCondition() != null) {
                if (step.getHSLCondition().equals("UP")) {
                    MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresHSLUP"));
                } else if (step.getHSLCondition().equals("UPMGMT")) {
                    MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.RequiresHSLUPMGMT"));
                }
            }
            return;
        }

        IWizardStep newStep;
        // Steps of other IWizardStep types are wrapped so the model can be read the WizardStep
        // way; the unwrapped step is what gets stored.
        if (!step.getClass().equals(WizardStep.class)) {
            newStep = new WizardStep(step);
        } else {
            newStep = step;
        }
        ConfigScreenModel model = (ConfigScreenModel) newStep.getModel(this.versionnNetworkElement, true);
        if (model == null) {
            // Skipping stops at the end of the chain. Example: Next from A, where B has no model
            // and C does: currentContent becomes B and navigateNext goes on to C. If B were last,
            // A would stay shown.
            if ((isPrevStep ? step.getPrev() : step.getNext()) == null) {
                return;
            }
            if (isPrevStep) {
                this.currentContent = step;
                navigatePrev();
            } else {
                this.currentContent = step;
                navigateNext();
            }
            return;
        }
        // Only a step that passes checkModel becomes current and is shown; when it fails, the old
        // step stays, but the CPE button is still recomputed below.
        if (checkModel(model, newStep)) {
            this.currentContent = step;
            System.out.println("Model is " + model.getTypeSpecifier());
            refreshDisplay(model);
        }
        PairModel pairModel = (PairModel) versionnNetworkElement.getPairModel();
        // in case of wizard in CPE mode
        if (!pairModel.getAttached().isSupported(SupportItem.MLxx_CARD)
                && getCurrentWizardName().equals("CPE Initial Setup")) { // case of setup wizard for CPE
            // For CPE Initial Setup on an attached element without MLxx_CARD support, the button
            // shows only on a step that finishes the CPE file during a nested CPE run.
            this.b_cpe.setVisible(currentContent.isFinishCPEFile() && this.nestedCPEMode);
        } else if ((currentContent.isCPESubtree() && ((currentContent.getNext() == null) || ((currentContent.getNext() != null) && (currentContent.getNext().isCOSubtree()) && (!currentContent.getNext().isCpeChangeDisable()))))
                || (currentContent.isCOSubtree() && (currentContent.getNext() != null) && (currentContent.getNext().isCOSubtree()) && (currentContent.isCpeChangeDisable()) && (!currentContent.getNext().isCpeChangeDisable()))) {
            // Otherwise the button shows where a CPE part can be repeated. Example: a CPE step
            // whose next step is a CO step with CPE change allowed, or a CPE step that is last,
            // makes it visible; so does a CO step with CPE change disabled followed by a CO step
            // that allows it.
            this.b_cpe.setVisible(true);
        } else {
            this.b_cpe.setVisible(false);
        }
    }

    //**********************************************************************
    private boolean checkModel(ConfigScreenModel model, IWizardStep nextContent) {
        // Returns true when the step may be shown for the current login and privilege state; each
        // false path either shows a message or stays silent.
        PairModel pairModel = (PairModel) versionnNetworkElement.getPairModel();
        if (model == null) {
            // When the attached element is not logged in, the user is asked. On consent the code
            // connects and logs in, and starts the reconnect timer if login still fails; the step
            // is refused in every case.
            if (!pairModel.getAttachedStatus().equals(NEConnectionStatus.LOGGED_IN)) {
                if ((MessageDialog.showWarningDialog(this,
                        GlobalResources.getLocalString("WizardPanel.MSG.RequiresAttached")))) {
                    if (!pairModel.getAttachedStatus().equals(NEConnectionStatus.LOGGED_IN)) {
                        versionnNetworkElement.getConnectionManager().connectAndLogin();
                        if (!pairModel.getAttachedStatus().equals(NEConnectionStatus.LOGGED_IN)) {
                            versionnNetworkElement.getConnectionManager().startReconnectTimer(false);
                        }
                    }
                }
                return false;
            }
            if (pairModel.getPeerStatus() != NEConnectionStatus.LOGGED_IN) {
                // Peer, CO or CO-element content needs the peer logged in; the NoHSL error appears
                // only when link 1 is down.
                if (nextContent.isPeerSubtree() || nextContent.isCOSubtree() || (pairModel.getAttached() instanceof COMetaLightNE)) {
                    IMetaLightNE ne = pairModel.getAttached();
                    if (!ne.getIHSL(1).isUp()) {
                        MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.NoHSL"));
                    }
                    return false;
                }
            }
        } else {
            // The model's privilege must be at least getMinPrivilege. The message names the needed
            // level for CO or peer steps; other steps fail without a message.
            if (!UserPrivilege.highrOrEqual(model.getPrivilege(), getMinPrivilege())) {
                if (nextContent.isCOSubtree()) {
                    MessageDialog.showErrorDialog(this,
                            MessageFormat.format(GlobalResources.getLocalString("WizardPanel.MSG.BadCOPrivilege"), getMinPrivilege().toString()));
                } else if (nextContent.isPeerSubtree()) {
                    MessageDialog.showErrorDialog(this,
                            MessageFormat.format(GlobalResources.getLocalString("WizardPanel.MSG.BadPeerPrivilege"), getMinPrivilege().toString()));
                }
                return false;
            }
            if (pairModel.getPeerStatus() != NEConnectionStatus.LOGGED_IN) {
                // Unlike the branch above, steps that need the peer are also blocked. The cast to
                // MetaLightNE assumes the attached element is one.
                if (nextContent.isPeerSubtree() || nextContent.requrePeer() || nextContent.isCOSubtree() || (pairModel.getAttached() instanceof COMetaLightNE)) {
                    MetaLightNE ne = (MetaLightNE) pairModel.getAttached();
                    if (!ne.getHSL(1).isUp()) {
                        MessageDialog.showErrorDialog(this, GlobalResources.getLocalString("WizardPanel.MSG.NoHSL"));
                    }
                    return false;
                }
            }
        }
        return true;
    }

    //**********************************************************************
    private void refreshDisplay(ConfigScreenModel model) {
        ((VersionNetworkElement) this.versionnNetworkElement).getTopFrame().navigate(model, true);
        // Buttons follow the step's place in the chain: Prev is disabled on the first step and
        // Next on the last.
        this.b_next.setEnabled(!this.currentContent.isLast());
        this.b_prev.setEnabled(!this.currentContent.isFirst());
        // May throw InternalSoftwareException before the pane is touched, leaving the old page
        // with the new button states.
        File contentFile = getContentFile(this.currentContent, model);
        System.out.println("Found file in " + contentFile.getPath());
        try {
            // initXContainer does not create a pane, so a null pane makes setPage throw
            // NullPointerException, which is caught below and only logged; the page then stays
            // unchanged.
            if (this.jEditorPane1 == null) {
                this.initXContainer(); /*****   need to check where is exactly jEditorPane1 is lost*/

            }
            this.jEditorPane1.setPage(contentFile.toURL());
        } catch (NullPointerException npe) {
            DebugUtil.println("Caught NullPointerException ::");
            DebugUtil.printStackTrace(npe, 2);
        } catch (Exception exc) {
            // Other load failures from setPage, such as an IOException, become
            // InternalSoftwareException.
            throw new InternalSoftwareException("failed to load content for the wizard from " + contentFile);
        }
    }

    //**********************************************************************
    private File getContentFile(IWizardStep currentContent, ConfigScreenModel model) {
        // Example: base dir "setup" and file name "Intro" give wizardDir + "setup" + separator +
        // "Intro.html"; the fallback puts the node's config string in front of "Intro".
        String name = GlobalResources.getWizardDir() + this.currentWizard.getBaseDir()
                + File.separator + currentContent.getFileName() + ".html";
        System.out.println("Looking at '" + name + "'");
        File file = new File(name);
        if (file.exists()) {
            return file;
        }
        // The fallback is tried only when the model has an element to read the node config from.
        if (model.getMetaLightNE() != null) {
            name = GlobalResources.getWizardDir() + this.currentWizard.getBaseDir()
                    + File.separator + model.getMetaLightNE().getSystemParams().getNodeConfig() + currentContent.getFileName() + ".html";
            file = new File(name);
            if (file.exists()) {
                return file;
            }
        }
        throw new InternalSoftwareException("Could not find file for wizard content: " + currentContent.getFileName());
    }

    //**********************************************************************
    void doCloseWiazard() {
        // Leaves wizard mode and saves wizardMode as false, so the setting is off from now on.
        this.versionnNetworkElement.exitWizardMode();
        Persistency.setProperty("wizardMode", false);
        Persistency.save();
        this.firstWizardShowing = false;
        // In selection mode, closing moves to the next element and opens the wizard there with the
        // frame's saved action parameters, and this panel then points at that element. When there
        // is no next element, selection mode ends.
        if (((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().getWizardSelectionMode()) {
            if (((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().moveNextElement()) {
                this.versionnNetworkElement = ((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().getCurrentNetworkElement().getVerNetworkElement();
                ((VersionNetworkElement) this.versionnNetworkElement).getTopFrame().getController().doShowWizard(((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().getActionParameters());
            } else {
                ((VersionNetworkElement) this.versionnNetworkElement).getCommonTopFrame().setWizardSelectionMode(false);
            }
        }
    }

    //**********************************************************************
    void doShowCpeWizard() {
        // Opens the InitCPE wizard through the controller, with "RUNNING" as the second action
        // parameter.
        wizardRunning = true;
        ((VersionNetworkElement) this.versionnNetworkElement).getTopFrame().getController().doShowWizard(new String[]{"InitCPE", "RUNNING"});
    }

    //**********************************************************************
    
    public void setControlSensitive(boolean sensitive) {
        // False shows the glass pane, which covers the buttons and beeps on presses; true hides it
        // again.
        controlRoot.getGlassPane().setVisible(!sensitive);
    }

    //**********************************************************************
    @Override
    public void connectionStatusChanged(ConnectionStatusEvent event) {
        // Events that arrive while the panel is hidden, or before a wizard is loaded, are ignored.
        if (!isVisible() || currentWizard == null) {
            return;
        }
        // Only changes into or out of LOGGED_IN matter; a change between two other states leaves
        // the display as it is.
        if (event.getOldStatus() == NEConnectionStatus.LOGGED_IN
                || event.getNewStatus() == NEConnectionStatus.LOGGED_IN) {
            PairModel model = (PairModel) versionnNetworkElement.getPairModel();
            boolean att_ok = model.getAttachedStatus() == NEConnectionStatus.LOGGED_IN;
            boolean peer_ok = model.getPeerStatus() == NEConnectionStatus.LOGGED_IN;
            // Without an attached login no step can be read, so a common Reconnecting page
            // replaces the step.
            if (!att_ok) {
                File contentFile = new File(GlobalResources.getWizardDir() + "common" + File.separator + "Reconnecting.html");
                try {
                    this.jEditorPane1.setPage(contentFile.toURL());
                } catch (NullPointerException npe) {
                    DebugUtil.println("Caught NullPointerException ::");
                    DebugUtil.printStackTrace(npe, 2);
                } catch (Exception exc) {
                    throw new InternalSoftwareException("failed to load content for the wizard from " + contentFile);
                }
                return;
            }
            // Content counts as attached-side if it is in the attached subtree, or in the CO
            // subtree when the attached element is CO type. All other content is peer-side and
            // shows the NoHSL page while the peer is not logged in.
            boolean cont_att = currentContent.isAttachedSubtree() || ((model.getAttached() instanceof COMetaLightNE) && currentContent.isCOSubtree());
            boolean cont_peer = !cont_att;
            if (!peer_ok && cont_peer) {
                File contentFile = new File(GlobalResources.getWizardDir() + "common" + File.separator + "NoHSL.html");
                try {
                    this.jEditorPane1.setPage(contentFile.toURL());
                } catch (NullPointerException npe) {
                    DebugUtil.println("Caught NullPointerException ::");
                    DebugUtil.printStackTrace(npe, 2);
                } catch (Exception exc) {
                    throw new InternalSoftwareException("failed to load content for the wizard from " + contentFile);
                }
                return;
            }
            // When both sides are fine, the re-render is queued on the Swing event thread. The
            // model is rebuilt from the current step at that time, and a non-WizardStep step is
            // wrapped as in navigateTo.
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    WizardStep step = (currentContent instanceof WizardStep) ? (WizardStep) currentContent : new WizardStep(currentContent);
                    refreshDisplay((ConfigScreenModel) step.getModel(versionnNetworkElement));
                }
            });
        }
    }

    //**********************************************************************
    private void jbInit() throws Exception {
        // Builds the layout once from the constructor; initHtmlViewer later fills row 0 above the
        // controls.
        this.setLayout(this.gridBagLayout1);
        this.setBackground(UIResources.getColorResource("Wizard.BG"));
        this.setBorder(BorderFactory.createLoweredBevelBorder());
        this.setBackground(UIResources.getColorResource("Wizard.BG"));

        this.jPanel1.setBackground(UIResources.getColorResource("Wizard.BG"));
        this.jPanel1.setLayout(this.flowLayout1);
        this.jPanel2.setOpaque(false);
        this.jPanel2.setLayout(this.gridBagLayout1);
        this.b_close.setPreferredSize(this.buttonSize);
        this.b_close.setText(GlobalResources.getLocalString("WizardPanel.CloseButton"));
        // wizardRunning is cleared only after doCloseWiazard, which may already have opened the
        // wizard on the next element.
        this.b_close.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doCloseWiazard();
                wizardRunning = false;
            }
        });
        b_close.setBackground(UIResources.getColorResource("Wizard.Button.BG"));
        b_close.setForeground(UIResources.getColorResource("Wizard.Button.FG"));
        b_close.setFocusPainted(false);
        b_close.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
        b_close.setIcon(com.actelis.pcgui.UIResources.ICON_WIZARD_CLOSE);

        this.b_cpe.setPreferredSize(this.cpeButtonSize);
        this.b_cpe.setText(GlobalResources.getLocalString("WizardPanel.CPEButton"));
        // The CPE button reruns the CPE part of the wizard for another CPE.
        this.b_cpe.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                doLoopCPEWizard();
            }
        });
        b_cpe.setBackground(UIResources.getColorResource("Wizard.Button.BG"));
        b_cpe.setForeground(UIResources.getColorResource("Wizard.Button.FG"));
        b_cpe.setFocusPainted(false);
        b_cpe.setFont(UIResources.getFontResource("Wizard.Button.FONT"));

        this.b_next.setPreferredSize(this.buttonSize);
        this.b_next.setText(GlobalResources.getLocalString("WizardPanel.NextButton"));
        this.b_next.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navigateNext();
            }
        });
        b_next.setBackground(UIResources.getColorResource("Wizard.Button.BG"));
        b_next.setForeground(UIResources.getColorResource("Wizard.Button.FG"));
        b_next.setFocusPainted(false);
        b_next.setHorizontalTextPosition(SwingConstants.LEFT);
        b_next.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
        b_next.setIcon(com.actelis.pcgui.UIResources.ICON_WIZARD_NEXT);

        this.b_prev.setPreferredSize(this.buttonSize);
        this.b_prev.setText(GlobalResources.getLocalString("WizardPanel.PrevButton"));
        this.b_prev.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                navigatePrev();
            }
        });
        b_prev.setBackground(UIResources.getColorResource("Wizard.Button.BG"));
        b_prev.setForeground(UIResources.getColorResource("Wizard.Button.FG"));
        b_prev.setFocusPainted(false);
        b_prev.setFont(UIResources.getFontResource("Wizard.Button.FONT"));
        b_prev.setIcon(com.actelis.pcgui.UIResources.ICON_WIZARD_PREV);

        this.b_help.setText(GlobalResources.getLocalString("WizardPanel.HelpButton"));
        this.b_help.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                ((VersionNetworkElement) versionnNetworkElement).getTopFrame().showHelp();
            }
        });
        this.b_help.setPreferredSize(this.buttonSize);
        b_help.setBackground(UIResources.getColorResource("Wizard.Button.BG"));
        b_help.setForeground(UIResources.getColorResource("Wizard.Button.FG"));
        b_help.setFocusPainted(false);
        b_help.setHorizontalTextPosition(SwingConstants.LEFT);
        b_help.setFont(UIResources.getFontResource("Wizard.Button.FONT"));

        // Zero gaps keep the button row tight against the panel edges.
        this.flowLayout1.setHgap(0);
        this.flowLayout1.setVgap(0);

        this.controlRoot.setLayout(new GridBagLayout());
        this.controlRoot.add(this.jPanel1,
                new GridBagConstraints(0, 0, 0, 0, 1.0, 1.0,
                        GridBagConstraints.EAST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        // Row 1 with weighty 0, so the buttons keep their height while the page grows.
        this.add(this.controlRoot,
                new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                        GridBagConstraints.SOUTH, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        this.jPanel1.add(this.jPanel2, null);
        // Order left to right: Prev, Next, Close, CPE, Help in columns 0, 2, 3, 4 and 5, each
        // after the first with a 7-pixel left gap; column 1 stays empty.
        this.jPanel2.add(this.b_prev, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
        this.jPanel2.add(this.b_next, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        this.jPanel2.add(this.b_close, new GridBagConstraints(3, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        this.jPanel2.add(this.b_cpe, new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
        this.jPanel2.add(this.b_help, new GridBagConstraints(5, 0, 1, 1, 0.0, 0.0
                , GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(0, 7, 0, 0), 0, 0));
    }

    //**********************************************************************
    private UserPrivilege getMinPrivilege() {
        // The three named wizards need RWA and all others RW; checkModel compares the model's
        // privilege with this.
        if (wizardName.equals("InitWizardCO") || wizardName.equals("InitWizardRT") || wizardName.equals("IncrementalWizardCO")) {
            return UserPrivilege.RWA;
        } else {
            return UserPrivilege.RW;
        }
    }

    //**********************************************************************
    
    public void destroy() {
        // Detaches the pane, listener and controlRoot. Call it last, because setControlSensitive
        // uses controlRoot, which is null afterwards.
        if (this.docListener != null) {
            if (this.jEditorPane1 != null) {
                this.jEditorPane1.removeAll();
                this.remove(this.jEditorPane1);
                this.jEditorPane1 = null;
            }
            this.docListener = null;
        }
        if (this.jEditorPane1 != null) {
            this.remove(this.jEditorPane1);
            this.jEditorPane1 = null;
        }
        // Removing the listener before dropping controlRoot stops the adapter from being reached
        // through the glass pane.
        this.controlRoot.getGlassPane().removeMouseListener(this.mouseAdapter);
        this.remove(this.controlRoot);
        this.controlRoot = null;
        this.mouseAdapter = null;
    }

    //**********************************************************************
    
    public void setCurrentWizardStep(IWizardStep wizStep) {
        // Sets the step without checks or rendering; the display changes only on the next
        // navigation or refresh.
        this.currentContent = wizStep;
    }

    //**********************************************************************
    
    public void setCurrentWizard(IWizard wizard) {
        this.currentWizard = wizard;
    }

    //**********************************************************************
    
    public void setCurrentWizardName(String wizardName) {
        this.wizardName = wizardName;
    }

    //**********************************************************************

    public void setKeepedCPE(boolean val) {
    }
}
