/*
 * Declares the JNA callback interfaces and structures through which native code calls Kotlin
 * implementations. JNA turns each single-method Callback interface into a native function pointer.
 * The vtable structures group those pointers in the order given by Structure.FieldOrder, which
 * must match the native struct layout. Every trait method receives a Long handle, its arguments as
 * buffers, an out-parameter for the return value and a call status to fill in.
 */
package lwk

import com.sun.jna.Callback
import com.sun.jna.Pointer
import com.sun.jna.Structure

// The function types that the native side calls back into, and the vtables that hold them.

internal interface UniffiRustFutureContinuationCallback : Callback {
    fun callback(`data`: Long, `pollResult`: Byte)
}

internal interface UniffiCallbackInterfaceFree : Callback {
    fun callback(`handle`: Long)
}

internal interface UniffiCallbackInterfaceForeignStoreMethod0 : Callback {
    /**
     * get writes its return into a RustBufferStruct, while put, remove and log receive a raw
     * Pointer for theirs.
     */
    fun callback(`uniffiHandle`: Long, `key`: RustBufferStruct.ByValue, `uniffiOutReturn`: RustBufferStruct, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference)
}

internal interface UniffiCallbackInterfaceForeignStoreMethod1 : Callback {
    fun callback(`uniffiHandle`: Long, `key`: RustBufferStruct.ByValue, `value`: RustBufferStruct.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference)
}

internal interface UniffiCallbackInterfaceForeignStoreMethod2 : Callback {
    fun callback(`uniffiHandle`: Long, `key`: RustBufferStruct.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference)
}

internal interface UniffiCallbackInterfaceLoggingMethod0 : Callback {
    fun callback(`uniffiHandle`: Long, `level`: RustBufferStruct.ByValue, `message`: RustBufferStruct.ByValue, `uniffiOutReturn`: Pointer, uniffiCallStatus: UniffiRustCallStatusStruct.ByReference)
}

/**
 * Fields are nullable with null defaults so JNA can build an empty instance; the field order here
 * fixes the memory layout.
 */
@Structure.FieldOrder("get", "put", "remove", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceForeignStoreStruct(
    @JvmField internal var `get`: UniffiCallbackInterfaceForeignStoreMethod0? = null,
    @JvmField internal var `put`: UniffiCallbackInterfaceForeignStoreMethod1? = null,
    @JvmField internal var `remove`: UniffiCallbackInterfaceForeignStoreMethod2? = null,
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    /**
     * The ByValue subclass marks the structure to be passed by value rather than as a pointer.
     */
    class UniffiByValue(
        `get`: UniffiCallbackInterfaceForeignStoreMethod0? = null,
        `put`: UniffiCallbackInterfaceForeignStoreMethod1? = null,
        `remove`: UniffiCallbackInterfaceForeignStoreMethod2? = null,
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceForeignStoreStruct(`get`, `put`, `remove`, `uniffiFree`), Structure.ByValue
}

@Structure.FieldOrder("log", "uniffiFree")
internal open class UniffiVTableCallbackInterfaceLoggingStruct(
    @JvmField internal var `log`: UniffiCallbackInterfaceLoggingMethod0? = null,
    @JvmField internal var `uniffiFree`: UniffiCallbackInterfaceFree? = null,
) : Structure() {
    class UniffiByValue(
        `log`: UniffiCallbackInterfaceLoggingMethod0? = null,
        `uniffiFree`: UniffiCallbackInterfaceFree? = null,
    ) : UniffiVTableCallbackInterfaceLoggingStruct(`log`, `uniffiFree`), Structure.ByValue
}

internal typealias UniffiVTableCallbackInterfaceLogging = UniffiVTableCallbackInterfaceLoggingStruct
