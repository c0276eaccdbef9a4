/*
 * Runs the native secretkey from_wif constructor on wif, lowered by FfiConverterString; the status
 * is checked via errorHandler before the raw result is returned.
 */
package lwk

internal class SecretKeyFromWifCall(
    private val errorHandler: UniffiRustCallStatusErrorHandler, private val wif: String
): Function1<UniffiRustCallStatusStruct.ByReference, Any?> {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference) = run {
        val returnValue = UniffiLib.uniffi_lwk_fn_constructor_secretkey_from_wif(FfiConverterString.lower(wif),status)
        uniffiCheckCallStatus(errorHandler, status)
        returnValue
    }
}
