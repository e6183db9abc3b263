/*
 * Static helpers for Android navigation and window setup. They launch, minimize or bring forward
 * the app's task, and they replace, detach or pop fragments. They also toggle the title bar and
 * status bar, find the top or menu-visible fragment, and build a readable name for an activity
 * from its intent extras. Every fragment transaction here commits with commitAllowingStateLoss, so
 * it goes through even after state is saved but may not survive a restore. registerActivityRecord
 * hooks a listener into the application lifecycle through SimpleActivityLifecycleCallbacks, whose
 * methods all do nothing.
 */
package base.stock.tools.component;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewParent;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.AnimRes;
import androidx.annotation.AnimatorRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import base.stock.tools.StringUtil;
import base.stock.tools.ViewUtilKt;
import base.stock.tools.data.CollectionUtil;

import java.util.List;

import org.json.JSONObject;

public class ActivityUtil {
    private static final int DELAY_MILLIS = 200;
    /**
     * The no-argument Handler binds to the looper of whichever thread first initializes this
     * class, so that thread must have a looper.
     */
    private static Handler mHandler = new Handler();

    /**
     * 最小化应用程序到Home桌面而不是finish
     */
    public static void minimizeApp(Context context) {
        // Starts the home launcher, which sends this app to the background while its activities
        // stay alive; NEW_TASK is needed because the context may not be an Activity.
        Intent mHomeIntent = new Intent(Intent.ACTION_MAIN);
        mHomeIntent.addCategory(Intent.CATEGORY_HOME);
        mHomeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(mHomeIntent);
    }

    public static void bringAppToFront(Context context, Class<? extends Activity> rootActivityClass) {
        Intent intent = getBringAppToFrontIntent(context, rootActivityClass);
        context.startActivity(intent);
    }

    public static Intent getBringAppToFrontIntent(Context context, Class<? extends Activity> rootActivityClass) {
        // Uses the same MAIN action and LAUNCHER category a launcher icon uses, plus NEW_TASK so
        // any context can start it.
        Intent intent = new Intent(context, rootActivityClass);
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    public static void startActivity(Context context, Class<?> cls) {
        startActivity(context, cls, null);
    }

    public static void startActivity(Context context, Class<?> cls, @Nullable Bundle extras) {
        // No task flag is added, so a non-Activity context passed here may fail to start the
        // activity.
        Intent i = new Intent(context, cls);
        if (extras != null) {
            i.putExtras(extras);
        }
        context.startActivity(i);
    }

    /**
     * The back-stack entry has a null name, so pressing back restores the previous fragment, but
     * getCurrentFragment cannot look this entry up by a tag.
     */
    public static void replaceFragmentAndSavePrevious(@NonNull FragmentManager fragmentManager, @NonNull Fragment newFragment,
                                                      @IdRes int frameId) {
        // 用于保存上一个fragment
        fragmentManager.beginTransaction()
                .replace(frameId, newFragment)
                .addToBackStack(null)
                .commitAllowingStateLoss();
    }

    public static void replaceFragment(@NonNull Activity container,
                                       @NonNull Fragment newFragment) {
        // Passing 0 for both animations means no custom transition is played.
        replaceFragment(container, newFragment, 0, 0);
    }

    public static void replaceFragment(FragmentManager fragmentManager, Fragment fragment, @IdRes int frameId) {
        // Returns without committing when CollectionUtil.checkNull flags either argument; the
        // replaced fragment is not kept on the back stack.
        if (CollectionUtil.checkNull(fragmentManager) || CollectionUtil.checkNull(fragment)) {
            return;
        }
        fragmentManager.beginTransaction()
                .replace(frameId, fragment)
                .commitAllowingStateLoss();
    }

    public static void detachFragment(FragmentManager fragmentManager, Fragment fragment) {
        // Same guard as replaceFragment; detaching tears down the fragment's view but leaves it in
        // the manager.
        if (CollectionUtil.checkNull(fragmentManager) || CollectionUtil.checkNull(fragment)) {
            return;
        }
        fragmentManager.beginTransaction()
                .detach(fragment)
                .commitAllowingStateLoss();
    }

    /**
     * The container must be a FragmentActivity or the cast throws; whatever fills
     * android.R.id.content, the activity's root content view, is replaced.
     */
    public static void replaceFragment(@NonNull Activity container,
                                       @NonNull Fragment newFragment,
                                       @AnimatorRes @AnimRes int enterAnimResId,
                                       @AnimatorRes @AnimRes int exitAnimResId) {
        ((FragmentActivity) container).getSupportFragmentManager()
                .beginTransaction()
                .setCustomAnimations(enterAnimResId, exitAnimResId)
                .replace(android.R.id.content, newFragment)
                .commitAllowingStateLoss();
    }

    public static void popupCurrentFragment(FragmentActivity activity) {
        // A null activity is ignored; popBackStack is asynchronous, so the fragment is still
        // present right after this call.
        if (activity != null) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.popBackStack();
        }
    }

