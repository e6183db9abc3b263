/*
 * Shows the visible portfolio groups as a vertical list and keeps track of one selected group.
 * Each constructor first sets the selection from the last group saved in QuotePrefs, then calls
 * init. Init inflates the layout, attaches the adapter, and loads the groups from PortfolioModel,
 * which resets the selection to the model's current group. It then switches the model back to the
 * saved group and selects that one. When the adapter calls invoke, the panel stores the new
 * selection, tells its listener, and redraws every row so the selection marks update.
 */
package com.quaroza.portfolio.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.stock.tools.StringUtil;

import com.quaroza.kernel.data.quote.PortfolioGroup;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.portfolio.R;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.quote.model.PortfolioModel;
import com.quaroza.stock.utils.DslAdapter;

import java.util.List;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class PortfolioGroupPanel extends LinearLayout implements Function2<DslAdapter<PortfolioGroup>, PortfolioGroup, Unit> {
    /**
     * The adapter gets this panel as its item callback and isSelected as its selection test. The
     * test reads currentSelectedItem, so the constructors set it before init binds any rows.
     */
    private final DslAdapter<PortfolioGroup> groupAdapter = PortfolioGroupAdapter.getAdapter(this, this::isSelected);
    private PortfolioGroupPanel.GroupListener groupListener;
    private PortfolioGroup currentSelectedItem;

    public PortfolioGroupPanel(Context context) {
        super(context);
        currentSelectedItem = QuotePrefs.getLastGroupItem();
        init(context);
    }

    public PortfolioGroupPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        currentSelectedItem = QuotePrefs.getLastGroupItem();
        init(context);
    }

    public PortfolioGroupPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        currentSelectedItem = QuotePrefs.getLastGroupItem();
        init(context);
    }

    public void setGroupListener(GroupListener groupListener) {
        this.groupListener = groupListener;
    }

    /**
     * Groups are matched by id rather than by object, so a reloaded copy of the same group still
     * shows as selected.
     */
    private boolean isSelected(PortfolioGroup item) {
        return StringUtil.equals(currentSelectedItem.getId(), item.getId());
    }

    private void init(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.layout_portfolio_group_panel, this);
        RecyclerView gridCustomGroups = findViewById(R.id.grid_custom_group);
        gridCustomGroups.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        gridCustomGroups.setAdapter(groupAdapter);

        refreshPanel();
        restoreSwitchGroup();
    }

    public void updateGroups(List<PortfolioGroup> groups) {
        // In tourist mode this only asks the model to reload its groups. The list passed in is
        // still what this call displays.
        if (AccountKernelModel.getInstance().isTouristMode()) { //游客模式
            PortfolioModel.loadPortfolioGroups();
        }

        groupAdapter.clear();
        // Hidden groups get no row. For example, five groups with two hidden produce three rows.
        groupAdapter.addAll(StreamSupport.stream(groups)
                .filter(item -> !item.isHidden())
                .collect(Collectors.toList()));
        groupAdapter.notifyDataSetChanged();
    }

    @Override
    public Unit invoke(DslAdapter<PortfolioGroup> adapter, PortfolioGroup portfolioGroup) {
        // The selection is stored before the listener runs, so the listener's work and the redraw
        // both see the new group.
        currentSelectedItem = portfolioGroup;
        if (groupListener != null) {
            groupListener.onSelectCustomGroup(portfolioGroup);
        }
        groupAdapter.notifyDataSetChanged();
        return null;
    }

    public void refreshPanel() {
        updateGroups(PortfolioModel.getTotalGroupList());
        // This replaces any earlier selection, including the one the constructor read from
        // QuotePrefs.
        currentSelectedItem = PortfolioModel.getCurrentGroupInfo();
        groupAdapter.notifyDataSetChanged();
    }

    private void restoreSwitchGroup() {
        PortfolioGroup portfolioGroup = QuotePrefs.getLastGroupItem();
        // Passes false as the second argument. The saved group then becomes the selection,
        // overriding the one refreshPanel chose.
        PortfolioModel.switchGroup(portfolioGroup, false);
        currentSelectedItem = portfolioGroup;
        groupAdapter.notifyDataSetChanged();
    }

    public interface GroupListener {
        void onSelectCustomGroup(PortfolioGroup item);
    }

}
