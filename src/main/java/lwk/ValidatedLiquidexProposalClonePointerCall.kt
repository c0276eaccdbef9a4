/*
 * Wraps the native clone call for a validated proposal as a function taking the call status, which
 * is checked before the cloned handle is returned.
 */
package lwk

import com.sun.jna.Pointer

internal class ValidatedLiquidexProposalClonePointerCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val proposal: ValidatedLiquidexProposal) : (UniffiRustCallStatusByReference) -> Pointer? {

    /**
     * The !! throws NullPointerException before any native call if the proposal's pointer is null.
     */
    override fun invoke(__uniffiStatus: UniffiRustCallStatusByReference): Pointer? = UniffiLib.uniffi_lwk_fn_clone_validatedliquidexproposal(proposal.pointer!!,__uniffiStatus
    ).also {
                uniffiCheckCallStatus(errorHandler, __uniffiStatus)
            }
}
