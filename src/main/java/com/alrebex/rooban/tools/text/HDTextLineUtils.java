/*
 * Uses reflection to set every slot of the static array field sCached in android.text.TextLine to
 * null, so the cached objects that array holds are no longer referenced from it.
 */
package com.alrebex.rooban.tools.text;

import java.lang.reflect.Array;
import java.lang.reflect.Field;

/**
 * Clears the entries of the static cache array android.text.TextLine.sCached.
 */
public class HDTextLineUtils {


    public static void release_TextLine_sCache(){
        try {
            String cName = "android.text.TextLine";
            String fName = "sCached";
            Class<?> c = Class.forName(cName);
            Field f = c.getDeclaredField(fName);
            // The field is private to the framework class, so access checks must be lifted before
            // get can read it.
            f.setAccessible(true);
            Class<?> valueType = f.getType();
            if (valueType.isArray()) {
                Class<?> arrayType = valueType.getComponentType();
                // A primitive array cannot hold null, and Array.set would reject the value, so
                // only object arrays are cleared.
                if (!arrayType.isPrimitive()) {
                    // The field is static, so get is given null as the instance.
                    Object obj = f.get(null);
                    int len = Array.getLength(obj);
                    for (int i = 0; i < len; i++) {
                        Array.set(obj, i, null);
                    }
                }
            }
        } catch (ClassNotFoundException e) {
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

}
