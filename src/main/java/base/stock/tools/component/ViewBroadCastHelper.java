/*
 * Binds broadcast receivers to a Lifecycle. On each resume it calls the OnRegisterEvent callback,
 * which is expected to fill mReceivers through registerEvent; each entry is then registered with
 * BroadcastUtil. On pause every receiver is unregistered and the map is cleared, so the callback
 * rebuilds the set at the next resume. registerLifeCycle must be called before any lifecycle
 * events reach the helper.
 */
package base.stock.tools.component;

import android.content.BroadcastReceiver;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViewBroadCastHelper implements DefaultLifecycleObserver {

    private OnRegisterEvent onRegisterEvent;
    private ActivityStateListener listener;
    /**
     * One receiver per action, kept in registration order; registering the same action twice keeps
     * only the later receiver.
     */
    protected Map<String, BroadcastReceiver> mReceivers = new LinkedHashMap<>();
    private Lifecycle lifecycle;

    public ViewBroadCastHelper(OnRegisterEvent onRegisterEvent) {
        this.onRegisterEvent = onRegisterEvent;
    }

    public ViewBroadCastHelper(OnRegisterEvent onRegisterEvent, ActivityStateListener listener) {
        this.onRegisterEvent = onRegisterEvent;
        this.listener = listener;
    }

    /**
     * No null check: a null lifecycle throws here.
     */
    public void registerLifeCycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
        this.lifecycle.addObserver(this);
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    /**
     * 注册广播事件
     */
    private void registerEvent(String action, BroadcastReceiver receiver) {
        mReceivers.put(action, receiver);
    }

    /**
     * The key is the constant's name, so a constant FOO registers action "FOO".
     */
    public void registerEvent(Enum action, BroadcastReceiver receiver) {
        registerEvent(action.name(), receiver);
    }

    /**
     * Also fires listener.onPause, then stops lifecycle callbacks, so later resumes register
     * nothing.
     */
    public void unregisterAllEvent() {
        onPause();
        if (lifecycle != null) {
            lifecycle.removeObserver(this);
        }
    }

    public void replaceRegisteredEvents() {
        // Does nothing unless resumed, since the next onResume rebuilds the set anyway; the
        // listener is not notified.
        if (lifecycle != null && lifecycle.getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
            for (Map.Entry<String, BroadcastReceiver> entry : mReceivers.entrySet()) {
                BroadcastReceiver receiver = entry.getValue();
                BroadcastUtil.unregisterReceiver(receiver);
            }
            mReceivers.clear();
            onRegisterEvent.registerEvent();
            for (Map.Entry<String, BroadcastReceiver> entry : mReceivers.entrySet()) {
                String action = entry.getKey();
                BroadcastReceiver receiver = entry.getValue();
                BroadcastUtil.registerReceiver(action, receiver);
            }
        }
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        // The map is empty here because the previous pause cleared it, so only what the callback
        // adds now is registered.
        onRegisterEvent.registerEvent();
        for (Map.Entry<String, BroadcastReceiver> entry : mReceivers.entrySet()) {
            String action = entry.getKey();
            BroadcastReceiver receiver = entry.getValue();
            BroadcastUtil.registerReceiver(action, receiver);
        }
        if (listener != null) {
            listener.onResume();
        }
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        this.onPause();
    }

    private void onPause() {
        for (Map.Entry<String, BroadcastReceiver> entry : mReceivers.entrySet()) {
            BroadcastReceiver receiver = entry.getValue();
            BroadcastUtil.unregisterReceiver(receiver);
        }
        // Clearing is why registerEvent calls made outside the callback are lost after the next
        // pause.
        mReceivers.clear();
        if (listener != null) {
            listener.onPause();
        }
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        lifecycle.removeObserver(this);
    }

    /**
     * Supplies a no-op registerLifeCycle, leaving registerEvent as the single abstract method, so
     * it can be written as a lambda.
     */
    public interface DefaultOnRegisterEvent extends OnRegisterEvent {

        @Override
        void registerEvent();

        @Override
        default void registerLifeCycle(Lifecycle lifecycle) {

        }
    }

    public interface ActivityStateListener {

        void onPause();

        void onResume();
    }

    public interface OnRegisterEvent {

        void registerEvent();

        void registerLifeCycle(Lifecycle lifecycle);
    }


}
