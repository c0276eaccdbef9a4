/*
 * Builds a value blinding factor in native code from a Kotlin string lowered by
 * FfiConverterString, returning the native handle once the call status has been checked.
 */
package lwk

import com.sun.jna.Pointer

internal class ValueBlindingFactorCompanionFromStringCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val s: kotlin.String) : (UniffiRustCallStatusByReference) -> Pointer? {

    override fun invoke(__uniffiStatus: UniffiRustCallStatusByReference): Pointer? = UniffiLib.uniffi_lwk_fn_constructor_valueblindingfactor_from_string(
        FfiConverterString.lower(s),__uniffiStatus
    ).also {
                uniffiCheckCallStatus(errorHandler, __uniffiStatus)
            }
}
