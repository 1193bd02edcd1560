package com.actelis.pcgui;

/**
 * A guided setup: a tree of steps read from a wizard file.
 */
public interface IWizard {

    /** The folder, under the wizard folder, that holds the wizard's step files. */
    String getBaseDir();

    /**
     * The top step of the wizard's tree of steps.
     */
    IWizardStep getRoot();
}
