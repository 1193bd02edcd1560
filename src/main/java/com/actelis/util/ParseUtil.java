package com.actelis.util;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

public class ParseUtil
{
    private ParseUtil()
    {
    }

    /**
     * Looks up a TL1 enumeration value through the class's own static valueOf(String), e.g.
     * valueOfTl1Enum(CraftRate.class, "9600").
     * @throws IllegalArgumentException if the class has no such method, or the method fails or
     * returns another type
     */
    public static <T> T valueOfTl1Enum(Class<T> enumClass, String tl1Value)
    {
        // getMethod finds public methods only, inherited ones included.
        Method valueOf;
        try
        {
            valueOf = enumClass.getMethod("valueOf", String.class);
        }
        catch (NoSuchMethodException e)
        {
            throw new IllegalArgumentException(enumClass.getName() + " has no valueOf(String)", e);
        }
        // An instance valueOf could not be invoked with the null target used below.
        if (!Modifier.isStatic(valueOf.getModifiers()))
        {
            throw new IllegalArgumentException(enumClass.getName() + ".valueOf(String) is not static");
        }
        try
        {
            // cast rejects a result of another type, so a valueOf returning some other class fails
            // here.
            return enumClass.cast(valueOf.invoke(null, tl1Value));
        }
        catch (IllegalAccessException | ClassCastException e)
        {
            throw new IllegalArgumentException("Cannot get " + enumClass.getName() + " of " + tl1Value, e);
        }
        catch (InvocationTargetException e)
        {
            // Passes on the exception thrown inside valueOf itself rather than its reflection
            // wrapper.
            throw new IllegalArgumentException("Cannot get " + enumClass.getName() + " of " + tl1Value, e.getCause());
        }
    }

    /**
     * The index of str in strArray, or -1.
     */
    public static int findString(String str, String[] strArray, boolean ignoreCase)
    {
        return com.taldaTia.util.ParseUtil.findString(str, strArray, ignoreCase);
    }
}
