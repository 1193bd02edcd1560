package com.taldaTia.metalight;

/**
 * Runnable that calls refreshEnabledEntities on the given NE.
 */
class COMetaLightNEClosure2 implements Runnable {
    private final COMetaLightNE outer;
    
    COMetaLightNEClosure2(COMetaLightNE outer) {
        this.outer = outer;
    }
    

    public void run() {
        outer.refreshEnabledEntities();
    }
    
}
