/*
 * Gson factory that returns one adapter for either of two exact raw classes and null otherwise.
 */
package json.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import reflect.TypeToken;

public final class TwoTypeFactory implements TypeAdapterFactory
{
    public final Class baseType;
    public final Class subType;
    public final TypeAdapter adapter;

    public TwoTypeFactory(Class baseType, Class subType, TypeAdapter adapter)
    {
        this.baseType = baseType;
        this.subType = subType;
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken)
    {
        Class rawClass = typeToken.rawType;
        // Uses identity checks only, so any other subclass of baseType gets null and Gson tries
        // its next factory.
        return rawClass == baseType || rawClass == subType ? adapter : null;
    }

    @Override
    public final String toString()
    {
        // Lists subType before baseType, the reverse of the constructor order.
        return "Factory[type=" + subType.getName() + "+" + baseType.getName()
                + ",adapter=" + adapter + "]";
    }
}
