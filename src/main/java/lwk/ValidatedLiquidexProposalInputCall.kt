package lwk

import com.sun.jna.Pointer

/**
 * Fetches the proposal's input side as a native handle that the caller must lift.
 */
internal class ValidatedLiquidexProposalInputCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer) : (UniffiRustCallStatusByReference) -> Pointer? {

    override fun invoke(__uniffiStatus: UniffiRustCallStatusByReference): Pointer? = UniffiLib.uniffi_lwk_fn_method_validatedliquidexproposal_input(pointer, __uniffiStatus
    ).also {
                // The handle is returned only after the status check passes; an error status
                // throws instead.
                uniffiCheckCallStatus(errorHandler, __uniffiStatus)
            }
}
