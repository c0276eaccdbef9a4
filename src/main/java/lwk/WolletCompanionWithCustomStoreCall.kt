/*
 * Builds a new wollet natively from a network, a descriptor and a foreign store link, with no
 * existing handle involved.
 */
package lwk

internal class WolletCompanionWithCustomStoreCall(private val errorHandler : UniffiRustCallStatusErrorHandler, private val network : Network, private val descriptor : WolletDescriptor, private val store : ForeignStoreLink) : (UniffiRustCallStatusStruct.ByReference) -> Any? {
    override fun invoke(status: UniffiRustCallStatusStruct.ByReference): Any? { 
        // Each argument is lowered by its own converter before the native constructor runs.
        val returnValue = UniffiLib.uniffi_lwk_fn_constructor_wollet_with_custom_store(FfiConverterTypeNetwork.lower(network),FfiConverterTypeWolletDescriptor.lower(descriptor),FfiConverterTypeForeignStoreLink.lower(store),status)
        uniffiCheckCallStatus(errorHandler, status)
        return returnValue
    }
}
