package com.actelis.pcgui;

import com.actelis.commontoversion.IVersionNetworkElement;
import com.actelis.pcgui.model.IPairModel;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * One step of a wizard: the screen it shows, where it sits (CO, CPE, peer subtree) and its
 * neighbours.
 */
public interface IWizardStep {

    String getID();

    /**
     * The ID of the step that follows, in the form getID returns.
     */
    String getNextID();

    String getNodeType();

    String getFileName();

    /**
     * The condition that checkEnterCondition tests for the element.
     */
    String getHSLCondition();

    ArrayList getSpecList();

    IWizardStep getNext();

    IWizardStep getPrev();

    boolean isFirst();

    boolean isLast();

    boolean isCOSubtree();

    boolean isCPESubtree();

    boolean isPeerSubtree();

    boolean isAttachedSubtree();

    boolean requrePeer();

    boolean isCpeChangeDisable();

    boolean isEntityLinkEnable();

    boolean isFinishCPEFile();

    /** Whether the element of model meets the step's HSL condition, so the step may be shown. */
    boolean checkEnterCondition(IPairModel model);

    /** The tree node of the step's screen in the element's tree. */
    DefaultMutableTreeNode getModel(IVersionNetworkElement networkElement, boolean flag);
}
