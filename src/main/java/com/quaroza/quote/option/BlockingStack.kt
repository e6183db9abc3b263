package com.quaroza.quote.option

import java.util.concurrent.BlockingDeque
import java.util.concurrent.BlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A last-in-first-out BlockingQueue over [deque], for thread pools whose newest task matters most
 * (the latest price or the latest scroll position): insertions go to the head, and the head is
 * what workers take, so the most recently submitted task runs next and older ones wait.
 * Clearing or reading the deque directly (e.g. to drop pending tasks) sees the same elements.
 */
class BlockingStack<E>(private val deque: BlockingDeque<E>) : BlockingQueue<E> by deque {

    override fun add(element: E): Boolean {
        deque.addFirst(element)
        return true
    }

    override fun offer(element: E): Boolean = deque.offerFirst(element)

    override fun offer(element: E, timeout: Long, unit: TimeUnit): Boolean =
        deque.offerFirst(element, timeout, unit)

    override fun put(element: E) = deque.putFirst(element)

    override fun addAll(elements: Collection<E>): Boolean {
        elements.forEach { deque.addFirst(it) }
        return elements.isNotEmpty()
    }

    override fun take(): E = deque.takeFirst()

    override fun poll(): E? = deque.pollFirst()

    override fun poll(timeout: Long, unit: TimeUnit): E? = deque.pollFirst(timeout, unit)

    override fun peek(): E? = deque.peekFirst()

    override fun remove(): E = deque.removeFirst()

    override fun element(): E = deque.first
}
