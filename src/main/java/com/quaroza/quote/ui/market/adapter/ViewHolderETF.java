/*
 * Turns each ETF group of a market dataset into list rows, and shows each row as up to three ETF
 * cards. pickDataAddItem adds rows to the adapter. getView later inflates or reuses a row view,
 * keeps a ViewHolderETF in the view's tag, and calls bindData to fill the cards from the item's
 * blocks. Tapping a card opens the ETF package list for that block. For US-region blocks whose id
 * has a fixed prefix, the tap also records a behaviour event.
 */
package com.quaroza.quote.ui.market.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import base.stock.data.Region;
import base.stock.tools.data.CollectionUtil;

import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.data.quote.PackageType;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.stock.navigation.IMarketUiNavigations;
import com.quaroza.stock.ui.widget.ThumbTimeChart;
import com.quaroza.stock.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds three fixed card slots. Each slot has a clickable container, a title, a fund name, a
 * change value, a change ratio and a thumbnail chart, and slot n is bound from block index n-1.
 */
public class ViewHolderETF {
  ViewGroup block1;
  TextView title1, etfName1, change1, ratio1;
  ThumbTimeChart chart1;

  ViewGroup block2;
  TextView title2, etfName2, change2, ratio2;
  ThumbTimeChart chart2;

  ViewGroup block3;
  TextView title3, etfName3, change3, ratio3;
  ThumbTimeChart chart3;

  /**
   * Looks up every slot view once, so rebinding a recycled row needs no further findViewById
   * calls.
   */
  public ViewHolderETF(View view) {
    block1 = view.findViewById(R.id.layout_etf_1);
    title1 = view.findViewById(R.id.text_etf_title_1);
    etfName1 = view.findViewById(R.id.text_etf_name_1);
    change1 = view.findViewById(R.id.text_etf_change_value_1);
    ratio1 = view.findViewById(R.id.text_etf_change_ratio_1);
    chart1 = view.findViewById(R.id.thumb_chart_1);

    block2 = view.findViewById(R.id.layout_etf_2);
    title2 = view.findViewById(R.id.text_etf_title_2);
    etfName2 = view.findViewById(R.id.text_etf_name_2);
    change2 = view.findViewById(R.id.text_etf_change_value_2);
    ratio2 = view.findViewById(R.id.text_etf_change_ratio_2);
    chart2 = view.findViewById(R.id.thumb_chart_2);

    block3 = view.findViewById(R.id.layout_etf_3);
    title3 = view.findViewById(R.id.text_etf_title_3);
    etfName3 = view.findViewById(R.id.text_etf_name_3);
    change3 = view.findViewById(R.id.text_etf_change_value_3);
    ratio3 = view.findViewById(R.id.text_etf_change_ratio_3);
    chart3 = view.findViewById(R.id.thumb_chart_3);
  }

  /**
   * Goes through the ETF groups in dataset order. For each group it adds a header row when package
   * names are shown, then one EtfItem carrying the group's hot ETF list; clearOrigin is not read.
   * Example: two groups with headers shown add four items: header, EtfItem, header, EtfItem.
   */
  public static void pickDataAddItem(MarketListAdapter marketListAdapter, MarketDataset data,
      boolean clearOrigin) {
    for (MarketDataset.ETF etf : data.getEtf()) {
      if (!marketListAdapter.isHidePackageName()) {
        // The header gets the group's name and id, a new empty list and an empty string.
        marketListAdapter.add(new ViewHolderHeader.HeaderItem(
            marketListAdapter.getRegion(), etf.getName(), etf.getId(), new ArrayList<>(), ""));
      }
      // The 5 is the view type this item is created with.
      marketListAdapter.add(
          new EtfItem(marketListAdapter.getRegion(), etf.getName(), etf.getHotETFList(), 5));
    }
  }

  /**
   * A null view is inflated and tagged with a new holder; a reused view is taken to carry a
   * ViewHolderETF tag. listItem is cast to EtfItem, so passing another item type throws
   * ClassCastException.
   */
  public static View getView(ViewGroup parent, View view, Context context,
      MarketDataset.MarketBaseItem listItem) {
    if (view == null) {
      view = LayoutInflater.from(context).inflate(R.layout.list_item_hot_etf, parent, false);
      ViewHolderETF holder = new ViewHolderETF(view);
      view.setTag(holder);
    }
    ViewHolderETF holder = (ViewHolderETF) view.getTag();
    holder.bindData((EtfItem) listItem);
    return view;
  }

