// Stand-in for uCrop's fragment callback (com.yalantis.ucrop; the served ucrop 2.2.0 has no
// fragment): told while the crop fragment works and when its result is ready.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {

    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
