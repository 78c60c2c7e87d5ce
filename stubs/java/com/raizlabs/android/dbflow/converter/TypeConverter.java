// Stand-in for DBFlow 4.2's TypeConverter (no registry serves DBFlow): turns a model value into a column value and back.
package com.raizlabs.android.dbflow.converter;

public abstract class TypeConverter<DataClass, ModelClass> {

    public abstract DataClass getDBValue(ModelClass model);

    public abstract ModelClass getModelValue(DataClass data);
}
