/*
 * Loading carries no data and, not being a data class, compares by identity.
 */
package state

/**
 * The state of a one-shot load or write that a screen observes.
 */
sealed class Resource<T> {
    class Loading<T> : Resource<T>()
    data class Success<T>(val data: T) : Resource<T>()
    data class Error<T>(val error: Throwable) : Resource<T>()
}
