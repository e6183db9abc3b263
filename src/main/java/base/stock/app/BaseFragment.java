/*
 * A Fragment base that ties a visibility state to the lifecycle and to the user-visible hint, and
 * passes that state on to one child fragment. Receivers collected through registerEvent are handed
 * to BroadcastUtil in onResume, then unregistered and dropped in onPause, so EventHandlerCreator
 * callbacks, run at the start of each onResume, are the place to register them again. The class
 * also cancels the AsyncTasks it was given on pause, drives the custom action-bar title, a
 * progress view and a loading dialog, and can preload a layout off the main thread. Its layout
 * inflater can be rebuilt on a theme context and given a font-scale cap.
 */
package base.stock.app;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.core.view.LayoutInflaterCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import base.stock.R;
import base.stock.tools.FontScaleType;
import base.stock.tools.FontScaleUtil;
import base.stock.tools.KtxKt;
import base.stock.tools.L;
import base.stock.tools.ResourceUtil;
import base.stock.tools.StringUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.component.ActivityUtil;
import base.stock.tools.component.BroadcastUtil;
import base.stock.tools.view.AsyncLayoutInflaterUtil;
import base.stock.tools.view.ViewUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import java8.util.concurrent.CompletableFuture;
import java8.util.stream.StreamSupport;

public class BaseFragment extends Fragment implements IEventRegister {

    protected static boolean debug = false;
    /**
     * True only between onResume and onPause; setUserVisibleHint reads it to decide whether a hint
     * change takes effect at once.
     */
    protected boolean isActive;
    /**
     * Starts true, so a fragment that never receives a hint counts as visible when it resumes.
     */
    protected boolean isVisibleToUser = true;
    /**
     * Written only by onVisible and onInvisible; isVisibleInViewPager reports it.
     */
    private boolean isVisible = false;

    private static final String ARG_FLAG_BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT = "flagBehaviorResumeOnlyCurrentFragment";
    /**
     * Read from the arguments in onCreate. When true, hints are no longer recorded in
     * isVisibleToUser, and onResume and onPause always take the visible or invisible path.
     */
    private boolean flagBehaviorResumeOnlyCurrentFragment  = false;
    private View currentRootView = null;

    private ArrayList<AsyncTask> asyncTasks = new ArrayList<>();
    private ArrayList<EventHandlerCreator> eventHandlerCreators = new ArrayList<>();
    private ArrayList<OnDestroyViewListener> onDestroyViewListeners = new ArrayList<>();


    /**
     * Zero means no progress view; attachProgressBar must set it before onActivityCreated for
     * inflateProgressBar to use it.
     */
    private int progressLayoutId = 0;
    protected View progressBar;
    private ProgressDialog loadingDialog;
    private Handler handler;

    /**
     * Keyed by action, so registering the same action again replaces the earlier receiver; the
     * linked map keeps registration order for both registering and unregistering.
     */
    protected Map<String, BroadcastReceiver> mReceivers = new LinkedHashMap<>();

    /**
     * Built at most once per attachment by initTigerThemeContext and cleared in onDetach, so the
     * next attachment builds it from the new activity.
     */
    private Context contextThemeWrapper;

