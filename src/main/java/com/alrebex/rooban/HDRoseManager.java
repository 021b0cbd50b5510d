/*
 * Keeps a table of Rose callbacks indexed by an integer type. The table comes from
 * HDQYSystem.getRealRoses() when the single instance is built at class load. addRose replaces a
 * slot, and deadLove(type) calls that slot's callback. The scene-related manager methods do
 * nothing.
 */
package com.alrebex.rooban;

import com.alrebex.rooban.business.manager.HDBaseBizManager;

/**
 * @Description: 初始化用的一个manager
 */
public class HDRoseManager extends HDBaseBizManager {
    private static HDRoseManager instance = new HDRoseManager();
    Rose[] roses = HDQYSystem.getRealRoses();

    HDRoseManager() {
    }

    public interface Rose {
        public void deadLove();
    }

    public void deadLove(int type) {
        // type must be within the array's bounds and its slot must be filled, or this throws
        // ArrayIndexOutOfBoundsException or NullPointerException.
        roses[type].deadLove();
    }

    public void addRose(int type, Rose rose) {
        roses[type] = rose;
    }

    public static HDRoseManager getInstance() {
        return instance;
    }

    @Override
    public String managerKey() {
        return HDRoseManager.class.getName();
    }

    @Override
    public String[] sceneKeys() {
        return new String[0];
    }

    @Override
    public void register(String sceneKey, Object command) {

    }

    @Override
    public void startScene(String startScene, String param) {

    }

    @Override
    public void restart() {

    }

}
