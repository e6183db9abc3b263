/*
 * Exposes the index of a settable skin provider, returning 1 until one is set.
 */
package base.stock.data.config;

public class SkinConfigs {

    private static SkinConfig skinConfig;

    public static int current() {
        return skinConfig != null ? skinConfig.getIndex() : 1;
    }

    public static void setSkinConfig(SkinConfig skinConfig) {
        SkinConfigs.skinConfig = skinConfig;
    }
}
