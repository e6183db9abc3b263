/*
 * Builds and binds the header row of the market list, with an optional title, a three- or
 * four-column subtitle strip, an empty placeholder and a row of selectable label chips. getView
 * inflates the layout once per recycled view and keeps a ViewHolderHeader in its tag. On first
 * inflate it registers the view with addExposureTarget according to the item's topic type, and
 * then calls bindData on every call. A label click marks that chip selected, hands the label id to
 * the MarketListAdapter setter for the item's topic type, sends tracking events and notifies the
 * adapter's listener. HeaderItem carries the name, id, headers, labels and flags that bindData
 * reads.
 */
package com.quaroza.quote.ui.market.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.stock.consts.AppBehaviorCons;
import base.stock.data.Region;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.kernel.utils.TrackUtils;
import com.quaroza.market.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import java8.util.stream.Collectors;
import java8.util.stream.StreamSupport;

/**
 * Holds the child views found once in the constructor so that bindData can refill them on each
 * reuse without repeated findViewById lookups.
 */
public class ViewHolderHeader {

    View titleLayout;
    View headerLayout;
    View emptyView;
    View column3;
    View column4;
    View titleArrow;
    TextView title;
    TextView subtitle1;
    TextView subtitle2;
    TextView subtitle3;
    TextView subtitle4;

    View layoutLabel;
    LinearLayout labelContainer;

    public ViewHolderHeader(View view, boolean headerMode) {
        titleLayout = view.findViewById(R.id.layout_item_market_title);
        headerLayout = view.findViewById(R.id.layout_item_market_subtitle);
        emptyView = view.findViewById(R.id.layout_empty_view);
        column3 = view.findViewById(R.id.layout_item_market_subtitle_3);
        column4 = view.findViewById(R.id.layout_item_market_subtitle_4);
        titleArrow = view.findViewById(R.id.iv_market_title_arrow);

        title = (TextView) view.findViewById(R.id.text_item_market_title);
        subtitle1 = (TextView) view.findViewById(R.id.text_item_market_subtitle_1);
        subtitle2 = (TextView) view.findViewById(R.id.text_item_market_subtitle_2);
        subtitle3 = (TextView) view.findViewById(R.id.text_item_market_subtitle_3);
        subtitle4 = (TextView) view.findViewById(R.id.text_item_market_subtitle_4);

        // The top margin is applied once at construction, so it stays in place when the view is
        // reused.
        ViewUtil.setMarginTop(titleLayout, R.dimen.dp_10);

        layoutLabel = view.findViewById(R.id.layout_label);
        labelContainer = (LinearLayout) view.findViewById(R.id.labels);

        // With headerMode true, the third and fourth columns get the theme's transparent button
        // background resolved from an attribute, otherwise a plain transparent drawable; getView
        // always passes false.
        if (headerMode) {
            column3.setBackgroundResource(ResourceUtil.getDrawableResId(column3.getContext(), R.attr.btnBgTransparent));
            column4.setBackgroundResource(ResourceUtil.getDrawableResId(column4.getContext(), R.attr.btnBgTransparent));
        } else {
            column3.setBackgroundResource(R.drawable.bg_transparent);
            column4.setBackgroundResource(R.drawable.bg_transparent);
        }
    }

