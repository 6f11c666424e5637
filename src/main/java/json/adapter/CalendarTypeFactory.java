/*
 * Gson factory that hands one shared calendar adapter to requests for exactly Calendar or
 * GregorianCalendar.
 */
package json.adapter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;

import java.util.Calendar;
import java.util.GregorianCalendar;

import reflect.TypeToken;

public final class CalendarTypeFactory implements TypeAdapterFactory
{
    public final Class calendarClass = Calendar.class;
    public final Class gregorianClass = GregorianCalendar.class;
    public final TypeAdapter adapter;

    public CalendarTypeFactory(BuiltinAdapters.CalendarAdapter adapter)
    {
        // Accepts only a BuiltinAdapters.CalendarAdapter, stored as a plain TypeAdapter.
        this.adapter = adapter;
    }

    @Override
    public final <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken)
    {
        Class rawClass = typeToken.rawType;
        // Compares raw classes by identity, so other Calendar subclasses get null and Gson asks
        // the next factory.
        return rawClass == calendarClass || rawClass == gregorianClass ? adapter : null;
    }

    @Override
    public final String toString()
    {
        return "Factory[type=" + calendarClass.getName() + "+" + gregorianClass.getName() + ",adapter=" + adapter + "]";
    }
}