    public BaseFragment() {
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);

    }

    public boolean isActive() {
        return isActive;
    }

    /**
     * Runs at the start of onResume, before mReceivers is registered, so creators can refill the
     * map that onPause cleared.
     */
    protected void onCreateEventHandler() {
        for (EventHandlerCreator eventHandlerCreator : eventHandlerCreators) {
            eventHandlerCreator.onCreateEventHandler();
        }
    }

    public void addAsyncTasks(AsyncTask asyncTask) {
        asyncTasks.add(asyncTask);
    }

    /**
     * Every non-null task gets cancel(true), which may also interrupt a task that is already
     * running.
     */
    private void unregisterAsyncTasks() {
        StreamSupport.stream(asyncTasks)
                .filter(item -> item != null)
                .forEach(item -> item.cancel(true));
    }

    protected void setTitle(int resId) {
        setTitle(getString(resId));
    }

    protected void setTitle(CharSequence title) {
        TextView titleTv = getActionBarViewById(R.id.fab_title);
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    protected void setTitleDrawable(int resId, int position) {
        TextView titleTv = getActionBarViewById(R.id.fab_title);
        if (titleTv != null) {
            ViewUtil.setTextViewDrawable(titleTv, resId, position);
        }
    }

    /**
     * Returns null when there is no activity, no action bar or no custom view; the found view is
     * cast to the caller's type, so asking for the wrong type fails with ClassCastException at the
     * call site.
     */
    private <T extends View> T getActionBarViewById(int id) {
        View view = getActionBarView();
        return view != null ? view.findViewById(id) : null;
    }

    private View getActionBarView() {
        ActionBar ab = getActionBar();
        return ab != null ? ab.getCustomView() : null;
    }

    protected ActionBar getActionBar() {
        Activity activity = getActivity();

        if (activity != null) {
            return activity.getActionBar();
        }

        return null;
    }

    protected CharSequence getTitle() {
        TextView titleTv = getActionBarViewById(R.id.fab_title);
        if (titleTv != null) {
            return titleTv.getText();
        }
        // Falls back to an empty title when the title view cannot be found.
        return "";
    }

    public void setSubTitle(int resId) {
        setSubTitle(getString(resId));
    }

    public void setSubTitle(CharSequence subTitle) {
        TextSwitcher titleTv = getActionBarViewById(R.id.fab_subtitle);
        if (titleTv != null) {
            titleTv.setText(subTitle);
        }
    }

    public void setDisplaySubTitle(boolean show) {
        View view = getActionBarViewById(R.id.fab_subtitle);
        if (view != null) {
            if (show) {
                view.setVisibility(View.VISIBLE);
            } else {
                view.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // This callback runs after onViewCreated, so getView() is available for
        // inflateProgressBar.
        inflateProgressBar();
        L.codeWithLogcat(getFragmentClassName() + ":Fragment onActivityCreated");
    }

    /**
     * Adds the progress layout as a sibling of the fragment's root inside the root's parent, not
     * inside the fragment layout. It is skipped when no layout id is set, there is no view, or the
     * root has no ViewGroup parent yet.
     */
    private void inflateProgressBar() {
        if(progressLayoutId == 0) return;
        View view = getView();
        if(view == null) return;
        ViewParent parentView = view.getParent();
        if(!(parentView instanceof ViewGroup)) {
            return;
        }
        progressBar = View.inflate(getActivity(), progressLayoutId, null);
        ((ViewGroup) parentView).addView(progressBar);
    }

    @Override
    public void registerEvent(String action, BroadcastReceiver receiver) {
        mReceivers.put(action, receiver);
    }

    @Override
    public void registerEvent(Enum action, BroadcastReceiver receiver) {
        // The enum's name() is the key, so an enum constant FOO and the string "FOO" share one
        // entry.
        registerEvent(action.name(), receiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        onCreateEventHandler();

        for (Map.Entry<String, BroadcastReceiver> entry : mReceivers.entrySet()) {
            L.v("register", "register Broadcast: " + entry.getKey());
            BroadcastUtil.registerReceiver(entry.getKey(), entry.getValue());

        }
        isActive = true;
        // With the flag set, or for an IParentFragmentHolder, visibility starts on every resume.
        // Otherwise it starts only when the last recorded hint was true.
        if(isVisibleToUser || flagBehaviorResumeOnlyCurrentFragment || this instanceof IParentFragmentHolder) {
            tryToSetVisible();
        }
        L.codeWithLogcat(getFragmentClassName() + ":Fragment onResume");
    }

    @Override
    public void onPause() {
        L.codeWithLogcat(getFragmentClassName() + ":Fragment onPause");
        // Cleared first, so a hint that arrives during teardown no longer calls tryToSetVisible or
        // tryToSetInvisible.
        isActive = false;
        if(isVisibleToUser || flagBehaviorResumeOnlyCurrentFragment || this instanceof IParentFragmentHolder) {
            tryToSetInvisible();
        }

        for (Map.Entry<String, BroadcastReceiver> entry : mReceivers.entrySet()) {
            L.v("unregister event", entry.getKey());
            BroadcastUtil.unregisterReceiver(entry.getValue());

        }
        // Emptied after unregistering, so on the next resume only what the creators register again
        // becomes active.
        mReceivers.clear();
        unregisterAsyncTasks();
        super.onPause();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        L.v(this, "visibility changed " + isVisibleToUser);

        // With the flag set, the field keeps its earlier value (true unless changed), yet the hint
        // still switches visibility below while the fragment is resumed.
        if(!flagBehaviorResumeOnlyCurrentFragment) {
            this.isVisibleToUser = isVisibleToUser;
        }

        // Before resume the hint is only stored here; onResume applies it later.
        if(isActive) {
            if (isVisibleToUser) {
                tryToSetVisible();
            } else {
                tryToSetInvisible();
            }
        }
        L.codeWithLogcat(getFragmentClassName() + ":Fragment setUserVisibleHint");

    }

    private void tryToSetInvisible() {
        onInvisible();
        // Unlike becoming visible, hiding does not check the parent; the child is always told it
        // is hidden.
        setChildVisibleHint(false);
    }

    /**
     * Check fragment only set self visible state if it's parent is visible
     */
    private void tryToSetVisible() {
        // Example: a child whose parent's hint is false stays invisible on resume, and neither
        // onVisible nor the child hint runs.
        boolean parentVisible = true;
        Fragment parentFragment = getParentFragment();
        if(parentFragment != null) {
            parentVisible = parentFragment.getUserVisibleHint();
        }
        if (parentVisible) {
            onVisible();
            setChildVisibleHint(true);
        }
    }

    private void setChildVisibleHint(boolean visible) {
        // Only the one fragment that ActivityUtil.getMenuVisibleFragment returns is told; the
        // change goes deeper through that child's own setUserVisibleHint.
        Fragment childFragment = ActivityUtil.getMenuVisibleFragment(getChildFragmentManager());
        if (childFragment != null) {
            childFragment.setUserVisibleHint(visible);
        }
    }

    protected void onInvisible() {
        isVisible = false;
        L.codeWithLogcat(getFragmentClassName() + ":Fragment onInvisible");
    }

    protected void onVisible() {
        L.codeWithLogcat(getFragmentClassName() + ":Fragment onVisible");
        isVisible = true;
    }

    protected void attachProgressBar(int progressLayoutId) {
        this.progressLayoutId = progressLayoutId;
    }

    protected void showProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public void hideProgressBar() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    protected void showLoadingDialog(int resId) {
        showLoadingDialog(getString(resId));
    }

    protected void showLoadingDialog(String message) {
        showLoadingDialog(message, 0);
    }

    /**
     * Update loading dialog message
     */
    protected void updateLoadingDialog(int message) {
        // The id is resolved to text first. An empty result changes nothing; otherwise a dialog
        // that is showing is updated in place, and if none is showing a new one is opened.
        String messageStr = ResourceUtil.getString(message);
        if (!TextUtils.isEmpty(messageStr)) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.setMessage(messageStr);
            } else {
                showLoadingDialog(messageStr);
            }
        }
    }

    protected void showLoadingDialog(String message, @StyleRes int style) {
        // Closing the dialog that is showing first keeps at most one tracked dialog. With no
        // activity the method returns and leaves loadingDialog as it was after hideLoadingDialog.
        hideLoadingDialog();
        if (getActivity() == null) {
            return;
        }
        ProgressDialog dialog = new ProgressDialog(getActivity(), style);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(message);
        dialog.setIndeterminate(false);
        dialog.setIndeterminateDrawable(ResourceUtil.getDrawable(R.drawable.progress_bar_rotate));
        dialog.setCancelable(false);
        // When the activity is finishing, the dialog is built but never shown, yet it is still
        // stored; hideLoadingDialog skips it because isShowing() is false.
        if (!getActivity().isFinishing()) {
            if (!dialog.isShowing()) {
                dialog.show();
            }
        }
        loadingDialog = dialog;
    }

    public void hideLoadingDialog() {
        // The reference is dropped only for a dialog that is showing; a dialog that is not showing
        // stays stored until it is replaced.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    public boolean isVisibleInViewPager() {
        return isVisible;
    }

    protected Handler getHandler() {
        if (handler == null) {
            // Created on first use and then reused, so every post from this fragment goes to the
            // main thread through one Handler.
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }

    protected BaseApp getApp() {
        return BaseApp.getInstance();
    }

    @NonNull
    @Override
    public Context getContext() {
        // While added, this prefers the context that KtxKt.getDesireContext finds on the layout
        // inflater. Otherwise it uses the Fragment's own context, and without one
        // ResourceUtil.getContext().
        if (isAdded()) {
            Context context = KtxKt.getDesireContext(getLayoutInflater());
            if (context != null) {
                return context;
            }
        }

        Context context = super.getContext();
        return context == null ? ResourceUtil.getContext() : context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if(args != null) {
            // Without arguments the flag stays false; enableFlagBehaviorResumeOnlyCurrentFragment
            // is the method that sets the argument.
            flagBehaviorResumeOnlyCurrentFragment = getArguments().getBoolean(ARG_FLAG_BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, false);
        }
        L.codeWithLogcat(getFragmentClassName() + ":Fragment onCreate");
    }

    @Override
    public void onDestroy() {
        L.codeWithLogcat(getFragmentClassName() + ":Fragment onDestroy");
        hideLoadingDialog();
        // Stops a pending layout preload, so it does not keep working for a fragment that is gone.
        cancelLayoutPreload();
        super.onDestroy();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        L.codeWithLogcat(getFragmentClassName() + ":Fragment onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        currentRootView = view;
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        L.codeWithLogcat(getFragmentClassName() + ":Fragment onDestroyView");
        // Listeners run before the root view is detached, so they still see the view in its
        // container; they are kept and run again on each later onDestroyView.
        for (OnDestroyViewListener listener : onDestroyViewListeners) {
            listener.onDestroyView();
        }

        // The root saved in onViewCreated is taken out of its container and forgotten, so it is
        // not held past the view's lifetime.
        if (currentRootView != null) {
            ViewGroup parent = (ViewGroup) currentRootView.getParent();
            if (parent != null) {
                parent.removeView(currentRootView);
            }
            currentRootView = null;
        }
        // Only the view that inflateProgressBar added beside the fragment view is taken out; it is
        // inflated anew with the next view.
        if (progressLayoutId != 0 && progressBar != null) {
            if (progressBar.getParent() instanceof ViewGroup) {
                ((ViewGroup) progressBar.getParent()).removeView(progressBar);
            }
            progressBar = null;
        }
        super.onDestroyView();
    }

    public void addOnDestroyViewListener(OnDestroyViewListener listener) {
        // A null listener is ignored, so the loop in onDestroyView never calls a null reference.
        if(listener == null) return;
        onDestroyViewListeners.add(listener);
    }

    @Override
    public void onStart() {
        super.onStart();
        L.codeWithLogcat(getFragmentClassName() + ":Fragment onStart");
    }

    @Override
    public void onStop() {
        L.codeWithLogcat(getFragmentClassName() + ":Fragment onStop");
        super.onStop();
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        L.codeWithLogcat(getFragmentClassName() + ":Fragment onAttach");
    }

    @Override
    public void onDetach() {
        L.codeWithLogcat(getFragmentClassName() + ":Fragment onDetach");

        contextThemeWrapper = null;

        super.onDetach();
    }

    private String getFragmentClassName() {
        // Simple class name plus the identity hash in hex, for example "QuoteFragment@1b6d3586",
        // so log lines from two instances of one class can be told apart.
        return StringUtil.getClassSimpleName(this) + "@" + Integer.toHexString(hashCode());
    }

    @Override
    public void addEventCreator(EventHandlerCreator creator) {
        eventHandlerCreators.add(creator);
    }

    /**
     * Null, the default, turns startLayoutPreload into a no-op that returns null.
     */
    protected PreLoadFragmentInflater getPreLoadFragmentInflater() {
        return null;
    }

    private CompletableFuture<View> asyncInflateFuture = null;

    /**
     * Inflates the preloader's layout through AsyncLayoutInflaterUtil without attaching it to
     * root, then passes the result to setPreLoadedView on the UI thread through
     * activity::runOnUiThread. If inflation fails, the callback receives a null view. The future
     * is stored so cancelLayoutPreload can stop it, and a second call replaces the stored future.
     */
    public CompletableFuture<View> startLayoutPreload(FragmentActivity activity, ViewGroup root) {

        PreLoadFragmentInflater preLoadFragmentInflater = getPreLoadFragmentInflater();
        if (preLoadFragmentInflater == null) {
            return null;
        }
        asyncInflateFuture = AsyncLayoutInflaterUtil.inflate(activity
                , preLoadFragmentInflater.getLayoutId(), root, false)
                .whenCompleteAsync((view, throwable) -> {
                    preLoadFragmentInflater.setPreLoadedView(view);
                }, activity::runOnUiThread);
        return asyncInflateFuture;
    }

    public void cancelLayoutPreload() {
        if (asyncInflateFuture == null) {
            return;
        }
        // If the future is not done yet, it completes with a CancellationException; the false
        // argument has no effect for a CompletableFuture.
        asyncInflateFuture.cancel(false);
        asyncInflateFuture = null;
    }

    /**
     * Writes the flag into the fragment's arguments and creates a Bundle when there is none. It
     * must run before onCreate reads it, and before the fragment's state is saved, when
     * setArguments is no longer allowed.
     */
    public static void enableFlagBehaviorResumeOnlyCurrentFragment(Fragment fragment) {
        Bundle bundle = fragment.getArguments();

        if(bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean(ARG_FLAG_BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, true);
        fragment.setArguments(bundle);
    }

    public Fragment getParentFragmentFix() {
        Fragment pf = this.getParentFragment();
        // Skips past an IParentFragmentHolder parent and returns the parent above it, which may be
        // null.
        if(pf instanceof IParentFragmentHolder) {
            return pf.getParentFragment();
        }
        return pf;
    }

    /**
     * Fragment's layout inflater
     * @see #getContext()
     */
    @SuppressLint("RestrictedApi")
    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {


        // The cap is read before the inflater is built. When a theme context exists, the inflater
        // is cloned into it so that views are inflated with its theme, and a Factory2 is installed
        // if ViewUtilKt supplies one. Maximum leaves the inflater as it is; any other type wraps
        // it through FontScaleUtil.
        FontScaleType scaleType = getMaxFontScaleType();
        initTigerThemeContext();
        LayoutInflater layoutInflater;
        if (contextThemeWrapper != null) {
            layoutInflater = super.onGetLayoutInflater(savedInstanceState).cloneInContext(contextThemeWrapper);
            if (ViewUtilKt.getTigerLayoutInflaterFactory() != null) {
                LayoutInflater.Factory2 factory2 = ViewUtilKt.getTigerLayoutInflaterFactory()
                        .invoke(requireActivity());
                if (factory2 != null) {
                    LayoutInflaterCompat.setFactory2(layoutInflater, factory2);
                }
            }
        } else {
            layoutInflater = super.onGetLayoutInflater(savedInstanceState);
        }

        if(scaleType == FontScaleType.Maximum) {
            return layoutInflater;
        }

        return FontScaleUtil.createLayoutInflaterWithMaxScale(layoutInflater, scaleType);
    }

    protected void initTigerThemeContext() {
        // Built only when ViewUtilKt provides a factory. If that factory returns null, the next
        // inflater request tries again.
        if (contextThemeWrapper == null && ViewUtilKt.getTigerThemeContext() != null) {
            contextThemeWrapper = ViewUtilKt.getTigerThemeContext().invoke(getActivity());
        }
    }

    @Nullable protected Context getContextWrapper(@Nullable Context parentContext) {
        return null;
    }

    /**
     * font will not be scale more than this
     */
    protected FontScaleType getMaxFontScaleType() {
        // Maximum, the default, means onGetLayoutInflater applies no font-scale wrapper.
        return FontScaleType.Maximum;
    }

    public interface OnDestroyViewListener {

        /**
         * Called from onDestroyView before the root view and progress view are removed.
         */
        void onDestroyView();
    }
}
