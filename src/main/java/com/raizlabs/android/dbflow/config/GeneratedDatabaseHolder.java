/*
 * Builds, once per FlowManager start, the table of type converters that lets model columns hold
 * list and object values, then hands itself to the database class so that its tables can register
 * here. The constructor fills typeConverters before it creates the database object, so a table
 * adapter that looks a converter up during that construction already finds it. Each model class is
 * mapped to one converter instance, and that instance then serves every column of that class.
 */
package com.raizlabs.android.dbflow.config;

import fr.velnerel.zapmagazine.model.Answers;
import fr.velnerel.zapmagazine.model.CustomFields;
import fr.velnerel.zapmagazine.model.Events;
import fr.velnerel.zapmagazine.model.Medias;
import fr.velnerel.zapmagazine.model.Photos;
import fr.velnerel.zapmagazine.model.Point;
import fr.velnerel.zapmagazine.model.Questions;
import fr.velnerel.zapmagazine.model.SubTypes;
import fr.velnerel.zapmagazine.model.TranslatedEvents;
import fr.velnerel.zapmagazine.model.TranslatedPoints;
import fr.velnerel.zapmagazine.model.TranslatedTypes;
import fr.velnerel.zapmagazine.model.TypePoi;
import fr.velnerel.zapmagazine.model.typeconverter.AnswersConverter;
import fr.velnerel.zapmagazine.model.typeconverter.CustomFieldsTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.EventsConverter;
import fr.velnerel.zapmagazine.model.typeconverter.MediasTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.PhotosTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.PointTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.QuestionsConverter;
import fr.velnerel.zapmagazine.model.typeconverter.SubTypesTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.TranslatedEventsTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.TranslatedPointsTypeConverter;
import fr.velnerel.zapmagazine.model.typeconverter.TranslatedTypesConverter;
import fr.velnerel.zapmagazine.model.typeconverter.TypePoiConverter;

/**
 * This is generated code. Please do not modify
 * Found by FlowManager.init; registers the type converters, keyed by the model class each converts,
 * then the database, whose *_Table adapters look their converters up here.
 */
public final class GeneratedDatabaseHolder extends DatabaseHolder {

    public GeneratedDatabaseHolder() {
        // There are twelve entries, one per model class. A model class left out here finds no
        // converter for its columns in this holder.
        typeConverters.put(Answers.class, new AnswersConverter());
        typeConverters.put(CustomFields.class, new CustomFieldsTypeConverter());
        typeConverters.put(Events.class, new EventsConverter());
        typeConverters.put(Medias.class, new MediasTypeConverter());
        typeConverters.put(Photos.class, new PhotosTypeConverter());
        // Point here is the app's model class, not android.graphics.Point, as the import above
        // picks it.
        typeConverters.put(Point.class, new PointTypeConverter());
        typeConverters.put(Questions.class, new QuestionsConverter());
        typeConverters.put(SubTypes.class, new SubTypesTypeConverter());
        typeConverters.put(TranslatedEvents.class, new TranslatedEventsTypeConverter());
        typeConverters.put(TranslatedPoints.class, new TranslatedPointsTypeConverter());
        // The converter class names are not all formed alike; the key class, not the name, decides
        // what each converter handles.
        typeConverters.put(TranslatedTypes.class, new TranslatedTypesConverter());
        typeConverters.put(TypePoi.class, new TypePoiConverter());
        // The database registers each of its tables with this holder.
        new ZMDatabaseZMDatabase_Database(this);
    }
}
