/*
 * Describes a motion by a list of atoms. phased scores how well it fits a set of predicted atoms,
 * and roam counts which atoms follow this motion.
 */
package com.alrebex.rooban.mechanism.prophet.dimensionSpatial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// each motion can be interpreted into several different features
public abstract class Motion {
    // features
    ArrayList<Atom> attributes;
    /**
     * Counts, per atom of motions that came right after this one, how often it followed; getFocus
     * returns it.
     */
    Map<Atom, Integer> nextMotionFeatures = new HashMap<>();

    ArrayList<Atom> getAttributes() {
        return attributes;
    }

    int phased(ArrayList<Atom> prophecyAtoms) {
        int phase = 0;
        for (Atom prophecyAtom : prophecyAtoms) {
            for (Atom attribute : attributes) {
                if (prophecyAtom.compare(attribute)) {
                    // Each matching pair adds the predicted atom's weight, so a predicted atom of
                    // weight 2 matching two attributes adds 4.
                    phase += prophecyAtom.getWeight();
                }
            }
        }
        return phase;
    }

    public void roam(Motion motion) {
        for (Atom atom : motion.attributes) {
            Integer relation;
            relation = nextMotionFeatures.get(atom);
            if (relation == null) {
                relation = new Integer(1);
            }
            Integer nextRelation = new Integer(relation+1);
            for (Atom attribute : attributes) {
                if(attribute.compare(atom)){
                    // A following atom whose name this motion also carries gets one more, so a
                    // first sighting stores 3 instead of 2.
                    nextRelation = new Integer(nextRelation+1);
                    break;
                }
            }
            nextMotionFeatures.put(atom,nextRelation);
        }
    }

    public Map<Atom, Integer> getFocus() {
        return nextMotionFeatures;
    }
}
