/*
 * Groups nine callback lambdas into one value that a screen can pass down; the two toggle handlers
 * receive the new Boolean state, and the rest take no arguments.
 */
package raldatec.novaposhtasms.scan_code.screens

data class MenuCallback(
    val onSendSmsToMeChanged: (Boolean) -> Unit,
    val onMultiScanOnChanged: (Boolean) -> Unit,
    val onChangePhone: () -> Unit,
    val onChangeTemplate: () -> Unit,
    val onInputManually: () -> Unit,
    val onShowAddOnInfo: () -> Unit,
    val onOpenFeedback: () -> Unit,
    val onVersionClicked: () -> Unit,
    val onDebugClicked: () -> Unit
) {

    companion object {

        /**
         * Every handler here does nothing, so callers can pass this wherever no menu actions are
         * wired up, such as previews.
         */
        val empty = MenuCallback(
            onSendSmsToMeChanged = {},
            onMultiScanOnChanged = {},
            onChangePhone = {},
            onChangeTemplate = {},
            onInputManually = {},
            onShowAddOnInfo = {},
            onOpenFeedback = {},
            onVersionClicked = {},
            onDebugClicked = {}
        )
    }
}
