/*
 * An Android view that shows Hong Kong broker seats for the ask and bid sides as two expandable
 * lists, where each group is a price level and each child is a broker. The constructor reads a
 * mode attribute, inflates the layout and gives each list its own SeatsAdapter. onResume calls
 * loadData, which only requests data; results come back as broadcasts handled in registerEvent.
 * The market-tape event decides whether the view is shown and wires every click to the detail
 * page, while the broker event only refreshes the lists. setContract must be called before
 * onResume, any broadcast or any group row binding, because all of them read contract.
 */
package com.quaroza.hkBroker.widget;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import base.stock.consts.Event;
import base.stock.data.config.ColorConfigs;
import base.stock.tools.GsonHelper;
import base.stock.tools.LanguageUtil;
import base.stock.tools.ResourceUtil;
import base.stock.tools.component.IntentUtil;
import base.stock.tools.component.ViewBroadCastHelper;
import base.stock.tools.data.CollectionUtil;
import base.stock.tools.hardware.DensityUtil;
import base.stock.tools.view.TextViewUtil;
import base.stock.tools.view.ViewUtil;

import com.quaroza.kernel.KernelPrefs;
import com.quaroza.kernel.data.AskBidBrokers;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.kernel.data.quote.MarketAskBidTape;
import com.quaroza.kernel.oauth.AccountKernelModel;
import com.quaroza.quote.QuotePrefs;
import com.quaroza.quote.model.FundamentalModel;
import com.quaroza.stock.BaseUIPrefs;
import com.quaroza.stock.navigation.IHKBrokerNavigations;
import com.quaroza.stockdetail.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The view passes itself as both arguments to the ViewBroadCastHelper built in the constructor,
 * which ties it to the two listener interfaces it implements.
 */
