/*
 * Popup that lists the accounts a user can switch to and acts on a tap. An optional intercept
 * listener can claim the tap first. Otherwise a virtual row switches to the virtual account by its
 * id, and a real account row either opens account opening or switches through SwitchAccountModel.
 * Callers fill the rows with updateAccounts, and the window dismisses itself after every tap.
 */
package base.stock.trade.ui.accountswitch;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import base.stock.tiger.trade.model.SwitchAccountModel;
import base.stock.trade.ui.R;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.IStatus;
import com.quaroza.kernel.data.account.Status2;
import com.quaroza.kernel.data.account.VirtualAccount;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.oauth.AccountKernelModel;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description :账户切换弹框UI
 */

public class AccountSwitchWindow extends PopupWindow implements AdapterView.OnItemClickListener {

    public AccountSwitchWindow(Context context) {
        super(context);
        this.context = context;
        View rootView = View.inflate(context, R.layout.layout_trade_account_switch_window, null);
        // The empty ColorDrawable background works together with setOutsideTouchable so that a
        // touch outside the popup can dismiss it.
        setBackgroundDrawable(new ColorDrawable());
        setContentView(rootView);
        setOutsideTouchable(true);
        setTouchable(true);
        setFocusable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        listView = rootView.findViewById(R.id.list_switch_account);
        adapter = new TradeSwitchAccountAdapter(context, new ArrayList<>());
        listView.setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    public AccountSwitchWindow setOnInterceptItemClickListener(OnInterceptItemClickListener listener) {
        this.interceptListener = listener;
        return this;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        IStatus status = adapter.getItem(i);
        // When the listener returns true, it takes over the tap and the window only dismisses
        // itself.
        if (interceptListener != null && interceptListener.onIntercept(status)) {
            AccountSwitchWindow.this.dismiss();
            return;
        }

        Account account = null;
        int type = adapter.getItemViewType(i);
        // Type 1 is SwitchAccountAdapter.TYPE_ITEM_VIRTUAL.
        if (1 == type) {
            if (status instanceof VirtualAccount) {
                account = Account.VIRTUAL;
                SwitchAccountModel.switchAccount(context, account, null, ((VirtualAccount) adapter.getItem(i)).getAccountId());
            }
        } else {
            if (status instanceof Status2) {
                Status2 status2 = (Status2) status;
                account = status.getAccount();
                // While trade-up is on and there is no live deposit account, any real account row
                // leads to account opening instead of a switch.
                if (KernelService.getAndroidService().isTradeUp() && !AccountKernelModel.isAnyLiveDeposit()) {
                    Navigations.startOpenAccount(context);
                } else if (account != null) {
                    // A TMP row opens account opening, while omnibus and IB rows switch using the
                    // row's status; any other account value only dismisses the window.
                    switch (account) {
                        case TMP:
                            Navigations.startOpenAccount(context);
                            break;
                        case OMNIBUS:
                        case IB_ND:
                        case IB_FD:
                            SwitchAccountModel.switchAccount(context, account, status2, "", allowCustomerIdSwitch);
                            break;
                    }
                }

            }
        }
        AccountSwitchWindow.this.dismiss();
    }

    public void updateAccounts(List<IStatus> list) {
        adapter.updateAccounts(list);
        //强制重新布局
        listView.requestLayout();
    }

    public int getAccountsCount() {
        return adapter.getCount();
    }

    public interface OnInterceptItemClickListener {
        boolean onIntercept(IStatus account);
    }

    ListView listView;
    TradeSwitchAccountAdapter adapter;
    Context context;
    private OnInterceptItemClickListener interceptListener;
    /**
     * No setter assigns this field, so it stays false and is passed as false to switchAccount for
     * real accounts.
     */
    private boolean allowCustomerIdSwitch = false;

}
