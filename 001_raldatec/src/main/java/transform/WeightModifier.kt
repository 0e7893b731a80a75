/*
 * An internal contract that derives a Modifier from a vertical alignment and adds a weight
 * extension whose enabled flag defaults to true.
 */
package transform

import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

internal interface WeightModifier {

    fun applyModifier(value: Modifier, alignment: Alignment.Vertical): Modifier

    fun Modifier.weight(
        weight: Float,
        enabled: Boolean = true
    ): Modifier
}
