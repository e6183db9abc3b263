/*
 * An Android screen for editing the stocks in one watchlist group. Users can reorder them by
 * dragging or with pin-to-top and move-to-bottom buttons, check rows to delete them or add them to
 * other groups, and rename the group. onCreate reads the intent extras and wires the views. Each
 * onResume reloads the group's list through PortfolioModel, and initWithDefaultSelection then
 * fills the adapter. Every reorder calls updatePortfolioList, which sends the whole ordered list
 * back to PortfolioModel. Broadcast receivers react to the toggle, rename and custom-group events.
 * The inner adapter shares checkBoxAll and updateDeleteText with the activity to keep the
 * select-all box and the delete label in step.
 */
package com.quaroza.portfolio.ui.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;

import base.stock.consts.Event;
import base.stock.tools.NumberUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ChoiceDialogUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.RightClearEditText;

import com.mobeta.android.dslv.DragSortListView;
import com.quaroza.kernel.data.quote.PortfolioGroup;
import com.quaroza.kernel.data.quote.PortfolioGroupType;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.retrofit.UIResumedExecutorKt;
import com.quaroza.portfolio.PortfolioDialogs;
import com.quaroza.portfolio.R;
import com.quaroza.quote.model.AlertModel;
import com.quaroza.quote.model.PortfolioModel;
import com.quaroza.stock.interfaces.UiCallbackWithData;
import com.quaroza.stock.ui.BaseStockActivity;
import com.quaroza.stock.ui.ThemeManager;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class EditPortfolioActivity extends BaseStockActivity implements View.OnClickListener {
    /**
     * Intent extra keys read in onCreate. EXTRA_ITEM_KEY names one stock to pre-check when the
     * page opens.
     */
    public static final String EXTRA_GROUP_ID = "group_id";
    public static final String EXTRA_GROUP_NAME = "group_name";
    public static final String EXTRA_ITEM_KEY = "select_item_key";
    public static final String EXTRA_GROUP = "group";
    private DragSortListView dragSortListView;
    private CheckBox checkBoxAll;
    private TextView textDelete;
    private EditPortfolioAdapter adapter;
    private String groupId;
    private String groupName;
    /**
     * Key of the row to pre-check. It is set to null after its first use so later resumes do not
     * check it again.
     */
    private String selectItemKey;
    /**
     * Stays null when the intent has no EXTRA_GROUP, and each user of it checks for null first.
     */
    private PortfolioGroupType group;
    private View emptyView;
    private View saveGroupName;
    private EditText editGroupName;
    private ImageButton btnGroupEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ThemeManager.disableActionBar(this);
        super.onCreate(savedInstanceState);
        useA1Mode();
        setContentView(R.layout.activity_edit_portfolio);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            group = bundle.containsKey(EXTRA_GROUP) ? ((PortfolioGroupType) bundle.getSerializable(EXTRA_GROUP)) : null;
            groupId = bundle.getString(EXTRA_GROUP_ID);
            groupName = bundle.getString(EXTRA_GROUP_NAME);
            selectItemKey = bundle.getString(EXTRA_ITEM_KEY, null);
        }
        initEditView();
        initSearchView();
        findViewById(R.id.fab_image_btn_left).setOnClickListener(this);
        findViewById(R.id.btn_rename).setOnClickListener(this);
        saveGroupName = findViewById(R.id.save_group_name);
        saveGroupName.setOnClickListener(this);
        editGroupName = (EditText) findViewById(R.id.edit_group_name);
        btnGroupEdit = (ImageButton) findViewById(R.id.group_edit_icon);
        //群组"全部"不被渲染LAYOUT
        View layout_edit = findViewById(R.id.layout_edit);
        // The rename area is shown only for groups other than "all". The name text and keyboard
        // action listener are likewise set only for those groups. Pressing the keyboard action key
        // ends edit mode, which sends the rename.
        ViewUtil.setVisibleOrGone(layout_edit, !PortfolioModel.isGroupAll(groupId));
        if (!PortfolioModel.isGroupAll(groupId)) {
            editGroupName.setText(groupName);
            editGroupName.setOnEditorActionListener((v, actionId, event) -> {
                startEdit(false);
                return true;
            });
        }

        // The back callback reloads the portfolio groups before closing, so the group list
        // reflects any edits. The left toolbar button calls onBackPressed, which runs through this
        // dispatcher callback as well.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                PortfolioModel.loadPortfolioGroups();
                finish();
            }
        });
    }

    private void initEditView() {

        checkBoxAll = (CheckBox) findViewById(R.id.checkbox_edit_portfolio_select_all);
        textDelete = (TextView) findViewById(R.id.text_edit_portfolio_delete);
        checkBoxAll.setOnClickListener(this);
        textDelete.setOnClickListener(this);
        findViewById(R.id.text_add_to_group).setOnClickListener(this);

        dragSortListView = (DragSortListView) findViewById(R.id.list_manage_portfolio);
        adapter = new EditPortfolioAdapter(this);
        dragSortListView.setAdapter(adapter);
        // A drop moves one row and then saves the new order. For example, with [A,B,C], dropping
        // from 0 to 2 removes A to give [B,C], then inserts it at 2 to give [B,C,A]. A drop onto
        // the same position does nothing, so no save is sent.
        dragSortListView.setDropListener((from, to) -> {
            if (from != to) {
                StockMarket item = adapter.getItem(from);
                adapter.remove(item);
                adapter.insert(item, to);
                updatePortfolioList();
            }
        });
        // A swipe removal only changes the adapter. Nothing is saved here.
        dragSortListView.setRemoveListener(which -> adapter.remove(adapter.getItem(which)));
        emptyView = findViewById(R.id.empty_view_edit_portfolio);
        // Runs on every data-set change. When the adapter is empty it shows the empty view and
        // disables select-all, and otherwise it hides the view and enables select-all.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                super.onChanged();
                if (adapter.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    checkBoxAll.setEnabled(false);
                } else {
                    emptyView.setVisibility(View.GONE);
                    checkBoxAll.setEnabled(true);
                }
            }
        });
        // When the group type is known, the pin, move-to-bottom and drag handles are shown only
        // for the all, custom or system groups. Without a group type the adapter keeps its default
        // of showing them.
        if (group != null) {
            adapter.setShowEditIcon(group.isGroupAll() || group.isCustomGroup() || group.isSystemGroup());
        }
    }

    private void initSearchView() {
        // The search field works like a button. A touch-down opens the search page for this group
        // without a transition. Returning false lets the touch go on to the view.
        RightClearEditText editSearch = (RightClearEditText) findViewById(R.id.edit_ab_search_stock);
        editSearch.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                Navigations.startSearchPortfolioPage(getContext(), groupId, groupName);
                overridePendingTransition(0, 0);
            }
            return false;
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only ids that parse to a positive number are passed to the loader. For example, "12" is
        // passed as "12", while "0" becomes null and the group type decides what loads.
        String loadGroupId = null;
        if (NumberUtil.parseInt(groupId) > 0) loadGroupId = groupId;

        // The load is tied to this activity's resumed state. The result's item beans then rebuild
        // the list and its selection on every resume, including returns from the search page.
        UIResumedExecutorKt.scheduleUIResumed(
                PortfolioModel.loadWatchListByGroup(loadGroupId, group, true, false, false),
                this).whenComplete((stockMarkets, throwable) -> initWithDefaultSelection(stockMarkets.getItemBeans(false)));
    }

    @Override
    protected void onCreateEventHandler() {
        super.onCreateEventHandler();
        // Each of the three receivers acts only when the intent reports success.
        registerEvent(Event.PORTFOLIO_CUSTOM_GROUPS, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    onGetCustomGroupsComplete(intent);
                }
            }
        });
        registerEvent(Event.PORTFOLIO_SINGLE_TOGGLE, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    Toasts.show(IntentUtil.extractMsg(intent));
                    // DragSortListView wraps the adapter it is given. The list is refreshed only
                    // while this adapter is still its input.
                    if (dragSortListView.getInputAdapter() == adapter) {
                        adapter.notifyDataSetChanged();
                    }
                    PortfolioModel.loadPortfolioGroups();//刷新
                }
            }
        });
        registerEvent(Event.PORTFOLIO_RENAME_CUSTOM_GROUP, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    onRenameGroupNameComplete(intent);
                }
            }
        });
    }

    /**
     * On success, the edited text becomes the new groupName if it is not empty. Otherwise the
     * field is set back to the last known name.
     */
    private void onRenameGroupNameComplete(Intent intent) {
        hideLoadingDialog();
        if (IntentUtil.isSuccess(intent)) {
            String name = editGroupName.getText().toString();
            if (!TextUtils.isEmpty(name)) {
                groupName = name;
            }
        } else {
            editGroupName.setText(groupName);
        }
    }

    /**
     * After the custom groups reload, this finds the group whose id matches this page. If the
     * current group type is CUSTOM, it switches to a new PortfolioGroup built from the reloaded id
     * and name. The loop stops at the first match.
     */
    private void onGetCustomGroupsComplete(Intent intent) {
        if (IntentUtil.isSuccessWithoutError(intent)) {
            List<PortfolioGroup> list = PortfolioModel.getCustomGroupList();
            if (!CollectionUtil.isEmpty(list)) {
                for (PortfolioGroup item : list) {
                    if (item.getId().equals(groupId)) {
                        if (PortfolioModel.getCurrentGroupType() == PortfolioGroupType.CUSTOM) {
                            PortfolioModel.switchGroup(new PortfolioGroup(item.getId(), item.getName()), false);
                        }

                        break;
                    }
                }
            }
        }
    }

    //如果上个页面点了checkbox，这里要设置中间选中
    private void initWithDefaultSelection(List<StockMarket> watchList) {
        // Only the item whose key matches selectItemKey is checked, and all others are cleared.
        // For example, with three items and a match at index 1, pos is 1 and the delete label
        // reads "(1)". Select-all stays unchecked because it is checked only when the matched item
        // is the only one. The list also scrolls to that row.
        if (!CollectionUtil.isEmpty(watchList)) {
            int pos = -1;
            StockMarket item;
            for (int i = 0; i < watchList.size(); i++) {
                item = watchList.get(i);
                if (!TextUtils.isEmpty(selectItemKey) && item.getKey().equals(selectItemKey)) {
                    item.setChecked(true);
                    pos = i;
                } else {
                    item.setChecked(false);
                }
            }
            adapter.set(watchList);
            updateDeleteText(0);
            checkBoxAll.setChecked(pos >= 0 && watchList.size() == 1);
            if (pos >= 0) {
                dragSortListView.setSelection(pos);
                selectItemKey = null; //当resume再次走到这里,selectItemKey=null了,不设置选中
                updateDeleteText(1);
            }
        } else {
            // An empty or null result clears the adapter, the delete count and select-all.
            adapter.clear();
            updateDeleteText(0);
            checkBoxAll.setChecked(false);
        }
    }

    /**
     * With no rows left, this asks before saving an empty list. The positive button saves and the
     * negative button closes without saving. With rows present it saves straight away.
     */
    private void checkClearAll() {
        if (adapter.getCount() == 0) {
            ChoiceDialogUtil.showTwoButton(this, R.string.common_clear_current_watchlist, 0,
                    new ChoiceDialogUtil.OnClickListener() {
                        @Override
                        public void onClickPositive(DialogInterface dialog) {
                            doRemovePortfolio();
                        }

                        @Override
                        public void onClickNegative(DialogInterface dialog) {
                            getActivity().finish();
                        }
                    });
        } else {
            doRemovePortfolio();
        }
    }

    /**
     * Writes each row's position into its index, so a list [X,Y] is saved with X=0 and Y=1. It
     * then sends the list for this group id and closes the page.
     */
    private void doRemovePortfolio() {
        List<StockMarket> marketList = new LinkedList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            StockMarket stockMarket = adapter.getItem(i);
            stockMarket.setIndex(i);
            marketList.add(stockMarket);
        }
        PortfolioModel.editWatchList(marketList, groupId);
        finish();
    }

    /**
     * Rebuilds the full ordered list with indexes 0..n-1 from the adapter. The all group, a custom
     * group or an unknown group type go through editWatchList, and the groups are reloaded. A
     * system group goes through editSystemGroup with its type, and no reload happens here.
     */
    private void updatePortfolioList() {
        if (adapter != null) {
            List<StockMarket> marketList = new LinkedList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                StockMarket stockMarket = adapter.getItem(i);
                stockMarket.setIndex(i);
                marketList.add(stockMarket);
            }
            if (group != null) {
                if (group.isGroupAll() || group.isCustomGroup()) {
                    PortfolioModel.editWatchList(marketList, groupId);
                    PortfolioModel.loadPortfolioGroups();
                } else {
                    PortfolioModel.editSystemGroup(marketList, group);
                }
            } else {
                PortfolioModel.editWatchList(marketList, groupId);
                PortfolioModel.loadPortfolioGroups();
            }
        }
    }


    @Override
    public void finish() {
        // Every close path here goes through this override, which turns off the exit animation.
        super.finish();
        overridePendingTransition(0, 0);
    }

    @Override
    public void onClick(View v) {
        int id1 = v.getId();
        if (id1 == R.id.fab_image_btn_left) {
            onBackPressed();
        } else if (id1 == R.id.checkbox_edit_portfolio_select_all) {
            onClickSelectAll();
        } else if (id1 == R.id.text_edit_portfolio_delete) {
            onClickDelete();
        } else if (id1 == R.id.text_add_to_group) {
            onClickAddToGroup(null);
        } else if (id1 == R.id.btn_rename) {
            startEdit(true);
        } else if (id1 == R.id.save_group_name) {
            // Save is ignored while the name field is empty, so edit mode stays open.
            String name = editGroupName.getText().toString();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            startEdit(false);
        }
    }

    /**
     * Passing true opens edit mode: it shows save, hides the pencil icon, focuses the field with
     * the keyboard and selects its text. Passing false reverses this, makes the field
     * non-focusable, hides the keyboard and sends the rename.
     */
    private void startEdit(boolean start) {
        if (start) {
            editGroupName.setClickable(true);
            ViewUtil.setVisibleOrGone(saveGroupName, true);
            ViewUtil.setVisibleOrGone(btnGroupEdit, false);
            ViewUtil.showKeyboardAndFocusEdit(this, editGroupName);
            editGroupName.selectAll();

        } else {
            ViewUtil.setVisibleOrGone(saveGroupName, false);
            ViewUtil.setVisibleOrGone(btnGroupEdit, true);
            editGroupName.clearFocus();
            editGroupName.setFocusable(false);
            editGroupName.setClickable(false);
            editGroupName.setFocusableInTouchMode(false);
            ViewUtil.hideKeyboard(editGroupName);
            //修改子组名称
            modifyGroupName();
        }

    }

    /**
     * An empty name is never sent. The request holds one group made of this page's id and the new
     * name. The result comes back as PORTFOLIO_RENAME_CUSTOM_GROUP.
     */
    private void modifyGroupName() {
        String name = editGroupName.getText().toString();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        List<PortfolioGroup> groupList = new ArrayList<>();
        groupList.add(new PortfolioGroup(groupId, name));
        PortfolioModel.renameCustomPortfolioGroups(groupList);
    }

    private void onClickAddToGroup(PortfolioGroup group) {
        // Reads the checked rows on each call, including the recursive call below, so the dialog
        // always gets the current selection.
        List<StockMarket> items = adapter.getCheckedItems();
        if (!CollectionUtil.isEmpty(items)) {
            PortfolioDialogs.showAddToMultiGroupDialog(getActivity(), groupId, false, items, group, false, new UiCallbackWithData() {
                @Override
                public void onPositiveBtnClick(Object data) {
                    // When the dialog returns a target group, this opens the edit page for that
                    // group, shows a success toast and closes the current page.
                    if (data instanceof PortfolioGroup) {
                        PortfolioGroup tar = ((PortfolioGroup) data);
                        Navigations.startEditPortfolioPage(getActivity(), tar.getId(), tar.getName());
                        Toasts.show(getContext(), R.string.common_added_to_watchlist_succeeded);
                        finish();
                    }
                }

                @Override
                public void onNegativeBtnClick(Object data) {

                }

                @Override
                public void onDismiss(Object data) {

                }
            }, new UiCallbackWithData() {
                @Override
                public void onPositiveBtnClick(Object data) {
                    // When this callback returns a group, the same dialog is opened again with
                    // that group passed in as its group argument.
                    if (data instanceof PortfolioGroup) {
                        onClickAddToGroup((PortfolioGroup) data);//迭代
                    }
                }

                @Override
                public void onNegativeBtnClick(Object data) {

                }

                @Override
                public void onDismiss(Object data) {

                }
            });
        } else {
            Toasts.show(R.string.common_you_have_not_selected_any);
        }
    }

    private void onClickSelectAll() {
        // The checkbox has already changed its state by the time the click arrives. That new state
        // decides whether every row is checked or cleared.
        if (checkBoxAll.isChecked()) {
            adapter.selectAll();
            updateDeleteText(adapter.getCount());
        } else {
            adapter.selectNone();
            updateDeleteText(0);
        }
    }

    /**
     * A group id of "0" also deletes price alerts for the checked items. This has to happen before
     * removeCheckedSymbols takes those items out of the adapter. The label then shows the
     * remaining checked count, which is 0 after removal, and the keys are sent for removal from
     * the given group.
     */
    private void doDelete(String groupId) {
        if (TextUtils.equals("0", groupId)) {
            AlertModel.Companion.deleteAlertsFromQuote(adapter.getCheckedItems());
        }
        List<String> watchList = adapter.removeCheckedSymbols();
        updateDeleteText(adapter.getCheckedCount());
        checkBoxAll.setChecked(false);
        PortfolioModel.removePortfolio(watchList, groupId);
    }

    private void onClickDelete() {
        if (adapter.getCheckedCount() <= 0) {
            Toasts.show(R.string.common_you_have_not_selected_any);
            return;
        }
        // For the all group, a confirm dialog deletes from that group.
        if (PortfolioModel.isGroupAll(groupId)) { // 全部
            ChoiceDialogUtil.showTwoButton(getContext(), R.string.common_do_you_want_to_delete_1, R.string.common_note_if_there_is_an,
                    new ChoiceDialogUtil.OnClickListener() {
                        @Override
                        public void onClickPositive(DialogInterface dialog) {
                            doDelete(groupId);
                        }
                    });
        } else {
            // For other groups, the dialog returns a Boolean. True deletes from every group by
            // passing "0", and false deletes only from this group.
            PortfolioDialogs.showDeletePortfolioFromGroup(getContext(), new UiCallbackWithData() {
                @Override
                public void onPositiveBtnClick(Object data) {
                    Boolean removeFromAll = (Boolean) data;
                    doDelete(removeFromAll ? "0" : groupId);
                }

                @Override
                public void onNegativeBtnClick(Object data) {

                }

                @Override
                public void onDismiss(Object data) {

                }
            });
        }
    }

    /**
     * A count of 0 shows the bare delete label. A count of 3 appends "(3)" to it.
     */
    private void updateDeleteText(int selectCount) {
        String msg = getString(R.string.mobile_comm_common_delete);
        if (selectCount != 0) {
            msg += "(" + selectCount + ")";
        }
        textDelete.setText(msg);
    }

    /**
     * The adapter for the StockMarket rows, where each item's checked flag is the selection. One
     * click listener serves every row's checkbox, pin and move-to-bottom buttons. It finds the row
     * through the position tag that bind sets.
     */
    class EditPortfolioAdapter extends MyArrayAdapter<StockMarket> implements View.OnClickListener {
        private boolean showEditIcon = true;

        public EditPortfolioAdapter(Context context) {
            super(context, 0);
        }

        public void setShowEditIcon(boolean showEditIcon) {
            this.showEditIcon = showEditIcon;
            notifyDataSetChanged();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are inflated once and then reused, so listeners are attached only at inflation.
            // bind refreshes the position tags on every call so that a recycled row reports its
            // current position.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext())
                        .inflate(R.layout.list_item_portfolio_edit, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                holder.checkBox.setOnClickListener(this);
                holder.stick.setOnClickListener(this);
                holder.lowStick.setOnClickListener(this);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            StockMarket item = getItem(position);
            holder.bind(item, position, showEditIcon);
            return convertView;
        }

        @Override
        public void onClick(View v) {
            Integer pos = (Integer) v.getTag(R.id.tag_position);
            // Ignores clicks with no position tag, or with a position past the end after rows were
            // removed.
            if (pos == null || pos >= getCount()) {
                return;
            }
            StockMarket item = getItem(pos);
            int id = v.getId();
            if (id == R.id.checkbox_edit_portfolio_select) {
                // Toggles the row, then checks select-all only if every row is checked. With 4
                // rows and 4 checked it is checked, and with 3 checked it is cleared.
                item.toggle();
                int selectCount = getCheckedCount();
                checkBoxAll.setChecked(selectCount == getCount());
                updateDeleteText(selectCount);
            } else if (id == R.id.image_edit_portfolio_stick) {
                // Pinning moves the item to index 0 and saves the new order.
                remove(item);
                insert(item, 0);
                updatePortfolioList();
            } else if (id == R.id.image_edit_portfolio_low_stick) {
                // Moving to the bottom puts the item at the end and saves the new order.
                remove(item);
                add(item); //移到尾部
                updatePortfolioList();

            }

        }

        /**
         * Counts checked items with a full pass over the adapter.
         */
        private int getCheckedCount() {
            int count = 0;
            for (int i = 0; i < getCount(); i++) {
                StockMarket stock = getItem(i);
                if (stock.isChecked()) {
                    count++;
                }
            }
            return count;
        }

        public List<StockMarket> getCheckedItems() {
            List<StockMarket> checkedSymbols = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                StockMarket stock = getItem(i);
                if (stock.isChecked()) {
                    checkedSymbols.add(stock);
                }
            }
            return checkedSymbols;
        }

        /**
         * After a removal the later items shift down one place, so i is stepped back to read the
         * new item at the same index. For example, with A and B checked in [A,B,C]: A is removed,
         * B moves to index 0 and is removed, then C is kept. The result is the keys [A, B].
         */
        public List<String> removeCheckedSymbols() {
            List<String> checkedSymbols = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                StockMarket stock = getItem(i);
                if (stock.isChecked()) {
                    remove(stock);
                    i--;
                    checkedSymbols.add(stock.getKey());
                }
            }
            return checkedSymbols;
        }

        public void selectAll() {
            checkAllOrNone(true);
        }

        public void selectNone() {
            checkAllOrNone(false);
        }

        /**
         * Sets the flag on every item, then refreshes the rows once.
         */
        private void checkAllOrNone(boolean all) {
            for (int i = 0; i < getCount(); i++) {
                StockMarket stock = getItem(i);
                stock.setChecked(all);
            }
            notifyDataSetChanged();
        }

        /**
         * Caches a row's views so getView does not look them up again on reuse.
         */
        class ViewHolder {
            TextView name;
            TextView symbol;
            CheckBox checkBox;
            ImageView stick;
            ImageView lowStick;
            ImageView drag;

            public ViewHolder(View convertView) {
                name = (TextView) convertView.findViewById(R.id.text_edit_portfolio_name);
                symbol = (TextView) convertView.findViewById(R.id.text_edit_portfolio_symbol);
                checkBox = (CheckBox) convertView.findViewById(R.id.checkbox_edit_portfolio_select);
                stick = (ImageView) convertView.findViewById(R.id.image_edit_portfolio_stick);
                lowStick = (ImageView) convertView.findViewById(R.id.image_edit_portfolio_low_stick);
                drag = (ImageView) convertView.findViewById(R.id.image_edit_portfolio_drag);
            }

            /**
             * Stores the position on the three clickable views for the shared click listener. The
             * pin, move-to-bottom and drag views all follow the showEditIcon setting.
             */
            public void bind(StockMarket item, int position, boolean showEditIcon) {
                name.setText(item.getFirstLineInfo());
                symbol.setText(item.getSecondLineInfo());
                checkBox.setChecked(item.isChecked());
                checkBox.setTag(R.id.tag_position, position);
                stick.setTag(R.id.tag_position, position);
                lowStick.setTag(R.id.tag_position, position);
                ViewUtil.setVisibleOrGone(stick, showEditIcon);
                ViewUtil.setVisibleOrGone(lowStick, showEditIcon);
                ViewUtil.setVisibleOrGone(drag, showEditIcon);
            }
        }
    }
}
