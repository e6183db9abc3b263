/*
 * Builds two modal prompts and the request that one of them sends. The privacy-update dialog
 * renders HTML whose links open in the in-app browser. Agreeing there sends the privacy-signing
 * request, and the outcome is broadcast as AUTH_SIGN_PRIVACY. Disagreeing force-quits the app. The
 * verification dialog cannot be cancelled, and its button opens the user-verification page. Both
 * dialogs tell an optional host listener true just before showing and false when dismissed.
 */
package com.quaroza.portfolio;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import base.stock.consts.Event;
import base.stock.data.Response;
import base.stock.data.config.UriConfigs;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.network.HttpConnect;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.dialog.CommonDialog;

import com.quaroza.common.FragmentHostDialogListener;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.network.Responses;
import com.quaroza.kernel.oauth.OauthApi;
import com.quaroza.stock.navigation.ITradeNavigations;

public class VerificationDialogs {

    public static void signPrivacy() {
        // Sends a PUT with no body; the result is not returned to the caller but broadcast, so
        // interested screens must listen for AUTH_SIGN_PRIVACY.
        HttpConnect.getInstance().putString(OauthApi.API_AUTH_PRIVACY, null, resp -> {
            Response response = Responses.parseAuth(resp);
            // Only the success flag parsed by Responses.parseAuth is carried in the broadcast
            // intent.
            BroadcastUtil.sendBroadcast(IntentUtil.makeIntent(Event.AUTH_SIGN_PRIVACY, response.success));
        });
    }

    public static void showPrivacyUpdateTips(Activity activity, String htmlContent, FragmentHostDialogListener listener) {

        CommonDialog.Builder dialog = new CommonDialog.Builder(activity);

        CommonDialog dialog1 = dialog
                .setContent(ViewUtil.addHtmlLink(htmlContent, (view, url) -> {
                    // Every link tapped in the content gets the Popup=Quote parameter appended
                    // before it opens in the inner browser.
                    url = UriConfigs.appendParams(url, "Popup", "Quote");
                    Navigations.startInnerBrowser(activity, url);
                }))
                .setPositiveButton(R.string.mobile_comm_common_agree, (dialog12, which) -> {
                    signPrivacy();
                })
                .setNegativeButton(R.string.mobile_comm_common_disagree, (dialog13, which) -> {
                    // Declining the updated privacy terms closes the app through the kernel
                    // service.
                    KernelService.getAndroidService().forceQuit(activity);

                })
                .build();

        // The dismiss listener pairs with the true notification below, so the host learns when the
        // dialog is gone; a null listener skips both notifications.
        dialog1.setOnDismissListener(dialog2 -> {
            if (listener != null) {
                listener.notifyHostMyDialogStatus(false);
            }
        });

        if (listener != null) {
            listener.notifyHostMyDialogStatus(true);
        }
        dialog1.show();
    }

    /**
     * 提示用户需要手持照片和绑定银行卡之后才能继续交易
     */
    public static void showVerifyUserInfo(Context context, String tip, boolean face, boolean bandCard, FragmentHostDialogListener listener) {

        // A null or empty tip is replaced by the default customer message from resources.
        if (TextUtils.isEmpty(tip)) {
            tip = ResourceUtil.getString(R.string.common_dear_customer_based_on_the);
        }

        CommonDialog.Builder alertWithVerification = new CommonDialog.Builder(context);
        // setCancelable(false) keeps back presses and outside taps from closing the dialog,
        // leaving the positive button as the way forward.
        CommonDialog com = alertWithVerification.setContent(tip)
                .setCancelable(false)
                .setPositiveButton(R.string.common_submit_now, (dialog, which) -> {
                    // The face and bandCard flags are passed straight through to the verification
                    // page.
                    ITradeNavigations.Companion.startVerifyUserInfoPage(context, false, face, bandCard);
                })
                .build();
        com.setOnDismissListener(dialog -> {
            if (listener != null) {
                listener.notifyHostMyDialogStatus(false);
            }
        });

        if (listener != null) {
            listener.notifyHostMyDialogStatus(true);
        }
        com.show();

    }

}
