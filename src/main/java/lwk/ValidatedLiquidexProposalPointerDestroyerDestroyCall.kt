/*
 * Passes a validated proposal's native handle to the native free function, then checks the status
 * that call filled in; nothing is returned.
 */
package lwk

import com.sun.jna.Pointer

internal class ValidatedLiquidexProposalPointerDestroyerDestroyCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer) : (UniffiRustCallStatusByReference) -> Unit {

    override fun invoke(__uniffiStatus: UniffiRustCallStatusByReference) {

        UniffiLib.uniffi_lwk_fn_free_validatedliquidexproposal(pointer, __uniffiStatus
        )
        uniffiCheckCallStatus(errorHandler, __uniffiStatus)
    }
}
