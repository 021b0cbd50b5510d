package com.alrebex.eif.userInterface.controls.flow;

/**
 * One step of HorizontalStepsView: its name and its state (-1 default, 0 attention, 1 complete).
 */
public class StepBean {

    private String name;
    private int state;

    public StepBean(String name, int state) {
        this.name = name;
        this.state = state;
    }

    public String getName() {
        return name;
    }

    public int getState() {
        return state;
    }
}
