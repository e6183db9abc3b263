/*
 * Stand-in for org.libpag.PAGLayer (libpag 4.3.62, served as an AAR). The served class is backed by
 * libpag's native renderer, whose library cannot load on the JVM, so its static initialiser fails under
 * Robolectric. This plain class takes its place (project classes come before the served jar on the class
 * path) as the base type of PAGComposition and PAGFile; the project calls none of its members.
 */
package org.libpag;

public class PAGLayer {

    PAGLayer() {
    }
}