    public static void startActivityAndFinishCurrent(@NonNull Activity activity, @NonNull Class<? extends Activity> activityClass) {
        // The new activity is requested before finishing, so it still launches once the current
        // one closes.
        startActivity(activity, activityClass);
        activity.finish();
    }

    public static @Nullable
    Fragment getMenuVisibleFragment(@NonNull FragmentManager fm) {
        fm.getBackStackEntryCount();
        // Returns the first fragment in the manager's list order whose menu is visible, or null if
        // none or the list is null.
        List<Fragment> fragments = fm.getFragments();
        if (fragments == null) return null;
        for (Fragment fragment : fragments) {
            if (fragment != null && fragment.isMenuVisible()) {
                return fragment;
            }
        }
        return null;
    }

    /**
     * 隐藏 Activity 的上方的系统 Titlebar。
     */
    public static void hideTitle(Activity activity) {
        // The title view may be missing, which throws on getParent; the exception is swallowed so
        // the window flags below are still applied. The title's parent container is hidden, not
        // just the text.
        try {
            View titlebar = activity.findViewById(android.R.id.title);
            ViewParent viewparent = titlebar.getParent();
            if (viewparent != null) {
                ((View) viewparent).setVisibility(View.GONE);
            }
        } catch (Exception ignore) {
        }
        // FORCE_NOT_FULLSCREEN overrides FULLSCREEN, so it must be cleared for full screen to take
        // effect; showTitle reverses both flags.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * 重新显示 Activity 的上方的系统 Titlebar。
     */
    public static void showTitle(Activity activity) {
        try {
            View titlebar = activity.findViewById(android.R.id.title);
            ViewParent viewparent = titlebar.getParent();
            if (viewparent != null) {
                ((View) viewparent).setVisibility(View.VISIBLE);
            }
        } catch (Exception ignore) {
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static View getActionBarView(Activity activity) {
        Window window = activity.getWindow();
        View v = window.getDecorView();
        // The framework id is resolved by name at runtime; getIdentifier yields 0 when no such id
        // exists.
        int resId = activity.getResources().getIdentifier("action_bar_container", "id", "android");
        return v.findViewById(resId);
    }

    public static void setStatusBarTransparent(Activity activity) {
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets content draw under the status bar, and the
        // transparent color then shows that content through it.
        int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        activity.getWindow().getDecorView().setSystemUiVisibility(option);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }

    public static @Nullable
    Fragment getCurrentFragment(@NonNull FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        // Takes the top back-stack entry and uses its name as a fragment tag; an empty stack gives
        // -1 and returns null.
        int index = fragmentManager.getBackStackEntryCount() - 1;
        if (index >= 0) {
            String fragmentTag = fragmentManager.getBackStackEntryAt(index).getName();
            return fragmentManager.findFragmentByTag(fragmentTag);
        }
        return null;
    }

    public static boolean isFragmentAvailable(@Nullable Fragment fragment) {
        // Counts as available only while resumed, so a paused or stopped fragment returns false.
        return fragment != null && fragment.isResumed();
    }

    public static boolean isPortrait(Activity activity) {
        if (activity != null) {
            // A null activity, landscape or undefined orientation all give false.
            int orientation = activity.getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                return true;
            }
        }
        return false;
    }

    public static String getName(Activity activity) {
        // A missing contract extra, bad JSON or absent symbol all throw and fall to the catch. For
        // a contract of {"symbol":"AAPL"} the result is the class name from
        // StringUtil.getClassSimpleName followed by Sy:AAPL.
        try {
            String jsonStr = activity.getIntent().getStringExtra("contract");
            String info = "Sy:" + new JSONObject(jsonStr).getString("symbol");
            return StringUtil.getClassSimpleName(activity) + info;
        } catch (Exception e) {
            // Falls back to key_object_id, e.g. 42 gives the class name plus ID:42; with no id the
            // class name is joined by @ to the hex identity hash code.
            long id = activity.getIntent().getLongExtra("key_object_id", 0);
            if (id != 0) return StringUtil.getClassSimpleName(activity) + "ID:" + id;
            return StringUtil.getClassSimpleName(activity) + "@" + Integer.toHexString(activity.hashCode());
        }
    }

    public static void registerActivityRecord(Application app, OnActivityRecordListener listener) {
        // Only resumed events are forwarded, so the listener fires for every activity each time it
        // comes to the foreground, including returns from the background.
        app.registerActivityLifecycleCallbacks(new SimpleActivityLifecycleCallbacks() {
            @Override
            public void onActivityResumed(Activity activity) {
                listener.onRecord(activity);
            }
        });
    }

    public interface OnActivityRecordListener {
        void onRecord(Activity activity);
    }

    public static boolean isContextFinishing(Context context) {
        // True only when ViewUtilKt.contextToActivity resolves an Activity and that activity is
        // finishing; any other context gives false.
        Activity activity = ViewUtilKt.contextToActivity(context);
        if (activity != null) {
            return activity.isFinishing();
        }

        return false;
    }

    /**
     * A no-op adapter of every lifecycle callback, so subclasses override only the events they
     * need.
     */
    public static class SimpleActivityLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {


        @Override
        public void onActivityCreated(Activity activity, @Nullable Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
