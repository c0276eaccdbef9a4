// Stand-in for the native `lwk` library: the big-endian codec of values inside RustBuffers.
//
// Rule for RustBuffer-typed arguments and results (as the Kotlin converters do it):
// - a top-level String is the raw UTF-8 bytes, no length prefix (FfiConverterString);
// - every other RustBuffer-typed value (Option, sequence, map, ByteArray, record, enum) is
//   serialized with `write` into the buffer, so a top-level ByteArray is i32 length + bytes.
// Inside a buffer: integers big-endian, bool = i8 0/1, String = i32 byte length + UTF-8,
// ByteArray = i32 length + bytes, Option = i8 tag 0/1 then the value, sequence = i32 count then
// items, map = i32 count then key,value pairs, object = i64 pointer, record = fields in order,
// enum = i32 tag from 1 then fields.
use crate::error::{LwkError, Res};
use crate::ffi::RustBuffer;
use crate::sha256::hex_encode;
use std::ffi::c_void;

pub struct Reader<'a> {
    data: &'a [u8],
    pos: usize,
}

macro_rules! read_num {
    ($($name:ident: $t:ty),*) => {$(
        pub fn $name(&mut self) -> Res<$t> {
            let b = self.take(std::mem::size_of::<$t>())?;
            Ok(<$t>::from_be_bytes(b.try_into().unwrap()))
        }
    )*};
}

impl<'a> Reader<'a> {
    pub fn new(data: &'a [u8]) -> Reader<'a> {
        Reader { data, pos: 0 }
    }

    pub fn take(&mut self, n: usize) -> Res<&'a [u8]> {
        if self.data.len() - self.pos < n {
            return Err(LwkError::generic("buffer too short"));
        }
        let s = &self.data[self.pos..self.pos + n];
        self.pos += n;
        Ok(s)
    }

    read_num!(u8: u8, i8: i8, u16: u16, i32: i32, u32: u32, i64: i64, u64: u64, f32: f32, f64: f64);

    pub fn bool(&mut self) -> Res<bool> {
        Ok(self.i8()? != 0)
    }

    fn len(&mut self) -> Res<usize> {
        let n = self.i32()?;
        if n < 0 {
            return Err(LwkError::generic(format!("negative length {n}")));
        }
        Ok(n as usize)
    }

    pub fn string(&mut self) -> Res<String> {
        let n = self.len()?;
        String::from_utf8(self.take(n)?.to_vec()).map_err(|_| LwkError::generic("invalid UTF-8"))
    }

    pub fn bytes(&mut self) -> Res<Vec<u8>> {
        let n = self.len()?;
        Ok(self.take(n)?.to_vec())
    }

    pub fn option<T>(&mut self, f: impl FnOnce(&mut Self) -> Res<T>) -> Res<Option<T>> {
        match self.i8()? {
            0 => Ok(None),
            1 => Ok(Some(f(self)?)),
            t => Err(LwkError::generic(format!("invalid option tag {t}"))),
        }
    }

    pub fn seq<T>(&mut self, mut f: impl FnMut(&mut Self) -> Res<T>) -> Res<Vec<T>> {
        let n = self.len()?;
        (0..n).map(|_| f(self)).collect()
    }

    pub fn map<K, V>(
        &mut self,
        mut fk: impl FnMut(&mut Self) -> Res<K>,
        mut fv: impl FnMut(&mut Self) -> Res<V>,
    ) -> Res<Vec<(K, V)>> {
        let n = self.len()?;
        let mut out = Vec::with_capacity(n);
        for _ in 0..n {
            let k = fk(self)?;
            out.push((k, fv(self)?));
        }
        Ok(out)
    }

    /// An object pointer (i64); pass it to `obj::take` to own it.
    pub fn ptr(&mut self) -> Res<*const c_void> {
        Ok(self.i64()? as usize as *const c_void)
    }

    pub fn is_done(&self) -> bool {
        self.pos == self.data.len()
    }
}

#[derive(Default)]
pub struct Writer {
    pub buf: Vec<u8>,
}

macro_rules! write_num {
    ($($name:ident: $t:ty),*) => {$(
        pub fn $name(&mut self, v: $t) {
            self.buf.extend_from_slice(&v.to_be_bytes());
        }
    )*};
}

