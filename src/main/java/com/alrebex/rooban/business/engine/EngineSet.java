/*
 * Groups engines, attaching each to itself on add, and runs the subclass's batch request at most
 * once per distinct update time.
 */
package com.alrebex.rooban.business.engine;

import android.app.Activity;

import java.util.ArrayList;

public abstract class EngineSet {
    ArrayList<BaseEngine> engines = new ArrayList<BaseEngine>();
    long lastRequestTime;

    public void add(Engine engine) {
        engine.fusion(this);
        engines.add(engine);
    }

    protected abstract void doSetRequest();
    public void doRequest(long updateTime) {
        // Skips a repeated time and -1, the placeholder container's time. For example, times 100,
        // 100, 200 trigger two requests.
        if (lastRequestTime == updateTime || updateTime == -1) return;
        lastRequestTime = updateTime;
        doSetRequest();
    }

    protected void update(){
        for (BaseEngine engine : engines){
            engine.update();
        }
    }

    protected abstract Object getData(BaseEngine engine);

    protected Activity getActivity(){
        return engines.isEmpty() ? null : engines.get(0).getView().getActivity();
    }
}
