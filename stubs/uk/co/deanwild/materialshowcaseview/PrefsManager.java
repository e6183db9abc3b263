// Stand-in for the MaterialShowcaseView fork (uk.co.deanwild.materialshowcaseview, not served by
// any registry): remembers in shared preferences which single-use showcases have been shown.
package uk.co.deanwild.materialshowcaseview;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsManager {

    private static final String PREFS_NAME = "material_showcaseview_prefs";
    private static final String FIRED = "fired_";

    private Context mContext;
    private final String mShowcaseId;

    public PrefsManager(Context context, String showcaseId) {
        mContext = context;
        mShowcaseId = showcaseId;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public boolean hasFired() {
        return prefs(mContext).getBoolean(FIRED + mShowcaseId, false);
    }

    public void setFired() {
        prefs(mContext).edit().putBoolean(FIRED + mShowcaseId, true).apply();
    }

    public void resetShowcase() {
        prefs(mContext).edit().remove(FIRED + mShowcaseId).apply();
    }

    public static void resetAll(Context context) {
        prefs(context).edit().clear().apply();
    }

    /** Lets go of the context; the manager is not used afterwards. */
    public void close() {
        mContext = null;
    }
}
