/*
 * Requests one version's details using the id passed in the intent, then fills in the title and
 * the notes, with the notes rendered as HTML. initData starts the request, and the observer in
 * initViewObservable writes the result into the two text views.
 */
package com.norvafen.roro.view.activity.version;

import android.text.Html;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.norvafen.roro.R;
import com.norvafen.roro.databinding.ActivityVersionDataBinding;
import com.norvafen.roro.factory.MainViewModelFactory;
import com.norvafen.roro.view.activity.base.MyBaseActivity;
import com.norvafen.roro.viewmodel.MyViewModel;

/**
 * The release notes of one app version (extra "mVersionDateId" from the version list).
 */
public class VersionDateActivity extends MyBaseActivity<ActivityVersionDataBinding, MyViewModel> {
    @Override
    public int onBindLayout() {
        return R.layout.activity_version_data;
    }

    @Override
    public Class<MyViewModel> onBindViewModel() {
        return MyViewModel.class;
    }

    @Override
    public ViewModelProvider.Factory onBindViewModelFactory() {
        return MainViewModelFactory.getInstance(getApplication());
    }

    @Override
    public int onBindVariableId() {
        return 0;
    }

    @Override
    public void initData() {
        super.initData();
        // If the extra is missing, it falls back to 0, and 0 is sent as the id unchanged.
        mViewModel.VersionDate(getIntent().getIntExtra("mVersionDateId", 0));
    }

    @Override
    public void initViewObservable() {
        mViewModel.getVersionDateBeanMutableLiveData().observe(this, versionDateBean -> {
            // A non-zero code or missing data leaves both views as the layout inflated them.
            if (versionDateBean.getCode() != 0 || versionDateBean.getData() == null) {
                return;
            }
            ((TextView) findViewById(R.id.version_title)).setText(versionDateBean.getData().getTitle());
            // Null notes become empty text. Otherwise, FROM_HTML_MODE_LEGACY turns the markup into
            // styled text and separates block elements with blank lines.
            String contexts = versionDateBean.getData().getContexts();
            ((TextView) findViewById(R.id.version_content)).setText(
                    contexts == null ? "" : Html.fromHtml(contexts, Html.FROM_HTML_MODE_LEGACY));
        });
    }
}
