/*
 * Holds one ad returned by the ad endpoint: its id, display duration, image URLs and optional
 * callback URL.
 */
package fr.velnerel.adium.model

import java.io.Serializable

data class Ad(
    val id: String,
    val display_duration: Int,
    val cropped_url: String,
    val callback_url: String?,
    val phone_image_url: String?
) : Serializable {

    companion object {
        @Suppress("unused")
        private const val serialVersionUid = 86000L
    }

}
