/*
 * Shows a pull-to-refresh list of rewards, each with a receive button. Two paths start a load:
 * loadDataOnCreate and a pull gesture both call getVirtualRewards. The GET_VIRTUAL_REWARDS handler
 * then ends the refresh, parses and sorts the list, and hands it to RewardAdapter. Tapping receive
 * posts postReceiveReward; a successful RECEIVE_VIRTUAL_REWARD broadcast shows a toast and reloads
 * the whole list behind a progress bar. The right bar action opens the reward center in the inner
 * browser unless the account service reports limited permission.
 */
package base.stock.trade.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import base.stock.consts.Event;
import base.stock.tiger.trade.data.virtual.VirtualReward;
import base.stock.tiger.trade.model.VirtualRewardModel;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.Toasts;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.api.WebApi;
import com.quaroza.kernel.navigations.Navigations;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

public class VirtualRewardActivity extends AbsTradeActivity {

    ListView listView;
    View emptyView;
    PtrClassicFrameLayout ptrClassicFrameLayout;
    View listFooter;

    RewardAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virtual_account_reward_detail);
        listView = findViewById(R.id.list_virtual_reward);
        emptyView = findViewById(R.id.empty_text_view);
        ptrClassicFrameLayout = findViewById(R.id.layout_ptr_virtual_reward);

        // This order matters: the views must be found before these calls, because initPtrLayout
        // and initAdapter both use listView.
        initPtrLayout();
        initAdapter();
        initBar();
    }

    private void initPtrLayout() {
        ptrClassicFrameLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh may start only when listView is scrolled to its top; the check uses
                // listView rather than the content view passed in.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, listView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The refresh does not end here; the GET_VIRTUAL_REWARDS handler calls
                // refreshComplete when the result arrives.
                VirtualRewardModel.getVirtualRewards();
            }
        });
    }

    private void initAdapter() {
        // listView is passed only for layout parameters and the footer is not attached to it here;
        // it is added as a footer before setAdapter.
        listFooter = LayoutInflater.from(this).inflate(R.layout.activity_virtual_account_reward_tips, listView, false);
        listView.addFooterView(listFooter);
        listView.setEmptyView(emptyView);
        adapter = new RewardAdapter(this);
        listView.setAdapter(adapter);
    }

    private void initBar() {
        setBackEnabled(true);
        // A coloured bar: its title and icons turn white with it, as the white action beside them.
        setActionBarBackgroundColor(ResourceUtil.getColor(R.color.color_b6_blue));
        setTitle(R.string.common_reward);
        setActionTextRight(ResourceUtil.getString(R.string.common_reward_center));
        getActionTextRight().setTextColor(ResourceUtil.getColor(R.color.white));
    }


    @Override
    public void onClickTextRight() {
        // With limited permission the method returns without marking rewards as read or opening
        // the page.
        if(KernelService.getAccountService().isAccountPermissionLimited(getContext())) {
            return;
        }
        readRewardInfo();
        Navigations.startInnerBrowser(getActivity(), WebApi.URL_REWARD, false, true);
    }

    private void readRewardInfo() {
        KernelService.getCommunityService().readRewardInfo();
    }


    @Override
    protected void loadDataOnCreate() {
        VirtualRewardModel.getVirtualRewards();
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        registerEvent(Event.GET_VIRTUAL_REWARDS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The progress bar and the refresh end on every result, failures included, so
                // neither spinner stays on; after a failure the list is left unchanged.
                hideProgressBar();
                ptrClassicFrameLayout.refreshComplete();
                if (IntentUtil.isSuccessWithoutError(intent)) {
                    onLoadRewardsComplete(intent);
                }
            }
        });

        registerEvent(Event.RECEIVE_VIRTUAL_REWARD, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    Toasts.show(R.string.common_receive_successful);
                    // Reloading the whole list, rather than patching one item, updates the
                    // received item's status; the progress bar stays until the next
                    // GET_VIRTUAL_REWARDS result hides it.
                    VirtualRewardModel.getVirtualRewards();
                    showProgressBar();
                }
            }
        });
    }

    private void onLoadRewardsComplete(Intent intent) {
        List<VirtualReward> rewards = VirtualReward.listFromJson(IntentUtil.extractMsg(intent));
        // A null or empty result clears the previously shown rewards, so the empty view appears.
        if (!CollectionUtil.isEmpty(rewards)) {
            VirtualRewardModel.sortRewardList(rewards);
        }
        // setRewards copies the items with addAll, which would throw on null, so a missing list is
        // replaced by an empty one.
        adapter.setRewards(rewards == null ? new ArrayList<>() : rewards);
        adapter.notifyDataSetChanged();
    }

    class ViewHolder {
        TextView title;
        TextView detail;
        Button btnReceive;

        ViewHolder(View root) {
            title = root.findViewById(R.id.text_virtual_reward_title);
            detail = root.findViewById(R.id.text_virtual_reward_detail);
            btnReceive = root.findViewById(R.id.btn_virtual_reward_receive);
        }

        void bindData(VirtualReward reward) {
            title.setText(reward.getReward());
            detail.setText(reward.getDescription());
            // only status 1 can be received
            btnReceive.setEnabled(reward.getStatus() == 1);
            // Statuses 0 and 1 both read as receive, but only 1 is enabled. Status 2 reads as
            // received and is disabled, and any other status leaves the button disabled with empty
            // text.
            String btnTxt = "";
            if (reward.getStatus() == 1 ||
                    reward.getStatus() == 0) {
                btnTxt = ResourceUtil.getString(R.string.common_receive_reward);
            } else if (reward.getStatus() == 2) {
                btnTxt = ResourceUtil.getString(R.string.common_received_1);
            }
            btnReceive.setText(btnTxt);
        }

        void setBtnClickListener(View.OnClickListener listener) {
            btnReceive.setOnClickListener(listener);
        }
    }

    class RewardAdapter extends BaseAdapter {

        Context context;
        /**
         * The adapter owns this list; setRewards refills it in place and never swaps the
         * reference.
         */
        List<VirtualReward> rewards;

        RewardAdapter(Context context) {
            init(context, null);
        }

        /**
         * The caller's list is kept by reference, so later calls to setRewards clear and refill
         * that same list.
         */
        public RewardAdapter(Context context, List<VirtualReward> rewards) {
            init(context, rewards);
        }

        private void init(Context context, List<VirtualReward> rewards) {
            this.context = context;
            if (rewards == null) {
                this.rewards = new ArrayList<>();
            } else {
                this.rewards = rewards;
            }
        }

        void setRewards(List<VirtualReward> newRewards) {
            synchronized (this) {
                // The list is cleared and refilled inside the adapter's lock; the caller must
                // still call notifyDataSetChanged, as onLoadRewardsComplete does.
                this.rewards.clear();
                this.rewards.addAll(newRewards);
            }
        }

        @Override
        public int getCount() {
            return rewards.size();
        }

        @Override
        public Object getItem(int position) {
            return rewards.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, so ids are not stable across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;

            // New rows are inflated with their holder stored as the tag; recycled rows reuse that
            // holder and are bound again below.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.layout_virtual_account_reward_item, parent, false);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.bindData(rewards.get(position));
            // The listener is reset on each bind so that a recycled row posts its current item.
            // rewards.get(position) is read at click time, so after a reload the click uses
            // whichever reward then sits at that position.
            viewHolder.setBtnClickListener(v -> VirtualRewardModel.postReceiveReward(rewards.get(position).getId()));
            return convertView;
        }
    }
}
