/*
 * Stage reads these counts through getRelations to build its focus, and Motion.phased reads the
 * weight; compare matches atoms by name alone.
 */
package com.alrebex.rooban.mechanism.prophet.dimensionSpatial;

import java.util.HashMap;
import java.util.Map;

// a single named attribute, counting how often it co-occurs with the attributes of motions
public class Atom {
    String name;
    int weight;
    /**
     * Atom does not override equals or hashCode, so two same-named atoms are separate keys here.
     */
    Map<Atom, Integer> relations = new HashMap<>();

    public int getWeight() {
        return weight;
    }

    public boolean compare(Atom attribute) {
        return name.equals(attribute.name);
    }

    public void addWeight(Motion motion) {
        for (Atom atom : motion.attributes) {
            Integer relation;
            relation = relations.get(atom);
            if (relation == null) {
                relation = new Integer(1);
            }
            // An atom seen for the first time is stored as 2 and each later sighting adds 1, so
            // three sightings give 4.
            relations.put(atom, new Integer(relation + 1));
        }
    }

    public Map<Atom, Integer> getRelations() {
        return relations;
    }
}
