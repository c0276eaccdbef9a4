package lwk

import com.sun.jna.Pointer

public object FfiConverterTypeUnvalidatedLiquidexProposal: FfiConverter<UnvalidatedLiquidexProposal, Pointer> {
    override fun lower(value: UnvalidatedLiquidexProposal): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): UnvalidatedLiquidexProposal {
        // Lifting only wraps the handle. Nothing is checked on the Kotlin side while converting.
        return UnvalidatedLiquidexProposal(value)
    }

    override fun read(buf: ByteBuffer): UnvalidatedLiquidexProposal {
        // The Rust code always writes pointers as 8 bytes, so call `toPointer()` directly.
        return lift(buf.getLong().toPointer())
    }

    /**
     * Always 8 bytes, the size of one handle.
     */
    override fun allocationSize(value: UnvalidatedLiquidexProposal) = 8UL

    override fun write(value: UnvalidatedLiquidexProposal, buf: ByteBuffer) {
        // The Rust code always writes pointers as 8 bytes.
        buf.putLong(lower(value).toLong())
    }
}
