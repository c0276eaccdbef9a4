/*
 * Frees the native block header behind pointer, then checks the call status with errorHandler;
 * nothing is returned.
 */
package lwk

import com.sun.jna.Pointer

class BlockHeaderDestroyPointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val pointer: Pointer,
) : (UniffiRustCallStatusStruct.ByReference) -> Unit {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) {
        UniffiLib.uniffi_lwk_fn_free_blockheader(pointer, status)
        uniffiCheckCallStatus(errorHandler, status)
    }
}
