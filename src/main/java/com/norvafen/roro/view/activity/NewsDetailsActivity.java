/*
 * Shows either a news article passed in by intent extras or a push message fetched through
 * CommunityViewModel. A non-empty NewsID fills the page from the extras and makes the media label
 * open the article URL in WebViewActivity. A non-empty PushID asks the view model for details
 * using PushDetailsID. The observer in initViewObservable then fills the page from the response,
 * strips images from the HTML and switches which views are visible. Both paths can run for the
 * same intent, and the share button works for either.
 */
package com.norvafen.roro.view.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.norvafen.roro.R;
import com.norvafen.roro.base.ShareDialogParameter;
import com.norvafen.roro.databinding.ActivityNewsDetailsBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.utils.ToolbarStatusBarUtils;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.view.dialog.AppShareDialog;
import com.norvafen.roro.viewmodel.CommunityViewModel;
import com.torteren.lib_api.entity.bean.community.PushDetailsBean;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class NewsDetailsActivity extends MyBaseActivity<ActivityNewsDetailsBinding, CommunityViewModel> {

    public int onBindLayout() {
        return R.layout.activity_news_details;
    }

    public int onBindVariableId() {
        return 83;
    }

    public Class<CommunityViewModel> onBindViewModel() {
        return CommunityViewModel.class;
    }

    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    public void initView() {
        super.initView();
    }

    public void initListener() {
    }

    public void initData() {
        super.initData();
        setFullscreen(true, true);
        ToolbarStatusBarUtils.applyMessageToolbarStatusBar(this);
        mBinding.newsDetailsBack.setOnClickListener(view -> {
            finish();
        });


        String NewsDetailsTitle = getIntent().getStringExtra("NewsDetailsTitle");
        String NewsDetailsMedia = getIntent().getStringExtra("NewsDetailsMedia");
        String NewsDetailsPubTime = getIntent().getStringExtra("NewsDetailsPubTime");
        String NewsDetailsSummary = getIntent().getStringExtra("NewsDetailsSummary");
        String NewsDetailsUrl = getIntent().getStringExtra("NewsDetailsUrl");
        String NewsDetailsThumb = getIntent().getStringExtra("NewsDetailsThumb");
        getIntent().getStringExtra("NewsDetailsThumbPU");
        getIntent().getStringExtra("PushDetailsBrief");
        String NewsID = getIntent().getStringExtra("NewsID");
        String pushID = getIntent().getStringExtra("PushID");

        if (!TextUtils.isEmpty(NewsID)) {
            // The summary extra decides whether any text is filled in. Without it the title, media
            // and time stay empty, but the media link is still attached.
            if (!TextUtils.isEmpty(NewsDetailsSummary)) {
                mBinding.newsDetailsTitle.setText(NewsDetailsTitle);
                mBinding.newsDetailsMedia.setText(NewsDetailsMedia);
                mBinding.newsDetailsPubTime.setText(NewsDetailsPubTime);
                mBinding.newsDetailsSummary.setText(NewsDetailsSummary);
                if (!TextUtils.isEmpty(NewsDetailsThumb)) {
                    // The dp_8 dimension is converted to pixels and truncated to an int, which
                    // gives the corner radius for the thumbnail.
                    int radius = (int) getContext().getResources().getDimension(com.torteren.lib_common.R.dimen.dp_8);
                    Glide.with(getContext())
                            .load(NewsDetailsThumb)
                            .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                            .into(mBinding.newsMainThumb);
                    mBinding.newsMainThumb.setVisibility(View.VISIBLE);
                }
            }
            // A missing NewsDetailsUrl extra is passed on as null to WebViewActivity.
            mBinding.newsDetailsMedia.setOnClickListener(view -> {
                Intent intent = new Intent(NewsDetailsActivity.this, WebViewActivity.class);
                intent.putExtra("WebDetailsUrl", NewsDetailsUrl);
                startActivity(intent);
            });
        }

        if (!TextUtils.isEmpty(pushID)) {
            // If PushDetailsID is absent, -1 is sent to PushDetails unchanged.
            int pushDetailsID = getIntent().getIntExtra("PushDetailsID", -1);
            mViewModel.PushDetails(pushDetailsID);
        }

        mBinding.share.setOnClickListener(v -> {
            ShareDialogParameter parameter = new ShareDialogParameter();
            parameter.setNews(true);
            parameter.setTopic(false);
            // The title is read from the intent again when the button is tapped. On a push-only
            // intent both the title and NewsID are null.
            parameter.setTitle(getIntent().getStringExtra("NewsDetailsTitle"));
            parameter.setTopicId(NewsID);
            AppShareDialog dialog = new AppShareDialog(parameter);
            dialog.show(getSupportFragmentManager());
        });
    }

    public void initViewObservable() {
        mViewModel.getPushDetailsBeanMutableLiveData().observe(this, new Observer<PushDetailsBean>() {
            @Override
            public void onChanged(PushDetailsBean pushDetailsBean) {
                // Only code 0 updates the views, and any other code leaves the page as it was.
                if (pushDetailsBean.getCode() == 0) {
                    mBinding.newsDetailsTitle.setText(pushDetailsBean.getData().getTitle());
                    // On this path the publish date goes into pushDetailsMedia, not
                    // newsDetailsPubTime.
                    mBinding.pushDetailsMedia.setText(pushDetailsBean.getData().getPublishdate());
                    // The content is HTML. Image elements are removed before body().text()
                    // flattens what remains into one whitespace-normalised string for the summary.
                    Document doc = Jsoup.parse(pushDetailsBean.getData().getContexts());
                    Elements imgElements = doc.select("img");
                    for (Element img : imgElements) {
                        img.remove();
                    }
                    String textContent = doc.body().text();
                    mBinding.newsDetailsSummary.setText(textContent);
                    // The push picture is loaded into its own image view and shown only when the
                    // URL is non-empty.
                    if (!TextUtils.isEmpty(pushDetailsBean.getData().getPcPic())) {
                        int radius = (int) getContext().getResources().getDimension(com.torteren.lib_common.R.dimen.dp_8);
                        Glide.with(getContext())
                                .load(pushDetailsBean.getData().getPcPic())
                                .apply(RequestOptions.bitmapTransform(new RoundedCorners(radius)))
                                .into(mBinding.newsMainThumbPush);
                        mBinding.newsMainThumbPush.setVisibility(View.VISIBLE);
                    }
                    // The news-specific block is hidden and the push date label is shown, so the
                    // push layout replaces the extras-driven one.
                    mBinding.newsLinear.setVisibility(View.GONE);
                    mBinding.pushDetailsMedia.setVisibility(View.VISIBLE);
                }

            }
        });
    }
}
