/*
 * Returns a new Compose Modifier derived from a given Modifier and Alignment.
 */
package transform

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

interface Transformer {
    fun transform(value: Modifier, alignment: Alignment): Modifier
}
