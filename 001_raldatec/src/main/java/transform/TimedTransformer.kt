/*
 * A Transformer that also reports a duration, as a Long, through getDuration.
 */
package transform

interface TimedTransformer : Transformer {
    fun getDuration(): Long
}
