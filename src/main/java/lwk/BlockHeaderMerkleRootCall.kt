/*
 * Fetches the header's merkle root from the native library as a raw buffer, checking the call
 * status with errorHandler before returning it.
 */
package lwk

import com.sun.jna.Pointer

class BlockHeaderMerkleRootCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> RustBuffer.ByValue {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): RustBuffer.ByValue {
        val returnValue = UniffiLib.uniffi_lwk_fn_method_blockheader_merkle_root(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
