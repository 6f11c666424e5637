package json.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;

import reflect.TypeToken;
import stream.JsonReader;
import stream.JsonWriter;

/**
 * Chooses at write time between the adapter for the declared type and one looked up for the
 * value's runtime class; reading always goes to the delegate.
 */
public final class TypeAdapterRuntimeTypeWrapper<T> extends TypeAdapter<T>
{
    public final Gson gson;
    public final TypeAdapter<T> delegate;
    public final Type declaredType;

    public TypeAdapterRuntimeTypeWrapper(
            Gson context,
            TypeAdapter<T> delegate,
            Type type)
    {
        this.gson = context;
        this.delegate = delegate;
        this.declaredType = type;
    }

    @Override
    public final T read(JsonReader reader) {return delegate.read(reader);}

    @Override
    public final void write(JsonWriter out, T value)
    {
        // Order of preference for choosing type adapters
        // First preference: a type adapter registered for the runtime type
        // Second preference: a type adapter registered for the declared type
        // Third preference: reflective type adapter for the runtime type (if it is a subclass)
        // Fourth preference: reflective type adapter for the declared type
        Type actualType = declaredType;
        // Only a plain class or a type variable is swapped for the runtime class; parameterized,
        // array and wildcard declared types keep their type arguments. Null values stay on the
        // declared type.
        if (value != null &&
                (declaredType instanceof Class||declaredType instanceof TypeVariable))
            actualType = value.getClass();

        TypeAdapter chosenAdapter = delegate;
        // Identity check: a value whose class is exactly the declared Class skips the lookup.
        if (actualType != declaredType)
        {
            TypeAdapter runtimeAdapter = gson.getAdapter(new TypeToken(actualType));
            if (!(runtimeAdapter instanceof ReflectiveTypeAdapterFactory.Adapter))
                // The user registered a type adapter for the runtime type, so we will use that
                chosenAdapter = runtimeAdapter;
            else
            {
                // Use the reflective adapter of the runtime type only if the adapter of the
                // declared type, once unwrapped, is reflective as well; otherwise keep the
                // adapter registered for the declared type.
                TypeAdapter current = chosenAdapter;
                while (current instanceof DelegatingTypeAdapter)
                {
                    TypeAdapter next = ((DelegatingTypeAdapter) current).getDelegate();
                    // Stops on a wrapper that returns itself, which would otherwise loop forever.
                    if (next == current)
                        break;
                    current = next;
                }
                if (current instanceof ReflectiveTypeAdapterFactory.Adapter)
                    chosenAdapter = runtimeAdapter;
            }
        }

        chosenAdapter.write(out, value);
    }
}
