package fr.velnerel.adium.model

/**
 * define the available types of ad to request
 */
enum class AdiumAdType {
    /**
     * Requested from the server with type "first".
     */
    AdiumAdTypeOldestAd,
    /**
     * Requested from the server with type "rand".
     */
    AdiumAdTypeRandomAd
}
