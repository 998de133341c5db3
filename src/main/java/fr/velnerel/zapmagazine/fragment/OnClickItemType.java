/*
 * Callback through which a chosen TypePoi is handed to a listener.
 */
package fr.velnerel.zapmagazine.fragment;

import fr.velnerel.zapmagazine.model.TypePoi;

public interface OnClickItemType {
    void onClickType(TypePoi type);
}
