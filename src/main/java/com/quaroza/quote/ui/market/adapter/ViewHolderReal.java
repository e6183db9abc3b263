/*
 * Turns MarketDataset topics into list items and renders stock rows. The two pickDataAddItem
 * variants walk the topics. For each topic they may add a header item, then append the topic's
 * stock items tagged with the topic type and id, and record topic and ranking ids on the adapter.
 * getView inflates a four-column stock row once, keeps its holder in the view tag, and binds each
 * StockItem through bindData. bindData picks column texts, colours and text sizes from the ranking
 * keys, HK constituent state and the RI flag.
 */
package com.quaroza.quote.ui.market.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import base.stock.data.Region;
import base.stock.tools.ResourceUtil;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelService;
import com.quaroza.kernel.data.quote.MarketDataset;
import com.quaroza.market.R;
import com.quaroza.stock.utils.UIUtils;

import java.util.Iterator;
import java.util.List;

/**
 * Caches the row's name and code labels, the three value columns, and the hot, region, portfolio
 * and delay icons.
 */
public class ViewHolderReal {


    TextView name;
    TextView code;
    TextView txt2ndColumn;
    TextView txt3rdColumn;
    TextView txt4thColumn;
    ImageView hot;
    ImageView region;
    ImageView portfolio;
    ImageView delay;

    public ViewHolderReal(View rootView) {
        this.name = rootView.findViewById(R.id.text_stock_name);
        this.code = rootView.findViewById(R.id.text_stock_code);
        this.txt2ndColumn = rootView.findViewById(R.id.txt_2nd_column);
        this.txt3rdColumn = rootView.findViewById(R.id.txt_3rd_column);
        this.txt4thColumn = rootView.findViewById(R.id.txt_4th_column);
        this.hot = rootView.findViewById(R.id.image_company_action);
        this.region = rootView.findViewById(R.id.image_stock_region);
        this.portfolio = rootView.findViewById(R.id.image_holding);
        this.delay = rootView.findViewById(R.id.image_delay);

    }


    /**
     * Output order follows auSeq, not the topic list: the whole list is rescanned for each type in
     * turn. For example, topics [topic, ranking] come out as ranking, then topic. Topics of any
     * other type are skipped, and several topics of one type are added in list order.
     */
    public static void auPickDataAddItem(MarketListAdapter m, MarketDataset rmd, boolean clearOrigin) {

        final String[] auSeq = {
                "ranking",
                "topic",
                "etfTopic"
        };

        for (String type : auSeq) {
            for (MarketDataset.Topic topic : rmd.getTopics()) {
                if (type.equals(topic.getType())) {

                    // Headers need clearOrigin and at least one of package name or header not
                    // hidden. A topic's stock items are appended even when its header is not.
                    if ((!m.isHidePackageName() || !m.isHideHeader()) && clearOrigin) {

                        Region region = m.getRegion();

                        ViewHolderHeader.HeaderItem headerItem = new ViewHolderHeader.HeaderItem(region, topic.getName(region), topic.getId(), topic.getHeaders(), topic.type);
                        if (!CollectionUtil.isEmpty(topic.getLabels())) {
                            headerItem.setLabels(topic.getLabels());
                        }

                        // Only ranking topics update the adapter's ranking id. This method never
                        // resets it to null.
                        if ("ranking".equals(topic.getType())) {
                            m.setRankingId(topic.getId());
                        } else if ("etfTopic".equals(topic.getType())) {
                            // ETF topic headers replace the server-supplied name with a fixed
                            // string resource.
                            headerItem.setName(ResourceUtil.getString(R.string.common_etf_list));
                        }
                        headerItem.setTopicType(topic.getType());

                        m.add(headerItem);
                    }


                    // Items are tagged with the topic type and the topic id as ranking key, which
                    // bindData later reads through getRankingKey.
                    if (!CollectionUtil.isEmpty(topic.getItems())) {
                        m.addAll(topic.getItemsWithTopicTypeAndRankingKey(topic.getType(), topic.getId()));
                    }


                }
            }
        }
    }


