// Stand-in for the MaterialShowcaseView fork (uk.co.deanwild.materialshowcaseview, not served by
// any registry): told when a showcase is dismissed.
package uk.co.deanwild.materialshowcaseview;

public interface IDismissListener {
    void onShowcaseDismissed(MaterialShowcaseView showcaseView);
}
