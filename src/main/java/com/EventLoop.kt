package com

import kotlinx.coroutines.CoroutineDispatcher

/**
 * Dispatcher base that keeps a queue of tasks and counts the users of its loop.
 */
abstract class EventLoop : CoroutineDispatcher() {
    /**
     * Number of users of this loop; unconfined users are counted from bit 32 upwards.
     */
    var refCount = 0L

    /**
     * Set once a user that is not unconfined has registered; such a loop is shut down
     * when its use count drops to zero.
     */
    var isShared: Boolean = false
    var taskQueue: ArrayQueue<Runnable>? = null

    fun enqueue(task: Runnable) {
        var queue = taskQueue
        if (queue == null) {
            queue = ArrayQueue()
            taskQueue = queue
        }
        val elements = queue.elements
        val tail = queue.tail
        elements[tail] = task
        queue.tail = (tail + 1) and (elements.size - 1)
        val head = queue.head
        if (queue.tail == head) {
            // Queue is full: double the capacity and move the elements so that they start at index 0
            val currentSize = elements.size
            val newElements = arrayOfNulls<Any>(currentSize shl 1)
            elements.copyInto(newElements, startIndex = head)
            elements.copyInto(newElements, destinationOffset = elements.size - head, endIndex = head)
            queue.elements = newElements
            queue.head = 0
            queue.tail = currentSize
        }
    }

    /**
     * Runs the next queued task and returns `true`, or returns `false` when there is no task.
     */
    fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val head = queue.head
        var task: Runnable? = null
        if (head != queue.tail) {
            val elements = queue.elements
            val element = elements[head]
            elements[head] = null
            queue.head = (head + 1) and (elements.size - 1)
            task = element as Runnable
        }
        if (task == null) return false
        task.run()
        return true
    }

    fun incrementUseCount(unconfined: Boolean) {
        refCount += if (unconfined) 1L shl 32 else 1L
        if (!unconfined) isShared = true
    }

    /**
     * Called when a user of this event loop leaves; a shared loop is shut down once no users remain.
     */
    fun decrementUseCount(unconfined: Boolean = false) {
        refCount -= if (unconfined) 1L shl 32 else 1L
        if (refCount > 0) return
        if (isShared) {
            shutdown()
        }
    }

    open fun shutdown() {}
}
