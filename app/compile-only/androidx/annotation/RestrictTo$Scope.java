// Compile-time aid for the Kotlin compiler only (javac never sees this folder, so no class of it is built or run).
// MvRx 1.5.1's classes mark members @RestrictTo(LIBRARY) but, built by an old Kotlin, list no InnerClasses entry
// for androidx.annotation.RestrictTo.Scope; Kotlin 2.2's compiler then reads the enum as a top-level class named
// RestrictTo$Scope, finds none and crashes in its IR constant pass ("Strange deserialized enum value") on any
// subclass of BaseMvRxViewModel. This is that top-level name, with the one constant MvRx names.
package androidx.annotation;

/**
 * Annotation arguments store enum constants by name, so LIBRARY must keep this exact spelling to
 * resolve.
 */
public enum RestrictTo$Scope { LIBRARY }
