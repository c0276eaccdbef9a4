/*
 * Lets native code call into a Kotlin ForeignStore. Each callback gets a Long handle and looks the
 * object up in FfiConverterTypeForeignStore.handleMap. It lifts the native key and value buffers
 * into a String and a ByteArray, then calls get, put or remove. The call, a result writer and an
 * error mapper are handed to uniffiTraitInterfaceCallWithError. All four callbacks are bundled
 * into one vtable, which register passes to the library, and uniffiFree removes a handle from the
 * shared map.
 */
package lwk

import com.sun.jna.Pointer

internal object uniffiCallbackInterfaceForeignStore {
    // Native callback forwarding to ForeignStore.get
    internal object get : UniffiCallbackInterfaceForeignStoreMethod0 {
        override fun callback( `uniffiHandle`: Long,`key`: RustBufferStruct.ByValue,`uniffiOutReturn`: RustBufferStruct,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj = FfiConverterTypeForeignStore.handleMap.get(uniffiHandle)
            val makeCall = {
                    uniffiObj.`get`( FfiConverterString.lift(`key`), )
            }
            // The optional bytes returned by get are lowered into a buffer and stored in
            // uniffiOutReturn, the out slot given by the native caller.
            val writeReturn = { v: kotlin.ByteArray? -> uniffiOutReturn.setValue(FfiConverterOptionalByteArray.lower(v)) }
            // The error mapper is typed for LwkException and lowers it with
            // FfiConverterTypeLwkError, while uniffiCallStatus carries the outcome back.
            uniffiTraitInterfaceCallWithError(
                uniffiCallStatus,
                makeCall,
                writeReturn,
                { e: LwkException -> FfiConverterTypeLwkError.lower(e) }
            )
        }
    }
    // Native callback forwarding to ForeignStore.put
    internal object put : UniffiCallbackInterfaceForeignStoreMethod1 {
        override fun callback( `uniffiHandle`: Long,`key`: RustBufferStruct.ByValue,`value`: RustBufferStruct.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj = FfiConverterTypeForeignStore.handleMap.get(uniffiHandle)
            val makeCall = {
                    uniffiObj.`put`( FfiConverterString.lift(`key`), FfiConverterByteArray.lift(`value`), )
            }
            // put returns Unit, so nothing is written to the out pointer.
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCallWithError(
                uniffiCallStatus,
                makeCall,
                writeReturn,
                { e: LwkException -> FfiConverterTypeLwkError.lower(e) }
            )
        }
    }
    // Native callback forwarding to ForeignStore.remove
    internal object remove : UniffiCallbackInterfaceForeignStoreMethod2 {
        override fun callback( `uniffiHandle`: Long,`key`: RustBufferStruct.ByValue,uniffiOutReturn: Pointer,uniffiCallStatus: UniffiRustCallStatusStruct.ByReference,
        ) {
            val uniffiObj = FfiConverterTypeForeignStore.handleMap.get(uniffiHandle)
            val makeCall = {
                    uniffiObj.`remove`( FfiConverterString.lift(`key`), )
            }
            val writeReturn = { _: Unit -> Unit }
            uniffiTraitInterfaceCallWithError(
                uniffiCallStatus,
                makeCall,
                writeReturn,
                { e: LwkException -> FfiConverterTypeLwkError.lower(e) }
            )
        }
    }
    // Releases the handle when the native side drops the object
    internal object uniffiFree : UniffiCallbackInterfaceFree {
        override fun callback(handle: Long) {
            // Once removed, the handle can no longer be found in handleMap by get, put or remove.
            FfiConverterTypeForeignStore.handleMap.remove(handle)
        }
    }

    /**
     * Arguments are positional, so get, put and remove fill the Method0, Method1 and Method2
     * slots, followed by the free slot.
     */
    internal val vtable = UniffiVTableCallbackInterfaceForeignStoreStruct(
        `get`,
        `put`,
        `remove`,
        uniffiFree
    )

    // Registers the foreign callback with the Rust side.
    internal fun register(lib: UniffiLib) {
        // The vtable must be registered before native code can reach any ForeignStore callback,
        // since it calls through these entries.
        lib.uniffi_lwk_fn_init_callback_vtable_foreignstore(vtable)
    }
}
