// Stand-in for ultra-ptr's theme hook (in.srain.cube.views.ptr.util, not in the served ultra-ptr
// 1.0.11): the app tells the pull-to-refresh headers whether the light theme is on.
package in.srain.cube.views.ptr.util;

public final class PtrThemeService {

    public interface LightModeGetter {
        boolean isLightMode();
    }

    private static LightModeGetter sLightModeGetter;

    private PtrThemeService() {
    }

    public static void setLightModeGetter(LightModeGetter getter) {
        sLightModeGetter = getter;
    }

    /** light unless the app's getter says otherwise */
    public static boolean isLightMode() {
        return sLightModeGetter == null || sLightModeGetter.isLightMode();
    }
}
