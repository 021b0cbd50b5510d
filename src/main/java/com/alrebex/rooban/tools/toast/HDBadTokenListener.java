/*
 * Single-method callback that is handed a non-null object through onBadTokenCaught.
 */
package com.alrebex.rooban.tools.toast;

import android.support.annotation.NonNull;

public interface HDBadTokenListener {
    void onBadTokenCaught(@NonNull Object o);
}
