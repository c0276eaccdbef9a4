/*
 * Reads the header's height from the native library as an Int, returned after the status filled by
 * that call passes through uniffiCheckCallStatus.
 */
package lwk

import com.sun.jna.Pointer

class BlockHeaderHeightCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Int {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Int {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_blockheader_height(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
