package lwk

/**
 * Something that holds native resources and releases them in destroy; close calls destroy.
 */
interface Disposable : AutoCloseable {
    fun destroy()

    /**
     * For types that do not override close, close and destroy release the same things.
     */
    override fun close() = destroy()

    companion object {
        // Destroys every argument that holds native resources, looking inside lists and maps.
        fun destroy(vararg args: Any?) {
            for (arg in args) {
                // Values that are not Disposable, a collection or an array, such as strings,
                // numbers and null, are skipped.
                when (arg) {
                    is Disposable -> arg.destroy()
                    is Iterable<*> -> arg.forEach { destroy(it) }
                    is Map<*, *> -> arg.values.forEach { destroy(it) }
                    is Array<*> -> arg.forEach { destroy(it) }
                }
            }
        }
    }
}
