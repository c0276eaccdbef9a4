package lwk

import com.sun.jna.Pointer

/**
 * Fetches the proposal's output side as a native handle that the caller must lift.
 */
internal class ValidatedLiquidexProposalOutputCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val pointer: Pointer) : (UniffiRustCallStatusByReference) -> Pointer? {

    override fun invoke(__uniffiStatus: UniffiRustCallStatusByReference): Pointer? = UniffiLib.uniffi_lwk_fn_method_validatedliquidexproposal_output(pointer, __uniffiStatus
    ).also {
                // Checks status before handing back the handle, so a failed call never returns it.
                uniffiCheckCallStatus(errorHandler, __uniffiStatus)
            }
}
