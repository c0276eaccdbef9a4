package lwk

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Keeps the Kotlin objects that the native side knows only by a handle.
 */
internal class UniffiHandleMap<T : Any> {
    private val map = ConcurrentHashMap<Long, T>()
    // Starts at 1 so that no handle is 0, which reads as a null pointer.
    private val counter = AtomicLong(1)

    val size: Int
        get() = map.size

    // Stores the object under a new handle
    fun insert(obj: T): Long {
        // Handles only grow, so a removed handle is not handed out again and a stale one misses
        // instead of finding another object.
        val handle = counter.getAndAdd(1)
        map.put(handle, obj)
        return handle
    }

    // Gets an object from the handle map
    fun get(handle: Long): T {
        // An unknown or removed handle throws rather than yielding null.
        return map.get(handle) ?: throw InternalException("UniffiHandleMap.get: Invalid handle")
    }

    // Removes an entry from the handle map and returns it
    fun remove(handle: Long): T {
        return map.remove(handle) ?: throw InternalException("UniffiHandleMap: Invalid handle")
    }
}
