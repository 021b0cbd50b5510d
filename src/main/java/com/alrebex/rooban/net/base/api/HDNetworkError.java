/*
 * Holds the Volley error behind a network failure and is passed to listeners as the failure
 * result.
 */
package com.alrebex.rooban.net.base.api;

import com.android.volley.VolleyError;

public class HDNetworkError {
    private VolleyError error;

    public VolleyError getError() {
        return error;
    }

    public void setError(VolleyError error) {
        this.error = error;
    }
}
