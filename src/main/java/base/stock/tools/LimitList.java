package base.stock.tools;

import java.util.LinkedList;

/** A list (and queue) that keeps only the last limit elements: adding more drops the oldest. */
public class LimitList<E> extends LinkedList<E> {

    private final int limit;

    public LimitList(int limit) {
        this.limit = limit;
    }

    @Override
    public boolean add(E e) {
        boolean added = super.add(e);
        while (size() > limit) removeFirst();
        return added;
    }

    @Override
    public boolean offer(E e) {
        return add(e);
    }

    @Override
    public void addLast(E e) {
        add(e);
    }
}
