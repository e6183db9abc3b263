/*
 * Shows a combined search result page that lists up to five stocks, news items, users and topics
 * for one query. A query arrives through the activity-scoped SearchViewModel LiveData, clears
 * every section, and then asks two view models for results. Stock suggestions come back through
 * searchViewModel and are drawn by renderStockSection; news, users and topics come back through
 * mViewModel and are drawn by renderAllSections. Each arrives on its own LiveData, so either may
 * be drawn first. The activity-scoped SearchActivityViewModel holds the watchlist symbols used to
 * mark each stock row's add icon, and onResume repaints those icons from it. Header taps hand off
 * to the host SearchActivity's dedicated tabs.
 */
package com.norvafen.roro.view.fragment.search;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.databinding.FragmentSearchAllBinding;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.model.SearchActivityViewModel;
import com.norvafen.roro.ui.adapter.search.SearchStockAdapter;
import com.norvafen.roro.view.activity.community.NewsDetailActivity;
import com.norvafen.roro.view.activity.community.RoDetailsActivity;
import com.norvafen.roro.view.activity.home.SearchActivity;
import com.norvafen.roro.view.dialog.AddStockToGroupDialog;
import com.norvafen.roro.view.dialog.ConfirmCancelTipsDialog;
import com.norvafen.roro.view.dialog.UserInfoDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.norvafen.roro.viewmodel.SearchViewModel;
import com.norvafen.roro.viewmodel.StockOptionalViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.group.StockAllGroupBean;
import com.torteren.lib_api.entity.bean.search.SearchAllBean;
import com.torteren.lib_api.entity.json_body.MoveToGroupBody;
import com.torteren.lib_common.base.BaseMvvmFragment;
import com.quaroza.kernel.data.IBContract;
import com.quaroza.stock.navigation.IQuoteNavigations;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class SearchAllFragment extends BaseMvvmFragment<FragmentSearchAllBinding, StockOptionalViewModel> implements SearchActivity.OnSearchQueryListener, SearchStockAdapter.OnAddStockClickListener {
    /**
     * Stock contracts drawn in the stock section, at most five; cleared on each new query and each
     * new stock result before refilling.
     */
    private final ArrayList<IBContract> list = new ArrayList<>();
    /**
     * Topic, news and member rows below follow the same rule: at most the first five items of the
     * latest successful result.
     */
    private final ArrayList<SearchAllBean.DataBean.TopicBean> SearchTopic = new ArrayList<>();
    private final ArrayList<SearchAllBean.DataBean.NewsBean> SearchNews = new ArrayList<>();
    private final ArrayList<SearchAllBean.DataBean.MemberBean> SearchMember = new ArrayList<>();
    private StockOptionalViewModel optionalViewModel;
    private CommunityViewModel communityViewModel;
    /**
     * True once the group list holds any group whose issys is not 1; decides whether tapping an
     * unstarred stock adds it at once or opens the group picker dialog.
     */
    private boolean hasCreateStockGroup = false;

    /**
     * Activity-scoped, so each query posted to its LiveData reaches this tab through
     * onSearchQuery.
     */
    private SearchViewModel searchTriggerViewModel;
    /**
     * Fragment-scoped stock suggestion model from the quote module; its getSuggestStock results
     * feed renderStockSection.
     */
    private com.quaroza.stock.ui.viewModel.SearchViewModel searchViewModel;
    /**
     * Activity-scoped holder of the watchlist lists (getAppendStockList, getOptionalStockList)
     * shared with the host activity; stays null until onViewCreated, which onResume guards
     * against.
     */
    private SearchActivityViewModel searchActivityViewModel;
    private View noDataView;

    /**
     * mViewModel is used below as a StockOptionalViewModel (SearchAll, getAllBeanMutableLiveData),
     * so this class must match the generic parameter.
     */
    @Override
    public Class<StockOptionalViewModel> onBindViewModel() {
        return StockOptionalViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        // Builds view models from the singleton factory tied to the host activity's Application.
        return MainViewModelFactory.getInstance(mActivity.getApplication());
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public int onBindVariableId() {
        return 101;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_search_all;
    }

    @Override
    public void initView(View rootView) {

    }

    @Override
    public void initData() {
        // searchViewModel is first assigned here; performSearch and the suggestion observer in
        // onViewCreated both read it.
        searchViewModel = new ViewModelProvider(this).get(com.quaroza.stock.ui.viewModel.SearchViewModel.class);
        noDataView = mBinding.getRoot().findViewById(R.id.no_data);
        //添加点击事件,直接切换到股票搜索
        mBinding.clStockHead.setOnClickListener(view -> {
            SearchActivity activity = (SearchActivity) getActivity();
            if (activity != null) {
                activity.switchToStockFragment();
            } else {
                Log.e("SearchAllFragment", "Activity is null");
            }
        });
        mBinding.clNewsHead.setOnClickListener(view -> {
            SearchActivity activity = (SearchActivity) getActivity();
            if (activity != null) {
                activity.switchToNewsFragment();
            } else {
                Log.e("SearchAllFragment", "Activity is null");
            }
        });
        mBinding.clUserHead.setOnClickListener(view -> {
            SearchActivity activity = (SearchActivity) getActivity();
            if (activity != null) {
                activity.switchToMemberFragment();
            } else {
                Log.e("SearchAllFragment", "Activity is null");
            }
        });
        mBinding.clTopicHead.setOnClickListener(view -> {
            SearchActivity activity = (SearchActivity) getActivity();
            if (activity != null) {
                activity.switchToTopicFragment();
            } else {
                Log.e("SearchAllFragment", "Activity is null");
            }
        });
    }

    @Override
    public void initViewObservable() {
    }

    /**
     * Called for every query the trigger LiveData emits. Clearing first means an old query's rows
     * never stay beside new ones. An empty query shows only the no-data view and stops there.
     */
    @Override
    public void onSearchQuery(String query) {
        clearAllResults();
        if (query.isEmpty()) {
            mBinding.noDataView.getRoot().setVisibility(View.VISIBLE);
            return;
        }

        performSearch(query);
    }

    /**
     * Sends the query to both back ends. Results do not come back here; they arrive later through
     * the observers set in onViewCreated. A detached fragment does nothing, and when mViewModel is
     * still null the call fetches the activity-scoped instance and returns without searching on
     * that call.
     */
    private void performSearch(String query) {
        Log.v("query", "Received query in SearchNewsFragment: " + query);

        if (!isAdded()) return;

        if (mViewModel == null) {
            mViewModel = new ViewModelProvider(requireActivity()).get(StockOptionalViewModel.class);
            return;
        }

        // The "all" scope requests news, members and topics together; the reply is drawn by
        // renderAllSections.
        mViewModel.SearchAll(query, "all");
        // Stock suggestions use a separate request; onSearchQuery already returns on an empty
        // query, so this check only matters for other callers.
        if (!TextUtils.isEmpty(query)) {
            searchViewModel.loadStock(query);
        }
    }

    /**
     * Only logs whether this is a first creation or a rebuild from saved state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            LogExtendKt.LogD(this, "SearchAllFragment 第一次 onCreate...");
        } else {
            LogExtendKt.LogD(this, "SearchAllFragment 销毁重建 onCreate...");
        }
    }

    /**
     * Repaints each stock row's icon from the shared appendStockList so rows match watchlist
     * changes made while this fragment was not resumed. Each row's tag holds its stock symbol, set
     * in renderStockSection. Only the icon image changes here; the boolean tag on the icon keeps
     * its value.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (searchActivityViewModel == null) return;

        List<String> symbols = searchActivityViewModel.getAppendStockList();
        for (int i = 0; i < mBinding.llStock.getChildCount(); i++) {
            View itemView = mBinding.llStock.getChildAt(i);
            if (itemView != null) {
                ImageView imageView = itemView.findViewById(R.id.imgStock);
                if (imageView != null) {
                    // Example: with appendStockList ["AAPL"], a row tagged "AAPL" shows add_search
                    // and a row tagged "TSLA" shows no_add_search.
                    if (symbols.contains(itemView.getTag().toString())) {
                        imageView.setImageResource(R.drawable.add_search);
                    } else
                        imageView.setImageResource(R.drawable.no_add_search);
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogExtendKt.LogD(this, "SearchAllFragment", "onDestroy...");
    }

    @Override
    public void onViewAttach() {
        super.onViewAttach();
    }

    /**
     * Asks before removing a stock from the watchlist; all work happens in the confirm callback,
     * which sends the delete with the stock's code string and group 0.
     */
    private void cancelAllGroup(String code, ImageView imageView) {
        ConfirmCancelTipsDialog dialog = new ConfirmCancelTipsDialog();
        dialog.setTitle(getString(R.string.cancel_optional));
        dialog.setTips(getString(R.string.cancel_optional_tips));
        dialog.setConfirmText(getString(R.string.confirm_cancel));
        dialog.setCancelText(getString(R.string.I_know));
        dialog.setConfirmCallback(() -> {
            // The local list, the icon and the tag only change when the delete result has code 0.
            // A failed delete posts nothing, so the observer of an earlier confirm is removed.
            optionalViewModel.deleteOptStock(code, 0);
            optionalViewModel.getDeleteOptionalStockLiveData().removeObservers(getViewLifecycleOwner());
            observeNext(optionalViewModel.getDeleteOptionalStockLiveData(), baseResult -> {
                if (baseResult.code == 0) {
                    searchActivityViewModel.removeStockToOptional(code);
                    imageView.setImageResource(R.drawable.no_add_search);
                    imageView.setTag(false);
                }
            });
            // The callback type needs a return value; nothing reads it, so null is returned.
            return null;
        });
        dialog.show(getChildFragmentManager());
    }

    /**
     * Delivers only the next value emitted after this call, tied to this fragment's view.
     */
    private <T> void observeNext(LiveData<T> liveData, Observer<T> observer) {
        T stale = liveData.getValue();
        liveData.observe(getViewLifecycleOwner(), new Observer<T>() {
            @Override
            public void onChanged(T value) {
                if (value == stale) return;
                liveData.removeObserver(this);
                observer.onChanged(value);
            }
        });
    }

    /**
     * Sets up view models and all observers. Each observer is bound to getViewLifecycleOwner, so
     * it goes away with the view and is added again when the view is rebuilt.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        LogExtendKt.LogD(this, "SearchAllFragment", "onViewCreated...");

        optionalViewModel = new ViewModelProvider(this).get(StockOptionalViewModel.class);
        communityViewModel = new ViewModelProvider(this).get(CommunityViewModel.class);

        Log.d("SearchAllFragment", "获取所以自选股票信息!");
        // The two view models obtained from requireActivity are shared with the host activity;
        // optionalViewModel and communityViewModel above belong to this fragment alone.
        searchActivityViewModel = new ViewModelProvider(requireActivity()).get(SearchActivityViewModel.class);
        searchTriggerViewModel = new ViewModelProvider(requireActivity()).get(SearchViewModel.class);
        // When the view is rebuilt, LiveData replays the last query, so onSearchQuery runs again
        // and redraws the results.
        searchTriggerViewModel.getSearchLiveData().observe(getViewLifecycleOwner(), this::onSearchQuery);
        searchViewModel.getSuggestStock().observe(getViewLifecycleOwner(), this::renderStockSection);
        mViewModel.getAllBeanMutableLiveData().observe(getViewLifecycleOwner(), this::renderAllSections);

        // Loads the user's watchlist. Each emission appends to both shared lists without clearing
        // them; renderStockSection and onResume only test membership in them.
        optionalViewModel.OptionalAll();
        optionalViewModel.getOptionalAllBeanMutableLiveData().observe(getViewLifecycleOwner(), optionalAllBean -> {
            // Only symbols are kept in appendStockList; getOptionalStockList gets the full beans.
            searchActivityViewModel.getAppendStockList().addAll(optionalAllBean.getData().stream().map(bean -> bean.getSymbol()).collect(Collectors.toList()));
            searchActivityViewModel.getOptionalStockList().addAll(optionalAllBean.getData());
        });
        // Example: groups with issys values [1, 0] set the flag true, and [1] alone sets it false;
        // a reply with null data leaves the previous value.
        optionalViewModel.StockGroup();
        optionalViewModel.getStockGroupBeanMutableLiveData().observe(getViewLifecycleOwner(), new Observer<StockAllGroupBean>() {
            @Override
            public void onChanged(StockAllGroupBean stockAllGroupBean) {
                if (stockAllGroupBean.getData() == null) return;
                hasCreateStockGroup = stockAllGroupBean.getData().stream().filter(s -> s.getIssys() != 1).findFirst().orElse(null) != null;
            }
        });
    }

    /**
     * Resets data lists, removes inflated rows, and hides every section, the content area, the end
     * marker and the no-data view; the caller decides whether no-data is shown again.
     */
    private void clearAllResults() {
        list.clear();
        SearchNews.clear();
        SearchMember.clear();
        SearchTopic.clear();

        mBinding.llStock.removeAllViews();
        mBinding.llNews.removeAllViews();
        mBinding.llUsers.removeAllViews();
        mBinding.llTopics.removeAllViews();

        mBinding.clStock.setVisibility(View.GONE);
        mBinding.clNews.setVisibility(View.GONE);
        mBinding.clUsers.setVisibility(View.GONE);
        mBinding.clTopics.setVisibility(View.GONE);
        mBinding.llContent.setVisibility(View.GONE);
        mBinding.tvSearchEnd.setVisibility(View.GONE);
        mBinding.noDataView.getRoot().setVisibility(View.GONE);
    }

    /**
     * Rebuilds only the stock section. A null or empty result hides that section and leaves the
     * other sections and the no-data view as they are. When stocks are present, the content area
     * shows and no-data hides. renderAllSections reads this section's visibility when it decides
     * whether anything was found.
     */
    private void renderStockSection(List<IBContract> ibContracts) {
        mBinding.llStock.removeAllViews();
        list.clear();

        if (ibContracts == null || ibContracts.isEmpty()) {
            mBinding.clStock.setVisibility(View.GONE);
            return;
        }
        // Caps the section at five rows; example: eight suggestions keep indices 0 to 4, and three
        // suggestions keep all three.
        if (ibContracts.size() > 5) {
            list.add(ibContracts.get(0));
            list.add(ibContracts.get(1));
            list.add(ibContracts.get(2));
            list.add(ibContracts.get(3));
            list.add(ibContracts.get(4));
        } else {
            list.addAll(ibContracts);
        }

        mBinding.clStock.setVisibility(View.VISIBLE);
        mBinding.llContent.setVisibility(View.VISIBLE);
        mBinding.noDataView.getRoot().setVisibility(View.GONE);

        for (IBContract stockMarket : list) {
            View itemView = LayoutInflater.from(requireContext()).inflate(R.layout.layout_search_stock_item_all, mBinding.llStock, false);
            View divider = itemView.findViewById(R.id.search_stock_divider);
            TextView tvMarket = itemView.findViewById(R.id.tvMarket);
            TextView tvStockName = itemView.findViewById(R.id.tvStockName);
            tvStockName.setText(stockMarket.getNameCN());
            tvMarket.setText(stockMarket.getRegion().toString());
            TextView tvStockCode = itemView.findViewById(R.id.tvStockCode);
            tvStockCode.setText(stockMarket.getStockSymbol());
            if (divider != null) {
                // The last row is found by reference, and its divider is hidden so the list ends
                // without a rule.
                divider.setVisibility(stockMarket == list.get(list.size() - 1) ? View.GONE : View.VISIBLE);
            }
            // onResume reads this tag to match the row against appendStockList.
            itemView.setTag(stockMarket.getStockSymbol());
            ImageView imgStock = itemView.findViewById(R.id.imgStock);
            // The icon's boolean tag tells the click handler whether the stock is in the
            // watchlist: true starts removal, false starts an add.
            imgStock.setTag(false);
            // A stock counts as in the watchlist if either shared list has it: a bean in
            // getOptionalStockList with the same symbol, or the symbol in appendStockList.
            if (searchActivityViewModel.getOptionalStockList().stream().filter(it -> it.getSymbol().equals(stockMarket.getStockSymbol())).findFirst().orElse(null) == null && !searchActivityViewModel.getAppendStockList().contains(stockMarket.getStockSymbol())) {
                imgStock.setImageResource(R.drawable.no_add_search);
                imgStock.setTag(false);
            } else {
                imgStock.setImageResource(R.drawable.add_search);
                imgStock.setTag(true);
            }
            // Only the region name "US" gets the US colours and background; every other region
            // gets the HK styling.
            if (stockMarket.getRegion().name().equals("US")) {
                tvMarket.setTextColor(requireContext().getColor(R.color.prompt_gender_withdrawal));
                tvMarket.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_stock_market_us_bg));
            } else {
                tvMarket.setTextColor(requireContext().getColor(R.color.prompt_gender_deposit));
                tvMarket.setBackground(AppCompatResources.getDrawable(requireContext(), R.drawable.drawable_stock_market_hk_bg));
            }
            // The tag is read at click time, so a row that was added or removed since drawing
            // takes the matching branch.
            imgStock.setOnClickListener(view -> {
                if ((boolean) view.getTag()) {
                    cancelAllGroup(stockMarket.getCodeString(), imgStock);
                } else {
                    // With no user-made group, the stock goes straight into group 0. The row is
                    // shown as added at once, without waiting for the add result.
                    if (hasCreateStockGroup == false) {
                        // 添加股票到自选
                        MoveToGroupBody body = new MoveToGroupBody(stockMarket.getSymbol(), stockMarket.getNameCN(), stockMarket.getRegion().name(), new int[]{0});
                        optionalViewModel.addStockToGroup(new Gson().toJson(body));

                        imgStock.setImageResource(R.drawable.add_search);
                        imgStock.setTag(true);
                        // The same code-string key is later passed to removeStockToOptional in
                        // cancelAllGroup.
                        searchActivityViewModel.addStockToOptional(stockMarket.getCodeString());
                        return;
                    }
                    // 自选分组加股
                    AddStockToGroupDialog dialog = new AddStockToGroupDialog(stockMarket.getSymbol()
                            , stockMarket.getNameCN(), stockMarket.getRegion().name(), 0);
                    // The callback marks the row as added without reading isAddStock.
                    dialog.setAddFinishedCallback(isAddStock -> {
                        imgStock.setImageResource(R.drawable.add_search);
                        imgStock.setTag(true);
                        searchActivityViewModel.addStockToOptional(stockMarket.getCodeString());
                        return null;
                    });
                    dialog.show(getChildFragmentManager());
                }
            });
            // Tapping a row, rather than its icon, opens the stock detail screen through the quote
            // module's navigation.
            itemView.setOnClickListener(view -> IQuoteNavigations.Companion.startStockDetail(
                    getContext(), stockMarket, false, true,
                    "", null, false, null, null, null));
            mBinding.llStock.addView(itemView);
        }
    }

    /**
     * A reply with a non-zero code or null data is ignored and leaves the current rows in place.
     * Otherwise news, members and topics are each rebuilt the same way: up to five rows if the
     * list is non-empty, else the section is hidden. Last, it picks between results and the
     * no-data view across all four sections.
     */
    private void renderAllSections(SearchAllBean searchAllBean) {
        if (searchAllBean.getCode() != 0 || searchAllBean.getData() == null) return;
        mBinding.llContent.setVisibility(View.VISIBLE);
        mBinding.noDataView.getRoot().setVisibility(View.GONE);
        if (!searchAllBean.getData().getNews().isEmpty()) {
            mBinding.llNews.removeAllViews();
            mBinding.clNews.setVisibility(View.VISIBLE);
            SearchNews.clear();
            // Same five-item cap as the stock section; example: twelve news items keep indices 0
            // to 4.
            if (searchAllBean.getData().getNews().size() > 5) {
                SearchNews.add(searchAllBean.getData().getNews().get(0));
                SearchNews.add(searchAllBean.getData().getNews().get(1));
                SearchNews.add(searchAllBean.getData().getNews().get(2));
                SearchNews.add(searchAllBean.getData().getNews().get(3));
                SearchNews.add(searchAllBean.getData().getNews().get(4));
            } else {
                SearchNews.addAll(searchAllBean.getData().getNews());
            }
            for (SearchAllBean.DataBean.NewsBean news : SearchNews) {
                View itemView = LayoutInflater.from(requireContext()).inflate(R.layout.search_news_list_all, mBinding.clNews, false);
                View divider = itemView.findViewById(R.id.search_news_divider);
                TextView title = itemView.findViewById(R.id.search_news_title);
                TextView publisher = itemView.findViewById(R.id.search_news_publisher);
                TextView createdate = itemView.findViewById(R.id.search_news_createdate);
                title.setText(news.getTitle());
                publisher.setText(news.getPublisher());
                createdate.setText(news.getCreatedate());
                if (divider != null) {
                    divider.setVisibility(news == SearchNews.get(SearchNews.size() - 1) ? View.GONE : View.VISIBLE);
                }
                // The news detail screen gets the item's id under the "id" extra.
                itemView.setOnClickListener(view -> {
                    Intent intent = new Intent(getContext(), NewsDetailActivity.class);
                    intent.putExtra("id", news.getId());
                    startActivity(intent);
                });
                mBinding.llNews.addView(itemView);
            }
        } else {
            mBinding.clNews.setVisibility(View.GONE);
        }

        if (!searchAllBean.getData().getMember().isEmpty()) {
            mBinding.llUsers.removeAllViews();
            mBinding.clUsers.setVisibility(View.VISIBLE);
            SearchMember.clear();
            if (searchAllBean.getData().getMember().size() > 5) {
                SearchMember.add(searchAllBean.getData().getMember().get(0));
                SearchMember.add(searchAllBean.getData().getMember().get(1));
                SearchMember.add(searchAllBean.getData().getMember().get(2));
                SearchMember.add(searchAllBean.getData().getMember().get(3));
                SearchMember.add(searchAllBean.getData().getMember().get(4));
            } else {
                SearchMember.addAll(searchAllBean.getData().getMember());
            }

            for (SearchAllBean.DataBean.MemberBean user : SearchMember) {
                View itemView = LayoutInflater.from(requireContext()).inflate(R.layout.search_member_list_all, mBinding.clUsers, false);
                View divider = itemView.findViewById(R.id.search_member_divider);
                ImageView member_photo = itemView.findViewById(R.id.search_member_photo);
                // The member's photo is preferred, with head as a fallback; both are paths
                // appended to API.URL_HOST_USER and drawn as circles over a launcher-icon
                // placeholder.
                if (user.getPhoto() != null && !user.getPhoto().isEmpty()) {
                    Glide.with(this).load(API.URL_HOST_USER + user.getPhoto())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .placeholder(R.mipmap.ic_launcher)
                            .into(member_photo);
                } else {
                    Glide.with(this).load(API.URL_HOST_USER + user.getHead())
                            .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                            .placeholder(R.mipmap.ic_launcher)
                            .into(member_photo);
                }
                TextView name = itemView.findViewById(R.id.search_member_name);
                name.setText(user.getNick());
                TextView fans = itemView.findViewById(R.id.search_member_number);
                // String concatenation passes text to setText; passing a bare int would make
                // setText read it as a string resource id.
                fans.setText("" + user.getInfo().getFans());
                if (divider != null) {
                    divider.setVisibility(user == SearchMember.get(SearchMember.size() - 1) ? View.GONE : View.VISIBLE);
                }
                ShapeTextView tvFollow = itemView.findViewById(R.id.search_member_add);
                // The tag carries the member bean, so the follow button reads and updates the
                // current follow state, not the state at inflation time.
                tvFollow.setTag(user);
                LogExtendKt.LogD(this, "user.name = " + user.getName() + "isFollow = " + user.getMutual());
                // A non-null fansId means the current user already follows this member, so the
                // button offers unfollow.
                if (user.getFansId() != null) {
                    tvFollow.setText(R.string.unfollow);
                    tvFollow.setTextColor(ContextCompat.getColor(requireContext(), R.color.verification_code));
                } else {
                    tvFollow.setText(R.string.following);
                    tvFollow.setTextColor(ContextCompat.getColor(requireContext(), R.color.see_more));
                }
                itemView.setOnClickListener(view -> {
                    // The profile dialog uses the activity's fragment manager, not this fragment's
                    // child manager.
                    UserInfoDialog dialog = new UserInfoDialog(user.getId(), user.getName());
                    dialog.show(requireActivity().getSupportFragmentManager());
                });
                // Toggles following based on fansId. The label changes only when the reply code is
                // 0. Example: fansId null leads to Add; on code 0 fansId becomes 0, so the next
                // tap takes the Delete branch, which on success sets it back to null.
                tvFollow.setOnClickListener(view -> {
                    SearchAllBean.DataBean.MemberBean targetUser = (SearchAllBean.DataBean.MemberBean) tvFollow.getTag();
                    if (targetUser.getFansId() != null) {
                        communityViewModel.Delete(targetUser.getInfo().getMemberId());
                        // Only the next result is handled, and it is tied to this fragment's
                        // view.
                        observeNext(communityViewModel.getDeleteBeanMutableLiveData(), new Observer<AddDeleteBean>() {
                            @Override
                            public void onChanged(AddDeleteBean addDeleteBean) {
                                if (addDeleteBean.getCode() == 0) {
                                    targetUser.setFansId(null);
                                    tvFollow.setText(R.string.following);
                                    tvFollow.setTextColor(ContextCompat.getColor(requireContext(), R.color.see_more));
                                }
                            }
                        });
                    } else {
                        // Follow and unfollow use separate LiveData, so each branch waits on its
                        // own result.
                        communityViewModel.Add(targetUser.getInfo().getMemberId());
                        observeNext(communityViewModel.getAddBeanMutableLiveData(), new Observer<AddDeleteBean>() {
                            @Override
                            public void onChanged(AddDeleteBean addDeleteBean) {
                                if (addDeleteBean.getCode() == 0) {
                                    // Any non-null value marks the member as followed; only the
                                    // null test reads it.
                                    targetUser.setFansId(0);
                                    tvFollow.setText(R.string.unfollow);
                                    tvFollow.setTextColor(ContextCompat.getColor(requireContext(), R.color.verification_code));
                                }
                            }
                        });
                    }
                });
                mBinding.llUsers.addView(itemView);
            }
        } else {
            mBinding.clUsers.setVisibility(View.GONE);
        }
        // Topics follow the same cap and divider rules; their avatars load with no placeholder.
        if (!searchAllBean.getData().getTopic().isEmpty()) {
            mBinding.llTopics.removeAllViews();
            SearchTopic.clear();
            mBinding.clTopics.setVisibility(View.VISIBLE);
            if (searchAllBean.getData().getTopic().size() > 5) {
                SearchTopic.add(searchAllBean.getData().getTopic().get(0));
                SearchTopic.add(searchAllBean.getData().getTopic().get(1));
                SearchTopic.add(searchAllBean.getData().getTopic().get(2));
                SearchTopic.add(searchAllBean.getData().getTopic().get(3));
                SearchTopic.add(searchAllBean.getData().getTopic().get(4));
            } else {
                SearchTopic.addAll(searchAllBean.getData().getTopic());
            }
            for (SearchAllBean.DataBean.TopicBean topic : SearchTopic) {
                View itemView = LayoutInflater.from(requireContext()).inflate(R.layout.search_topic_list_all, mBinding.llTopics, false);
                View divider = itemView.findViewById(R.id.search_topic_divider);
                ImageView member_photo = itemView.findViewById(R.id.search_topic_member_photo);
                Glide.with(this).load(API.URL_HOST_USER + topic.getMemberPhoto())
                        .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                        .into(member_photo);
                TextView title = itemView.findViewById(R.id.search_topic_title);
                title.setText(topic.getTitle());
                TextView name = itemView.findViewById(R.id.search_topic_name);
                name.setText(topic.getMemberName());
                TextView createdate = itemView.findViewById(R.id.search_topic_createdate);
                createdate.setText(topic.getCreatedate());
                if (divider != null) {
                    divider.setVisibility(topic == SearchTopic.get(SearchTopic.size() - 1) ? View.GONE : View.VISIBLE);
                }
                itemView.setOnClickListener(v -> {
                    Intent intent = new Intent(requireContext(), RoDetailsActivity.class);
                    // The topic detail screen gets the topic id under the "mFansFollowId" extra.
                    intent.putExtra("mFansFollowId", topic.getId());
                    requireContext().startActivity(intent);
                });
                mBinding.llTopics.addView(itemView);
            }
        } else {
            mBinding.clTopics.setVisibility(View.GONE);
        }
        // The stock section counts here too, so stock rows drawn earlier keep the page shown.
        // Example: news, users and topics are all empty but stocks are visible, so content and the
        // end marker show. If all four are gone, only the no-data view shows.
        boolean hasAnySection = mBinding.clStock.getVisibility() != View.GONE || mBinding.clNews.getVisibility() != View.GONE || mBinding.clUsers.getVisibility() != View.GONE || mBinding.clTopics.getVisibility() != View.GONE;
        if (!hasAnySection) {
            mBinding.llContent.setVisibility(View.GONE);
            mBinding.tvSearchEnd.setVisibility(View.GONE);
            mBinding.noDataView.getRoot().setVisibility(View.VISIBLE);
        } else {
            mBinding.llContent.setVisibility(View.VISIBLE);
            mBinding.tvSearchEnd.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Adds nothing to the saved state; the results are rebuilt from the query that the trigger
        // LiveData replays.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onAddStockClick() {
        Log.d("SearchAllFragment", "获取所以自选股票信息!");
        optionalViewModel.OptionalAll();
    }
}
