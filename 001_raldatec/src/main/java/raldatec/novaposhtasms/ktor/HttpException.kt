/*
 * Holds the status code, status description and raw body of a failed request.
 */
package raldatec.novaposhtasms.ktor

data class HttpException(
    val errorCode: Int,
    val errorMessage: String,
    val errorBody: String
) : IllegalStateException()
