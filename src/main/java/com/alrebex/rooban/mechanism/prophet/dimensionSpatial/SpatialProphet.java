/*
 * Acts as the single shared predictor. For each observed motion it updates the stage's attribute
 * counts and the previous motion's follow-up counts. It then gathers the stage and motion focus
 * maps for merge.
 */
package com.alrebex.rooban.mechanism.prophet.dimensionSpatial;

import java.util.ArrayList;
import java.util.Map;

public class SpatialProphet {
    static SpatialProphet instance = new SpatialProphet();
    /**
     * Shared across every stage, so roam links consecutive motions even from different stages;
     * null before the first call, which records no transition.
     */
    Motion  lastMotion;

    public static SpatialProphet getInstance() {
        return instance;
    }

    private SpatialProphet() {
    }

    public ArrayList<Atom> getProphecyAtoms(Stage stage, Motion motion) {
        for (Atom atom : stage.attributes) {
            atom.addWeight(motion);
        }
        if(lastMotion!=null) {
            lastMotion.roam(motion);
        }
        lastMotion = motion;
        Map<Atom, Integer> stageFocus = stage.getFocus();
        Map<Atom, Integer> motionFocus = motion.getFocus();

        return merge(stageFocus, motionFocus);
    }

    private ArrayList<Atom> merge(Map<Atom, Integer> stageFocus, Map<Atom, Integer> motionFocus) {

        return null;
    }

}
