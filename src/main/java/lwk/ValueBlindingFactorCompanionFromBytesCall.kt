/*
 * Builds a value blinding factor in native code from a byte array, lowered through
 * FfiConverterByteArray for the call, and returns the new handle after the status check.
 */
package lwk

import com.sun.jna.Pointer

internal class ValueBlindingFactorCompanionFromBytesCall(private val errorHandler: UniffiRustCallStatusErrorHandler, private val bytes: ByteArray) : (UniffiRustCallStatusByReference) -> Pointer? {

    override fun invoke(__uniffiStatus: UniffiRustCallStatusByReference): Pointer? = UniffiLib.uniffi_lwk_fn_constructor_valueblindingfactor_from_bytes(
        FfiConverterByteArray.lower(bytes),__uniffiStatus
    ).also {
                uniffiCheckCallStatus(errorHandler, __uniffiStatus)
            }
}
