/*
 * A one-slot handoff between threads guarded by a lock and a condition. put overwrites any value
 * not yet taken. take and tryTake remove the value, blocking while the slot is empty.
 */
package base.stock.tools.nio;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

//只存放一个元素的阻塞容器
public class BlockingItem<T> {
    /**
     * Volatile so peek can read without the lock.
     */
    private volatile T item;
    final Lock lock = new ReentrantLock();
    final Condition notEmpty = lock.newCondition();

    public void put(T x) {
        lock.lock();
        try {
            item = x;
            // Putting null empties the slot without waking waiters.
            if (x != null) {
                notEmpty.signal();
            }
        } finally {
            lock.unlock();
        }
    }

    public T take() throws InterruptedException {
        lock.lock();
        try {
            // The loop re-checks after each wakeup, since another taker may have emptied the slot
            // first.
            while (item == null) {
                notEmpty.await();
            }
            T x = item;
            item = null;
            return x;
        } finally {
            lock.unlock();
        }
    }

    public T tryTake(long timeoutInMs) throws InterruptedException {
        lock.lock();
        try {
            while (true) {
                if (item != null) {
                    T x = item;
                    item = null;
                    return x;
                }
                // Returns null once a wait times out with the slot still empty.
                if (!notEmpty.await(timeoutInMs, TimeUnit.MILLISECONDS)) {
                    return null;
                }
            }
        } finally {
            lock.unlock();
        }
    }

    /**
     * Returns the current value without removing it or blocking.
     */
    public T peek() {
        return item;
    }
}