    /**
     * Keeps the order of the topic list. Unlike auPickDataAddItem, it resets the ranking id when
     * no ranking header was added.
     */
    public static void pickDataAddItem(MarketListAdapter m, MarketDataset rmd, boolean clearOrigin) {

        final List<MarketDataset.Topic> topics = rmd.getTopics();


        // TradeUP in the HK market: option rankings are dropped
        if (KernelService.getAndroidService().isTradeUp() && m.getRegion().isHk()) {
            // Walks backwards so that removing index i leaves the lower, not-yet-visited indices
            // unchanged.
            for (int i = topics.size() - 1; i >= 0; i--) {
                if ("optionRanking".equals(topics.get(i).getType())) {
                    topics.remove(i);
                }
            }
        }

        // Set only inside the header branch. When headers are suppressed, the ranking id ends up
        // null even if a ranking topic was present.
        boolean hasRanking = false;


        Iterator<MarketDataset.Topic> iterator = topics.iterator();
        while (iterator.hasNext()) {
            MarketDataset.Topic cursor = iterator.next();


            // For US, option ranking topics are always skipped, and RI ranking topics are skipped
            // only when isUsingContra is true. A skipped topic adds neither a header nor items.
            if (
                // US market: skip option rankings, and RI rankings when using Contra
                    m.getRegion().isUs() && ("optionRanking".equals(cursor.getType()) || ("RIRanking".equals(cursor.getType())) & KernelService.getTradeService().isUsingContra())) {
                continue;
            }

            if ((!m.isHidePackageName() || !m.isHideHeader()) && clearOrigin) {

                Region region = m.getRegion();

                ViewHolderHeader.HeaderItem headerItem = new ViewHolderHeader.HeaderItem(region, cursor.getName(region), cursor.getId(), cursor.getHeaders(), cursor.type);
                // ADR topics force their header to be shown.
                if (cursor.isAdr()) {
                    headerItem.setShowHeader(true);
                }

                if (!CollectionUtil.isEmpty(cursor.getLabels())) {
                    headerItem.setLabels(cursor.getLabels());
                }

                // Reads the adapter's topic id before this topic may store its own id below, so it
                // reflects the value held before this topic.
                if ("package_tiger_indexes".equals(m.getTopicId())) {
                    headerItem.setShowArrow(false);
                }

                if ("topic".equals(cursor.getType())) {
                    m.setTopicId(cursor.getId());
                } else if ("ranking".equals(cursor.getType())) {
                    m.setRankingId(cursor.getId());
                    hasRanking = true;
                }
                headerItem.setTopicType(cursor.getType());

                m.add(headerItem);
            }


            if (!CollectionUtil.isEmpty(cursor.getItems())) {
                m.addAll(cursor.getItemsWithTopicTypeAndRankingKey(cursor.getType(), cursor.getId()));

            }
        }


        if (!hasRanking) {
            m.setRankingId(null);
        }


    }


