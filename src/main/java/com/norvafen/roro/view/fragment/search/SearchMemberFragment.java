/*
 * Shows member search results for the query shared through the activity-scoped SearchViewModel.
 * onViewCreated subscribes onSearchQuery to that query LiveData. A non-blank query clears old rows
 * and asks the bound mViewModel to search members, and initViewObservable observes the result.
 * Each successful, non-empty response rebuilds the RecyclerView adapter over the SearchMember
 * list, binding avatar, nickname, fan count and a follow toggle. The toggle calls
 * CommunityViewModel Add or Delete and waits for the next result on the matching LiveData. It
 * flips the row's fansId and label only when the reply has code 0.
 */
package com.norvafen.roro.view.fragment.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.hjq.shape.view.ShapeTextView;
import com.norvafen.roro.R;
import com.norvafen.roro.common.AbsRecyclerViewAdapter;
import com.norvafen.roro.common.CommonViewHolder;
import com.norvafen.roro.databinding.FragmentSearchMemberBinding;
import com.norvafen.roro.ext.LogExtendKt;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.view.activity.home.SearchActivity;
import com.norvafen.roro.view.dialog.UserInfoDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.norvafen.roro.viewmodel.SearchViewModel;
import com.torteren.lib_api.config.API;
import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.search.SearchMemberBean;
import com.torteren.lib_common.base.BaseMvvmFragment;

import java.util.ArrayList;

public class SearchMemberFragment extends BaseMvvmFragment<FragmentSearchMemberBinding, SearchViewModel> implements SearchActivity.OnSearchQueryListener{
    /**
     * Activity-scoped instance obtained in onViewCreated. Only its query LiveData is used here;
     * searches themselves go through mViewModel.
     */
    private SearchViewModel searchViewModel;
    /**
     * Looked up in initData and used on every result path, so those paths need initData to have
     * run first.
     */
    private View noDataView;

    private CommunityViewModel communityViewModel;

    /**
     * Rows of the current adapter, cleared and refilled in place. onBindData reads each row from
     * this list by position.
     */
    private ArrayList<SearchMemberBean.DataBean.MemberBean> SearchMember =new ArrayList<>();
    @Override
    public Class<SearchViewModel> onBindViewModel() {
        return SearchViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(mActivity.getApplication());
    }

    @Override
    public String getToolbarTitle() {
        return null;
    }

    @Override
    public int onBindVariableId() {
        return 102;
    }

    @Override
    public int onBindLayout() {
        return R.layout.fragment_search_member;
    }

    @Override
    public void initView(View root) {

    }

    @Override
    public void initData() {
        noDataView = mBinding.getRoot().findViewById(R.id.no_data);
    }

