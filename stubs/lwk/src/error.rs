// Stand-in for the native `lwk` library: the error type, serialized as FfiConverterTypeLwkError
// reads it (i32 tag 1..10, then the variant's fields in order).
use crate::buf::{Reader, Writer};
use crate::ffi::RustBuffer;

#[derive(Debug, Clone, PartialEq)]
pub enum LwkError {
    Generic { msg: String },
    GenericWithSwapId { msg: String, swap_id: String },
    PoisonException { msg: String },
    MagicRoutingHint { address: String, amount: u64, uri: String },
    SwapExpired { swap_id: String, status: String },
    NoBoltzUpdate,
    ObjectConsumed,
    BoltzBackendHttpException { status: u16, error: Option<String> },
    EsploraHttpException { url: String, status: u16, body: Option<String> },
    Amp2HttpException { url: String, status: u16, body: Option<String> },
}

pub type Res<T> = Result<T, LwkError>;

impl LwkError {
    pub fn generic(msg: impl Into<String>) -> LwkError {
        LwkError::Generic { msg: msg.into() }
    }

    pub fn write(&self, w: &mut Writer) {
        use LwkError::*;
        let opt = |w: &mut Writer, o: &Option<String>| w.option(o.as_deref(), |w, s| w.string(s));
        match self {
            Generic { msg } => { w.i32(1); w.string(msg); }
            GenericWithSwapId { msg, swap_id } => { w.i32(2); w.string(msg); w.string(swap_id); }
            PoisonException { msg } => { w.i32(3); w.string(msg); }
            MagicRoutingHint { address, amount, uri } => { w.i32(4); w.string(address); w.u64(*amount); w.string(uri); }
            SwapExpired { swap_id, status } => { w.i32(5); w.string(swap_id); w.string(status); }
            NoBoltzUpdate => w.i32(6),
            ObjectConsumed => w.i32(7),
            BoltzBackendHttpException { status, error } => { w.i32(8); w.u16(*status); opt(w, error); }
            EsploraHttpException { url, status, body } => { w.i32(9); w.string(url); w.u16(*status); opt(w, body); }
            Amp2HttpException { url, status, body } => { w.i32(10); w.string(url); w.u16(*status); opt(w, body); }
        }
    }

    pub fn read(r: &mut Reader) -> Res<LwkError> {
        use LwkError::*;
        Ok(match r.i32()? {
            1 => Generic { msg: r.string()? },
            2 => GenericWithSwapId { msg: r.string()?, swap_id: r.string()? },
            3 => PoisonException { msg: r.string()? },
            4 => MagicRoutingHint { address: r.string()?, amount: r.u64()?, uri: r.string()? },
            5 => SwapExpired { swap_id: r.string()?, status: r.string()? },
            6 => NoBoltzUpdate,
            7 => ObjectConsumed,
            8 => BoltzBackendHttpException { status: r.u16()?, error: r.option(|r| r.string())? },
            9 => EsploraHttpException { url: r.string()?, status: r.u16()?, body: r.option(|r| r.string())? },
            10 => Amp2HttpException { url: r.string()?, status: r.u16()?, body: r.option(|r| r.string())? },
            t => return Err(LwkError::generic(format!("invalid LwkError tag {t}"))),
        })
    }

    pub fn to_buffer(&self) -> RustBuffer {
        let mut w = Writer::new();
        self.write(&mut w);
        w.finish()
    }
}

impl std::fmt::Display for LwkError {
    fn fmt(&self, f: &mut std::fmt::Formatter<'_>) -> std::fmt::Result {
        write!(f, "{self:?}")
    }
}
