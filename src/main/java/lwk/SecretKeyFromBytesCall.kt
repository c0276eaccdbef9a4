/*
 * Runs the native secretkey from_bytes constructor: bytes are lowered by FfiConverterByteArray,
 * the status is checked via errorHandler, and the raw result is returned.
 */
package lwk

internal class SecretKeyFromBytesCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, private val bytes: ByteArray
): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = run {
        val returnValue = UniffiLib.uniffi_lwk_fn_constructor_secretkey_from_bytes(FfiConverterByteArray.lower(bytes),status)
        uniffiCheckCallStatus(errorHandler, status)
        returnValue
    }
}
