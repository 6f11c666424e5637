/*
 * Gson factory that returns a fixed adapter for one exact raw class and null for every other type.
 */
package json.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import reflect.TypeToken;

public final class SingleTypeFactory implements TypeAdapterFactory
{
    public final Class type;
    public final TypeAdapter adapter;

    public SingleTypeFactory(Class type, TypeAdapter adapter)
    {
        this.type = type;
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {return typeToken.rawType == type ? adapter : null;}

    @Override
    public final String toString() { return "Factory[type=" + type.getName() + ",adapter=" + adapter + "]"; }

}
