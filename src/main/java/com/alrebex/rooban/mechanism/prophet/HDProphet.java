/*
 * Acts as a singleton business manager that sends point arrivals and task registrations to the one
 * HDTaskLoader it owns. It hands out a new HDImmortalGuardian on each prayImmortalGuardian call.
 */
package com.alrebex.rooban.mechanism.prophet;

import com.alrebex.rooban.business.manager.HDBaseBizManager;

public class HDProphet extends HDBaseBizManager {

    static HDProphet instance = new HDProphet();
    HDTaskLoader mHDTaskLoader = new HDTaskLoader();

    public static HDProphet getInstance() {
        return instance;
    }

    private HDProphet() {
    }

    @Override
    public String managerKey() {
        return HDProphet.class.getName();
    }

    @Override
    public String[] sceneKeys() {
        return new String[0];
    }

    @Override
    public void register(String key, Object object) {

    }

    @Override
    public void startScene(String sceneKey, String method) {

    }

    @Override
    public void restart() {
        // Replaces the shared instance with one holding a new task loader, so getInstance
        // afterwards no longer reaches tasks registered earlier; references already held keep the
        // old loader.
        instance = new HDProphet();
    }

    public void arrivePoint(String mark) {
        mHDTaskLoader.arrivePoint(mark);
    }

    public void registerTask(String mark, HDTaskLoader.Task task) {
        mHDTaskLoader.registerTask(mark, task);
    }

    public HDImmortalGuardian prayImmortalGuardian() {
        return new HDImmortalGuardian();
    }

}
