/*
 * Callbacks an interstitial sends about clicks, display and termination.
 */
package fr.velnerel.adium

import fr.velnerel.adium.model.AdStatus

interface InterstitialAdListener {

    fun adClicked()

    fun adDidShow()

    fun adDidTerminate(status: AdStatus)
}