public class HKAskBidBroker extends FrameLayout implements ViewBroadCastHelper.OnRegisterEvent,
    ViewBroadCastHelper.ActivityStateListener {
  private static final int DEFAULT_SHOW_SEATS_COUNT = 5;
  private ExpandableListView listAskSeats, listBidSeats;
  private SeatsAdapter askAdapter, bidAdapter;
  private View title, bottomDivider, rightArrow;
  private ViewBroadCastHelper viewBroadCastHelper;
  /**
   * A gate the caller controls: while it is false, show() does nothing, so an incoming broadcast
   * cannot make the view visible again.
   */
  private boolean isShow = true;
  private IBContract contract;
  /**
   * True when the mode attribute is 0 or missing, since 0 is the default read in the constructor.
   * Mini mode shows the bottom divider, cuts each side to five rows in the broker receiver and
   * skips the name width adjustment.
   */
  boolean isMiniMode = true;

  public HKAskBidBroker(Context context) {
    this(context, null);
  }

  public HKAskBidBroker(Context context, AttributeSet attrs) {
    super(context, attrs);

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.HKAskBidBroker);
    int mode = typedArray.getInt(R.styleable.HKAskBidBroker_mode, 0);
    isMiniMode = mode == 0;
    // The TypedArray is recycled as soon as the mode is read, so it must not be used after this
    // line.
    typedArray.recycle();

    viewBroadCastHelper = new ViewBroadCastHelper(this, this);
    inflate(context, R.layout.layout_hk_bs_seats, this);

    listAskSeats = this.findViewById(R.id.layout_sell_seats);
    listBidSeats = this.findViewById(R.id.layout_buy_seats);
    rightArrow = this.findViewById(R.id.stock_right_arrow);
    bottomDivider = this.findViewById(R.id.divider_block);
    title = this.findViewById(R.id.layout_ask_bid_broker_title);

    // Both lists drop the default expand indicator and the scrollbar. The groups are kept expanded
    // by code instead, so the indicator would serve no purpose.
    initListView(listBidSeats);
    initListView(listAskSeats);
    askAdapter = new SeatsAdapter(getContext(), true);
    bidAdapter = new SeatsAdapter(getContext(), false);
    // The inner title row is visible only in the pro version; the rest of the layout does not
    // depend on it.
    ViewUtil.setVisibleOrGone(findViewById(R.id.hk_ask_bid_title), BaseUIPrefs.isProVersion());

    listAskSeats.setAdapter(askAdapter);
    listBidSeats.setAdapter(bidAdapter);
  }

  @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Divider visibility is applied again on every measure pass, so it always follows the current
    // isMiniMode.
    ViewUtil.setVisibleOrGone(bottomDivider, isMiniMode);
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public boolean isShow() {
    return isShow;
  }

  /**
   * Passing false hides the view at once. Passing true does not show it; it only allows the next
   * show() call to succeed.
   */
  public void setShow(boolean show) {
    isShow = show;
    if (!isShow) {
      hideSelf();
    }
  }

  public void initListView(ExpandableListView listView) {
    listView.setGroupIndicator(null);
    listView.setVerticalScrollBarEnabled(false);
  }

  public void setContract(IBContract contract) {
    this.contract = contract;
  }

  @Override public void onResume() {
    loadData();
  }

  @Override public void onPause() {
  }

  public void loadData() {
    // The request is sent only when all four checks pass: an HK contract, not an index, the
    // preference turned on, and level-2 HK quote access. Otherwise nothing is loaded and the view
    // keeps its current state.
    if (contract.isHk() && !contract.isIndex() &&
        QuotePrefs.isShowAskBidBroker() &&
        AccountKernelModel.isHkQuoteLv2()) {
      FundamentalModel.loadAskBidBrokerData(contract.getSymbol());
    }
  }

  @Override public void registerEvent() {
    viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_MARKET_TEN, new BroadcastReceiver() {
      @Override public void onReceive(Context context, Intent intent) {
        String msg = IntentUtil.extractMsg(intent);
        // The payload is parsed before the success flag is checked. Either a failed intent or a
        // null parse result hides the view.
        MarketAskBidTape marketAskBidTape = GsonHelper.fromJson(msg, MarketAskBidTape.class);
        if (!IntentUtil.isSuccessWithoutError(intent) || marketAskBidTape == null) {
          hideSelf();
          return;
        }
        List<AskBidBrokers.BrokerBean> askBroker = marketAskBidTape.getAskBroker();
        List<AskBidBrokers.BrokerBean> bidBroker = marketAskBidTape.getBidBroker();
        // The view hides only when both sides are empty; one non-empty side is enough to show it.
        if (CollectionUtil.isEmpty(askBroker) && CollectionUtil.isEmpty(bidBroker)) {
          hideSelf();
          return;
        }
        // This makes the view visible only if isShow is still true.
        show();
        // This event always cuts each side to five rows, whatever the mode.
        askAdapter.setData(MarketAskBidTape.Companion.takeFiveRow(askBroker));
        bidAdapter.setData(MarketAskBidTape.Companion.takeFiveRow(bidBroker));
        ViewUtil.expandAllGroups(listAskSeats);
        ViewUtil.expandAllGroups(listBidSeats);

        // Listeners are attached again on every successful broadcast. Every tap target, whether
        // title, group or child, opens the same detail page for the current contract.
        title.setOnClickListener(v -> {
          IHKBrokerNavigations.Companion.startAskBidBrokerDetailPage(getContext(), contract);
        });

        ExpandableListView.OnGroupClickListener onGroupClickListener =
            (parent, v, groupPosition, id) -> {
              IHKBrokerNavigations.Companion.startAskBidBrokerDetailPage(getContext(), contract);
              // Returning true consumes the group click. Without it, a tap would also collapse the
              // group that the code keeps expanded.
              return true;
            };
        listAskSeats.setOnGroupClickListener(onGroupClickListener);
        listBidSeats.setOnGroupClickListener(onGroupClickListener);

        ExpandableListView.OnChildClickListener askOnChildClick =
            (parent, v, groupPosition, childPosition, id) -> {
              IHKBrokerNavigations.Companion.startAskBidBrokerDetailPage(getContext(), contract);
              // Returning false leaves the list's default child-click handling in place after the
              // navigation.
              return false;
            };
        ExpandableListView.OnChildClickListener bidOnChildClick =
            (parent, v, groupPosition, childPosition, id) -> {
              IHKBrokerNavigations.Companion.startAskBidBrokerDetailPage(getContext(), contract);
              return false;
            };
        listBidSeats.setOnChildClickListener(bidOnChildClick);
        listAskSeats.setOnChildClickListener(askOnChildClick);

        // The arrow appears only once valid tape data has arrived.
        rightArrow.setVisibility(View.VISIBLE);
      }
    });
    // This receiver never changes visibility; it only replaces the rows. Failed or unparsable
    // payloads are ignored without hiding the view.
    viewBroadCastHelper.registerEvent(Event.STOCK_DETAIL_HK_ASK_BID_BROKERS,
        new BroadcastReceiver() {
          @Override public void onReceive(Context context, Intent intent) {
            AskBidBrokers askBidBrokers = AskBidBrokers.fromJson(IntentUtil.extractMsg(intent));
            if (!IntentUtil.isSuccessWithoutError(intent) || askBidBrokers == null) {
              return;
            }

            // A payload whose symbol is null is still applied. Only a non-null symbol that differs
            // from the contract's full symbol is dropped.
            if (askBidBrokers.getSymbol() != null &&
                !askBidBrokers.getSymbol().equals(contract.getFullSymbol())) {
              return;
            }

            // Full mode keeps every level the payload carries, while mini mode cuts each side to
            // five rows.
            if (isMiniMode) {
              askAdapter.setData(MarketAskBidTape.Companion.takeFiveRow(
                  askBidBrokers.getAskBroker()));
              bidAdapter.setData(MarketAskBidTape.Companion.takeFiveRow(
                  askBidBrokers.getBidBroker()));
            } else {
              askAdapter.setData(askBidBrokers.getAskBroker());
              bidAdapter.setData(askBidBrokers.getBidBroker());
            }
            // Groups are expanded again after every data change because new groups start
            // collapsed.
            ViewUtil.expandAllGroups(listAskSeats);
            ViewUtil.expandAllGroups(listBidSeats);
          }
        });
  }

  @Override public void registerLifeCycle(Lifecycle lifecycle) {
    viewBroadCastHelper.registerLifeCycle(lifecycle);
  }

  public void hideSelf() {
    setVisibility(GONE);
  }

  public void show() {
    if (isShow) {
      setVisibility(VISIBLE);
    }
  }

  /**
   * Resets the view for reuse: both lists are emptied, the view is hidden, the contract is dropped
   * and isShow is set back to true. setContract is needed again before loadData.
   */
  public void setDefaultData() {
    askAdapter.setData(null);
    bidAdapter.setData(null);
    setVisibility(GONE);
    contract = null;
    isShow = true;
  }

  /**
   * Groups are price levels (BrokerBean) and children are brokers (BrokerItem). One instance
   * serves each side, chosen by isAskBrokers.
   */
  private class SeatsAdapter extends BaseExpandableListAdapter {
    boolean isAskBrokers;
    List<AskBidBrokers.BrokerBean> data;
    Context context;
    float       maxAlpha   = 0.35f;
    float       levelStep  = 0.05f;
    List<Integer> askColors = new ArrayList<>();
    List<Integer> bidColors = new ArrayList<>();

    public SeatsAdapter(Context context, boolean isAskBrokers) {
      this.context = context;
      this.isAskBrokers = isAskBrokers;

      boolean redDown = KernelPrefs.isRedDown();
      for (int i = 0; i < 7; i++) {
        Integer redColor = ResourceUtil.getColorWithAlpha(R.color.bg_hk_broker_red,
            maxAlpha - levelStep * i);
        Integer greenColor = ResourceUtil.getColorWithAlpha(R.color.bg_hk_broker_green,
            maxAlpha - levelStep * i);
        if (!redDown) {
          askColors.add(greenColor);
          bidColors.add(redColor);
        } else {
          askColors.add(redColor);
          bidColors.add(greenColor);
        }
      }
    }

    /**
     * Null is accepted here; getGroupCount then reports 0, so the list renders empty.
     */
    public void setData(List<AskBidBrokers.BrokerBean> data) {
      this.data = data;
      notifyDataSetChanged();
    }

    public int getShowRows() {
      if (data == null) {
        return 0;
      }

      int brokerCount = 0;
      int levelCount = 0;
      for (AskBidBrokers.BrokerBean datum : data) {
        brokerCount += datum.getBrokerCount();
        levelCount += 1;
        if (brokerCount >= DEFAULT_SHOW_SEATS_COUNT) {
          break;
        }
      }
      return Math.min(brokerCount, DEFAULT_SHOW_SEATS_COUNT) + levelCount;
    }

    @Override public int getGroupCount() {
      return CollectionUtil.isEmpty(data) ? 0 : data.size();
    }

    /**
     * A group position out of range reports zero children instead of throwing.
     */
    @Override public int getChildrenCount(int groupPosition) {
      return getGroupCount() > groupPosition && groupPosition >= 0 ?
          data.get(groupPosition).getBroker().size() : 0;
    }

    /**
     * An out-of-range position returns an empty BrokerBean, so getGroupView still has an object to
     * bind.
     */
    @Override public AskBidBrokers.BrokerBean getGroup(int groupPosition) {
      return getGroupCount() > groupPosition && groupPosition >= 0 ?
          data.get(groupPosition) : new AskBidBrokers.BrokerBean();
    }

    @Override public AskBidBrokers.BrokerItem getChild(int groupPosition, int childPosition) {
      // This lookup has no range check. It relies on the list asking only for positions below
      // getChildrenCount.
      return data.get(groupPosition).getBroker().get(childPosition);
    }

    @Override public long getGroupId(int groupPosition) {
      return groupPosition;
    }

    @Override public long getChildId(int groupPosition, int childPosition) {
      // Every child id is 0, which is acceptable only because hasStableIds returns false.
      return 0;
    }

    @Override public boolean hasStableIds() {
      return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
        ViewGroup parent) {
      ViewHolder viewHolder;
      // Rows are recycled: a new row is inflated only when no convertView is given, and its holder
      // is stored in the tag for later binds.
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(
            R.layout.layout_hk_bs_seats_title,
            parent, false);
        viewHolder = new ViewHolder(convertView);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolder) convertView.getTag();
      }

      AskBidBrokers.BrokerBean group = getGroup(groupPosition);
      // A new rounded badge drawable is built on every bind, with 3dp corners, a side-specific
      // theme colour and a transparent 0.5dp stroke.
      GradientDrawable drawable = new GradientDrawable();
      drawable.setCornerRadius(DensityUtil.dp2px(3f));
      drawable.setColor(ResourceUtil.getColorFromTheme(context,
          isAskBrokers ? R.attr.colorAskBrokerLevel : R.attr.colorBidBrokerLevel));
      drawable.setStroke(DensityUtil.dp2px(0.5f), ResourceUtil.getColor(R.color.transparent));
      viewHolder.tvBuyLevel.setBackground(drawable);
      viewHolder.tvBuyLevel.setText(String.valueOf(group.getLevel()));
      viewHolder.tvBuyPrice.setText(group.getPriceString());

      // The level price is compared with the contract's previous close. For example, with a
      // previous close of 10.00, a level at 10.02 gets the rise colour, 9.98 gets the down colour
      // and 10.00 gets the default colour.
      if (group.getPrice() > contract.getPreClose()) {
        viewHolder.tvBuyPrice.setTextColor(ColorConfigs.getRiseColor());
      } else if (group.getPrice() < contract.getPreClose()) {
        viewHolder.tvBuyPrice.setTextColor(ColorConfigs.getDownColor());
      } else {
        viewHolder.tvBuyPrice.setTextColor(ColorConfigs.getDefaultColor());
      }

      // English shows no unit. For a count string of "3", English gives "(3)" and other languages
      // give "(3" followed by the localized companies unit and ")".
      String unit = LanguageUtil.isEnglish() ? "" : ResourceUtil.getString(
          R.string.common_companies);
      viewHolder.tvBuyCompanyCount.setText("(" + group.getBrokerCountString() + unit + ")");

      // The whole group row takes a side-specific background from the theme, so ask and bid levels
      // differ even without the badge.
      int bgColor = ResourceUtil.getColorFromTheme(context,
          isAskBrokers ? R.attr.bgColorAskBrokerGroup : R.attr.bgColorBidBrokerGroup);
      convertView.setBackgroundColor(bgColor);
      return convertView;
    }

    @Override public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
        View convertView,
        ViewGroup parent) {
      ViewHolderChild viewHolder;
      if (convertView == null) {
        convertView = LayoutInflater.from(context).inflate(
            R.layout.layout_hk_bs_seats_item, parent, false);
        viewHolder = new ViewHolderChild(convertView);
        convertView.setTag(viewHolder);
      } else {
        viewHolder = (ViewHolderChild) convertView.getTag();
      }
      // Each child row shows the broker's name and its id; the id goes into the view named
      // tv_buy_level.
      AskBidBrokers.BrokerItem child = getChild(groupPosition, childPosition);
      viewHolder.tvBuyCompanyName.setText(child.getName());
      viewHolder.tvBuyLevel.setText(child.getId());

      // Only full mode adjusts the name width; mini rows keep the layout's width.
      if (!isMiniMode) {
        TextViewUtil.adjustWidth(viewHolder.tvBuyCompanyName);
      }
      return convertView;
    }

    @Override public boolean isChildSelectable(int groupPosition, int childPosition) {
      // Children must be selectable for the child-click listeners set in the tape receiver to
      // fire.
      return true;
    }

    /**
     * Caches the child row lookups so recycled rows skip findViewById.
     */
    public class ViewHolderChild {
      public View     rootView;
      public TextView tvBuyLevel;
      public TextView tvBuyCompanyName;

      public ViewHolderChild(View rootView) {
        this.rootView = rootView;
        this.tvBuyLevel = rootView.findViewById(R.id.tv_buy_level);
        this.tvBuyCompanyName = rootView.findViewById(R.id.tv_buy_company_name);
      }
    }

    /**
     * Caches the group row lookups. It uses the same tv_buy_level id as the child holder, but from
     * the group layout.
     */
    public class ViewHolder {
      public View     rootView;
      public TextView tvBuyLevel;
      public TextView tvBuyPrice;
      public TextView tvBuyCompanyCount;

      public ViewHolder(View rootView) {
        this.rootView = rootView;
        this.tvBuyLevel = rootView.findViewById(R.id.tv_buy_level);
        this.tvBuyPrice = rootView.findViewById(R.id.tv_buy_price);
        this.tvBuyCompanyCount = rootView.findViewById(R.id.tv_buy_company_count);
      }
    }
  }
}
