/*
 * Serializable pair of a warning key and its message text.
 */
package raldatec.novaposhtasms.network.model

import java.io.Serializable

data class Warning(
    val warnKey: String,
    val msg: String,
) : Serializable
