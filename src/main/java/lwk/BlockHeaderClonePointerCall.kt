/*
 * Gets a native clone of the header's pointer and checks the call status before returning the
 * clone.
 */
package lwk

import com.sun.jna.Pointer

class BlockHeaderClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val header: BlockHeader,
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.uniffi_lwk_fn_clone_blockheader(
            header.pointer!!,
            status
        )
        uniffiCheckCallStatus(errorHandler, status)
        // The !! turns a null native result into a NullPointerException instead of returning it.
        return returnValue!!
    }
}
