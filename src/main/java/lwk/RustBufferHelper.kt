package lwk

/**
 * Allocates and frees native buffers through uniffiRustCall, which supplies each native call's
 * status.
 */
internal object RustBufferHelper {
    /**
     * Allocate a new buffer with the given size.
     */
    internal fun allocValue(size: ULong = 0UL): RustBufferStruct.ByValue =
        uniffiRustCall { status ->
            UniffiLib.ffi_lwk_rustbuffer_alloc(size.toLong(), status)
        }.also {
            // A call that reports success but returns a null data pointer still throws, and the
            // message names the requested size.
            if(it.data == null) {
               throw RuntimeException("RustBuffer.alloc() returned null data pointer (size=${size})")
            }
        }

    /**
     * Free a `RustBufferStruct.ByValue`.
     */
    internal fun free(buf: RustBufferStruct.ByValue) = uniffiRustCall { status ->
        UniffiLib.ffi_lwk_rustbuffer_free(buf, status)
    }
}
