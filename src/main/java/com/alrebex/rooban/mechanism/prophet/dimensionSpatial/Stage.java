/*
 * Binds a Mirror to a node of attributes, candidate motions and child stages. A reported motion
 * goes from Mirror.didMotion to this stage, then through SpatialProphet for prophecy atoms.
 * foretellMotion then hands the best-scoring motion back to the mirror's foretell.
 */
package com.alrebex.rooban.mechanism.prophet.dimensionSpatial;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class Stage {
    Mirror mirror;
    String name;
    ArrayList<Atom> attributes;
    ArrayList<Motion> motions;
    ArrayList<Stage> children;

    /**
     * Sums every attribute's relation counts per atom, so relations {A:2} and {A:3, B:2} give
     * {A:5, B:2}; a new map is built on each call.
     */
    public Map<Atom, Integer> getFocus() {
        Map<Atom, Integer> focus = new HashMap<>();
        for (Atom atom : attributes) {
            Set<Map.Entry<Atom, Integer>> atomRelation = atom.getRelations().entrySet();
            for (Map.Entry<Atom, Integer> entry : atomRelation) {
                // push all focus together
                Integer integer = focus.get(entry.getKey());
                if (integer == null) {
                    focus.put(entry.getKey(), entry.getValue());
                } else {
                    focus.put(entry.getKey(), new Integer(integer + entry.getValue()));
                }
            }
        }
        return focus;
    }

    // called once a motion has happened
    private void didMotion(Motion motion) {
        ArrayList<Atom> prophecyAtoms = SpatialProphet.getInstance().getProphecyAtoms(this, motion);
        foretellMotion(prophecyAtoms);
    }

    // picks the motion that best matches the prophecy atoms
    private void foretellMotion(ArrayList<Atom> prophecyAtoms) {
        // Starts from the first motion, so an empty list throws IndexOutOfBoundsException; the
        // strict comparison keeps the earlier motion on a tie.
        Motion fate = motions.get(0);
        for(Motion motion:motions){
            if(fate.phased(prophecyAtoms)<motion.phased(prophecyAtoms)){
                fate = motion;
            }
        }
        mirror.foretell(fate);
    }

    Stage(Mirror mirror) {
        // Setting the mirror's back-reference first lets Mirror.didMotion reach this stage; the
        // other fields are read from the mirror once, here.
        mirror.mStage = this;
        this.mirror = mirror;
        this.name = mirror.getName();
        this.attributes = mirror.getAttributes();
        this.motions = mirror.getMotions();
        this.children = mirror.getChildren();
    }

    abstract static class Mirror {
        /**
         * Stays null until a Stage is built on this mirror, so calling didMotion earlier throws
         * NullPointerException.
         */
        Stage mStage;

        public void didMotion(Motion motion) {
            mStage.didMotion(motion);
        }

        abstract ArrayList<Atom> getAttributes();

        abstract String getName();

        abstract ArrayList<Motion> getMotions();

        abstract ArrayList<Stage> getChildren();

        abstract void foretell(Motion fate);
    }
}
