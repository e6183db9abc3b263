/*
 * Builds and binds a market-page section that shows tabs of boards over a three-column grid of
 * sector tiles, with an optional heat map as the last tab. The static pick methods wrap a
 * dataset's boards or concepts in a BoardItem and append it to a MarketListAdapter. getView
 * inflates the layout once per recycled view, keeps a ViewHolderBoard in its tag and calls
 * bindData on every use. bindData titles the tabs, pushes the chosen board's blocks into
 * BoardAdapter through setBoardsData, and wires the detail arrow and the tab listener, which
 * switch between the grid and the heat map. BoardHolder draws each block and, on click, opens a
 * stock detail or a package list and logs a tracking event.
 */
package com.quaroza.quote.ui.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import base.stock.consts.AppBehaviorCons;
import base.stock.data.Region;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.data.quote.PackageType;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;
import com.quaroza.stock.navigation.IMarketUiNavigations;
import com.quaroza.stock.navigation.IQuoteNavigations;
import com.quaroza.stock.ui.widget.CollapsedGridLayoutManager;
import com.quaroza.stock.ui.widget.HeatMapView;
import com.quaroza.stock.ui.widget.TabBar;
import com.quaroza.stock.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the views of one board section; it is built once per inflated view and then rebound many
 * times, so bindData reattaches its listeners on every bind.
 */
public class ViewHolderBoard {

    /**
     * Created once per holder; setBoardsData replaces its blocks whenever the shown board changes.
     */
    private final BoardAdapter boardAdapter;
    private TabBar tabBar;
    private TextView singleTab;
    private TextView rightArrow;
    private RecyclerView recyclerView;
    private HeatMapView heatMapView;
    /**
     * Fixed at construction; the arrow and tab listeners use this value for navigation and
     * tracking, not the bound item's region.
     */
    private Region region;

    /**
     * Registers exposure tracking once per inflated view; type 2 is what
     * pickConstituentStockDataAddItem produces (concepts) and type 3 is the default BoardItem type
     * (boards with a heat map).
     */
    public ViewHolderBoard(View view, Region region, int type) {
        this.region = region;
        tabBar = (TabBar) view.findViewById(R.id.tabbar);
        singleTab = (TextView) view.findViewById(R.id.title_single_tab);
        rightArrow = (TextView) view.findViewById(R.id.text_detail);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);

