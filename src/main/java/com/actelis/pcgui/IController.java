package com.actelis.pcgui;

import java.awt.Component;

/**
 * The controller of one element in a version module.
 */
public interface IController {

    /**
     * Opens the dialog named by arg[0] (a full class name) for the element, with arg[1..] passed
     * to it.
     */
    void doInvokeDialogMultiNetworkElements(String[] arg, Component src, boolean isSingle);
}