impl Writer {
    pub fn new() -> Writer {
        Writer { buf: Vec::new() }
    }

    write_num!(u8: u8, i8: i8, u16: u16, i32: i32, u32: u32, i64: i64, u64: u64, f32: f32, f64: f64);

    pub fn bool(&mut self, v: bool) {
        self.i8(v as i8);
    }

    pub fn string(&mut self, s: &str) {
        self.bytes(s.as_bytes());
    }

    pub fn bytes(&mut self, b: &[u8]) {
        self.i32(b.len() as i32);
        self.buf.extend_from_slice(b);
    }

    pub fn option<T>(&mut self, v: Option<T>, f: impl FnOnce(&mut Self, T)) {
        match v {
            None => self.i8(0),
            Some(x) => {
                self.i8(1);
                f(self, x);
            }
        }
    }

    pub fn seq<T, I>(&mut self, items: I, mut f: impl FnMut(&mut Self, T))
    where
        I: IntoIterator<Item = T>,
        I::IntoIter: ExactSizeIterator,
    {
        let it = items.into_iter();
        self.i32(it.len() as i32);
        for x in it {
            f(self, x);
        }
    }

    pub fn map<K, V, I>(&mut self, items: I, mut fk: impl FnMut(&mut Self, K), mut fv: impl FnMut(&mut Self, V))
    where
        I: IntoIterator<Item = (K, V)>,
        I::IntoIter: ExactSizeIterator,
    {
        let it = items.into_iter();
        self.i32(it.len() as i32);
        for (k, v) in it {
            fk(self, k);
            fv(self, v);
        }
    }

    /// An object pointer (i64), e.g. from `obj::into_ptr`.
    pub fn ptr(&mut self, p: *const c_void) {
        self.i64(p as usize as i64);
    }

    pub fn finish(self) -> RustBuffer {
        RustBuffer::from_vec(self.buf)
    }
}

/// Reads a RustBuffer-typed (non-String) argument with `f`; consumes and frees the buffer.
/// Trailing bytes are ignored: Kotlin's lowerIntoRustBuffer leaves `len` at allocationSize,
/// which overestimates (e.g. 3 bytes per String char), so buffers may end in zero padding.
pub fn lift_with<T>(buf: RustBuffer, f: impl FnOnce(&mut Reader) -> Res<T>) -> Res<T> {
    let v = buf.into_vec();
    f(&mut Reader::new(&v))
}

/// Builds a RustBuffer-typed (non-String) result with `f`.
pub fn lower_with(f: impl FnOnce(&mut Writer)) -> RustBuffer {
    let mut w = Writer::new();
    f(&mut w);
    w.finish()
}

/// A top-level String argument: raw UTF-8; consumes and frees the buffer.
pub fn lift_string(buf: RustBuffer) -> String {
    let v = buf.into_vec();
    String::from_utf8(v).unwrap_or_else(|e| String::from_utf8_lossy(e.as_bytes()).into_owned())
}

/// A top-level String result: raw UTF-8.
pub fn lower_string(s: impl AsRef<str>) -> RustBuffer {
    RustBuffer::from_vec(s.as_ref().as_bytes().to_vec())
}

/// A top-level ByteArray argument: i32 length + bytes; consumes and frees the buffer.
pub fn lift_bytes(buf: RustBuffer) -> Res<Vec<u8>> {
    lift_with(buf, |r| r.bytes())
}

/// A top-level ByteArray result: i32 length + bytes.
pub fn lower_bytes(b: &[u8]) -> RustBuffer {
    lower_with(|w| w.bytes(b))
}

/// An Option<String> result holding a 32-byte hash as hex.
pub fn opt_hex(h: Option<[u8; 32]>) -> RustBuffer {
    lower_with(|w| w.option(h, |w, h| w.string(&hex_encode(&h))))
}

/// An Option<ULong> result.
pub fn opt_u64(v: Option<u64>) -> RustBuffer {
    lower_with(|w| w.option(v, |w, v| w.u64(v)))
}

/// A List<String> result.
pub fn strings(v: &[String]) -> RustBuffer {
    lower_with(|w| w.seq(v, |w, s| w.string(s)))
}
