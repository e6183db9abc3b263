/*
 * Loader fragment that reapplies the app's chosen language to resources on every resume and
 * registers a screen trace on attach. It also offers a receiver that ignores broadcasts while the
 * fragment is hidden.
 */
package com.quaroza.stock.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;

import base.stock.tools.LanguageUtil;
import base.stock.tools.ResourceUtil;

import com.quaroza.kernel.KernelService;

import java.util.Locale;

public class BaseStockLoaderFragment extends BaseLoaderFragment {
    @Override
    public void onResume() {
        // The locale is applied before super.onResume so that the load hooks run there already see
        // resources in the app language.
        updateResourceLocale();
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        KernelService.getThirdPartService().setScreenTrace(getActivity(), this);
        super.onAttach(context);
    }

    protected void updateResourceLocale() {
        Resources resources = getContext().getResources();
        Configuration configuration = resources.getConfiguration();
        Locale oldLocale = configuration.locale;

        Locale newLocale = LanguageUtil.getLocaleByLanguage(LanguageUtil.getAppLanguage());
        configuration.locale = newLocale;
        resources.updateConfiguration(configuration, null);
        ResourceUtil.getResources().updateConfiguration(configuration, null);

        // After both resource sets are updated, the configuration object gets its previous locale
        // back.
        configuration.locale = oldLocale;
        configuration.updateFrom(configuration);
    }

    public abstract class VisibleBroadCastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the fragment is not visible are dropped, not queued.
            if (isVisible()) {
                onVisibleReceive(context, intent);
            }
        }

        public abstract void onVisibleReceive(Context context, Intent intent);
    }
}