  public void bindData(EtfItem item) {
    // A null or empty block list returns before any view is touched.
    if (item.getEtfBlocks() == null) {
      return;
    }
    List<MarketDataset.ETFBlock> etfBlocks = item.getEtfBlocks();
    if (CollectionUtil.isEmpty(etfBlocks)) {
      return;
    }

    // Each size check gates one slot. With two blocks, slots 1 and 2 are filled and slot 3 is left
    // as it was; blocks after the third are never shown.
    if (etfBlocks.size() >= 1) {
      MarketDataset.ETFBlock etfBlock = etfBlocks.get(0);
      title1.setText(etfBlock.getName());
      MarketDataset.HotETF hotETF = etfBlock.getHotETF();
      etfName1.setText(hotETF.getName());
      // Both views are passed the change percent first. The setText calls below then replace their
      // text with the preformatted ratio and value strings.
      UIUtils.setChangePercentAndColor(ratio1, hotETF.getChangePercent());
      UIUtils.setChangePercentAndColor(change1, hotETF.getChangePercent());
      // The chart gets the symbol and a color computed from the same change percent that is given
      // to the two text views.
      chart1.setSymbol(hotETF.getSymbol(),
          UIUtils.getColorByChange(hotETF.getChangePercent()));
      ratio1.setText(hotETF.getChangeRatioString());
      change1.setText(hotETF.getChangeValueString());
      // At click time the listener reads the block again from the captured list instead of using
      // the local variable.
      block1.setOnClickListener(v -> {
        MarketDataset.ETFBlock etfBlock1 = etfBlocks.get(0);
        // Opens the package list page as a stock ETF list for this block's id and name.
        IMarketUiNavigations.Companion.startPackageListPage(v.getContext(), PackageType.STOCK_ETF,
            etfBlock1.getId(), etfBlock1.getName(), null);
        onAppBehaviorETFView(item.getRegion(), etfBlock1);
      });
    }
    if (etfBlocks.size() >= 2) {
      MarketDataset.ETFBlock etfBlock = etfBlocks.get(1);
      title2.setText(etfBlock.getName());
      MarketDataset.HotETF hotETF = etfBlock.getHotETF();
      etfName2.setText(hotETF.getName());
      UIUtils.setChangePercentAndColor(ratio2, hotETF.getChangePercent());
      UIUtils.setChangePercentAndColor(change2, hotETF.getChangePercent());
      chart2.setSymbol(hotETF.getSymbol(),
          UIUtils.getColorByChange(hotETF.getChangePercent()));
      ratio2.setText(hotETF.getChangeRatioString());
      change2.setText(hotETF.getChangeValueString());
      block2.setOnClickListener(v -> {
        MarketDataset.ETFBlock etfBlock12 = etfBlocks.get(1);
        IMarketUiNavigations.Companion.startPackageListPage(v.getContext(), PackageType.STOCK_ETF,
            etfBlock12.getId(), etfBlock12.getName(), null);
        onAppBehaviorETFView(item.getRegion(), etfBlock12);
      });
    }
    if (etfBlocks.size() >= 3) {
      MarketDataset.ETFBlock etfBlock = etfBlocks.get(2);
      title3.setText(etfBlock.getName());
      MarketDataset.HotETF hotETF = etfBlock.getHotETF();
      etfName3.setText(hotETF.getName());
      UIUtils.setChangePercentAndColor(ratio3, hotETF.getChangePercent());
      UIUtils.setChangePercentAndColor(change3, hotETF.getChangePercent());
      chart3.setSymbol(hotETF.getSymbol(),
          UIUtils.getColorByChange(hotETF.getChangePercent()));
      ratio3.setText(hotETF.getChangeRatioString());
      change3.setText(hotETF.getChangeValueString());
      block3.setOnClickListener(v -> {
        MarketDataset.ETFBlock etfBlock13 = etfBlocks.get(2);
        IMarketUiNavigations.Companion.startPackageListPage(v.getContext(), PackageType.STOCK_ETF,
            etfBlock13.getId(), etfBlock13.getName(), null);
        onAppBehaviorETFView(item.getRegion(), etfBlock13);
      });
    }
  }

  /**
   * Records an event only when three things hold: the region is US, the block id is non-null, and
   * the id starts with "package_us_etf". The event label is the block name followed by a fixed
   * suffix, so a block named "Tech" gives "Tech" plus that suffix.
   */
  private void onAppBehaviorETFView(Region region, MarketDataset.ETFBlock etfBlock) {
    if (region.isUs() && etfBlock.getId() != null && etfBlock.getId()
        .startsWith("package_us_etf")) {
      TrackUtils.onAppBehavior("美股Tab", etfBlock.getName() + "-热门ETF-美股");
    }
  }

  /**
   * Row item for a whole set of ETF cards. The group name goes into the inherited nameCn field,
   * and the block list is stored as given.
   */
  public static class EtfItem extends MarketDataset.MarketBaseItem {

    List<MarketDataset.ETFBlock> etfBlocks;

    public EtfItem(Region region, String nameCn, List<MarketDataset.ETFBlock> etfBlocks,
        int viewType) {
      super(region, viewType);
      this.nameCn = nameCn;
      this.etfBlocks = etfBlocks;
    }

    public List<MarketDataset.ETFBlock> getEtfBlocks() {
      return etfBlocks;
    }
  }

}
