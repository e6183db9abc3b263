/*
 * Stand-in for org.libpag.PAGFile (libpag 4.3.62, served as an AAR). The served class decodes .pag files
 * through libpag's native renderer, whose library cannot load on the JVM, so its static initialiser
 * fails under Robolectric. This plain class takes its place (project classes come before the served jar
 * on the class path) with the one member the project calls: Load from the assets, which gives a file
 * that holds the asset path ("assets://" + name, the form PAGView.setPath takes) and decodes nothing.
 */
package org.libpag;

import android.content.res.AssetManager;

public class PAGFile extends PAGComposition {

    static final String ASSETS_PREFIX = "assets://";

    final String path;

    PAGFile(String path) {
        super(0, 0);
        this.path = path;
    }

    /** Null when no file name is given, as libpag gives null for a file it cannot load. */
    public static PAGFile Load(AssetManager manager, String fileName) {
        if (manager == null || fileName == null) {
            return null;
        }
        return new PAGFile(ASSETS_PREFIX + fileName);
    }
}
