package transform

import ui.Element
import ui.Placement

interface Transformer {
    /**
     * Returns an Element, so the result need not be the input instance.
     */
    fun transform(value: Element, miscContent: Placement): Element
}
