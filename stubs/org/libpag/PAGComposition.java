/*
 * Stand-in for org.libpag.PAGComposition (libpag 4.3.62, served as an AAR). The served class is backed
 * by libpag's native renderer, whose library cannot load on the JVM, so its static initialiser fails
 * under Robolectric. This plain class takes its place (project classes come before the served jar on the
 * class path) with the one member the project calls: Make, which gives an empty composition of the
 * given size. Nothing is rendered.
 */
package org.libpag;

public class PAGComposition extends PAGLayer {

    private final int width;
    private final int height;

    PAGComposition(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public static PAGComposition Make(int width, int height) {
        return new PAGComposition(width, height);
    }
}
