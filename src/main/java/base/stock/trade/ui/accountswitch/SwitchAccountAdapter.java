/*
 * Base list adapter for account-switch rows backed by a list of IStatus. getView reuses each row
 * through a holder stored in the view's tag, classifies the item into one of five view types by
 * its account, and calls the matching bind method on the subclass's ViewHolder. It then calls
 * onBindViewHolder for any extra per-position work. Subclasses supply the item layout and create
 * the holder.
 */
package base.stock.trade.ui.accountswitch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.quaroza.kernel.data.account.Account;
import com.quaroza.kernel.data.account.IStatus;
import com.quaroza.kernel.data.account.Status2;
import com.quaroza.kernel.data.account.VirtualAccount;

import java.util.ArrayList;
import java.util.List;

public abstract class SwitchAccountAdapter<VH extends SwitchAccountAdapter.ViewHolder> extends BaseAdapter {

    public static final int TYPE_ITEM_OTHER = 0;
    public static final int TYPE_ITEM_VIRTUAL = 1;

    public SwitchAccountAdapter(Context context, List<IStatus> list) {
        this.context = context;
        // The constructor copies the given list, whereas updateAccounts keeps the caller's list by
        // reference.
        accounts = new ArrayList<>(list);
    }

    public void updateAccounts(List<IStatus> list) {
        this.accounts = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return accounts.size();
    }

    @Override
    public IStatus getItem(int i) {
        // A position outside the list yields null, which getItemViewType classifies as
        // TYPE_ITEM_OTHER.
        if (i >= 0 && i < getCount())
            return accounts.get(i);
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public int getItemViewType(int i) {

        IStatus status = getItem(i);
        return getItemViewType(status);
    }

    /**
     * Maps items to types: virtual is 1, IB FD or ND is 2, omnibus is 3, TMP is 4, and anything
     * else is 0, including a null status or account. getViewTypeCount returns 5 to cover the
     * values 0 to 4. The VirtualAccount check runs first, so a virtual status with a non-null
     * account is always type 1.
     */
    private int getItemViewType(IStatus status) {
        int viewType;
        if (status == null || status.getAccount() == null) {
            viewType = TYPE_ITEM_OTHER;
        } else {
            Account account = status.getAccount();
            if (status instanceof VirtualAccount) {
                viewType = TYPE_ITEM_VIRTUAL;
            } else if (Account.IB_FD == account || Account.IB_ND == account) {
                viewType = 2;
            } else if (Account.OMNIBUS == account) {
                viewType = 3;
            } else if (Account.TMP == account) {
                viewType = 4;
            } else {
                viewType = TYPE_ITEM_OTHER;
            }
        }
        return viewType;
    }

    @Override
    public int getViewTypeCount() {
        return 5;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        VH holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(getItemLayout(), viewGroup, false);
            holder = createViewHolder(view);
            view.setTag(holder);
        } else {
            // This is an unchecked cast of the holder that was stored in the tag when the view was
            // inflated.
            holder = (VH) view.getTag();
        }

        // A null holder, which only happens if createViewHolder returned null, leaves the row
        // unbound.
        if (holder == null) {
            return view;
        }
        IStatus statusBs = getItem(i);
        int type = getItemViewType(i);

        if (TYPE_ITEM_VIRTUAL == type) {
            if (accounts.get(i) instanceof VirtualAccount) {
                holder.bindVirtualViews((VirtualAccount) accounts.get(i));
            }
        } else {
            if (statusBs != null && statusBs.getAccount() != null) {
                Account account = statusBs.getAccount();
                // The casts assume that non-virtual rows for these accounts are Status2; any other
                // account value binds nothing, but the row still reaches onBindViewHolder.
                switch (account) {
                    case TMP:
                        Status2 status = (Status2) statusBs;
                        holder.bindTempViews(status);
                        break;
                    case IB_FD:
                    case IB_ND:
                        holder.bindIbViews((Status2) statusBs);
                        break;
                    case OMNIBUS:
                        holder.bindBsViews((Status2) statusBs);
                        break;
                }
            }
        }
        onBindViewHolder(holder, i);

        return view;
    }

    /**
     * This hook runs after the type-specific bind, and the base version does nothing.
     */
    void onBindViewHolder(VH holder, int position) {
    }

    List<IStatus> accounts;
    protected Context context;

    protected abstract VH createViewHolder(View contentView);

    protected abstract int getItemLayout();

    public static abstract class ViewHolder {
        public abstract void bindVirtualViews(VirtualAccount account);
        public abstract void bindBsViews(Status2 status);
        public abstract void bindTempViews(Status2 status);
        public abstract void bindIbViews(Status2 status);
    }
}
