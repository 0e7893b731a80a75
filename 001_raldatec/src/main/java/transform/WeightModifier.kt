package transform

import ui.Element
import ui.Placement

internal interface WeightModifier {

    fun applyModifier(value: Element, modifier: Placement.Axis): Element

    /**
     * A member extension, so weight is callable on an Element only within an implementing scope;
     * enabled defaults to true.
     */
    fun Element.weight(
        weight: Float,
        enabled: Boolean = true
    ): Element
}
