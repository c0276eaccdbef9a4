/*
 * Clones the handle held by a Recipient through the library, checking the call status before the
 * new pointer is handed back.
 */
package lwk

import com.sun.jna.Pointer

internal class RecipientClonePointerCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler,
    private val recipient: Recipient
) : (UniffiRustCallStatusStruct.ByReference) -> Pointer {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Pointer {
        // The Recipient's pointer must be non-null, or the !! throws first.
        val returnValue = UniffiLib.uniffi_lwk_fn_clone_recipient(recipient.pointer!!, status)
            uniffiCheckCallStatus(errorHandler, status)
            return returnValue!!
    }
}
