package base.stock.app;

import android.content.BroadcastReceiver;

/**
 * A screen that registers local broadcast receivers for the time it is resumed. Creators added
 * with {@link #addEventCreator} are asked to register theirs on every resume.
 */
public interface IEventRegister {

    void registerEvent(String action, BroadcastReceiver receiver);

    void registerEvent(Enum action, BroadcastReceiver receiver);

    void addEventCreator(EventHandlerCreator creator);

    interface EventHandlerCreator {
        void onCreateEventHandler();
    }
}
