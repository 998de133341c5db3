package fr.velnerel.zapmagazine.model;

import java.util.ArrayList;

/**
 * The photos of a POI, stored as JSON by PhotosTypeConverter.
 */
public class Photos extends ArrayList<Photo> {
}