    /**
     * Returns the header row for item, which must be a HeaderItem because it is cast without a
     * check; a passed view is expected to carry a ViewHolderHeader tag from an earlier call.
     */
    public static View getView(ViewGroup parent, View view, Context context, MarketDataset dataset, MarketDataset.MarketBaseItem item, MarketListAdapter adapter, Region region) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_header_market, parent, false);
            ViewHolderHeader holder = new ViewHolderHeader(view, false);// here headerMode = false
            view.setTag(holder);

            // Exposure registration sits inside the null-view branch, so it runs once per inflated
            // view rather than on every bind.
            String topicType = ((HeaderItem) item).getTopicType();

            if ("topic".equals(topicType)) {
                KernelService.getAndroidService().addExposureTarget(view,
                        "行情",
                        AppBehaviorCons.Type.getTabByRegion(region),
                        "市场_其他榜单",
                        null,
                        null);
            } else if ("ranking".equals(topicType)) {
                KernelService.getAndroidService().addExposureTarget(view,
                        "行情",
                        AppBehaviorCons.Type.getTabByRegion(region),
                        "市场_实时榜单",
                        null,
                        null);

            } else if ("optionRanking".equals(topicType)) {
                KernelService.getAndroidService().addExposureTarget(view,
                        "行情",
                        AppBehaviorCons.Type.getTabByRegion(region),
                        "市场_期权榜单",
                        null,
                        null);

            } else if ("RIRanking".equals(topicType)) {
                // The RIRanking registration uses the shorter addExposureTarget overload, with its
                // own page and section strings and no region tab.
                KernelService.getAndroidService().addExposureTarget(view,
                        "美股行情页",
                        "定投榜单",
                        null);

            }
        }

        //判断RIRanking列表数据是否为空
        if ("RIRanking".equals(((HeaderItem) item).topicType)) {
            // Only sets showEmpty to true and never back to false, so once a RIRanking item is
            // flagged it keeps showing the empty view on later binds.
            if (isTargetTopicEmpty(dataset, "RIRanking")) {
                ((HeaderItem) item).showEmpty = true;
            }
        }
        ViewHolderHeader holder = (ViewHolderHeader) view.getTag();
        holder.bindData((HeaderItem) item, adapter, adapter.isHidePackageName(), adapter.isHideHeader());
        return view;//每次调用都用最新的item数据
    }

    /**
     * Returns true when topics is null, when no topic has this type, or when the first topic of
     * this type has an empty items list; a later topic with the same type is never checked.
     */
    private static boolean isTargetTopicEmpty(MarketDataset dataset, String topicType) {
        List<MarketDataset.Topic> topics = dataset.getTopics();
        if (topics == null) return true;
        for (MarketDataset.Topic item : topics) {
            if (topicType.equals(item.type)) {
                return item.items.isEmpty() ? true : false;
            }
        }
        return true;
    }

    public void bindData(HeaderItem item, MarketListAdapter adapter, boolean hidePackageName, boolean hideHeader) {
        // Because && binds tighter than ||, this reads (showHeader flag OR (not hideHeader AND
        // headers non-empty)) AND not showEmpty; for example, a flag of false, hideHeader false,
        // three headers and showEmpty false give true.
        final boolean showHeader = (item.isShowHeader() || !hideHeader && !CollectionUtil.isEmpty(item.getHeaders())) && !item.showEmpty;
        final boolean showTitle = !hidePackageName;

        if (item.showEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }

        ViewUtil.setVisibleOrGone(headerLayout, showHeader);
        ViewUtil.setVisibleOrGone(titleLayout, showTitle);

        // The touch listener consumes every event, so taps on the header strip are not passed on
        // to views underneath it.
        headerLayout.setOnTouchListener((v, event) -> true);//sticky header 防点击事件穿透

        title.setText(item.getNameCN());
        if (showHeader) {
            // Four or more headers fill all four columns and ignore any extras; exactly three hide
            // column4. With one or two headers neither branch runs, and the columns keep whatever
            // text and visibility the last bind gave them.
            if (CollectionUtil.moreOrEqualThan(item.getHeaders(), 4)) {
                column3.setVisibility(View.VISIBLE);
                column4.setVisibility(View.VISIBLE);
                subtitle1.setText(item.getHeaders().get(0));
                subtitle2.setText(item.getHeaders().get(1));
                subtitle3.setText(item.getHeaders().get(2));
                subtitle4.setText(item.getHeaders().get(3));
            } else if (CollectionUtil.moreOrEqualThan(item.getHeaders(), 3)) {
                column3.setVisibility(View.VISIBLE);
                column4.setVisibility(View.GONE);
                subtitle1.setText(item.getHeaders().get(0));
                subtitle2.setText(item.getHeaders().get(1));
                subtitle3.setText(item.getHeaders().get(2));
            }
            // The ic_arrow_gone end drawable is set on columns 3 and 4 on every bind that shows
            // the header, replacing any drawable left from earlier use of the view.
            subtitle3.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_gone, 0);
            subtitle4.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_arrow_gone, 0);
            ViewUtil.setVisibleOrGone(titleArrow, item.showArrow);
        }

        // Chips from the previous bind are removed first, so reusing the view never stacks
        // duplicate labels.
        labelContainer.removeAllViews();
        if (!CollectionUtil.isEmpty(item.getLabels())) {
            // Inflates one TextView per label. Each index i in labelViews matches index i in
            // getLabels, which the loop relies on to pair a view with its label.
            List<TextView> labelViews = StreamSupport.stream(item.getLabels()).map(label -> (TextView) ViewUtil.newInstance(labelContainer.getContext(), R.layout.list_market_item_header)).collect(Collectors.toList());
            for (int i = 0; i < labelViews.size(); i++) {
                TextView labelView = labelViews.get(i);
                MarketDataset.Label label = item.getLabels().get(i);
                labelView.setText(label.getName());
                labelView.setTag(label.getId());
                // A chip starts out selected when its id equals the item's symbol, which the
                // constructor sets to the id argument.
                labelView.setSelected(StringUtil.equals(item.getSymbol(), label.getId()));

                labelView.setOnClickListener(v -> {
                    // Reads the id from the tag and the text from the view, so the handler acts on
                    // whatever was bound to this chip.
                    String id = (String) v.getTag();
                    String name = (String) ((TextView) v).getText();
                    // Clears every chip in this bind's list and then selects the clicked one, so
                    // only one chip in the row stays selected.
                    for (TextView view : labelViews) {
                        view.setSelected(false);
                    }
                    v.setSelected(true);

                    if ("topic".equals(item.getTopicType())) {
                        adapter.setTopicId(id);
                    } else if ("ranking".equals(item.getTopicType())) {
                        adapter.setRankingId(id);
                    } else if ("optionRanking".equals(item.getTopicType())) {
                        // For option rankings the chosen id is also saved per region through
                        // KernelPrefs before the adapter is told.
                        KernelPrefs.setOptionRankingSelectedTab(item.getRegion(), id);
                        adapter.setOptionRankingId(id);
                    } else if ("etfTopic".equals(item.getTopicType())) {
                        adapter.setEtfTopicId(id);
                        TrackUtils.onActionClick(name + "-首页", id, null);
                    } else if ("RIRanking".equals(item.getTopicType())) {
                        adapter.setRiRankingId(id);
                    }
                    // Tracking runs for every topic type, including ones that match no branch
                    // above, before the listener is notified.
                    onSelectSubTab(item.getRegion(), item.getTopicType(), id);
                    // Without a listener the click still updates selection, adapter state and
                    // tracking; RI items get an extra click event carrying the label name under
                    // tag_name.
                    if (adapter.getListener() != null) {
                        if (item.isRI()) {
                            adapter.getListener().onSelectRILabel();
                            Map<String, String> param = new HashMap<>();
                            param.put("tag_name", label.name);
                            TrackUtils.onActionClick("美股行情页", "定投榜单tag按钮", param);
                        } else {
                            adapter.getListener().onSelectLabel();
                        }

                    }
                });
                labelContainer.addView(labelView);
                // The right margin is set after addView, once the view is a child of the
                // LinearLayout.
                ViewUtil.setMarginRight(labelView, R.dimen.dp_20);
            }
            ViewUtil.setVisibleOrGone(layoutLabel, true);
        } else {
            ViewUtil.setVisibleOrGone(layoutLabel, false);
        }
    }

    /**
     * Sends at most one tracking event. An NZ region with a non-empty package name sends only the
     * NZ event; otherwise market, rank and package name must all be non-empty, giving for example
     * rank "X" and package "Y" the path "X一级页-Y".
     */
    private void onSelectSubTab(Region region, String topicType, String id) {
        String market = MarketListAdapter.getTabNameByRegion(region);
        String rank = MarketListAdapter.getRankNameByTopicType(topicType);
        String packageName = MarketListAdapter.getPackageNameByLabelId(id);
        if (region.isNZ() && !TextUtils.isEmpty(packageName)) {
            TrackUtils.onActionClick("NZ首页", packageName, null);
        } else if (!TextUtils.isEmpty(market) && !TextUtils.isEmpty(rank) && !TextUtils.isEmpty(packageName)) {
            TrackUtils.onAppBehavior(market, rank + "一级页-" + packageName);
        }
    }

    /**
     * List item of type 1 that describes a header row; getView and bindData read its fields
     * directly.
     */
    public static class HeaderItem extends MarketDataset.MarketBaseItem {
        boolean showHeader;
        /**
         * Set by getView when the RIRanking topic has no items, and bindData then shows the empty
         * view and hides the subtitle strip.
         */
        public boolean showEmpty = false;
        boolean showArrow = true;//默认显示箭头
        String topicType;
        String name;
        String id;
        float ratio;
        List<String> headers;
        private List<MarketDataset.Label> labels;


        /**
         * The id is stored both as id and as the inherited symbol, and the symbol is what bindData
         * compares with label ids to preselect a chip. The topicType argument is used only to
         * replace the name for etfTopic; the topicType field is assigned through setTopicType.
         */
        public HeaderItem(Region region, String name, String id, List<String> headers, String topicType) {
            super(region, 1);
            this.name = name;
            this.symbol = id;
            this.id = id;
            this.price = 0;
            this.ratio = 0;
            // The headers are copied into a new list, and a null argument becomes an empty list,
            // so getHeaders never returns null.
            if (headers != null) {
                this.headers = new ArrayList<>(headers);
            } else {
                this.headers = new ArrayList<>();
            }
            if ("etfTopic".equals(topicType)) {
                this.name = ResourceUtil.getString(R.string.common_etf_list);
            }
        }

        public boolean isRI() {
            return "RIRanking".equals(topicType);
        }

        public void setShowArrow(boolean showArrow) {
            this.showArrow = showArrow;
        }

        @Override
        public String getNameCN() {
            // Falls back to the base class name when this item's own name is null or empty.
            if (!TextUtils.isEmpty(name)) {
                return name;
            } else {
                return super.getNameCN();
            }
        }

        @Override
        public void setName(String name) {
            this.name = name;
        }

        @Override
        public double getPrice() {
            return price;
        }


        public float getRatio() {
            return ratio;
        }


        public List<String> getHeaders() {
            return headers;
        }


        @Override
        public String getName() {
            return name;
        }


        public String getId() {
            return id;
        }


        public boolean isShowHeader() {
            return showHeader;
        }

        public List<MarketDataset.Label> getLabels() {
            return labels;
        }

        /**
         * When labels holds entries, returns a new list without those whose isTigerIndex() is
         * true; a null or empty labels is returned unchanged.
         */
        public List<MarketDataset.Label> getLabelsWithoutTigerIndex() {

            if (!CollectionUtil.isEmpty(labels)) {
                return StreamSupport.stream(labels).filter(it -> !it.isTigerIndex()).collect(Collectors.toList());
            }
            return labels;
        }

        public String getTopicType() {
            return this.topicType;
        }

        public void setShowHeader(boolean showHeader) {
            this.showHeader = showHeader;
        }

        public void setLabels(List<MarketDataset.Label> labels) {
            this.labels = labels;
        }

        public void setTopicType(String topicType) {
            this.topicType = topicType;
        }

        /**
         * Returns the name of the first non-null label whose id equals symbol, or "" when labels
         * is empty, symbol is empty or nothing matches.
         */
        public String getSelectedLabel() {
            if (CollectionUtil.isEmpty(this.labels) || TextUtils.isEmpty(this.symbol)) {
                return "";
            }
            for (MarketDataset.Label label : this.labels) {
                if (label != null && this.symbol.equals(label.getId())) {
                    return label.getName();
                }
            }
            return "";
        }
    }
}
