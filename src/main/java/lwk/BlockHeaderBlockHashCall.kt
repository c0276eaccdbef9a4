/*
 * Runs the native block_hash method for the header behind pointer, checks the filled call status
 * with errorHandler, and only then hands back the returned buffer.
 */
package lwk

import com.sun.jna.Pointer

class BlockHeaderBlockHashCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBuffer.ByValue {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_blockheader_block_hash(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
