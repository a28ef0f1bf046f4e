package com.selratia.photocollagemaker;

/**
 * The two edges a corner handle moves: the primary follows the touch, the secondary is derived.
 */
class cutepic_EdgePair {

    final cutepic_Edge primary;
    final cutepic_Edge secondary;

    cutepic_EdgePair(cutepic_Edge primary, cutepic_Edge secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
