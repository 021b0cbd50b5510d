/*
 * Keeps the bottom-tab text views in step with the skin. Each State pairs a flag with a text view
 * and two skin drawable keys, and selecting or unselecting it swaps the view's top drawable and
 * text colour through Skin. Clicks are debounced and passed to the OnSwitchListener with the
 * state's flag, and the activity's listener then calls changeState to move the highlight. On a
 * skin change every state reloads its label and reapplies its selected or unselected look. All
 * addState calls must come before init.
 */
package com.alrebex.eif.userInterface.activity.modules.homePage;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.alrebex.eif.mechanism.skin.Skin;
import com.alrebex.eif.mechanism.skin.SkinContainer;
import com.alrebex.eif.mechanism.skin.listener.BaseSkin;
import com.alrebex.eif.mechanism.skin.listener.SkinDrawable;
import com.alrebex.rooban.tools.log.HDLogger;
import com.alrebex.rooban.tools.screen.HDScreenUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class HDHomeStateList extends BaseSkin<Context> {
    ArrayList<State> states = new ArrayList<>();
    State current;
    OnSwitchListener listener;
    /**
     * Skin colour keys passed to Skin.setTextColor for selected and unselected labels.
     */
    String selectedColor = "3";
    String unSelectColor = "4";

    public HDHomeStateList(Context binder) {
        super(null, binder);
    }


    public void addState(int flag, String keyTex, TextView tv, String selectedBackground, String unSelectBackground) {
        states.add(new State(flag, keyTex, tv, selectedBackground, unSelectBackground));
    }

    public void init() {
        // Each state gets select and then unSelect, so every view starts unselected and none is
        // current. Because each request replaces the state's current key, a late result for the
        // selected key is dropped by the Loader check.
        for (State state : states) {
            state.select();
            state.unSelect();
        }
    }

    void changeState(int state) {
        // The previous state is unselected first, so at most one tab shows as selected. The flag
        // must belong to a state added through addState, since find's result is selected directly.
        if (current != null) {
            current.unSelect();
        }
        current = find(state);
        current.select();

    }

    State find(int flag) {
        // This is a linear search by flag. If flags repeat, the first state added wins, and null
        // is returned when nothing matches.
        for (State state : states) {
            if (flag == state.flag) {
                return state;
            }
        }
        return null;
    }

    @Override
    public void onSkinChange(SkinContainer skinContainer) {
        // reset reapplies the label text for the new skin, and then select or unSelect re-requests
        // the drawable and colour. Before any tab has been switched, current is null and every
        // state gets the unselected look.
        for (State state : states) {
            state.reset();
            if (current == state) {
                state.select();
            } else {
                state.unSelect();
            }


        }
    }


    public interface OnSwitchListener {

        void onSwitch(int flag);
    }

    /**
     * One tab entry. The flag identifies it to the listener and to find, while selected and
     * unSelect are skin drawable keys. The inner current field holds the key of the most recent
     * drawable request, so stale Loader results can be recognised.
     */
    class State {
        int flag;
        TextView tv;
        String selected;
        String unSelect;
        Loader loader;
        String current;
        /**
         * Starting at -1 lets the first click pass the 300 ms check, since now minus -1 is far
         * above 300.
         */
        long lastClickMillis = -1;
        String keyText;

        public State(final int flag, String key, TextView tv, String selected, String unSelect) {
            this.flag = flag;
            this.tv = tv;
            this.keyText = key;
            this.selected = selected;
            this.unSelect = unSelect;
            reset();
            // This replaces any click listener already set on the view.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long now = System.currentTimeMillis();
                    // ignore clicks within 300ms of the previous one
                    if (now - lastClickMillis > 300) {
                        lastClickMillis = now;
                        // A click that arrives before the listener is set is swallowed, but it
                        // still updates lastClickMillis.
                        if (listener != null) {
                            listener.onSwitch(flag);
                        }
                    }
                }
            });
        }

        void select() {
            setTextDrawable(selected);
            Skin.getInstance().setTextColor(selectedColor, tv, false);
        }

        void unSelect() {
            setTextDrawable(unSelect);
            Skin.getInstance().setTextColor(unSelectColor, tv, false);
        }

        void setTextDrawable(String key) {

            // The key is recorded before the request is made, so any Loader created for an earlier
            // key fails the check in onResult.
            current = key;
            loader = new Loader(key, tv.getContext());
            Skin.getInstance().getDrawable(key, loader, false);

        }

        void reset() {
            Skin.getInstance().setText(keyText, tv, false);
        }

        class Loader implements SkinDrawable.DrawableLoader {
            String key;
            WeakReference<Context> contextWeakReference;

            public Loader(String key, Context context) {
                this.key = key;
                contextWeakReference = new WeakReference<>(context);
            }

            @Override
            public void onResult(Drawable drawable) {
                synchronized (this) {
                    // drop results of a drawable request that has been superseded
                    if (!lock().equals(current)) {
                        HDLogger.w("skin:  current : " + current + " lock().." + lock());
                        return;
                    }
                    if (drawable != null) {

                        // setCompoundDrawables draws with the drawable's own bounds, so it is
                        // sized here to 23 dp square in pixels first. A null result clears all
                        // compound drawables.
                        drawable.setBounds(0, 0, HDScreenUtil.dipToPixel(23),
                                HDScreenUtil.dipToPixel(23));
                        tv.setCompoundDrawables(null, drawable, null, null);
                    } else {
                        tv.setCompoundDrawables(null, null, null, null);
                    }
                }
            }

            @Override
            public WeakReference<Context> getContextWeakReference() {
                return contextWeakReference;
            }

            String lock() {
                return key;
            }
        }

    }
}
