package lwk

import java.lang.ref.Cleaner

/**
 * Runs an object's destroyer once, either when clean is called or when the object is collected.
 */
interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Disposable): UniffiCleaner.Cleanable

    companion object {
        fun create(): UniffiCleaner = JavaLangRefCleaner()
    }
}

private class JavaLangRefCleaner : UniffiCleaner {
    private val cleaner = Cleaner.create()

    override fun register(value: Any, cleanUpTask: Disposable): UniffiCleaner.Cleanable {
        // The lambda captures only cleanUpTask, not value; capturing value would keep it reachable
        // and the task would never run on collection.
        val cleanable = cleaner.register(value) { cleanUpTask.destroy() }
        return object : UniffiCleaner.Cleanable {
            /**
             * Calling clean more than once runs the task only once.
             */
            override fun clean() = cleanable.clean()
        }
    }
}
