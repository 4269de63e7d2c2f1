package com

/**
 * A ring of queued elements whose capacity is a power of two; EventLoop moves [head] and [tail].
 */
class ArrayQueue<T : Any> {
    var elements = arrayOfNulls<Any>(16)
    var head = 0
    var tail = 0
}