    @Override
    public void initViewObservable() {
        mViewModel.getMemberBeanMutableLiveData().observe(getViewLifecycleOwner(), new Observer<SearchMemberBean>() {
           @Override
           public void onChanged(SearchMemberBean searchMemberBean) {
               // Responses with a nonzero code are ignored, leaving the current rows and the
               // no-data state as they were.
               if (searchMemberBean.getCode() == 0){
                   // 检查 getData() 是否为 null
                   if (searchMemberBean.getData() != null 
                       && searchMemberBean.getData().getMember() != null
                       && searchMemberBean.getData().getMember().size() > 0) {
                       
                       SearchMember.clear();
                       SearchMember.addAll(searchMemberBean.getData().getMember());
                       noDataView.setVisibility(View.GONE);
                       mBinding.searchMemberRec.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
                       // A fresh adapter is set for each response, so row click and follow
                       // listeners are bound again for every row.
                       mBinding.searchMemberRec.setAdapter(new AbsRecyclerViewAdapter<SearchMemberBean.DataBean.MemberBean>(SearchMember, R.layout.search_member_list) {
                          @Override
                          public void onBindData(CommonViewHolder holder, int position) {
                              View itemView = holder.getItemView();
                              SearchMemberBean.DataBean.MemberBean user = SearchMember.get(position);
                              ImageView member_photo = itemView.findViewById(R.id.search_member_photo);
                              // A non-empty photo path takes priority. Otherwise the head path is
                              // used. Either path is appended to API.URL_HOST_USER, cropped to a
                              // circle, and shown over the launcher-icon placeholder.
                              if (user.getPhoto() != null && !user.getPhoto().isEmpty()) {
                                  Glide.with(SearchMemberFragment.this)
                                          .load(API.URL_HOST_USER + user.getPhoto())
                                          .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                          .placeholder(R.mipmap.ic_launcher)
                                          .into(member_photo);
                              } else {
                                  Glide.with(SearchMemberFragment.this)
                                          .load(API.URL_HOST_USER + user.getHead())
                                          .apply(RequestOptions.bitmapTransform(new CircleCrop()))
                                          .placeholder(R.mipmap.ic_launcher)
                                          .into(member_photo);
                              }
                              TextView search_member_name = itemView.findViewById(R.id.search_member_name);
                              search_member_name.setText(user.getNick());
                              TextView search_member_number = itemView.findViewById(R.id.search_member_number);
                              search_member_number.setText(user.getInfo().getFans()+"");
                              ShapeTextView tvFollow = itemView.findViewById(R.id.search_member_add);
                              tvFollow.setTag(user);
                              LogExtendKt.LogD(this, "user.name = "+user.getName() +"isFollow = "+user.getMutual());
                              // A non-null fansId marks the member as followed, so the button
                              // offers unfollow; null offers follow. The click handlers keep this
                              // in sync by setting fansId to null or 0 after a successful request.
                              if (user.getFansId() != null){
                                  tvFollow.setText(R.string.unfollow);
                                  tvFollow.setTextColor(ContextCompat.getColor(requireContext(),R.color.verification_code));
                              }else {
                                  tvFollow.setText(R.string.following);
                                  tvFollow.setTextColor(ContextCompat.getColor(requireContext(),R.color.see_more));

                              }
                              itemView.setOnClickListener(view -> {
                                  // Tapping anywhere else on the row opens the member's info
                                  // dialog with their id and name.
                                  UserInfoDialog dialog = new UserInfoDialog(user.getId(), user.getName());
                                  dialog.show(requireActivity().getSupportFragmentManager());
                              });
                              tvFollow.setOnClickListener(view -> {
                                  // Checked again at click time, so a row that was already toggled
                                  // sends the opposite request on the next tap.
                                  if (user.getFansId() != null){
                                      // Worked case: if the delete LiveData already holds result
                                      // A, observing delivers A at once and the identity check
                                      // skips it. Only the next posted object B runs the handler.
                                      AddDeleteBean previousDelete = communityViewModel.getDeleteBeanMutableLiveData().getValue();
                                      communityViewModel.Delete(user.getInfo().getMemberId());
                                      // This observer is tied to the view lifecycle, ignores the
                                      // result held from an earlier request and is removed once
                                      // this request's result arrives.
                                      communityViewModel.getDeleteBeanMutableLiveData().observe(SearchMemberFragment.this.getViewLifecycleOwner(), new Observer<AddDeleteBean>() {
                                          @Override
                                          public void onChanged(AddDeleteBean addDeleteBean) {
                                              if (addDeleteBean == previousDelete) return;
                                              // Removed before acting so a later post, for example
                                              // from another row's unfollow, is not handled by
                                              // this row's callback.
                                              communityViewModel.getDeleteBeanMutableLiveData().removeObserver(this);
                                              // On a nonzero code the row is left unchanged and
                                              // the button still offers unfollow.
                                              if (addDeleteBean.getCode() == 0){
                                                  user.setFansId(null);
                                                  tvFollow.setText(R.string.following);
                                                  tvFollow.setTextColor(ContextCompat.getColor(requireContext(),R.color.see_more));


                                              }
                                          }
                                      });


                                  }else {
                                      // Same pattern as unfollow: the held add result is captured
                                      // so its replay is ignored, and only the reply to this Add
                                      // call updates the row.
                                      AddDeleteBean previousAdd = communityViewModel.getAddBeanMutableLiveData().getValue();
                                      communityViewModel.Add(user.getInfo().getMemberId());
                                      communityViewModel.getAddBeanMutableLiveData().observe(SearchMemberFragment.this.getViewLifecycleOwner(), new Observer<AddDeleteBean>() {
                                          @Override
                                          public void onChanged(AddDeleteBean addDeleteBean) {
                                              if (addDeleteBean == previousAdd) return;
                                              communityViewModel.getAddBeanMutableLiveData().removeObserver(this);
                                              if (addDeleteBean.getCode() == 0){

                                                  // Any non-null value turns the row to followed for
                                                  // the next bind and the next click.
                                                  user.setFansId(0);
                                                  tvFollow.setText(R.string.unfollow);
                                                  tvFollow.setTextColor(ContextCompat.getColor(requireContext(),R.color.verification_code));

                                              }
                                          }
                                      });

                                  }

                              });

                          }



                       });
                   } else {
                       // 如果没有数据或返回结果为空
                       clearResults();
                       noDataView.setVisibility(View.VISIBLE);
                   }
               }
           }
       });
    }

    @Override
    public void onSearchQuery(String query) {
        // Clears rows and hides the no-data view first, so a blank query ends with only the
        // no-data view showing and no stale results.
        clearResults();

        if (query != null && !query.trim().isEmpty()) {
            performSearch(query);
        } else {
            noDataView.setVisibility(View.VISIBLE);
        }
    }

    private void performSearch(String query) {
        // The second argument selects the member search. The reply comes back through the member
        // LiveData observed in initViewObservable.
        mViewModel.SearchMember(query, "member");
    }

    private void clearResults() {
        SearchMember.clear();
        mBinding.searchMemberRec.setAdapter(null); // Clear the adapter to remove previous results
        noDataView.setVisibility(View.GONE); // Initially hide no data view
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity as owner lets this tab share the query LiveData with other fragments of the
        // same activity, such as SearchNewsFragment.
        searchViewModel = new ViewModelProvider(requireActivity()).get(SearchViewModel.class);
        // Tied to the view lifecycle, so a query still held in the LiveData is replayed when the
        // view is recreated, which runs the search again.
        searchViewModel.getSearchLiveData().observe(getViewLifecycleOwner(), this::onSearchQuery);
        // Fragment-scoped. It is used only by follow clicks, which can happen only after rows have
        // been bound.
        communityViewModel = new ViewModelProvider(this).get(CommunityViewModel.class);

    }

}
