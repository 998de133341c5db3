package fr.velnerel.zapmagazine.rest.events;

/**
 * Gestion de la liste des favoris qui a été modifiée
 */
public class EventFavorisChange {
}
