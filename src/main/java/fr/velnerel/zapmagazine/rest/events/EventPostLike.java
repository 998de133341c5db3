package fr.velnerel.zapmagazine.rest.events;

/**
 * Gestion d'un like
 */
public class EventPostLike {
}
