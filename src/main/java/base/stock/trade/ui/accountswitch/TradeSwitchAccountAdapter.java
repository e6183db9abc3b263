/*
 * Concrete switch-account adapter that inflates layout_item_switch_account_view. Its ViewHolder
 * caches the row's icon, title, subtitle, title badge and divider, and fills them by account kind.
 * Virtual rows use the account's name and description, omnibus rows depend on the contra flag, and
 * TMP and IB rows use fixed texts. After each bind, the row background follows whether the virtual
 * account is in use, and the divider is hidden on the last row.
 */
package base.stock.trade.ui.accountswitch;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.tiger.trade.model.TigerAccountModel;
import base.stock.tools.ResourceUtil;
import base.stock.tools.view.ViewUtil;
import base.stock.trade.ui.R;

import com.quaroza.kernel.data.account.IStatus;
import com.quaroza.kernel.data.account.Status2;
import com.quaroza.kernel.data.account.VirtualAccount;

import java.util.List;

public class TradeSwitchAccountAdapter extends SwitchAccountAdapter<TradeSwitchAccountAdapter.ViewHolder> {

    TradeSwitchAccountAdapter(Context context, List<IStatus> list) {
        super(context, list);
    }

    @Override
    protected TradeSwitchAccountAdapter.ViewHolder createViewHolder(View contentView) {
        return new ViewHolder(contentView);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.layout_item_switch_account_view;
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Only the final position hides its divider; for example, with three accounts only
        // position 2 does.
        holder.updateBackground(position == getCount() - 1);
    }

    class ViewHolder extends SwitchAccountAdapter.ViewHolder {

        ImageView leftIcon;
        TextView title;
        TextView subtitle;
        TextView titleIcon;
        View rootView;
        View divider;

        ViewHolder(View contentView) {
            leftIcon = contentView.findViewById(R.id.image_switch_account_left);
            title = contentView.findViewById(R.id.text_switch_account_title);
            subtitle = contentView.findViewById(R.id.text_switch_account_subtitle);
            titleIcon = contentView.findViewById(R.id.text_switch_account_title_icon);
            divider = contentView.findViewById(R.id.divider_switch_account);
            rootView = contentView;
        }

        @Override
        public void bindVirtualViews(VirtualAccount account) {
            // Only virtual rows show the title badge, and each of the other binders hides it
            // explicitly.
            ViewUtil.setVisibleOrGone(titleIcon, true);
            leftIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_account_virtual));
            title.setText(account.getName());
            subtitle.setText(account.getDescription());
        }

        @Override
        public void bindBsViews(Status2 status) {
            ViewUtil.setVisibleOrGone(titleIcon, false);
            // Contra omnibus accounts get the contra icon and cash-boost subtitle, and other
            // omnibus accounts get the standard icon and subtitle.
            leftIcon.setImageDrawable(ResourceUtil.getDrawable(status.isContra() ? R.drawable.icon_account_contra : R.drawable.icon_account_bs));
            title.setText(TigerAccountModel.getAccountName(status, false, true));
            subtitle.setText(status.isContra() ? R.string.mobile_comm_common_cash_boost_switchaccount_ad : R.string.common_faster_account_opening_no_minimum);
        }

        @Override
        public void bindTempViews(Status2 status) {
            ViewUtil.setVisibleOrGone(titleIcon, false);
            // TMP and IB rows share the same icon and subtitle and differ only in their title.
            leftIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_account_ib));
            title.setText(R.string.mobile_comm_common_prime_account);
            subtitle.setText(R.string.common_margin_trading_stocks_and_options);
        }

        @Override
        public void bindIbViews(Status2 status) {
            ViewUtil.setVisibleOrGone(titleIcon, false);
            leftIcon.setImageDrawable(ResourceUtil.getDrawable(R.drawable.icon_account_ib));
            title.setText(R.string.mobile_comm_common_global_account);
            subtitle.setText(R.string.common_margin_trading_stocks_and_options);
        }

        void updateBackground(boolean isLastOne) {
            // The background is reset on every bind, using the bgTradeSwitchAccount theme color
            // while the virtual account is in use and actionBarColor otherwise.
            rootView.setBackgroundColor(TigerAccountModel.isUsingVirtual() ? ResourceUtil.getColorFromTheme(rootView.getContext(), R.attr.bgTradeSwitchAccount) : ResourceUtil.getColorFromTheme(rootView.getContext(), R.attr.actionBarColor));
            ViewUtil.setVisibleOrGone(divider, !isLastOne);
        }
    }
}