    /**
     * data must be a MarketDataset.StockItem. Rows here always show the hot badge and region icon
     * and are never treated as constituents.
     */
    public static View getView(ViewGroup parent, View view, Context context, MarketDataset.MarketBaseItem data
    ) {
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.list_item_stock_c42, parent, false);
            ViewHolderReal v = new ViewHolderReal(view);
            view.setTag(v);
        }
        ViewHolderReal viewHolder = (ViewHolderReal) view.getTag();
        viewHolder.bindData((MarketDataset.StockItem) data, true, true, false);
        return view;
    }

    public void bindData(MarketDataset.StockItem stockItem, boolean showHot, boolean showRegion, boolean isConstituent) {
        name.setText(stockItem.getFirstLineInfo());
        code.setText(stockItem.getSecondLineInfo());


        // Without a badge, the name's right margin is cleared so the name can use that space. With
        // a badge, the margin is set to the badge width so the two do not overlap.
        if (!showHot || !stockItem.isHot()) {
            hot.setVisibility(View.GONE);
            ViewUtil.setMarginRight(name, 0);
        } else {
            hot.setImageResource(R.drawable.ic_etf_list_item_hot);
            hot.setVisibility(View.VISIBLE);
            ViewUtil.setMarginRight(name, R.dimen.etf_list_item_hot_width);
        }

        ViewUtil.setVisibleOrGone(region, showRegion);
        // Passing null when the region is hidden keeps a recycled view from holding a stale flag.
        UIUtils.setRegionIcon(region, showRegion ? stockItem.getRegion() : null);
        portfolio.setImageResource(ResourceUtil.getDrawableResId(name.getContext(), R.attr.inPortfolioIcon));
        ViewUtil.setVisibleOrGone(portfolio, KernelService.getQuoteService().isInPortfolio(stockItem.getKey()));

        txt2ndColumn.setText(stockItem.getPortfolioPriceText());
        txt2ndColumn.setTextColor(stockItem.getRankingColumn0TextColor(txt2ndColumn.getContext()));


        // With a ranking key, the third column shows the ranking value, styled by
        // getColumnSpannable when a unit is present. Without one, it shows the change ratio in the
        // change colour.
        if (!TextUtils.isEmpty(stockItem.getRankingKey())) {
            Pair<String, String> pair = stockItem.getRanking3rdColumnTextWithUnit();
            if (!TextUtils.isEmpty(pair.second)) {
                txt3rdColumn.setText(getColumnSpannable(pair.first, pair.second));
            } else {
                txt3rdColumn.setText(pair.first);
            }
            txt3rdColumn.setTextColor(stockItem.getRankingColumnTextColor(txt3rdColumn.getContext()));
        } else {
            txt3rdColumn.setText(stockItem.getChangeRatioString());
            txt3rdColumn.setTextColor(stockItem.getChangeColor());
        }

        // The fourth column appears for HK constituents or when a second ranking key exists. All
        // three value columns then switch to the small text size so four columns fit; otherwise
        // they use the default ratio size.
        ViewUtil.setVisibleOrGone(txt4thColumn, (stockItem.isHk() && isConstituent)||!TextUtils.isEmpty(stockItem.getRankingKey2()));
        if (stockItem.isHk() && (isConstituent)||!TextUtils.isEmpty(stockItem.getRankingKey2())) {
            ViewUtil.setVisibleOrGone(txt4thColumn, true);
            ViewUtil.setTextSize(txt2ndColumn, R.dimen.text_size_small);
            ViewUtil.setTextSize(txt3rdColumn, R.dimen.text_size_small);
            ViewUtil.setTextSize(txt4thColumn, R.dimen.text_size_small);
        } else {
            ViewUtil.setVisibleOrGone(txt4thColumn, false);
            ViewUtil.setTextSize(txt2ndColumn, R.dimen.text_list_item_stock_ratio);
            ViewUtil.setTextSize(txt3rdColumn, R.dimen.text_list_item_stock_ratio);
            ViewUtil.setTextSize(txt4thColumn, R.dimen.text_list_item_stock_ratio);
        }

        // RI rows overwrite the second and third column texts set above but keep their colours.
        // The fourth column is filled only when the second ranking key is non-empty.
        if (stockItem.isRi) {

            txt2ndColumn.setText(stockItem.getRanking2rdColumnText());
            txt3rdColumn.setText(stockItem.getRanking3rdColumnText());

        if(!stockItem.getRankingKey2().isEmpty()) {
            txt4thColumn.setText(stockItem.getRanking4thColumnText());
            txt4thColumn.setTextColor(stockItem.getRankingColumn2TextColor(txt4thColumn.getContext()));
        }

        } else if (stockItem.isHk() && isConstituent) {
            // HK constituent rows show the stock's contribution in the fourth column.
            txt4thColumn.setText(stockItem.getContributionString());
        } else {
            if (!TextUtils.isEmpty(stockItem.getRankingKey2())) {
                txt4thColumn.setText(stockItem.getRanking4thColumnText());
                txt4thColumn.setTextColor(stockItem.getRankingColumn2TextColor(txt4thColumn.getContext()));
            }
        }


    }

    /**
     * Treats the last unit.length() characters of value as the unit. For value "1.23B" and unit
     * "B", len is 1: "1.23" gets normal style and "B" is drawn at 90% size. If the unit is as long
     * as or longer than value, no spans are applied.
     */
    public Spannable getColumnSpannable(String value, String unit) {
        int len = 0;
        if (!TextUtils.isEmpty(unit)) {
            len = unit.length();
        }
        final SpannableString sp = new SpannableString(value);
        if (!TextUtils.isEmpty(value) && value.length() - len > 0) {
            sp.setSpan(new RelativeSizeSpan(0.9f), value.length() - len, value.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            sp.setSpan(new StyleSpan(Typeface.NORMAL), 0, value.length() - len, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        return sp;
    }
}
