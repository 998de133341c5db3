/*
 * Names the outcomes: OK, or a JSON, network, image or invalid-ad error.
 */
package fr.velnerel.adium.model

enum class PlatiniumStatus {
    OK,
    JSON_ERROR,
    NETWORK_ERROR,
    IMAGE_ERROR,
    INVALID_AD_ERROR
}
