/*
 * Pairs a status with an optional throwable; defaults to OK, no error.
 */
package fr.velnerel.adium.model

data class AdStatus(
        val pstatus: PlatiniumStatus = PlatiniumStatus.OK,
        val throwable: Throwable? = null
)
