// Stand-in for the ULSee action-liveness SDK manager (com.ulsee.sdk.actionlive, a native vendor
// SDK not served by any registry). init checks the SDK licence key; no licence is valid here, so
// it always refuses.
package com.ulsee.sdk.actionlive;

import android.content.Context;

public class ULSeeActionLiveManager {
    public ULSeeActionLiveManager(Context context) {
    }

    /** Licence check of the engine: always refused. */
    public boolean init(String key) {
        return false;
    }
}
