/*
 * Builds the watchlist dialogs: removing a stock from groups, creating a group, adding or removing
 * a stock through a group picker, creating a group that receives stocks, an IPO promotion popup
 * and a compliance agreement popup. Each builder wires its buttons to PortfolioModel, Navigations
 * or tracking calls and then shows the dialog. Group creation does not finish on click:
 * PortfolioModel reports the result as a broadcast. registerEventListener keeps that receiver
 * registered only while the dialog is open. GroupAdapter draws group rows and stores each row's
 * checked state on its PortfolioGroup, so getCheckedItems and getUnCheckedItems read it back from
 * the items.
 */
package com.quaroza.portfolio;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import base.stock.consts.Event;
import base.stock.data.Region;
import base.stock.data.config.UriConfigs;
import base.stock.tools.ResourceUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ChoiceDialogUtil;
import base.stock.tools.view.Toasts;
import base.stock.tools.view.ViewUtil;
import base.stock.widget.RightClearEditText;
import base.stock.widget.dialog.CommonDialog;
import base.stock.widget.dialog.CustomDialog;

import com.google.android.material.bottomsheet.BaseBottomDialog;
import com.google.android.material.bottomsheet.SimpleBottomDialog;
import com.quaroza.common.FragmentHostDialogListener;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.StreamPopupMaterial;
import com.quaroza.kernel.data.StreamPopupMaterialInfo;
import com.quaroza.kernel.data.quote.OpenIpo;
import com.quaroza.kernel.data.quote.PortfolioGroup;
import com.quaroza.kernel.data.quote.StockMarket;
import com.quaroza.kernel.navigations.Navigations;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.material.model.StreamPopupMaterialModel;
import com.quaroza.portfolio.ui.NewGroupDialog;
import com.quaroza.quote.model.PortfolioModel;
import com.quaroza.stock.data.SymbolInfoAdapter;
import com.quaroza.stock.interfaces.UiCallbackWithData;
import com.quaroza.stock.ui.adapter.MyArrayAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PortfolioDialogs {
    /**
     * 删除自选股
     */
    public static void showDeletePortfolioFromGroup(final Context activity, final UiCallbackWithData callbackWithData) {
        // The callback receives the checkbox state autoboxed as a Boolean, and only on the
        // positive button; cancel has no listener, so the caller hears nothing when the user backs
        // out.
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        View content = builder.inflate(R.layout.common_dialog_checkbox);
        builder.setCustomContent(content);
        builder.setTitle(R.string.common_delete_selected_item_from_this);
        final CheckBox checkBox = (CheckBox) content.findViewById(R.id.checkbox);
        checkBox.setText(R.string.common_delete_from_all_groups_simultaneousl);
        checkBox.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.ic_checkbox_white, 0, 0, 0);

        builder.setPositiveButton(R.string.common_ok_4, (dialog, which) -> {
            if (callbackWithData != null)
                callbackWithData.onPositiveBtnClick(checkBox.isChecked());
        })
                .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                .show();
    }

    /**
     * 创建自选组
     */
    public static void showCreatePortfolioGroup(final Context activity) {

        // 对话框
        CommonDialog.Builder builder = new CommonDialog.Builder(activity);
        // The inflated layout root is itself the edit text, so it is used directly as the custom
        // content.
        final RightClearEditText editText = (RightClearEditText) builder.inflate(R.layout.dialog_create_group);
        builder.setCustomContent(editText);
        // Built rather than shown so the positive button can be disabled and given its own click
        // listener before the dialog appears.
        final CommonDialog dialog = builder.setPositiveButton(R.string.mobile_comm_common_confirm, null)
                .setNegativeButton(R.string.mobile_comm_common_cancel, null)
                .setTitle(R.string.common_create_a_group_1)
                .build();

        // 确定按钮：分组名称限制为 1-10 个字
        final android.view.View positiveButton = dialog.getButtons().getPositiveButton();
        // Starts disabled because the field starts empty; only a name of 1 to 10 characters
        // enables it.
        positiveButton.setEnabled(false);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Re-checked on every edit, so deleting all text disables the button again.
                positiveButton.setEnabled(ViewUtil.verifyNameWithHint(editText, 1, 10));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        ViewUtil.showDialog(activity, dialog);
        ViewUtil.validOnTextChange(editText, R.color.dialog_text_color_b1);

        // 确定按钮：校验名称合法后创建分组
        positiveButton.setOnClickListener(view -> {
            // This click handler does not dismiss the dialog: it validates the name again with the
            // group-name rules and asks PortfolioModel to create the group. The dialog stays open
            // until the success broadcast arrives. The name is wrapped in a one-element list
            // because addCustomPortfolioGroup takes a list.
            if (ViewUtil.verifyGroupNameWithHint(editText)) {
                final String edittextString = editText.getText().toString();
                List<String> aList = new ArrayList<String>();
                aList.add(edittextString);
                PortfolioModel.addCustomPortfolioGroup(aList);
            }
        });

        // Group creation reports back through this broadcast; on failure the dialog simply stays
        // open, and the receiver is removed when the dialog is dismissed.
        registerEventListener(dialog, Event.PORTFOLIO_ADD_CUSTOM_GROUP, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (IntentUtil.isSuccess(intent)) {
                    String edittextString = editText.getText().toString();
                    // 打开新建分组的编辑页
                    List<PortfolioGroup> list = PortfolioModel.getCustomGroupList();
                    // Matches by the name currently in the field; the loop does not stop at the
                    // first hit, so every group with that name opens an edit page.
                    for (PortfolioGroup item : list) {
                        if ((item != null)
                                && (item.getName().equals(edittextString))) {
                            Navigations.startEditPortfolioPage(context, item.getId(), item.getGroupName());
                        }
                    }
                    // Dismissing also fires the dismiss listener set by registerEventListener,
                    // which unregisters this receiver.
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 添加自选
     */
    public static void addToPortfolio(final Context activity, final StockMarket stockMarket) {
        // A stock already in the watchlist gets a confirmation, and its positive button calls
        // togglePortfolio, which removes it.
        if (PortfolioModel.isInPortfolio(stockMarket.getKey())) {
            String msg = ResourceUtil.getString(R.string.common_confirm_to_remove_s_from, stockMarket.getChineseDesc());
            ChoiceDialogUtil.showTwoButton(activity,
                    R.string.common_edit_watchlist, msg,true, new ChoiceDialogUtil.OnClickListener() {
                        @Override
                        public void onClickPositive(DialogInterface dialog) {
                            PortfolioModel.togglePortfolio(stockMarket);
                        }
                    });
        } else { //添加自选分组
            // 1.用户没有自选分组时,直接加自选
            if (!PortfolioModel.hasCustomGroup() ) {
                // With no custom groups there is nothing to choose, so togglePortfolio adds the
                // stock directly, because it is not yet in the watchlist.
                togglePortfolio(activity, stockMarket);
                return;
            } else { // 2.显示分组
                // Preselects the current group when it is a custom group; otherwise passes "0",
                // the id GroupAdapter always renders as checked and disabled.
                String selectedGroupId = PortfolioModel.isSelectGroupCustom() ? PortfolioModel.getCurrentGroupInfo().getId() : "0"; //获取分组id
                // Wrapped in an ArrayList because showAddToMultiGroupDialog casts the list to
                // ArrayList, which a bare singletonList would fail.
                List<StockMarket> markets = new ArrayList<>(Collections.singletonList(stockMarket));
                UiCallbackWithData portfolioCallback = new UiCallbackWithData() {
                    @Override
                    public void onPositiveBtnClick(Object data) {
                        // The success toast appears only when the picker reports a PortfolioGroup.
                        if (data instanceof PortfolioGroup) { //添加自选
                            Toasts.show(activity, R.string.common_added_to_watchlist_succeeded);
                        }
                    }

                    @Override
                    public void onNegativeBtnClick(Object data) {
                    }

                    @Override
                    public void onDismiss(Object data) {
                    }
                };
                UiCallbackWithData createGroupCallback = new UiCallbackWithData() {
                    @Override
                    public void onPositiveBtnClick(Object data) {
                        // When a new group is created from inside the picker, its edit page is
                        // opened next.
                        if (data instanceof PortfolioGroup) {
                            Navigations.startEditPortfolioPage(activity, ((PortfolioGroup) data).getId(), ((PortfolioGroup) data).getGroupName());
                        }
                    }

                    @Override
                    public void onNegativeBtnClick(Object data) {
                    }

                    @Override
                    public void onDismiss(Object data) {
                    }
                };
                // Includes the current group, preselects no group object and allows removal, so
                // the user can also uncheck groups in the picker.
                showAddToMultiGroupDialog(activity, selectedGroupId, true, markets, null, true, portfolioCallback, createGroupCallback);
            }
        }
    }


    /**
     * 加自选或者 dialog编辑自选
     */
    public static void togglePortfolio(final Context activity, final com.quaroza.kernel.data.IBContract bean) {
        // Removal asks for confirmation in a bottom sheet, while adding happens at once with no
        // dialog.
        if (com.quaroza.quote.model.PortfolioModel.isInPortfolio(bean.getKey())) {
            String msg = activity.getString(R.string.common_confirm_to_remove_s_from, bean.getChineseDesc());
            SimpleBottomDialog dialog = new SimpleBottomDialog();
            dialog.setTitle(base.stock.tools.ResourceUtil.getString(R.string.common_edit_watchlist));
            dialog.setSubTitle(msg);
            dialog.setPositiveText(base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_confirm));
            dialog.setNegativeText(base.stock.tools.ResourceUtil.getString(R.string.mobile_comm_common_cancel));
            dialog.setSimpleBottomDialogListener(new SimpleBottomDialog.SimpleBottomDialogListener() {
                        @Override
                        public void onPositiveClick() {
                            com.quaroza.quote.model.PortfolioModel.togglePortfolio(bean);
                        }

                        @Override
                        public void onNegativeClick() {
                        }
                    });
            // The context may be a wrapper, so it is unwrapped to its activity first; if that is
            // not an AppCompatActivity, no dialog is shown and the stock stays in the watchlist.
            Activity hostActivity = ViewUtilKt.contextToActivity(activity);
            if (hostActivity instanceof AppCompatActivity) {
                dialog.show(((AppCompatActivity) hostActivity).getSupportFragmentManager(), "");
            }
        } else {
            com.quaroza.quote.model.PortfolioModel.togglePortfolio(bean);
        }
    }

    public static void showAddToMultiGroupDialog(final Context activity, final String currentGroupId, boolean
            isIncludeCurrentGroup, List<StockMarket> stockMarkets, PortfolioGroup selectedGroup, boolean isAllowRemove, UiCallbackWithData
                                                         portfolioCallback, UiCallbackWithData createGroupCallback) {
        // Hands every setting to a WatchListGroupFragment and hosts it in a bottom sheet. Callers
        // must pass an ArrayList and an AppCompatActivity context, because both are cast here. The
        // fragment's class name is the fragment tag.
        WatchListGroupFragment dialogFragment = new WatchListGroupFragment();
        dialogFragment.currentGroupId = currentGroupId;
        dialogFragment.setIncludeCurrentGroup(isIncludeCurrentGroup);
        dialogFragment.setStockMarkets((ArrayList<StockMarket>) stockMarkets);
        dialogFragment.setSelectedGroup(selectedGroup);
        dialogFragment.setAllowRemove(isAllowRemove);
        dialogFragment.setPortfolioCallback(portfolioCallback);
        dialogFragment.setCreateGroupCallback(createGroupCallback);
        BaseBottomDialog dialog = BaseBottomDialog.newInstance(dialogFragment);
        dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), WatchListGroupFragment.class.getName());
    }

    public static void showCreateGroupDialog(final Context activity, final List<StockMarket> stockMarkets, final UiCallbackWithData
            callbackWithData) {
        // On confirm, any given stocks are added to the new group by its id, then the callback
        // receives the new PortfolioGroup; an empty or null list just creates the group.
        NewGroupDialog newGroupDialog = new NewGroupDialog();
        newGroupDialog.setNewGroupDialogListener(new NewGroupDialog.NewGroupDialogListener() {
            @Override
            public void onPositiveClick(PortfolioGroup groupId) {
                if (!CollectionUtil.isEmpty(stockMarkets)) {
                    PortfolioModel.addPortfolio(stockMarkets, groupId.getId());
                }
                if (callbackWithData != null)
                    callbackWithData.onPositiveBtnClick(groupId);
            }
        });
        newGroupDialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), "new_group");
    }

    /**
     * Ties the receiver's lifetime to the dialog; setOnDismissListener replaces any dismiss
     * listener already set, so one set later on this dialog would stop the unregistration.
     */
    public static void registerEventListener(Dialog dialog, Enum action, BroadcastReceiver receiver) {
        BroadcastUtil.registerReceiver(action, receiver);
        dialog.setOnDismissListener((DialogInterface dialogInterface) ->{
                BroadcastUtil.unregisterReceiver(receiver);
        });
    }

    /**
     * Adapter for the group picker rows; each row's check state is the isSelected flag of its
     * PortfolioGroup.
     */
    public static class GroupAdapter extends MyArrayAdapter<PortfolioGroup> {

        @Override
        public boolean isEnabled(int position) {
            // Only the first row is not clickable; every other position is enabled.
            if (position != 0) {
                return true;
            }
            return false;
        }

        /**
         * One-shot preselection: applied to the first matching row drawn and then cleared, so
         * redrawing a row after the user unchecks it does not check it again.
         */
        private PortfolioGroup selectedGroup;

        public GroupAdapter(Context context, PortfolioGroup selectedGroup) {
            super(context, 0);
            this.selectedGroup = selectedGroup;
        }

        /**
         * Walks every item and collects those flagged selected, skipping null items;
         * getUnCheckedItems is the exact complement.
         */
        public List<PortfolioGroup> getCheckedItems() {
            List<PortfolioGroup> list = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                PortfolioGroup item = getItem(i);
                if (item != null && item.isSelected()) {
                    list.add(item);
                }
            }
            return list;
        }

        public List<PortfolioGroup> getUnCheckedItems() {
            List<PortfolioGroup> list = new ArrayList<>();
            for (int i = 0; i < getCount(); i++) {
                PortfolioGroup item = getItem(i);
                if (item != null && !item.isSelected()) {
                    list.add(item);
                }
            }
            return list;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard view-holder reuse: the holder is created once per new row view and kept in
            // its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_dialog_group, parent, false);
                ViewHolder holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }
            ViewHolder holder = (ViewHolder) convertView.getTag();
            final PortfolioGroup item = getItem(position);

            // Marks the matching item selected and clears selectedGroup, so the preselection is
            // applied at most once per adapter.
            if (selectedGroup != null && selectedGroup.getId().equals(item.getId())) {
                item.setSelected(true);
                selectedGroup = null;
            }

            holder.bindData(item);
            return convertView;
        }

        static class ViewHolder {

            TextView name;
            TextView number;
            ImageView check;

            ViewHolder(View convertView) {
                name = (TextView) convertView.findViewById(R.id.text_group_name);
                number = (TextView) convertView.findViewById(R.id.text_group_num);
                check = (ImageView) convertView.findViewById(R.id.imv_check);
            }

            public void bindData(PortfolioGroup item) {
                if (item != null) {
                    // A group whose id is "0" always shows checked with its name and count
                    // disabled, whatever its own selected flag says.
                    boolean isGroupAll = "0".equals(item.getId());
                    if (isGroupAll) {
                        check.setSelected(true);
                    } else {
                        check.setSelected(item.isSelected());
                    }
                    name.setEnabled(!isGroupAll);
                    number.setEnabled(!isGroupAll);
                    name.setText(item.getName());
                    // The group's item count is formatted into a string resource for the count
                    // label.
                    number.setText(ResourceUtil.getString(R.string.common_s_10, item.getCount()));
                }
            }
        }
    }

    public static void showIpoDialog(Activity activity, StreamPopupMaterial material, List<OpenIpo> ipoList, FragmentHostDialogListener dismissListener) {
        // Records a show event, then builds a transparent custom dialog with a header image, a
        // list of IPOs and two buttons. The host is told through dismissListener when the dialog
        // closes.
        final StreamPopupMaterialInfo info = material.getMaterialInfo();
        TrackUtils.onDataStats(material, TrackUtils.MaterialAction.SHOW, "弹窗");
        CustomDialog dialog = new CustomDialog(activity, R.layout.dialog_ipo_popups_info, false, R.style.DialogTheme_Transparent, true);
        View rootView = dialog.getRootView();
        ImageView imageIpoHeader = (ImageView) rootView.findViewById(R.id.image_ipo_header);
        String styleGroup = material.getMaterialSettings().getStyleGroup();

        // Header width is fixed at dp_300; style groups A, B and C pick the height and drawable,
        // and any other value leaves the layout height and image as they were.
        ConstraintLayout.LayoutParams layoutParams = ((ConstraintLayout.LayoutParams) imageIpoHeader.getLayoutParams());
        layoutParams.width = ResourceUtil.getDimensionPixelSize(dialog.getInflateContext(), R.dimen.dp_300);
        if ("A".equals(styleGroup)) {
            layoutParams.height = ResourceUtil.getDimensionPixelSize(dialog.getInflateContext(), R.dimen.dp_186);
            imageIpoHeader.setImageDrawable(ResourceUtil.getDrawable(dialog.getInflateContext(), R.drawable.ipo_pop_header_style_a));
        } else if ("B".equals(styleGroup)) {
            layoutParams.height = ResourceUtil.getDimensionPixelSize(dialog.getInflateContext(), R.dimen.dp_140);
            imageIpoHeader.setImageDrawable(ResourceUtil.getDrawable(dialog.getInflateContext(), R.drawable.ipo_pop_header_style_b));
        } else if ("C".equals(styleGroup)) {
            layoutParams.height = ResourceUtil.getDimensionPixelSize(dialog.getInflateContext(), R.dimen.dp_100);
            imageIpoHeader.setImageDrawable(ResourceUtil.getDrawable(dialog.getInflateContext(), R.drawable.ipo_pop_header_style_c));
        }

        ListView listIpo = (ListView) rootView.findViewById(R.id.list_ipo);

        SymbolInfoAdapter adapter = new SymbolInfoAdapter(activity);
        adapter.setData(ipoList);
        listIpo.setAdapter(adapter);
        // Two or fewer rows wrap their content and keep scrollbar fading on; more rows get a fixed
        // dp_295 height so the list scrolls inside the popup.
        listIpo.setScrollbarFadingEnabled(adapter.getCount() <= 2);
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) listIpo.getLayoutParams();

        if (adapter.getCount() <= 2) {
            layoutParams2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        } else {
            layoutParams2.height = ResourceUtil.getDimensionPixelSize(dialog.getInflateContext(), R.dimen.dp_295);
        }

        rootView.findViewById(R.id.btn_ipo).setOnClickListener((v) -> {
            KernelService.getAndroidService().getActionId();
            // Records a click event before navigating.
            TrackUtils.onDataStats(material, TrackUtils.MaterialAction.CLICK, "弹窗");
            String jumpUrl = info.getJumpUrl();

            // Opens the material's jump link when one is set, otherwise the IPO home page for
            // Region.OTHER; the dialog closes either way.
            if (!TextUtils.isEmpty(jumpUrl)) {
                StreamPopupMaterialModel.Companion.navigateMaterialLink(activity, jumpUrl, info.getMaterialId(), null);
            } else {
                Navigations.startIpoHome(activity, Region.OTHER);
            }

            dialog.dismiss();
        });

        rootView.findViewById(R.id.btn_cancel).setOnClickListener((v) -> {
            dialog.dismiss();
        });

        // Not cancelable, so only the two buttons can close it, and both trigger the dismiss
        // listener below.
        dialog.setCancelable(false);
        dialog.setOnDismissListener((DialogInterface dialogInterface) ->{
            // Reports false to the host on every dismissal, whichever button caused it.
            if (dismissListener != null) {
                dismissListener.notifyHostMyDialogStatus(false);
            }
        });

        dialog.show();
    }

    public static void showComplianceDialog(Activity activity, StreamPopupMaterial material, FragmentHostDialogListener dismissListener) {
        // Nothing is shown, and the host is never notified, when the material has no info.
        if (material.getMaterialInfo() != null) {
            final StreamPopupMaterialInfo info = material.getMaterialInfo();
            TrackUtils.onDataStats(material, TrackUtils.MaterialAction.SHOW, "弹窗");
            // HTML links in the text open in the in-app browser, with popup and quote source
            // parameters added to the URL.
            CharSequence content = ViewUtil.addHtmlLink(info.getText(), (v, linkText) -> {
                        linkText = UriConfigs.appendParams(linkText, "Popup", "Quote");
                        Navigations.startInnerBrowser(activity, linkText);
                    }
            );

            CommonDialog.Builder builder = new CommonDialog.Builder(activity);
            // Agree records a click and deletes the material by its id and local group key;
            // disagree calls AccountKernelModel.quit. The dialog cannot be cancelled by back or an
            // outside touch.
            CommonDialog commonDialog = builder.setContent(content)
                    .setPositiveButton(R.string.mobile_comm_common_agree, (dialog, which) -> {
                        TrackUtils.onDataStats(material, TrackUtils.MaterialAction.CLICK, "弹窗");
                        StreamPopupMaterialModel.Companion.deleteMaterial(info.getMaterialId(), material.getLocalGroupKey());
                    })
                    .setNegativeButton(R.string.mobile_comm_common_disagree, (dialog, which) -> AccountKernelModel.quit(activity, null, true))
                    .setCancelable(false)
                    .build();

            // Notifies the host with false after either button closes the dialog.
            commonDialog.setOnDismissListener((DialogInterface dialogInterface) ->{
                    if (dismissListener != null) {
                        dismissListener.notifyHostMyDialogStatus(false);
                    }
            });
            commonDialog.show();
        }
    }
}
