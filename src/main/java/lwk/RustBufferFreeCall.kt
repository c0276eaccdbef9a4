/*
 * Passes buf to the native rustbuffer free function, checks the status through errorHandler, and
 * yields Unit because freeing has no result.
 */
package lwk

internal class RustBufferFreeCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, private val buf: RustBufferStruct.ByValue
): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = run {
        UniffiLib.ffi_lwk_rustbuffer_free(buf, status)
        uniffiCheckCallStatus(errorHandler, status)
        Unit
    }
}
