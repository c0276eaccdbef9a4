/*
 * Clones the native PsetSignatures object through its pointer, checks the call status, then
 * returns the pointer to the new copy.
 */
package lwk

import com.sun.jna.Pointer

class PsetSignaturesUniffiClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val signatures: PsetSignatures,
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override operator fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        val returnValue = UniffiLib.uniffi_lwk_fn_clone_psetsignatures(signatures.pointer!!, status)
        uniffiCheckCallStatus(errorHandler, status)
        // A null native result throws NullPointerException here rather than being returned.
        return returnValue!!
    }
}
