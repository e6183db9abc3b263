// Stand-in for the guide-view fork (uk.co.deanwild.guideview, not served by any registry): the
// builder used for guides shown inside a dialog's content view; the Guide places its target
// relative to whatever container it is shown in, so it builds the same Guide.
package uk.co.deanwild.guideview;

public class GuideBuilderCompat extends GuideBuilder {
}
