package lwk

import com.sun.jna.Pointer

/**
 * ForeignStoreLink is passed by pointer, unlike ForeignStore, which is lowered through a handle
 * map; lift always creates a new ForeignStoreLink wrapper.
 */
public object FfiConverterTypeForeignStoreLink: FfiConverter<ForeignStoreLink, Pointer> {
    override fun lower(value: ForeignStoreLink): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): ForeignStoreLink = ForeignStoreLink(value)

    override fun read(buf: ByteBuffer): ForeignStoreLink {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    // The Rust code always writes pointers as 8 bytes.
    override fun allocationSize(value: ForeignStoreLink) = 8.toULong()

    override fun write(value: ForeignStoreLink, buf: ByteBuffer) {
        // The Rust code always expects pointers written as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
