/*
 * Registry that lets wrapper receivers stand in for receivers being registered. Wrappers are filed
 * under an action by joinArmy. despatchTask checks the filter's actions from last to first and
 * lets the first wrapper whose nest accepts the receiver take its place, remembering the pairing.
 * finishTask undoes that pairing on unregister and removes the wrapper from its action's list, so
 * a wrapper serves one registration.
 */
package com.alrebex.rooban.app;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class HDMatryoshkaBox {

    private HDMatryoshkaBox() {
    }

    public static HDMatryoshkaBox getBox() {
        return instance;
    }

    static HDMatryoshkaBox instance = new HDMatryoshkaBox();
    /*package*/ ConcurrentHashMap<String, ArrayList<Matryoshka>> matryoshkaArmy = new ConcurrentHashMap<>();
    /*package*/ ConcurrentHashMap<BroadcastReceiver, Matryoshka> soldiers = new ConcurrentHashMap<>();

    /**
     * Joining the same wrapper twice adds it to the list twice.
     */
    public void joinArmy(String action, Matryoshka matryoshka) {
        ArrayList<Matryoshka> matryoshkaList = matryoshkaArmy.get(action);
        if(null == matryoshkaList) {
            matryoshkaList = new ArrayList<>();
            matryoshkaArmy.put(action, matryoshkaList);
        }
        matryoshkaList.add(matryoshka);
    }

    /**
     * 将接收器放入Matryoshka结构中，来帮助做一些操作
     */
    public BroadcastReceiver despatchTask(BroadcastReceiver receiver, IntentFilter filter) {
        // A filter with no actions, or with no accepting wrapper, returns the original receiver
        // unchanged.
        for(int i = filter.countActions() - 1;i >= 0;i--) {
            String action = filter.getAction(i);
            ArrayList<Matryoshka> matryoshkaList = matryoshkaArmy.get(action);
            if(null != matryoshkaList) {
                for(Matryoshka matryoshka : matryoshkaList) {
                    if(matryoshka.nest(receiver, filter)) {
                        soldiers.put(receiver, matryoshka);
                        return matryoshka;
                    }
                }
            }
        }
        return receiver;
    }

    public BroadcastReceiver finishTask(BroadcastReceiver receiver) {
        Matryoshka matryoshka = soldiers.get(receiver);

        if(null != matryoshka) {
            soldiers.remove(receiver);
            // Looks up the list by getAction, so a wrapper must report the same action it joined
            // under; otherwise the lookup returns null.
            matryoshkaArmy.get(matryoshka.getAction()).remove(matryoshka);
            return matryoshka;
        }
        return receiver;
    }

    /**
     * 俄罗斯套娃
     * receiver放到Matryoshka里面接收主具体的接收器逻辑
     */
    public static abstract class Matryoshka extends BroadcastReceiver {
        public abstract boolean nest(BroadcastReceiver receiver, IntentFilter filter);
        public abstract String getAction();
    }
}
