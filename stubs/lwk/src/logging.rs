// Stand-in for the native `lwk` library: Logging (a callback interface implemented in Kotlin) and
// LoggingLink. While a LoggingLink lives, the stand-in's log lines reach its Logging: `log` below
// sends each line to every live link. Modules call `crate::logging::log(level, msg)` for the
// notable steps of their calls (AMP0 login and signing, AMP2 register and cosign, subscription
// events); an object built with a Logging of its own (e.g. BoltzSessionBuilder.logging) may call
// its LoggerHandle directly.
use crate::buf::lift_string;
use crate::callbacks::LoggerHandle;
use crate::ffi::{call, RustBuffer, RustCallStatus};
use crate::obj::{into_ptr, take, Ptr};
use std::sync::{Arc, Mutex, Weak};

pub struct LoggingLink {
    pub logger: Arc<LoggerHandle>,
}

object!(logginglink, LoggingLink);
object!(logging, LoggerHandle);

static LINKS: Mutex<Vec<Weak<LoggerHandle>>> = Mutex::new(Vec::new());

/// Sends one line to every live LoggingLink; a failing callback is ignored (logging never fails a
/// call). No lock is held while Kotlin runs.
pub fn log(level: &str, msg: &str) {
    let live: Vec<Arc<LoggerHandle>> = {
        let mut links = LINKS.lock().unwrap_or_else(|e| e.into_inner());
        links.retain(|w| w.strong_count() > 0);
        links.iter().filter_map(|w| w.upgrade()).collect()
    };
    for l in live {
        let _ = l.log(level, msg);
    }
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_constructor_logginglink_new(logging: Ptr, status: *mut RustCallStatus) -> Ptr {
    call(status, || {
        let logger = Arc::new(LoggerHandle::from_ptr(logging));
        LINKS.lock().unwrap_or_else(|e| e.into_inner()).push(Arc::downgrade(&logger));
        Ok(into_ptr(LoggingLink { logger }))
    })
}

#[no_mangle]
pub extern "C" fn uniffi_lwk_fn_method_logging_log(ptr: Ptr, level: RustBuffer, message: RustBuffer, status: *mut RustCallStatus) {
    call(status, || take::<LoggerHandle>(ptr).log(&lift_string(level), &lift_string(message)))
}
