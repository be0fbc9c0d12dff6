package arrow.core

/**
 * Returns true if [t] is not a fatal throwable
 * An exception is non-fatal if it is not an [VirtualMachineError], [ThreadDeath], [InterruptedException], [LinkageError]
 */
fun NonFatal(t: Throwable): Boolean = when (t) {
  is VirtualMachineError -> false
  is ThreadDeath -> false
  is InterruptedException -> false
  is LinkageError -> false
  else -> true
}

/** Returns the Throwable if it's a Non Fatal exception, or rethrows since it's Fatal */
fun Throwable.nonFatalOrThrow(): Throwable = if (NonFatal(this)) this else throw this
