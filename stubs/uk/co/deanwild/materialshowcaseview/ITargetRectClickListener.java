// Stand-in for the MaterialShowcaseView fork (uk.co.deanwild.materialshowcaseview, not served by
// any registry): told where a guide's highlighted target was tapped.
package uk.co.deanwild.materialshowcaseview;

public interface ITargetRectClickListener {
    void onTargetRectClick(float x, float y);
}
