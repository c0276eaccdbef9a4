/*
 * Wraps the native rustbuffer allocation as a function over a call status: it requests size bytes,
 * checks the status through errorHandler, then returns the native result.
 */
package lwk

internal class RustBufferAllocCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, private val size: ULong
): Function1<UniffiRustCallStatusStruct.ByReference, Any> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = run {
        val returnValue = UniffiLib.ffi_lwk_rustbuffer_alloc(size.toLong(), status)
        uniffiCheckCallStatus(errorHandler, status)
        returnValue
    }
}
