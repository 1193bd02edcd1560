package com.actelis.pcgui;

/**
 * The wizard strip of one element's screens.
 */
public interface IWizardPanel {

    IWizardStep getCurrentContent();

    IWizard getCurrentWizard();

    String getWizardName();

    /** Takes over the wizard, step and name of another element's panel. */
    void readStepInfoFromPanel(IWizardPanel panel);

    void setModeCurrentlyChanged(boolean value);

    /**
     * isPrevStep is true when the move goes back to an earlier step.
     */
    void navigateTo(IWizardStep step, boolean isPrevStep);
}
