package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeForeignStore: FfiConverter<ForeignStore, Pointer> {
    internal val handleMap = UniffiHandleMap<ForeignStore>()

    /**
     * Every call inserts a new entry, so lowering one object twice yields two handles.
     */
    override fun lower(value: ForeignStore): Pointer {
        // Foreign implementations are passed to Rust as a handle into the map.
        return handleMap.insert(value).toPointer()
    }

    /**
     * Incoming pointers are wrapped in ForeignStoreImpl rather than looked up in handleMap.
     */
    override fun lift(value: Pointer): ForeignStore {
        return ForeignStoreImpl(value)
    }

    override fun read(buf: ByteBuffer): ForeignStore {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    override fun allocationSize(value: ForeignStore) = 8UL

    override fun write(value: ForeignStore, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
