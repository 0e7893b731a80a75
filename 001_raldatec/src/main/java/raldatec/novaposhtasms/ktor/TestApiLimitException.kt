/*
 * Holds the 429 status code with its decoded rate limit body.
 */
package raldatec.novaposhtasms.ktor

import entities.RateLimitExceededError

data class TestApiLimitException(
    val errorCode: Int,
    val errorBody: RateLimitExceededError
) : IllegalStateException()
