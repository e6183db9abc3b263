/*
 * Runs four kinds of search, plus add and delete actions, against the SearchModel. Each request is
 * subscribed on an IO thread, observed on the main thread, and its result is posted into the
 * LiveData for that kind. Each search kind remembers the keyword of its latest call and posts a
 * reply only if it still matches, so a slow reply for an older keyword cannot overwrite a newer
 * result. Every subscription is added to one CompositeDisposable that is cleared in onCleared,
 * which cancels requests still running when the view model ends. startSearch only relays raw input
 * through its own LiveData and starts no request.
 */
package com.norvafen.roro.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import com.norvafen.roro.model.SearchModel;
import com.torteren.lib_api.entity.bean.community.AddDeleteBean;
import com.torteren.lib_api.entity.bean.search.SearchAllBean;
import com.torteren.lib_api.entity.bean.search.SearchMemberBean;
import com.torteren.lib_api.entity.bean.search.SearchNewsBean;
import com.torteren.lib_api.entity.bean.search.SearchTopicBean;
import com.torteren.lib_common.frame.mvvm.viewmodel.BaseViewModel;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.Objects;

public class SearchViewModel extends BaseViewModel<SearchModel> {
    public SearchViewModel(@NonNull Application application, SearchModel model) {
        super(application, model);

    }

    public SearchViewModel(@NonNull Application application) {
        super(application, new SearchModel(application));
    }

    /**
     * Each search kind has its own keyword field, so a search of one kind never suppresses replies
     * for another. Each field is written when its search starts and read when a reply arrives on
     * the main thread.
     */
    private String latestAllKeyword = "";
    private String latestNewsKeyword = "";
    private String latestMemberKeyword = "";
    private String latestTopicKeyword = "";

    /**
     * Holds every subscription this class starts, so onCleared can cancel them all together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


//------------------------------------------------------------------------------------------------SearchAll
    MutableLiveData<SearchAllBean> AllBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Stale replies are dropped by keyword. For example, if SearchAll("ca") and then
     * SearchAll("cat") are called, latestAllKeyword becomes "cat"; when the "ca" reply arrives
     * later, the check fails and that reply is discarded.
     */
    public void SearchAll(String search, String type) {
        latestAllKeyword = search;
        mModel.getSearchAll(search, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchAllBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SearchAllBean searchAllBean) {
                        // Objects.equals also compares null keywords without throwing, so two
                        // calls that both pass null still match each other.
                        if (Objects.equals(latestAllKeyword, search)) {
                            AllBeanMutableLiveData.postValue(searchAllBean);
                        }
                    }

                    // Errors are dropped, so the LiveData keeps the previous result and observers
                    // are not told that the search failed.
                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }
    public MutableLiveData<SearchAllBean> getAllBeanMutableLiveData() {
        return AllBeanMutableLiveData;
    }

//------------------------------------------------------------------------------------------------SearchNews
    MutableLiveData<SearchNewsBean> newsBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Uses the same keyword guard as SearchAll, with its own field. Only the keyword is compared,
     * not type, so calls with the same keyword but different types all post their replies.
     */
    public void SearchNews(String search, String type) {
        latestNewsKeyword = search;
        mModel.getSearchNews(search, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchNewsBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SearchNewsBean searchNewsBean) {
                        if (Objects.equals(latestNewsKeyword, search)) {
                            newsBeanMutableLiveData.postValue(searchNewsBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<SearchNewsBean> getNewsBeanMutableLiveData() {
        return newsBeanMutableLiveData;
    }


//------------------------------------------------------------------------------------------------SearchMember
    MutableLiveData<SearchMemberBean> memberBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Member search uses the same keyword guard, tracked in latestMemberKeyword; failures post
     * nothing.
     */
    public void SearchMember(String search, String type) {
        latestMemberKeyword = search;
        mModel.getSearchMember(search, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchMemberBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SearchMemberBean searchMemberBean) {
                        if (Objects.equals(latestMemberKeyword, search)) {
                            memberBeanMutableLiveData.postValue(searchMemberBean);
                        }

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<SearchMemberBean> getMemberBeanMutableLiveData() {
        return memberBeanMutableLiveData;
    }

//------------------------------------------------------------------------------------------------SearchTopic
    MutableLiveData<SearchTopicBean> topicBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Topic search uses the same keyword guard, tracked in latestTopicKeyword; failures post
     * nothing.
     */
    public void SearchTopic(String search, String type) {
        latestTopicKeyword = search;
        mModel.getSearchTopic(search, type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<SearchTopicBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(SearchTopicBean searchTopicBean) {
                        if (Objects.equals(latestTopicKeyword, search)) {
                            topicBeanMutableLiveData.postValue(searchTopicBean);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<SearchTopicBean> getTopicBeanMutableLiveData() {
        return topicBeanMutableLiveData;
    }


//------------------------------------------------------------------------------------------------Add Delete
    MutableLiveData<AddDeleteBean> addBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Delete replies go to a separate holder, so observers of add and delete replies never receive
     * each other's results.
     */
    MutableLiveData<AddDeleteBean> deleteBeanMutableLiveData = new MutableLiveData<>();
    /**
     * Has no keyword-style guard, so every reply is posted in the order it arrives, even when
     * several adds for different ids overlap.
     */
    public void Add(String id) {
        mModel.getAdd(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddDeleteBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AddDeleteBean addDeleteBean) {
                        addBeanMutableLiveData.postValue(addDeleteBean);
                    }

                    // A failed request posts a reply whose code stays unset, so it never reads as success.
                    @Override
                    public void onError(Throwable e) {
                        addBeanMutableLiveData.postValue(new AddDeleteBean());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    /**
     * Mirrors Add through the model's getDelete, including posting an empty bean when the request
     * fails.
     */
    public void Delete(String id) {
        mModel.getDelete(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AddDeleteBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onNext(AddDeleteBean addDeleteBean) {
                        deleteBeanMutableLiveData.postValue(addDeleteBean);
                    }

                    // A failed request posts a reply whose code stays unset, so it never reads as success.
                    @Override
                    public void onError(Throwable e) {
                        deleteBeanMutableLiveData.postValue(new AddDeleteBean());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }
    public MutableLiveData<AddDeleteBean> getAddBeanMutableLiveData() {
        return addBeanMutableLiveData;
    }
    public MutableLiveData<AddDeleteBean> getDeleteBeanMutableLiveData() {
        return deleteBeanMutableLiveData;
    }
    private final MutableLiveData<String> searchLiveData = new MutableLiveData<>();
    /**
     * Only stores the input text for observers and sends no request. Because it uses postValue,
     * several quick calls may reach observers as just the last value.
     */
    public void startSearch(String SearchInput) {
        searchLiveData.postValue(SearchInput);
    }

    public MutableLiveData<String> getSearchLiveData() {
        return searchLiveData;
    }

    @Override
    protected void onCleared() {
        // clear disposes every subscription added so far, stopping callbacks that would otherwise
        // still post, and leaves the container usable.
        disposables.clear();
        super.onCleared();
    }
}
