/*
 * Static helpers that build and show showcase guides over a target view and track, per usage id,
 * whether a guide has already fired. The View overloads wrap the view in a ViewTarget and pass it
 * to one of two builder methods: one with a single content image, the other with top and bottom
 * images. Arguments an overload does not take default to a y offset of 0 and a null dismiss
 * listener. Both builders apply a rounded-rectangle shape and a delay of SHOW_INTERVAL. The
 * remaining methods open a PrefsManager for a usage id, read or change its fired state, and close
 * it.
 */
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

public class GuideUtil {

  /**
   * Passed to ShowcaseConfig.setDelay for every guide shown here.
   */
  public static final int SHOW_INTERVAL = 200;

  /**
   * Accepts null, so callers can pass a guide reference that was never set.
   */
  public static void cancel(MaterialShowcaseView singleUseShowView) {
    if (singleUseShowView != null) {
      singleUseShowView.cancel();
    }
  }

  public static MaterialShowcaseView showImageGuide(Activity context, View targetView,
                                                    int imageRes, String usageId,
                                                    String dismissLabel, int dismissGravity, int innerGravity) {
    // Shortest overload, with no vertical offset and no dismiss listener.
    return showImageGuide(context, targetView, imageRes, usageId, dismissLabel, dismissGravity, innerGravity, 0);
  }

  public static MaterialShowcaseView showImageGuide(Activity context, View targetView,
                                                    int imageRes, String usageId, String dismissLabel,
                                                    int dismissGravity, int innerGravity, int yOffSet) {
    ViewTarget target = new ViewTarget(targetView);
    // No dismiss listener is set in this variant.
    return showImageGuide(context, target, imageRes, usageId, dismissLabel, dismissGravity, innerGravity, yOffSet, null);
  }

  public static MaterialShowcaseView showImageGuide(Activity context, View targetView,
                                                    int imageRes, String usageId, String dismissLabel,
                                                    int dismissGravity, int innerGravity, int yOffSet, IDismissListener listener) {
    ViewTarget target = new ViewTarget(targetView);
    return showImageGuide(context, target, imageRes, usageId, dismissLabel, dismissGravity, innerGravity, yOffSet, listener);
  }

  public static MaterialShowcaseView showImageGuide(Activity context, View targetView,
                                                    int TopImageRes, int BottomImageRes,
                                                    String usageId, String dismissLabel,
                                                    int dismissGravity, int innerGravity,
                                                    int yOffSet, IDismissListener listener) {
    ViewTarget target = new ViewTarget(targetView);
    // Routes to the two-image builder rather than the single-image one.
    return showImageGuide(context, target, TopImageRes, BottomImageRes,
        usageId, dismissLabel, dismissGravity, innerGravity, yOffSet, listener);
  }


  public static MaterialShowcaseView showImageGuide(Activity context, ViewTarget targetView,
                                                    int imageRes, String usageId,
                                                    String dismissLabel, int dismissGravity,
                                                    int innerGravity, int yOffSet,
                                                    IDismissListener listener) {
    ShowcaseConfig config = new ShowcaseConfig();
    config.setDelay(SHOW_INTERVAL);
    config.setShape(ShowcaseConfig.Shape.RoundRect);
    MaterialShowcaseView singleUseShowView;
    // If dismissLabel is null or empty, the guide is dismissed by touch; otherwise touch dismissal
    // is off and the label is used as dismiss text. Content text is set empty, leaving the image
    // as the content, and singleUse ties the guide to the fired state stored for usageId.
    singleUseShowView = new MaterialShowcaseView.Builder(context)
        .setTarget(targetView)
        .setDismissOnTouch(TextUtils.isEmpty(dismissLabel))
        .setDismissText(dismissLabel)
        .setDismissGravity(dismissGravity)
        .setContentText("")
        .setContentImage(imageRes)
        .setInnerGravity(innerGravity)
        .singleUse(usageId)
        .setYOffset(yOffSet)
        .setDismissListener(listener)
        .build();

    // The shared delay and shape are set on the built view before it is shown.
    singleUseShowView.setConfig(config);
    // The view is returned so the caller can later pass it to cancel.
    singleUseShowView.show(context);
    return singleUseShowView;
  }


  /**
   * Same as the single-image builder, except that it sets separate top and bottom images.
   */
  public static MaterialShowcaseView showImageGuide(Activity context, ViewTarget targetView,
                                                    int TopImageRes, int BottomImageRes,
                                                    String usageId, String dismissLabel,
                                                    int dismissGravity, int innerGravity,
                                                    int yOffSet, IDismissListener listener) {
    ShowcaseConfig config = new ShowcaseConfig();
    config.setDelay(SHOW_INTERVAL);
    config.setShape(ShowcaseConfig.Shape.RoundRect);
    MaterialShowcaseView singleUseShowView;
    singleUseShowView = new MaterialShowcaseView.Builder(context)
        .setTarget(targetView)
        .setDismissOnTouch(TextUtils.isEmpty(dismissLabel))
        .setDismissText(dismissLabel)
        .setDismissGravity(dismissGravity)
        .setContentText("")
        .setTopContentImage(TopImageRes)
        .setBottomContentImage(BottomImageRes)
        .setInnerGravity(innerGravity)
        .singleUse(usageId)
        .setYOffset(yOffSet)
        .setDismissListener(listener)
        .build();
    singleUseShowView.setConfig(config);
    singleUseShowView.show(context);
    return singleUseShowView;
  }

  /**
   * Resets the fired state of the guide with the given usage id.
   *
   * @param usageId ID of the guide
   */
  public static void reset(Context context, String usageId) {
    // A null id has no stored state, so there is nothing to reset.
    if (null == usageId) {
      return;
    }
    PrefsManager prefsManager = new PrefsManager(context, usageId);
    prefsManager.resetShowcase();
    // Each PrefsManager is closed once its single read or write is done.
    prefsManager.close();
  }

  /**
   * Resets the fired state of all guides.
   *
   * @param context used to create the {@link uk.co.deanwild.materialshowcaseview.PrefsManager}
   */
  public static void resetAll(Context context) {
    // Unlike the per-id methods, this one checks the context rather than a usage id.
    if (null == context) {
      return;
    }
    PrefsManager.resetAll(context);
  }

  /**
   * Check if this guide was already shown.
   *
   * @param context used to create the {@link uk.co.deanwild.materialshowcaseview.PrefsManager}
   * @param usageId ID of the guide
   * @return true if the guide has fired, false otherwise or if usageId is null
   */
  public static boolean hasFired(Context context, String usageId) {
    // A null id is reported as never fired.
    if (null == usageId) {
      return false;
    }

    PrefsManager prefsManager = null;
    try {
      prefsManager = new PrefsManager(context, usageId);
      return prefsManager.hasFired();
    } finally {
      // The finally block closes the manager even when hasFired throws, and skips the close when
      // the constructor failed and left prefsManager null.
      if (null != prefsManager) {
        prefsManager.close();
      }
    }
  }

  /**
   * Mark the guide as fired.
   *
   * @param usageId ID of the guide
   */
  public static void setFired(Context context, String usageId) {
    if (null == usageId) {
      return;
    }
    PrefsManager prefsManager = new PrefsManager(context, usageId);
    // Records the fired state that hasFired later reads for this id.
    prefsManager.setFired();
    prefsManager.close();
  }
}
