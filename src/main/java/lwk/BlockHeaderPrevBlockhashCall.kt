/*
 * Fetches the previous block hash of the header behind pointer as a raw buffer; the status is
 * checked only after the native call has filled it.
 */
package lwk

import com.sun.jna.Pointer

class BlockHeaderPrevBlockhashCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBuffer.ByValue {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_blockheader_prev_blockhash(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