        // Without this the grid would handle scroll gestures itself instead of moving with the
        // enclosing list.
        recyclerView.setNestedScrollingEnabled(false);
        CollapsedGridLayoutManager layoutManager = new CollapsedGridLayoutManager(view.getContext(),
                3, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        boardAdapter = new BoardAdapter(view.getContext());
        recyclerView.setAdapter(boardAdapter);

        heatMapView = (HeatMapView) view.findViewById(R.id.heat_map);
        // SH, SZ, CN and UK register both the heat map and the grid whatever the type; US, HK, SI
        // and AU register only the grid for type 2, both for type 3, and nothing for any other
        // type.
        switch (region) {
            case US:
                switch(type) {
                    case 2:
                        KernelService.getAndroidService().addExposureTarget(recyclerView, "行情", "美股Tab", "热门概念", null, null);
                        break;
                    case 3:
                        KernelService.getAndroidService().addExposureTarget(heatMapView, "行情", "美股Tab", "热力图", null, null);
                        KernelService.getAndroidService().addExposureTarget(recyclerView, "行情", "美股Tab", "热门行业", null, null);
                        break;
                    default:
                        break;
                }
                break;
            case SH:
            case SZ:
            case CN:
                KernelService.getAndroidService().addExposureTarget(heatMapView, "行情", "沪深Tab", "热力图", null, null);
                KernelService.getAndroidService().addExposureTarget(recyclerView, "行情", "沪深Tab", "热门行业", null, null);
                break;
            case HK:
                switch(type) {
                    case 2:
                        KernelService.getAndroidService().addExposureTarget(recyclerView, "行情", "港股Tab", "热门概念", null, null);
                        break;
                    case 3:
                        KernelService.getAndroidService().addExposureTarget(heatMapView, "行情", "港股Tab", "热力图", null, null);
                        KernelService.getAndroidService().addExposureTarget(recyclerView, "行情", "港股Tab", "热门行业", null, null);
                        break;
                    default:
                        break;
                }
                break;
            case UK:
                KernelService.getAndroidService().addExposureTarget(heatMapView, "行情", "伦敦Tab", "热力图", null, null);
                KernelService.getAndroidService().addExposureTarget(recyclerView, "行情", "伦敦Tab", "热门行业", null, null);
                break;
            case SI:
                switch(type) {
                    case 2:
                        KernelService.getAndroidService().addExposureTarget(recyclerView, "行情", "新加坡Tab", "热门概念", null, null);
                        break;
                    case 3:
                        KernelService.getAndroidService().addExposureTarget(heatMapView, "行情", "新加坡Tab", "热力图", null, null);
                        KernelService.getAndroidService().addExposureTarget(recyclerView, "行情", "新加坡Tab", "热门行业", null, null);
                        break;
                    default:
                        break;
                }
                break;
            case AU:
                switch(type) {
                    case 2:
                        KernelService.getAndroidService().addExposureTarget(recyclerView, "行情", "澳洲Tab", "热门概念", null, null);
                        break;
                    case 3:
                        KernelService.getAndroidService().addExposureTarget(heatMapView, "行情", "澳洲Tab", "热力图", null, null);
                        KernelService.getAndroidService().addExposureTarget(recyclerView, "行情", "澳洲Tab", "热门行业", null, null);
                        break;
                    default:
                        break;
                }
                break;
            // NZ logs page views instead of exposure targets, and only for type 3.
            case NZ:
                switch(type) {
                    case 2:
                        break;
                    case 3:
                        TrackUtils.onPageView("市场_热门行业");
                        TrackUtils.onPageView("市场_热力图");
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }

        tabBar.setMyLayoutMode(3);
    }

    /**
     * Nothing is added when the boards list is null or empty; otherwise the item gets the default
     * type 3 and carries the heat map as well.
     */
    public static void pickDataAddItem(MarketListAdapter adapter, MarketDataset item,
                                       boolean needClearOriginData) {
        if (!CollectionUtil.isEmpty(item.getBoards())) {
            adapter.add(new BoardItem(adapter.getRegion(), null, item.getBoards(),
                    item.getHeatMap()));
        }
    }
    /**
     * Concepts become a type-2 item with no heat map, so bindData skips its heat-map phase for
     * this item.
     */
    public static void pickConstituentStockDataAddItem(MarketListAdapter adapter, MarketDataset item,
                                       boolean needClearOriginData) {
        if (!CollectionUtil.isEmpty(item.getConcepts())) {
            adapter.add(new BoardItem(2, adapter.getRegion(), null, item.getConcepts(), null));
        }
    }
    /**
     * Only a null convertView triggers inflation and a new holder, so a recycled view keeps the
     * region and exposure targets of the first item it was built for.
     */
    public static View getView(ViewGroup parent, View convertView, Context context,
                               MarketDataset.MarketBaseItem item) {
        if (convertView == null) {
            convertView =
                    LayoutInflater.from(context).inflate(R.layout.list_header_market_board, parent, false);
            ViewHolderBoard holder = new ViewHolderBoard(convertView, item.getRegion(), item.getType());
            convertView.setTag(holder);
        }
        // The tag was set either just above or on the call that first inflated this view.
        ViewHolderBoard holder = (ViewHolderBoard) convertView.getTag();
        holder.bindData(((BoardItem) item));
        return convertView;
    }

    /**
     * Works in two phases: the boards phase titles the tabs and wires the detail arrow; the
     * heat-map phase, run only when a heat map exists, adds one extra tab and redraws the tiles.
     */
    public void bindData(final BoardItem item) {

        if (item.getBoards() != null) {
            // Reads index 0 without a size check; the pick methods only create items whose lists
            // are non-empty. The first board's blocks are shown until a tab is selected.
            setBoardsData(item, item.getBoards().get(0));
            MarketDataset.Board firstItem = item.getBoards().get(0);
            // The plain title replaces the tab bar only for exactly one board and no heat map; one
            // board plus a heat map still yields two tabs, so the tab bar stays visible.
            boolean isSingle = CollectionUtil.getCount(item.getBoards()) == 1
                    && item.getHeatMap() == null;
            ViewUtil.setVisibleOrGone(singleTab, isSingle);
            if (firstItem != null && !TextUtils.isEmpty(firstItem.getName())) {
                singleTab.setText(firstItem.getName());
            }

            ViewUtil.setVisibleOrGone(tabBar, !isSingle);
            // Counts boards only; the heat-map phase raises this by one when a heat map is
            // present.
            tabBar.setTabCount(item.getBoards().size());
            tabBar.setLayoutParams(new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,  DensityUtil.dp2px(40.0F)));
            int i = 0;
            for(MarketDataset.Board board:item.getBoards()) {
                tabBar.setTabTitle(i++, board.getName());            }

            // The target is resolved at click time from the selected tab. For example, with two
            // boards plus a heat map, selecting tab 2 is the last tab and picks the heat map id,
            // while tab 1 picks the second board's id. On the heat-map tab the index is outside
            // the boards, so name stays empty.
            rightArrow.setOnClickListener(v -> {
                String id;
                if (tabBar.isSelectLast() && item.getHeatMap() != null) {
                    id = item.getHeatMap().getId();
                } else {
                    id = item.getBoards().get(tabBar.getSelectedTab()).getId();
                }
                String name = "";
                if (tabBar.getSelectedTab() >= 0 &&
                        tabBar.getSelectedTab() < CollectionUtil.getCount(item.getBoards())) {
                    name = item.getBoards().get(tabBar.getSelectedTab()).getName();
                }
                // The id "heatMap" opens the heat-map detail page; any other id opens a package
                // list with that id and name, and the tracking event depends on the region and on
                // whether the id is "industry" or "concept".
                if ("heatMap".equals(id)) {
                    IMarketUiNavigations.Companion.startHeatMapDetail(v.getContext(), region);
                    if (region.isNZ()) {
                        TrackUtils.onActionClick("NZ首页", "热力图二级页btn", null);
                    } else {
                        TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "热力图二级页btn");
                    }
                } else {
                    IMarketUiNavigations.Companion.startPackageListPage(v.getContext(), id, name, region);
                    if ("industry".equals(id)) {
                        if (region.isNZ()) {
                            TrackUtils.onActionClick("NZ首页", "热门行业二级页btn", null);
                        } else {
                            TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), "热门行业二级页btn");
                        }
                    } else if ("concept".equals(id)) {
                        // Chinese regions always log under the fixed Shanghai-Shenzhen tab label;
                        // other regions get their label from getTabByRegion.
                        TrackUtils.onAppBehavior(region.isCn() ? "沪深Tab" : AppBehaviorCons.Type.getTabByRegion(region),
                                "热门概念二级页btn");
                    }
                }
            });
        }
        if (item.getHeatMap() != null) {
            // The last tab index is the heat map. With two boards the count is 3, so lastPos is 2:
            // positions 0 and 1 load that board into the grid, and position 2 hides the grid and
            // shows the heat map. The pos bound keeps the lookup inside the boards list. Tracking
            // fires only when isClick is true, and only for positions 0 and 1.
            tabBar.setTabSelectedListener((isClick, pos) -> {
                int lastPos = tabBar.getTabCount() - 1;
                if (pos != lastPos && pos < item.getBoards().size()) {
                    MarketDataset.Board selectBoard = item.getBoards().get(pos);
                    setBoardsData(item, selectBoard);
                }
                ViewUtil.setVisibleOrGone(heatMapView, pos == lastPos);
                ViewUtil.setVisibleOrGone(recyclerView, pos != lastPos);
                if (isClick) {
                    if (pos == 0) {
                        if (region.isNZ()) {
                            TrackUtils.onActionClick("NZ首页", "热门行业Tab", null);
                        } else {
                            TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(item.getRegion()),
                                    item.isCn()?"行业概念-热门行业btn": "热门行业Tab");
                        }
                    } else if (pos == 1) {
                        if (region.isNZ()) {
                            TrackUtils.onActionClick("NZ首页", "热力图Tab", null);
                        } else {
                            TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(item.getRegion()),
                                    item.isCn()?"行业概念-热门概念btn": "热力图Tab");
                        }
                    }
                }
            });
            // One tab per board plus one for the heat map; this overrides the count set in the
            // boards phase.
            tabBar.setTabCount(item.getBoards().size() + 1);
            tabBar.setLayoutParams(new FrameLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,  DensityUtil.dp2px(40.0F)));
            int i = 0;
            for(MarketDataset.Board board:item.getBoards()) {
                tabBar.setTabTitle(i++, board.getName());
            }
            // the heat map is the last tab
            tabBar.setTabTitle(i, item.getHeatMap().getName());
            List<MarketDataset.HeatMap.HeatMapItem> dataList = item.getHeatMap().getData();
            // With no heat map data, the tabs are already titled and old tiles are removed, but new
            // heat map tiles and the initial tab callback are skipped.
            if (dataList == null || dataList.isEmpty()) {
                heatMapView.getData().clear();
                heatMapView.requestLayout();
                return;
            }
            // Replays the selection callback for the current tab, so the grid or heat map
            // visibility and the loaded board match the tab after a rebind. It has to run after
            // the listener above is installed.
            tabBar.setCurrentTabCallListener(tabBar.getSelectedTab());
            // The view is reused across binds, so old tiles are dropped before new ones are added.
            heatMapView.getData().clear();
            // smallest non-zero market value, used as the unit for tile areas
            double baseValue = Double.MAX_VALUE;
            for (MarketDataset.HeatMap.HeatMapItem mapItem : dataList) {
                // Zero values are skipped so the base can never be zero, which would make the
                // division below produce infinite or NaN values.
                if (mapItem.getMarketValue() == 0) {
                    continue;
                }
                baseValue = Math.min(mapItem.getMarketValue(), baseValue);
            }
            for (MarketDataset.HeatMap.HeatMapItem mapItem : dataList) {
                // Area is the value relative to the smallest non-zero value, times 100 and
                // truncated: values 50 and 200 give a base of 50 and areas 100 and 400. An item
                // worth 0 gets area 0, and if every value is 0 the base stays Double.MAX_VALUE and
                // every area is 0.
                int area = (int) ((mapItem.getMarketValue() / baseValue) * 100.0);
                heatMapView.getData().add(new HeatMapView.HotRectItem(area,
                        mapItem.getIndustry(), mapItem.getChangeRate() / 100.0,
                        mapItem.getIndustryId(), mapItem.getBkCode()));
                heatMapView.setMiniMode(true);
            }
            heatMapView.setRegion(item.getRegion());
            heatMapView.requestLayout();
        }
    }

    /**
     * Records the board as the item's current board and hands its items straight to the grid
     * adapter, which refreshes the whole grid.
     */
    private void setBoardsData(BoardItem item, MarketDataset.Board board) {
        item.setCurrentBoard(board);
        List<MarketDataset.Block> blocks = board.getItems();
        boardAdapter.setBlocks(item.getRegion(), blocks);
    }

    /**
     * Row model for one board section; both pick methods pass a null header, and board holds
     * whichever board setBoardsData last showed.
     */
    public static class BoardItem extends MarketDataset.MarketBaseItem {
        ViewHolderHeader.HeaderItem boardHeader;
        List<MarketDataset.Board> boards;
        MarketDataset.HeatMap heatMap;
        MarketDataset.Board board;


        public BoardItem(Region region, ViewHolderHeader.HeaderItem boardHeader, List<MarketDataset.Board> boards,
                         MarketDataset.HeatMap heatMap) {
            // Without an explicit type the item gets type 3, which the constructor of
            // ViewHolderBoard treats as boards with a heat map.
            super(region, 3);
            this.boardHeader = boardHeader;
            this.boards = boards;
            this.heatMap = heatMap;
        }
        public BoardItem(int type, Region region, ViewHolderHeader.HeaderItem boardHeader,
                         List<MarketDataset.Board> boards, MarketDataset.HeatMap heatMap) {
            super(region, type);
            this.boardHeader = boardHeader;
            this.boards = boards;
            this.heatMap = heatMap;
        }

        public ViewHolderHeader.HeaderItem getHeader() {
            return boardHeader;
        }

        public void setBoardHeader(ViewHolderHeader.HeaderItem boardHeader) {
            this.boardHeader = boardHeader;
        }

        public List<MarketDataset.Board> getBoards() {
            return boards;
        }

        public void setBoards(List<MarketDataset.Board> boards) {
            this.boards = boards;
        }

        public MarketDataset.HeatMap getHeatMap() {
            return heatMap;
        }

        public void setHeatMap(MarketDataset.HeatMap heatMap) {
            this.heatMap = heatMap;
        }

        public void setCurrentBoard(MarketDataset.Board board) {
            this.board = board;
        }
    }

    /**
     * Grid adapter for the tiles of one board; the whole list is replaced at once, and the region
     * it stores is passed to every bind.
     */
    public static class BoardAdapter extends RecyclerView.Adapter<BoardHolder> {
        private Context context;
        private List<MarketDataset.Block> blocks = new ArrayList<>();
        private Region region;

        public BoardAdapter(Context context) {
            this.context = context;
        }

        /**
         * Stores the given list itself and refreshes every row with notifyDataSetChanged rather
         * than computing a per-item difference.
         */
        public void setBlocks(Region region, List<MarketDataset.Block> blocks) {
            this.region = region;
            this.blocks = blocks;
            notifyDataSetChanged();
        }

        @Override
        public BoardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(this.context).inflate(R.layout.list_item_market_board,
                    parent, false);
            return new BoardHolder(view);
        }

        @Override
        public void onBindViewHolder(BoardHolder holder, int position) {
            MarketDataset.Block item = blocks.get(position);
            // Null entries are skipped, so nothing is rebound for that position.
            if (item != null) {
                holder.bind(region, item);
            }
        }

        @Override
        public int getItemCount() {
            return blocks.size();
        }
    }

    /**
     * One tile showing a block's name, change percent and its hot stock with that stock's change
     * and color.
     */
    public static class BoardHolder extends RecyclerView.ViewHolder {


        private LinearLayout block;
        private TextView title;
        private TextView ratio;
        private TextView hotStock;
        private TextView hotStockChange;

        public BoardHolder(View itemView) {
            super(itemView);
            block = (LinearLayout) itemView.findViewById(R.id.layout_block);
            title = itemView.findViewById(R.id.text_title);
            ratio = itemView.findViewById(R.id.text_value);
            hotStock = itemView.findViewById(R.id.text_hot_stock);
            hotStockChange = itemView.findViewById(R.id.text_ratio);
            ViewUtilKt.softenShadows(block);
        }

        /**
         * Expects the block to have a hot stock, since its name and change are read without a null
         * check.
         */
        public void bind(final Region region, final MarketDataset.Block block) {
            title.setText(block.getName());
            UIUtils.setChangePercentAndColor(ratio, block.getChangePercent());
            hotStock.setText(block.getHotStock().getName());
            hotStockChange.setText(block.getHotStock().getChangeString());
            hotStockChange.setTextColor(block.getHotStock().getChangeColor());


            // In regions with BK detail, a BK block opens its stock detail page from a contract
            // built from the block's id, name and region; any other block opens a hot-stock
            // package list. Either way the click is logged afterwards.
            this.block.setOnClickListener(v -> {
                if (region.hasBKDetailRegion() && block.isBK()) {
                    IQuoteNavigations.Companion.startStockDetail(v.getContext(),
                            new IBContract(block.getId(),
                                    block.getName(), region),
                            false, false, null, new ArrayList<>(), false, null, null
                            , "");
                } else {
                    IMarketUiNavigations.Companion.startPackageListPage(v.getContext(),
                            PackageType.HOT_STOCK, block.getId(),
                            block.getName(), region);
                }
                onAppBehaviorBoard(block, region);
            });
        }

        /**
         * For BK blocks the page label comes from isIndustryOrConcept: 1 gives an industry label,
         * 2 a concept label, and any other value sends an empty label. For other blocks a null id
         * logs nothing; Chinese regions classify by id prefix, "A" as concept and "0201" as
         * industry, and ignore other ids; UK and US log the id, not the name; all remaining
         * regions log nothing.
         */
        private void onAppBehaviorBoard(MarketDataset.Block item, final Region region) {
            if (region.hasBKDetailRegion() && item.isBK()) {
                String pageName = "";
                if (item.isIndustryOrConcept() == 1) {
                    pageName = item.getName() + "-热门行业-" + AppBehaviorCons.Type.getTabByRegion(region);
                } else if (item.isIndustryOrConcept() == 2) {
                    pageName = item.getName() + "-热门概念-" + AppBehaviorCons.Type.getTabByRegion(region);
                }
                TrackUtils.onAppBehavior(AppBehaviorCons.Type.getTabByRegion(region), pageName);
            } else {
                if (item.getId() == null) {
                    return;
                }
                if (region.isCn()) {
                    if (item.getId().startsWith("A")) {
                        TrackUtils.onAppBehavior("沪深Tab", item.getName() + "-热门概念-沪深");
                    } else if (item.getId().startsWith("0201")) {
                        TrackUtils.onAppBehavior("沪深Tab", item.getName() + "-热门行业-沪深");
                    }
                } else if (region.isUk()) {
                    TrackUtils.onAppBehavior("伦敦Tab", item.getId() + "-热门行业-伦敦");
                } else if (region.isUs()) {
                    TrackUtils.onAppBehavior("美股Tab", item.getId() + "-热门行业-美股");
                }
            }
        }
    }

}
