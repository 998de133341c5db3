/*
 * Stand-in for DBFlow's BaseModel (com.raizlabs.android.dbflow), which no registry serves: a model that
 * writes itself through its table's ModelAdapter.
 */
package com.raizlabs.android.dbflow.structure;

import com.raizlabs.android.dbflow.config.FlowManager;

public class BaseModel {

    /**
     * Updates the row when one has this model's primary key, inserts it otherwise.
     */
    public boolean save() {
        return adapter().save(this);
    }

    /**
     * @return the new row id
     */
    public long insert() {
        return adapter().insert(this);
    }

    /**
     * @return true when a row with this model's primary key was changed
     */
    public boolean update() {
        return adapter().update(this);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private ModelAdapter<BaseModel> adapter() {
        return (ModelAdapter) FlowManager.getModelAdapter(getClass());
    }
}
